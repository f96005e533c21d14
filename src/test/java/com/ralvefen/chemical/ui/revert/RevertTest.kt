/*
 * Drives the chemical return flow under Robolectric against the stub lab server, which Lab starts
 * fresh before each test. scanScreen logs a card in and goes from the main screen to the tag scan
 * screen. Each test then swipes a tag and follows the screens that Lab.next hands back. It checks
 * the amounts shown and, in the first test, the records the server holds afterwards. All amounts
 * come from use record R01 and its 120g bottle.
 */
package com.ralvefen.chemical.ui.revert

import android.content.Intent
import android.widget.TextView
import com.ralvefen.chemical.Lab
import com.ralvefen.chemical.R
import com.ralvefen.chemical.ui.MainActivity
import com.ralvefen.chemical.ui.common.ChemicalUnlockActivity
import com.ralvefen.chemical.ui.common.TagScanActivity
import com.rc.httpcore.vo.response.ChemicalBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class RevertTest {
    @Before
    fun setUp() {
        Lab.start()
    }

    /** Main's revert (logged in with [card]) opens the scan screen. */
    private fun scanScreen(card: String): TagScanActivity {
        Lab.login(card)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The revert button's click starts the scan screen, and Lab.next returns it as a live
        // activity.
        main.viewBinding.revert.performClick()
        return Lab.next<TagScanActivity>(main)
    }

    @Test
    fun returnWeighsOpensTheLockSavesAndShowsTheAmounts() {
        val scan = scanScreen("1001")
        Lab.swipe(scan, "HX00000002")
        val revert = Lab.next<RevertActivity>(scan)
        // Use record R01: 515.5g taken in its 120g bottle.
        assertEquals("395.5g", revert.viewBinding.useSuttle.text.toString())
        revert.viewBinding.save.performClick()
        // Weighs 130.1g with the bottle. Less the 120g tare, that leaves 10.1g, the net weight the
        // unlock screen shows.
        Lab.weigh(revert, "130.1")
        val unlock = Lab.next<ChemicalUnlockActivity>(revert)
        assertEquals("化学品净重：10.1g", unlock.viewBinding.suttleWeight.text.toString())
        unlock.viewBinding.lock.performClick()
        Lab.await { unlock.isFinishing }
        // Closing the lock finishes the unlock screen, but Robolectric does not deliver its
        // result. The test hands it back by hand, and that result moves the return screen on to
        // the completed screen.
        shadowOf(revert).receiveResult(unlock.intent, shadowOf(unlock).resultCode, shadowOf(unlock).resultIntent)
        val completed = Lab.next<RevertCompletedActivity>(revert)

        val data = Lab.server.data()
        // The return updates R01 in place: returnStockNum holds the gross 130.1, useStatus is 1,
        // and the record points at the newest lock log.
        val record = data.getAsJsonArray("userecords").map { it.asJsonObject }.first { it["id"].asString == "R01" }
        assertEquals("130.1", record["returnStockNum"].asString)
        assertEquals("1", record["useStatus"].asString)
        assertEquals(data.getAsJsonArray("lockLogs").last().asJsonObject["lockLogId"], record["lockLogId"])
        val stock = data.getAsJsonArray("stock").map { it.asJsonObject }.first { it["id"].asString == "S02" }
        // S02's stock now holds only the net 10.1g, which is the returned weight less the bottle.
        assertEquals("10.1", stock["suttle"].asString)
        // The completed screen's amount views appear only after it loads, so the test waits for
        // useSuttle before reading any of them.
        Lab.await { completed.findViewById<TextView>(R.id.useSuttle) != null }
        assertEquals("10.1g", completed.findViewById<TextView>(R.id.suttle).text.toString())
        // lossAmount repeats the 395.5g taken, and useSuttle is what was used: 395.5 − 10.1 =
        // 385.4g.
        assertEquals("395.5g", completed.findViewById<TextView>(R.id.lossAmount).text.toString())
        assertEquals("385.4g", completed.findViewById<TextView>(R.id.useSuttle).text.toString())
    }

    @Test
    fun aGramChemicalWithNoTareShowsTheReturnedAmountsFromZero() {
        val scan = scanScreen("1001")
        Lab.swipe(scan, "HX00000002")
        // Takes the bean the scan screen passes to RevertActivity and edits it, so the completed
        // screen can be built directly without weighing.
        val bean = Lab.started(scan, RevertActivity::class.java).getParcelableExtra<ChemicalBean>("chemicalBean")!!
        bean.tare = null
        bean.returnStockNum = "130.1"
        val completed = Robolectric.buildActivity(RevertCompletedActivity::class.java,
            Intent(Lab.context, RevertCompletedActivity::class.java).putExtra("chemicalBean", bean)).setup().get()
        Lab.await { completed.findViewById<TextView>(R.id.useSuttle) != null }
        // With tare null nothing is subtracted. suttle is the 130.1g as weighed and lossAmount is
        // the full 515.5g taken, so useSuttle is 515.5 − 130.1 = 385.4g, the same as with the
        // bottle.
        assertEquals("130.1g", completed.findViewById<TextView>(R.id.suttle).text.toString())
        assertEquals("515.5g", completed.findViewById<TextView>(R.id.lossAmount).text.toString())
        assertEquals("385.4g", completed.findViewById<TextView>(R.id.useSuttle).text.toString())
    }

    @Test
    fun aTagWithNoUseRecordShowsTheRefusal() {
        val scan = scanScreen("1004")
        // Card 1004 has no use record for the chemical on this tag, so the scan shows a refusal
        // toast and starts no screen.
        Lab.swipe(scan, "HX00000001")
        Lab.await { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("无水乙醇没有领用记录，无需归还", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(scan).nextStartedActivity)
    }
}
