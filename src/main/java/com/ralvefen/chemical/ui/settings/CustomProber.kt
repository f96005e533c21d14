package com.ralvefen.chemical.ui.settings

import com.hoho.android.usbserial.driver.CdcAcmSerialDriver
import com.hoho.android.usbserial.driver.ProbeTable
import com.hoho.android.usbserial.driver.UsbSerialProber

object CustomProber {
    //typically you would create a new ProbeTable and supply a VID, PID and a driver.
    fun getCustomProber(): UsbSerialProber {
        val customTable = ProbeTable()
        // Only this vendor/product id pair is matched, and it is driven as CDC ACM.
        customTable.addProduct(0x16d0, 0x087e, CdcAcmSerialDriver::class.java)
        return UsbSerialProber(customTable)
    }
}
