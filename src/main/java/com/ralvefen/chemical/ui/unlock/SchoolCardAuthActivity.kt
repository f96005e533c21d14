/*
 * Runs a two-person card check. Each code from the serial scan gun is looked up through
 * ApiRepository.userValidation. The first hit fills the first person slot, and a second, different
 * user fills the second. mCurrentStep moves IDLE → P1 → P2 as lookups succeed and moves back one
 * step per reset press. refreshTips prompts for the current step. mHandleScanEvent is set before
 * each lookup and cleared in both callbacks, so scans arriving meanwhile are dropped. After the
 * second success a dialog appears, and once it is dismissed both user ids go back to the caller
 * with RESULT_OK.
 */
package com.ralvefen.chemical.ui.unlock

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import com.ralvefen.chemical.R
import com.ralvefen.chemical.databinding.ActivitySchoolCardAuthBinding
import com.ralvefen.chemical.iflytek.AudioPlayerManager
import com.ralvefen.chemical.serial.listener.OnSerialScanListener
import com.ralvefen.chemical.serial.port.scan.PortScanHelper
import com.ralvefen.chemical.ui.MainActivity
import com.ralvefen.chemical.ui.common.BaseCountDownActivity
import com.ralvefen.chemical.ui.dialog.SuccessDialog
import com.ralvefen.chemical.ui.widget.TitleBar
import com.rc.httpcore.client.ApiRepository
import com.rc.httpcore.vo.request.UserValidationVo
import io.reactivex.functions.Consumer

/**
 * 刷卡验证界面
 */
class SchoolCardAuthActivity : BaseCountDownActivity<ActivitySchoolCardAuthBinding>(),TitleBar.TitleListener{
    /**
     * The step counts how many people are verified: 0 none, 1 only the first, 2 both.
     */
    companion object{
        private const val AUTH_STEP_IDLE = 0
        private const val AUTH_STEP_P1 = 1
        private const val AUTH_STEP_P2 = 2
    }
    private var mCurrentStep = AUTH_STEP_IDLE
    private var mAuthPerson1: UserValidationVo? = null
    private var mAuthPerson2: UserValidationVo? = null
    /** 串口扫码枪检测助手*/
    private val mPortScanHelper by lazy {
        PortScanHelper(this,object : OnSerialScanListener {
            override fun dispatchScanEvent(type: OnSerialScanListener.ScanType, content: String) {
                // A scan that arrives while a lookup is still in flight is dropped; only the
                // queryPerson callbacks clear this flag.
                if(mHandleScanEvent){
                    return
                }
                handleScanEvent(content)
            }
        })
    }
    //正在执行刷卡耗时操作，抑制多次重复刷卡操作
    private var mHandleScanEvent = false

    override fun createViewBinding(): ActivitySchoolCardAuthBinding {
        return ActivitySchoolCardAuthBinding.inflate(layoutInflater)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        viewBinding.titleBar.run {
            setTitleListener(this@SchoolCardAuthActivity)
            setTitleInfoFromSp()
        }
        viewBinding.cancel.setOnClickListener {
            finish()
        }
        // Each press undoes only the latest step; at IDLE it does nothing and replays no prompt.
        viewBinding.reset.setOnClickListener {
            //重置
            if(AUTH_STEP_P2 == mCurrentStep){//将重置第二个人
                viewBinding.secondPerson.resetStatus()
                mCurrentStep = AUTH_STEP_P1
                refreshTips()
            }else if(AUTH_STEP_P1 == mCurrentStep){//将重置第一个人
                viewBinding.firstPerson.resetStatus()
                mCurrentStep = AUTH_STEP_IDLE
                refreshTips()
            }
        }
        refreshTips()
    }

    /**
     * Only IDLE and P1 have a prompt, so at P2 neither the text nor the voice changes.
     */
    private fun refreshTips(){
        when(mCurrentStep){
            AUTH_STEP_IDLE ->{
                viewBinding.authTips.text = "请第一个人进行刷卡验证"
                AudioPlayerManager.speakVoice(R.raw.audio_school_card_p1)
            }
            AUTH_STEP_P1 -> {
                viewBinding.authTips.text = "请第二个人进行刷卡验证"
                AudioPlayerManager.speakVoice(R.raw.audio_school_card_p2)
            }
        }
    }

    /**
     * Applies the looked-up user to whichever step is current. At IDLE a hit becomes person 1 and
     * the step moves to P1. At P1 a hit with the same userId as person 1 only shows a toast and
     * the step stays P1; any other hit becomes person 2 and triggers success. At P2 a result
     * changes nothing.
     */
    private fun queryPerson(cardNumber: String){
        showLoading("查询中...")
        val vo = UserValidationVo()
        vo.cardNum = cardNumber
        val disposable = ApiRepository.userValidation(vo).subscribe(Consumer {
            dismissLoading()
            if(mCurrentStep == AUTH_STEP_IDLE){//第一个人
                mCurrentStep = AUTH_STEP_P1
                mAuthPerson1 = it
                viewBinding.firstPerson.updateStatus(it.nickName, it.phonenumber)
                refreshTips()
            }else if(AUTH_STEP_P1 == mCurrentStep){//第二个人
                if(it.userId == mAuthPerson1?.userId){
                    showToast("同一人员！")
                }else{
                    mCurrentStep = AUTH_STEP_P2
                    mAuthPerson2 = it
                    viewBinding.secondPerson.updateStatus(it.nickName, it.phonenumber)
                    //校验成功
                    dispatchAuthSuccess()
                }
            }
            // This is reached on every success path, including the same-person and P2 cases, so
            // the next scan is accepted.
            mHandleScanEvent = false
        }, Consumer {
            dismissLoading()
            showNetError(it)
            it.printStackTrace()
            mHandleScanEvent = false
        })
        addDisposable(disposable)
    }

    /**
     * The dialog can't be cancelled, so the result is sent only from its dismiss listener: both
     * userIds go out under joinOneUser and joinTwoUser, which SelectAuthMethodActivity reads.
     */
    private fun dispatchAuthSuccess(){
        AudioPlayerManager.speakVoice(R.raw.audio_success_person_auth)
        val alterDialog = SuccessDialog(this,"身份认证成功")
        alterDialog.setCancelable(false)
        alterDialog.setOnDismissListener {
            val resultIntent = Intent()
            resultIntent.putExtra("joinOneUser",mAuthPerson1?.userId)
            resultIntent.putExtra("joinTwoUser",mAuthPerson2?.userId)
            setResult(Activity.RESULT_OK,resultIntent)
            finish()
        }
        alterDialog.show()
    }

    /**
     * Sets the flag before the lookup starts, which holds back further serial scans.
     */
    internal fun handleScanEvent(content: String) {
        mHandleScanEvent = true
        queryPerson(content)
    }

    /**
     * Every key event goes to the scan helper and is still passed to super, so normal key handling
     * is kept.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        mPortScanHelper.dispatchKeyEvent(event)//扫码事件交由扫码枪处理
        return super.dispatchKeyEvent(event)
    }

    /**
     * The helper is resumed after super.onResume and paused before super.onPause.
     */
    override fun onResume() {
        super.onResume()
        mPortScanHelper.onResume()
    }


    override fun onPause() {
        mPortScanHelper.onPause()
        super.onPause()
    }

    override fun onHomeViewClicked(view: View) {
        startActivity(Intent(this,MainActivity::class.java))
    }

    override fun onBackViewClicked(view: View) {
        finish()
    }
}
