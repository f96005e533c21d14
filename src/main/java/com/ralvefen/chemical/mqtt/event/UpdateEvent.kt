/*
 * Event that wraps one UpdateEntity.Data payload, so the payload can be passed around as a single
 * typed value.
 */
package com.ralvefen.chemical.mqtt.event

import com.ralvefen.chemical.mqtt.entity.UpdateEntity

data class UpdateEvent(val data: UpdateEntity.Data)
