/*
 * Common contract for camera components that capture media and report results to a listener.
 */
package com.ralvefen.chemical.camera

interface ISafetyCheck {

    fun registerMediaResultListener(listener: OnMediaResultListener)

    fun initCamera()

    fun capture()

    fun stopRecording() {}

    fun releaseCamera()

    fun cancel()
}
