/*
 * Reads this app's version name and code from the package manager, and converts dp to pixels.
 */
package com.rc.core.util

import android.content.Context
import android.os.Build

object DeviceUtils {

    fun getVersionName(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

    @Suppress("DEPRECATION")
    fun getVersionCode(context: Context): Int {
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        // From API 28 the long version code is used, cut down to an Int; older versions use the
        // deprecated int field.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) info.longVersionCode.toInt() else info.versionCode
    }

    /** dp to whole pixels, rounded. */
    fun dip2px(context: Context, dp: Float): Int =
        (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}
