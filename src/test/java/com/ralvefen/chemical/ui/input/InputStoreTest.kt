/*
 * Walks the stocking flow from MainActivity. The user picks a chemical in the catalogue, fills the
 * form and weighs it, then either a QR label is printed or a scanned RFID tag is bound, and the
 * cabinet is unlocked and then locked. Each test checks what the local server stored. setUp starts
 * Lab, resets the label printer, logs in and builds MainActivity before each test. openForm,
 * pickDate and tare drive the form's screens, and stock reads the server's stock list, whose last
 * entry is the item just added.
 */
package com.ralvefen.chemical.ui.input

import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.DatePicker
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.children
import com.google.gson.JsonObject
import com.hoho.android.usbserial.driver.WeighingScale
import com.print.usbprint.util.LabelPrinter
import com.ralvefen.chemical.Lab
import com.ralvefen.chemical.R
import com.ralvefen.chemical.ui.MainActivity
import com.ralvefen.chemical.ui.common.ChemicalUnlockActivity
import com.ralvefen.chemical.ui.common.TagScanActivity
import com.ralvefen.chemical.ui.query.QueryChemicalsActivity
import com.rc.core.util.DateUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.URL
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class InputStoreTest {
    private lateinit var main: MainActivity
    /**
     * Thirty days ahead, a valid expiry date for every test.
     */
    private val expiry = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 30) }

    @Before
    fun setUp() {
        Lab.start()
        LabelPrinter.reset()
        Lab.login("1001")
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    @Test
    fun qrLabelledChemicalIsWeighedStoredPrintedAndLockedIn() {
        Lab.plugUsb(1317, 42151)
        Lab.plugUsb(1027, 24577)
        // reset clears weights fed in earlier tests before this test feeds the tare.
        WeighingScale.reset()
        val form = openForm("氯化钠")
        pickDate(form, expiry)
        // The tare is read from the scale; the gross 560.0 weighed after save is stored separately
        // as usages.
        tare(form, "60.0", typed = false)
        form.viewBinding.save.performClick()
        Lab.weigh(form, "560.0")

        Lab.await { dialogText(R.id.message) == "请将二维码粘在化学品瓶身上。" }
        // A second print-complete report for the same print changes nothing.
        val tips = ShadowDialog.getLatestDialog()
        // The same bytes PrinterTest expects to report a finished print.
        Lab.context.sendBroadcast(Intent("PrinterState").putExtra("PrinterState", byteArrayOf(0xFC.toByte(), 0x4F, 0x4B)))
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(tips, ShadowDialog.getLatestDialog())
        // The newest stock entry is the item just stored, and its tag code is the only QR code on
        // the single label printed.
        val item = stock().last()
        assertEquals(listOf(item["tagCode"].asString), LabelPrinter.getPrinted().single().qrCodes)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirm).performClick()
        val unlock = Lab.next<ChemicalUnlockActivity>(form)
        unlock.viewBinding.lock.performClick()
        Lab.next<InputStoreCompletedActivity>(unlock)
        Lab.await { dialogText(R.id.text) == "入库成功" }

        assertEquals("560.0", item["usages"].asString)
        assertEquals("60.0", item["tare"].asString)
        assertEquals(DateUtils.formatDate(expiry), item["expirationTime"].asString)
        // The joinVideo URL is served by the local server, and reading it returns the recorded
        // text.
        assertEquals("video", URL(item["joinVideo"].asString).readText())
        val lockLog = Lab.server.data().getAsJsonArray("lockLogs").last().asJsonObject
        assertEquals(item["id"].asString, lockLog["stockId"].asString)
        // A non-null closeTime on the last lock log for this stock item shows the lock was
        // recorded as closed.
        assertTrue(!lockLog["closeTime"].isJsonNull)
    }

    @Test
    fun rfidChemicalTakesTheScannedTag() {
        // No printer or scale is plugged in here; the stored item takes the tag code the scanner
        // read.
        val form = openForm("硫酸铜")
        pickDate(form, expiry)
        form.viewBinding.save.performClick()
        Lab.weigh(form, "330.0")
        val scan = Lab.started(form, TagScanActivity::class.java)
        val scanner = Robolectric.buildActivity(TagScanActivity::class.java, scan).setup().get()
        Lab.swipe(scanner, "E2000017221101441890F00D")
        Lab.await { scanner.isFinishing }
        // The scanner's result code and intent are handed to form by hand.
        shadowOf(form).receiveResult(scan, shadowOf(scanner).resultCode, shadowOf(scanner).resultIntent)
        Lab.await { dialogText(R.id.message) == "识别绑定成功，请将RFID标签粘在化学品瓶身上。" }
        assertEquals("E2000017221101441890F00D", stock().last()["rfidCode"].asString)
    }

    @Test
    fun formRefusesPastDateMissingTareAndPrintingWithoutPrinter() {
        val form = openForm("氯化钠")
        // Yesterday is refused with a toast, and the picker stays open so another date can be
        // chosen.
        val picker = pickDate(form, Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -1) })
        assertEquals("过期时间不正确！", ShadowToast.getTextOfLatestToast())
        assertTrue(picker.isShowing)
        picker.dismiss()
        pickDate(form, expiry)
        form.viewBinding.save.performClick()
        // Saving without a tare is refused.
        assertEquals("请设置容器重量！", ShadowToast.getTextOfLatestToast())

        // This time the tare is typed through the weight input dialog.
        tare(form, "61.5", typed = true)
        form.viewBinding.save.performClick()
        Lab.weigh(form, "561.5")
        // With no printer plugged in, the toast reports it, and stocking still finishes with the
        // typed tare saved.
        Lab.await { ShadowToast.getTextOfLatestToast() == "未连接打印设备！, 入库已完成，请在‘标签管理’模块重新打印！" }
        assertEquals("61.5", stock().last()["tare"].asString)
        Lab.await { dialogText(R.id.text) == "开锁成功" }
        Lab.next<ChemicalUnlockActivity>(form)
    }

    /** Main's inputStore, the catalogue picker, and the in-stock form of the chemical [name]. */
    private fun openForm(name: String): InputStoreActivity {
        main.viewBinding.inputStore.performClick()
        val picker = Lab.next<QueryChemicalsActivity>(main)
        // The row is looked up anew on each call, since the list fills only after the catalogue
        // loads.
        fun row() = picker.viewBinding.recyclerView.children
            .firstOrNull { it.findViewById<TextView>(R.id.chemicalName).text.toString() == name }
        Lab.await { row() != null }
        row()!!.findViewById<View>(R.id.detail).performClick()
        return Lab.next(picker)
    }

    private fun pickDate(form: InputStoreActivity, date: Calendar): Dialog {
        form.viewBinding.expirationTime.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // DatePicker months are zero-based like Calendar's, so the fields pass straight through.
        dialog.findViewById<DatePicker>(R.id.datePicker)
            .updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH))
        dialog.findViewById<View>(R.id.confirm).performClick()
        return dialog
    }

    /** The tare screen that [form]'s tareSetting opens takes [grams] from the scale or typed, and saves. */
    private fun tare(form: InputStoreActivity, grams: String, typed: Boolean) {
        form.viewBinding.tareSetting.performClick()
        val started = Lab.started(form, TareSettingActivity::class.java)
        val screen = Robolectric.buildActivity(TareSettingActivity::class.java, started).setup()
        if (typed) {
            screen.get().viewBinding.weighingValue.performClick()
            ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.input).setText(grams)
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirm).performClick()
        } else {
            WeighingScale.feed(grams)
            Lab.await { screen.get().viewBinding.weighingValue.text.toString() == "${grams}g" }
        }
        screen.get().viewBinding.save.performClick()
        // The screen is taken through pause, stop and destroy before its result is handed to form.
        screen.pause().stop().destroy()
        shadowOf(form).receiveResult(started, shadowOf(screen.get()).resultCode, shadowOf(screen.get()).resultIntent)
    }

    /**
     * Null when no dialog has been shown or it has no view with that id.
     */
    private fun dialogText(id: Int) = ShadowDialog.getLatestDialog()?.findViewById<TextView>(id)?.text?.toString()

    /**
     * Reads the whole stock array on each call, so it reflects what the server holds now.
     */
    private fun stock(): List<JsonObject> = Lab.server.data().getAsJsonArray("stock").map { it.asJsonObject }
}
