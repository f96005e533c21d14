package com.rc.core.ui

import android.app.Activity

/**
 * The open screens, oldest first. RcBaseActivity adds itself in onCreate and removes itself in
 * onDestroy.
 */
object ActivityCollector {
    private val activities = mutableListOf<Activity>()

    fun addActivity(activity: Activity) {
        activities.add(activity)
    }

    fun removeActivity(activity: Activity) {
        activities.remove(activity)
    }

    /**
     * Finishes the [count] newest screens, e.g. 2 closes the current screen and the one below it.
     */
    fun removeActivity(count: Int) {
        repeat(count.coerceAtMost(activities.size)) {
            activities.removeAt(activities.size - 1).finish()
        }
    }

    fun finishAll() {
        activities.toList().forEach { if (!it.isFinishing) it.finish() }
        activities.clear()
    }
}
