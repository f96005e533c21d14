/*
 * Covers taking a chemical out of stock. The path runs from the main screen's use button through
 * the stock picker, then to whichever of lock, two-person check, tag scan and weighing each user
 * and stock calls for. pick walks to UseActivity for a given card and stock id, and the tests
 * follow the screens from there. The first test checks what the stub server stored and the amounts
 * UseActivity shows afterwards. Cards 1001 and 1004 take different routes: 1001 is sent to the
 * lock screen before scanning, while 1004 goes straight to the scan.
 */
package com.ralvefen.chemical.ui.use

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvefen.chemical.Lab
import com.ralvefen.chemical.R
import com.ralvefen.chemical.ui.MainActivity
import com.ralvefen.chemical.ui.common.ChemicalUnlockActivity
import com.ralvefen.chemical.ui.common.TagScanActivity
import com.ralvefen.chemical.ui.query.QueryChemicalsActivity
import com.ralvefen.chemical.ui.query.QueryChemicalsAdapter
import com.ralvefen.chemical.ui.unlock.SelectAuthMethodActivity
import com.rc.httpcore.vo.response.ChemicalBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class UseTest {
    @Before
    fun setUp() {
        Lab.start()
    }

    /** Main's use (logged in with [card]) opens the stock picker; the stock item's "确认" opens UseActivity. */
    private fun pick(card: String, stockId: String): UseActivity {
        Lab.login(card)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.viewBinding.use.performClick()
        val picker = Lab.next<QueryChemicalsActivity>(main)
        val list = picker.findViewById<RecyclerView>(R.id.recyclerView)
        // The picker loads stock asynchronously. The test waits for the item in the adapter's
        // data, then scrolls to it and waits again for its row to be laid out before clicking.
        Lab.await { (list.adapter as QueryChemicalsAdapter).data.any { it.id == stockId } }
        val row = (list.adapter as QueryChemicalsAdapter).data.indexOfFirst { it.id == stockId }
        list.scrollToPosition(row)
        Lab.await { list.findViewHolderForAdapterPosition(row) != null }
        list.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<View>(R.id.detail).performClick()
        return Lab.next<UseActivity>(picker)
    }

    @Test
    fun useOpensTheLockScansWeighsAndShowsTheAmounts() {
        val use = pick("1001", "S01")
        use.viewBinding.save.performClick()
        // For card 1001 and S01, saving opens the lock screen first, and its lock button moves on
        // to the tag scan.
        val unlock = Lab.next<ChemicalUnlockActivity>(use)
        unlock.viewBinding.lock.performClick()
        val scan = Lab.next<TagScanActivity>(unlock)
        Lab.swipe(scan, "HX00000001")
        val weighing = Lab.next<UseWeightActivity>(scan)
        weighing.viewBinding.save.performClick()
        Lab.weigh(weighing, "480.5")
        // The weighing screen finishes after 480.5g is entered, and by then the server holds the
        // new use record.
        Lab.await { weighing.isFinishing }

        val data = Lab.server.data()
        val record = data.getAsJsonArray("userecords").last().asJsonObject
        val lockLog = data.getAsJsonArray("lockLogs").last().asJsonObject
        assertEquals("S01", record["stockId"].asString)
        assertEquals("480.5", record["collectStockNum"].asString)
        // useStatus 0 is the state a new use record has; a return sets it to 1, as the revert test
        // checks.
        assertEquals("0", record["useStatus"].asString)
        assertEquals(lockLog["lockLogId"], record["lockLogId"])
        // The lock log tied to the record already has its closeTime set.
        assertFalse(lockLog["closeTime"].isJsonNull)
        // 480.5g taken less the 120g bottle; the stock held 400g.
        assertEquals("360.5g", use.findViewById<TextView>(R.id.useSuttle).text.toString())
        assertEquals("39.5g", use.findViewById<TextView>(R.id.lossAmount).text.toString())
        assertEquals(View.VISIBLE, use.viewBinding.continueUse.visibility)
    }

    @Test
    fun aWrongTagIsRefusedAndRescanAcceptsTheRightOne() {
        val use = pick("1004", "S03")
        // For card 1004 and S03, saving goes straight to the scan with no lock screen.
        use.viewBinding.save.performClick()
        val scan = Lab.next<TagScanActivity>(use)
        // HX00000001 is S01's tag, not S03's, so the scan shows UseVerifyFailDialog, and in this
        // route its reopenLock button is hidden.
        Lab.swipe(scan, "HX00000001")
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(UseVerifyFailDialog::class.java, dialog.javaClass)
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.reopenLock).visibility)
        // Rescan keeps the same scan screen, and the right tag HX00000003 goes on to weighing for
        // S03.
        dialog.findViewById<View>(R.id.rescan).performClick()
        Lab.swipe(scan, "HX00000003")
        val weighing = Lab.next<UseWeightActivity>(scan)
        assertEquals("S03", weighing.intent.getParcelableExtra<ChemicalBean>("chemicalBean")!!.id)
    }

    @Test
    fun aReusedScanScreenChecksTheChemicalOfItsNewIntent() {
        val first = pick("1004", "S03")
        first.viewBinding.save.performClick()
        // The scan screen is built from the first use's start intent and kept alive. The second
        // use only delivers its intent to that screen.
        val scan = Robolectric.buildActivity(TagScanActivity::class.java, Lab.started(first, TagScanActivity::class.java)).setup()
        val second = pick("1004", "S01")
        second.viewBinding.save.performClick()
        // TagScanActivity is singleTask: the second use's intent reaches the open scan screen.
        scan.newIntent(Lab.started(second, TagScanActivity::class.java))
        // The swiped tag belongs to S01, the second intent's chemical. It passes the check and the
        // weighing screen starts for S01 rather than S03.
        Lab.swipe(scan.get(), "HX00000001")
        assertNull(ShadowDialog.getLatestDialog() as? UseVerifyFailDialog)
        assertEquals("S01", Lab.next<UseWeightActivity>(scan.get()).intent.getParcelableExtra<ChemicalBean>("chemicalBean")!!.id)
    }

    @Test
    fun twoPersonAuthenticationComesFirstWhenTheClassifyAsksForIt() {
        val use = pick("1004", "S04")
        use.viewBinding.save.performClick()
        // For S04, saving starts SelectAuthMethodActivity with lockType 3 and nothing else until
        // that check returns.
        val auth = shadowOf(use).nextStartedActivity
        assertEquals(SelectAuthMethodActivity::class.java.name, auth.component!!.className)
        assertEquals("3", auth.getStringExtra("lockType"))
        assertNull(shadowOf(use).peekNextStartedActivity())
        // The auth result's joinOneUser and joinTwoUser reach the scan screen as oneUser and
        // twoUser.
        shadowOf(use).receiveResult(auth, Activity.RESULT_OK, Intent()
            .putExtra("auth_result", true).putExtra("joinOneUser", "U02").putExtra("joinTwoUser", "U03"))
        val scan = shadowOf(use).nextStartedActivity
        assertEquals(TagScanActivity::class.java.name, scan.component!!.className)
        assertEquals("U02", scan.getStringExtra("oneUser"))
        assertEquals("U03", scan.getStringExtra("twoUser"))
    }
}
