/*
 * Finds a bonded Bluetooth device named HF-18 and opens an RFCOMM socket to it, reporting each
 * step through an optional IBluetoothCallback. onResume picks the last device in the bonded set,
 * creates the socket and calls connect. connect posts the blocking socket connect to a Handler on
 * its own HandlerThread after 100 ms. onReStart and the name-mismatch onIsConnected come from the
 * thread that calls onResume; the other callbacks come from the handler thread. onCloses closes
 * the shared socket and drops every pending post on the handler.
 */
package com.ralvefen.chemical.ui.blu

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothSocket
import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.widget.Toast
import com.ralvefen.chemical.ui.blu.bean.IBluetoothCallback
import com.rc.core.log.RcLog
import com.rc.core.util.Weak
import java.io.IOException
import java.io.InputStream
import java.io.PrintWriter
import java.util.UUID

class BluetoothHelper(context: Context, private val iBluetoothCallback: IBluetoothCallback? = null) {
    private val mContext: Context? by Weak { context }
    private var mAddress: String? = null
    val UUIDString = "00001101-0000-1000-8000-00805F9B34FB"
    private var mBluetoothAdapter: BluetoothAdapter? = null
    private var mInputBluetooth: InputStream? = null
    private var out: PrintWriter? = null
    private var device: BluetoothDevice? = null
    private var mSocket: BluetoothSocket? = null
    private var connectRunnable: Runnable? = null
    private val lock = Any()
    /**
     * The Handler runs on its own thread, so the blocking connect posted to it stays off the UI
     * thread.
     */
    private val mHandler = Handler(HandlerThread("bluetooth-connect").apply { start() }.looper)

    fun onResume() {
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        if (!mBluetoothAdapter!!.isEnabled) {
            RcLog.info("=========不支持蓝牙")
            Toast.makeText(mContext, "不支持蓝牙", Toast.LENGTH_SHORT).show()
        } else {
            iBluetoothCallback?.onReStart()
            // 取已配对设备中的最后一个
            mBluetoothAdapter!!.bondedDevices.run {
                // Each assignment overwrites the field, so the last device in the set's iteration
                // order is kept; an empty set leaves device unchanged.
                this.forEach { device = it }
            }
            // Inside run, this is the device name, which may be null; a null or any other name
            // takes the else branch and reports failure.
            device?.name.run {
                RcLog.info("=========蓝牙已配置参数name$this")
                if (this != null && this == "HF-18") {
                    mAddress = device?.address
                    RcLog.info("=========蓝牙已配置参数$mAddress")
                    val device = mBluetoothAdapter!!.getRemoteDevice(mAddress)
                    try {
                        mSocket =
                            device.createRfcommSocketToServiceRecord(UUID.fromString(UUIDString))
                        // connect only posts the work, so this catch covers socket creation, not
                        // the connect itself; connect failures arrive through onConnectError.
                        connect()
                    } catch (ex: java.lang.Exception) {
                        onCloses()
                        mSocket = null
                        Toast.makeText(mContext, "蓝牙1连接异常", Toast.LENGTH_SHORT).show()

                    }
                } else {
                    onCloses()
                    mSocket = null
                    iBluetoothCallback?.onIsConnected("蓝牙秤1连接失败${this}")
                }
            }
        }
    }

    private fun connect() {
        connectRunnable = object : Runnable {
            override fun run() {
                try {
                    synchronized(lock) {
                        if (mSocket!!.isConnected) {
                            onCloses()
                            iBluetoothCallback?.onIsConnected("蓝牙2秤连接失败")
                            return
                        }
                        // connect blocks until the link is up or fails, which is why it runs on
                        // the handler thread; both callbacks here fire on that thread.
                        mSocket!!.connect()
                        iBluetoothCallback?.onBluetoothSocketBean(mSocket!!)
                    }
                } catch (e: IOException) {
                    mSocket = null
                    mHandler.removeCallbacks(connectRunnable)
                    // removeCallbacksAndMessages(null) drops every pending post on this handler,
                    // not only connectRunnable.
                    mHandler.removeCallbacksAndMessages(null)
                    iBluetoothCallback?.onConnectError()
                    e.printStackTrace()
                    RcLog.info("=========蓝牙3连接异常$e")
                }
            }
        }
        mHandler.let {
            it.postDelayed(connectRunnable!!, 100)
        }
    }

    fun onCloses() {
        // mSocket stays set here; the callers in onResume set it to null themselves after closing.
        if (mSocket != null) {
            mSocket!!.close()
            mHandler.removeCallbacks(connectRunnable)
            mHandler.removeCallbacksAndMessages(null)
        }
    }
}
