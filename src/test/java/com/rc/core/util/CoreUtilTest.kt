/*
 * Checks DateUtils round trips and bad-input fallbacks, day-only comparison with compareToYMD,
 * trimEndZero on decimal text and EscapeUnescape.unescape on mixed escapes.
 */
package com.rc.core.util

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Calendar

class CoreUtilTest {

    @Test
    fun expiryDateTextReadsBackAndBadTextGivesToday() {
        val expiry = Calendar.getInstance().apply { set(2031, Calendar.FEBRUARY, 3, 23, 59) }
        val text = DateUtils.formatDate(expiry) + " | 30天前提醒"

        // The part before the bar keeps a trailing space, "2031-02-03 ", and parseDate is expected
        // to read it.
        val read = DateUtils.parseDate(text.split("|")[0])

        assertEquals("2031-02-03", DateUtils.formatDate(read))
        assertEquals(0, DateUtils.compareToYMD(read, expiry))
        // Both an impossible date and null are expected to parse as today; compareToYMD ignores
        // the clock time, so these checks do not depend on when they run.
        assertEquals(0, DateUtils.compareToYMD(DateUtils.parseDate("31/02/2031"), Calendar.getInstance()))
        assertEquals(0, DateUtils.compareToYMD(DateUtils.parseDate(null), Calendar.getInstance()))
    }

    @Test
    fun compareToYMDIgnoresTheTimeOfDay() {
        val morning = Calendar.getInstance().apply { set(2030, Calendar.MAY, 10, 0, 1) }
        val evening = Calendar.getInstance().apply { set(2030, Calendar.MAY, 10, 23, 59) }
        val nextDay = Calendar.getInstance().apply { set(2030, Calendar.MAY, 11, 0, 0) }

        // At 00:01 and at 23:59 the day is the same, so the result is 0.
        assertEquals(0, DateUtils.compareToYMD(evening, morning))
        assertTrue(DateUtils.compareToYMD(evening, nextDay) < 0)
        assertTrue(DateUtils.compareToYMD(nextDay, evening) > 0)
    }

    @Test
    fun trimEndZeroDropsOnlyFractionalZeros() {
        assertEquals("100.5", "100.50000".trimEndZero())
        assertEquals("0", "0.00000".trimEndZero())
        // A bare trailing point goes as well, and text with no fraction stays unchanged.
        assertEquals("2", "2.".trimEndZero())
        assertEquals("100", "100".trimEndZero())
    }

    @Test
    fun unescapeRestoresPercentEscapesAndEntities() {
        assertEquals(
            "<table><tr><td>甲醇 & \"CH3OH\" 100%</td></tr></table>",
            EscapeUnescape.unescape("%3Ctable%3E&lt;tr&gt;<td>%u7532%u9187 &amp; &quot;CH3OH&quot; 100%</td></tr></table>")
        )
        assertEquals("", EscapeUnescape.unescape(null))
    }
}
