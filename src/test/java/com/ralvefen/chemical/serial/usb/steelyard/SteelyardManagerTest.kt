/*
 * Calls SteelyardManager's dispatchReceiveData and handleReceiveData directly, without a device,
 * and checks which replies become weight strings for onReceive.
 */
package com.ralvefen.chemical.serial.usb.steelyard

import com.ralvefen.chemical.serial.listener.OnSerialListener
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SteelyardManagerTest {

    @Test
    fun aWeightReplyCutShortIsDroppedAndAWholeOneIsRead() {
        val weights = mutableListOf<String>()
        val manager = SteelyardManager(object : OnSerialListener {
            override fun onConnected(success: Boolean, message: String?) {}
            override fun onReceive(content: String) {
                weights += content
            }
        })

        // Six bytes: a reply cut short, which must yield no weight.
        manager.dispatchReceiveData(byteArrayOf(0x01, 0x04, 0x06, 0x00, 0x00, 0x04))
        manager.handleReceiveData()
        // The eleven-byte reply that follows is whole, and it gives the only weight reported.
        manager.dispatchReceiveData(byteArrayOf(0x01, 0x04, 0x06, 0xFF.toByte(), 0xFF.toByte(), 0xFB.toByte(), 0x2E, 0x00, 0x00, 0x00, 0x00))
        manager.handleReceiveData()

        assertEquals(listOf("-123.4"), weights)
    }
}
