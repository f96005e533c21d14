/*
 * Shown after a cabinet lock has been opened, this screen plays a lock reminder voice prompt and
 * waits for the user to tap the lock button. That tap sends the CabinetLockVo taken from the
 * launching intent to ApiRepository.closeLock. A successful reply plays a success voice and shows
 * a non-cancelable success dialog, and dismissing that dialog finishes the activity. The back key
 * is swallowed, and the EventBus subscription exists only between onResume and onPause.
 */
package com.ralvefen.chemical.ui.unlock

import android.os.Bundle
import android.view.KeyEvent
import com.ralvefen.chemical.R
import com.ralvefen.chemical.databinding.ActivityUnlockCompletedBinding
import com.ralvefen.chemical.iflytek.AudioPlayerManager
import com.ralvefen.chemical.mqtt.event.CabinetLockEvent
import com.ralvefen.chemical.ui.dialog.SuccessDialog
import com.rc.core.ui.activity.RcBaseActivity
import com.rc.httpcore.client.ApiRepository
import com.rc.httpcore.vo.response.CabinetLockVo
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 开锁成功后  手动关锁界面
 */
class UnlockCompletedActivity : RcBaseActivity<ActivityUnlockCompletedBinding>() {
    /**
     * The launching intent must carry a CabinetLockVo under the key "cabinetLock", or the first
     * access here throws.
     */
    private val mCabinetLockVo by lazy {
        intent.getParcelableExtra<CabinetLockVo>("cabinetLock")!!
    }

    override fun createViewBinding(): ActivityUnlockCompletedBinding {
        return ActivityUnlockCompletedBinding.inflate(layoutInflater)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        viewBinding.titleBar.setTitleInfoFromSp()
        viewBinding.lock.setOnClickListener {
            callCloseLockApi()
        }
        //开锁完成，到手动关锁界面
        AudioPlayerManager.speakVoice(R.raw.audio_lock_tips)
    }

    private fun callCloseLockApi() {
        showLoading("关锁中...")
        // A reply whose success is false only hides the loading indicator and leaves the user on
        // this page to tap again.
        addDisposable(ApiRepository.closeLock(mCabinetLockVo).subscribe({
            dismissLoading()
            if (it.success) {
                dispatchCloseLockSuccess()
            }
        }, {
            dismissLoading()
            showNetError(it)
            it.printStackTrace()
        }))
    }

    /**
     * 关锁成功后页面处理
     */
    private fun dispatchCloseLockSuccess() {
        AudioPlayerManager.speakVoice(R.raw.audio_success_close_lock)
        // Because the dialog cannot be cancelled, its dismiss listener is the single place where
        // this screen finishes after a successful close.
        SuccessDialog(this, "关锁成功").apply {
            setCancelable(false)
            setOnDismissListener {
                finish()
            }
        }.show()
    }

    override fun onResume() {
        super.onResume()
        // EventBus throws on register when the class has no @Subscribe method, so the empty
        // onCabinetLockEvent keeps this call working.
        EventBus.getDefault().register(this)
    }


    override fun onPause() {
        EventBus.getDefault().unregister(this)
        super.onPause()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Returning true consumes the back press, so the user cannot leave before closing the
        // lock.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * 关锁完成事件
     * 此页面不做处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCabinetLockEvent(event: CabinetLockEvent) {
    }


}
