/*
 * Drives the alarm-record screens end to end under Robolectric, from the main screen through the
 * alarm list to each alarm's detail screen. Each next screen is built by hand from the intent that
 * the shadow of the previous activity recorded. The detail helper opens a row and saves its intent
 * in started, and the list later needs that intent to receive the detail's result, so detail must
 * run before receiveResult. The test sets a pending SMS alarm to handled, saves it to Lab.server,
 * and checks that the other rows show no save button and open no picker.
 */
package com.ralvefen.chemical.ui.waring

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.ralvefen.chemical.Lab
import com.ralvefen.chemical.R
import com.ralvefen.chemical.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class WaringRecordTest {

    /**
     * Intent of the detail screen last started for a result by the list, which receiveResult needs
     * to answer that same request; it is unset until detail first runs.
     */
    private lateinit var started: Intent

    private fun detail(list: WaringRecordActivity, position: Int): WaringDetailActivity {
        val rv = list.viewBinding.recyclerView
        // findViewHolderForAdapterPosition gives null until the RecyclerView has laid out that
        // row, so the click must wait for the holder.
        Lab.await { rv.findViewHolderForAdapterPosition(position) != null }
        rv.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        // Robolectric only records the started activity, so its intent is taken from the shadow
        // and the detail activity is built from it.
        started = shadowOf(list).nextStartedActivityForResult.intent
        val detail = Robolectric.buildActivity(WaringDetailActivity::class.java, started).setup().get()
        Lab.await { detail.viewBinding.alarmContent.text.isNotEmpty() }
        return detail
    }

    /**
     * Null while the row is not laid out, which keeps the await on the status waiting instead of
     * failing.
     */
    private fun status(list: WaringRecordActivity, position: Int) = list.viewBinding.recyclerView
        .findViewHolderForAdapterPosition(position)?.itemView?.findViewById<TextView>(R.id.handlingStatus)?.text?.toString()

    @Test
    fun pendingSmsAlarmIsHandledAndSaved() {
        Lab.start()
        Lab.login("1001")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.viewBinding.waringRecord.performClick()
        val list = Robolectric.buildActivity(WaringRecordActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // The page text shows all four alarms loaded on one page before rows 0 to 3 are opened.
        Lab.await { list.viewBinding.pageInfo.text.toString() == "当前第 1 页 共1页 共4条记录" }

        val pending = detail(list, 0)
        assertEquals("1号试剂柜上柜门未关闭超过10分钟", pending.viewBinding.alarmContent.text.toString())
        assertEquals("13800000001,13800000002", pending.viewBinding.waringMsgPhone.text.toString())
        assertEquals(View.VISIBLE, pending.viewBinding.save.visibility)
        pending.viewBinding.handlingStatus.performClick()
        val picker = ShadowDialog.getLatestDialog() as AlertDialog
        shadowOf(picker.listView).performItemClick(1)
        assertEquals("已处理", pending.viewBinding.handlingStatus.text.toString())
        pending.viewBinding.save.performClick()
        Lab.await { pending.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(pending).resultCode)
        val saved = Lab.server.data().getAsJsonArray("alarms").map { it.asJsonObject }.first { it["id"].asString == "A01" }
        // Item 1 of the picker shows as 已处理 and is stored on the server as handlingStatus "2".
        assertEquals("2", saved["handlingStatus"].asString)
        // The list gets the detail's result only through this call, which lets it refresh row 0.
        shadowOf(list).receiveResult(started, Activity.RESULT_OK, null)
        Lab.await { status(list, 0) == "已处理" }

        for (position in 1..3) { // handled already, platform alarm, sound-and-light alarm
            val other = detail(list, position)
            assertEquals(View.GONE, other.viewBinding.save.visibility)
            // If the latest dialog is still the same after the click, the status click opened no
            // picker on this row.
            val shown = ShadowDialog.getLatestDialog()
            other.viewBinding.handlingStatus.performClick()
            assertSame(shown, ShadowDialog.getLatestDialog())
        }
    }
}
