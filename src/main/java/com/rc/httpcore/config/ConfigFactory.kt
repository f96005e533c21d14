/*
 * Holds two ConfigParam instances, one for debug and one for release, each built once when the
 * companion is first accessed. Only the release instance sets fileBrowserBaseUrl. Both use the
 * same httpStrategy and MQTT user name.
 */
package com.rc.httpcore.config

class ConfigFactory {
    companion object {

        val buildDebugConfig =
            ConfigParam.Builder().baseUrl("http://192.168.1.43/labSystem/")
                .httpStrategy(1)
                .mqttServerUri("tcp://192.168.1.43:1883")
                .mqttUName("mqtt")
                .mqttUPwd("MQTT_PASSWORD")
                .build()

        val buildReleaseConfig = ConfigParam.Builder()
            .baseUrl("https://lab.example/labSystem/")
            .fileBrowserBaseUrl("http://203.0.113.10:31007/")
            .httpStrategy(1)
            .mqttServerUri("tcp://203.0.113.10:1883")
            .mqttUName("mqtt")
            .mqttUPwd("MQTT_PASSWORD")
            .build()
    }
}
