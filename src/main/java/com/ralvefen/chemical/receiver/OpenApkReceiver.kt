/*
 * Restarts the app at its splash activity when a package-replaced broadcast arrives, adding
 * FLAG_ACTIVITY_NEW_TASK because a receiver's context is not an activity.
 */
package com.ralvefen.chemical.receiver

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class OpenApkReceiver : BroadcastReceiver(){
    @SuppressLint("UnsafeProtectedBroadcastReceiver")
    override fun onReceive(context: Context?, intent: Intent?) {
        // Both intent and context are force-unwrapped, so a null value throws.
        if (intent!!.action.equals(Intent.ACTION_PACKAGE_REPLACED)){
            // 应用更新后重新启动启动页
            val intent = Intent()
            intent.setClassName(
                "com.ralvefen.chemical",
                "com.ralvefen.chemical.ui.SplashActivity"
            )
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context!!.startActivity(intent)
        }

    }

}
