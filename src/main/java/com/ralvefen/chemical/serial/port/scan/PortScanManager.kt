/*
 * Opens the serial port named in the saved config, reads it on a background thread and assembles
 * scanner output into text for OnSerialListener.onReceive. Each chunk read is turned into hex and
 * stripped of an optional 0x02 … 0D 0A 03 frame. The result is then filtered to ASCII letters and
 * digits and appended to a shared buffer. Every chunk restarts a MESSAGE_DELAY timer on the main
 * looper, and when no chunk arrives for that long the buffer is flushed to the listener. The read
 * thread and the main looper both use the buffer, so every access holds its lock.
 */
package com.ralvefen.chemical.serial.port.scan

import android.content.Context
import android.os.Handler
import android.os.Looper
import android_serialport_api.SerialPort
import com.ralvefen.chemical.serial.HexDump
import com.ralvefen.chemical.serial.listener.OnSerialListener
import com.ralvefen.chemical.sp.PortDevicesSp
import com.rc.core.log.RcLog
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.security.InvalidParameterException

class PortScanManager @JvmOverloads constructor(
    private val listener: OnSerialListener? = null
) {
    private var mSerialPort: SerialPort? = null

    private var mInputStream: InputStream? = null

    private var mOutputStream: OutputStream? = null

    private var mReadThread: ReadThread? = null

    /**
     * Appended to and cleared on ReadThread, flushed on the main looper; each access synchronizes
     * on this object.
     */
    private var mKeyContent = StringBuilder()

    /**
     * Bound to the main looper, so the flush, and with it listener.onReceive, runs on the main
     * thread while onDataReceived runs on ReadThread.
     */
    private val mHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    fun connect(context: Context) {
        try {
            val config = PortDevicesSp.loadConfig(context)

            val device = File(config.path)

            mSerialPort = SerialPort(device, config.baudRate, 0)

            mInputStream = mSerialPort?.inputStream
            mOutputStream = mSerialPort?.outputStream

            // Success is reported before the read thread starts, so the listener hears of the
            // connection before any data.
            listener?.onConnected(true, "path:${config.path}, baudRate:${config.baudRate} connected.")

            mReadThread = ReadThread(mInputStream) { buffer, size ->
                this.onDataReceived(buffer, size)
            }
            mReadThread?.start()
        } catch (e: SecurityException) {
            listener?.onConnected(false, "You do not have read/write permission to the serial port.")
        } catch (e: IOException) {
            listener?.onConnected(false, "The serial port can not be opened for an unknown reason.")
        } catch (e: InvalidParameterException) {
            listener?.onConnected(false, "Please configure your serial port first.")
        } catch (e: Exception) {
            listener?.onConnected(false, "connect port fail, 未知异常.")
        }
    }

    private fun onDataReceived(buffer: ByteArray, size: Int) {
        RcLog.info(
            "PortScanManager#onDataReceived() QRCode/IC buffer=" + HexDump.toHexString(
                buffer,
                0,
                size
            ) + ", size=" + size
        )

        // Framed packet: 0x02 <data> 0x0D 0x0A 0x03
        val hex = if (size > 4 &&
            2 == buffer[0].toInt() &&
            13 == buffer[size - 3].toInt() &&
            10 == buffer[size - 2].toInt() &&
            3 == buffer[size - 1].toInt()
        ) {
            // For a frame, the data starts at index 1, and size - 4 is the number of bytes between
            // the 0x02 and the 0D 0A 03 trailer; for 02 41 42 0D 0A 03 that is 2.
            HexDump.toHexString(buffer, 1, size - 4)
        } else {
            HexDump.toHexString(buffer, 0, size)
        }

        // A chunk that is only one control byte is matched by its hex text; 02 also drops any
        // partial text before a new scan starts.
        when (hex) {
            "02" -> {
                //扫描开始
                synchronized(mKeyContent) { mKeyContent.clear() }

                mHandler.removeCallbacks(mScanningFishedRunnable)
                mHandler.postDelayed(mScanningFishedRunnable, MESSAGE_DELAY)
            }

            "03",
            "0A",
            "0D" -> {
                mHandler.removeCallbacks(mScanningFishedRunnable)
                mHandler.postDelayed(mScanningFishedRunnable, MESSAGE_DELAY)
            }

            else -> {
                // Null for odd-length hex or a single rejected byte; empty when every byte is
                // rejected, which appends nothing.
                val validData = trimInvalidData(hex)
                if (validData != null) {
                    RcLog.info(
                        "PortScanManager#onDataReceived() QRCode/IC buffer=" + HexDump.hexToAscii(
                            validData
                        )
                    )

                    //处理扫描内容
                    synchronized(mKeyContent) { mKeyContent.append(HexDump.hexToAscii(validData)) }
                }

                //扫描中
                mHandler.removeCallbacks(mScanningFishedRunnable)
                // Valid or not, every chunk pushes the flush back, so it fires MESSAGE_DELAY after
                // the last chunk.
                mHandler.postDelayed(mScanningFishedRunnable, MESSAGE_DELAY)
            }
        }
    }

    /**
     * Keeps only the byte pairs that are ASCII digits or letters; for example, "41200D42" keeps 41
     * and 42 and drops 20 and 0D, giving "4142".
     */
    private fun trimInvalidData(hexData: String?): String? {
        if (null == hexData || hexData.length < 2) {
            return null
        }

        if (1 == (hexData.length % 2)) {
            //不能被整除，异常数据
            return null
        }

        if (hexData.length == 2) {
            return if (isValidData(HexDump.hexToDecimal(hexData))) {
                hexData
            } else {
                null
            }
        }

        val buffer = StringBuffer()

        for (i in hexData.indices step 2) {
            val hexElement = hexData.substring(i, i + 2)
            if (isValidData(HexDump.hexToDecimal(hexElement))) {
                buffer.append(hexElement)
            }
        }

        return buffer.toString()
    }

    fun disconnect() {
        // ReadThread checks isInterrupted only between reads, so the interrupt by itself does not
        // end a read that is already blocked.
        mReadThread?.interrupt()
        mReadThread = null
        mSerialPort?.close()
        mSerialPort = null
    }

    /**
     * Runs on the main looper after the quiet period; empty text is not reported, and the buffer
     * is cleared either way. The buffer is shared with the read thread, so it is only touched
     * while holding its lock.
     */
    private val mScanningFishedRunnable = Runnable {
        synchronized(mKeyContent) {
            if (mKeyContent.isNotEmpty()) {
                listener?.onReceive(mKeyContent.toString())
            }
            mKeyContent.clear()
        }
    }

    /**
     * Accepts 48–57 (0–9), 65–90 (A–Z) and 97–122 (a–z), so spaces, CR, LF and frame bytes are
     * dropped.
     */
    private fun isValidData(decimal: Long): Boolean {
        if (48 <= decimal && 57 >= decimal) {
            return true
        }
        if (65 <= decimal && 90 >= decimal) {
            return true
        }
        if (97 <= decimal && 122 >= decimal) {
            return true
        }

        return false
    }

    /**
     * Reads up to 64 bytes per call into a new array, so a scan can arrive split over several
     * callbacks, which the manager joins by timing.
     */
    private class ReadThread constructor(
        private val inputStream: InputStream?,
        private val callback: ((buffer: ByteArray, size: Int) -> Unit)? = null
    ) : Thread() {
        override fun run() {
            while (!isInterrupted) {
                try {
                    val buffer = ByteArray(64)
                    // A null stream ends the thread at once; read returning -1 at end of stream is
                    // not positive, so the loop simply reads again.
                    val size = inputStream?.read(buffer) ?: return
                    if (size > 0) {
                        callback?.invoke(buffer, size)
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                    return
                }
            }
        }
    }

    companion object {
        const val PATH = "/dev/ttyS4"

        const val BAUD_RATE = 9600

        private const val MESSAGE_DELAY = 200L
    }
}
