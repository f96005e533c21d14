package com.ralvefen.chemical

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.hardware.Camera
import android.hardware.usb.IUsbSerialReader
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.media.CamcorderProfile
import android.os.Looper
import android.view.KeyEvent
import androidx.test.core.app.ApplicationProvider
import androidx.test.platform.app.InstrumentationRegistry
import com.google.gson.JsonParser
import com.hoho.android.usbserial.driver.WeighingScale
import com.ralvefen.chemical.common.CommonUtils
import com.ralvefen.chemical.common.Constants
import com.ralvefen.chemical.sp.EnvConfig
import com.ralvefen.chemical.sp.EnvSp
import com.ralvefen.chemical.ui.common.ModuleEnum
import com.ralvefen.chemical.ui.common.SteelyardVideoActivity
import com.rc.httpcore.client.ApiRepository
import com.rc.httpcore.config.ConfigCore
import com.rc.httpcore.config.ConfigFactory
import com.rc.httpcore.vo.response.LearnLoginVo
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamcorderProfile
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowDialog
import stubserver.LabServer
import io.moquette.broker.Server
import java.io.File
import java.net.ServerSocket
import java.util.Properties
import java.time.Duration
import java.util.Base64

/**
 * Test support: a fresh lab backend stand-in (stubs/server) on this machine, the app pointed at it
 * as the settings screen saves the env and ChemicalApp applies it, and the devices fed as a run
 * feeds them.
 */
object Lab {
    lateinit var server: LabServer
    val context: Context get() = ApplicationProvider.getApplicationContext()
    val baseUrl: String get() = "http://127.0.0.1:${server.port()}/labSystem/"

    /**
     * Starts a backend with the seed data and saves and applies the env that points at it; nobody
     * is logged in (the app's statics outlive a test class in Robolectric's sandbox).
     */
    fun start(mqttUri: String = "tcp://127.0.0.1:1") {
        if (::server.isInitialized) server.stop()
        ChemicalApp.sLearnLoginVo = null
        server = LabServer.start(0)
        EnvSp.saveEnv(context, EnvConfig(baseUrl, null, mqttUri, "lab", "lab", "admin@098&", Constants.NetExtra.API_VERSION))
        applyEnv()
        // A touch-screen kiosk: no button holds the focus, so a reader's Enter clicks nothing.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true)
    }

    /** Applies the saved env as ChemicalApp does when the app (re)starts. */
    fun applyEnv() {
        val env = EnvSp.loadEnv(context)
        val config = ConfigFactory.buildDebugConfig
        Constants.MqttConfig.initMqttConfig(config, env)
        ConfigCore.initConfig(config, env?.baseUrl, env?.apiVersion ?: Constants.NetExtra.API_VERSION)
    }

    /**
     * Starts an MQTT broker (Moquette) on 127.0.0.1 at a free port, with no persistence and no
     * telemetry, and answers its tcp:// URI.
     */
    fun startBroker(port: Int = ServerSocket(0).use { it.localPort }): Pair<Server, String> {
        val broker = Server()
        broker.startServer(Properties().apply {
            setProperty("host", "127.0.0.1")
            setProperty("port", port.toString())
            setProperty("websocket_port", "0")
            setProperty("persistence_enabled", "false")
            setProperty("telemetry_enabled", "false")
            setProperty("allow_anonymous", "true")
        })
        return broker to "tcp://127.0.0.1:$port"
    }

    private var answered: Any? = null

    /** Answers the next permission request as a user at the dialog would. */
    fun answerPermissions(screen: Activity, grant: Boolean) {
        await { shadowOf(screen).lastRequestedPermission.let { it != null && it !== answered } }
        val request = shadowOf(screen).lastRequestedPermission
        answered = request
        val names = request.requestedPermissions
        if (grant) shadowOf(screen.application).grantPermissions(*names)
        screen.onRequestPermissionsResult(request.requestCode, names, IntArray(names.size) { if (grant) 0 else -1 })
    }

    /** Runs the main looper and its clock until [done] holds; answers arrive on Rx's io threads. */
    fun await(timeoutMs: Long = 30_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(5)
        }
    }

    /** Waits for [screen] to start an activity of [type] and answers its intent (others are passed over). */
    fun started(screen: Activity, type: Class<out Activity>): Intent {
        var found: Intent? = null
        await { shadowOf(screen).nextStartedActivity.let { if (it?.component?.className == type.name) found = it }; found != null }
        return found!!
    }

    /** The real login by card (as LoginActivity ends it), stored where the screens read it. */
    fun login(card: String): LearnLoginVo {
        var vo: LearnLoginVo? = null
        ApiRepository.learnLogin(card, CommonUtils.getAndroidId(), true).subscribe({ vo = it }, { throw it })
        await { vo != null }
        ChemicalApp.sLearnLoginVo = vo
        return vo!!
    }

    /** Types a code on a keyboard-wedge reader (card or tag), ending with Enter. */
    fun swipe(screen: Activity, code: String) {
        fun press(keyCode: Int) {
            screen.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, keyCode))
            screen.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, keyCode))
        }
        for (c in code) {
            if (c.isDigit()) press(KeyEvent.KEYCODE_0 + (c - '0'))
            else {
                if (c.isUpperCase()) screen.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SHIFT_LEFT))
                press(KeyEvent.KEYCODE_A + (c.lowercaseChar() - 'a'))
                if (c.isUpperCase()) screen.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_SHIFT_LEFT))
            }
        }
        press(KeyEvent.KEYCODE_ENTER)
    }

    /** An activated device: the face engine's activation file, as a licensed device holds it. */
    fun activateFaceEngine() {
        File(context.filesDir, "face_engine_active.properties").writeText("appId=test\n")
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo())
        ShadowCamera.addCameraInfo(1, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_FRONT })
    }

    /** The video camera: a back camera with id 0 that records in high quality. */
    fun attachVideoCamera() {
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_HIGH,
            ShadowCamcorderProfile.createProfile(30, CamcorderProfile.QUALITY_HIGH, 2, 2, 8000000, 30, 1280, 720, 3, 96000, 44100, 1))
    }

    /** A USB device with these ids, not yet plugged in. */
    fun usbDevice(vendorId: Int, productId: Int): UsbDevice =
        UsbDevice.Builder("/dev/bus/usb/$vendorId/$productId", vendorId, productId, 0, 0, 0, "m", "p", "1",
            arrayOf(), "sn", false, false, false, false, false)
            .build(object : IUsbSerialReader.Stub() { override fun getSerial(p: String?) = "sn" })

    /** Plugs a USB device in, with the app's permission or not, announced as the system does (UsbReceiver hears it). */
    fun plugUsb(vendorId: Int, productId: Int, granted: Boolean = true): UsbDevice {
        val device = usbDevice(vendorId, productId)
        shadowOf(context.getSystemService(UsbManager::class.java)).addOrUpdateUsbDevice(device, granted)
        context.sendBroadcast(Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED).putExtra(UsbManager.EXTRA_DEVICE, device))
        return device
    }

    /** The face feature stored for a card's user in the seed data. */
    fun feature(card: String): ByteArray {
        val seed = JsonParser.parseReader(javaClass.getResourceAsStream("/lab-data.json")!!.reader()).asJsonObject
        val user = seed.getAsJsonArray("users").map { it.asJsonObject }.first { it.get("cardNum").asString == card }
        return Base64.getDecoder().decode(user.get("face").asString)
    }

    /**
     * An NV21 frame of the camera's preview size: a flat grey picture with a face whose 16 x 16
     * blocks hold the feature's bytes, so the face engine stand-in reads that feature from it.
     */
    fun faceFrame(camera: Camera, feature: ByteArray): ByteArray {
        val size = camera.parameters.previewSize
        val frame = ByteArray(size.width * size.height * 3 / 2) { 128.toByte() }
        val block = size.height / 32
        for (y in 0 until 16 * block) for (x in 0 until 16 * block) {
            frame[(y + block * 8) * size.width + x + block * 8] = feature[(y / block) * 16 + x / block]
        }
        return frame
    }

    /** Hands a frame to the preview callback of the camera that [screen]'s face helper opened. */
    fun feedFace(screen: Activity, feature: ByteArray) {
        val camera = field(field(field(screen, "faceEngineHelper"), "cameraHelper"), "mCamera") as Camera
        shadowOf(camera).invokePreviewCallback(faceFrame(camera, feature))
    }

    /** The screen [from] starts next (waiting for it), set up from its intent. */
    inline fun <reified T : Activity> next(from: Activity): T =
        Robolectric.buildActivity(T::class.java, started(from, T::class.java)).setup().get()

    /**
     * The weighing [caller] started for a result (SteelyardVideoActivity): the scale (USB, attached
     * now) shows [grams], the camera records, save (a return confirms the weight), the video
     * uploads, and the result goes back to [caller].
     */
    fun weigh(caller: Activity, grams: String) {
        val started = started(caller, SteelyardVideoActivity::class.java)
        attachVideoCamera()
        ShadowCamera.addCameraInfo(1, Camera.CameraInfo())
        shadowOf(context.getSystemService(UsbManager::class.java)).addOrUpdateUsbDevice(usbDevice(1027, 24577), true)
        WeighingScale.reset()
        WeighingScale.feed(grams)
        val video = Robolectric.buildActivity(SteelyardVideoActivity::class.java, started).setup().get()
        await { video.viewBinding.weighingValue.getTag(R.id.tag_join_weight) == grams }
        // The camera stand-in records nothing: the file the recorder writes to gets the video.
        (field(field(video, "mTakeVideoHelper"), "mOutMediaFile") as File).writeText("video")
        video.viewBinding.save.performClick()
        if (ModuleEnum.REVERT == started.getSerializableExtra("moduleEnum")) {
            ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.confirm).performClick()
        }
        await { video.isFinishing }
        shadowOf(caller).receiveResult(started, shadowOf(video).resultCode, shadowOf(video).resultIntent)
    }

    /** A private field's value, looked up in the object's class and its superclasses. */
    fun field(owner: Any, name: String): Any {
        var type: Class<*> = owner.javaClass
        while (type.declaredFields.none { it.name == name }) type = type.superclass
        return type.getDeclaredField(name).apply { isAccessible = true }.get(owner)!!
    }
}
