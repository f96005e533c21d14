package com.ralvefen.chemical.mqtt

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import com.rc.core.log.RcLog
import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.IMqttToken
import org.eclipse.paho.client.mqttv3.MqttCallback
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttException
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.eclipse.paho.client.mqttv3.persist.MqttDefaultFilePersistence

/**
 * Runs one MQTT client on a private handler thread. Public calls made from any other thread are
 * re-posted to that thread. Lost connections and failed connects trigger a retry two seconds later
 * until release() is called.
 */
class MqttWorker(serverURI: String, clientId: String, private val uName:String, private val uPwd:String) {
    /**
     * Both callbacks go to the single listener from setListener; while it is null, events are only
     * logged.
     */
    interface Listener{
        fun onConnectSuccess()
        fun messageArrived(topic: String, message: MqttMessage)
    }

    companion object{
        /**
         * Handler message codes, only compared in InnerHandler.handleMessage; they just need to be
         * distinct.
         */
        private const val MSG_CONNECT = 233
        private const val MSG_RELEASE = 234
    }

    private val mHandlerThread = HandlerThread("mqtt-handler-thread")
    private val mInnerHandler: InnerHandler
    private val mConnectOpt: MqttConnectOptions
    private var mClient: LabMqttClient? = null
    private var mListener: Listener? = null
    private val mMqttCallback: MqttCallback
    private val mMqttActionListener: IMqttActionListener
    /**
     * Set once by release(); after that reconnect() schedules nothing.
     */
    private var mReleased = false
    /**
     * True while a retry is queued, so repeated losses or failures within the 2 s delay collapse
     * into one retry.
     */
    private var mReconnectPost = false

    private val mRunReconnect: Runnable

    init {
        mHandlerThread.start()
        mInnerHandler =
            InnerHandler(
                mHandlerThread.looper,
                this
            )

        // MQTT的连接设置
        mConnectOpt = MqttConnectOptions().apply{
            // 设置是否清空session
            isCleanSession = true
            // 设置连接的用户名
            userName = uName
            // 设置连接的密码
            password = uPwd.toCharArray()
            // 设置超时时间 单位为秒
            connectionTimeout = 10
            // 设置会话心跳时间 单位为秒
            keepAliveInterval = 20
        }
        // The clientId must contain '#', or this indexing throws from the constructor; for example
        // "lab#42" gives "42", and "a#b#c" gives "b".
        val deviceId = clientId.split("#")[1]
        // A retained will at QoS 0: the broker publishes the device id to this topic if the client
        // drops without a clean disconnect, and keeps it for later subscribers.
        mConnectOpt.setWill("lab/off-chemical/${deviceId}", deviceId.toByteArray(), 0, true)

        // MQTT客户端
        try {
            // If construction throws, mClient stays null and connect, subscribe and publish all
            // return without doing anything.
            mClient =
                LabMqttClient(
                    serverURI,
                    clientId,
                    MqttDefaultFilePersistence(System.getProperty("java.io.tmpdir"))
                )
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // 设置回调
        mMqttCallback = object: MqttCallback{
            // 连接丢失
            override fun connectionLost(cause: Throwable?) {
                RcLog.warn("[MQTT]丢失连接，重连 $cause")
                // Losses also come from publish() when it finds the client offline or sending
                // fails, so all of these share the single throttled retry.
                reconnect()
            }
            // 获得消息
            override fun messageArrived(topic: String, message: MqttMessage) {
                RcLog.info("[MQTT]收到消息, topic=$topic, message=$message")
                mListener?.messageArrived(topic, message)
            }
            // 消息上送成功
            override fun deliveryComplete(token: IMqttDeliveryToken?) {
                try {
                    RcLog.info("[MQTT]消息投递成功, message ${token?.message}")
                } catch (e: MqttException) {
                    e.printStackTrace()
                }
            }
        }

        mMqttActionListener = object : IMqttActionListener{
            override fun onSuccess(asyncActionToken: IMqttToken?) {
                RcLog.info("[MQTT]连接成功")
                mListener?.onConnectSuccess()
            }

            override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
                // The text comes from the token's exception, not from the exception argument, so
                // it is empty when the token is null, as in the synchronous failure path of
                // connect().
                RcLog.warn("[MQTT]连接失败,重连 ${asyncActionToken?.exception?.toString() ?: ""}")
                reconnect()
            }
        }

        // Drops any existing connection before connecting again. The flag is cleared before
        // connect(), so a failure of this attempt schedules the next retry.
        mRunReconnect = Runnable {
            synchronized(
                Companion
            ) {
                disconnect()
                mReconnectPost = false
                connect()
            }
        }
    }

    @Synchronized
    private fun reconnect(){
        if(mReleased || mReconnectPost){
            return
        }
        mReconnectPost = true
        mInnerHandler.removeCallbacks(mRunReconnect)
        // Any earlier copy of the runnable is removed first, so at most one retry sits in the
        // queue.
        mInnerHandler.postDelayed(mRunReconnect, 2000)
    }

    @Synchronized
    fun connect(){
        // A call from any other thread only queues MSG_CONNECT; the real attempt runs later on the
        // handler thread.
        if(Thread.currentThread() != mHandlerThread){
            mInnerHandler.sendEmptyMessage(MSG_CONNECT)
            return
        }

        mClient?:return

        // When the client is already connected nothing happens, which makes duplicate MSG_CONNECT
        // messages harmless.
        if(mClient!!.isConnected){
            return
        }

        try {
            val serverURI = mClient!!.serverURI
            val clientId = mClient!!.clientId
            val userName = mConnectOpt.userName
            RcLog.info("[MQTT]开始连接MQTT服务，serverURI=$serverURI, clientId=$clientId, userName=$userName, password=******")

            // The callback and action listener are set before every attempt, so this attempt's
            // message, loss and result events reach them.
            mClient!!.setCallback(mMqttCallback)
            mClient!!.actionListener = mMqttActionListener
            mClient!!.connect(mConnectOpt)
        }catch (e: MqttException){
            e.printStackTrace()
            // A synchronous failure goes through the same path as an asynchronous one, so it also
            // schedules a retry.
            mMqttActionListener.onFailure(null, e)
        }
    }

    @Synchronized
    private fun disconnect(){
        try {
            if(mClient == null){
                return
            }
            // A client that is not connected is left alone.
            if(mClient!!.isConnected){
                mClient!!.disconnect()
            }
        }catch (e: MqttException){
            e.printStackTrace()
        }
    }

    fun subscribe(topicFilter: String, qos: Int){
        // Like connect(), a call from another thread re-posts itself and returns at once, so the
        // subscription happens later and exceptions stay on the handler thread.
        if(Thread.currentThread() != mHandlerThread){
            mInnerHandler.post(object : Runnable{
                override fun run() {
                    subscribe(topicFilter, qos)
                }
            })
            return
        }

        mClient ?: return

        try {
            RcLog.info("[MQTT]订阅主题, topic=$topicFilter, qos=$qos")
            mClient!!.subscribe(topicFilter, qos)
        }catch (e: MqttException){
            RcLog.info("[MQTT]订阅主题, topic=$topicFilter, qos=$qos, MqttException=$e")
            e.printStackTrace()
        }
    }

    fun subscribe(topics: Array<String>, qos: Int){
        if(Thread.currentThread() != mHandlerThread){
            mInnerHandler.post(object : Runnable{
                override fun run() {
                    subscribe(topics, qos)
                }
            })
            return
        }

        mClient ?: return

        try {
            // The try wraps the whole loop, so one failing topic skips every topic after it in the
            // array.
            topics.forEach {
                RcLog.info("[MQTT]订阅主题, topic=$it, qos=$qos")
                mClient!!.subscribe(it, qos)
            }
        }catch (e: MqttException){
            RcLog.info("[MQTT]订阅主题 error, MqttException=$e")
            e.printStackTrace()
        }
    }

    fun publish(topic: String, message: String, qos: Int){
        if(Thread.currentThread() != mHandlerThread){
            mInnerHandler.post(object : Runnable{
                override fun run() {
                    publish(topic, message, qos)
                }
            })
            return
        }

        RcLog.info("[MQTT]发布消息, topic=$topic, message=$message")
        val mqttMessage = MqttMessage(message.toByteArray())
        mqttMessage.qos = qos

        mClient?.run {
            if(!isConnected){
                // The message is dropped, not queued. Reporting a lost connection only schedules a
                // reconnect, so the caller must publish again after onConnectSuccess.
                mMqttCallback.connectionLost(IllegalStateException("MQTT未连接"))
                return
            }
            try {
                publish(topic, mqttMessage)
            }catch (e: MqttException){
                mMqttCallback.connectionLost(e)
            }
        }

    }

    @Synchronized
    fun release(){
        // Release also runs on the handler thread, so it is ordered after any connect, subscribe
        // or publish already queued there.
        if(Thread.currentThread() != mHandlerThread){
            mInnerHandler.sendEmptyMessage(MSG_RELEASE)
            return
        }
        mReleased = true
        // Detaching the worker makes InnerHandler ignore any MSG_CONNECT or MSG_RELEASE still in
        // the queue.
        mInnerHandler.mqttWorker = null
        disconnect()
        // The client is not used again: close frees its threads and persistence.
        try {
            mClient?.close()
        }catch (e: MqttException){
            e.printStackTrace()
        }
        // quitSafely lets messages already due run, but drops delayed ones such as a pending
        // reconnect runnable.
        mHandlerThread.quitSafely()
    }

    fun setListener(listener: Listener?){
        mListener = listener
    }

    private class InnerHandler(looper: Looper, worker: MqttWorker?): Handler(looper) {
        /**
         * Cleared by release(); handleMessage checks it before acting on any message.
         */
        var mqttWorker: MqttWorker? = worker

        override fun handleMessage(msg: Message) {
            mqttWorker ?: return
            when(msg.what){
                MSG_CONNECT -> {
                    mqttWorker?.connect()
                }

                MSG_RELEASE -> {
                    mqttWorker?.release()
                }
            }
        }
    }
}
