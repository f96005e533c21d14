/*
 * Once initCrash has run, every uncaught exception in the process reaches this handler. It first
 * logs the stack trace, then writes it to a file, and finally passes the exception to the handler
 * that was installed before.
 */
package com.rc.core.util

import android.content.Context
import com.rc.core.log.RcLog
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Writes each uncaught exception to files/crash/crash-<time>.log, then hands it to the handler
 * that was installed before (which ends the process as usual).
 */
object CrashHandler : Thread.UncaughtExceptionHandler {
    private var mDefaultHandler: Thread.UncaughtExceptionHandler? = null
    private var mCrashDir: File? = null

    fun initCrash(context: Context) {
        mCrashDir = File(context.applicationContext.filesDir, "crash")
        val current = Thread.getDefaultUncaughtExceptionHandler()
        // Calling initCrash again does not save this object as its own previous handler, which
        // would make it call itself endlessly.
        if (current !== this) {
            mDefaultHandler = current
            Thread.setDefaultUncaughtExceptionHandler(this)
        }
    }

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        val trace = throwable.stackTraceToString()
        RcLog.warn("[crash] thread ${thread.name}: $trace")
        // A failure while writing is only printed, so the previous handler still gets the
        // exception.
        try {
            mCrashDir?.let {
                it.mkdirs()
                // The name has one-second resolution, so two crashes within the same second write
                // to the same file.
                val time = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
                File(it, "crash-$time.log").writeText(trace)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        mDefaultHandler?.uncaughtException(thread, throwable)
    }
}
