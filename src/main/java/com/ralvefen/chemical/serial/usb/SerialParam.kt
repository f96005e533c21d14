/*
 * Holds the serial line settings that connect applies to the port.
 */
package com.ralvefen.chemical.serial.usb

data class SerialParam(val baudRate: Int, val dataBits: Int, val stopBits: Int, val parity: Int)
