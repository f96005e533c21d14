/*
 * Pairs a serial port path with its baud rate for PortDevicesSp.
 */
package com.ralvefen.chemical.sp

data class PortDevicesConfig(
    val path: String,
    val baudRate: Int
)
