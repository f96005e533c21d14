package com.ralvefen.chemical.print

import android.hardware.usb.UsbDevice

/**
 * Carries the UsbDevice instance itself; equality follows UsbDevice.equals.
 */
data class UsbDeviceEvent(
    val device: UsbDevice
)
