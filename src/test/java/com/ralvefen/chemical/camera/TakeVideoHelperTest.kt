/*
 * Runs TakeVideoHelper under Robolectric against the camera Lab attaches, and watches what it
 * reports through OnMediaResultListener. One test moves the main looper's clock up to the
 * recording limit and checks the timeout flag. The other swaps in a MediaRecorder shadow whose
 * start throws, then stops the recording by hand and checks the errors. In both tests the listener
 * is registered before initCamera and capture, and results only appear once the clock is advanced.
 */
package com.ralvefen.chemical.camera

import android.content.Context
import android.media.MediaRecorder
import android.os.Looper
import android.view.TextureView
import androidx.test.core.app.ApplicationProvider
import com.ralvefen.chemical.Lab
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaRecorder
import java.time.Duration

/** A recorder that cannot start, as when the encoder is held by another recording. */
@Implements(MediaRecorder::class)
class ShadowUnstartableMediaRecorder : ShadowMediaRecorder() {
    /**
     * Robolectric calls this in place of MediaRecorder.start for a test that lists this shadow in
     * its Config. Every start then throws, and the message is part of the first error text the
     * second test expects.
     */
    @Implementation
    override fun start() {
        throw IllegalStateException("start failed")
    }
}

@RunWith(RobolectricTestRunner::class)
class TakeVideoHelperTest {

    @Test
    fun aRecordingStoppedByTheTimeLimitIsReportedAsTimedOut() {
        Lab.attachVideoCamera()
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Stays null until onMedia runs, so null after idling means nothing has been reported yet.
        var timedOut: Boolean? = null
        TakeVideoHelper(context, TextureView(context), 0).apply {
            registerMediaResultListener(object : OnMediaResultListener {
                override fun onError(message: String) {}
                override fun onMedia(filepath: String, mediaType: MediaType, timeout: Boolean) {
                    timedOut = timeout
                }
            })
            initCamera()
            capture()
        }

        // Advancing 119 s and then 1 s brackets the limit: nothing is reported at 119 s, and the
        // timeout result arrives by 120 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(119))
        assertEquals(null, timedOut)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(true, timedOut)
    }

    @Test
    @Config(shadows = [ShadowUnstartableMediaRecorder::class])
    fun aRecordingThatCouldNotStartReportsNoVideo() {
        Lab.attachVideoCamera()
        val context = ApplicationProvider.getApplicationContext<Context>()
        var media: String? = null
        val errors = mutableListOf<String>()
        val helper = TakeVideoHelper(context, TextureView(context), 0).apply {
            registerMediaResultListener(object : OnMediaResultListener {
                override fun onError(message: String) {
                    errors += message
                }
                override fun onMedia(filepath: String, mediaType: MediaType, timeout: Boolean) {
                    media = filepath
                }
            })
            initCamera()
            capture()
        }

        // 121 s takes the clock past the 120 s limit seen in the first test, so a timer left
        // running after the failed start would have reported a video by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121))
        // After the failed start, stopping reports an error rather than a video; errors holds both
        // messages in order, start first and then stop.
        helper.stopRecording()
        assertEquals(null, media)
        assertEquals(listOf("start MediaRecorder: start failed", "stop MediaRecorder: not recording"), errors)
    }
}
