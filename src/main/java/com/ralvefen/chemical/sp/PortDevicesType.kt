/*
 * Its single constant's name prefixes PortDevicesSp keys and is the default type there.
 */
package com.ralvefen.chemical.sp

enum class PortDevicesType {
    SCAN
}
