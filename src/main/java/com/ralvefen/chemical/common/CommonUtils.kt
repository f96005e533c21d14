package com.ralvefen.chemical.common

import android.content.Context
import android.content.Intent
import android.os.Process
import android.provider.Settings
import com.ralvefen.chemical.iflytek.AudioPlayerManager
import com.ralvefen.chemical.ui.SplashActivity

object CommonUtils {

    /** This device's ANDROID_ID ("" when the system has none). */
    fun getAndroidId(): String =
        Settings.Secure.getString(AudioPlayerManager.appContext.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    /** The text as a whole number; 0 for null or anything else. */
    fun stringParseInt(s: String?): Int = s?.trim()?.toIntOrNull() ?: 0

    /** The text as a finite decimal number; 0 for null or anything else. */
    fun stringParseFloat(s: String?): Float = s?.trim()?.toFloatOrNull()?.takeIf { it.isFinite() } ?: 0f

    /**
     * Starts SplashActivity in a fresh task and ends this process, so that the next start reads
     * the saved env again.
     */
    fun restartApp(context: Context) {
        val intent = Intent(context, SplashActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        context.startActivity(intent)
        Process.killProcess(Process.myPid())
    }
}
