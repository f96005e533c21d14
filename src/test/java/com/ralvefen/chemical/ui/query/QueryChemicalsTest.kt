/*
 * Tests the chemical query list, its detail and MSDS screens, and the tag scan entry against the
 * stub server. Logged in as 1001, the list holds 9 records on pages of 7 and 2. Search, cabinet
 * filtering and reset are checked through the page-info line. Helpers build each screen from the
 * intent the previous one started and wait for rows or views before reading them. Two tests go
 * below the UI. One restarts the stub server on its port so a failed next-page load must not move
 * the page. The other steps the main looper task by task to destroy the MSDS screen while a
 * coroutine is still running.
 */
package com.ralvefen.chemical.ui.query

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.os.Message
import android.os.MessageQueue
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.ralvefen.chemical.Lab
import com.ralvefen.chemical.R
import com.ralvefen.chemical.ui.MainActivity
import com.ralvefen.chemical.ui.common.TagScanActivity
import com.ralvefen.chemical.ui.msds.MsdsDetailActivity
import com.ralvefen.chemical.ui.widget.flowlayout.TagFlowLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.LabServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class QueryChemicalsTest {
    @Before
    fun setUp() {
        Lab.start()
    }

    /** The screen the main menu's "查询化学品" opens. */
    private fun openFromMain(): Intent {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.viewBinding.queryChemicals.performClick()
        // Returns the intent main started, not a built screen; callers choose which activity to
        // build from it.
        return shadowOf(main).nextStartedActivity
    }

    private fun openList(): QueryChemicalsActivity {
        // Logs in as 1001 first, then waits for the first page showing 9 records over 2 pages.
        Lab.login("1001")
        val query = Robolectric.buildActivity(QueryChemicalsActivity::class.java, openFromMain()).setup().get()
        shows(query, "当前第 1 页 共2页 共9条记录")
        return query
    }

    /**
     * The page-info line is the test's signal that a load has finished.
     */
    private fun shows(query: QueryChemicalsActivity, info: String) =
        Lab.await { query.viewBinding.pageInfo.text.toString() == info }

    /** A tap after the paging buttons' fast-click interval. */
    private fun tap(view: View) {
        // Advancing 600 ms of looper time before each click keeps two taps from falling inside the
        // buttons' fast-click interval.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        view.performClick()
    }

    private fun rowText(list: RecyclerView, position: Int, id: Int): String {
        Lab.await { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(id).text.toString()
    }

    private fun openDetail(query: QueryChemicalsActivity, position: Int): ChemicalsDetailActivity {
        Lab.await { query.viewBinding.recyclerView.findViewHolderForAdapterPosition(position) != null }
        query.viewBinding.recyclerView.findViewHolderForAdapterPosition(position)!!.itemView
            .findViewById<View>(R.id.detail).performClick()
        val detail = Robolectric.buildActivity(ChemicalsDetailActivity::class.java, shadowOf(query).nextStartedActivity).setup().get()
        // The detail is read only once its MSDS button exists.
        Lab.await { detail.findViewById<View?>(R.id.msds) != null }
        return detail
    }

    @Test
    fun listPagesSearchesAndFiltersByCabinet() {
        val query = openList()
        val b = query.viewBinding
        // Page 1 holds 7 of the 9 records, so page 2 must hold the other 2.
        assertEquals(7, b.recyclerView.adapter!!.itemCount)
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(b.pagePrev.visibility, b.pageNext.visibility))
        tap(b.pageNext)
        shows(query, "当前第 2 页 共2页 共9条记录")
        assertEquals(2, b.recyclerView.adapter!!.itemCount)
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(b.pagePrev.visibility, b.pageNext.visibility))
        tap(b.pagePrev)
        shows(query, "当前第 1 页 共2页 共9条记录")

        b.keyword.setText("乙醇")
        tap(b.search)
        // The keyword search narrows the list to 3 records on one page.
        shows(query, "当前第 1 页 共1页 共3条记录")
        assertEquals("无水乙醇", rowText(b.recyclerView, 0, R.id.chemicalName))
        // Reset brings back the unfiltered 9.
        tap(b.reset)
        shows(query, "当前第 1 页 共2页 共9条记录")

        tap(b.selectCabinet)
        Lab.await { ShadowDialog.getLatestDialog() is SelectCabinetDialog }
        val dialog = ShadowDialog.getLatestDialog()
        val flow = dialog.findViewById<TagFlowLayout>(R.id.cabinetFlow)
        // The cabinet dialog offers 3 chips.
        assertEquals(3, flow.childCount)
        tap(flow.getChildAt(0)) // unselects the preselected "ALL"
        // Confirming with no chip selected is refused with a toast.
        tap(dialog.findViewById(R.id.confirm))
        assertEquals("请选择机柜", ShadowToast.getTextOfLatestToast())
        tap(flow.getChildAt(1))
        tap(dialog.findViewById(R.id.confirm))
        assertEquals("1号试剂柜", b.selectCabinet.text.toString())
        // Picking the second chip puts its cabinet name on the button and filters the list to 5
        // records, all on page 1; row 4 is the last of them.
        shows(query, "当前第 1 页 共1页 共5条记录")
        assertEquals("1号试剂柜", rowText(b.recyclerView, 4, R.id.cabinetName))

        tap(b.reset)
        shows(query, "当前第 1 页 共2页 共9条记录")
        // Reset also restores the cabinet button's label.
        assertEquals("选择机柜", b.selectCabinet.text.toString())
    }

    @Test
    fun aNextPageThatFailedIsTheOneTheNextTapLoads() {
        val query = openList()
        // The port is kept so the new server can be started on the same port.
        val port = Lab.server.port()
        Lab.server.stop()
        tap(query.viewBinding.pageNext)
        // With the server down, the next-page tap ends in the network-error toast.
        Lab.await { ShadowToast.getTextOfLatestToast() == "网络连接异常，请检查网络" }
        Lab.server = LabServer.start(port)
        // Login is repeated against the restarted server before the retry.
        Lab.login("1001")
        tap(query.viewBinding.pageNext)
        Lab.await { query.viewBinding.pageInfo.text.toString() != "当前第 1 页 共2页 共9条记录" }
        // The wait takes any change of page info, and then it must be page 2 with its 2 rows: the
        // tap after the failure loads the page the failed tap asked for.
        assertEquals("当前第 2 页 共2页 共9条记录", query.viewBinding.pageInfo.text.toString())
        assertEquals(2, query.viewBinding.recyclerView.adapter!!.itemCount)
    }

    @Test
    fun rowOpensItsDetail() {
        val detail = openDetail(openList(), 0)
        // Reads the text of the detail view with the given id.
        fun field(id: Int) = detail.findViewById<TextView>(id).text.toString()
        assertEquals("无水乙醇", field(R.id.chemicalName))
        assertEquals("2号易燃品柜", field(R.id.cabinetName))
        assertEquals("HX-001", field(R.id.chemicalNum))
        assertEquals("64-17-5", field(R.id.casNum))
        // Weights are shown with one decimal and a g suffix.
        assertEquals("120.0g", field(R.id.tare))
        assertEquals("380.0g", field(R.id.suttle))
        // The expiry date and the reminder days share one line, separated by a bar.
        assertEquals("2027-06-30 | 30天前提醒", field(R.id.expirationTime))
    }

    @Test
    fun scannedTagOpensItsDetailWhenLoggedOut() {
        // Nobody is logged in here; the scan screen is built straight from main's query intent.
        val scan = Robolectric.buildActivity(TagScanActivity::class.java, openFromMain()).setup().get()
        Lab.swipe(scan, "E2000017221101441890ABCD")
        Lab.await { shadowOf(scan).peekNextStartedActivity() != null }
        val detail = Robolectric.buildActivity(ChemicalsDetailActivity::class.java, shadowOf(scan).nextStartedActivity).setup().get()
        Lab.await { detail.findViewById<View?>(R.id.msds) != null }
        assertEquals("丙酮", detail.findViewById<TextView>(R.id.chemicalName).text.toString())
        // With nobody logged in, the detail hides its print-tag button.
        assertEquals(View.GONE, detail.viewBinding.printTag.visibility)

        // An unknown tag on the same scan screen gets a toast instead of a detail.
        Lab.swipe(scan, "E200001722110144189FFFFF")
        Lab.await { ShadowToast.getTextOfLatestToast() == "查无此标签" }
    }

    @Test
    fun msdsShowsTheSheetAndItsQrCode() {
        val query = openList()
        val detail = openDetail(query, 0)
        detail.findViewById<View>(R.id.msds).performClick()
        val msds = Robolectric.buildActivity(MsdsDetailActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get()
        // webView.view is cast to WebView to reach Robolectric's WebView shadow.
        val web = shadowOf(msds.viewBinding.webView.view as android.webkit.WebView)
        // The sheet and its QR code load separately, so both must be in before checking.
        Lab.await { web.lastLoadDataWithBaseURL != null && msds.viewBinding.qrCode.drawable != null }
        val page = web.lastLoadDataWithBaseURL
        // Loading with the asset folder as base URL lets the page's simple_table.css reference
        // resolve against the app's assets.
        assertEquals("file:///android_asset/", page.baseUrl)
        // page.data is passed as the failure message, so a mismatch shows the whole page.
        assertTrue(page.data, page.data.contains("simple_table.css"))
        assertTrue(page.data, page.data.contains("<h3>乙醇 安全技术说明书</h3><table><tr><td>危险性类别</td>"))
        val qr = (msds.viewBinding.qrCode.drawable as BitmapDrawable).bitmap
        // Copies the bitmap's ARGB pixels row by row into an array that zxing's RGBLuminanceSource
        // reads.
        val pixels = IntArray(qr.width * qr.height).also { qr.getPixels(it, 0, qr.width, 0, 0, qr.width, qr.height) }
        // PURE_BARCODE tells zxing the image holds nothing but the code.
        val code = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(qr.width, qr.height, pixels))),
            mapOf(DecodeHintType.PURE_BARCODE to true))
        // The code must encode the address of this item's sheet.
        assertEquals("https://msds.lab.example/H01", code.text)

        openDetail(query, 1).findViewById<View>(R.id.msds).performClick() // 硫酸铜 has no hazardId
        // Tapping MSDS for an item without a sheet gives a toast.
        assertEquals("暂无MSDS信息", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun msdsClosedWhileItsQrCodeIsEncodedDoesNotCrash() {
        val detail = openDetail(openList(), 0)
        detail.findViewById<View>(R.id.msds).performClick()
        val msds = Robolectric.buildActivity(MsdsDetailActivity::class.java, shadowOf(detail).nextStartedActivity).create().start().resume()
        val web = shadowOf(msds.get().viewBinding.webView.view as android.webkit.WebView)
        val main = shadowOf(Looper.getMainLooper())
        // Reflection reads MessageQueue.mMessages, the head of the main queue, to see which task
        // runs next.
        val head = MessageQueue::class.java.getDeclaredField("mMessages").apply { isAccessible = true }
        var coroutineSteps = 0
        // Runs the main looper's due tasks one at a time (its clock stands), counting the coroutine's.
        fun step(done: () -> Boolean) {
            // A 30-second wall-clock limit ends the loop if done never becomes true.
            val end = System.currentTimeMillis() + 30_000
            while (!done()) {
                check(System.currentTimeMillis() < end) { "timed out" }
                // When nothing is due, the loop sleeps briefly so background work can post its
                // next task.
                if (main.isIdle) Thread.sleep(5) else {
                    val task = (head.get(Looper.getMainLooper().queue) as Message).callback
                    // Tasks whose callback is a DispatchedContinuation are coroutine resumptions
                    // dispatched to the main thread, so they are counted before running.
                    if (task?.javaClass?.name == "kotlinx.coroutines.internal.DispatchedContinuation") coroutineSteps++
                    main.runOneTask()
                }
            }
        }
        step { web.lastLoadDataWithBaseURL != null } // the sheet is in; encoding its code has not begun
        val thread = Thread.currentThread()
        // The original handler is saved so the finally block can put it back.
        val handler = thread.uncaughtExceptionHandler
        var crash: Throwable? = null
        // Any uncaught exception on this thread is recorded instead of reported, for the final
        // assertion.
        thread.setUncaughtExceptionHandler { _, e -> crash = e }
        try {
            // The screen is destroyed while the coroutine that encodes the QR code is still
            // pending.
            msds.pause().stop().destroy()
            step { coroutineSteps == 2 } // the coroutine starts, then gets the encoded code back
        } finally {
            thread.uncaughtExceptionHandler = handler
        }
        // No exception may have been recorded while the coroutine finished after destroy.
        assertNull(crash)
    }
}
