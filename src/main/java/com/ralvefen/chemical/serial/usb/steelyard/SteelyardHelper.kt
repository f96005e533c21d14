/*
 * Runs a polling loop over SteelyardManager and reports weights and tips to OnSteelyardListener.
 * onResume registers the USB permission receiver and connects. A successful connect starts reading
 * after 3 s, and each reply schedules the next read 1 s later on a main-looper handler, so
 * removeCallbacksAndMessages(null) cancels every pending step. pauseWeighing hides replies from
 * the listener while the loop keeps running, and stopWeighing ignores replies until a peel reply
 * arrives. sendPeelCMD cancels pending reads, and the peel reply restarts reading.
 */
package com.ralvefen.chemical.serial.usb.steelyard

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbManager
import android.os.Handler
import android.os.Looper
import androidx.annotation.StringRes

import com.ralvefen.chemical.R
import com.ralvefen.chemical.iflytek.AudioPlayerManager
import com.ralvefen.chemical.serial.listener.OnSerialListener
import com.ralvefen.chemical.serial.usb.AbsUsbSerialManager
import com.rc.core.log.RcLog
import com.rc.core.util.Weak

/**
 * 电子秤帮助类
 */
class SteelyardHelper(context: Context, private val listener: OnSteelyardListener? = null) {
    /**
     * Set when two equal non-zero readings arrive in a row, so the completion tip and voice play
     * only on the first reading of a stable run.
     */
    private var mWeightStable = false
    var pauseWeighing = false //暂停称重
    var stopWeighing = false //停止称重
    private var mSteelyardBroadcastReceiver: BroadcastReceiver? = null
    private val mContext by Weak { context }

    private val mainLooper = Handler(Looper.getMainLooper())

    /**
     * Holds the last reading, which the next reading is compared with to judge stability.
     */
    private var mPrevWeight = ""

    private val mSteelyardManager: SteelyardManager by lazy {
        SteelyardManager(object : OnSerialListener {
            override fun onConnected(success: Boolean, message: String?) {
                RcLog.info("SteelyardHelper: onConnected() success=$success, message=$message, mStopWeighing=$stopWeighing, mPauseWeighing=$pauseWeighing")
                //停止称重，不做任何处理
                if (stopWeighing) return
                if (success) {
                    mainLooper.postDelayed({
                        listener?.refreshTips(R.string.weighing)
                        AudioPlayerManager.speakVoice(R.raw.audio_weighing)
                        sendReadWeightCMD() //连接成功以后发送称重指令
                    }, 3000)
                } else {
                    // While paused, a failed connect shows no toast.
                    if (!pauseWeighing) {
                        listener?.showToast("秤连接失败，$message")
                    }
                }
            }

            override fun onReceive(content: String) {
                RcLog.info(
                    "SteelyardHelper#onReceive()>>> " +
                            "stopWeighing:$stopWeighing, pauseWeighing:$pauseWeighing"
                )
                //停止称重，不做任何处理
                if (stopWeighing) return
                if (!pauseWeighing) {
                    listener?.refreshWeight(content)

                    // Example: "12.3" then "12.3" shows the completed tip and plays the voice
                    // once. A third "12.3" keeps the state without repeating them. "0.0" twice
                    // never counts as stable and shows the weighing tip.
                    if (mPrevWeight == content && ("0.0" != content)) {
                        if (!mWeightStable) {
                            listener?.refreshTips(R.string.weight_completed)
                            AudioPlayerManager.speakVoice(R.raw.audio_weight_completed)
                        }
                        mWeightStable = true
                    } else {
                        listener?.refreshTips(R.string.weighing)
                        mWeightStable = false
                    }

                    mPrevWeight = content
                }
                // Each reply schedules the next read, even while paused, so the polling loop keeps
                // itself going. It stops only on stopWeighing or when sendPeelCMD or onPause clears
                // the handler.
                sendReadWeightCMD() //获取到数据之后，延迟继续读取称重的数据
            }

            override fun onReceiveCmd(cmdFn: String, content: String?) {
                listener?.refreshTips(R.string.weighing)
                listener?.refreshViewStatus(cmdFn)

                // Any command reply ends the stop set by sendPeelCMD and starts the read loop
                // again.
                stopWeighing = false //恢复为继续称重
                sendReadWeightCMD() //清零成功之后开始称重
            }
        })
    }

    fun onResume() {
        registerSteelyardBroadcastReceiver()

        pauseWeighing = false
        // During a peel the previous reading is kept; otherwise stability detection starts fresh
        // after resume.
        if (!stopWeighing) {
            mPrevWeight = ""
        }
        // After a denial, onResume does not connect; only a new permission result arriving at the
        // receiver does.
        if (mSteelyardManager.usbPermission == AbsUsbSerialManager.UsbPermission.Unknown ||
            mSteelyardManager.usbPermission == AbsUsbSerialManager.UsbPermission.Granted) {
            mContext?.let { mSteelyardManager.connect(it) }
        }
    }

    fun onPause() {
        pauseWeighing = true
        // Pending reads and the post-connect start are dropped; onResume connects and starts again.
        mainLooper.removeCallbacksAndMessages(null)
        if (mSteelyardManager.connected) {
            RcLog.warn("SteelyardHelper#onPause() steelyard usb device disconnected.")
            mSteelyardManager.disconnect()
        }

        // The receiver is set to null here so that the next onResume registers it again.
        mSteelyardBroadcastReceiver?.let {
            mContext?.unregisterReceiver(it)
            mSteelyardBroadcastReceiver = null
        }
    }

    /**
     * 发送称重指令
     */
    internal fun sendReadWeightCMD() {
        // Each call queues one read 1 s later. It is called after connect, after each reply and
        // after a peel reply.
        mainLooper.postDelayed({ mSteelyardManager.sendWeighingCMD() }, 1000)
    }

    private fun registerSteelyardBroadcastReceiver() {
        if (mSteelyardBroadcastReceiver == null) {
            //动态注册电子秤权限申请的广播
            val usbFilter = IntentFilter("com.ralvefen.chemical.STEELYARD_USB")
            mSteelyardBroadcastReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent?) {
                    if ("com.ralvefen.chemical.STEELYARD_USB" == intent!!.action) {
                        val isAllowed = intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)
                        // The result is stored so that onResume can skip connecting after a
                        // denial; connect is called either way.
                        mSteelyardManager.usbPermission = if (isAllowed) {
                            AbsUsbSerialManager.UsbPermission.Granted
                        } else {
                            AbsUsbSerialManager.UsbPermission.Denied
                        }
                        mContext?.let { mSteelyardManager.connect(it) }
                    }
                }
            }
            mContext?.registerReceiver(mSteelyardBroadcastReceiver, usbFilter)
        }
    }

    /**
     * 发送电子皮重指令，发送之后就不用获取重量了
     */
    fun sendPeelCMD() {
        // Cancels any queued read so that no weighing command goes out while the peel is pending.
        mainLooper.removeCallbacksAndMessages(null)
        stopWeighing = true
        listener?.refreshTips(R.string.weight_peeling)

        // The peel command is sent 100 ms later. Its reply reaches onReceiveCmd, which clears
        // stopWeighing.
        mainLooper.postDelayed({ mSteelyardManager.sendPeelCMD() }, 100)
    }

    interface OnSteelyardListener {
        fun showToast(message: String?)
        fun refreshTips(@StringRes tipsResId: Int)
        fun refreshViewStatus(cmdFn: String)
        fun refreshWeight(weight: String?)
    }
}
