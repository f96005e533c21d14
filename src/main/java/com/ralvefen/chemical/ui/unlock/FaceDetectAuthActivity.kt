/*
 * Runs a two-person face authentication. Once the preview view is laid out, a FaceEngineHelper is
 * created and the camera starts. Each face feature it reports is sent to ApiRepository.faceAuth
 * together with a clone of the SubInfoVo taken from the intent. mCurrentStep moves from IDLE to P1
 * after the first match, and from P1 to P2 when a different user matches. A success dialog then
 * returns both user ids as the activity result. The helper is released in onStop and rebuilt in
 * onRestart, and its visibility follows onResume and onPause.
 */
package com.ralvefen.chemical.ui.unlock

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewTreeObserver
import com.arcsoft.face.FaceFeature
import com.arcsoft.face.FaceInfo
import com.ralvefen.chemical.R
import com.ralvefen.chemical.camera.FaceEngineHelper
import com.ralvefen.chemical.databinding.ActivityFaceDetectAuthBinding
import com.ralvefen.chemical.iflytek.AudioPlayerManager
import com.ralvefen.chemical.ui.MainActivity
import com.ralvefen.chemical.ui.common.BaseCountDownActivity
import com.ralvefen.chemical.ui.dialog.SuccessDialog
import com.ralvefen.chemical.ui.widget.TitleBar
import com.rc.core.log.RcLog
import com.rc.httpcore.client.ApiRepository
import com.rc.httpcore.vo.request.UserValidationVo
import com.rc.httpcore.vo.response.SubInfoVo
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.io.File

/**
 * 人脸识别身份认证流程
 */
class FaceDetectAuthActivity : BaseCountDownActivity<ActivityFaceDetectAuthBinding>(),
    TitleBar.TitleListener, ViewTreeObserver.OnGlobalLayoutListener,
    FaceEngineHelper.EngineCallback {

    /**
     * Step values; mCurrentStep only moves forward, IDLE to P1 to P2, and only inside the faceAuth
     * success handler.
     */
    companion object {
        private const val AUTH_STEP_IDLE = 0
        private const val AUTH_STEP_P1 = 1
        private const val AUTH_STEP_P2 = 2
    }

    /**
     * 当前步骤
     */
    private var mCurrentStep = AUTH_STEP_IDLE

    /**
     * Assigned in initViews; each request sets data on the object returned by clone() instead of
     * on this field.
     */
    private lateinit var mSubInfoVo: SubInfoVo

    /**
     * 引擎管理类
     */
    @JvmField
    var faceEngineHelper: FaceEngineHelper? = null

    /**
     * First matched person; its userId rejects a repeat match and is returned as joinOneUser.
     */
    @JvmField
    var mAuthPerson1: UserValidationVo? = null

    /**
     * Second matched person, returned as joinTwoUser.
     */
    @JvmField
    var mAuthPerson2: UserValidationVo? = null

    override fun createViewBinding(): ActivityFaceDetectAuthBinding {
        return ActivityFaceDetectAuthBinding.inflate(layoutInflater)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // The !! makes the activity throw during setup when the "subInfo" extra is absent.
        mSubInfoVo = intent.getParcelableExtra<SubInfoVo>("subInfo")!!
        viewBinding.titleBar.setTitleListener(this)
        viewBinding.titleBar.setTitleInfoFromSp()
        //给界面加上监听
        viewBinding.texturePreview.viewTreeObserver.addOnGlobalLayoutListener(this)
        viewBinding.cameraTips.text = "请将脸部对准摄像头"
        // With mCurrentStep still IDLE, this shows and speaks the first-person prompt.
        refreshTips()
    }

    private fun refreshTips() {
        // At AUTH_STEP_P2 the tips are left as they are.
        when (mCurrentStep) {
            AUTH_STEP_IDLE -> {
                viewBinding.authTips.text = "请第一个人进行人脸验证"
                AudioPlayerManager.speakVoice(R.raw.audio_face_detect_p1)
            }

            AUTH_STEP_P1 -> {
                viewBinding.authTips.text = "请第二个人进行人脸验证"
                AudioPlayerManager.speakVoice(R.raw.audio_face_detect_p2)
            }
        }
    }

    override fun onGlobalLayout() {
        // Removing the listener first makes a layout pass trigger setup once; onRestart calls this
        // method directly instead.
        viewBinding.texturePreview.viewTreeObserver.removeOnGlobalLayoutListener(this)
        // The null check keeps a second helper from being built while one already exists.
        if (faceEngineHelper == null) {
            faceEngineHelper =
                FaceEngineHelper(this, viewBinding.texturePreview, null, this).apply {
                    initEngineAndCamera()
                    // The preview starts 100 ms after the engine and camera are initialised,
                    // posted on the preview view.
                    viewBinding.texturePreview.postDelayed(
                        { startPreview() },
                        100
                    )
                }
        }
    }

    private fun startPreview() {
        //界面可见
        faceEngineHelper?.isVisibleToUser = true
        // The same call is made with false after each faceAuth error or repeat match, and with
        // true in onFaceFeature.
        faceEngineHelper?.stopPreview(false)
    }

    override fun onResume() {
        super.onResume()
        faceEngineHelper?.isVisibleToUser = true
    }

    override fun onPause() {
        faceEngineHelper?.isVisibleToUser = false
        super.onPause()
    }


    override fun onStop() {
        super.onStop()
        // Setting the field to null lets onRestart's onGlobalLayout build a fresh helper.
        faceEngineHelper?.releaseEngineAndCamera()
        faceEngineHelper = null
    }

    override fun onRestart() {
        super.onRestart()
        // The engine and camera released in onStop are set up again on the laid-out preview.
        onGlobalLayout()
    }

    override fun onDestroy() {
        super.onDestroy()
        // When onStop has already run, the field is null and this call does nothing.
        faceEngineHelper?.releaseEngineAndCamera()
    }

    override fun onCompareSuccess() {
    }

    override fun onError(errMsg: String, type: FaceEngineHelper.OperType) {
    }

    override fun onLivenessSuccess(
        nv21: ByteArray,
        width: Int,
        height: Int,
        faceInfo: FaceInfo,
        callback: (isEnd: Boolean) -> Unit,
    ) {
        RcLog.info("活体检查成功，调用本地的比对方法")

    }

    override fun onFaceFile(file: File, callback: (isEnd: Boolean) -> Unit) {
        RcLog.info("活体检查成功，已生成图片，调用后台服务人脸比对")
    }

    override fun onFaceFeature(
        faceFeature: FaceFeature,
        callback: (isEnd: Boolean) -> Unit,
    ) {
        RcLog.info("人脸特征已生成，调用后台服务人脸比对，同时调用签到API")
        // Called with true as soon as a feature arrives, before the request is sent.
        faceEngineHelper?.stopPreview(true)
        callback(true)
        //调用后台服务人脸比对
        callFaceMatchingApi(faceFeature.featureData, callback)
    }

    private fun callFaceMatchingApi(
        featureData: ByteArray,
        callback: (isEnd: Boolean) -> Unit,
    ) {
        showLoading("比对中....")
        val clone = mSubInfoVo.clone()
        clone.data = featureData
        // Both the success and the error handlers call callback(false) and dismiss the loading
        // dialog.
        val disposable: Disposable = ApiRepository.faceAuth(clone)
            .subscribe(Consumer {
                callback(false)
                dismissLoading()
                //当前是第一个人则跳到第二个人
                if (mCurrentStep == AUTH_STEP_IDLE) {
                    // The first match only records the person and advances the step, so a second
                    // feature is still required.
                    mCurrentStep = AUTH_STEP_P1
                    mAuthPerson1 = it
                    refreshTips()
                    // The helper is called again with false after 5000 ms on the main looper,
                    // while the second-person prompt plays.
                    Handler(Looper.getMainLooper()).postDelayed(
                        { faceEngineHelper?.stopPreview(false) }, 5000
                    )
                }
                //当前是第二个人，则和第一个人匹配，如果是同一个人，提醒重新识别
                else if (AUTH_STEP_P1 == mCurrentStep) {
                    // For example, if both responses carry userId 7, a toast is shown and
                    // mCurrentStep stays P1.
                    if (it.userId == mAuthPerson1?.userId) {
                        showToast("同一人员！")
                        Handler(Looper.getMainLooper()).postDelayed(
                            { faceEngineHelper?.stopPreview(false) }, 5000
                        )
                    } else {
                        mCurrentStep = AUTH_STEP_P2
                        mAuthPerson2 = it
                        dispatchAuthSuccess()
                    }
                }
            }, Consumer {
                callback(false)
                dismissLoading()
                faceEngineHelper?.stopPreview(false)
                it.printStackTrace()
                showNetError(it)
            })
        // The subscription is handed to the base class through addDisposable.
        addDisposable(disposable)
    }

    private fun dispatchAuthSuccess() {
        AudioPlayerManager.speakVoice(R.raw.audio_success_person_auth)
        val successDialog = SuccessDialog(this, "身份认证成功")
        // Because the dialog cannot be cancelled, the result is set and the activity finished only
        // from the dismiss listener.
        successDialog.setCancelable(false)
        successDialog.setOnDismissListener {
            val intent = Intent()
            intent.putExtra("joinOneUser", mAuthPerson1?.userId)
            intent.putExtra("joinTwoUser", mAuthPerson2?.userId)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        successDialog.show()
    }

    override fun onHomeViewClicked(view: View) {
        // MainActivity is started without finishing this activity.
        startActivity(Intent(this, MainActivity::class.java))
    }

    override fun onBackViewClicked(view: View) {
        finish()
    }


}
