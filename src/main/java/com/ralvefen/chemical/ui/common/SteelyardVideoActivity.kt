/*
 * Weighs a chemical for the module named in the moduleEnum extra while recording a video. It
 * returns the weight, how the weight was taken and the uploaded video's URL. The scale helper
 * writes readings into the weighingValue view until weighing stops, and tapping the value lets the
 * user type a weight instead. The camera starts once the preview view is laid out. On save, the
 * recording is stopped (or a kept file reused) and uploaded, and a successful upload sets
 * RESULT_OK and finishes. The weight travels in weighingValue's tag, which both sources write.
 */
package com.ralvefen.chemical.ui.common

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import com.ralvefen.chemical.R
import com.ralvefen.chemical.camera.MediaType
import com.ralvefen.chemical.camera.OnMediaResultListener
import com.ralvefen.chemical.camera.TakeVideoHelper
import com.ralvefen.chemical.databinding.ActivitySteelyardVideoBinding
import com.ralvefen.chemical.serial.usb.steelyard.SteelyardHelper
import com.ralvefen.chemical.serial.usb.steelyard.SteelyardManager
import com.ralvefen.chemical.sp.CameraSp
import com.ralvefen.chemical.sp.CameraType
import com.ralvefen.chemical.ui.MainActivity
import com.ralvefen.chemical.ui.dialog.InputWeightDialog
import com.ralvefen.chemical.ui.revert.RevertWeightTipsDialog
import com.ralvefen.chemical.ui.widget.TitleBar
import com.rc.core.log.RcLog
import com.rc.core.util.trimEndZero
import com.rc.httpcore.net.UploadTask
import io.reactivex.functions.Consumer
import java.math.BigDecimal

/*
* 称重录像：入库、领用、归还时称量化学品，同时录制称重视频
* */
class SteelyardVideoActivity : BaseCountDownActivity<ActivitySteelyardVideoBinding>(),
    TitleBar.TitleListener, ViewTreeObserver.OnGlobalLayoutListener, OnMediaResultListener {

    /**
     * These values are returned as the joinType extra.
     */
    companion object {
        /** 称重方式：电子秤称重 */
        const val JOIN_TYPE_STEELYARD = "1"
        /** 称重方式：手动录入 */
        const val JOIN_TYPE_MANUAL = "2"
    }

    private lateinit var mModuleEnum: ModuleEnum
    private var mExtraParam: ExtraParam? = null
    /**
     * Unit appended to every weight shown. A missing chemicalUnit extra keeps g.
     */
    private var mChemicalUnit = "g"
    /**
     * The input dialog sets this to manual, and each refreshWeight sets it back, so it names the
     * source that last wrote the weight.
     */
    private var mJoinType = JOIN_TYPE_STEELYARD

    private var mTakeVideoHelper: TakeVideoHelper? = null
    /**
     * Set once the recording has stopped. A recording stopped by the time limit is kept here and
     * uploaded on save; a failed upload is retried from here.
     */
    private var mVideoPath: String? = null

    private val mSteelyardHelper: SteelyardHelper by lazy {
        SteelyardHelper(this, object : SteelyardHelper.OnSteelyardListener {

            override fun showToast(message: String?) {
                this@SteelyardVideoActivity.showToast(message ?: "")
            }

            override fun refreshWeight(weight: String?) {
                // The reading goes into the tag without its unit. dispatchSaveClicked and
                // uploadVideo read it from there.
                viewBinding.weighingValue.text = "${weight}${mChemicalUnit}"
                viewBinding.weighingValue.setTag(R.id.tag_join_weight, weight)
                mJoinType = JOIN_TYPE_STEELYARD
            }

            override fun refreshTips(tipsResId: Int) {
                viewBinding.weighingTips.setText(tipsResId)
            }

            override fun refreshViewStatus(cmdFn: String) {
                // Only the peel command re-enables the button that the peel click disabled.
                if (SteelyardManager.FN_PEEL == cmdFn) {//去皮
                    viewBinding.peel.isEnabled = true
                }
            }
        })
    }

    override fun beforeSetContentView() {
        // The moduleEnum extra is required: without it the cast throws and the screen fails to
        // start.
        mModuleEnum = intent.getSerializableExtra("moduleEnum") as ModuleEnum
        mExtraParam = intent.getParcelableExtra("extraParam")
        mChemicalUnit = intent.getStringExtra("chemicalUnit") ?: "g"
    }

    override fun createViewBinding() = ActivitySteelyardVideoBinding.inflate(layoutInflater)

    override fun initViews(savedInstanceState: Bundle?) {
        viewBinding.titleBar.setTitleListener(this)
        viewBinding.titleBar.setTitleInfoFromSp()
        viewBinding.moduleName.text = mModuleEnum.desc
        viewBinding.recording.visibility = View.GONE

        viewBinding.weighingValue.setOnClickListener {
            InputWeightDialog(this, mChemicalUnit) {
                RcLog.info("停止称重，手动录入重量：$it")
                // Stopping the scale first keeps a later reading from overwriting the typed
                // weight.
                mSteelyardHelper.stopWeighing = true
                viewBinding.weighingValue.text = "${it}${mChemicalUnit}"
                viewBinding.weighingValue.setTag(R.id.tag_join_weight, it)
                mJoinType = JOIN_TYPE_MANUAL
            }.show()
        }

        viewBinding.peel.setOnClickListener {
            it.isEnabled = false
            mSteelyardHelper.sendPeelCMD()
        }

        viewBinding.cancel.setOnClickListener {
            finish()
        }

        viewBinding.save.setOnClickListener {
            dispatchSaveClicked()
        }

        // Only text is set here, not the tag, so saving before any reading or input shows the
        // weighing prompt.
        viewBinding.weighingValue.text = "0.0${mChemicalUnit}"

        // The camera is opened once the preview view has its size.
        viewBinding.previewView.viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    override fun onGlobalLayout() {
        // The listener is removed at once so that only the first layout starts the camera. The
        // null check also guards a repeated call.
        viewBinding.previewView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        if (mTakeVideoHelper == null) {
            // onError hides the mark again when the camera or the recorder fails.
            viewBinding.recording.visibility = View.VISIBLE
            val cameraId = CameraSp.loadConfig(this, CameraType.VIDEO)
            mTakeVideoHelper = TakeVideoHelper(this, viewBinding.previewView, cameraId).apply {
                registerMediaResultListener(this@SteelyardVideoActivity)
                initCamera()
                capture()
            }
        }
    }

    private fun dispatchSaveClicked() {
        val weight = viewBinding.weighingValue.getTag(R.id.tag_join_weight) as String?
        if (weight.isNullOrEmpty()) {
            showToast("请称量化学品重量！")
            return
        }
        if (ModuleEnum.REVERT == mModuleEnum) {
            showRevertWeightTipsDialog(weight)
        } else {
            saveWeighing()
        }
    }

    /**
     * 归还时确认重量：本次使用量 = 领用重量 - 归还重量，归还重量大于领用重量时为异常数据
     */
    private fun showRevertWeightTipsDialog(weight: String) {
        // A null or unparsable collectStockNum makes BigDecimal throw, so the dialog shows no
        // usage line and no warning. For example, 50 taken and 42.5 returned gives 7.5; 40 taken
        // and 42.5 returned gives -2.5 and sets the warning.
        val useValue = try {
            BigDecimal(mExtraParam?.collectStockNum).subtract(BigDecimal(weight))
        } catch (e: Exception) {
            null
        }
        RevertWeightTipsDialog(
            this,
            mExtraParam?.chemicalName ?: "",
            "归还重量：${weight}${mChemicalUnit}",
            useValue?.let { "本次使用量：${it.toPlainString().trimEndZero()}${mChemicalUnit}" } ?: "",
            useValue != null && useValue.signum() < 0
        ) {
            saveWeighing()
        }.show()
    }

    private fun saveWeighing() {
        // The weight on screen is the one returned, so the scale stops updating it.
        mSteelyardHelper.stopWeighing = true
        showLoading("保存中...")
        // A kept file means the recording already ended at the time limit, or an earlier upload
        // failed, so that file is uploaded directly.
        val videoPath = mVideoPath
        if (videoPath != null) {
            uploadVideo(videoPath)
        } else {
            // Stopping the recording reports the file through onMedia, which uploads it.
            mTakeVideoHelper?.stopRecording()
        }
    }

    override fun onMedia(filepath: String, mediaType: MediaType, timeout: Boolean) {
        viewBinding.recording.visibility = View.GONE
        mVideoPath = filepath
        // 录像超时自动结束时，保存时再上传
        if (!timeout) {
            uploadVideo(filepath)
        }
    }

    /**
     * mVideoPath stays null here, so a later save calls stopRecording again.
     */
    override fun onError(message: String) {
        viewBinding.recording.visibility = View.GONE
        dismissLoading()
        showToast("录像失败，$message")
    }

    private fun uploadVideo(filepath: String) {
        // Progress updates reuse the loading dialog with the percentage. On failure the dialog
        // closes and mVideoPath keeps the file, so the next save retries the upload.
        UploadTask(Consumer { progress ->
            showLoading("视频上传中（${progress}%）")
        }, Consumer { fileRespBean ->
            dismissLoading()
            val intent = Intent().apply {
                // The weight is read from the tag again; scale updates were stopped by
                // saveWeighing, so it is the value that was saved.
                putExtra("weight", viewBinding.weighingValue.getTag(R.id.tag_join_weight) as String?)
                putExtra("joinType", mJoinType)
                putExtra("remoteFileUrl", fileRespBean.url)
            }
            setResult(RESULT_OK, intent)
            finish()
        }, Consumer { throwable ->
            dismissLoading()
            showNetError(throwable)
        }).execute(filepath)
    }

    override fun onResume() {
        super.onResume()
        mSteelyardHelper.onResume()
    }

    override fun onPause() {
        super.onPause()
        mSteelyardHelper.onPause()
    }

    override fun onDestroy() {
        mTakeVideoHelper?.apply {
            cancel()
            releaseCamera()
        }
        super.onDestroy()
    }

    override fun onHomeViewClicked(view: View) {
        // Opens MainActivity without finishing this screen, so no result is set.
        startActivity(Intent(this, MainActivity::class.java))
    }

    override fun onBackViewClicked(view: View) {
        finish()
    }
}
