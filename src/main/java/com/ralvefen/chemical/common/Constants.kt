package com.ralvefen.chemical.common

import com.ralvefen.chemical.sp.EnvConfig
import com.rc.httpcore.config.ConfigParam

object Constants {

    object NetExtra {
        /** The API version used until another is saved: the code of HttpConfig.ApiVersion.V1. */
        const val API_VERSION = 0
    }

    /** The MQTT broker settings in force, set once at start by [initMqttConfig]. */
    object MqttConfig {
        var SERVER_URI = ""
        var U_NAME = ""
        var U_PWD = ""

        /**
         * Field by field, a non-empty value saved in [env] wins over [config]'s.
         */
        fun initMqttConfig(config: ConfigParam, env: EnvConfig?) {
            SERVER_URI = env?.mqttServerUri.takeUnless { it.isNullOrEmpty() } ?: config.mqttServerUri ?: ""
            U_NAME = env?.mqttUName.takeUnless { it.isNullOrEmpty() } ?: config.mqttUName ?: ""
            U_PWD = env?.mqttUPwd.takeUnless { it.isNullOrEmpty() } ?: config.mqttUPwd ?: ""
        }
    }
}
