/*
 * Covers two printer paths. In one, MainActivity asks for USB permission for an attached printer
 * and then finds it through USBUtil. In the other, PrinterStateReceiver turns raw status byte
 * arrays into onPrintResult calls. The PermissionDialog shadow replaces UsbManager for the whole
 * class: it grants each request at once, records the device name in a shared list, and sends the
 * PendingIntent back as the system would.
 */
package com.ralvefen.chemical.print

import android.app.PendingIntent
import android.content.Intent
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Looper
import com.print.usbprint.util.USBUtil
import com.ralvefen.chemical.Lab
import com.ralvefen.chemical.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowUsbManager

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PrinterTest.PermissionDialog::class])
class PrinterTest {

    /** The system's USB permission dialog, where the user allows each device the app asks for. */
    @Implements(UsbManager::class)
    class PermissionDialog : ShadowUsbManager() {
        @Implementation
        protected fun requestPermission(device: UsbDevice, answer: PendingIntent) {
            // asked lives in a companion object, so it is shared across instances and tests; the
            // first test clears it before use.
            asked += device.deviceName
            grantPermission(device)
            // The reply intent carries the device and a true granted flag.
            answer.send(Lab.context, 0, Intent().putExtra(UsbManager.EXTRA_DEVICE, device)
                .putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true))
        }

        companion object {
            val asked = mutableListOf<String>()
        }
    }

    @Test
    fun attachedPrinterIsAskedForAndOpened() {
        Lab.start()
        // USBUtil is reached through a shared instance, so its usbManager is cleared to keep state
        // from an earlier test out of this one.
        USBUtil.getInstance().usbManager = null
        PermissionDialog.asked.clear()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // granted = false leaves permission to be asked for, and the same two numbers are used
        // below to look the device up.
        val printer = Lab.plugUsb(1317, 42151, granted = false)
        // Idling runs the activity's posted work, including the permission request and the answer
        // it sends.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(printer.deviceName), PermissionDialog.asked)
        assertEquals(printer, USBUtil.getInstance().getUsbDevice(1317, 42151))
    }

    @Test
    fun printerStatusIsDecodedIntoPrintResults() {
        val results = mutableListOf<Pair<Boolean, String>>()
        val receiver = PrinterStateReceiver(object : PrinterListener {
            override fun onPrintResult(success: Boolean, message: String) {
                results += success to message
            }
        })
        // Wraps the given ints as bytes in a PrinterState broadcast that is delivered straight to
        // the receiver.
        fun state(vararg bytes: Int) = receiver.onReceive(Lab.context,
            Intent("PrinterState").putExtra("PrinterState", ByteArray(bytes.size) { bytes[it].toByte() }))
        // These four calls give the first four expected results, in order.
        state(0xFC, 0x4F, 0x4B)
        state(0xFC, 0x6E, 0x6F)
        state(0xEF, 0x23, 0x1A)
        state(0xFE, 0x28, 0x11)
        // Paper present, temperature, and a page count are only logged.
        state(0xFE, 0x23, 0x12)
        // With the previous call, these two add nothing to results.
        state(0xFE, 0x29, 0x34, 0x12)
        state(0xFE, 0xAA, 0x05, 0x00)
        // A page count that carries a status reports the status.
        state(0xFE, 0xAA, 0x05, 0x00, 0xEF, 0x23, 0x1A)
        // A detach broadcast adds no result, since the list ends at five entries.
        receiver.onReceive(Lab.context, Intent(UsbManager.ACTION_USB_DEVICE_DETACHED))
        assertEquals(listOf(true to "打印完成", false to "打印未完成", false to "打印机缺纸", false to "卡纸", false to "打印机缺纸"), results)
    }
}
