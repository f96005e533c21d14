/*
 * Bound service that hands out a binder driving the shared MqttManager: initMqtt sets it up with
 * the device's Android id and connects, subscribe adds topics, and destroying the service releases
 * the manager.
 */
package com.ralvefen.chemical.mqtt

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import com.ralvefen.chemical.common.CommonUtils

class MqttService : Service() {
    private val mBinder by lazy { MqttBinder(this) }

    override fun onBind(intent: Intent): IBinder {
        return mBinder
    }

    override fun onDestroy() {
        MqttManager.instance.release()
        super.onDestroy()
    }

    class MqttBinder(val context: Context) : Binder() {
        fun initMqtt() {
            // The application context is stored by the long-lived singleton, not this service.
            MqttManager.instance.initMqtt(CommonUtils.getAndroidId(), context.applicationContext)
            MqttManager.instance.connect()
        }

        fun releaseMqtt() {
            MqttManager.instance.release()
        }

        fun subscribe(topicFilter: String, qos: Int) {
            MqttManager.instance.subscribe(topicFilter, qos)
        }
    }
}
