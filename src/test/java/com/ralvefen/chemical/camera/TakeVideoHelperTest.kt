package com.ralvefen.chemical.camera

import android.content.Context
import android.os.Looper
import android.view.TextureView
import androidx.test.core.app.ApplicationProvider
import com.ralvefen.chemical.Lab
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TakeVideoHelperTest {

    @Test
    fun aRecordingStoppedByTheTimeLimitIsReportedAsTimedOut() {
        Lab.attachVideoCamera()
        val context = ApplicationProvider.getApplicationContext<Context>()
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

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(119))
        assertEquals(null, timedOut)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(true, timedOut)
    }
}
