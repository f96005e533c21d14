/*
 * Decodes a string in one pass from left to right. Each '%' or '&' that starts a known escape is
 * replaced, and any other character, a malformed escape included, is copied unchanged. Null or
 * empty input gives an empty string.
 */
package com.rc.core.util

/**
 * Reverses the escaping that rich text gets on the backend: JavaScript-style %XX and %uXXXX
 * escapes and the HTML entities &lt; &gt; &amp; &quot; &#39; &nbsp;.
 */
object EscapeUnescape {
    /**
     * In a single pass, "&amp;lt;" becomes "&lt;" and is not decoded again to "<".
     */
    private val ENTITIES = mapOf(
        "&lt;" to "<", "&gt;" to ">", "&quot;" to "\"", "&#39;" to "'", "&nbsp;" to " ", "&amp;" to "&"
    )

    fun unescape(src: String?): String {
        if (src.isNullOrEmpty()) return ""
        val out = StringBuilder(src.length)
        var i = 0
        while (i < src.length) {
            val c = src[i]
            if (c == '%') {
                val code = when {
                    // After "%u", four hex digits are required; "%u12" does not fall back to the
                    // two-digit form and stays as text.
                    src.startsWith("%u", i) -> hex(src, i + 2, 4)?.also { i += 6 }
                    else -> hex(src, i + 1, 2)?.also { i += 3 }
                }
                // A malformed escape such as "%zz" leaves code null, so the '%' is copied as text
                // and scanning goes on after it.
                if (code != null) {
                    // "%20" gives a space.
                    out.append(code.toChar())
                    continue
                }
            } else if (c == '&') {
                val entity = ENTITIES.keys.firstOrNull { src.startsWith(it, i) }
                if (entity != null) {
                    out.append(ENTITIES[entity])
                    i += entity.length
                    continue
                }
            }
            out.append(c)
            i++
        }
        return out.toString()
    }

    private fun hex(src: String, start: Int, length: Int): Int? =
        if (start + length <= src.length && (start until start + length).all { Character.digit(src[it], 16) >= 0 }) {
            src.substring(start, start + length).toInt(16)
        } else {
            null
        }
}
