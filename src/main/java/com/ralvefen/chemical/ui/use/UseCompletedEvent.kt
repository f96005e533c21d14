/*
 * Holds a nullable weight string, compared by value as a data class.
 */
package com.ralvefen.chemical.ui.use

data class UseCompletedEvent(
    val weight: String?,
)
