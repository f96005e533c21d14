/*
 * Bundles a USB device, a port index and an optional serial driver.
 */
package com.ralvefen.chemical.ui.settings

import android.hardware.usb.UsbDevice
import com.hoho.android.usbserial.driver.UsbSerialDriver

data class ListItem(val device: UsbDevice, val port: Int, val driver: UsbSerialDriver?)
