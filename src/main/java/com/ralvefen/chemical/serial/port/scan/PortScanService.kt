/*
 * Opens the serial scanner when the service is created and closes it when the service is
 * destroyed, acting as the PortScanManager's listener. Each finished scan is rebroadcast as
 * ACTION_PORT_SCAN with the text under "scan_content". The broadcast is limited to this app's
 * package, and it is what PortScanHelper receives. Binding returns null.
 */
package com.ralvefen.chemical.serial.port.scan

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.ralvefen.chemical.serial.listener.OnSerialListener
import com.rc.core.log.RcLog

class PortScanService : Service(), OnSerialListener {
    private val mPortScanManager : PortScanManager by lazy {
        PortScanManager(this)
    }

    override fun onCreate() {
        super.onCreate()

        mPortScanManager.connect(this)
    }

    override fun onDestroy() {
        mPortScanManager.disconnect()

        super.onDestroy()
    }

    override fun onConnected(success: Boolean, message: String?) {
        RcLog.info("PortScanService#onConnected() success=$success, message=$message")
    }

    override fun onReceive(content: String) {
        RcLog.info("PortScanService#onReceive() QRCode/IC content=$content")

        val intent = Intent()
        intent.putExtra("scan_content", content)
        intent.action = ACTION_PORT_SCAN
        intent.setPackage(packageName)
        sendBroadcast(intent)
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    companion object {
        const val ACTION_PORT_SCAN = "com.ralvefen.chemical.serial:PORT_SCAN"
    }
}
