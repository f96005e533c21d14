/*
 * Runs one shared MQTT session for the app on top of MqttWorker: it connects, subscribes, sends
 * heartbeats and routes incoming messages. initMqtt must run before connect, subscribe or release,
 * since the worker and ids are lateinit. Once the worker reports a connection, the listener
 * subscribes the device topics and starts a heartbeat loop on mHandler. Each arriving message goes
 * through dispatchMessage, which posts EventBus events or, for a valid config payload, saves a new
 * EnvConfig and restarts the app. release stops all scheduled work and shuts the worker down.
 */
package com.ralvefen.chemical.mqtt

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.widget.Toast
import com.ralvefen.chemical.common.CommonUtils
import com.ralvefen.chemical.common.Constants
import com.ralvefen.chemical.dummy.DummyData
import com.ralvefen.chemical.mqtt.entity.EnvEntity
import com.ralvefen.chemical.mqtt.entity.HeartBeatEntity
import com.ralvefen.chemical.mqtt.entity.UpdateEntity
import com.ralvefen.chemical.mqtt.event.CabinetLockEvent
import com.ralvefen.chemical.mqtt.event.UpdateEvent
import com.ralvefen.chemical.sp.EnvConfig
import com.ralvefen.chemical.sp.EnvSp
import com.google.gson.Gson
import com.rc.core.log.RcLog
import kotlin.LazyThreadSafetyMode
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.greenrobot.eventbus.EventBus

class MqttManager private constructor() {
    /**
     * The no-argument Handler binds to the Looper of the thread that first touches instance, so
     * that thread must have one.
     */
    private val mHandler = Handler()
    private val mGson = Gson()

    private lateinit var mMqttWorker: MqttWorker
    private lateinit var clientId: String
    private lateinit var androidId: String
    private lateinit var appContext: Context

    /**
     * Publishes a heartbeat at QoS 0 and reschedules itself every 30000 ms until mHandler's
     * callbacks are removed.
     */
    private val mRunSendHeartBeat = object : Runnable {
        override fun run() {
            val heartBeat = HeartBeatEntity()
            heartBeat.type = "heart"
            heartBeat.macno = clientId
            // Time is whole epoch seconds, e.g. 1234567 ms becomes 1234.
            heartBeat.time = (System.currentTimeMillis() / 1000).toInt()
            val message = mGson.toJson(heartBeat)
            val heartBeatTopic = "lab/chemical/" + androidId
            mMqttWorker.publish(heartBeatTopic, message, 0)
            mHandler.postDelayed(this, 30000)
        }
    }

    private val mDummyHandler = Handler()
    /**
     * Publishes dummy update and config payloads, plus an empty rotation message, to the same
     * topics this manager subscribes.
     */
    private val mDummySendRunnable = object : Runnable {
        override fun run() {
            val dummyUpdateMsg = mGson.toJson(DummyData.dummyUpdateEntity())
            // The prefix is joined to androidId with no slash, matching the filters in initMqtt
            // and dispatchMessage.
            val dummyUpdateTopic = "lab/apkup" + androidId
            mMqttWorker.publish(dummyUpdateTopic, dummyUpdateMsg, 0)

            val dummyEnvMsg = mGson.toJson(DummyData.dummyEnvEntity())
            val dummyEnvTopic = "lab/upconfig" + androidId
            mMqttWorker.publish(dummyEnvTopic, dummyEnvMsg, 0)

            val dummyRotationTopic = "lab/rotation"
            mMqttWorker.publish(dummyRotationTopic, "", 0)
            mHandler.postDelayed(this, 3000)
        }
    }

    fun initMqtt(androidId: String, appContext: Context) {
        RcLog.info("[MQTT] MqttManager init start.")

        // The id gets a fixed prefix, e.g. androidId "abc" gives "mqtt_chemical#abc", and also
        // fills the heartbeat macno.
        clientId = "mqtt_chemical#" + androidId
        this.androidId = androidId
        this.appContext = appContext

        mMqttWorker = MqttWorker(Constants.MqttConfig.SERVER_URI, clientId, Constants.MqttConfig.U_NAME, Constants.MqttConfig.U_PWD)

        mMqttWorker.setListener(object : MqttWorker.Listener {
            override fun onConnectSuccess() {
                RcLog.info("[MQTT] MqttManager 连接成功.")
                // The heartbeat topic is subscribed too, so the device receives its own
                // heartbeats, which dispatchMessage matches to no branch.
                val topicFilter = arrayOf("lab/chemical/$androidId", "lab/apkup$androidId", "lab/upconfig$androidId", "lab/rotation")
                mMqttWorker.subscribe(topicFilter, 0)

                // Removing first keeps a reconnect from starting a second heartbeat loop; the
                // first beat goes out 2 s after connecting.
                mHandler.removeCallbacks(mRunSendHeartBeat)
                mHandler.postDelayed(mRunSendHeartBeat, 2000)
            }

            override fun messageArrived(topic: String, message: MqttMessage) {
                dispatchMessage(topic, message.toString())
            }
        })
    }

    fun connect() {
        mMqttWorker.connect()
    }

    fun subscribe(topicFilter: String, qos: Int) {
        mMqttWorker.subscribe(topicFilter, qos)
    }

    /**
     * Any exception, such as an uninitialized worker when initMqtt never ran, is printed rather
     * than thrown.
     */
    @Synchronized
    fun release() {
        try {
            mDummyHandler.removeCallbacksAndMessages(null)
            mHandler.removeCallbacksAndMessages(null)
            mMqttWorker.setListener(null)
            mMqttWorker.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Topics are compared exactly, except cabinet locks, which match any suffix after
     * "lab/cabinetLock/"; a payload that fails to parse is caught, so the message is dropped.
     */
    private fun dispatchMessage(topic: String?, message: String) {
        try {
            when {
                topic == "lab/apkup" + androidId -> {
                    val updateEntity = mGson.fromJson(message, UpdateEntity::class.java)
                    EventBus.getDefault().post(UpdateEvent(updateEntity.data))
                }
                topic == "lab/upconfig" + androidId -> {
                    if (updateEnvConfig(message)) {
                        // A main-looper handler shows the toast and restarts the app 1 s after the
                        // new config is saved.
                        val handler = object: Handler(Looper.getMainLooper()) {
                            override fun handleMessage(msg: Message) {
                                Toast.makeText(appContext, "配置更新，请重新登录", Toast.LENGTH_SHORT).show()
                                CommonUtils.restartApp(appContext)
                                removeCallbacksAndMessages(null)
                            }
                        }
                        handler.sendEmptyMessageDelayed(1, 1000)
                    }
                }
                topic == "lab/rotation" -> {

                }
            }
            // This check sits outside the when, so it runs after whichever branch matched.
            if (topic?.startsWith("lab/cabinetLock/") == true) {
                RcLog.info("[MQTT]收到消息, cabinetLock topic")
                EventBus.getDefault().post(CabinetLockEvent())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns true only when data is present and all five fields are non-empty, having saved the
     * merged config; otherwise nothing is stored.
     */
    private fun updateEnvConfig(message: String): Boolean {
        val envEntity = mGson.fromJson(message, EnvEntity::class.java)
        val envEntityData = envEntity.data
        if (envEntityData != null) {
            if (envEntityData.baseUrl.isNullOrEmpty()) {
                return false
            }
            if (envEntityData.fileBrowserBaseUrl.isNullOrEmpty()) {
                return false
            }
            if (envEntityData.mqttUrl.isNullOrEmpty()) {
                return false
            }
            if (envEntityData.mqttName.isNullOrEmpty()) {
                return false
            }
            if (envEntityData.mqttPwd.isNullOrEmpty()) {
                return false
            }

            // The stored setting password and apiVersion are kept when a local config exists, else
            // defaults fill them.
            val localEnvData = EnvSp.loadEnv(appContext)
            val pwd = localEnvData?.settingPwd ?: "admin@098&"
            val apiVersion = localEnvData?.apiVersion ?: Constants.NetExtra.API_VERSION
            // A missing trailing slash is added, so "api" becomes "api/", and "api/" stays
            // unchanged.
            val baseUrl = if (!envEntityData.baseUrl.endsWith("/")) envEntityData.baseUrl + "/" else envEntityData.baseUrl
            val fileBrowserBaseUrl = if (!envEntityData.fileBrowserBaseUrl.endsWith("/")) envEntityData.fileBrowserBaseUrl + "/" else envEntityData.fileBrowserBaseUrl
            val envData = EnvConfig(baseUrl, fileBrowserBaseUrl,
                    envEntityData.mqttUrl,
                    envEntityData.mqttName,
                    envEntityData.mqttPwd,
                    pwd,
                    apiVersion = apiVersion)

            EnvSp.saveEnv(appContext, envData)
            return true
        }
        return false
    }

    companion object {
        /**
         * The first access builds the instance under a lock, which also creates both Handlers on
         * that thread.
         */
        val instance: MqttManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { MqttManager() }
    }
}
