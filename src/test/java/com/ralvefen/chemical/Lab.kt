package com.ralvefen.chemical

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.hardware.Camera
import android.hardware.usb.IUsbSerialReader
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.media.CamcorderProfile
import android.media.MediaRecorder
import android.os.Looper
import android.view.KeyEvent
import androidx.test.core.app.ApplicationProvider
import androidx.test.platform.app.InstrumentationRegistry
import com.google.gson.JsonParser
import com.ralvefen.chemical.common.CommonUtils
import com.ralvefen.chemical.common.Constants
import com.ralvefen.chemical.sp.EnvConfig
import com.ralvefen.chemical.sp.EnvSp
import com.rc.httpcore.client.ApiRepository
import com.rc.httpcore.config.ConfigCore
import com.rc.httpcore.config.ConfigFactory
import com.rc.httpcore.vo.response.LearnLoginVo
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamcorderProfile
import org.robolectric.shadows.ShadowCamera
import stubserver.LabServer
import java.io.File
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

    /** Starts a backend with the seed data and saves and applies the env that points at it. */
    fun start(mqttUri: String = "tcp://127.0.0.1:1") {
        if (::server.isInitialized) server.stop()
        server = LabServer.start(0)
        // A fresh backend knows no login: nobody is logged in, whatever an earlier test left.
        ChemicalApp.sLearnLoginVo = null
        EnvSp.saveEnv(context, EnvConfig(baseUrl, null, mqttUri, "lab", "lab", "admin@098&", Constants.NetExtra.API_VERSION))
        val env = EnvSp.loadEnv(context)
        val config = ConfigFactory.buildDebugConfig
        Constants.MqttConfig.initMqttConfig(config, env)
        ConfigCore.initConfig(config, env?.baseUrl, env?.apiVersion ?: Constants.NetExtra.API_VERSION)
        // A touch-screen kiosk: no button holds the focus, so a reader's Enter clicks nothing.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true)
    }

    /** The next screen of class [cls] that the app starts; screens started before it are passed over. */
    fun started(cls: Class<out Activity>): Intent {
        val app = shadowOf(ApplicationProvider.getApplicationContext<Application>())
        var intent: Intent? = null
        await { generateSequence { app.nextStartedActivity }.firstOrNull { it.component?.className == cls.name }.also { intent = it } != null }
        return intent!!
    }

    /** Runs the main looper and its clock until [done] holds; answers arrive on Rx's io threads. */
    fun await(timeoutMs: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(5)
        }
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

    /** The cameras with the back camera's recording profile, so the weighing screens can record video. */
    fun videoCamera() {
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo())
        ShadowCamera.addCameraInfo(1, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_FRONT })
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_HIGH, ShadowCamcorderProfile.createProfile(
            120, CamcorderProfile.QUALITY_HIGH, 2, 2, 8_000_000, 30, 1280, 720, 3, 96_000, 48_000, 1))
    }

    /** What the video camera recorded on [screen] (a weighing screen), written where its recorder writes. */
    fun film(screen: Activity, video: ByteArray) {
        val recorder = field(field(screen, "mTakeVideoHelper"), "mRecorder") as MediaRecorder
        File(shadowOf(recorder).outputPath).writeBytes(video)
    }

    /** Plugs a USB device in, with the app's permission or not, announced as the system does (UsbReceiver hears it). */
    fun plugUsb(vendorId: Int, productId: Int, granted: Boolean = true): UsbDevice {
        val device = UsbDevice.Builder("/dev/bus/usb/$vendorId/$productId", vendorId, productId, 0, 0, 0, "m", "p", "1",
            arrayOf(), "sn", false, false, false, false, false)
            .build(object : IUsbSerialReader.Stub() { override fun getSerial(p: String?) = "sn" })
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

    /** A private field's value, looked up in the object's class and its superclasses. */
    fun field(owner: Any, name: String): Any {
        var type: Class<*> = owner.javaClass
        while (type.declaredFields.none { it.name == name }) type = type.superclass
        return type.getDeclaredField(name).apply { isAccessible = true }.get(owner)!!
    }
}
