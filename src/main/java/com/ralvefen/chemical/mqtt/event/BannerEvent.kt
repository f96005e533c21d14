/*
 * Event whose only field is a refresh flag, which is true when the event is built with no
 * arguments.
 */
package com.ralvefen.chemical.mqtt.event

data class BannerEvent(
    val refresh: Boolean = true
)
