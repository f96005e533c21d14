/*
 * Callback that delivers a scanned string tagged as either RFID or QR code.
 */
package com.ralvefen.chemical.serial.listener

interface OnSerialScanListener {
    enum class ScanType {
        Rfid,
        QRCode
    }

    fun dispatchScanEvent(type: ScanType, content: String)
}
