/*
 * Keeps one camera id per CameraType in a private preferences file, keyed by the type name, and
 * reads it back with a fixed default per type.
 */
package com.ralvefen.chemical.sp

import android.content.Context

object CameraSp {
    private const val SP_NAME = "camera_config_sp"
    private const val KEY_CAMERA_ID = "_camera_id"


    fun saveConfig(context: Context,
                   cameraId: Int,
                   type: CameraType) {
        val sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
        // For example, FACE is stored under "FACE_camera_id".
        sp.edit().putInt(type.name + KEY_CAMERA_ID, cameraId).apply()
    }

    fun loadConfig(context: Context,
                   type: CameraType): Int {
        // An id that was never saved falls back to 0 for FACE and 1 for VIDEO, and any new
        // CameraType needs its own branch here.
        val defCameraId = when (type) {
            CameraType.FACE -> 0
            CameraType.VIDEO -> 1
        }
        var config = defCameraId
        try {
            val sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
            config = sp.getInt(type.name + KEY_CAMERA_ID, defCameraId)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return config
    }

}
