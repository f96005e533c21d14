/*
 * Lets the user preview cameras and choose one for the CameraType passed in the intent, storing
 * the chosen id through CameraSp. The CameraHelper is built only after the preview view's first
 * layout because it needs the measured size. The change button switches its camera, and confirm
 * saves the helper's current id, or the stored id if the camera never started.
 */
package com.ralvefen.chemical.ui.settings

import android.content.Context
import android.graphics.Point
import android.hardware.Camera
import android.os.Bundle
import android.view.ViewTreeObserver
import android.view.WindowManager
import com.ralvefen.chemical.arcsoft.util.camera.CameraHelper
import com.ralvefen.chemical.databinding.ActivitySettingsCameraBinding
import com.ralvefen.chemical.sp.CameraSp
import com.ralvefen.chemical.sp.CameraType
import com.rc.core.log.RcLog
import com.rc.core.ui.activity.RcBaseActivity

class CameraSettingsActivity : RcBaseActivity<ActivitySettingsCameraBinding>() {

    private var mCameraHelper: CameraHelper? = null
    /**
     * Read from the intent in initViews; it must be set before mCameraId is first read.
     */
    private lateinit var mCameraType: CameraType

    /**
     * Loaded on first access and then kept, so later saves don't change it.
     */
    private val mCameraId: Int by lazy {
        CameraSp.loadConfig(this, mCameraType)
    }

    override fun createViewBinding(): ActivitySettingsCameraBinding {
        return ActivitySettingsCameraBinding.inflate(layoutInflater)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // A missing extra, or one of another type, makes this cast throw.
        mCameraType = intent.getSerializableExtra("cameraType") as CameraType

        viewBinding.back.setOnClickListener {
            finish()
        }

        viewBinding.confirm.setOnClickListener {
            CameraSp.saveConfig(
                this,
                mCameraHelper?.currentCameraId() ?: mCameraId,
                mCameraType
            )

            // The result is set and the activity finishes 50 ms after the save call.
            viewBinding.confirm.postDelayed({
                setResult(RESULT_OK)
                finish()
            }, 50)
        }

        // The camera needs the measured preview size, so wait for the first layout pass
        viewBinding.texturePreview.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removing the listener first makes initCamera run once, not on every layout.
                viewBinding.texturePreview.viewTreeObserver.removeOnGlobalLayoutListener(this)
                initCamera()
            }
        })

        viewBinding.changeCamera.setOnClickListener {
            mCameraHelper?.switchCamera()
        }

        viewBinding.title.text = when (mCameraType) {
            CameraType.FACE -> "人脸识别摄像头配置"
            CameraType.VIDEO -> "称重录像摄像头配置"
        }
    }

    private fun initCamera() {
        // Without a window manager the camera is not started and mCameraHelper stays null.
        val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager? ?: return
        val numberOfCameras = Camera.getNumberOfCameras()
        RcLog.info("[CameraSettingsActivity] numberOfCameras:${numberOfCameras}, mCameraId:${mCameraId}")

        val cameraHelper = CameraHelper.Builder()
            .previewViewSize(Point(viewBinding.texturePreview.measuredWidth, viewBinding.texturePreview.measuredHeight))
            .rotation(windowManager.defaultDisplay.rotation)
            .specificCameraId(mCameraId)
            .isMirror(false)
            .previewOn(viewBinding.texturePreview)
            .build()
        cameraHelper.init()
        cameraHelper.start()
        mCameraHelper = cameraHelper
    }

    override fun onDestroy() {
        super.onDestroy()
        // This is skipped when the camera was never started.
        mCameraHelper?.release()
    }

}
