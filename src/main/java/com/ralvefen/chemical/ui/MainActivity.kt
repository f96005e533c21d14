/*
 * Runs the home screen: it shows a per-minute clock, the login state and the menu buttons, and it
 * starts the MQTT and port-scan services. A scanned tag from PortScanHelper goes to
 * handleScanEvent, which calls learnLogin, stores the result in ChemicalApp.sLearnLoginVo and
 * opens LoginActivity for a result. onActivityResult then restarts the countdown and refreshes the
 * views. That static sLearnLoginVo is the shared login state; every menu listener and
 * refreshLoginStatusViews read it. An EventBus UpdateEvent can start an APK download, and each
 * download stage is reported back to the server.
 */
package com.ralvefen.chemical.ui

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.hardware.usb.UsbManager
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View

import com.bumptech.glide.Glide
import com.ralvefen.chemical.ChemicalApp
import com.ralvefen.chemical.R
import com.ralvefen.chemical.common.CommonUtils
import com.ralvefen.chemical.databinding.ActivityMainBinding
import com.ralvefen.chemical.iflytek.AudioPlayerManager
import com.ralvefen.chemical.mqtt.MqttService
import com.ralvefen.chemical.mqtt.event.UpdateEvent
import com.ralvefen.chemical.print.UsbReceiver
import com.ralvefen.chemical.serial.listener.OnSerialScanListener
import com.ralvefen.chemical.serial.port.scan.PortScanHelper
import com.ralvefen.chemical.serial.port.scan.PortScanService
import com.ralvefen.chemical.sp.ConfLogoSp
import com.ralvefen.chemical.ui.common.BaseCountDownActivity
import com.ralvefen.chemical.ui.common.LockType
import com.ralvefen.chemical.ui.common.ModuleEnum
import com.ralvefen.chemical.ui.common.TagScanActivity
import com.ralvefen.chemical.ui.login.LoginActivity
import com.ralvefen.chemical.ui.query.QueryChemicalsActivity
import com.ralvefen.chemical.ui.settings.PasswordDialog
import com.ralvefen.chemical.ui.settings.SettingsActivity
import com.ralvefen.chemical.ui.unlock.SelectAuthMethodActivity
import com.rc.core.util.ApkUpdater
import com.rc.core.util.DeviceUtils
import com.rc.httpcore.client.ApiRepository

import io.reactivex.functions.Consumer

import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 系统主页
 */
class MainActivity : BaseCountDownActivity<ActivityMainBinding>() {
    /**
     * Created on first use by initViews, which starts the clock loop. It holds the activity only
     * weakly.
     */
    private val weakHandler by lazy {
        WeakReferenceHandler(this)
    }

    /**
     * While true, new scan events are dropped, so only one login request runs at a time. It is set
     * when a scan is handled and cleared in both request callbacks.
     */
    internal var mHandleScanEvent = false
    /**
     * Invoked after a successful login result. It is null unless assigned, and then nothing extra
     * runs.
     */
    private var mMenuHandler: (() -> Unit)? = null
    /**
     * Guards downloadApk so repeated update events start only one download until it succeeds or
     * fails.
     */
    private var apkDownloading: Boolean = false
    /**
     * Non-null exactly while the receiver is registered. registerUsbBroadcast and onDestroy use it
     * to avoid double registration or unregistration.
     */
    private var mUsbReceiver: UsbReceiver? = null

    override fun createViewBinding(): ActivityMainBinding {
        return ActivityMainBinding.inflate(LayoutInflater.from(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        // The binding auto-creates MqttService; mConnection initialises MQTT once it connects.
        // onDestroy must unbind it.
        bindService(Intent(this, MqttService::class.java), mConnection, Context.BIND_AUTO_CREATE)
        startService(Intent(this, PortScanService::class.java))
        registerUsbBroadcast()
    }



    /**
     * Called from onCreate, onNewIntent and onResume, but the null check means the receiver is
     * registered only once per activity instance.
     */
    private fun registerUsbBroadcast() {
        if (mUsbReceiver == null) {
            val intentFilter = IntentFilter()
            intentFilter.addAction("com.android.example.USB_PERMISSION")
            intentFilter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED)
            intentFilter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED)
            intentFilter.addAction("android.hardware.usb.action.USB_STATE")
            mUsbReceiver = UsbReceiver()
            registerReceiver(mUsbReceiver, intentFilter)
        }


    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        registerUsbBroadcast()
    }

    /**
     * Tears down in reverse of onCreate. Removing all handler messages stops the self-rescheduling
     * clock so no further ticks reach a destroyed activity.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        unbindService(mConnection)
        weakHandler.removeCallbacksAndMessages(null)
        stopService(Intent(this, PortScanService::class.java))
        mUsbReceiver?.let {
            unregisterReceiver(it)
            mUsbReceiver = null
        }
        super.onDestroy()
    }


    /**
     * When a user is logged in, re-checks their authorisation on return to this screen and updates
     * isManager, which controls whether the unlock button is visible.
     */
    override fun onRestart() {
        super.onRestart()
        if (ChemicalApp.sLearnLoginVo != null) {
            addDisposable(ApiRepository
                .authValidation()
                .subscribe(
                    Consumer {
                        ChemicalApp.sLearnLoginVo?.isManager = it
                        refreshLoginStatusViews()
                    }, Consumer {
                        showNetError(it)
                        it.printStackTrace()
                    }
                ))
        }
    }

    /**
     * Views are refreshed on every resume, so a login or logout done in another activity shows
     * here. Scan handling is resumed here and paused in onPause.
     */
    override fun onResume() {
        refreshLoginStatusViews()
        mPortScanHelper.onResume()
        registerUsbBroadcast()
        super.onResume()

    }

    /**
     * With no login, only the not-logged-in layout shows. Otherwise the unlock button appears only
     * when the user is both a manager and has cabinetLock, e.g. a manager without cabinetLock sees
     * it hidden.
     */
    internal fun refreshLoginStatusViews() {
        if (null == ChemicalApp.sLearnLoginVo) {
            with(viewBinding) {
                notLoginLayout.visibility = View.VISIBLE
                loginLayout.visibility = View.GONE
                unlock.visibility = View.GONE
            }
        } else {
            with(viewBinding) {
                notLoginLayout.visibility = View.GONE
                loginLayout.visibility = View.VISIBLE
                loginUser.text = ChemicalApp.sLearnLoginVo!!.nickName
                loginRole.text = ChemicalApp.sLearnLoginVo!!.positionName
                val enableUnlock = ChemicalApp.sLearnLoginVo!!.isManager && ChemicalApp.sLearnLoginVo!!.cabinetLock
                unlock.visibility = if (enableUnlock) View.VISIBLE else View.GONE
            }
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // Message 1 is the first clock tick; WeakReferenceHandler reschedules each later one
        // itself.
        weakHandler.sendEmptyMessage(1)
    }

    override fun initListener() {
        with(viewBinding) {

            // A long press on the title bar opens Settings only after the password dialog accepts.
            titleBar.setOnLongClickListener {
                PasswordDialog(this@MainActivity) {
                    startActivity(Intent(this@MainActivity, SettingsActivity::class.java))
                }.show()
                true // 返回true表示事件被消费，不再向下传递
            }

            logout.setOnClickListener(LogoutClickListener(this@MainActivity))

            unlock.setOnClickListener {
                //解锁
                val intent = Intent(this@MainActivity, SelectAuthMethodActivity::class.java)
                intent.putExtra("lockType", LockType.SYSTEM.code)
                startActivity(intent)
            }

            use.setOnClickListener(UseClickListener(this@MainActivity))
            revert.setOnClickListener(RevertClickListener(this@MainActivity))
            operateRecord.setOnClickListener(OperateRecordClickListener(this@MainActivity))
            waringRecord.setOnClickListener(WaringRecordClickListener(this@MainActivity))
            inputStore.setOnClickListener(InputStoreClickListener(this@MainActivity))
            outputStore.setOnClickListener(OutputStoreClickListener(this@MainActivity))
            tagManagement.setOnClickListener(TagManagementClickListener(this@MainActivity))
            // isLogin(false) skips the voice prompt. Logged-in users go straight to the query
            // screen, and others go to tag scanning, both in QUERY mode.
            queryChemicals.setOnClickListener {
                if (isLogin(false)) {
                    startActivity(Intent(this@MainActivity, QueryChemicalsActivity::class.java).also {
                        it.putExtra("moduleEnum", ModuleEnum.QUERY)
                    })
                } else{
                    startActivity(Intent(this@MainActivity, TagScanActivity::class.java).also {
                        it.putExtra("moduleEnum", ModuleEnum.QUERY)
                    })
                }
            }

        }
    }

    /**
     * Runs the menu action only for a logged-in user. Otherwise isLogin speaks the please-login
     * prompt and the callback is dropped.
     */
    internal fun dispatchMenuClicked(callback: () -> Unit) {
        Log.d("aaaaaaaaaaaa", "11111111111111111111")
        if (isLogin()) {
            callback.invoke()
        }
    }

    /**
     * Returns whether sLearnLoginVo is set. speek decides whether a missing login also plays the
     * login audio prompt.
     */
    private fun isLogin(speek: Boolean = true): Boolean {
        if (ChemicalApp.sLearnLoginVo == null) {
            Log.d("=======================", "2222222222222")
            if (speek) {
                AudioPlayerManager.speakVoice(R.raw.audio_please_login)
            }
            return false
        }
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful return from the LoginActivity started by handleScanEvent is handled;
        // other request codes or a cancelled login change nothing here.
        if (requestCode == REQ_LOGIN && resultCode == Activity.RESULT_OK) {
            startCountDown()
            refreshLoginStatusViews()
            AudioPlayerManager.speakVoice(R.raw.audio_welcome)
            mMenuHandler?.invoke()
        }
    }


    /**
     * 检查是否有APK更新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateEventEvent(event: UpdateEvent) {
        // Downloads only when the server's version, parsed to an int, is strictly greater than the
        // installed version code, e.g. 12 against 11 downloads and 11 against 11 does not.
        if (CommonUtils.stringParseInt(event.data.version) > DeviceUtils.getVersionCode(this)) {
            downloadApk(event.data.apkUploadFile)
        }
    }

    private fun downloadApk(downloadUrl: String) {
        if (apkDownloading) {
            return
        }
        apkDownloading = true
        // State codes reported to the server: "2" when the download starts, "1" on success and "0"
        // on failure. The guard flag is cleared in both end callbacks so a later event can retry.
        callApkUpdateApi("2")
        ApkUpdater(this, "com.ralvefen.chemical", object : ApkUpdater.DownloadCallback {
            override fun onProgress(progress: Int) {
            }

            override fun onSuccess(apkFile: String) {
                apkDownloading = false
                callApkUpdateApi("1")
            }

            override fun onFailed(errMsg: String) {
                apkDownloading = false
                callApkUpdateApi("0")
            }
        }).downloadApk(downloadUrl)
    }

    /**
     * Only reports the state; both the result and any error are ignored.
     */
    private fun callApkUpdateApi(state: String) {
        addDisposable(ApiRepository.onepcApkUpdate(CommonUtils.getAndroidId(), state).subscribe(Consumer {
        }, Consumer {
        }))
    }

    /**
     * 扫码获取人员标签ID
     */
    internal fun handleScanEvent(data: String) {
        // A scan while already logged in is ignored, so tags cannot switch users mid-session.
        if (isLogin(false)) {
            return
        }
        mHandleScanEvent = true
        showLoading("查询中...")
        addDisposable(ApiRepository.learnLogin(data, CommonUtils.getAndroidId()).subscribe(Consumer {
            dismissLoading()
            ChemicalApp.sLearnLoginVo = it
            // The scanned data is passed on as the username; the result comes back to
            // onActivityResult under REQ_LOGIN.
            startActivityForResult(Intent(this, LoginActivity::class.java).putExtra("username", data), REQ_LOGIN)
            mHandleScanEvent = false
        }, Consumer {
            dismissLoading()
            it.printStackTrace()
            showNetError(it)
            mHandleScanEvent = false
        }))
    }

    /**
     * Like handleScanEvent but passes true to learnLogin and runs the callback instead of opening
     * LoginActivity.
     */
    private fun callLearnLoginApi(username: String, callback: () -> Unit) {
        showLoading("查询中...")
        addDisposable(ApiRepository.learnLogin(username, CommonUtils.getAndroidId(), true).subscribe(Consumer {
            dismissLoading()
            ChemicalApp.sLearnLoginVo = it
            callback.invoke()
            mHandleScanEvent = false
        }, Consumer {
            dismissLoading()
            it.printStackTrace()
            showNetError(it)
            mHandleScanEvent = false
        }))
    }

    /**
     * Every key event goes to the scan helper first and is then handled normally, so keys still
     * reach the focused views.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        mPortScanHelper.dispatchKeyEvent(event)
        return super.dispatchKeyEvent(event)
    }


    override fun onPause() {
        mPortScanHelper.onPause()
        super.onPause()
    }


    /**
     * If the binder is not an MqttBinder, the safe cast yields null and MQTT is not initialised.
     */
    private val mConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            (service as? MqttService.MqttBinder)?.initMqtt()
        }
        override fun onServiceDisconnected(name: ComponentName?) {}
    }

    private val mPortScanHelper by lazy {
        PortScanHelper(this, object : OnSerialScanListener {
            // The scan type is ignored; the content is handled only when no login request is
            // pending.
            override fun dispatchScanEvent(type: OnSerialScanListener.ScanType, content: String) {
                if (!mHandleScanEvent) {
                    handleScanEvent(content)
                }
            }
        })
    }

    /**
     * 消息处理的handler,弱引用处理可以有效防止内存泄漏
     */
    class WeakReferenceHandler(activity: MainActivity) : Handler(Looper.getMainLooper()) {
        private val mRef: WeakReference<MainActivity>

        init {
            mRef = WeakReference(activity)
        }

        /**
         * Does nothing once the activity has been collected, which also ends the loop. Each tick
         * reloads the logo as well as the time.
         */
        override fun handleMessage(msg: Message) {
            val activity = mRef.get()
            if (activity != null) {
                val dateFormat = SimpleDateFormat("yyyy年MM月dd日 EEEE HH:mm", Locale.getDefault())
                val calendar = Calendar.getInstance(Locale.getDefault())
                activity.viewBinding.nowTime.text = dateFormat.format(Calendar.getInstance(Locale.getDefault()).time)

                // Milliseconds until the next whole minute, e.g. at 10:30:15.250 it is (1000-250)
                // + (59-15)*1000 = 44750, firing at 10:31:00.000.
                val delay = (1000 - calendar.get(Calendar.MILLISECOND)) + (59 - calendar.get(Calendar.SECOND)) * 1000
                activity.weakHandler.sendEmptyMessageDelayed(1, delay.toLong())

                ConfLogoSp.loadConfLogo(activity)?.run {
                    Glide.with(activity).load(rectangleLogo).into(activity.viewBinding.sysLogo)
                }
            }
        }
    }

    companion object {
        /**
         * Request code shared by startActivityForResult in handleScanEvent and the check in
         * onActivityResult.
         */
        private const val REQ_LOGIN = 100
    }

}
