/*
 * Checks that ActivityCollector.removeActivity(n) finishes the n activities added last and keeps
 * older ones, and that finishAll then finishes the rest.
 */
package com.rc.core.ui

import android.app.Activity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ActivityCollectorTest {

    @Test
    fun removeActivityCountFinishesTheNewestOnes() {
        val (oldest, middle, newest) = List(3) {
            Robolectric.buildActivity(Activity::class.java).create().get().also { ActivityCollector.addActivity(it) }
        }

        // With three activities added, a count of 2 finishes middle and newest.
        ActivityCollector.removeActivity(2)

        assertFalse(oldest.isFinishing)
        assertTrue(middle.isFinishing)
        assertTrue(newest.isFinishing)
        ActivityCollector.finishAll()
        assertTrue(oldest.isFinishing)
    }
}
