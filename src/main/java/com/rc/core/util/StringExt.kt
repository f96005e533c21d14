package com.rc.core.util

/**
 * Drops the zeros at the end of a decimal fraction and a dot left alone:
 * "100.50000" gives "100.5", "2.0" gives "2"; text without a dot is returned as it is.
 */
fun String.trimEndZero(): String =
    if (contains('.')) trimEnd('0').trimEnd('.') else this
