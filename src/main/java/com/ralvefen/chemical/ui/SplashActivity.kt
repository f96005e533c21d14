/*
 * Runs the app's entry screen: it logs device details, shows the version name, and offers a
 * password-guarded long-press route to settings. It then asks for five runtime permissions, asking
 * again until all are granted. After that it fetches the logo configuration, stores it, and after
 * a 200 ms delay activates the face engine and opens MainActivity. A main-looper handler holds the
 * activity only weakly, and onDestroy drops its pending messages. A version-check path can also
 * download a newer APK and report its download state codes to the server.
 */
package com.ralvefen.chemical.ui

import android.Manifest
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import com.arcsoft.face.ActiveFileInfo
import com.arcsoft.face.ErrorInfo
import com.arcsoft.face.FaceEngine
import com.ralvefen.chemical.camera.ArcSoftErrCode
import com.ralvefen.chemical.common.CommonUtils
import com.ralvefen.chemical.databinding.ActivitySplashBinding
import com.ralvefen.chemical.sp.ConfLogoSp
import com.ralvefen.chemical.ui.settings.PasswordDialog
import com.ralvefen.chemical.ui.settings.SettingsActivity
import com.rc.core.log.RcLog
import com.rc.core.ui.activity.RcBaseActivity
import com.rc.core.util.ApkUpdater
import com.rc.core.util.DateUtils
import com.rc.core.util.DeviceUtils
import com.rc.httpcore.client.ApiRepository
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference

class SplashActivity : RcBaseActivity<ActivitySplashBinding>() {

    override fun createViewBinding(): ActivitySplashBinding {
        return ActivitySplashBinding.inflate(LayoutInflater.from(this))
    }

    override fun initViews(savedInstanceState: Bundle?) {
        (getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).apply {
            RcLog.info(
                "versionName:${DeviceUtils.getVersionName(this@SplashActivity)}, " +
                        "versionCode:${DeviceUtils.getVersionCode(this@SplashActivity)}, " +
                        "deviceId:${CommonUtils.getAndroidId()}, " +
                        "memoryClass:${memoryClass}m"
            )
        }
        viewBinding.versionName.text = "版本号：${DeviceUtils.getVersionName(this)}"

        // Both long-press targets open the same password dialog; returning true consumes the long
        // click so no ordinary click follows.
        viewBinding.copyRight.setOnLongClickListener {
            PasswordDialog(this) {
                startActivity(Intent(this@SplashActivity, SettingsActivity::class.java))
            }.show()
            true
        }
        viewBinding.settings.setOnLongClickListener {
            PasswordDialog(this) {
                startActivity(Intent(this@SplashActivity, SettingsActivity::class.java))
            }.show()
            true
        }
        requestPermission()
    }

    /**
     * 申请权限
     */
    fun requestPermission() {
        // RxPermissions emits one Boolean, true only when every listed permission is granted, so a
        // single denial takes the else branch.
        addDisposable(RxPermissions(this).request(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.RECORD_AUDIO
        ).subscribe {
            if (it) {
                queryLogoConf()
            } else {
                // The dialog's only button calls requestPermission again, so the screen loops here
                // until all five permissions are granted and never moves on otherwise.
                AlertDialog.Builder(this).setTitle("提示").setMessage("您必须同意所有权限才可以继续使用")
                    .setNegativeButton("确定") { _, _ -> requestPermission() }.show()
            }
        })
    }

    /**
     * 查询logo配置
     */
    private fun queryLogoConf() {
        showLoading("加载中...")
        addDisposable(
            ApiRepository.queryLogoConfInfo()
                .subscribe({
                    dismissLoading()
                    // The configuration is saved before the delayed navigation is scheduled.
                    ConfLogoSp.saveConfLogo(this, it)
                    jumpMainActivity()
                }, {
                    dismissLoading()
                    // On failure no navigation is scheduled, so the user stays on this screen.
                    showNetError(it)
                    it.printStackTrace()
                })
        )
    }

    /**
     * 延时后激活人脸引擎并跳转到主界面
     */
    private fun jumpMainActivity() {
        // The message code 1 is never checked by the handler; any message it receives starts
        // initFaceEngine.
        weakHandler.sendEmptyMessageDelayed(1, 200)
    }

    /***************************************检查版本start***************************************/

    /**
     * 查询最新版本和下载apk
     */
    private fun queryAppVersion() {
        showLoading("版本检测中...")
        addDisposable(
            ApiRepository.apkVersion(CommonUtils.getAndroidId())
                .subscribe({
                    // The server version string is parsed to an int and compared with the local
                    // versionCode, e.g. "35" against 34 starts a download, while 34 or lower goes
                    // straight to the main flow.
                    if (CommonUtils.stringParseInt(it.version) > DeviceUtils.getVersionCode(this)) {
                        showLoading("检测到新版本，开始更新（0%）")
                        downloadApk(it.apkFileUpload)
                    } else {
                        jumpMainActivity()
                    }
                }, {
                    dismissLoading()
                    showNetError(it)
                    // A failed version check still continues to the main flow.
                    jumpMainActivity()
                })
        )
    }

    private fun downloadApk(downloadUrl: String) {
        // State codes sent are "2" when the download starts, "1" on success and "0" on failure;
        // neither callback continues to the main flow.
        callApkUpdateApi("2")
        ApkUpdater(this, "com.ralvefen.chemical", object : ApkUpdater.DownloadCallback {
            override fun onProgress(progress: Int) {
                showLoading("检测到新版本，开始更新（${progress}%）")
            }

            override fun onSuccess(apkFile: String) {
                dismissLoading()
                callApkUpdateApi("1")
            }

            override fun onFailed(errMsg: String?) {
                dismissLoading()
                callApkUpdateApi("0")
                showToast("下载失败，请检查网络情况重新下载")
            }
        }).downloadApk(downloadUrl)
    }

    private fun callApkUpdateApi(state: String) {
        // Both result handlers are empty, so the report's outcome does not affect the flow.
        addDisposable(
            ApiRepository.onepcApkUpdate(CommonUtils.getAndroidId(), state)
                .subscribe({

                }, {

                })
        )
    }

    /***************************************检查版本end***************************************/

    private fun initFaceEngine() {
        // startMainActivity runs as the callback whether activation succeeds, fails or throws.
        activeOnlineFaceEngine {
            startMainActivity()
        }
    }

    /**
     * 判断 FaceEngine 是否有激活相关的缓存文件
     */
    private fun getActiveFileInfo(): Boolean {
        val activeFileInfo = ActiveFileInfo()
        val res = FaceEngine.getActiveFileInfo(this, activeFileInfo)
        // MOK means a cached activation file was read, so the engine counts as already activated.
        if (res == ErrorInfo.MOK) {
            RcLog.info("[face] FaceEngine 已经激活")
            RcLog.info("[face] appId:${activeFileInfo.appId}")
            RcLog.info("[face] platform:${activeFileInfo.platform}")
            RcLog.info("[face] sdkType:${activeFileInfo.sdkType}")
            RcLog.info("[face] sdkVersion:${activeFileInfo.sdkVersion}")
            RcLog.info("[face] fileVersion:${activeFileInfo.fileVersion}")
            RcLog.info("[face] startTime:${DateUtils.formatTimestamp(activeFileInfo.startTime)}")
            RcLog.info("[face] endTime:${DateUtils.formatTimestamp(activeFileInfo.endTime)}")

            return true
        } else {
            RcLog.info("[face] getActiveFileInfo failed, code is  : $res")
            return false
        }
    }

    private fun startMainActivity() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    /**
     * 激活引擎
     */
    private fun activeOnlineFaceEngine(callback: () -> Unit) {
        // A readable activation file skips the network activation entirely.
        if (getActiveFileInfo()) {
            callback()
            return
        }
        // The blocking online activation runs on the io scheduler; its single code is delivered on
        // the main thread, where toasts and navigation happen.
        addDisposable(Observable.create<Int> { emitter ->
            RcLog.info("[face] subscribe: getRuntimeABI() ${FaceEngine.getRuntimeABI()}")
            val start = System.currentTimeMillis()
            // 调用接口激活引擎
            val activeCode: Int = FaceEngine.activeOnline(
                applicationContext,
                "YOUR_ARCSOFT_APP_ID",
                "YOUR_ARCSOFT_SDK_KEY"
            )
            RcLog.info("[face] subscribe cost: " + (System.currentTimeMillis() - start))
            emitter.onNext(activeCode)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ activeCode ->
                RcLog.info("[face] 激活引擎 activeCode: $activeCode")
                if (activeCode == ErrorInfo.MOK) {
                    RcLog.info("[face] 激活引擎成功")
                } else if (activeCode == ErrorInfo.MERR_ASF_ALREADY_ACTIVATED) {
                    RcLog.info("[face] 引擎已激活，无需再次激活")
                } else {
                    // The toast shows the failure, but the callback below still runs, so
                    // navigation continues.
                    val msg = "[face] 引擎激活失败，错误码为 ${ArcSoftErrCode.decode(activeCode)}"
                    RcLog.warn(msg)
                    showToast(msg)
                }
                // Called again only to log the activation details after the attempt; its return
                // value is ignored.
                getActiveFileInfo()
                callback()
            }) {
                // Errors thrown during activation also fall through to the callback, so the screen
                // never stalls here.
                it.printStackTrace()
                callback()
            })
    }

    override fun onDestroy() {
        // Passing null removes every pending message, so the 200 ms delayed message cannot start
        // the engine after the activity is destroyed.
        weakHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * The handler is created on first use, either in jumpMainActivity or in onDestroy.
     */
    private val weakHandler by lazy { WeakReferenceHandler(this) }

    /**
     * A nested class, not inner, so it holds no implicit reference to the activity; only the
     * WeakReference below points to it.
     */
    class WeakReferenceHandler(obj: SplashActivity) : Handler(Looper.getMainLooper()) {

        private val mRef: WeakReference<SplashActivity> = WeakReference(obj)

        override fun handleMessage(msg: Message) {
            val splashActivity = mRef.get()
            // If the activity has already been collected, get() returns null and the message does
            // nothing.
            splashActivity?.initFaceEngine()
        }
    }
}
