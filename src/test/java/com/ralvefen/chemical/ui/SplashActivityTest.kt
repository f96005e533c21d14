/*
 * Runs the launch flow against Lab's local server. First, SplashActivity has its permissions
 * denied, shows the retry dialog, and then MainActivity shows the downloaded logo. Second, the
 * manifest receivers for boot and package replacement each open SplashActivity. setUp starts Lab
 * before every test.
 */
package com.ralvefen.chemical.ui

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Intent
import android.net.Uri
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.ralvefen.chemical.Lab
import com.ralvefen.chemical.sp.ConfLogoSp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    @Before
    fun setUp() = Lab.start()

    @Test
    fun deniedPermissionsAskAgainThenMainOpensWithTheLogo() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Answering false denies the requested permissions, which brings up the AlertDialog
        // awaited next.
        Lab.answerPermissions(splash, false)
        Lab.await { ShadowDialog.getLatestDialog() is AlertDialog }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("您必须同意所有权限才可以继续使用", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // The user agrees this time: the button asks again and the start goes on.
        shadowOf(splash.application).grantPermissions(*shadowOf(splash).lastRequestedPermission.requestedPermissions)
        // Here the negative button is the one that retries.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        val next = Lab.started(splash, MainActivity::class.java)
        // The logo URL was saved from the local server's reply, so it names that server's port.
        val logo = ConfLogoSp.loadConfLogo(splash)!!.rectangleLogo
        assertTrue(logo.contains("127.0.0.1:${Lab.server.port()}"))

        // next is the intent SplashActivity started, so MainActivity is built with whatever the
        // splash put on it.
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        Lab.await { main.viewBinding.sysLogo.drawable != null }
        // The clock text carries the year marker, which shows the long date format was applied.
        assertTrue(main.viewBinding.nowTime.text.contains("年"))
    }

    @Test
    fun bootAndAppUpdateOpenTheSplash() {
        val app = shadowOf(Lab.context as Application)
        for (broadcast in listOf(Intent(Intent.ACTION_BOOT_COMPLETED),
                Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.parse("package:com.ralvefen.chemical")))) {
            // Each receiver the manifest registers for the broadcast gets it, as Android hands it on.
            for (info in Lab.context.packageManager.queryBroadcastReceivers(broadcast, 0)) {
                (Class.forName(info.activityInfo.name).newInstance() as BroadcastReceiver).onReceive(Lab.context, broadcast)
            }
            // nextStartedActivity removes the entry it returns, so the second broadcast's check
            // sees only its own start.
            assertEquals(SplashActivity::class.java.name, app.nextStartedActivity.component?.className)
        }
    }
}
