/*
 * Pairs a USB vendor id with a product id for UsbDevicesSp.
 */
package com.ralvefen.chemical.sp

data class UsbDevicesConfig(val vendorId: Int, val productId: Int)
