package com.ralvefen.chemical.dummy

import com.ralvefen.chemical.common.Constants
import com.ralvefen.chemical.mqtt.entity.EnvEntity
import com.ralvefen.chemical.mqtt.entity.UpdateEntity
import com.rc.httpcore.HttpConfig

/**
 * Test payloads for MqttManager's dummy publisher: an apk message with version "0" (never newer
 * than the installed app) and a config message that repeats the env in force.
 */
object DummyData {

    fun dummyUpdateEntity() = UpdateEntity().apply {
        data = UpdateEntity.Data().apply {
            version = "0"
            apkUploadFile = ""
        }
    }

    fun dummyEnvEntity() = EnvEntity().apply {
        data = EnvEntity.Data().apply {
            baseUrl = HttpConfig.API_BASE_URL
            fileBrowserBaseUrl = HttpConfig.API_BASE_URL
            mqttUrl = Constants.MqttConfig.SERVER_URI
            mqttName = Constants.MqttConfig.U_NAME
            mqttPwd = Constants.MqttConfig.U_PWD
        }
        sendDate = System.currentTimeMillis().toString()
    }
}
