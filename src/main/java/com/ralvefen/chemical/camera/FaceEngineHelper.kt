/*
 * Runs a face pipeline over camera preview frames with the ArcSoft face engine: the engine and
 * camera are started together, each frame from the camera listener is checked for faces, liveness
 * and a feature, and results or error messages go to an EngineCallback. The camera reports back
 * through the CameraListener methods, and onCameraOpened must set previewSize and the draw helper
 * before frames are analysed. Frames are analysed one at a time in a coroutine on the main scope.
 * The isDetecting and isComparing flags drop frames while analysis or a comparison is in progress,
 * and engine calls and release share the instance lock.
 */
package com.ralvefen.chemical.camera

import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.hardware.Camera
import android.view.TextureView
import android.view.WindowManager

import com.arcsoft.face.ErrorInfo
import com.arcsoft.face.FaceEngine
import com.arcsoft.face.FaceFeature
import com.arcsoft.face.FaceInfo
import com.arcsoft.face.LivenessInfo
import com.arcsoft.face.enums.DetectFaceOrientPriority
import com.arcsoft.face.enums.DetectMode
import com.ralvefen.chemical.arcsoft.model.DrawInfo
import com.ralvefen.chemical.arcsoft.util.DrawHelper
import com.ralvefen.chemical.arcsoft.util.camera.CameraHelper
import com.ralvefen.chemical.arcsoft.util.camera.CameraListener
import com.ralvefen.chemical.arcsoft.widget.FaceRectView
import com.ralvefen.chemical.sp.CameraSp
import com.ralvefen.chemical.sp.CameraType
import com.rc.core.log.RcLog
import com.rc.core.util.Weak

import java.io.File

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class FaceEngineHelper(
    context: Context,
    private val previewView: TextureView,
    private val faceRectView: FaceRectView? = null,
    private val callback: EngineCallback? = null
) : CameraListener {
    /**
     * Read through the Weak delegate and nullable, so every use either returns early or skips its
     * work when it yields null.
     */
    private val mContext: Context? by Weak { context }
    private var faceEngine: FaceEngine? = null
    /**
     * Holds the engine's init result; release only uninitialises when it equals ErrorInfo.MOK,
     * then stores the uninit result, or -1 when no engine exists.
     */
    private var afCode = -1
    private var cameraHelper: CameraHelper? = null
    private var drawHelper: DrawHelper? = null
    private var previewSize: Camera.Size? = null
    /**
     * Set through the lambda passed to onFaceFeature and reset to false when feature extraction
     * fails; while true, onPreview drops every frame.
     */
    private var isComparing = false
    private var isDetecting = false

    /**
     * Starts false, and frames are ignored until it is set true.
     */
    var isVisibleToUser: Boolean = false //是否在当前页
    /**
     * MainScope dispatches on the main thread, so each frame's analysis block, which never
     * suspends, runs there from start to finish.
     */
    private val mainScope = MainScope()

    /**
     * 在{@link #previewView}第一次布局完成后，去启动相机和引擎并进行操作
     */
    fun initEngineAndCamera(){
        // initCamera reads previewView's measured size, which is zero before the view is measured,
        // hence the timing stated above.
        initEngine()
        initCamera()
    }

    /**
     * 释放相机、引擎
     */
    @Synchronized
    fun releaseEngineAndCamera() {
        // apply runs only when a camera helper exists, so a second release call skips the camera.
        cameraHelper?.apply {
            release()
            cameraHelper = null
        }
        // Cancels any frame still queued for analysis; later launches in this cancelled scope are
        // cancelled at once, so frames stop being processed from here on.
        mainScope.cancel()
        if (afCode == ErrorInfo.MOK) {
            afCode = faceEngine?.unInit() ?: -1
            RcLog.info("[FaceEngineHelper]unInitEngine: $afCode")
            faceEngine = null
        }
    }

    private fun initEngine() {
        mContext?.let { context ->
            faceEngine = FaceEngine().apply {
                // Image detect mode, 0-degree orientation only, and a combined mask enabling
                // detection, recognition and liveness; process later asks only for liveness out of
                // these.
                afCode = init(
                    context,
                    DetectMode.ASF_DETECT_MODE_IMAGE,
                    DetectFaceOrientPriority.ASF_OP_0_ONLY,
                    16, 10, FaceEngine.ASF_FACE_DETECT or FaceEngine.ASF_FACE_RECOGNITION or FaceEngine.ASF_LIVENESS
                )
                RcLog.info("[FaceEngineHelper]initEngine:  init: $afCode")

                // On failure faceEngine still holds the engine object, but afCode stays non-MOK,
                // so release will not uninitialise it.
                if (afCode != ErrorInfo.MOK) {
                    callback?.onError("引擎初始化失败，错误码为 ${ArcSoftErrCode.decode(afCode)}", OperType.INIT_ENGINE)
                }
            }
        }
    }

    private fun initCamera() {
        // Both the window manager and the context come from the weak context; if either is missing
        // no camera is created.
        val windowManger = mContext?.getSystemService(Context.WINDOW_SERVICE) as? WindowManager ?: return

        val context = mContext ?: return
        // The camera id comes from saved configuration for the FACE camera type.
        val cameraId = CameraSp.loadConfig(context, CameraType.FACE)

        RcLog.info("[FaceEngineHelper] numberOfCameras:${Camera.getNumberOfCameras()}, cameraId:$cameraId")

        // Built against previewView's measured size and the display rotation, with mirroring off,
        // and reports back to this object as its CameraListener.
        cameraHelper = CameraHelper.Builder()
            .previewViewSize(Point(previewView.measuredWidth, previewView.measuredHeight))
            .rotation(windowManger.defaultDisplay.rotation)
            .specificCameraId(cameraId)
            .isMirror(false)
            .previewOn(previewView)
            .cameraListener(this)
            .build()
            .apply {
                init()
                start()
            }
    }

    override fun onCameraOpened(
        camera: Camera?,
        cameraId: Int,
        displayOrientation: Int,
        isMirror: Boolean
    ) {
        RcLog.info("[FaceEngineHelper]onCameraOpened: $cameraId  $displayOrientation  $isMirror")
        // previewSize must be set here before frames are analysed, because the frame block
        // dereferences it with !!; DrawHelper maps preview coordinates to the view's laid-out size
        // using the camera's orientation and mirroring.
        previewSize = camera!!.parameters.previewSize
        val previewWidth: Int = previewSize!!.width
        val previewHeight: Int = previewSize!!.height
        val viewWidth: Int = previewView.width
        val viewHeight: Int = previewView.height
        drawHelper = DrawHelper(previewWidth, previewHeight, viewWidth, viewHeight, displayOrientation, cameraId, isMirror, false, false)
    }


    /**
     * Starts true, so no frame is analysed until stopPreview(false) is called.
     */
    private var stopPreview = true

    fun stopPreview(stop: Boolean) {
        stopPreview = stop
    }

    override fun onPreview(nv21: ByteArray?, camera: Camera?) {

        // Each condition drops the frame: a paused preview, a frame still being analysed, a
        // comparison in progress, or a page not visible.
        if (stopPreview || isDetecting || isComparing || !isVisibleToUser) {
            return
        }

        // This handler logs any exception thrown in the block below and lets the next frame be
        // analysed, so none reaches the thread's default handler.
        mainScope.launch(object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
            CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                RcLog.warn("FaceEngineHelper onPreview failed: $exception")
                isDetecting = false
            }
        }) {
            RcLog.warn("FaceEngineHelper onPreview start. stopPreview=$stopPreview, isDetecting=$isDetecting, isComparing=$isComparing")
            // Set inside the block; it is cleared on every exit path below and by the exception
            // handler.
            isDetecting = true

            // Works on a private copy so later writes to the caller's array cannot change data
            // mid-analysis; a null frame throws here and goes to the exception handler.
            val nv21copy = nv21!!.clone()

            faceRectView?.clearFaceInfo()

            val safeSize = previewSize!!

            val previewWidth = safeSize.width
            val previewHeight = safeSize.height

            var faceInfoList: ArrayList<FaceInfo> = arrayListOf()

            // 人脸数量检测
            RcLog.warn("FaceEngineHelper detectFaces start. stopPreview=$stopPreview, isDetecting=$isDetecting, isComparing=$isComparing")
            // A null code means no engine or an engine exception and ends the frame without an
            // error callback, whereas verifyDetect reports an empty result or a non-MOK code.
            val code = detectFaces(nv21copy, previewWidth,  previewHeight, faceInfoList)
            if (code == null || !verifyDetect(code, faceInfoList)) {
                isDetecting = false
                RcLog.warn("FaceEngineHelper onPreview end. stopPreview=$stopPreview, isDetecting=$isDetecting, isComparing=$isComparing")
                return@launch
            }

            // 活检测，获取人脸属性
            RcLog.warn("FaceEngineHelper process start. stopPreview=$stopPreview, isDetecting=$isDetecting, isComparing=$isComparing")
            // Only the widest face is kept, so process, liveness, feature extraction and drawing
            // all work on at most one face.
            val maxFaceInfo = keepMaxFace(faceInfoList)
            faceInfoList.clear()
            maxFaceInfo?.let {  faceInfoList.add(it) }

            // Liveness is computed only for the faces passed here, via the ASF_LIVENESS mask.
            val processCode = process(nv21copy, previewWidth, previewHeight, faceInfoList)
            // Unlike the early returns, this error branch falls through to clearing isDetecting
            // below.
            if (processCode == null || processCode != ErrorInfo.MOK) {
                val errorMessage = "人脸属性检测失败，错误码："  + ArcSoftErrCode.decode(processCode)
                RcLog.info("[FaceEngineHelper]$errorMessage")
                callback?.onError(errorMessage, OperType.DETECT)
            } else {
                val faceLivenessInfoList: ArrayList<LivenessInfo> = arrayListOf()
                RcLog.warn("FaceEngineHelper getLiveness start. stopPreview=$stopPreview, isDetecting=$isDetecting, isComparing=$isComparing")
                if (!getLiveness(faceLivenessInfoList)) {
                    isDetecting = false
                    RcLog.warn("FaceEngineHelper onPreview end. stopPreview=$stopPreview, isDetecting=$isDetecting, isComparing=$isComparing")
                    return@launch
                }

                val faceFeature = FaceFeature()
                RcLog.warn("FaceEngineHelper extractFaceFeature start. stopPreview=$stopPreview, isDetecting=$isDetecting, isComparing=$isComparing")
                // keepMaxFace now sees a list of at most one face and returns that face.
                val success = extractFaceFeature(nv21copy, previewWidth, previewHeight, keepMaxFace(faceInfoList), faceFeature, OperType.DETECT)
                if (success) {
                    RcLog.warn("FaceEngineHelper callback onFaceFeature start. stopPreview=$stopPreview, isDetecting=$isDetecting, isComparing=$isComparing")
                    // The lambda lets the receiver set isComparing; passing true pauses frame
                    // analysis until it is called with false.
                    callback?.onFaceFeature(faceFeature) { comparing ->
                        isComparing = comparing
                    }
                    RcLog.warn("FaceEngineHelper callback onFaceFeature end. stopPreview=$stopPreview, isDetecting=$isDetecting, isComparing=$isComparing")
                }

                // Draws the kept face with its liveness value, and runs even when feature
                // extraction failed.
                drawFaceRect(faceInfoList, faceLivenessInfoList)
            }
            isDetecting = false
            RcLog.warn("FaceEngineHelper onPreview end. stopPreview=$stopPreview, isDetecting=$isDetecting, isComparing=$isComparing")
        }
    }

    /**
     * Chooses the face with the widest rect; ties keep the earlier face because the comparison is
     * strict. For widths 80, 120, 120 the face at index 1 is returned.
     */
    private fun keepMaxFace(faceList: ArrayList<FaceInfo>) : FaceInfo? {

        if (faceList.isEmpty()) {
            return null
        }

        if (faceList.size == 1) {
            return faceList[0]
        }
        return faceList.reduce { acc, faceInfo ->
            if (faceInfo.rect.width() > acc.rect.width() ) faceInfo else acc
        }
    }


    @Synchronized
    private fun getLiveness(faceLivenessInfoList: ArrayList<LivenessInfo>): Boolean {
        // The engine fills the list for faces given to process; only the first entry is inspected,
        // which here is the single kept face.
        return try{
            val livenessCode: Int? = faceEngine?.getLiveness(faceLivenessInfoList)
            if (livenessCode == null || livenessCode != ErrorInfo.MOK) {
                var msg = "活体检测失败，错误码："
                msg += ArcSoftErrCode.decode(livenessCode)
                RcLog.info("[FaceEngineHelper]$msg")
                callback?.onError(msg, OperType.DETECT)
                return false
            }

            if (faceLivenessInfoList.isEmpty()) {
                RcLog.info("[FaceEngineHelper]非活体，无返回数据：faceLivenessInfoList is empty.")
                callback?.onError("非活体", OperType.DETECT)
                return false
            }

            val liveness = faceLivenessInfoList[0].liveness
            RcLog.info("[FaceEngineHelper]liveness:$liveness")
            // The when is the try's last expression and so the result: -2 is reported as several
            // faces, 0 as not alive, LivenessInfo.ALIVE passes, and any other value is reported as
            // unknown with its number.
            when (liveness) {
                -2 -> {
                    RcLog.info("[FaceEngineHelper]检查到多张人脸")
                    callback?.onError("检查到多张人脸", OperType.DETECT)
                    false
                }
                0 -> {
                    RcLog.info("[FaceEngineHelper]非活体")
                    callback?.onError("非活体", OperType.DETECT)
                    false
                }
                LivenessInfo.ALIVE -> {
                    true
                }
                else -> {
                    val msg = "活体检测未知信息 " + liveness
                    RcLog.info("[FaceEngineHelper]$msg")
                    callback?.onError(msg, OperType.DETECT)
                    false
                }
            }
        }catch (e: Exception) {
            // An exception from the engine fails the check without an error callback.
            false
        }
    }

    private fun drawFaceRect(faceInfoList: ArrayList<FaceInfo>, faceLivenessInfoList: ArrayList<LivenessInfo>) {

        val safeDrawHelper = drawHelper ?: return
        val safeFaceRectView = faceRectView ?: return

        // Each face is paired by index with its liveness entry and drawn yellow after adjustRect
        // maps it from preview to view coordinates.
        safeDrawHelper.draw(safeFaceRectView, faceInfoList.mapIndexed { i, face ->
            val adjustRect = safeDrawHelper.adjustRect(face.rect)

            DrawInfo(
                adjustRect,
                -1,
                0,
                faceLivenessInfoList[i].liveness,
                Color.YELLOW,
                null
            )
        })

    }

    /**
     * Returns true only for a MOK code with at least one face; otherwise it reports either no face
     * found or the decoded error code under DETECT.
     */
    private fun verifyDetect(detectCode: Int , faceInfoList: ArrayList<FaceInfo>) : Boolean {
        if (detectCode == ErrorInfo.MOK) {
            if (faceInfoList.size > 0) {
                return true
            } else {
                val errorMessage = "未检测到人脸"
                RcLog.info("[FaceEngineHelper]$errorMessage")
                callback?.onError(errorMessage, OperType.DETECT)
            }
        } else {
            val errorMessage = "人脸检测失败，错误码：" + ArcSoftErrCode.decode(detectCode)
            RcLog.info("[FaceEngineHelper]$errorMessage")
            callback?.onError(errorMessage, OperType.DETECT)
        }
        return false
    }

    /**
     * Synchronized on the instance like the other engine calls and release, so engine use and
     * uninitialisation do not overlap; returns null when there is no engine or it throws.
     */
    @Synchronized
    private fun detectFaces(
        nv21: ByteArray,
        width: Int,
        height: Int,
        faceInfoList: ArrayList<FaceInfo>
    ) : Int? {
        return try {
            faceEngine?.detectFaces(nv21, width,  height,  FaceEngine.CP_PAF_NV21, faceInfoList)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Same null rules as detectFaces; the NV21 frame must match the width and height taken from
     * the camera preview size.
     */
    @Synchronized
    private fun process(
        nv21: ByteArray,
        width: Int,
        height: Int,
        faceInfoList: ArrayList<FaceInfo>
    ) : Int? {
        return try {
            faceEngine?.process(nv21, width, height, FaceEngine.CP_PAF_NV21, faceInfoList, FaceEngine.ASF_LIVENESS)
        } catch (e: Exception) {
          null
        }
    }

    @Synchronized
    private fun extractFaceFeature(
        nv21: ByteArray,
        width: Int,
        height: Int,
        faceInfo: FaceInfo?,
        faceFeature: FaceFeature,
        type: OperType
    ): Boolean {
        return try{
            val code = faceEngine?.extractFaceFeature(nv21, width, height, FaceEngine.CP_PAF_NV21, faceInfo, faceFeature)

            // Failures are reported under the operation type the caller passed in.
            if (code ==  null || code != ErrorInfo.MOK) {
                val errorMessage = "人脸特征提取失败，错误码 " + ArcSoftErrCode.decode(code)
                isComparing = false
                RcLog.info("[FaceEngineHelper]$errorMessage")
                callback?.onError(errorMessage, type)

                return false
            }

            true

        } catch (e: Exception) {
            false
        }
    }

    override fun onCameraClosed() {
        RcLog.info("[FaceEngineHelper]onCameraClosed: ")
    }

    override fun onCameraError(e: java.lang.Exception?) {
        e?.printStackTrace()
        val message = "onCameraError: ${e?.message}"
        RcLog.info("[FaceEngineHelper]$message")
        // Camera failures are reported as INIT_ENGINE errors.
        callback?.onError(message, OperType.INIT_ENGINE)
    }

    override fun onCameraConfigurationChanged(cameraID: Int, displayOrientation: Int) {
        // Keeps face rectangles drawn in the new orientation; before onCameraOpened drawHelper is
        // null and this only logs.
        drawHelper?.cameraDisplayOrientation = displayOrientation
        RcLog.info("[FaceEngineHelper]onCameraConfigurationChanged: $cameraID  $displayOrientation")
    }

    interface EngineCallback {

        /**
         * 错误回调
         */
        fun onError(errMsg: String, type: OperType)

        /**
         * The Boolean lambda sets the helper's comparing flag, pausing or resuming frame analysis.
         */
        fun onFaceFeature(faceFeature: FaceFeature, callback: (Boolean) -> Unit)

        fun onFaceFile(file: File, callback: (Boolean) -> Unit)

        fun onLivenessSuccess(nv21: ByteArray, width: Int, height: Int, faceInfo: FaceInfo, callback: (Boolean) -> Unit)

        fun onCompareSuccess()
    }

    /**
     * INIT_ENGINE tags engine and camera start-up errors, DETECT tags per-frame errors.
     */
    enum class OperType {
        INIT_ENGINE,
        DETECT,
        COMPARE
    }
}
