/*
 * Drives the card-then-face login flow of the main and login screens under Robolectric, and the
 * three ways a session ends here: the logout button, 180 seconds idle, and an expired token. setUp
 * runs before each test and leaves a started Lab, an active face engine, no logged-in user and no
 * token. In most tests main starts LoginActivity for a result. The test builds that screen itself
 * from the started intent and, where needed, hands the result back to main with receiveResult.
 * Assertions follow Lab.await calls on the asynchronous work they depend on.
 */
package com.ralvefen.chemical.ui.login

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.ralvefen.chemical.ChemicalApp
import com.ralvefen.chemical.Lab
import com.ralvefen.chemical.ui.MainActivity
import com.ralvefen.chemical.ui.SplashActivity
import com.rc.httpcore.HttpClient
import com.rc.httpcore.client.ApiRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    /**
     * Runs before each test; clearing sLearnLoginVo and the HttpClient token keeps one test's
     * login from carrying into the next, since both are held at class level rather than per
     * activity.
     */
    @Before
    fun setUp() {
        Lab.start()
        Lab.activateFaceEngine()
        ChemicalApp.sLearnLoginVo = null
        HttpClient.setToken(null)
    }

    @Test
    fun cardAndFaceLogIn() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Lab.swipe(main, "1001")
        // Peeking leaves the started intent queued, so the next line can still take it with
        // nextStartedActivityForResult.
        Lab.await { shadowOf(main).peekNextStartedActivityForResult() != null }
        val started = shadowOf(main).nextStartedActivityForResult
        // Robolectric does not link activities by itself, so the login screen is built by hand
        // from the intent main started.
        val login = Robolectric.buildActivity(LoginActivity::class.java, started.intent).setup().get()
        // false.also { ... } feeds one face frame each time the condition is checked and still
        // yields false, so the wait keeps supplying frames of user 1001 until the login screen is
        // finishing.
        Lab.await(2000) { false.also { Lab.feedFace(login, Lab.feature("1001")) } || login.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)
        // The login result is handed back to main explicitly; only after this does main show the
        // logged-in user and the unlock entry.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, null)
        assertEquals("张敏", main.viewBinding.loginUser.text.toString())
        assertEquals(View.VISIBLE, main.viewBinding.unlock.visibility)
        // The stored user's username is the swiped number itself.
        assertEquals("1001", ChemicalApp.sLearnLoginVo!!.username)
    }

    @Test
    fun unknownCardShowsTheRefusal() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Lab.swipe(main, "9999")
        Lab.await { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("用户不存在或卡号未登记：9999", ShadowToast.getTextOfLatestToast())
        // No login screen was requested for the unknown card.
        assertNull(shadowOf(main).nextStartedActivityForResult)
    }

    @Test
    fun wrongFaceShowsTheDialogAndThePreviewResumes() {
        val login = loginScreen("1001").get()
        // Frames of user 1002 are fed against card 1001 until the mismatch dialog appears.
        Lab.await { false.also { Lab.feedFace(login, Lab.feature("1002")) } || ShadowDialog.getLatestDialog() is AlertDialog }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.findViewById<TextView>(android.R.id.message)!!.text.startsWith("人脸对比不符"))
        // Dismissing with the positive button must let face matching run again; the frames of the
        // right face that follow then finish the login.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        Lab.await { false.also { Lab.feedFace(login, Lab.feature("1001")) } || login.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)
    }

    @Test
    fun faceStillLogsInAfterTheLoginScreenIsStoppedAndRestarted() {
        // The login screen goes through a full stop and restart before any face is fed, so face
        // matching must still work after the restart.
        val login = loginScreen("1001").pause().stop().restart().start().resume().get()
        Lab.await { false.also { Lab.feedFace(login, Lab.feature("1001")) } || login.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)
    }

    @Test
    fun backOnTheNoFaceOnRecordDialogLeavesItShowing() {
        val login = loginScreen("1005").get()
        Lab.await { false.also { Lab.feedFace(login, Lab.feature("1001")) } || ShadowDialog.getLatestDialog() is AlertDialog }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.findViewById<TextView>(android.R.id.message)!!.text.startsWith("用户刘洋未录入人脸信息"))
        // The test requires back to leave the no-face-on-record dialog in place.
        dialog.onBackPressed()
        assertTrue(dialog.isShowing)
    }

    @Test
    fun logoutButtonLogsOut() {
        // Main is built after Lab.login("1001"), and the logout click must then clear
        // sLearnLoginVo and switch main to its logged-out layout.
        Lab.login("1001")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.viewBinding.logout.performClick()
        Lab.await { ChemicalApp.sLearnLoginVo == null }
        assertEquals(View.VISIBLE, main.viewBinding.notLoginLayout.visibility)
        assertEquals(View.GONE, main.viewBinding.loginLayout.visibility)
    }

    @Test
    fun idleMainLogsOutAfter180Seconds() {
        Lab.login("1001")
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // 179 seconds of idle looper time stays under the 180-second limit, so the user is still
        // logged in; the next 2 seconds take the total to 181, past it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(179))
        assertEquals("1001", ChemicalApp.sLearnLoginVo?.username)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        Lab.await { ChemicalApp.sLearnLoginVo == null }
        // Logout by timeout is expected to start MainActivity again rather than another screen.
        val back = shadowOf(controller.get()).nextStartedActivity
        assertEquals(MainActivity::class.java.name, back.component!!.className)
        // The single main on top is paused, handed the intent and resumed, as Android does.
        controller.pause().newIntent(back).resume()
        assertEquals(View.VISIBLE, controller.get().viewBinding.notLoginLayout.visibility)
    }

    @Test
    fun expiredTokenToastsAndReturnsToSplash() {
        Lab.login("1001")
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The backend ends the token on another path; main's next call gets HTTP 401.
        var ended = false
        // The error callback rethrows, so a failed logout fails the test instead of only leaving
        // ended false.
        ApiRepository.loginOut().subscribe({ ended = true }, { throw it })
        Lab.await { ended }
        // The stop-and-restart round trip is what prompts main's next call in this test.
        controller.pause().stop().restart().resume()
        Lab.await { ChemicalApp.sLearnLoginVo == null }
        assertTrue(ShadowToast.showedToast("登录过期，请重新登录"))
        // The splash start is expected within 1500 ms of idle time after the toast; it is started
        // from the application context, so it is read from the application's shadow rather than
        // main's.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        val splash = shadowOf(Lab.context as Application).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, splash.component!!.className)
        // The infix and binds tighter than !=, so this checks that the clear-task bit is set in
        // flags.
        assertTrue(splash.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        // A main built after the logout must open in its logged-out layout.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, main.viewBinding.notLoginLayout.visibility)
    }

    /** The login screen that main opens for the swiped [card]. */
    private fun loginScreen(card: String): ActivityController<LoginActivity> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Lab.swipe(main, card)
        Lab.await { shadowOf(main).peekNextStartedActivityForResult() != null }
        // Returns the controller rather than the activity so callers can drive its lifecycle, as
        // the stop-and-restart test does.
        return Robolectric.buildActivity(LoginActivity::class.java, shadowOf(main).nextStartedActivityForResult.intent).setup()
    }
}
