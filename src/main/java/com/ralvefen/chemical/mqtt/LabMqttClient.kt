/*
 * Subclasses the Paho blocking client so that connect hands an optional action listener to the
 * wrapped async client.
 */
package com.ralvefen.chemical.mqtt

import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.MqttClientPersistence
import org.eclipse.paho.client.mqttv3.MqttConnectOptions

class LabMqttClient(serverURI: String, clientId: String, persistence: MqttClientPersistence) : MqttClient(serverURI, clientId, persistence) {
    var actionListener: IMqttActionListener? = null
    override fun connect(options: MqttConnectOptions) {
        // Waits at most timeToWait for completion, while actionListener also receives the success
        // or failure callback.
        aClient.connect(options, null, actionListener).waitForCompletion(timeToWait)
    }
}
