/*
 * Finds a USB serial device that matches fixed vendor and product IDs plus a subclass filter,
 * opens its first port and starts a SerialInputOutputManager that delivers incoming bytes. When
 * the device still needs permission, connect sends the request and returns, so connect has to run
 * again once permission is granted. Each received chunk goes to dispatchReceiveData on the main
 * thread. handleReceiveData runs once no new chunk has arrived for MESSAGE_DELAY ms. Read or write
 * errors report a lost connection and call disconnect.
 */
package com.ralvefen.chemical.serial.usb

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Handler
import android.os.Looper
import com.ralvefen.chemical.serial.HexDump
import com.ralvefen.chemical.serial.listener.OnSerialListener
import com.hoho.android.usbserial.driver.FtdiSerialDriver
import com.hoho.android.usbserial.driver.ProbeTable
import com.hoho.android.usbserial.driver.UsbSerialPort
import com.hoho.android.usbserial.driver.UsbSerialProber
import com.hoho.android.usbserial.util.SerialInputOutputManager
import com.rc.core.log.RcLog
import java.io.IOException

/**
 * The library's read thread calls onNewData and onRunError on this object.
 */
abstract class AbsUsbSerialManager(private val listener: OnSerialListener? = null) : SerialInputOutputManager.Listener {

    companion object {
        const val SCAN_DEVICE_ID = 1003

        const val INTENT_ACTION_GRANT_USB = "com.ralvefen.chemical.GRANT_USB"
        const val INTENT_ACTION_STEELYARD_USB = "com.ralvefen.chemical.STEELYARD_USB"

        /**
         * Both IDs are matched in findUsbDevice and mapped to FtdiSerialDriver in customProber.
         */
        private const val DEVICE_VID = 1659
        private const val DEVICE_PID = 9123
        private const val BAUD_RATE = 9600
        /**
         * Timeout in milliseconds for each port write in send.
         */
        private const val WRITE_WAIT_MILLIS = 2000
        /**
         * 正常情况下，返回数据的延时时间
         */
        private const val MESSAGE_DELAY = 200L
    }

    enum class UsbPermission {
        Unknown,
        Requested,
        Granted,
        Denied
    }

    /**
     * connect requests permission only while this is Unknown, so a denied request is not repeated
     * and later calls report permission denied instead.
     */
    var usbPermission = UsbPermission.Unknown
    var connected = false

    private var usbIoManager: SerialInputOutputManager? = null
    private var usbSerialPort: UsbSerialPort? = null
    /**
     * onNewData and onRunError post through this handler so receive and disconnect run on the main
     * thread rather than the read thread.
     */
    private val mainLooper: Handler = Handler(Looper.getMainLooper())
    /**
     * Holds only the delayed parse runnable, so removeCallbacks in receive cancels just that one.
     */
    private val mHandler by lazy { Handler(Looper.getMainLooper()) }

    fun connect(context: Context) {
        val usbManager = context.getSystemService(Context.USB_SERVICE) as UsbManager
        val usbDevices: HashMap<String, UsbDevice> = usbManager.deviceList
        // The first device accepted by the two-argument findUsbDevice is used.
        val usbDevice = usbDevices.values.firstOrNull { device ->
            findUsbDevice(context, device)
        }

        if (usbDevice == null) {
            listener?.onConnected(false, "connection failed: device not found")
            return
        }

        // The custom table is a fallback, so the fixed IDs still get the FTDI driver when the
        // default prober rejects the device.
        var driver = UsbSerialProber.getDefaultProber().probeDevice(usbDevice)
        if (driver == null) {
            driver = customProber().probeDevice(usbDevice)
        }
        if (driver == null) {
            listener?.onConnected(false, "connection failed: no driver for device")
            return
        }
        if (driver.ports.size < 1) {
            listener?.onConnected(false, "connection failed: not enough ports at device")
            return
        }
        usbSerialPort = driver.ports[0]
        val usbConnection = usbManager.openDevice(driver.device)
        // A null connection without permission means the user has to approve access. The result
        // arrives as a broadcast with intentAction(), and the listener is not notified here.
        if (usbConnection == null && usbPermission == UsbPermission.Unknown && !usbManager.hasPermission(driver.device)) {
            usbPermission = UsbPermission.Requested
            val pendingIntent = PendingIntent.getBroadcast(context, 0, Intent(intentAction()), 0)
            usbManager.requestPermission(driver.device, pendingIntent)
            return
        }
        // A null connection at this point means permission was refused, or opening failed even
        // though permission was granted.
        if (usbConnection == null) {
            if (!usbManager.hasPermission(driver.device)) listener?.onConnected(false, "connection failed: permission denied")
            else listener?.onConnected(false, "connection failed: open failed")
            return
        }
        // Any failure while opening, configuring or starting is reported, and disconnect undoes
        // the partial setup.
        try {
            usbSerialPort?.open(usbConnection)
            val serialParam = createSerialParam()
            usbSerialPort?.setParameters(serialParam.baudRate, serialParam.dataBits, serialParam.stopBits, serialParam.parity)
            usbIoManager = SerialInputOutputManager(usbSerialPort, this@AbsUsbSerialManager)
            usbIoManager?.start()
            connected = true
            listener?.onConnected(true, "connected")
        } catch (e: Exception) {
            listener?.onConnected(false, "connection failed: ${e.message}")
            disconnect()
        }
    }

    /**
     * Defaults to 9600 baud, 8 data bits, 1 stop bit and parity 0. Override this for other
     * devices.
     */
    open fun createSerialParam(): SerialParam = SerialParam(BAUD_RATE, 8, 1, 0)

    abstract fun intentAction(): String

    abstract fun findUsbDevice(device: UsbDevice): Boolean

    /**
     * A device matches only when both IDs equal the constants and the subclass's one-argument
     * check also passes.
     */
    open fun findUsbDevice(context: Context, device: UsbDevice): Boolean {
        return device.vendorId == DEVICE_VID && device.productId == DEVICE_PID && findUsbDevice(device)
    }

    /**
     * connected is cleared first so send rejects further writes. The I/O manager's listener is
     * cleared before stop so no late callbacks arrive, and close errors are ignored.
     */
    fun disconnect() {
        connected = false
        usbIoManager?.apply {
            listener = null
            stop()
        }
        usbIoManager = null
        try {
            usbSerialPort?.close()
        } catch (e: IOException) {
        }
        usbSerialPort = null
    }

    private fun customProber(): UsbSerialProber {
        val customTable = ProbeTable()
        customTable.addProduct(
            DEVICE_VID, DEVICE_PID, FtdiSerialDriver::class.java
        )
        return UsbSerialProber(customTable)
    }

    /**
     * Called on the library's read thread.
     */
    override fun onNewData(data: ByteArray) {
        mainLooper.post {
            receive(data)
        }
    }

    override fun onRunError(e: Exception) {
        mainLooper.post {
            listener?.onConnected(false, "connection lost: ${e.message}")
            disconnect()
        }
    }

    /**
     * Example: chunks arriving at 0, 50 and 120 ms each restart the timer, so handleReceiveData
     * runs once, at 320 ms.
     */
    private fun receive(received: ByteArray) {
        dispatchReceiveData(received)
        mHandler.removeCallbacks(mScanningFishedRunnable)
        mHandler.postDelayed(mScanningFishedRunnable, MESSAGE_DELAY)
    }

    private val mScanningFishedRunnable = Runnable {
        handleReceiveData()
    }

    /**
     * 解析收到的数据
     */
    abstract fun handleReceiveData()

    abstract fun dispatchReceiveData(byteArray: ByteArray)

    /**
     * Write errors go through onRunError, which reports the lost connection and disconnects on the
     * main thread.
     */
    fun send(data: ByteArray) {
        if (!connected) {
            listener?.onConnected(false, "not connected")
            return
        }
        try {
            RcLog.info("UsbSerial send cmd:${HexDump.toHexString(data)}")
            usbSerialPort?.write(data, WRITE_WAIT_MILLIS)
        } catch (e: Exception) {
            onRunError(e)
        }
    }
}
