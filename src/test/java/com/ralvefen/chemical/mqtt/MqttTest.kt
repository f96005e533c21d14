/*
 * Drives MqttService end to end. A Moquette broker runs on a free local port, Lab points the app
 * at it, and a Paho client named listener subscribes to the device's heartbeat topic and publishes
 * command messages. setUp clears EventBus, fixes ANDROID_ID, and starts the broker, the app and
 * the listener in that order. It also hands the created service's binder to bindService before
 * MainActivity is built, and tearDown takes these down in reverse. The app's timers run on
 * Robolectric's paused main looper while network I/O runs on real threads, so runClock alternates
 * small clock steps with short real sleeps.
 */
package com.ralvefen.chemical.mqtt

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.os.Process
import android.provider.Settings
import com.google.gson.JsonParser
import com.ralvefen.chemical.Lab
import com.ralvefen.chemical.common.Constants
import com.ralvefen.chemical.sp.EnvConfig
import com.ralvefen.chemical.sp.EnvSp
import com.ralvefen.chemical.ui.MainActivity
import com.ralvefen.chemical.ui.SplashActivity
import io.moquette.broker.Server
import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowProcess
import java.io.File
import java.net.ServerSocket
import java.net.URL
import java.time.Duration
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** MainActivity binds MqttService and the app talks to a real broker on this machine. */
@RunWith(RobolectricTestRunner::class)
class MqttTest {
    private val id = "5f3a9c21d07e4b86"
    /**
     * The OS picks a free port for a throwaway socket, and that number is then used for the
     * broker.
     */
    private val port = ServerSocket(0).use { it.localPort }
    private lateinit var broker: Server
    private lateinit var service: ServiceController<MqttService>
    private lateinit var main: ActivityController<MainActivity>
    /**
     * Filled on Paho's callback thread and drained on the test thread, hence a thread-safe queue.
     */
    private val beats = LinkedBlockingQueue<String>()
    /**
     * Built on first use in setUp, after the broker has started.
     */
    private val listener by lazy { MqttClient("tcp://127.0.0.1:$port", "listener", MemoryPersistence()) }
    private val app get() = Lab.context as Application

    /**
     * Only the broker Server from the pair Lab returns is kept, and a restart uses the same port,
     * so the app can find the broker again.
     */
    private fun startBroker() = Lab.startBroker(port).first

    @Before
    fun setUp() {
        // As in a fresh process: no subscribers or deliveries that earlier tests left on the event bus.
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        // A fixed ANDROID_ID makes the device id predictable, so the topic names and client id
        // built from it match id.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, id)
        broker = startBroker()
        Lab.start("tcp://127.0.0.1:$port")
        listener.connect()
        listener.subscribe("lab/chemical/$id") { _, m -> beats.add(m.toString()) }
        // As Android does for bindService: the service is created and its binder handed to MainActivity.
        service = Robolectric.buildService(MqttService::class.java).create()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, MqttService::class.java),
            service.get().onBind(Intent(app, MqttService::class.java)))
        // setup takes MainActivity through create, start and resume, and its binding to
        // MqttService is served by the binder registered above.
        main = Robolectric.buildActivity(MainActivity::class.java).setup()
    }

    @After
    fun tearDown() {
        // Taken down in reverse of setUp: activity before service, broker last.
        main.destroy()
        service.destroy()
        if (listener.isConnected) listener.disconnect()
        broker.stopServer()
    }

    /** Runs the main looper's clock for up to [seconds] until [done] holds. */
    private fun runClock(seconds: Int, done: () -> Boolean = { false }): Boolean {
        // 100 steps per second of clock. Each step moves the looper 10 ms and sleeps 5 ms of real
        // time, so broker and client threads can act on what the looper posted. done is checked
        // first, so a condition that is already met returns without advancing.
        repeat(seconds * 100) {
            if (done()) return true
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(5)
        }
        // Returns false if done still fails after the last step; callers that only want time to
        // pass ignore the result.
        return done()
    }

    /** The next heartbeat the broker delivers to the listener. */
    private fun beat(): String {
        runClock(5) { beats.isNotEmpty() }
        // Throws if no heartbeat has arrived within 5 s of clock.
        return beats.poll()!!
    }

    /**
     * Null until the local server has recorded a state for this device.
     */
    private fun apkState() = Lab.server.data().getAsJsonObject("apkStates").get(id)?.asString

    @Test
    fun connectsAndBeatsEveryThirtySeconds() {
        val heart = JsonParser.parseString(beat()).asJsonObject
        assertEquals("heart", heart.get("type").asString)
        assertEquals("mqtt_chemical#$id", heart.get("macno").asString)
        // 29 more seconds yield nothing and the 30th yields the next beat, which pins the period
        // at 30 s from the first beat.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29))
        // 300 ms of real waiting lets a publish that is already in flight arrive, so an empty poll
        // means none was sent.
        assertNull(beats.poll(300, TimeUnit.MILLISECONDS))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("heart", JsonParser.parseString(beat()).asJsonObject.get("type").asString)
    }

    @Test
    fun apkUpdateMessageFetchesTheApkAndReportsItsStates() {
        beat()
        val apk = "${Lab.baseUrl}files/chemical.apk"
        listener.publish("lab/apkup$id", """{"data":{"version":"121","apkUploadFile":"$apk"}}""".toByteArray(), 0, false)
        // MainActivity's apkDownloading turning true shows that the message was acted on.
        assertTrue(runClock(5) { Lab.field(main.get(), "apkDownloading") == true })
        // The main looper stands still here, so the download's result ("1") can't be reported yet.
        val end = System.currentTimeMillis() + 5000
        // Waits in real time without touching the clock, so only state "2" can have been reported.
        while (apkState() != "2" && System.currentTimeMillis() < end) Thread.sleep(5)
        assertEquals("2", apkState())
        assertTrue(runClock(5) { apkState() == "1" })
        // The saved file must match the served APK byte for byte; it sits in filesDir and is named
        // after the package.
        assertArrayEquals(URL(apk).readBytes(), File(app.filesDir, "com.ralvefen.chemical.apk").readBytes())
    }

    @Test
    fun configMessageSavesTheEnvAndRestarts() {
        beat()
        // Both URLs are sent without a trailing slash, and the saved EnvConfig below has one added
        // to each.
        listener.publish("lab/upconfig$id", """{"data":{"baseUrl":"http://127.0.0.1:9101/labSystem",
            "fileBrowserBaseUrl":"http://127.0.0.1:9101/files","mqttUrl":"tcp://127.0.0.1:9102",
            "mqttName":"lab2","mqttPwd":"pw2"}}""".toByteArray(), 0, false)
        assertTrue(runClock(5) { shadowOf(app).peekNextStartedActivity() != null })
        assertEquals(SplashActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        // The restart starts SplashActivity and kills this process, which ShadowProcess records
        // instead of exiting.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()))
        assertEquals(EnvConfig("http://127.0.0.1:9101/labSystem/", "http://127.0.0.1:9101/files/", "tcp://127.0.0.1:9102",
            "lab2", "pw2", "admin@098&", Constants.NetExtra.API_VERSION), EnvSp.loadEnv(app))
    }

    @Test
    fun reconnectsWhenTheBrokerComesBack() {
        beat()
        broker.stopServer()
        // Down long enough for a retry to fail; the next heartbeat is still 25 s away.
        runClock(5)
        broker = startBroker()
        // The reconnect shows as the app's own client id, mqtt_chemical#id, appearing among the
        // new broker's clients.
        assertTrue(runClock(6) { broker.listConnectedClients().any { it.clientID == "mqtt_chemical#$id" } })
    }
}
