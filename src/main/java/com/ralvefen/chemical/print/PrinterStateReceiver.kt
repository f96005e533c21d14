/*
 * Turns raw printer status bytes from a broadcast into log lines and listener callbacks. onReceive
 * reads the byte extra, renders it as an uppercase hex string, then searches that string for known
 * status patterns. Only a few patterns report to the PrinterListener; most only log. Count reports
 * may carry a trailing status, which is fed back through onReceive as a new intent.
 */
package com.ralvefen.chemical.print

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.hardware.usb.UsbManager
import android.util.Log
import com.rc.core.log.RcLog
import java.text.DecimalFormat
import java.util.Locale

/**
 * The listener is optional, so the receiver still logs statuses when nothing is attached.
 */
class PrinterStateReceiver(private val printerListener: PrinterListener? = null) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // The same constant is used as the extra key here and as the action of the nested intent
        // built below.
        val data = intent?.getByteArrayExtra(ACTION_PRINTER_STATE)
        // Null or empty data gives an empty string, which matches no pattern, so only the USB
        // detach branch can still fire.
        val hexString = bytesToHexString(data).orEmpty()
        RcLog.info("print receive:$hexString")

        // Only the first matching branch runs. If one report holds several patterns, their order
        // here decides which status wins.
        when {
            hexString.indexOf("FC4F4B") != -1 -> {
                Log.i(TAG, "onReceive() 打印完成")
                // This is the only branch that reports success. Three later branches report
                // failure, and every other branch only writes a log line.
                printerListener?.onPrintResult(true, "打印完成")
            }

            hexString.indexOf("FC6E6F") != -1 -> {
                Log.i(TAG, "onReceive() 打印未完成")
                printerListener?.onPrintResult(false, "打印未完成")
            }

            hexString.indexOf("EF231A") != -1 -> {
                Log.i(TAG, "onReceive() 打印机缺纸")
                printerListener?.onPrintResult(false, "打印机缺纸")
            }

            hexString.indexOf("FE2312") != -1 -> {
                Log.i(TAG, "onReceive() 打印机有纸")
            }

            hexString.indexOf("FE2410") != -1 -> {
                Log.i(TAG, "onReceive() 打印机纸将尽")
            }

            hexString.indexOf("FE2411") != -1 -> {
                Log.i(TAG, "onReceive() 打印机纸充足")
            }

            hexString.indexOf("FE2510") != -1 -> {
                Log.i(TAG, "onReceive() 温度正常")
            }

            hexString.indexOf("FE2511") != -1 -> {
                Log.i(TAG, "onReceive() 温度不正常")
            }

            hexString.indexOf("FE2610") != -1 -> {
                Log.i(TAG, "onReceive() 切刀复位")
            }

            hexString.indexOf("FE2611") != -1 -> {
                Log.i(TAG, "onReceive() 切刀未复位")
            }

            hexString.indexOf("FE2710") != -1 -> {
                Log.i(TAG, "onReceive() 胶辊合上")
            }

            hexString.indexOf("FE2711") != -1 -> {
                Log.i(TAG, "onReceive() 胶辊开着")
            }

            hexString.indexOf("FE2810") != -1 -> {
                Log.i(TAG, "onReceive() 纸张正常")
            }

            hexString.indexOf("FE2811") != -1 -> {
                Log.i(TAG, "onReceive() 卡纸")
                printerListener?.onPrintResult(false, "卡纸")
            }

            hexString.indexOf("FE2B10") != -1 -> {
                Log.i(TAG, "onReceive() 电压正常")
            }

            hexString.indexOf("FE2B11") != -1 -> {
                Log.i(TAG, "onReceive() 电压异常")
            }

            hexString.indexOf("FE2B10") != -1 -> {
                Log.i(TAG, "onReceive() 蓝牙连接")
            }

            hexString.indexOf("FE2B11") != -1 -> {
                Log.i(TAG, "onReceive() 蓝牙已断开")
            }

            hexString.indexOf("FE29") != -1 -> {
                if (data != null && data.size >= 4) {
                    // The 16-bit value is little-endian, with byte 2 low and byte 3 high. For
                    // example, 0x10 and 0x0E give 0x0E10, which is 3600, and that is logged as
                    // 36.00. The bytes are read at fixed offsets, wherever the pattern matched.
                    val value = (data[2].toInt() and 0xFF) or ((data[3].toInt() and 0xFF) shl 8)
                    val temperature = value / 100.0
                    Log.i(
                        TAG,
                        "onReceive() 温度:${DecimalFormat(".00").format(temperature)}°C"
                    )
                } else {
                    Log.i(TAG, "onReceive() 温度:未知")
                }
            }

            hexString.indexOf("FE2A") != -1 -> {
                if (data != null && data.size >= 4) {
                    val value = (data[2].toInt() and 0xFF) or ((data[3].toInt() and 0xFF) shl 8)
                    // The same decoding as the temperature branch, so 0x04B0 (1200) is logged as
                    // 12.00 V.
                    val voltage = value / 100.0
                    Log.i(
                        TAG,
                        "onReceive() 电压:${DecimalFormat(".00").format(voltage)}V"
                    )
                } else {
                    Log.i(TAG, "onReceive() 电压:未知")
                }
            }

            hexString.indexOf("FEAA") != -1 -> {
                if (data != null && data.size >= 4) {
                    // The count uses the same little-endian decoding. Bytes 0x05 and 0x00 give 5.
                    val count = (data[2].toInt() and 0xFF) or ((data[3].toInt() and 0xFF) shl 8)
                    Log.i(TAG, "onReceive() 打印张数:$count")

                    // A 7-byte report carries a trailing 3-byte status; handle it as its own message
                    if (data.size == 7) {
                        val nestedIntent = Intent().apply {
                            action = ACTION_PRINTER_STATE
                            putExtra(ACTION_PRINTER_STATE, data.copyOfRange(4, 7))
                        }
                        // The nested array has 3 bytes, not 7, so the recursion always stops after
                        // one level.
                        onReceive(context, nestedIntent)
                    }
                } else {
                    Log.i(TAG, "onReceive() 打印张数:-")
                }
            }

            // This is reached only when no status pattern matched, for example when a detach
            // intent has no byte extra.
            UsbManager.ACTION_USB_DEVICE_DETACHED == intent?.action -> {
                Log.i(TAG, "onReceive() PrinterStateReceiver检测到：usb拔出")
            }
        }
    }

    /**
     * Returns null for null or empty input. Otherwise each byte becomes exactly two uppercase hex
     * digits, so the output length is twice the input length.
     */
    private fun bytesToHexString(src: ByteArray?): String? {
        if (src == null || src.isEmpty()) {
            return null
        }

        val stringBuilder = StringBuilder()
        for (byteValue in src) {
            // The mask turns signed bytes into 0 to 255, so a byte of -1 becomes "FF" and not a
            // negative value.
            val hex = Integer.toHexString(byteValue.toInt() and 0xFF).uppercase(Locale.getDefault())
            if (hex.length < 2) {
                // Pads single-digit values, so 0x0A becomes "0A". Without the padding, pattern
                // offsets would shift.
                stringBuilder.append(0)
            }
            stringBuilder.append(hex)
        }
        return stringBuilder.toString()
    }

    /**
     * Gives the digit's position in the hex alphabet. Any character outside 0-9 and A-F gives -1.
     */
    private fun charToByte(c: Char): Byte = "0123456789ABCDEF".indexOf(c).toByte()

    /**
     * Inverse of bytesToHexString. Returns null for null or empty input and reads two characters
     * per byte.
     */
    private fun hexStringToBytes(hexString: String?): ByteArray? {
        if (hexString.isNullOrEmpty()) {
            return null
        }

        val uppercaseHex = hexString.uppercase(Locale.getDefault())
        // With an odd length, the last character is dropped. For example, "ABC" gives one byte,
        // 0xAB.
        val byteLength = uppercaseHex.length / 2
        val hexChars = uppercaseHex.toCharArray()
        val bytes = ByteArray(byteLength)
        for (index in 0 until byteLength) {
            // The first character of each pair is the high nibble. "A1" gives 0xA0 or 0x01, which
            // is 0xA1.
            val high = charToByte(hexChars[index * 2]).toInt() shl 4
            val low = charToByte(hexChars[index * 2 + 1]).toInt()
            bytes[index] = (high or low).toByte()
        }
        return bytes
    }

    companion object {
        private const val TAG = "ReiChin_PSReceiver"
        const val ACTION_PRINTER_STATE = "PrinterState"
    }
}
