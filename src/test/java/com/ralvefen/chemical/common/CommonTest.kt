/*
 * Checks two helpers in plain JUnit: CommonUtils' lenient number parsing, and how
 * Constants.MqttConfig merges a saved EnvConfig with ConfigParam values field by field.
 */
package com.ralvefen.chemical.common

import com.ralvefen.chemical.sp.EnvConfig
import com.rc.httpcore.config.ConfigParam
import org.junit.Assert.assertEquals
import org.junit.Test

class CommonTest {

    @Test
    fun stringParseGivesZeroForNullAndGarbage() {
        // Surrounding spaces are trimmed before parsing.
        assertEquals(12, CommonUtils.stringParseInt(" 12 "))
        assertEquals(0, CommonUtils.stringParseInt(null))
        // A version-like string with two dots is not an integer, so it falls back to 0, as null
        // does.
        assertEquals(0, CommonUtils.stringParseInt("1.2.0"))
        assertEquals(12.5f, CommonUtils.stringParseFloat("12.5"), 0f)
        assertEquals(0f, CommonUtils.stringParseFloat("abc"), 0f)
        // Even "NaN", which Java's float parsing accepts, comes back as 0.
        assertEquals(0f, CommonUtils.stringParseFloat("NaN"), 0f)
    }

    @Test
    fun savedMqttValuesWinFieldByField() {
        val config = ConfigParam.Builder().mqttServerUri("tcp://config:1883").mqttUName("cfgUser").mqttUPwd("cfgPwd").build()
        // Only the server URI is given a value here, and the assertions expect the config's values
        // for the user name and password.
        val env = EnvConfig(null, null, "tcp://saved:1883", "", null, null, Constants.NetExtra.API_VERSION)

        Constants.MqttConfig.initMqttConfig(config, env)

        assertEquals("tcp://saved:1883", Constants.MqttConfig.SERVER_URI)
        assertEquals("cfgUser", Constants.MqttConfig.U_NAME)
        assertEquals("cfgPwd", Constants.MqttConfig.U_PWD)
    }
}
