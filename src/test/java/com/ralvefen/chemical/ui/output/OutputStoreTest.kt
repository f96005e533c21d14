/*
 * Runs the out-stock flows against the stub server and checks both the screens and the server's
 * stock records. The tests take card 1001 from the out-stock entry to the chemical query list and
 * then through the cabinet lock (open, close, scan). They take card 1004 straight to the tag scan
 * screen. Each screen is built by next from the intent the previous one started, and results are
 * read from the latest dialog's views and from stock entries in Lab.server's data. Balancing an
 * item that is in use must end in OutputErrorDialog, whose confirm leads to RevertActivity, with
 * no loading dialog left showing.
 */
package com.ralvefen.chemical.ui.output

import android.app.Activity
import android.app.ProgressDialog
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.ralvefen.chemical.Lab
import com.ralvefen.chemical.R
import com.ralvefen.chemical.ui.MainActivity
import com.ralvefen.chemical.ui.common.ChemicalUnlockActivity
import com.ralvefen.chemical.ui.common.TagScanActivity
import com.ralvefen.chemical.ui.query.QueryChemicalsActivity
import com.ralvefen.chemical.ui.revert.RevertActivity
import com.rc.httpcore.vo.response.ChemicalBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class OutputStoreTest {
    @Before
    fun setUp() = Lab.start()

    /** Opens the screen that [from] started, with the intent it built. */
    private fun <T : Activity> next(from: Activity, type: Class<T>): ActivityController<T> =
        Robolectric.buildActivity(type, Lab.started(from, type)).setup()

    /**
     * Null when no dialog is shown or the latest one has no view with this id, so it can be polled
     * while a dialog is still on its way.
     */
    private fun dialogText(id: Int) = ShadowDialog.getLatestDialog()?.findViewById<TextView>(id)?.text?.toString()
    /**
     * Unlike dialogText this is not null-safe: it throws if no dialog is shown or the latest one
     * has no confirm button.
     */
    private fun confirm() = ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirm).performClick()
    /**
     * Looks through every dialog shown so far, so a loading dialog behind a later dialog still
     * counts.
     */
    private fun loadingLeft() = ShadowDialog.getShownDialogs().any { it is ProgressDialog && it.isShowing }
    /**
     * Reads the server's current stock entry with this id; first throws if no entry has it.
     */
    private fun stock(id: String) = Lab.server.data().getAsJsonArray("stock").map { it.asJsonObject }.first { it.get("id").asString == id }

    /** The card's user logged in taps the main screen's out-stock entry. */
    private fun outputMenu(card: String): MainActivity {
        Lab.login(card)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.viewBinding.outputStore.performClick()
        return main
    }

    /** A cabinet-lock user picks [name]'s newest item, balances it, opens and closes the lock and scans [tag]. */
    private fun balanceThroughLock(name: String, tag: String): Pair<ActivityController<OutputStoreActivity>, TagScanActivity> {
        // Card 1001 goes through the query list, and the search keyword narrows it to name.
        val list = next(outputMenu("1001"), QueryChemicalsActivity::class.java).get()
        list.viewBinding.keyword.setText(name)
        list.viewBinding.search.performClick()
        // Rows are bound only after the search result arrives, so the wait is on the first row's
        // name.
        Lab.await { list.viewBinding.recyclerView.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.chemicalName)?.text == name }
        list.viewBinding.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.detail).performClick()
        val output = next(list, OutputStoreActivity::class.java)
        output.get().viewBinding.balanceOutput.performClick()
        // Confirms the dialog the balance button raised; the test then waits for the lock-opened
        // message.
        confirm()
        Lab.await { dialogText(R.id.text) == "开锁成功" }
        // Three seconds of looper time pass after the message; after that, output is expected to
        // have started the unlock screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        val unlock = next(output.get(), ChemicalUnlockActivity::class.java).get()
        unlock.viewBinding.lock.performClick()
        Lab.await { dialogText(R.id.text) == "关锁成功" }
        // The same three-second pause follows the lock-closed message before the scan screen is
        // taken.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        val scan = next(unlock, TagScanActivity::class.java).get()
        // Swiping hands the tag to the scan screen; each caller checks for itself how the result
        // reaches output.
        Lab.swipe(scan, tag)
        return output to scan
    }

    @Test
    fun balanceThroughTheCabinetLock() {
        val (output, scan) = balanceThroughLock("氯化钠", "HX00000007")
        // OutputStoreActivity is singleTask: the scan screen's intent reaches the open one.
        output.newIntent(Lab.started(scan, OutputStoreActivity::class.java))
        assertEquals("出库成功", dialogText(R.id.text))
        assertEquals(View.VISIBLE, output.get().viewBinding.continueOutput.visibility)
        val item = stock("S07")
        // The balanced item's server record must carry status 2 and a lock log id.
        assertEquals("2", item.get("status").asString)
        assertTrue(item.get("lockLogId").asString.startsWith("LOG"))
    }

    @Test
    fun nullifyAScannedItem() {
        // Card 1004 reaches the scan screen directly, with no lock steps.
        val scan = next(outputMenu("1004"), TagScanActivity::class.java).get()
        Lab.swipe(scan, "HX00000006")
        val output = next(scan, OutputStoreActivity::class.java).get()
        output.viewBinding.nullifyOutput.performClick()
        // The nullify button first asks for confirmation with a warning that the action cannot be
        // undone.
        assertEquals("作废操作不可逆，不可恢复！确认作废？", dialogText(R.id.messageLine2))
        confirm()
        // Both the server's status change and the success dialog are awaited.
        Lab.await { "3" == stock("S06").get("status").asString && dialogText(R.id.text) == "出库成功" }
        // No loading dialog may still be showing once the request has ended.
        assertFalse(loadingLeft())
    }

    @Test
    fun anItemInUseLeadsToItsReturn() {
        val scan = next(outputMenu("1004"), TagScanActivity::class.java).get()
        Lab.swipe(scan, "HX00000008")
        val output = next(scan, OutputStoreActivity::class.java).get()
        output.viewBinding.balanceOutput.performClick()
        confirm()
        Lab.await { ShadowDialog.getLatestDialog() is OutputErrorDialog }
        // The error message names the in-use state.
        assertTrue(dialogText(R.id.message)!!.contains("领用中"))
        assertFalse(loadingLeft())
        // Confirming the error dialog opens the return screen for the same item, carrying its
        // current use record.
        confirm()
        val bean = next(output, RevertActivity::class.java).intent.getParcelableExtra<ChemicalBean>("chemicalBean")!!
        assertEquals("S08", bean.id)
        assertEquals("R02", bean.hxpUserecord.id)
        // The refused balance leaves the item's server status at 1.
        assertEquals("1", stock("S08").get("status").asString)
    }

    @Test
    fun anItemInUseRefusedAfterTheLock() {
        val (_, scan) = balanceThroughLock("硫酸铜", "HX00000008")
        // After the lock steps, the in-use tag is refused without output being handed a new
        // intent.
        Lab.await { ShadowDialog.getLatestDialog() is OutputErrorDialog }
        assertFalse(loadingLeft())
        confirm()
        // Here the return screen is started from the scan screen, not from output.
        assertEquals("S08", next(scan, RevertActivity::class.java).intent.getParcelableExtra<ChemicalBean>("chemicalBean")!!.id)
    }

    @Test
    fun aScanAfterTheInUseErrorWasCancelledIsHandled() {
        val (_, scan) = balanceThroughLock("硫酸铜", "HX00000008")
        Lab.await { ShadowDialog.getLatestDialog() is OutputErrorDialog }
        val refused = ShadowDialog.getLatestDialog()
        // Cancelling the error dialog and then idling must leave the scan screen ready for another
        // swipe.
        refused.findViewById<View>(R.id.cancel).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        Lab.swipe(scan, "HX00000008")
        // !== compares identity, so only a second, new error dialog ends the wait.
        Lab.await { ShadowDialog.getLatestDialog().let { it is OutputErrorDialog && it !== refused } }
    }
}
