/*
 * Callback receiving either an error message or the resulting media file path.
 */
package com.ralvefen.chemical.camera

interface OnMediaResultListener {
    fun onError(message: String)

    fun onMedia(filepath: String, mediaType: MediaType, timeout: Boolean)
}
