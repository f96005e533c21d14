/*
 * Shows a cabinet-lock screen for one chemical operation (stock-in, use, return or stock-out),
 * then closes the lock through the API and moves on. Three Parcelable extras are read lazily from
 * the launching intent: the lock request, the lock response and the chemical. The lock type in the
 * request picks every label, the weight lines and where the screen goes after closing. Pressing
 * the lock button sends the request with the response's lock log id copied in. A successful reply
 * shows a success dialog that cannot be cancelled, and dismissing it opens the next screen or
 * returns a result.
 */
package com.ralvefen.chemical.ui.common

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import com.ralvefen.chemical.R
import com.ralvefen.chemical.databinding.ActivityChemicalUnlockBinding
import com.ralvefen.chemical.iflytek.AudioPlayerManager
import com.ralvefen.chemical.mqtt.event.CabinetLockEvent
import com.ralvefen.chemical.ui.dialog.SuccessDialog
import com.ralvefen.chemical.ui.input.InputStoreCompletedActivity
import com.rc.core.ui.activity.RcBaseActivity
import com.rc.core.util.trimEndZero
import com.rc.httpcore.client.ApiRepository
import com.rc.httpcore.vo.response.CabinetLockVo
import com.rc.httpcore.vo.response.ChemicalBean
import com.rc.httpcore.vo.response.LockRespBean
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.math.BigDecimal
import java.math.RoundingMode

class ChemicalUnlockActivity : RcBaseActivity<ActivityChemicalUnlockBinding>() {

    /**
     * Each of these lazy extras uses !!, so a missing extra throws on first access, which happens
     * in initViews and initData rather than at construction.
     */
    private val mCabinetLockVo by lazy { intent.getParcelableExtra<CabinetLockVo>("cabinetLock")!! }
    private val mLockRespBean by lazy { intent.getParcelableExtra<LockRespBean>("lockRespBean")!! }
    private val mChemicalBean by lazy { intent.getParcelableExtra<ChemicalBean>("chemicalBean")!! }

    override fun createViewBinding() = ActivityChemicalUnlockBinding.inflate(layoutInflater)

    /**
     * Gives the heading for the lock type. An unrecognised type yields an empty heading instead of
     * failing.
     */
    private fun moduleText() = when (mCabinetLockVo.lockType) {
        LockType.IN_STOCK.code -> "化学品入库"
        LockType.USE.code -> "领用化学品"
        LockType.BACK.code -> "归还化学品"
        LockType.OUT_STOCK.code -> "化学品出库"
        else -> ""
    }

    @SuppressLint("SetTextI18n")
    override fun initViews(savedInstanceState: Bundle?) {
        // Runs once the view is set up: fills the title bar, shows the heading, wires the lock
        // button and plays the lock prompt sound.
        viewBinding.titleBar.setTitleInfoFromSp()
        viewBinding.moduleName.text = moduleText()
        viewBinding.lock.setOnClickListener { callCloseLockApi() }
        AudioPlayerManager.speakVoice(R.raw.audio_lock_tips)
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        // Null cabinet or lock names become empty strings, so the separator still shows, for
        // example "-A1" when the cabinet name is null.
        viewBinding.cabinetName.text = "${mLockRespBean.cabinetName ?: ""}-${mLockRespBean.lockName ?: ""}"
        viewBinding.chemicalName.text = "化学品名：${mChemicalBean.chemicalName ?: ""}"
        viewBinding.classifyName.text = "分类：${mChemicalBean.classifyName ?: ""}"
        viewBinding.chemicalNum.text = "编号：${mChemicalBean.chemicalNum ?: ""}"
        viewBinding.casNum.text = "CAS号：${mChemicalBean.casNum ?: ""}"

        // A chemical with no unit is shown in grams.
        val chemicalUnit = mChemicalBean.chemicalUnit ?: "g"
        // Use and stock-out hide the weighed-weight line. Stock-in and return show it. Any other
        // type leaves it visible with empty text.
        if (mCabinetLockVo.lockType == LockType.USE.code || mCabinetLockVo.lockType == LockType.OUT_STOCK.code) {
            viewBinding.weightValue.visibility = View.GONE
        } else {
            viewBinding.weightValue.visibility = View.VISIBLE
            viewBinding.weightValue.text = weightText(chemicalUnit)
        }
        viewBinding.suttleWeight.text = suttleText(chemicalUnit)
        viewBinding.tips.text = tipsText()
    }

    private fun tipsText() = when (mCabinetLockVo.lockType) {
        LockType.IN_STOCK.code -> "请将您要入库的化学品放置柜中，完成后，关门并点击屏幕下方的“关锁”按钮。"
        LockType.USE.code -> "请取走您领用的化学品，完成后，关门并点击屏幕下方的“关锁”按钮。"
        LockType.BACK.code -> "请将您要归还的化学品放置柜中，完成后，关门并点击屏幕下方的“关锁”按钮。"
        LockType.OUT_STOCK.code -> "请取走您要出库的化学品，完成后，关门并点击屏幕下方的“关锁”按钮。"
        else -> ""
    }

    /**
     * Stock-in shows the usages field and return shows returnStockNum. Either falls back to "0.0"
     * when null.
     */
    private fun weightText(chemicalUnit: String) = when (mCabinetLockVo.lockType) {
        LockType.IN_STOCK.code -> {
            "称重重量：${mChemicalBean.usages ?: "0.0"}${chemicalUnit}"
        }
        LockType.BACK.code -> {
            "称重重量：${mChemicalBean.returnStockNum ?: "0.0"}${chemicalUnit}"
        }
        else -> ""
    }

    /**
     * Only return derives the net weight, by subtracting the tare from returnStockNum. The other
     * types show the stored suttle value directly.
     */
    private fun suttleText(chemicalUnit: String) = when (mCabinetLockVo.lockType) {
        LockType.IN_STOCK.code -> {
            "化学品净重：${mChemicalBean.suttle ?: "0.0"}${chemicalUnit}"
        }
        LockType.USE.code -> {
            "库存净重：${mChemicalBean.suttle ?: "0.0"}${chemicalUnit}"
        }
        LockType.BACK.code -> {
            "化学品净重：${calculateSuttle(mChemicalBean.returnStockNum)}${chemicalUnit}"
        }
        LockType.OUT_STOCK.code -> {
            "出库净重：${mChemicalBean.suttle ?: "0.0"}${chemicalUnit}"
        }
        else -> ""
    }

    /**
     * 计算化学品净重
     */
    private fun calculateSuttle(weight: String?, tare: String? = mChemicalBean.tare): String {
        // Example: weight "12.5" and tare "2.0" give 10.5; a tare above the weight gives a
        // negative value. A missing or unreadable value counts as 0.
        val weightValue = weight?.trim()?.toBigDecimalOrNull() ?: BigDecimal.ZERO
        val tareValue = tare?.trim()?.toBigDecimalOrNull() ?: BigDecimal.ZERO
        // The difference is rounded half-up to five decimal places before trimEndZero is applied.
        // For example, 10.123456 becomes 10.12346.
        return weightValue.subtract(tareValue).setScale(5, RoundingMode.HALF_UP).toPlainString().trimEndZero()
    }

    /**
     * Shows a loading indicator until the call either succeeds or fails.
     */
    private fun callCloseLockApi() {
        showLoading("关锁中...")
        // The request object is updated in place so the server can match the close to the opening
        // that produced this lock log id.
        mCabinetLockVo.lockLogId = mLockRespBean.lockLogId
        val disposable = ApiRepository.closeLock(mCabinetLockVo)
            .subscribe({ bean ->
                dismissLoading()
                // A reply with success false only dismisses the loading indicator, so the user
                // stays on this screen and can press the lock button again.
                if (bean.success) dispatchCloseLockSuccess()
            }, { e ->
                dismissLoading()
                showNetError(e)
                e.printStackTrace()
            })
        // The subscription is handed to addDisposable rather than kept in a field.
        addDisposable(disposable)
    }

    private fun dispatchCloseLockSuccess() {
        AudioPlayerManager.speakVoice(R.raw.audio_success_close_lock)
        val dialog = SuccessDialog(this, "关锁成功")
        // The dialog cannot be cancelled, and all navigation is done in the dismiss listener, so
        // the next step waits until the dialog closes.
        dialog.setCancelable(false)
        dialog.setOnDismissListener {
            when (mCabinetLockVo.lockType) {
                LockType.IN_STOCK.code -> {
                    val intent = Intent(this@ChemicalUnlockActivity, InputStoreCompletedActivity::class.java)
                    intent.putExtra("chemicalBean", mChemicalBean)
                    startActivity(intent)
                    finish()
                }
                // Use and stock-out both go to tag scanning with the same chemical, lock log id
                // and the two user extras forwarded from this activity's own intent. Only
                // stock-out also forwards stockStatus.
                LockType.USE.code, LockType.OUT_STOCK.code -> {
                    val intent = Intent(this@ChemicalUnlockActivity, TagScanActivity::class.java)
                    intent.putExtra("chemicalBean", mChemicalBean)
                    if (LockType.USE.code == mCabinetLockVo.lockType) intent.putExtra(
                        "moduleEnum", ModuleEnum.USE
                    )
                    else {
                        intent.putExtra("moduleEnum", ModuleEnum.OUTPUT_STORE)
                        intent.putExtra("stockStatus", this.intent.getStringExtra("stockStatus"))
                    }
                    intent.putExtra("lockLogId", mLockRespBean.lockLogId)
                    intent.putExtra("oneUser", this.intent.getStringExtra("oneUser"))
                    intent.putExtra("twoUser", this.intent.getStringExtra("twoUser"))
                    startActivity(intent)
                    finish()
                }
                // Return does not start a screen. Instead, it hands the lock log id back to the
                // caller as RESULT_OK and finishes.
                LockType.BACK.code -> {
                    val intent = Intent()
                    intent.putExtra("lockLogId", mLockRespBean.lockLogId)
                    setResult(RESULT_OK, intent)
                    finish()
                }
                else -> {
                }
            }
        }
        dialog.show()
    }

    override fun onResume() {
        super.onResume()
        // Registration is paired with unregistering in onPause, so the activity is subscribed only
        // while in the foreground and is never registered twice.
        EventBus.getDefault().register(this)
    }

    override fun onPause() {
        EventBus.getDefault().unregister(this)
        super.onPause()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key is consumed, so a back press does not finish the activity.
        if (KeyEvent.KEYCODE_BACK == keyCode) return true
        return super.onKeyDown(keyCode, event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Suppress("UNUSED_PARAMETER")
    fun onCabinetLockEvent(event: CabinetLockEvent) {

    }

}
