package com.ralvefen.chemical.ui.login

import android.app.Activity
import android.view.View
import com.ralvefen.chemical.ChemicalApp
import com.ralvefen.chemical.Lab
import com.ralvefen.chemical.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    @Before
    fun setUp() {
        Lab.start()
        Lab.activateFaceEngine()
    }

    @Test
    fun cardAndFaceLogIn() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Lab.swipe(main, "1001")
        Lab.await { shadowOf(main).peekNextStartedActivityForResult() != null }
        val started = shadowOf(main).nextStartedActivityForResult
        val login = Robolectric.buildActivity(LoginActivity::class.java, started.intent).setup().get()
        Lab.await(2000) { false.also { Lab.feedFace(login, Lab.feature("1001")) } || login.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, null)
        assertEquals("张敏", main.viewBinding.loginUser.text.toString())
        assertEquals(View.VISIBLE, main.viewBinding.unlock.visibility)
        assertEquals("1001", ChemicalApp.sLearnLoginVo!!.username)
    }
}
