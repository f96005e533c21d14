/*
 * Holds a device path and baud rate as an immutable value pair.
 */
package com.ralvefen.chemical.sp

data class PortDevicesPrintConfig(val path: String, val baudRate: Int)
