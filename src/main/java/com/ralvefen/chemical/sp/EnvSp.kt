/*
 * Writes each EnvConfig field under its own key in one private preferences file and rebuilds an
 * EnvConfig from those keys. All seven values are saved in a single editor batch. Loading either
 * builds the whole object or, if any read throws, returns null.
 */
package com.ralvefen.chemical.sp

import android.content.Context

import com.ralvefen.chemical.common.Constants

object EnvSp {
    private const val SP_NAME = "lab_env"
    private const val KEY_BASE_URL = "base_url"
    private const val KEY_FILE_BROWSER_BASE_URL = "file_browser_base_url"
    private const val KEY_MQTT_SERVER_URI = "mqtt_server_uri"
    private const val KEY_MQTT_U_NAME = "mqtt_u_name"
    private const val KEY_MQTT_U_PWD = "mqtt_u_pwd"
    private const val KEY_SETTING_PWD = "setting_pwd"
    private const val KEY_API_VERSION = "api_version"

    fun saveEnv(context: Context,
                envConfig: EnvConfig) {
        val sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
        // A null string given to putString removes that key, so a later load reads null for it.
        sp.edit()
            .putString(KEY_BASE_URL, envConfig.baseUrl)
            .putString(KEY_FILE_BROWSER_BASE_URL, envConfig.fileBrowserBaseUrl)
            .putString(KEY_MQTT_SERVER_URI, envConfig.mqttServerUri)
            .putString(KEY_MQTT_U_NAME, envConfig.mqttUName)
            .putString(KEY_MQTT_U_PWD, envConfig.mqttUPwd)
            .putString(KEY_SETTING_PWD, envConfig.settingPwd)
            .putInt(KEY_API_VERSION, envConfig.apiVersion)
            .apply()
    }

    fun loadEnv(context: Context): EnvConfig? {
        var config: EnvConfig? = null
        try {
            val sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
            // A missing string key loads as null, so a load before any save still returns an
            // EnvConfig whose strings are all null.
            val baseUrl = sp.getString(KEY_BASE_URL, null)
            val fileBrowserBaseUrl = sp.getString(KEY_FILE_BROWSER_BASE_URL, null)
            val mqttServerUri = sp.getString(KEY_MQTT_SERVER_URI, null)
            val mqttUName = sp.getString(KEY_MQTT_U_NAME, null)
            val mqttUPwd = sp.getString(KEY_MQTT_U_PWD, null)
            val settingPwd = sp.getString(KEY_SETTING_PWD, null)
            // Unlike the strings, the api version always has a value and falls back to the
            // Constants default when it was never saved.
            val apiVersion = sp.getInt(KEY_API_VERSION, Constants.NetExtra.API_VERSION)
            config = EnvConfig(
                baseUrl = baseUrl,
                fileBrowserBaseUrl = fileBrowserBaseUrl,
                mqttServerUri = mqttServerUri,
                mqttUName = mqttUName,
                mqttUPwd = mqttUPwd,
                settingPwd = settingPwd,
                apiVersion = apiVersion
            )
        } catch (e: Exception) {
            // Any read failure, such as a key holding a value of another type, leaves config null
            // for the caller.
            e.printStackTrace()
        }
        return config
    }

}
