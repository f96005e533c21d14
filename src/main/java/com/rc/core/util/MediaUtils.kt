/*
 * File helpers for media. deleteFile removes a file by path. createVideoUri inserts a MediaStore
 * video entry and returns its Uri. createCameraFile builds a File in the shared DCIM/Camera
 * folder.
 */
package com.rc.core.util

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import java.io.File

object MediaUtils {

    fun deleteFile(path: String): Boolean {
        val file = File(path)
        // Returns false both when the file is missing and when the delete fails.
        return file.exists() && file.delete()
    }

    /** A new MediaStore video entry under Movies (API 29 and later), or null when refused. */
    fun createVideoUri(context: Context, displayName: String, mimeType: String): Uri? {
        val values = ContentValues().apply {
            put(MediaStore.Video.Media.DISPLAY_NAME, displayName)
            put(MediaStore.Video.Media.MIME_TYPE, mimeType)
            // Below API 29 no RELATIVE_PATH is put, so the entry is inserted with only a name and
            // a MIME type.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_MOVIES)
            }
        }
        // An exception from insert is printed and gives null, the same as an insert that returns
        // no Uri.
        return try {
            context.contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /** A file named [fileName] in the public DCIM/Camera directory, created if missing. */
    @Suppress("DEPRECATION")
    fun createCameraFile(context: Context, fileName: String): File {
        val dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera")
        // Only the folder is created; the returned file does not exist until the caller writes to
        // it.
        if (!dir.exists()) dir.mkdirs()
        return File(dir, fileName)
    }
}
