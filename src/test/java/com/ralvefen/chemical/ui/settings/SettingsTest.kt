/*
 * Exercises the settings screens under Robolectric. It covers the password gate on the splash
 * screen, and saving the server and MQTT settings along with the restart that follows. It also
 * covers choosing the scale, scanner and face camera. open starts a settings row's screen for
 * result, lets the test drive it, waits for it to finish and feeds its result code back; the
 * settings screen's summary rows are checked afterwards. Device lists come from Robolectric's USB
 * and camera shadows and from a temporary directory of serial ports.
 */
package com.ralvefen.chemical.ui.settings

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.hardware.Camera
import android.hardware.usb.UsbManager
import android.os.Looper
import android.os.Process
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvefen.chemical.Lab
import com.ralvefen.chemical.R
import com.ralvefen.chemical.sp.ConfLogoSp
import com.ralvefen.chemical.ui.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowProcess
import org.robolectric.shadows.ShadowToast
import stubserver.LabServer
import java.io.File
import java.nio.file.Files
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    @Before
    fun setUp() = Lab.start()

    /**
     * Each call builds a new, fully resumed settings screen.
     */
    private fun settings(): SettingsActivity =
        Robolectric.buildActivity(SettingsActivity::class.java, Intent(Lab.context, SettingsActivity::class.java)).setup().get()

    /** Opens the screen that [row] starts, works it with [use] and hands its result back to settings. */
    private fun <T : Activity> open(settings: SettingsActivity, row: View, type: Class<T>, use: (T) -> Unit) {
        row.performClick()
        val started = shadowOf(settings).nextStartedActivityForResult
        val screen = Robolectric.buildActivity(type, started.intent).setup().get()
        use(screen)
        // The opened screen finishes itself, possibly after asynchronous work, so the test waits
        // for that before passing the result back.
        Lab.await { screen.isFinishing }
        // The result goes back with no data intent, so the summaries checked afterwards must come
        // from what the opened screen saved itself.
        shadowOf(settings).receiveResult(started.intent, shadowOf(screen).resultCode, null)
    }

    /**
     * Clicks the entry at index in the list of the last AlertDialog shown. It fails with a cast
     * error if the latest dialog is of another type.
     */
    private fun pick(index: Int) = (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, index, 0)

    @Test
    fun passwordGateOpensSettings() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        splash.viewBinding.copyRight.performLongClick()
        val dialog = ShadowDialog.getLatestDialog() as PasswordDialog
        // A wrong password leaves the dialog open with a toast. Only the right one dismisses it
        // and starts SettingsActivity.
        dialog.findViewById<EditText>(R.id.et_input).setText("admin")
        dialog.findViewById<View>(R.id.btn_pos).performClick()
        assertEquals("密码不正确！", ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isShowing)
        dialog.findViewById<EditText>(R.id.et_input).setText("admin@098&")
        dialog.findViewById<View>(R.id.btn_pos).performClick()
        assertFalse(dialog.isShowing)
        assertEquals(SettingsActivity::class.java.name, shadowOf(splash).nextStartedActivity.component?.className)
    }

    @Test
    fun savedServerUrlIsWhereTheRestartedAppSendsItsRequests() {
        val settings = settings()
        // The current environment shown is the base URL that Lab points the app at.
        assertEquals(Lab.baseUrl, settings.viewBinding.curEnv.text.toString())
        // A whitespace-only MQTT account counts as empty and is refused with a toast.
        settings.viewBinding.curMqttNameInput.setText(" ")
        settings.viewBinding.confirm.performClick()
        assertEquals("MQTT账号不能为空！", ShadowToast.getTextOfLatestToast())

        // A second stub server, whose port is read back with port(). Requests after the restart
        // reaching its address show that the newly saved URL is in use rather than Lab's.
        val next = LabServer.start(0)
        try {
            settings.viewBinding.curMqttNameInput.setText("lab")
            settings.viewBinding.curEnvInput.setText("http://127.0.0.1:${next.port()}/labSystem")
            settings.viewBinding.confirm.performClick()
            // Advances the main looper by a second so that anything posted with a delay after
            // saving has run before the toast, kill and restart are checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            assertEquals("设置成功", ShadowToast.getTextOfLatestToast())
            // ShadowProcess only records the kill. The test goes on in the same JVM and has to
            // stand in for the new process itself.
            assertTrue(ShadowProcess.wasKilled(Process.myPid()))
            val restart = shadowOf(settings).nextStartedActivity
            assertEquals(SplashActivity::class.java.name, restart.component?.className)

            // The new process: ChemicalApp applies the saved env, the user grants the permissions.
            Lab.applyEnv()
            shadowOf(Lab.context as Application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO)
            // Splash is built from the restart intent. The logo config it stores carries next's
            // address, which proves the saved base URL is being used.
            Robolectric.buildActivity(SplashActivity::class.java, restart).setup()
            // The logo config arrives asynchronously, so the test waits until it has been stored.
            Lab.await { ConfLogoSp.loadConfLogo(Lab.context) != null }
            assertEquals("http://127.0.0.1:${next.port()}/labSystem/files/logo.png",
                ConfLogoSp.loadConfLogo(Lab.context)!!.rectangleLogo)
        } finally {
            // Stopped even when an assertion fails, so the port is not left open for later tests.
            next.stop()
        }
    }

    @Test
    fun chosenDevicesAreSavedAndShownInTheSummaries() {
        val usb = Lab.context.getSystemService(UsbManager::class.java)
        shadowOf(usb).addOrUpdateUsbDevice(Lab.usbDevice(1317, 42151), true) // the label printer: no serial driver
        // Serial ports are listed from a temporary directory holding one ttyUSB0 file.
        // serialport.dev points the app there, as the later path summary shows, and is cleared in
        // finally so later tests are unaffected.
        val ports = Files.createTempDirectory("dev").toFile()
        File(ports, "ttyUSB0").createNewFile()
        System.setProperty("serialport.dev", ports.path)
        // Two cameras, ids 0 and 1, so that changing camera has somewhere to go.
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo())
        ShadowCamera.addCameraInfo(1, Camera.CameraInfo())
        val settings = settings()
        try {
            open(settings, settings.viewBinding.steelyard, SteelyardSettingsActivity::class.java) { screen ->
                // The scale is plugged in after the screen opened: pulling down lists it and the spinner stops.
                shadowOf(usb).addOrUpdateUsbDevice(Lab.usbDevice(0x0403, 0x6014), true)
                val refresh = screen.viewBinding.swipeRefreshLayout
                // Starts the spinner as a pull would, then calls the layout's own refresh listener
                // read from its mListener field, because the gesture cannot be performed here. The
                // listener must stop the spinner before it returns.
                refresh.isRefreshing = true
                (Lab.field(refresh, "mListener") as SwipeRefreshLayout.OnRefreshListener).onRefresh()
                assertFalse(refresh.isRefreshing)
                // Lets the RecyclerView lay out the refreshed rows before their view holders are
                // looked up.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                val rows = screen.viewBinding.recyclerView
                val adapter = rows.adapter as UsbDevicesAdapter
                // Finds a device's row by vendor id, and fails if that row is not laid out.
                fun row(vid: Int) = rows.findViewHolderForAdapterPosition(adapter.data.indexOfFirst { it.device.vendorId == vid })!!.itemView
                // The printer has no serial driver, so choosing it only shows a toast. Choosing
                // the 0x0403 device selects it as the scale and finishes the screen.
                row(1317).performClick()
                assertEquals("no driver", ShadowToast.getTextOfLatestToast())
                row(0x0403).performClick()
            }
            // The summary shows the vendor and product ids as four hex digits.
            assertEquals("Vendor 0403, Product 6014", settings.viewBinding.steelyard.text.toString())

            open(settings, settings.viewBinding.scan, ScanSettingsActivity::class.java) { screen ->
                screen.viewBinding.path.performClick()
                // Index 0 is the only port in the temporary directory. The baud rate entry at
                // index 7 then appears in the summary as 115200.
                pick(0)
                screen.viewBinding.baudRate.performClick()
                pick(7)
                screen.viewBinding.confirm.performClick()
            }
            assertEquals("path ${ports.path}/ttyUSB0, baud rate 115200", settings.viewBinding.scan.text.toString())

            open(settings, settings.viewBinding.faceCamera, CameraSettingsActivity::class.java) { screen ->
                screen.viewBinding.changeCamera.performClick()
                screen.viewBinding.confirm.performClick()
            }
            assertEquals("camera id: 1", settings.viewBinding.faceCamera.text.toString())
        } finally {
            System.clearProperty("serialport.dev")
        }
    }
}
