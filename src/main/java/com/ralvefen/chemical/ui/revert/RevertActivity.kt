/*
 * Drives the return of a collected chemical to its cabinet: it shows the chemical's details and
 * its net collected amount, then runs a chain of child screens whose results come back through
 * onActivityResult. Saving first opens the steelyard video screen for weight, join type and video
 * URL. Person authentication is added only when classifyConfig.returnStatus is "2". If the login
 * config enables cabinetLock, the lock is opened and the unlock screen must return before the
 * return record is updated; otherwise the record is updated at once. The fields below carry these
 * results between steps.
 */
package com.ralvefen.chemical.ui.revert

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.ralvefen.chemical.ChemicalApp
import com.ralvefen.chemical.R
import com.ralvefen.chemical.databinding.ActivityRevertBinding
import com.ralvefen.chemical.iflytek.AudioPlayerManager
import com.ralvefen.chemical.ui.MainActivity
import com.ralvefen.chemical.ui.common.BaseCountDownActivity
import com.ralvefen.chemical.ui.common.ChemicalUnlockActivity
import com.ralvefen.chemical.ui.common.ExtraParam
import com.ralvefen.chemical.ui.common.LockType
import com.ralvefen.chemical.ui.common.ModuleEnum
import com.ralvefen.chemical.ui.common.SteelyardVideoActivity
import com.ralvefen.chemical.ui.dialog.SuccessDialog
import com.ralvefen.chemical.ui.msds.MsdsDetailActivity
import com.ralvefen.chemical.ui.unlock.SelectAuthMethodActivity
import com.ralvefen.chemical.ui.widget.TitleBar
import com.rc.core.util.trimEndZero
import com.rc.httpcore.client.ApiRepository
import com.rc.httpcore.vo.request.RevertReq
import com.rc.httpcore.vo.response.CabinetLockVo
import com.rc.httpcore.vo.response.ChemicalBean
import com.rc.httpcore.vo.response.LockRespBean
import java.math.BigDecimal
import java.math.RoundingMode

class RevertActivity : BaseCountDownActivity<ActivityRevertBinding>(), TitleBar.TitleListener {

    /**
     * These request codes tell the three child screens apart in onActivityResult, so each must
     * stay distinct.
     */
    companion object {
        private const val REQ_PERSON_AUTH = 10
        private const val REQ_STEELYARD_VIDEO = 11
        private const val REQ_UNLOCK = 12
    }

    /**
     * Set in beforeSetContentView, so initData and every click handler rely on that having run
     * first.
     */
    private lateinit var mChemicalBean: ChemicalBean

    /**
     * Filled from the steelyard video result and null until then; all three go into RevertReq, and
     * mWeight also becomes returnStockNum.
     */
    private var mWeight: String? = null
    private var mJoinType: String? = null
    private var mRemoteFileUrl: String? = null

    /**
     * Set only after a successful person authentication, so they stay null and are sent as null
     * when returnStatus is not "2".
     */
    private var mJoinOneUser: String? = null
    private var mJoinTwoUser: String? = null

    /**
     * Copies the bean into the views; the amount line joins amount and unit, with an empty string
     * for either when it is null.
     */
    override fun initData() {
        viewBinding.chemicalName.text = mChemicalBean.chemicalName
        viewBinding.anotherName.text = mChemicalBean.anotherName
        viewBinding.classifyName.text = mChemicalBean.classifyName
        viewBinding.chemicalNum.text = mChemicalBean.chemicalNum
        viewBinding.casNum.text = mChemicalBean.casNum
        viewBinding.chemicalShape.text = mChemicalBean.chemicalShapeName
        viewBinding.purity.text = mChemicalBean.purity
        viewBinding.chemicalAmount.text = buildString {
            append(mChemicalBean.chemicalAmount ?: "")
            append(mChemicalBean.chemicalAmountUnit ?: "")
        }
        // The tare row is filled only for gram-unit chemicals; a null tare is shown as "0.0g",
        // matching the 0 used in the subtraction below.
        viewBinding.tare.text =
            if ("g" == mChemicalBean.chemicalUnit) buildString {
                append(mChemicalBean.tare ?: "0.0")
                append('g')
            } else "--"
        viewBinding.cabinetName.text = mChemicalBean.cabinetName

        viewBinding.safeUserName.text = mChemicalBean.safeUserName
        // The expiry date is always followed by a fixed reminder suffix, even when the date is
        // null.
        viewBinding.expirationTime.text = buildString {
            append(mChemicalBean.expirationTime ?: "")
            append(" | 30天前提醒")
        }
        // Only gram-unit chemicals subtract a tare; other units subtract zero, so the collected
        // stock is shown unchanged. For example, collectStockNum "125.5" with tare "20.25" gives
        // 105.25000 at scale 5, which then goes through trimEndZero. A null tare counts as 0, as
        // it is shown.
        val tarWeight =
            if ("g" == mChemicalBean.chemicalUnit) mChemicalBean.tare ?: "0" else "0"
        // A null or non-numeric collectStockNum or tare makes BigDecimal throw, and the catch
        // shows "0" instead of crashing.
        val useSuttle = try {
            BigDecimal(mChemicalBean.hxpUserecord.collectStockNum)
                .subtract(BigDecimal(tarWeight))
                .setScale(5, RoundingMode.HALF_UP).toPlainString().trimEndZero()
        } catch (e: Exception) {
            "0"
        }
        // The unit falls back to "g" when chemicalUnit is null.
        viewBinding.useSuttle.text = buildString {
            append(useSuttle)
            append(mChemicalBean.chemicalUnit ?: "g")
        }
    }

    override fun beforeSetContentView() {
        // The !! makes the screen crash at once if it was started without a "chemicalBean" extra.
        mChemicalBean = intent.getParcelableExtra("chemicalBean")!!
    }

    override fun createViewBinding() = ActivityRevertBinding.inflate(layoutInflater)

    override fun initViews(savedInstanceState: Bundle?) {
        viewBinding.titleBar.setTitleListener(this)
        viewBinding.titleBar.setTitleInfoFromSp()
        // With no hazardId a toast is shown and the MSDS screen is not opened.
        viewBinding.msds.setOnClickListener {
            if (mChemicalBean.hazardId.isNullOrEmpty()) {
                showToast("暂无MSDS信息")
                return@setOnClickListener
            }
            MsdsDetailActivity.startAction(this@RevertActivity, mChemicalBean.hazardId)
        }
        viewBinding.cancel.setOnClickListener {
            finish()
        }
        viewBinding.save.setOnClickListener {
            dispatchSaveClicked()
        }
    }

    /**
     * First step of the save flow; nothing is sent to the server here, and the flow continues in
     * onActivityResult under REQ_STEELYARD_VIDEO.
     */
    private fun dispatchSaveClicked() {
        val extraParam = ExtraParam(
            mChemicalBean.chemicalName,
            mChemicalBean.tare,
            collectStockNum = mChemicalBean.hxpUserecord.collectStockNum
        )

        val intentVideo = Intent(this, SteelyardVideoActivity::class.java)
        intentVideo.putExtra("moduleEnum", ModuleEnum.REVERT)
        intentVideo.putExtra("extraParam", extraParam)
        intentVideo.putExtra("chemicalUnit", mChemicalBean.chemicalUnit)
        startActivityForResult(intentVideo, REQ_STEELYARD_VIDEO)
    }

    /**
     * The dialog cannot be cancelled, so the unlock screen starts only when it is dismissed;
     * returnStockNum is set first so that screen receives the measured weight.
     */
    private fun dispatchOpenLockSuccess(cabinetLock: CabinetLockVo, lockRespBean: LockRespBean) {
        AudioPlayerManager.speakVoice(R.raw.audio_success_open_lock)
        SuccessDialog(this, "开锁成功").apply {
            setCancelable(false)
            setOnDismissListener {
                mChemicalBean.returnStockNum = mWeight
                val intent = Intent(this@RevertActivity, ChemicalUnlockActivity::class.java)
                intent.putExtra("cabinetLock", cabinetLock)
                intent.putExtra("lockRespBean", lockRespBean)
                intent.putExtra("chemicalBean", mChemicalBean)
                startActivityForResult(intent, REQ_UNLOCK)
            }
        }.show()
    }

    /**
     * The lock request uses the BACK lock type and this record's joinId; loading is dismissed on
     * both outcomes, and a failed open only shows a toast, leaving the user to press save again.
     */
    private fun callOpenLockApi() {
        showLoading("开锁中...")
        val cabinetLock = CabinetLockVo()
        cabinetLock.lockType = LockType.BACK.code
        cabinetLock.joinId = mChemicalBean.joinId
        addDisposable(
            ApiRepository.openLock(cabinetLock)
                .subscribe({ data ->
                    dismissLoading()
                    if (data.success) {
                        dispatchOpenLockSuccess(cabinetLock, data)
                    } else {
                        showToast("开锁失败")
                    }
                }, { throwable ->
                    dismissLoading()
                    showNetError(throwable)
                    throwable.printStackTrace()
                })
        )
    }

    /**
     * lockLogId stays null on the path without a cabinet lock; the response body is not read, so
     * any successful emission counts as a completed return.
     */
    private fun callRevertApi(lockLogId: String? = null) {
        showLoading("保存中...")
        val revertReq = RevertReq()
        revertReq.id = mChemicalBean.hxpUserecord.id
        revertReq.returnStockNum = mWeight
        revertReq.returnType = mJoinType
        revertReq.returnVideo = mRemoteFileUrl
        revertReq.backOneUser = mJoinOneUser
        revertReq.backTwoUser = mJoinTwoUser
        revertReq.lockLogId = lockLogId
        addDisposable(
            ApiRepository.updateUserecord(revertReq)
                .subscribe({
                    dismissLoading()
                    dispatchRevertSuccess()
                }, { throwable ->
                    dismissLoading()
                    showNetError(throwable)
                    throwable.printStackTrace()
                })
        )
    }

    /**
     * Finishing here keeps the back button from returning to a form whose record is already saved.
     */
    private fun dispatchRevertSuccess() {
        mChemicalBean.returnStockNum = mWeight
        val intent = Intent(this, RevertCompletedActivity::class.java)
        intent.putExtra("chemicalBean", mChemicalBean)
        startActivity(intent)
        finish()
    }

    /**
     * Every branch does nothing when the child screen is cancelled, so the user stays here and
     * must restart from the save button.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQ_PERSON_AUTH -> {
                // Both RESULT_OK and an auth_result of true are needed; either one alone leaves
                // the return pending.
                if (resultCode == Activity.RESULT_OK && (data?.getBooleanExtra(
                        "auth_result",
                        false
                    ) == true)
                ) {
                    mJoinOneUser = data.getStringExtra("joinOneUser")
                    mJoinTwoUser = data.getStringExtra("joinTwoUser")
                    dispatchRevertAction()
                }
            }
            REQ_STEELYARD_VIDEO -> {
                if (resultCode == Activity.RESULT_OK) {
                    // A missing result Intent is ignored, but a present Intent that lacks any of
                    // the three extras throws through !!.
                    data ?: return
                    mWeight = data.getStringExtra("weight")!!
                    mJoinType = data.getStringExtra("joinType")!!
                    mRemoteFileUrl = data.getStringExtra("remoteFileUrl")!!
                    // Only the exact string "2" triggers authentication; any other value,
                    // including null, goes straight to the lock or revert step.
                    if ("2" == mChemicalBean.classifyConfig.returnStatus) {
                        val intentPerson =
                            Intent(this, SelectAuthMethodActivity::class.java)
                        intentPerson.putExtra("lockType", LockType.BACK.code)
                        startActivityForResult(intentPerson, REQ_PERSON_AUTH)
                    } else {
                        dispatchRevertAction()
                    }
                }
            }
            REQ_UNLOCK -> {
                if (resultCode == Activity.RESULT_OK) {
                    // The lockLogId may be absent and is then sent as null in the revert request.
                    val intent = data ?: return
                    val lockLogId = intent.getStringExtra("lockLogId")
                    callRevertApi(lockLogId)
                }
            }
        }
    }

    /**
     * A null sLearnLoginVo or a cabinetLock that is not true both skip the lock and update the
     * record directly.
     */
    private fun dispatchRevertAction() {
        if (ChemicalApp.sLearnLoginVo?.cabinetLock == true) {
            callOpenLockApi()
        } else {
            callRevertApi()
        }
    }

    override fun onBackViewClicked(view: View) {
        finish()
    }

    /**
     * This screen is not finished here, so it stays on the back stack below MainActivity.
     */
    override fun onHomeViewClicked(view: View) {
        startActivity(Intent(this, MainActivity::class.java))
    }
}
