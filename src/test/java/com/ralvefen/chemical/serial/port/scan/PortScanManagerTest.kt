/*
 * Feeds bytes to PortScanManager through an ordinary temp file saved as the serial port path, and
 * checks the cleaned text it reports through onReceive.
 */
package com.ralvefen.chemical.serial.port.scan

import com.ralvefen.chemical.Lab
import com.ralvefen.chemical.serial.listener.OnSerialListener
import com.ralvefen.chemical.sp.PortDevicesSp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PortScanManagerTest {
    private val received = mutableListOf<String>()

    private fun scan(vararg bytes: Int): String {
        // A fresh file for each scan means each call reads only its own bytes; the saved config
        // points the manager at it at 9600.
        val port = File.createTempFile("ttyS", null)
        PortDevicesSp.saveConfig(Lab.context, port.path, 9600)
        val manager = PortScanManager(object : OnSerialListener {
            override fun onConnected(success: Boolean, message: String?) {}
            override fun onReceive(content: String) { received += content }
        })
        manager.connect(Lab.context)
        // Bytes are appended after connect, so they arrive as new input while the manager is
        // reading.
        port.appendBytes(ByteArray(bytes.size) { bytes[it].toByte() })
        Lab.await { received.isNotEmpty() }
        manager.disconnect()
        // The first string is removed, so the next scan starts from an empty list.
        return received.removeAt(0)
    }

    @Test
    fun framingIsStrippedAndOnlyLettersAndDigitsAreKept() {
        // 02 ... 0D 0A 03 around the card number, as the scanner frames one read.
        assertEquals("ABC123", scan(0x02, 0x41, 0x42, 0x43, 0x31, 0x32, 0x33, 0x0D, 0x0A, 0x03))
        // An unframed read keeps its letters and digits only.
        assertEquals("X9y", scan(0x58, 0x2D, 0x39, 0x20, 0x79))
    }
}
