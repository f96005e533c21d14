/*
 * Event whose only field is an open flag, which is true when the event is built with no arguments.
 */
package com.ralvefen.chemical.mqtt.event

data class CabinetLockEvent(
    val open: Boolean = true
)
