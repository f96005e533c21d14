/*
 * Tests two flows of the weighing screen with a video recorder. The return flow goes from
 * RevertActivity through SteelyardVideoActivity, with a typed weight, a video upload and the
 * stored record. The second test checks how often the scale is read across a pause and resume.
 * ShadowFileMediaRecorder writes a file when recording stops, so there is something to upload. The
 * USB scale is added through the shadow UsbManager with permission granted, and WeighingScale.feed
 * supplies the values it reads.
 */
package com.ralvefen.chemical.ui.common

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.hardware.usb.UsbManager
import android.media.MediaRecorder
import android.os.SystemClock
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.hoho.android.usbserial.driver.WeighingScale
import com.ralvefen.chemical.R
import com.ralvefen.chemical.Lab
import com.ralvefen.chemical.ui.revert.RevertActivity
import com.rc.httpcore.client.ApiRepository
import com.rc.httpcore.vo.request.TagCodeReq
import com.rc.httpcore.vo.response.ChemicalBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaRecorder
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Camera stand-in: the recorder leaves a file at the path it was given when it stops. */
@Implements(MediaRecorder::class)
class ShadowFileMediaRecorder : ShadowMediaRecorder() {
    @Implementation
    override fun stop() {
        // super.stop keeps the shadow's own state change, and the file goes to outputPath, the
        // path the app gave the recorder.
        super.stop()
        File(outputPath).writeText("weighing video")
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFileMediaRecorder::class])
class SteelyardVideoActivityTest {

    @Test
    fun returnWeighsTakesATypedWeightUploadsTheVideoAndHandsAllBack() {
        Lab.start()
        Lab.login("1004")
        Lab.attachVideoCamera()
        val usbManager = ApplicationProvider.getApplicationContext<Context>().getSystemService(UsbManager::class.java)
        // true marks permission as already granted for the added device.
        shadowOf(usbManager).addOrUpdateUsbDevice(Lab.usbDevice(1027, 24577), true)
        var bean: ChemicalBean? = null
        // The query completes asynchronously, so the next line waits up to 30 s for bean.
        ApiRepository.queryByUserecord(TagCodeReq().apply { id = "S02" }).subscribe { bean = it }
        Lab.await(30_000) { bean != null }

        val revert = Robolectric.buildActivity(RevertActivity::class.java, Intent().putExtra("chemicalBean", bean)).setup().get()
        // save starts the weighing screen for a result, which is captured next so its intent can
        // start the real activity.
        revert.findViewById<View>(R.id.save).performClick()
        val started = shadowOf(revert).nextStartedActivityForResult
        val video = Robolectric.buildActivity(SteelyardVideoActivity::class.java, started.intent).setup().get()
        val value = video.findViewById<TextView>(R.id.weighingValue)
        // The fed value appears on screen with a g suffix.
        WeighingScale.feed("500.5")
        Lab.await(30_000) { value.text.toString() == "500.5g" }

        // Clicking the shown weight opens the input dialog for a typed value.
        value.performClick()
        val input = ShadowDialog.getLatestDialog()
        // Zero is refused with a toast, and the same dialog then takes the next try.
        input.findViewById<EditText>(R.id.input).setText("0")
        input.findViewById<View>(R.id.confirm).performClick()
        assertEquals("请输入有效的重量！", ShadowToast.getTextOfLatestToast())
        input.findViewById<EditText>(R.id.input).setText("505.5")
        input.findViewById<View>(R.id.confirm).performClick()
        assertEquals("505.5g", value.text.toString())

        video.findViewById<View>(R.id.save).performClick()
        // save asks for confirmation in a dialog before the upload starts.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirm).performClick()
        Lab.await(30_000) { video.isFinishing }
        val result = shadowOf(video).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(video).resultCode)
        assertEquals("505.5", result.getStringExtra("weight"))
        // A typed weight marks the result with the manual join type.
        assertEquals(SteelyardVideoActivity.JOIN_TYPE_MANUAL, result.getStringExtra("joinType"))
        val url = result.getStringExtra("remoteFileUrl")!!
        // The upload went to the local server, whose address the returned file URL starts with.
        assertTrue(url, url.startsWith("http://127.0.0.1:${Lab.server.port()}/"))

        // Handing the result back to RevertActivity completes the return; record R01 on the server
        // must then hold the typed weight and the video URL.
        shadowOf(revert).receiveResult(started.intent, Activity.RESULT_OK, result)
        Lab.await(30_000) { revert.isFinishing }
        val record = Lab.server.data().getAsJsonArray("userecords").map { it.asJsonObject }.first { it["id"].asString == "R01" }
        assertEquals("505.5", record["returnStockNum"].asString)
        assertEquals(url, record["returnVideo"].asString)
    }

    @Test
    fun aQuickPauseAndResumeWhileWeighingKeepsOneReadEachSecond() {
        Lab.start()
        Lab.attachVideoCamera()
        val usbManager = ApplicationProvider.getApplicationContext<Context>().getSystemService(UsbManager::class.java)
        shadowOf(usbManager).addOrUpdateUsbDevice(Lab.usbDevice(1027, 24577), true)
        // reset clears weights left over from other tests, so the first read gets 1.
        WeighingScale.reset()
        // Each read takes the next weight, so the weight shown counts the reads.
        WeighingScale.feed(*Array(100) { "${it + 1}" })
        val screen = Robolectric.buildActivity(SteelyardVideoActivity::class.java,
            Intent().putExtra("moduleEnum", ModuleEnum.INPUT_STORE)).setup()
        val value = screen.get().viewBinding.weighingValue
        // Waits for the first read, which shows up in the join-weight tag as "1.0".
        Lab.await { value.getTag(R.id.tag_join_weight) == "1.0" }

        // A quick pause and resume; if this started a second reading loop, the count over 10 s
        // would go above ten.
        screen.pause().resume()
        val end = SystemClock.uptimeMillis() + 10_000
        Lab.await { SystemClock.uptimeMillis() >= end }

        // The weight in the tag equals the number of reads so far, and minus one drops the read
        // before the pause; for example, "8.0" means 7 reads in the 10 s.
        val reads = (value.getTag(R.id.tag_join_weight) as String).toDouble().toInt() - 1
        // The weights not read are taken off, so the other case's scale shows its own.
        screen.pause()
        WeighingScale.reset()
        // Between 1 and 10 reads in 10 s allows for timing slack but not a doubled rate.
        assertTrue("$reads reads in 10 s", reads in 1..10)
    }
}
