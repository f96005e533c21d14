package com.rc.core.log

import android.util.Log

/**
 * The app's log: every line goes to logcat under one tag.
 */
object RcLog {
    private const val TAG = "RcLog"

    fun info(msg: String) {
        Log.i(TAG, msg)
    }

    fun warn(msg: String) {
        Log.w(TAG, msg)
    }
}
