package com.ralvefen.chemical

import android.content.Context
import android.hardware.Camera
import android.media.CamcorderProfile
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.ralvefen.chemical.common.CommonUtils
import com.ralvefen.chemical.common.Constants
import com.ralvefen.chemical.sp.EnvConfig
import com.ralvefen.chemical.sp.EnvSp
import com.rc.httpcore.client.ApiRepository
import com.rc.httpcore.config.ConfigCore
import com.rc.httpcore.config.ConfigFactory
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamcorderProfile
import org.robolectric.shadows.ShadowCamera
import stubserver.LabServer
import java.time.Duration

/**
 * Test rig: the lab backend stand-in on this machine, the env saved the way the settings screen
 * saves it and read the way the app's start reads it, and a login that leaves the token set.
 */
object TestLab {

    fun start(): LabServer {
        val lab = LabServer.start(0)
        val app = ApplicationProvider.getApplicationContext<Context>()
        val baseUrl = "http://127.0.0.1:${lab.port()}/labSystem/"
        EnvSp.saveEnv(app, EnvConfig(baseUrl, null, null, null, null, null, Constants.NetExtra.API_VERSION))
        val env = EnvSp.loadEnv(app)!!
        ConfigCore.initConfig(ConfigFactory.buildDebugConfig, env.baseUrl, env.apiVersion)
        var loggedIn = false
        ApiRepository.learnLogin("1001", CommonUtils.getAndroidId()).subscribe { loggedIn = true }
        idleUntil { loggedIn }
        return lab
    }

    /** A back camera with id 0 that can record in high quality. */
    fun attachCamera() {
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_HIGH,
            ShadowCamcorderProfile.createProfile(30, CamcorderProfile.QUALITY_HIGH, 2, 2, 8000000, 30, 1280, 720, 3, 96000, 44100, 1))
    }

    /** Runs the main looper, whose clock moves on, while other threads (HTTP, serial) answer. */
    fun idleUntil(condition: () -> Boolean) {
        repeat(1000) {
            if (condition()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(5)
        }
        throw AssertionError("timed out")
    }
}
