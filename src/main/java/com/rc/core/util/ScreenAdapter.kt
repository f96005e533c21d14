package com.rc.core.util

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.DisplayMetrics

/**
 * Scales dp so that the screen's width is always [DESIGN_WIDTH_DP] wide, whatever the panel's
 * real density: the layouts are drawn for a 1920 px panel at density 1.5. Applied to the
 * application and to every activity as it is created.
 */
object ScreenAdapter {
    private const val DESIGN_WIDTH_DP = 1280f

    fun initAppDensity(app: Application) {
        adapt(app.resources.displayMetrics)
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                adapt(activity.resources.displayMetrics)
            }

            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    private fun adapt(metrics: DisplayMetrics) {
        val density = metrics.widthPixels / DESIGN_WIDTH_DP
        if (density <= 0f) return
        // The user's font scale is kept.
        @Suppress("DEPRECATION")
        metrics.scaledDensity = density * (metrics.scaledDensity / metrics.density)
        metrics.density = density
        metrics.densityDpi = (density * DisplayMetrics.DENSITY_DEFAULT).toInt()
    }
}
