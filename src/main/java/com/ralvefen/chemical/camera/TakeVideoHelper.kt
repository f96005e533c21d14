/*
 * Records a time-limited video from the camera shown on a TextureView and hands the resulting file
 * path to a registered listener. initCamera must run first: it builds and starts a CameraHelper
 * that owns the camera and preview, and capture returns quietly without it. capture unlocks that
 * camera, gives it to a MediaRecorder sized to the preview, starts recording and posts a
 * main-thread message that ends it after 120 seconds. stopRecording, reached through that message,
 * cancel or a direct call, stops and releases the recorder, relocks the camera and reports onMedia
 * or onError. releaseCamera frees the camera and deletes the last output file.
 */
package com.ralvefen.chemical.camera

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Point
import android.hardware.Camera
import android.media.CamcorderProfile
import android.media.MediaRecorder
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.TextureView
import android.view.WindowManager
import com.ralvefen.chemical.arcsoft.util.camera.CameraHelper
import com.ralvefen.chemical.arcsoft.util.camera.CameraListener
import com.rc.core.log.RcLog
import com.rc.core.util.MediaUtils
import com.rc.core.util.Weak
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * 实时视频拍摄（抓拍）Helper
 */
class TakeVideoHelper(val context: Context, private val previewView: TextureView, private val cameraId: Int) : ISafetyCheck, CameraListener {

    /**
     * Every read goes through the Weak delegate; when it yields null, initCamera does nothing, no
     * output file is created so capture fails, and the timeout message is ignored.
     */
    private val mContext: Context? by Weak { context }

    private var mCameraHelper: CameraHelper? = null

    private var mRecorder: MediaRecorder? = null

    private var mRecording = false

    /**
     * Set by createVideoFile: the media URI's path on Android 10 and later, otherwise the camera
     * file's absolute path.
     */
    private var mOutCameraPath = ""

    // 摄像结果监听回调
    private var mOnMediaResultListener: OnMediaResultListener? = null

    // 输出的摄像文件
    private var mOutMediaFile: File? = null

    // 录像时长是否到了（倒计时是否结束）
    private var mIsTimeout = false


    override fun registerMediaResultListener(listener: OnMediaResultListener) {
        mOnMediaResultListener = listener
    }

    @SuppressLint("MissingPermission")
    override fun initCamera() {
        mContext?.let {
            val windowManager = it.getSystemService(Context.WINDOW_SERVICE) as WindowManager? ?: return
            val cameraNum = Camera.getNumberOfCameras()
            RcLog.info("[TakeVideoHelper] numberOfCameras:$cameraNum, cameraId:$cameraId")
            // The preview size comes from the view's measured size, which is zero until the view
            // has been measured, so this belongs after layout.
            val cameraHelper = CameraHelper.Builder().previewViewSize(Point(previewView.measuredWidth, previewView.measuredHeight)).rotation(windowManager.defaultDisplay.rotation).specificCameraId(cameraId).isMirror(false).previewOn(previewView).cameraListener(this).build()
            cameraHelper.init()
            cameraHelper.start()
            mCameraHelper = cameraHelper
        }
    }

    @Suppress("DEPRECATION")
    private fun prepareVideoRecorder(): Boolean {
        // Without initCamera there is no helper, so this returns false and no error is reported.
        val cameraHelper = mCameraHelper ?: return false
        val camera = cameraHelper.camera
        val previewSize = cameraHelper.previewSize

        // Keeps the high-quality profile's codecs and bitrates but overrides its frame size with
        // the preview size, so a 1280x720 preview records 1280x720 video; previewSize!! throws if
        // the helper has none.
        val videoProfile = CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH)
        videoProfile.videoFrameWidth = previewSize!!.width
        videoProfile.videoFrameHeight = previewSize.height
        val mediaRecorder = MediaRecorder()

        mRecorder = mediaRecorder
        // The camera must be unlocked before MediaRecorder can use it; releaseMediaRecorder locks
        // it again.
        camera.unlock()

        mediaRecorder.apply {
            // MediaRecorder requires this order: camera and sources before setProfile, the output
            // file after it, and prepare last.
            setCamera(camera)
            setAudioSource(MediaRecorder.AudioSource.DEFAULT)
            setVideoSource(MediaRecorder.VideoSource.CAMERA)
            setProfile(videoProfile)

            mOutMediaFile = mContext?.let { createVideoFile(it) }
            if (mOutMediaFile == null) {
                return false
            }
            setOutputFile(mOutMediaFile?.path)

            try {
                prepare()
            } catch (ex: IllegalStateException) {
                RcLog.warn("[TakeVideoHelper] IllegalStateException preparing MediaRecorder: ${ex.message}")
                mOnMediaResultListener?.onError("preparing MediaRecorder: ${ex.message}")
                releaseMediaRecorder()
                return false
            } catch (ex: IOException) {
                RcLog.warn("[TakeVideoHelper] IOException preparing MediaRecorder: ${ex.message}")
                mOnMediaResultListener?.onError("preparing MediaRecorder: ${ex.message}")
                releaseMediaRecorder()
                return false
            }
        }

        return true
    }

    /**
     * Tolerates a null recorder; relocking returns the camera to the helper so preview can
     * continue after recording.
     */
    private fun releaseMediaRecorder() {
        mRecorder?.reset()
        mRecorder?.release()
        mRecorder = null
        mCameraHelper?.camera?.lock()
    }

    override fun capture() {
        // 初始化录像机
        if (prepareVideoRecorder()) {
            try {
                mRecorder?.start()
                mRecording = true
                mRecordHandler.apply {
                    // The timer is posted only after start succeeds, so a failed start never
                    // triggers a stop.
                    sendEmptyMessageDelayed(WHAT_RECORD_END, RECORD_TIME)
                }
            } catch (ex: Exception) {
                RcLog.warn("[TakeVideoHelper] Exception start MediaRecorder: ${ex.message}")
                mOnMediaResultListener?.onError("start MediaRecorder: ${ex.message}")
                releaseMediaRecorder()
            }
        }
    }

    @Suppress("DEPRECATION")
    override fun stopRecording() {
        RcLog.info("TakeVideoHelper#stopRecording()")
        // 停止录制视频
        mRecording = false
        // Removing the pending message keeps a manual stop from being followed by a second stop at
        // the 120-second mark.
        mRecordHandler.removeMessages(WHAT_RECORD_END)
        // Listeners and the preview display are detached before stop so no callbacks arrive while
        // the recorder is torn down.
        mRecorder?.setOnErrorListener(null)
        mRecorder?.setOnInfoListener(null)
        mRecorder?.setPreviewDisplay(null)

        try {
            // stop() throws if no valid data was recorded, for example when stopped right after
            // start, and there is no recorder when capture failed; the failure goes to onError and
            // onMedia is not called.
            checkNotNull(mRecorder) { "not recording" }.stop()
        } catch (ex: Exception) {
            RcLog.warn("[TakeVideoHelper] Exception stop MediaRecorder: ${ex.message}")
            mOnMediaResultListener?.onError("stop MediaRecorder: ${ex.message}")
            releaseMediaRecorder()
            return
        }
        releaseMediaRecorder()
        // mIsTimeout tells the listener whether the 120-second limit, not a caller, ended the
        // recording.
        mOnMediaResultListener?.onMedia(mOutMediaFile!!.path, MediaType.VIDEO, mIsTimeout)
    }

    override fun releaseCamera() {
        // 释放摄像头
        RcLog.info("TakeVideoHelper#releaseCamera()")
        mCameraHelper?.release()
        // With the listener cleared, later errors and results are dropped; the deleted file is the
        // last recording, so the listener must be done with it beforehand.
        mOnMediaResultListener = null
        mOutMediaFile?.let {
            MediaUtils.deleteFile(it.absolutePath)
        }
    }

    override fun cancel() {
        RcLog.info("TakeVideoHelper#cancel()")
        // Clearing the listener first means the stop still releases the recorder but reports
        // neither onMedia nor onError.
        mOnMediaResultListener = null
        stopRecording()
    }

    /**
     * 根据当前时间戳创建Video File
     */
    private fun createVideoFile(context: Context): File {
        // The name comes from the current time; for example, hour 14, minute 05, second 09 and
        // millisecond 123 end it with 14_0509123.mp4.
        val videoFileName = "VID_${SimpleDateFormat("yyyyMMddHH_mmssSSS", Locale.getDefault()).format(System.currentTimeMillis())}.mp4"
        // On Android 10 and later the recorder writes into the app's Movies directory, and the
        // media URI is used only to set mOutCameraPath.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val storageDir = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES)
            var path = ""
            if (storageDir != null) {
                path = storageDir.path
            }
            val result = File(path)
            if (!result.exists()) {
                result.mkdirs()
            }
            val videoFile = File(result, videoFileName)
            val uri = MediaUtils.createVideoUri(context, videoFileName, "video/mp4")
            if (uri != null) {
                mOutCameraPath = uri.path!!
            }
            videoFile
        } else {
            val videoFile = MediaUtils.createCameraFile(context, videoFileName)
            mOutCameraPath = videoFile.absolutePath
            videoFile
        }
    }

    /**
     * 计时录像
     */
    private val mRecordHandler = object : Handler(Looper.getMainLooper()) {
        // Runs on the main looper, so the timed stop happens on the main thread.
        override fun handleMessage(msg: Message) {
            RcLog.info("[TakeVideoHelper] mRecordHandler handle record end message.")
            if (mContext == null) {
                return
            }
            if (WHAT_RECORD_END == msg.what) {
                RcLog.warn("120s record end.")
                // Set before stopping so the onMedia call inside stopRecording reports the
                // timeout.
                mIsTimeout = true
                // 调用stopRecording()自动停止录屏
                stopRecording()
            }
        }
    }

    override fun onCameraOpened(camera: Camera?, cameraId: Int, displayOrientation: Int, isMirror: Boolean) {
        RcLog.info("TakeVideoHelper#onCameraOpened..... ")
    }

    override fun onCameraClosed() {
        RcLog.info("TakeVideoHelper#onCameraClosed: ")
    }

    override fun onCameraError(e: Exception?) {
        e?.printStackTrace()
        val msg = "onCameraError: ${e?.message}"
        RcLog.info("[TakeVideoHelper] $msg")
        // Camera failures reach the listener only while one is still registered.
        mOnMediaResultListener?.onError(msg)
    }

    override fun onCameraConfigurationChanged(cameraID: Int, displayOrientation: Int) {
        RcLog.info("TakeVideoHelper#onCameraConfigurationChanged: $cameraID  $displayOrientation")
    }

    /**
     * Preview frames are not used; the recorder takes video from the camera directly.
     */
    override fun onPreview(data: ByteArray?, camera: Camera?) {
        // ignore others
    }

    /**
     * RECORD_TIME is 1000 × 120 = 120000 ms, the delay of the stop message.
     */
    companion object {
        // 录像最长120秒
        private const val RECORD_TIME = 1000 * 120L

        /**
         * The only message code the timer handler acts on.
         */
        private const val WHAT_RECORD_END = 1
    }

}
