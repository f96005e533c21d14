/*
 * Covers the tag screens reached from the main screen's tag management button: reprinting a
 * chemical's QR label, replacing its RFID tag by scanning, and entering an air bottle tag and
 * printing its label. setUp starts the stub server, clears the label printer's record of printed
 * labels and leaves types on SelectTagTypeActivity. openRow, confirm and dialogText then drive the
 * stock list and the dialog each step shows. Printing is refused until a USB printer is plugged
 * in, so the print tests try once before and once after.
 */
package com.ralvefen.chemical.ui.tag

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.view.children
import com.print.usbprint.util.LabelPrinter
import com.ralvefen.chemical.Lab
import com.ralvefen.chemical.R
import com.ralvefen.chemical.ui.MainActivity
import com.ralvefen.chemical.ui.common.TagScanActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class TagManagementTest {
    private lateinit var types: SelectTagTypeActivity

    @Before
    fun setUp() {
        Lab.start()
        // Cleared for each test so that single() on the printed labels sees only this test's
        // label.
        LabelPrinter.reset()
        Lab.login("1001")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.viewBinding.tagManagement.performClick()
        types = Lab.next(main)
    }

    @Test
    fun qrLabelIsReprintedOnlyWithThePrinterAttached() {
        val row = openRow("盐酸")
        row.findViewById<View>(R.id.print_qrcode).performClick()
        // The reprint dialog names the stock's QR number, which for 盐酸 is HX00000006.
        assertEquals("本次补打编号：HX00000006", dialogText(R.id.title))
        confirm()
        assertEquals("未连接打印设备！", ShadowToast.getTextOfLatestToast())

        Lab.plugUsb(1317, 42151)
        // idle() runs whatever plugging the printer in queued on the main looper before the next
        // print attempt.
        shadowOf(Looper.getMainLooper()).idle()
        row.findViewById<View>(R.id.print_qrcode).performClick()
        confirm()
        // The print completes asynchronously, so the test waits for the success message in the
        // dialog.
        Lab.await { dialogText(R.id.message) == "二维码补打成功！\n请将二维码标签粘在化学品瓶身上。" }
        val label = LabelPrinter.getPrinted().single()
        assertEquals(listOf("HX00000006"), label.qrCodes)
        assertTrue(label.texts.contains("HX00000006"))
    }

    @Test
    fun rfidTagIsReplacedByScan() {
        openRow("丙酮").findViewById<View>(R.id.change_rfid).performClick()
        val scanner = Lab.next<TagScanActivity>(types)
        Lab.swipe(scanner, "E2000017221101441890FACE")
        // The scan opens a confirm dialog naming the new tag. Confirming binds the tag to S04 on
        // the server, the stock row for 丙酮.
        assertEquals("本次更换标签编号：E2000017221101441890FACE", dialogText(R.id.title))
        confirm()
        Lab.await { dialogText(R.id.message) == "替换绑定成功！\n请将RFID标签粘在化学品瓶身上。" }
        val item = Lab.server.data().getAsJsonArray("stock").map { it.asJsonObject }.first { it["id"].asString == "S04" }
        assertEquals("E2000017221101441890FACE", item["rfidCode"].asString)
    }

    @Test
    fun airBottleTagGetsItsQrLabelOnceThePrinterIsAttached() {
        types.viewBinding.airBottleLabel.performClick()
        val scanner = Lab.next<TagScanActivity>(types)
        Lab.swipe(scanner, "E2000017221101441890B0A7")
        assertEquals("标签录入成功，请点击下方按钮打印二维码。", dialogText(R.id.message))
        confirm()
        assertEquals("未连接打印设备！", ShadowToast.getTextOfLatestToast())

        Lab.plugUsb(1317, 42151)
        shadowOf(Looper.getMainLooper()).idle()
        // Once the printer is attached, the same tag is swiped again to bring back the dialog
        // whose confirm prints.
        Lab.swipe(scanner, "E2000017221101441890B0A7")
        confirm()
        Lab.await { dialogText(R.id.message) == "二维码打印成功，请将二维码粘贴至RFID标签上。" }
        val label = LabelPrinter.getPrinted().single()
        assertEquals(listOf("E2000017221101441890B0A7"), label.qrCodes)
        // The air bottle label carries the tag code as both its QR code and its only text.
        assertEquals(listOf("E2000017221101441890B0A7"), label.texts)
    }

    /** "化学品标签": the stock list, searched for [name]; its first row. */
    private fun openRow(name: String): View {
        types.viewBinding.chemicalLabel.performClick()
        val list = Lab.next<TagManagementActivity>(types)
        list.viewBinding.keyword.setText(name)
        list.viewBinding.search.performClick()
        fun row() = list.viewBinding.recyclerView.children.firstOrNull()
        // Waits until the list holds exactly one row naming the chemical, so a row left over from
        // before the search is not taken.
        Lab.await { row()?.findViewById<TextView>(R.id.chemicalName)?.text.toString() == name && list.viewBinding.recyclerView.childCount == 1 }
        return row()!!
    }

    /**
     * Fails with a null error if the latest dialog has already been closed.
     */
    private fun confirm() = ShadowDialog.getLatestDialog().takeIf { it.isShowing }!!.findViewById<View>(R.id.confirm).performClick()

    /**
     * Null when no dialog has been shown or it has no view with that id.
     */
    private fun dialogText(id: Int) = ShadowDialog.getLatestDialog()?.findViewById<TextView>(id)?.text?.toString()
}
