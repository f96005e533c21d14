/*
 * Runs a face-recognition login screen: once the preview view is laid out it builds a
 * FaceEngineHelper and starts the camera preview, then waits for the helper to hand back a face
 * feature. That feature is sent with the user id from ChemicalApp.sLearnLoginVo to
 * ApiRepository.faceCompare. On a match, learnLogin is called with realLogin true, its result is
 * stored in ChemicalApp.sLearnLoginVo, and the screen finishes with RESULT_OK. The helper is
 * released and nulled in onStop and rebuilt in onRestart, and leaving by back navigation clears
 * the shared login object and the HTTP token.
 */
package com.ralvefen.chemical.ui.login

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver

import androidx.appcompat.app.AlertDialog

import com.arcsoft.face.FaceFeature
import com.arcsoft.face.FaceInfo
import com.ralvefen.chemical.ChemicalApp
import com.ralvefen.chemical.camera.FaceEngineHelper
import com.ralvefen.chemical.common.CommonUtils
import com.ralvefen.chemical.databinding.ActivityLoginBinding
import com.ralvefen.chemical.ui.common.BaseCountDownActivity
import com.ralvefen.chemical.ui.widget.TitleBar
import com.rc.core.log.RcLog
import com.rc.httpcore.HttpClient
import com.rc.httpcore.client.ApiRepository
import com.rc.httpcore.exception.NetException
import com.rc.httpcore.vo.request.FaceCompareReq

import java.io.File

/**
 * 用户登录
 */

class LoginActivity : BaseCountDownActivity<ActivityLoginBinding>(), TitleBar.TitleListener, ViewTreeObserver.OnGlobalLayoutListener, FaceEngineHelper.EngineCallback {

    ///人脸辅助类
    private var faceEngineHelper: FaceEngineHelper? = null

    override fun createViewBinding(): ActivityLoginBinding = ActivityLoginBinding.inflate(layoutInflater)

    override fun initViews(savedInstanceState: Bundle?) {
        viewBinding.titleBar.setTitleListener(this)
        viewBinding.titleBar.setTitleInfoFromSp()
        // The helper is created only after the preview view has been laid out, from
        // onGlobalLayout.
        viewBinding.texturePreview.viewTreeObserver.addOnGlobalLayoutListener(this)
        viewBinding.cameraTips.text = "请将脸部对准摄像头"
    }

    override fun onGlobalLayout() {
        // The listener removes itself so setup runs once, and the null check keeps a second helper
        // from being created when onRestart calls this directly.
        viewBinding.texturePreview.viewTreeObserver.removeOnGlobalLayoutListener(this)
        if (faceEngineHelper == null) {
            val helper = FaceEngineHelper(this, viewBinding.texturePreview, null, this)
            helper.initEngineAndCamera()
            // The preview starts 100 ms after the engine and camera are initialised.
            viewBinding.texturePreview.postDelayed({
                startPreview()
            }, 100)
            faceEngineHelper = helper
        }
    }

    private fun startPreview() {
        faceEngineHelper?.isVisibleToUser = true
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
        faceEngineHelper?.releaseEngineAndCamera()
        // Clearing the field lets onRestart build a fresh helper through onGlobalLayout.
        faceEngineHelper = null
    }

    override fun onRestart() {
        super.onRestart()
        // The engine and camera released in onStop are set up again on the laid-out preview.
        onGlobalLayout()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Because onStop nulls the field, this release acts only if the helper is still set.
        faceEngineHelper?.releaseEngineAndCamera()
    }

    override fun onLivenessSuccess(nv21: ByteArray, width: Int, height: Int, faceInfo: FaceInfo, callback: (Boolean) -> Unit) {
        RcLog.info("活体检查成功，调用本地的比对方法")
    }

    override fun onFaceFile(file: File, callback: (Boolean) -> Unit) {
        RcLog.info("活体检查成功，已生成图片，调用后台服务人脸比对")
    }

    override fun onFaceFeature(faceFeature: FaceFeature, callback: (Boolean) -> Unit) {
        RcLog.info("人脸特征已生成，调用后台服务人脸比对，同时调用签到API")
        // The preview is stopped and the callback gets true before the request is sent. It gets
        // false once the request ends, on success or failure.
        faceEngineHelper?.stopPreview(true)
        callback(true)
        callFaceMatchingApi(faceFeature.featureData, callback)
    }

    private fun callFaceMatchingApi(featureData: ByteArray, callback: (Boolean) -> Unit) {
        // With no login object there is no user id, so nothing is sent.
        if (ChemicalApp.sLearnLoginVo == null) {
            return
        }
        this.showLoading("比对中....")
        val req = FaceCompareReq()
        req.data = featureData
        req.userId = ChemicalApp.sLearnLoginVo!!.user_id
        val disposable = ApiRepository.faceCompare(req).subscribe({
            this.dismissLoading()
            callback(false)
            // Only a true match goes on to the real learnLogin call and closes the screen with
            // RESULT_OK.
            if (it) {
                callLearnLoginApi(true) {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
        }, {
            callback(false)
            this.dismissLoading()
            // pretreatmentError returns true when it has already shown its own dialog, so the
            // generic error display is skipped.
            if (!pretreatmentError(it)) {
                faceEngineHelper?.stopPreview(false)
                it.printStackTrace()
                this.showNetError(it)
            }
        })
        this.addDisposable(disposable)
    }

    /**
     * Handles two server cases. Code "600" shows a dialog whose button re-queries learnLogin with
     * realLogin false and then resumes the preview. Code "500" with a message starting with the
     * mismatch text shows a dialog that just resumes it. Any other error returns false.
     */
    private fun pretreatmentError(throwable: Throwable): Boolean {
        if (throwable is NetException) {
            if ("600" == throwable.code) {
                // Like the dialog below, this one cannot be cancelled, so its button resumes the
                // preview.
                AlertDialog.Builder(this).setCancelable(false).setTitle("提示").setMessage(throwable.message).setPositiveButton("确定") { _, _ ->
                    callLearnLoginApi(false) {
                        faceEngineHelper?.stopPreview(false)
                    }
                }.show()
                return true
            } else if ("500" == throwable.code && throwable.message?.startsWith("人脸对比不符") == true) {
                // This dialog cannot be dismissed except by its button, so the preview resumes
                // only when the user confirms.
                AlertDialog.Builder(this).setCancelable(false).setTitle("提示").setMessage(throwable.message).setPositiveButton("确定") { _, _ ->
                    faceEngineHelper?.stopPreview(false)
                }.show()
                return true
            }
        }
        return false
    }

    /**
     * A "username" intent extra overrides the stored username. If neither gives a non-empty name,
     * the login object and token are cleared and the app restarts instead of calling the API.
     */
    fun callLearnLoginApi(realLogin: Boolean = false, callback: () -> Unit) {
        var username: String? = ChemicalApp.sLearnLoginVo?.username
        intent.getStringExtra("username")?.let {
            username = it
        }
        if (username.isNullOrEmpty()) {
            ChemicalApp.sLearnLoginVo = null
            HttpClient.setToken(null)
            CommonUtils.restartApp(this)
            return
        }
        this.showLoading("查询中...")
        // On success the returned login object replaces ChemicalApp.sLearnLoginVo before the
        // caller's callback runs.
        val disposable = ApiRepository.learnLogin(username = username!!, androidId = CommonUtils.getAndroidId(), realLogin = realLogin).subscribe({
            this.dismissLoading()
            ChemicalApp.sLearnLoginVo = it
            callback()
        }, {
            this.dismissLoading()
            it.printStackTrace()
            this.showNetError(it)
        })
        this.addDisposable(disposable)
    }

    override fun onCompareSuccess() {
    }

    override fun onError(errMsg: String, type: FaceEngineHelper.OperType) {
    }

    override fun onBackPressed() {
        // The helper is released here and the shared login state and token are cleared before the
        // default back handling finishes the activity.
        faceEngineHelper?.stopPreview(true)
        faceEngineHelper?.releaseEngineAndCamera()
        ChemicalApp.sLearnLoginVo = null
        HttpClient.setToken(null)
        super.onBackPressed()
    }

    /**
     * Both title-bar buttons go through onBackPressed, so they get the same cleanup.
     */
    override fun onHomeViewClicked(view: View) {
        onBackPressed()
    }

    override fun onBackViewClicked(view: View) {
        onBackPressed()
    }
}
