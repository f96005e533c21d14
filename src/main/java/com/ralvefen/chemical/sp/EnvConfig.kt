/*
 * Groups the connection and setting values that EnvSp saves and loads together.
 */
package com.ralvefen.chemical.sp

data class EnvConfig(
    val baseUrl: String?,
    val fileBrowserBaseUrl: String?,
    val mqttServerUri: String?,
    val mqttUName: String?,
    val mqttUPwd: String?,
    val settingPwd: String?,
    val apiVersion: Int,
)
