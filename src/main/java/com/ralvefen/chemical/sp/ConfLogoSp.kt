/*
 * Stores a ConfLogo in a private preferences file as one Gson JSON string and parses it back,
 * giving null when nothing usable can be read.
 */
package com.ralvefen.chemical.sp

import android.content.Context

import com.google.gson.Gson
import com.rc.httpcore.vo.response.ConfLogo

object ConfLogoSp {
    private const val SP_NAME = "lab_conf_logo"
    private const val KEY = "conf_logo_json_data"

    fun saveConfLogo(context: Context,
                     data: ConfLogo) {
        val sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
        sp.edit().putString(KEY, Gson().toJson(data)).apply()
    }

    fun loadConfLogo(context: Context): ConfLogo? {
        var config: ConfLogo? = null
        try {
            val sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
            val string = sp.getString(KEY, null)
            // With nothing stored the string is null and Gson returns null, while malformed JSON
            // throws and is caught, so config stays null.
            config = Gson().fromJson(string, ConfLogo::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return config
    }

}
