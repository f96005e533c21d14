/*
 * Sets up process-wide services in onCreate, in a fixed order: screen density, the audio player,
 * the crash handler, crash reporting, the HTTP client and the X5 web core. attachBaseContext
 * installs MultiDex before onCreate runs. The HTTP setup also registers a local receiver for the
 * token-expired broadcast. When it fires, the receiver clears sLearnLoginVo and the token, shows a
 * toast, and 1.5 s later posts message 1 to mUiHandler. mUiHandler then restarts the task at
 * SplashActivity.
 */
package com.ralvefen.chemical

import android.app.ActivityManager
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.support.multidex.MultiDex
import android.util.Log
import android.widget.Toast

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.ralvefen.chemical.common.Constants
import com.ralvefen.chemical.iflytek.AudioPlayerManager
import com.ralvefen.chemical.sp.EnvSp
import com.ralvefen.chemical.ui.SplashActivity
import com.rc.core.util.CrashHandler
import com.rc.core.util.ScreenAdapter
import com.rc.httpcore.HttpClient
import com.rc.httpcore.config.ConfigCore
import com.rc.httpcore.config.ConfigFactory
import com.rc.httpcore.vo.response.LearnLoginVo
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.smtt.sdk.QbSdk

class ChemicalApp : Application() {

    companion object {
        @JvmField
        var sLearnLoginVo: LearnLoginVo? = null
    }

    override fun onCreate() {
        super.onCreate()
        ScreenAdapter.initAppDensity(this)
        AudioPlayerManager.init(this)
        CrashHandler.initCrash(this)
        initBugly()
        initHttpConfig()
        initX5()
    }

    private fun initHttpConfig() {
        HttpClient.init(this)
        HttpClient.setToken("")
        HttpClient.setVName("1.2.0-alpha-expo-ns")
        // sp may be null, so both arguments of initConfig below read it through safe calls.
        val sp = EnvSp.loadEnv(this)

        val config = ConfigFactory.buildDebugConfig
        Constants.MqttConfig.initMqttConfig(config, sp)
        // With a null sp, baseUrl is passed as null and apiVersion falls back to
        // Constants.NetExtra.API_VERSION.
        ConfigCore.initConfig(
            config = config,
            baseUrl = sp?.baseUrl,
            apiVersion = sp?.apiVersion ?: Constants.NetExtra.API_VERSION
        )
        // token 过期时提示并返回启动页
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent?) {
                    // Expiry is ignored while SplashActivity is already on top, so a broadcast on
                    // the splash screen neither shows the toast nor restarts the task.
                    if (!topActivityIsSplashActivity()) {
                        sLearnLoginVo = null
                        HttpClient.setToken(null)
                        Toast.makeText(this@ChemicalApp, "登录过期，请重新登录", Toast.LENGTH_SHORT)
                            .show()
                        // The 1500 ms delay leaves the toast visible before the task is cleared;
                        // what = 1 is the only message mUiHandler acts on.
                        mUiHandler.sendEmptyMessageDelayed(1, 1500)
                    }

                }
            }, IntentFilter("com.rc.core.token_expired"))
    }

    /**
     * This is a property initializer, so it is built when the object is constructed, before
     * onCreate registers the receiver that posts to it; it is bound to the main looper.
     */
    private val mUiHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (1 == msg.what) {
                val intent = Intent()
                // CLEAR_TASK together with NEW_TASK empties the current task, so SplashActivity
                // becomes its only activity.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                intent.setClass(this@ChemicalApp, SplashActivity::class.java)
                // Dropping every pending message means several expiry broadcasts within 1.5 s lead
                // to a single restart.
                this.removeCallbacksAndMessages(null)
                startActivity(intent)
            }
        }
    }

    /**
     * Reads the top activity of the most recent task; a null top activity or any exception, such
     * as an empty task list, yields false, so the expiry handling still runs.
     */
    private fun topActivityIsSplashActivity(): Boolean {
        try {
            val am = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val name = am.getRunningTasks(1)[0].topActivity
            return SplashActivity::class.java.name == name?.className
        } catch (e: java.lang.Exception) {
            return false
        }
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // Installing here, before onCreate, makes classes in secondary dex files loadable by the
        // initialisation code.
        MultiDex.install(this)
    }

    private fun initBugly() {
        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", true)
    }

    private fun initX5() {
        //设置tbs相关配置
        val map = mapOf<String, Any>(
            "use_speedy_classloader" to true,
            "use_dexloader_service" to true
        )
        QbSdk.initTbsSettings(map)

        //系统下载配置，无wifi环境用移动网络下载tbs
        QbSdk.setDownloadWithoutWifi(true)


        // The callbacks only log the outcome; nothing in this class waits for or reacts to whether
        // the X5 core loaded.
        QbSdk.initX5Environment(this, object : QbSdk.PreInitCallback {

            override fun onCoreInitFinished() {
                Log.i("ChemicalApp", "onCoreInitFinished")
            }

            override fun onViewInitFinished(isX5: Boolean) {
                //x5內核初始化完成的回调，为true表示x5内核加载成功
                Log.i("ChemicalApp", "x5初始化结果===$isX5")
            }

        })

    }
}
