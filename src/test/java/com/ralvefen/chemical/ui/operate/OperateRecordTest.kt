/*
 * Checks the operation-record screen's use and return tabs against stub data. Three uses are first
 * saved through ApiRepository; then main's record entry opens the screen, and the test reads rows,
 * status colours and paging. With the three added uses, the use tab holds 8 records over 2 pages,
 * so the server data held 5 before; the return tab holds 3. Every row read waits for its view
 * holder to exist, because rows are bound only after a page has loaded.
 */
package com.ralvefen.chemical.ui.operate

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.ralvefen.chemical.Lab
import com.ralvefen.chemical.R
import com.ralvefen.chemical.ui.MainActivity
import com.rc.httpcore.client.ApiRepository
import com.rc.httpcore.vo.request.UseReq
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OperateRecordTest {

    @Test
    fun useAndReturnTabsListTheirRecords() {
        // There is no @Before here; the test starts Lab and logs in as 1001 itself.
        Lab.start()
        Lab.login("1001")
        for (stock in listOf("S01", "S03", "S06")) { // three more uses, as the use screen saves them
            var saved = false
            // Each save is awaited before the next, and an error rethrows, so all three uses exist
            // before the screen loads.
            ApiRepository.addUserecord(UseReq().apply { id = stock; collectStockNum = "500.0" }).subscribe({ saved = true }, { throw it })
            Lab.await { saved }
        }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.viewBinding.operateRecord.performClick()
        // The screen is built from the intent main started on the click.
        val screen = Robolectric.buildActivity(OperateRecordActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val b = screen.viewBinding
        // Waits until the row at position is bound, then returns its TextView with the given id.
        fun row(position: Int, id: Int): TextView {
            Lab.await { b.recyclerView.findViewHolderForAdapterPosition(position) != null }
            return b.recyclerView.findViewHolderForAdapterPosition(position)!!.itemView.findViewById(id)
        }

        Lab.await { b.pageInfo.text.toString() == "当前第 1 页 共2页 共8条记录" }
        // The use tab is selected on opening: its list header shows and the return header is
        // hidden.
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(b.listHeaderUse.visibility, b.listHeaderRevert.visibility))
        // On the first of two pages only the next button shows.
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(b.pagePrev.visibility, b.pageNext.visibility))
        // newest first: the three new uses, then 硫酸铜 overdue
        assertEquals("领用中", row(0, R.id.useStatus).text.toString())
        // An in-use status keeps the dark text colour, while overdue rows turn red and returned
        // rows blue below.
        assertEquals(Color.parseColor("#FF333333"), row(0, R.id.useStatus).currentTextColor)
        assertEquals("硫酸铜", row(3, R.id.chemicalName).text.toString())
        assertEquals("300.0g", row(3, R.id.collectStockNum).text.toString())
        assertEquals("已超期", row(3, R.id.useStatus).text.toString())
        assertEquals(Color.parseColor("#FFFF3131"), row(3, R.id.useStatus).currentTextColor)
        b.pageNext.performClick()
        Lab.await { b.pageInfo.text.toString() == "当前第 2 页 共2页 共8条记录" }
        assertEquals("2025-03-10 08:00:00", row(0, R.id.collectTime).text.toString())
        // Page 2's first row is a returned record.
        assertEquals("已归还", row(0, R.id.useStatus).text.toString())
        assertEquals(Color.parseColor("#FF2296FB"), row(0, R.id.useStatus).currentTextColor)

        // Switching to the return tab reloads from page 1 with its own 3 records and swaps the
        // list headers.
        b.tagRevert.performClick()
        Lab.await { b.pageInfo.text.toString() == "当前第 1 页 共1页 共3条记录" }
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(b.listHeaderUse.visibility, b.listHeaderRevert.visibility))
        assertEquals("2号易燃品柜", row(0, R.id.cabinetName).text.toString())
        assertEquals("HX-001", row(0, R.id.chemicalNum).text.toString())
        assertEquals("345.0g / 330.0g", row(2, R.id.returnStockNum).text.toString())
        // The used amount matches the difference of the two weights above: 345.0 − 330.0 = 15.0 g.
        assertEquals("15.0g", row(2, R.id.useStockNum).text.toString())
        assertEquals("2025-03-13 18:00:00", row(2, R.id.returnTime).text.toString())
    }
}
