/*
 * Its single constant's name prefixes UsbDevicesSp keys and is the default type there.
 */
package com.ralvefen.chemical.sp

enum class UsbDevicesType {
    STEELYARD,
}
