/*
 * Merges two scan sources into one OnSerialScanListener. Key events passed to dispatchKeyEvent go
 * to ScanKeyEventHelper and are reported as Rfid. Broadcasts sent by PortScanService are reported
 * as QRCode. The broadcast receiver exists only between onResume and onPause, so the host must
 * call these from its own lifecycle. The context is read through the Weak delegate; when that
 * yields null, registering and unregistering are skipped.
 */
package com.ralvefen.chemical.serial.port.scan

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.view.KeyEvent
import com.ralvefen.chemical.serial.listener.OnSerialScanListener
import com.ralvefen.chemical.serial.usb.scan.ScanKeyEventHelper
import com.rc.core.log.RcLog
import com.rc.core.util.Weak

class PortScanHelper(context: Context, private val listener: OnSerialScanListener? = null) {
    private val mContext: Context? by Weak { context }

    private var mScanBroadcastReceiver: BroadcastReceiver? = null

    /**
     * Built on the first forwarded key event, so hosts that never forward keys never create it.
     */
    private val mScanKeyEventHelper: ScanKeyEventHelper by lazy {
        ScanKeyEventHelper { content ->
            RcLog.info("PortScanHelper#onReceive() RFID/IC content=$content")

            listener?.dispatchScanEvent(OnSerialScanListener.ScanType.Rfid, content)
        }
    }

    /**
     * for deviceScan
     */
    fun dispatchKeyEvent(event: KeyEvent?) {
        event?.let {
            mScanKeyEventHelper.analysisKeyEvent(it)
        }
    }

    fun onPause() {
        mScanBroadcastReceiver?.let {
            mContext?.unregisterReceiver(it)
        }

        mScanBroadcastReceiver = null
    }

    fun onResume() {
        registerScanBroadcastReceiver()
    }

    private fun registerScanBroadcastReceiver() {
        // The null check keeps repeated onResume calls from registering twice; onPause clears the
        // field so the next onResume registers again.
        if (null == mScanBroadcastReceiver) {
            val filter = IntentFilter(PortScanService.ACTION_PORT_SCAN)
            mScanBroadcastReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent?) {
                    if (PortScanService.ACTION_PORT_SCAN == intent?.action) {
                        val content = intent?.getStringExtra("scan_content")!!

                        RcLog.info("PortScanHelper#onReceive() QRCode/IC content=$content")

                        listener?.dispatchScanEvent(OnSerialScanListener.ScanType.QRCode, content)
                    }
                }
            }

            // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app, which matches the
            // service's setPackage call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                mContext?.registerReceiver(mScanBroadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
            } else {
                mContext?.registerReceiver(mScanBroadcastReceiver, filter)
            }
        }
    }
}
