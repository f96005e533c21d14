/*
 * Starts SplashActivity after the device finishes booting; any other broadcast action is ignored.
 */
package com.ralvefen.chemical.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.ralvefen.chemical.ui.SplashActivity

class BootBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (Intent.ACTION_BOOT_COMPLETED == intent?.action) { // 收到开机广播，启动SplashActivity
            // Without a context there is nothing to start the activity from, so the broadcast is
            // dropped.
            if (context != null) {
                val mainIntent = Intent(context, SplashActivity::class.java)
                // 从BroadcastReceiver中启动Activity需要 FLAG_ACTIVITY_NEW_TASK
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(mainIntent)
            }
        }
    }

}
