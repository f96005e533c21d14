package com.ralvefen.chemical.ui.input

import android.app.Activity
import android.app.Dialog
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
import com.ralvefen.chemical.ui.common.SteelyardVideoActivity
import com.ralvefen.chemical.ui.common.TagScanActivity
import com.ralvefen.chemical.ui.query.QueryChemicalsActivity
import com.rc.core.util.DateUtils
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
import java.net.URL
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class InputStoreTest {
    private val VIDEO = "weighing video"
    private lateinit var main: MainActivity
    private val expiry = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 30) }

    @Before
    fun setUp() {
        Lab.start()
        Lab.videoCamera()
        WeighingScale.reset()
        LabelPrinter.reset()
        Lab.login("1001")
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Lab.plugUsb(1027, 24577)
    }

    @Test
    fun qrLabelledChemicalIsWeighedStoredPrintedAndLockedIn() {
        Lab.plugUsb(1317, 42151)
        val form = openForm("氯化钠")
        pickDate(form, expiry)
        tare(form, "60.0", typed = false)
        form.viewBinding.save.performClick()
        weigh(form, "560.0")

        Lab.await { dialogText(R.id.message) == "请将二维码粘在化学品瓶身上。" }
        val item = stock().last()
        assertEquals(listOf(item["tagCode"].asString), LabelPrinter.getPrinted().single().qrCodes)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirm).performClick()
        val unlock = Robolectric.buildActivity(ChemicalUnlockActivity::class.java, Lab.started(ChemicalUnlockActivity::class.java)).setup().get()
        unlock.viewBinding.lock.performClick()
        Robolectric.buildActivity(InputStoreCompletedActivity::class.java, Lab.started(InputStoreCompletedActivity::class.java)).setup()
        Lab.await { dialogText(R.id.text) == "入库成功" }

        assertEquals("560.0", item["usages"].asString)
        assertEquals("60.0", item["tare"].asString)
        assertEquals(DateUtils.formatDate(expiry), item["expirationTime"].asString)
        assertEquals(VIDEO, URL(item["joinVideo"].asString).readText())
        val lockLog = Lab.server.data().getAsJsonArray("lockLogs").last().asJsonObject
        assertEquals(item["id"].asString, lockLog["stockId"].asString)
        assertTrue(!lockLog["closeTime"].isJsonNull)
    }

    @Test
    fun rfidChemicalTakesTheScannedTag() {
        val form = openForm("硫酸铜")
        pickDate(form, expiry)
        form.viewBinding.save.performClick()
        weigh(form, "330.0")
        val scan = shadowOf(form).nextStartedActivityForResult
        val scanner = Robolectric.buildActivity(TagScanActivity::class.java, scan.intent).setup().get()
        Lab.swipe(scanner, "E2000017221101441890F00D")
        Lab.await { scanner.isFinishing }
        shadowOf(form).receiveResult(scan.intent, shadowOf(scanner).resultCode, shadowOf(scanner).resultIntent)
        Lab.await { dialogText(R.id.message) == "识别绑定成功，请将RFID标签粘在化学品瓶身上。" }
        assertEquals("E2000017221101441890F00D", stock().last()["rfidCode"].asString)
    }

    @Test
    fun formRefusesPastDateMissingTareAndPrintingWithoutPrinter() {
        val form = openForm("氯化钠")
        val picker = pickDate(form, Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -1) })
        assertEquals("过期时间不正确！", ShadowToast.getTextOfLatestToast())
        assertTrue(picker.isShowing)
        picker.dismiss()
        pickDate(form, expiry)
        form.viewBinding.save.performClick()
        assertEquals("请设置容器重量！", ShadowToast.getTextOfLatestToast())

        tare(form, "61.5", typed = true)
        form.viewBinding.save.performClick()
        weigh(form, "561.5")
        Lab.await { ShadowToast.getTextOfLatestToast() == "未连接打印设备！" }
        assertEquals("61.5", stock().last()["tare"].asString)
    }

    /** Main's inputStore, the catalogue picker, and the in-stock form of the chemical [name]. */
    private fun openForm(name: String): InputStoreActivity {
        main.viewBinding.inputStore.performClick()
        val picker = Robolectric.buildActivity(QueryChemicalsActivity::class.java, Lab.started(QueryChemicalsActivity::class.java)).setup().get()
        fun row() = picker.viewBinding.recyclerView.children
            .firstOrNull { it.findViewById<TextView>(R.id.chemicalName).text.toString() == name }
        Lab.await { row() != null }
        row()!!.findViewById<View>(R.id.detail).performClick()
        return Robolectric.buildActivity(InputStoreActivity::class.java, Lab.started(InputStoreActivity::class.java)).setup().get()
    }

    private fun pickDate(form: InputStoreActivity, date: Calendar): Dialog {
        form.viewBinding.expirationTime.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<DatePicker>(R.id.datePicker)
            .updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH))
        dialog.findViewById<View>(R.id.confirm).performClick()
        return dialog
    }

    /** The tare screen that [form]'s tareSetting opens takes [grams] from the scale or typed, and saves. */
    private fun tare(form: InputStoreActivity, grams: String, typed: Boolean) {
        form.viewBinding.tareSetting.performClick()
        val started = shadowOf(form).nextStartedActivityForResult
        val screen = Robolectric.buildActivity(TareSettingActivity::class.java, started.intent).setup()
        if (typed) {
            screen.get().viewBinding.weighingValue.performClick()
            ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.input).setText(grams)
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirm).performClick()
        } else {
            WeighingScale.feed(grams)
            Lab.await { screen.get().viewBinding.weighingValue.text.toString() == "${grams}g" }
        }
        screen.get().viewBinding.save.performClick()
        screen.pause().stop().destroy()
        shadowOf(form).receiveResult(started.intent, shadowOf(screen.get()).resultCode, shadowOf(screen.get()).resultIntent)
    }

    /** The weighing screen that [form]'s save opened weighs [grams] with video and hands back its result. */
    private fun weigh(form: Activity, grams: String) {
        val started = shadowOf(form).nextStartedActivityForResult
        val screen = Robolectric.buildActivity(SteelyardVideoActivity::class.java, started.intent).setup()
        WeighingScale.feed(grams)
        Lab.await { screen.get().viewBinding.weighingValue.text.toString() == "${grams}g" }
        Lab.film(screen.get(), VIDEO.toByteArray())
        screen.get().viewBinding.save.performClick()
        Lab.await { screen.get().isFinishing }
        screen.pause().stop().destroy()
        shadowOf(form).receiveResult(started.intent, shadowOf(screen.get()).resultCode, shadowOf(screen.get()).resultIntent)
    }

    private fun dialogText(id: Int) = ShadowDialog.getLatestDialog()?.findViewById<TextView>(id)?.text?.toString()

    private fun stock(): List<JsonObject> = Lab.server.data().getAsJsonArray("stock").map { it.asJsonObject }
}
