/*
 * Checks that BluetoothHelper, once resumed, connects to a bonded scale on a background thread.
 * The test grants BLUETOOTH_CONNECT, enables the shadow adapter with one bonded device, and
 * records which thread delivers either the socket or the connect error.
 */
package com.ralvefen.chemical.ui.blu

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothSocket
import android.os.Looper
import com.ralvefen.chemical.Lab
import com.ralvefen.chemical.ui.blu.bean.IBluetoothCallback
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBluetoothDevice
import java.util.concurrent.atomic.AtomicReference

@RunWith(RobolectricTestRunner::class)
class BluetoothHelperTest {

    @Test
    fun thePairedScaleIsConnectedOffTheUiThread() {
        shadowOf(Lab.context as Application).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        // A fake device with a fixed address and name, the only one in the bonded set below.
        val scale = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55").also { shadowOf(it).setName("HF-18") }
        shadowOf(BluetoothAdapter.getDefaultAdapter()).apply {
            setEnabled(true)
            setBondedDevices(setOf(scale))
        }
        // AtomicReference, because the callback writes from another thread and the test reads from
        // this one.
        val connectedOn = AtomicReference<Thread>()
        BluetoothHelper(Lab.context, object : IBluetoothCallback {
            override fun onReStart() {}
            override fun onIsConnected(msg: String) {}
            // A failed connect also counts, since only the calling thread is checked.
            override fun onConnectError() {
                connectedOn.set(Thread.currentThread())
            }
            override fun onBluetoothSocketBean(sockets: BluetoothSocket) {
                connectedOn.set(Thread.currentThread())
            }
        }).onResume()

        Lab.await { connectedOn.get() != null }
        // Comparing against the main looper's thread shows the callback did not run on the UI
        // thread.
        assertNotEquals(Looper.getMainLooper().thread, connectedOn.get())
    }
}
