/*
 * Tests unlocking: two-person identity checks by school card and by face, and opening and closing
 * a chosen cabinet lock. Each test first logs in card 1001. idle advances the main looper's clock
 * so timed steps can run, such as the screen finishing three seconds after a success. success
 * reads the text of the SuccessDialog when one is showing. Results between screens are passed by
 * hand with receiveResult. The last test checks the lock log the stub server stored.
 */
package com.ralvefen.chemical.ui.unlock

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.ralvefen.chemical.Lab
import com.ralvefen.chemical.R
import com.ralvefen.chemical.ui.MainActivity
import com.ralvefen.chemical.ui.common.LockType
import com.ralvefen.chemical.ui.dialog.SuccessDialog
import com.ralvefen.chemical.ui.widget.flowlayout.TagFlowLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class UnlockTest {
    @Before
    fun setUp() {
        Lab.start()
        Lab.login("1001")
    }

    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /** The text of the success dialog on screen, if one shows. */
    private fun success() = (ShadowDialog.getLatestDialog() as? SuccessDialog)?.takeIf { it.isShowing }
        ?.findViewById<TextView>(R.id.text)?.text?.toString()

    @Test
    fun cardAuthOfTwoPeopleOpensTheCabinetScreen() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.viewBinding.unlock.performClick()
        // Main's unlock starts the method choice without a lockType.
        val select = Robolectric.buildActivity(SelectAuthMethodActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        select.viewBinding.schoolCard.performClick()
        val started = shadowOf(select).nextStartedActivityForResult
        val card = Robolectric.buildActivity(SchoolCardAuthActivity::class.java, started.intent).setup().get()
        val status = card.viewBinding.firstPerson.findViewById<TextView>(R.id.status)
        Lab.swipe(card, "1001")
        Lab.await { status.text.toString() == "已刷卡" }
        assertEquals("姓名：张敏", card.viewBinding.firstPerson.findViewById<TextView>(R.id.pName).text.toString())
        Lab.swipe(card, "1001")
        // Swiping the same card again is refused with a toast.
        Lab.await { ShadowToast.showedToast("同一人员！") }
        Lab.swipe(card, "1002")
        Lab.await { success() == "身份认证成功" }
        assertEquals("已刷卡", card.viewBinding.secondPerson.findViewById<TextView>(R.id.status).text.toString())
        // Three seconds after success, the card screen finishes with both users' ids in its
        // result: U01 for card 1001 and U02 for card 1002.
        idle(3)
        assertTrue(card.isFinishing)
        val result = shadowOf(card).resultIntent
        assertEquals("U01", result.getStringExtra("joinOneUser"))
        assertEquals("U02", result.getStringExtra("joinTwoUser"))
        // Without a lockType, a successful result makes the choice screen open the cabinet screen
        // rather than return to its caller.
        shadowOf(select).receiveResult(started.intent, Activity.RESULT_OK, result)
        assertEquals(ChemicalCabinetActivity::class.java.name, shadowOf(select).nextStartedActivity.component!!.className)
    }

    @Test
    fun faceAuthOfTwoPeopleReturnsBothToTheCaller() {
        Lab.activateFaceEngine()
        val intent = Intent(Lab.context, SelectAuthMethodActivity::class.java).putExtra("lockType", LockType.USE.code)
        val select = Robolectric.buildActivity(SelectAuthMethodActivity::class.java, intent).setup().get()
        select.viewBinding.faceDetect.performClick()
        // Choosing face detection does not start the face screen at once, so the test waits for
        // the start request.
        Lab.await { shadowOf(select).peekNextStartedActivityForResult() != null }
        val started = shadowOf(select).nextStartedActivityForResult
        val face = Robolectric.buildActivity(FaceDetectAuthActivity::class.java, started.intent).setup().get()
        // Each poll of Lab.await first feeds one frame of that card holder's face feature, then
        // checks done. false.also keeps the feed from deciding the result, so frames keep coming
        // until done holds.
        fun show(card: String, done: () -> Boolean) = Lab.await { false.also { Lab.feedFace(face, Lab.feature(card)) } || done() }
        show("1001") { face.viewBinding.authTips.text.toString() == "请第二个人进行人脸验证" }
        idle(5)
        // Five seconds pass before each next face. The same person's face again is refused with a
        // toast.
        show("1001") { ShadowToast.showedToast("同一人员！") }
        idle(5)
        show("1002") { success() == "身份认证成功" }
        idle(3)
        assertTrue(face.isFinishing)
        // With lockType USE the choice screen returns to its caller instead of opening cabinets.
        // It finishes with RESULT_OK, auth_result true and both user ids.
        shadowOf(select).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(face).resultIntent)
        val result = shadowOf(select).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(select).resultCode)
        assertTrue(result.getBooleanExtra("auth_result", false))
        assertEquals("U01", result.getStringExtra("joinOneUser"))
        assertEquals("U02", result.getStringExtra("joinTwoUser"))
        assertTrue(select.isFinishing)
    }

    @Test
    fun faceAuthGoesOnAfterTheScreenIsStoppedAndRestarted() {
        Lab.activateFaceEngine()
        val intent = Intent(Lab.context, SelectAuthMethodActivity::class.java).putExtra("lockType", LockType.USE.code)
        val select = Robolectric.buildActivity(SelectAuthMethodActivity::class.java, intent).setup().get()
        select.viewBinding.faceDetect.performClick()
        Lab.await { shadowOf(select).peekNextStartedActivityForResult() != null }
        val controller = Robolectric.buildActivity(FaceDetectAuthActivity::class.java, shadowOf(select).nextStartedActivityForResult.intent).setup()
        val face = controller.get()
        fun show(card: String, done: () -> Boolean) = Lab.await { false.also { Lab.feedFace(face, Lab.feature(card)) } || done() }
        show("1001") { face.viewBinding.authTips.text.toString() == "请第二个人进行人脸验证" }
        // A full stop and restart of the face screen between the two people. Because the second
        // face still completes the pair, the first person's check survives this lifecycle round
        // trip.
        controller.pause().stop().restart().start().resume()
        show("1002") { success() == "身份认证成功" }
    }

    @Test
    fun chosenLockOpensAndClosesWithALockLog() {
        val cabinets = Robolectric.buildActivity(ChemicalCabinetActivity::class.java).setup().get()
        val grid = cabinets.viewBinding.recyclerView
        // Waits for a second cabinet's holder, so at least two are loaded before the first is
        // tapped.
        Lab.await { grid.findViewHolderForAdapterPosition(1) != null }
        grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        Lab.await { ShadowDialog.getLatestDialog() is SelectCabinetLockDialog }
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.confirm).performClick()
        // Confirming with no lock chosen is refused with a toast.
        assertEquals("请选择柜锁", ShadowToast.getTextOfLatestToast())
        // The second chip is lock L02, as the stored log shows.
        dialog.findViewById<TagFlowLayout>(R.id.cabinetFlow).getChildAt(1).performClick()
        dialog.findViewById<View>(R.id.confirm).performClick()
        Lab.await { success() == "开锁成功" }
        idle(3)
        // Built from the intent the cabinet screen started after the open succeeded and three
        // seconds passed.
        val completed = Robolectric.buildActivity(UnlockCompletedActivity::class.java, shadowOf(cabinets).nextStartedActivity).setup().get()
        completed.viewBinding.lock.performClick()
        Lab.await { success() == "关锁成功" }
        idle(3)
        assertTrue(completed.isFinishing)
        // The whole open and close makes one log entry: lock L02, type SYSTEM, user U01 from card
        // 1001, with closeTime set by the close.
        val log = Lab.server.data().getAsJsonArray("lockLogs").single().asJsonObject
        assertEquals("L02", log["lockId"].asString)
        assertEquals(LockType.SYSTEM.code, log["lockType"].asString)
        assertEquals("U01", log["userId"].asString)
        assertFalse(log["closeTime"].isJsonNull)
    }
}
