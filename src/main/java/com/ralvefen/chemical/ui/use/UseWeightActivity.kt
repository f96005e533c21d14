/*
 * Shows a chemical's details, taken from the "chemicalBean" extra, and records one use of it. Save
 * opens SteelyardVideoActivity to do the weighing. Only an OK result that carries data goes on to
 * the save request. That request combines the returned weight, collect type and uploaded video
 * address with the two users and the lock log id from this screen's own intent. On success it
 * posts a UseCompletedEvent with the weight and closes. On failure it hides the loading dialog and
 * shows the error, and the screen stays open so Save can be tried again.
 */
package com.ralvefen.chemical.ui.use

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.ralvefen.chemical.databinding.ActivityUseWeightBinding
import com.ralvefen.chemical.ui.MainActivity
import com.ralvefen.chemical.ui.common.BaseCountDownActivity
import com.ralvefen.chemical.ui.common.ExtraParam
import com.ralvefen.chemical.ui.common.ModuleEnum
import com.ralvefen.chemical.ui.common.SteelyardVideoActivity
import com.ralvefen.chemical.ui.msds.MsdsDetailActivity
import com.ralvefen.chemical.ui.widget.TitleBar
import com.rc.httpcore.client.ApiRepository
import com.rc.httpcore.vo.request.UseReq
import com.rc.httpcore.vo.response.ChemicalBean
import org.greenrobot.eventbus.EventBus

/**
 * 领用称重：扫描标签核对后称量取出的化学品，保存领用记录
 */
class UseWeightActivity : BaseCountDownActivity<ActivityUseWeightBinding>(), TitleBar.TitleListener {

    companion object {
        /**
         * Request code that ties the weighing result in onActivityResult back to the launch from
         * the save button.
         */
        private const val REQ_STEELYARD_VIDEO = 11
    }

    private lateinit var mChemicalBean: ChemicalBean

    override fun beforeSetContentView() {
        // Read here because onCreate runs initViews and initData afterwards, and both use the
        // bean; a missing extra makes the !! throw and the screen fails to open.
        mChemicalBean = intent.getParcelableExtra("chemicalBean")!!
    }

    override fun createViewBinding() = ActivityUseWeightBinding.inflate(layoutInflater)

    override fun initViews(savedInstanceState: Bundle?) {
        viewBinding.titleBar.setTitleListener(this)
        viewBinding.titleBar.setTitleInfoFromSp()
        viewBinding.msds.setOnClickListener {
            // A null or empty hazard id shows a toast instead of opening the MSDS page.
            if (mChemicalBean.hazardId.isNullOrEmpty()) {
                showToast("暂无MSDS信息")
                return@setOnClickListener
            }
            MsdsDetailActivity.startAction(this, mChemicalBean.hazardId)
        }
        viewBinding.cancel.setOnClickListener {
            finish()
        }
        viewBinding.save.setOnClickListener {
            val intent = Intent(this, SteelyardVideoActivity::class.java)
            intent.putExtra("moduleEnum", ModuleEnum.USE)
            // The weighing screen gets the name and tare through ExtraParam, and the unit as a
            // separate extra.
            intent.putExtra("extraParam", ExtraParam(mChemicalBean.chemicalName, mChemicalBean.tare))
            intent.putExtra("chemicalUnit", mChemicalBean.chemicalUnit)
            startActivityForResult(intent, REQ_STEELYARD_VIDEO)
        }
    }

    override fun initData() {
        viewBinding.chemicalName.text = mChemicalBean.chemicalName
        viewBinding.anotherName.text = mChemicalBean.anotherName
        viewBinding.classifyName.text = mChemicalBean.classifyName
        viewBinding.chemicalNum.text = mChemicalBean.chemicalNum
        viewBinding.casNum.text = mChemicalBean.casNum
        viewBinding.chemicalShape.text = mChemicalBean.chemicalShapeName
        viewBinding.purity.text = mChemicalBean.purity
        // Null parts become empty text, so amount 500 with a null unit shows "500".
        viewBinding.chemicalAmount.text =
            "${mChemicalBean.chemicalAmount ?: ""}${mChemicalBean.chemicalAmountUnit ?: ""}"
        viewBinding.factory.text = mChemicalBean.factory
        viewBinding.cabinetName.text = mChemicalBean.cabinetName
        viewBinding.safeUserName.text = mChemicalBean.safeUserName
        viewBinding.expirationTime.text = "${mChemicalBean.expirationTime ?: ""} | 30天前提醒"
        // Tare is shown only for gram stock: unit "g" with a null tare shows "0.0g", while unit
        // "ml" shows "--".
        viewBinding.tare.text =
            if ("g" == mChemicalBean.chemicalUnit) "${mChemicalBean.tare ?: "0.0"}g" else "--"
        // Net amount defaults to "0.0" and unit to "g", so suttle 12.5 with a null unit shows
        // "12.5g".
        viewBinding.suttle.text = "${mChemicalBean.suttle ?: "0.0"}${mChemicalBean.chemicalUnit ?: "g"}"
    }

    private fun callUseApi(weight: String?, joinType: String?, remoteFileUrl: String?) {
        showLoading("保存中...")
        val useReq = UseReq()
        useReq.id = mChemicalBean.id
        useReq.collectStockNum = weight
        useReq.collectType = joinType
        useReq.collectVideo = remoteFileUrl
        // Both users pass straight through from the intent that started this screen, and are null
        // when it did not carry them.
        useReq.collectOneUser = intent.getStringExtra("oneUser")
        useReq.collectTwoUser = intent.getStringExtra("twoUser")
        // This stays null when no cabinet lock was opened.
        useReq.lockLogId = intent.getStringExtra("lockLogId")
        // Registered with the base activity so the request is disposed in onDestroy if the screen
        // closes first.
        addDisposable(
            ApiRepository.addUserecord(useReq)
                .subscribe({
                    dismissLoading()
                    // UseActivity, still open beneath, shows the use result.
                    EventBus.getDefault().post(UseCompletedEvent(weight))
                    finish()
                }, { throwable ->
                    dismissLoading()
                    showNetError(throwable)
                    throwable.printStackTrace()
                })
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled weighing or a result without data sends nothing, and the screen stays open.
        if (REQ_STEELYARD_VIDEO == requestCode && Activity.RESULT_OK == resultCode) {
            data ?: return
            callUseApi(
                data.getStringExtra("weight"),
                data.getStringExtra("joinType"),
                data.getStringExtra("remoteFileUrl")
            )
        }
    }

    override fun onBackViewClicked(view: View) {
        finish()
    }

    override fun onHomeViewClicked(view: View) {
        // Opens the main screen without finishing this one.
        startActivity(Intent(this, MainActivity::class.java))
    }
}
