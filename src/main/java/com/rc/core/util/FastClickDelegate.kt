package com.rc.core.util

import android.os.SystemClock
import android.view.View

/**
 * A click listener that runs [onClick] at most once per [INTERVAL] ms; taps in between are
 * dropped.
 */
class FastClickDelegate(private val onClick: () -> Unit) : View.OnClickListener {
    private var mLastClickTime = -INTERVAL

    override fun onClick(v: View?) {
        val now = SystemClock.elapsedRealtime()
        if (now - mLastClickTime < INTERVAL) return
        mLastClickTime = now
        onClick()
    }

    private companion object {
        const val INTERVAL = 500L
    }
}
