/*
 * Tests UseWeightActivity on its own, with UseActivity built beside it from the same intent rather
 * than reached through the app's screens. There is no @Before: bean starts the stub server, logs
 * card 1004 in and fetches stock HX00000001 through ApiRepository as the use scan would, so each
 * intent is built only after the server is up. Saving starts a screen for result with moduleEnum
 * USE. The test feeds back a weight, a joinType and a file URL on the stub server by hand. It then
 * reads the record on the server and the amounts on UseActivity.
 */
package com.ralvefen.chemical.ui.use

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.ralvefen.chemical.R
import com.ralvefen.chemical.Lab
import com.ralvefen.chemical.ui.common.ModuleEnum
import com.rc.httpcore.client.ApiRepository
import com.rc.httpcore.vo.request.TagCodeReq
import com.rc.httpcore.vo.response.ChemicalBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UseWeightActivityTest {

    @Test
    fun savingTheWeighedUseCreatesTheRecordAndShowsTheResultOnTheUseScreen() {
        // bean() runs first and starts the server. oneUser U02 is stored as the record's
        // collectOneUser.
        val intent = Intent().putExtra("chemicalBean", bean()).putExtra("oneUser", "U02")
        val use = Robolectric.buildActivity(UseActivity::class.java, intent).setup().get()
        // Both screens share one intent, so they hold the same stock bean.
        val weigh = Robolectric.buildActivity(UseWeightActivity::class.java, intent).setup().get()

        weigh.findViewById<View>(R.id.save).performClick()
        val started = shadowOf(weigh).nextStartedActivityForResult
        assertEquals(ModuleEnum.USE, started.intent.getSerializableExtra("moduleEnum"))
        val weighed = Intent().putExtra("weight", "510.5").putExtra("joinType", "1")
            .putExtra("remoteFileUrl", "http://127.0.0.1:${Lab.server.port()}/files/use.mp4")
        shadowOf(weigh).receiveResult(started.intent, Activity.RESULT_OK, weighed)
        // Saving the record goes through the stub server, so the test waits for the weighing
        // screen to finish.
        Lab.await(30_000) { weigh.isFinishing }

        val record = Lab.server.data().getAsJsonArray("userecords").map { it.asJsonObject }.last()
        assertEquals("S01", record["stockId"].asString)
        assertEquals("510.5", record["collectStockNum"].asString)
        assertEquals("U02", record["collectOneUser"].asString)
        // UseActivity shows 510.5 − 120 = 390.5g used, although only the weighing screen was
        // driven.
        assertEquals("390.5g", use.findViewById<TextView>(R.id.useSuttle).text.toString())
    }

    @Test
    fun aGramChemicalWithNoTareCountsTheWholeWeighedAmountAsTaken() {
        val intent = Intent().putExtra("chemicalBean", bean().apply { tare = null })
        val use = Robolectric.buildActivity(UseActivity::class.java, intent).setup().get()
        val weigh = Robolectric.buildActivity(UseWeightActivity::class.java, intent).setup().get()

        weigh.findViewById<View>(R.id.save).performClick()
        val weighed = Intent().putExtra("weight", "380.5").putExtra("joinType", "1")
            .putExtra("remoteFileUrl", "http://127.0.0.1:${Lab.server.port()}/files/use.mp4")
        shadowOf(weigh).receiveResult(shadowOf(weigh).nextStartedActivityForResult.intent, Activity.RESULT_OK, weighed)
        Lab.await(30_000) { weigh.isFinishing }

        // 380.5g taken with no tare; the stock held 400g.
        assertEquals("380.5g", use.findViewById<TextView>(R.id.useSuttle).text.toString())
        // lossAmount is 400 − 380.5 = 19.5g.
        assertEquals("19.5g", use.findViewById<TextView>(R.id.lossAmount).text.toString())
    }

    /** User 1004 logged in, and the stock item HX00000001 (S01, grams) as the use scan finds it. */
    private fun bean(): ChemicalBean {
        Lab.start()
        Lab.login("1004")
        var bean: ChemicalBean? = null
        ApiRepository.queryByTagCode(TagCodeReq().apply { tagCode = "HX00000001"; qType = ModuleEnum.USE.type })
            .subscribe { bean = it.get() }
        // The query answers asynchronously, so the bean is read only after Lab.await sees it set.
        Lab.await(30_000) { bean != null }
        return bean!!
    }
}
