/*
 * Runs a once-per-second idle countdown on the main thread for screens that need automatic
 * sign-out. Resuming the screen or touching it restarts the count, and pausing or destroying it
 * cancels pending ticks. After three minutes the handler calls the logout API, then clears the
 * stored login and token and opens MainActivity, whether the call succeeded or failed.
 */
package com.ralvefen.chemical.ui.common

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.viewbinding.ViewBinding
import com.ralvefen.chemical.ChemicalApp
import com.ralvefen.chemical.ui.MainActivity
import com.rc.core.ui.activity.RcBaseActivity
import com.rc.httpcore.client.ApiRepository
import com.rc.httpcore.HttpClient

/**
 * 页面需要自动注销的 Activity 抽象基类。
 *
 * 在 RcBaseActivity 基础上扩展了无操作自动退出逻辑：
 * - 每次页面恢复(onResume)或用户触摸(onUserInteraction)时重置 3 分钟倒计时
 * - 倒计时结束未操作则执行登出：清除本地登录态与 token，并跳转主页（MainActivity）。
 * - 页面离开前台(onPause)或销毁(onDestroy)时停止倒计时，避免后台弹出登出。
 *
 * 登出主动调用 [callLogoutApi]，后端成功/失败的结果通过回调返回。
 */
abstract class BaseCountDownActivity<VB : ViewBinding> : RcBaseActivity<VB>() {

    companion object {
        private const val MAX_TIME = 3 * 60 //无操作最大时间(秒)
        private const val WHAT_COUNT_DOWN = 1
    }

    private var mCounter = 0

    private val mCountDownHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (WHAT_COUNT_DOWN == msg.what) {
                // The remaining time is read before mCounter is incremented. The first tick has
                // counter 0, so 180 seconds remain. The tick about 180 seconds later sees 0 and
                // triggers logout.
                val remain = MAX_TIME - mCounter
                // A tick delivered after destruction does nothing and posts no further tick.
                if (isDestroyed) {
                    return
                }
                // The logout branch posts no new tick, so counting stops until startCountDown runs
                // again.
                if (remain <= 0) {
                    callLogoutApi {
                        ChemicalApp.sLearnLoginVo = null
                        HttpClient.setToken(null)
                        startActivity(Intent(this@BaseCountDownActivity, MainActivity::class.java))
                    }
                } else {
                    sendEmptyMessageDelayed(WHAT_COUNT_DOWN, 1000)
                }
                mCounter++
            }
        }
    }

    /**
     * 开始倒计时：移除残留消息后重新计数并启动下一轮。
     */
    fun startCountDown() {
        // Resetting the counter and removing queued ticks first keeps a single tick chain alive,
        // so repeated touches cannot speed up the countdown.
        mCounter = 0
        mCountDownHandler.removeMessages(WHAT_COUNT_DOWN)
        // When no login value is stored, nothing is posted, so the countdown never runs.
        if (ChemicalApp.sLearnLoginVo != null) {
            mCountDownHandler.sendEmptyMessage(WHAT_COUNT_DOWN)
        }
    }

    /**
     * 停止倒计时并移除倒计时消息。
     */
    fun stopCountDown() {
        mCounter = 0
        mCountDownHandler.removeMessages(WHAT_COUNT_DOWN)
    }

    override fun onResume() {
        super.onResume()
        startCountDown()
    }

    override fun onPause() {
        stopCountDown()
        super.onPause()
    }

    override fun onDestroy() {
        // 彻底清理所有回调 & 消息，防止内存泄漏。
        mCountDownHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onUserInteraction() {
        startCountDown()
    }

    /**
     * 调用后端登出接口。
     * 成功时以 true、失败时以 false 调用 [callback]。
     */
    internal fun callLogoutApi(callback: ((Boolean) -> Unit)? = null) {
        // The loading indicator is dismissed in both result branches before the callback runs.
        showLoading("退出中...")

        addDisposable(
            ApiRepository.loginOut()
                .subscribe({
                    // 登出成功
                    dismissLoading()
                    callback?.invoke(true)
                }, {
                    // 登出失败
                    dismissLoading()
                    callback?.invoke(false)
                })
        )
    }
}
