/*
 * Shows one chemical's details and records its stock-out as either a balance (status "2") or a
 * nullify (status "3"). A button opens a confirm dialog. When the chemical's
 * classifyConfig.outStatus is "2", SelectAuthMethodActivity runs first, and onActivityResult
 * resumes with the returned users. dispatchOutputAction then either opens the cabinet lock and
 * hands off to ChemicalUnlockActivity, or calls the stock-out API directly. Success switches the
 * screen to its "continue" state, either straight from the API or through onNewIntent carrying
 * "outputCompleted". mChemicalBean must be loaded from the intent before any of this runs.
 */
package com.ralvefen.chemical.ui.output

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import com.ralvefen.chemical.ChemicalApp
import com.ralvefen.chemical.R
import com.ralvefen.chemical.databinding.ActivityOutputStoreBinding
import com.ralvefen.chemical.databinding.ContentChemicalsInfoBinding
import com.ralvefen.chemical.iflytek.AudioPlayerManager
import com.ralvefen.chemical.ui.MainActivity
import com.ralvefen.chemical.ui.common.BaseCountDownActivity
import com.ralvefen.chemical.ui.common.ChemicalUnlockActivity
import com.ralvefen.chemical.ui.common.LockType
import com.ralvefen.chemical.ui.common.ModuleEnum
import com.ralvefen.chemical.ui.common.TagScanActivity
import com.ralvefen.chemical.ui.dialog.SimpleDialog
import com.ralvefen.chemical.ui.dialog.SimpleTwoLinesDialog
import com.ralvefen.chemical.ui.dialog.SuccessDialog
import com.ralvefen.chemical.ui.msds.MsdsDetailActivity
import com.ralvefen.chemical.ui.revert.RevertActivity
import com.ralvefen.chemical.ui.unlock.SelectAuthMethodActivity
import com.ralvefen.chemical.ui.widget.TitleBar
import com.rc.core.ui.ActivityCollector
import com.rc.httpcore.client.ApiRepository
import com.rc.httpcore.exception.NetException
import com.rc.httpcore.vo.request.OutputStockReq
import com.rc.httpcore.vo.request.TagCodeReq
import com.rc.httpcore.vo.response.CabinetLockVo
import com.rc.httpcore.vo.response.ChemicalBean
import com.rc.httpcore.vo.response.LockRespBean

/**
 *com.ralvefen.chemical.ui.output
 *描述：化学品出库
 */
class OutputStoreActivity : BaseCountDownActivity<ActivityOutputStoreBinding>(),TitleBar.TitleListener {

    /**
     * The request codes tell onActivityResult which action to resume after identity checking, and
     * the status strings are sent as OutputStockReq.status.
     */
    companion object{
        //用结登记（请求人员身份校验）
        private const val REQ_PERSON_AUTH_BALANCE=10
        //作废登记（请求人员身份校验）
        private const val REQ_PERSON_AUTH_NULLIFY=11
        private const val STOCK_STATUS_BALANCE="2"//2用结 3作废
        private const val STOCK_STATUS_NULLIFY="3"//2用结 3作废
    }

    /**
     * Filled in beforeSetContentView from the "chemicalBean" extra, and the !! throws if the extra
     * is missing, so every later access depends on that extra being present.
     */
    private lateinit var mChemicalBean:ChemicalBean

    override fun beforeSetContentView() {
        mChemicalBean = intent.getParcelableExtra("chemicalBean")!!
    }

    /**
     * A view stub can only be inflated once, and lazy makes sure the first access inflates it and
     * every later access reuses the same binding.
     */
    private val contentViewBinding:ContentChemicalsInfoBinding by lazy {
        ContentChemicalsInfoBinding.bind(viewBinding.content.inflate())
    }

    override fun createViewBinding(): ActivityOutputStoreBinding {
        return ActivityOutputStoreBinding.inflate(layoutInflater)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        viewBinding.titleBar.setTitleListener(this)
        viewBinding.titleBar.setTitleInfoFromSp()

        // The dialog shows the net weight, falling back to "0.0" and "g" when suttle or unit is
        // null. Confirming either asks for identity first (outStatus "2") or goes straight to the
        // balance stock-out with no users.
        viewBinding.balanceOutput.setOnClickListener {
            SimpleDialog(this,titleText="本次用结出库：${mChemicalBean.chemicalName}",
                message="化学品出库净重：${mChemicalBean.suttle?:"0.0"}${mChemicalBean.chemicalUnit?:"g"}",
                showCancelBtn = true,
                dialogListener={
                    if(mChemicalBean.classifyConfig.outStatus=="2"){
                        val intent=Intent(this, SelectAuthMethodActivity::class.java)
                        intent.putExtra("lockType", LockType.OUT_STOCK.code)
                        startActivityForResult(intent, REQ_PERSON_AUTH_BALANCE)
                    }else{
                        dispatchOutputAction(STOCK_STATUS_BALANCE)
                    }
                }).show()
        }
        // Same flow as the balance button, but with status "3" and a second warning line, because
        // a nullify cannot be undone.
        viewBinding.nullifyOutput.setOnClickListener {
            SimpleTwoLinesDialog(this,
                titleText="本次作废出库：${mChemicalBean.chemicalName}",
                message1="化学品出库净重：${mChemicalBean.suttle?:"0.0"}${mChemicalBean.chemicalUnit?:"g"}",
                message2="作废操作不可逆，不可恢复！确认作废？",
                showCancelBtn = true,
                dialogListener={
                    if(mChemicalBean.classifyConfig.outStatus=="2"){
                        val intent=Intent(this, SelectAuthMethodActivity::class.java)
                        intent.putExtra("lockType", LockType.OUT_STOCK.code)
                        startActivityForResult(intent, REQ_PERSON_AUTH_NULLIFY)
                    }else{
                        dispatchOutputAction(STOCK_STATUS_NULLIFY)
                    }
                }).show()
        }
        // When a login exists and cabinetLock is not true, the scan screen opens for another
        // stock-out. In every case this screen then finishes, so a null login just closes it.
        viewBinding.continueOutput.setOnClickListener {//继续出库
            if(ChemicalApp.sLearnLoginVo!=null&&!(ChemicalApp.sLearnLoginVo?.cabinetLock==true)){
                //出库完成后返回的时候可以直接跳转扫码界面
                val intent=Intent(this, TagScanActivity::class.java)
                intent.putExtra("moduleEnum",ModuleEnum.OUTPUT_STORE)
                startActivity(intent)
            }
            finish()
        }
    }

    /**
     * Only an intent flagged "outputCompleted" changes the UI. Such an intent must also carry
     * "stockStatus", or the !! throws.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if(intent!=null&&intent.getBooleanExtra("outputCompleted",false)){
            showContinueOutputUI(intent.getStringExtra("stockStatus")!!)
        }
    }

    /**
     * cabinetLock == true sends the request through the lock first. Otherwise, including when
     * there is no login, the stock-out is saved directly. oneUser and twoUser stay null when no
     * identity check was needed.
     */
    private fun dispatchOutputAction(stockStatus:String,oneUser:String?=null,twoUser:String?=null){
        if(ChemicalApp.sLearnLoginVo!=null&&(ChemicalApp.sLearnLoginVo?.cabinetLock==true)){
            callOpenLockApi(stockStatus,oneUser,twoUser)
        }else{
           callOutputApi(stockStatus,oneUser,twoUser)
        }
    }

    /*[1]调取开锁接口*/
    private fun callOpenLockApi(stockStatus:String,oneUser:String?=null,twoUser:String?=null){
        showLoading("开锁中...")
        // The lock request is identified by the OUT_STOCK lock type plus the chemical's joinId.
        val cabinetLock=CabinetLockVo()
        cabinetLock.lockType=LockType.OUT_STOCK.code
        cabinetLock.joinId=mChemicalBean.joinId
        val disposable=ApiRepository.openLock(cabinetLock).subscribe({
            dismissLoading()
            // A response with success false only shows a toast, and the user has to press the
            // button again to retry.
            if(it.success){
                dispatchOpenLockSuccess(cabinetLock,it,stockStatus,oneUser,twoUser)
            }else{
                showToast("开锁失败")
            }
        },{
            dismissLoading()
            showNetError(it)
            it.printStackTrace()
        })
        addDisposable(disposable)
    }

    /**
     * The dialog cannot be cancelled, and navigation happens only on dismiss. The unlock screen
     * receives the lock request and response together with the chemical, status and users, so it
     * has everything the same stock-out needs.
     */
    private fun dispatchOpenLockSuccess(cabinetLock: CabinetLockVo, lockRespBean: LockRespBean,stockStatus:String,oneUser:String?=null,twoUser:String?=null) {
        AudioPlayerManager.speakVoice(R.raw.audio_success_open_lock)
        val successDialog=SuccessDialog(this,"开锁成功")
        successDialog.setCancelable(false)
        successDialog.setOnDismissListener {
            //跳转开锁界面等待
            val intent=Intent(this,ChemicalUnlockActivity::class.java)
            intent.putExtra("cabinetLock",cabinetLock)
            intent.putExtra("lockRespBean",lockRespBean)
            intent.putExtra("chemicalBean",mChemicalBean)
            intent.putExtra("stockStatus",stockStatus)
            intent.putExtra("oneUser",oneUser)
            intent.putExtra("twoUser",twoUser)
            startActivity(intent)
        }
        successDialog.show()
    }

    /*[2]调取出库接口*/
    private fun callOutputApi(stockStatus:String,oneUser:String?=null,twoUser:String?=null){
        // The response body is not read, and any successful emission counts as a completed
        // stock-out.
        showLoading("保存中...")
        val req=OutputStockReq()
        req.id=mChemicalBean.id
        req.status=stockStatus
        req.outOneUser=oneUser
        req.outTwoUser=twoUser
        val disposable=ApiRepository.outStock(req).subscribe({
            dismissLoading()
            showContinueOutputUI(stockStatus)
        },{
            dismissLoading()
            // Errors the pretreatment handles get their own dialog instead of the generic network
            // error.
            if(!pretreatmentOutputError(it)){
                showNetError(it)
                it.printStackTrace()
            }
        })
        addDisposable(disposable)
    }

    /*出库的错误处理*/
    private fun pretreatmentOutputError(throwable:Throwable):Boolean{
        if (throwable is NetException) {
            if ("500"==throwable.code) {
                val message=throwable.message
                if (message != null && message.contains("领用中")) {
                    dispatchOutputError_500(throwable.message)
                    return true
                }
            }
        }
        return false
    }

    private fun dispatchOutputError_500(message:String?){
        // The caller already checked the message for null, so this return only guards direct
        // calls.
        if(message==null){
            return
        }
        // Confirming the dialog loads the chemical's use record and then opens RevertActivity with
        // it. Cancelling goes to MainActivity without finishing this screen.
        val outputErrorDialog=OutputErrorDialog(this,message){
            //归还
            queryByUserecord {
                val intent=Intent(this,RevertActivity::class.java)
                intent.putExtra("chemicalBean",it)
                startActivity(intent)
                ActivityCollector.removeActivity(2)
            }
        }
        outputErrorDialog.setOnCancelListener {
            startActivity(Intent(this,MainActivity::class.java))
        }
        outputErrorDialog.show()
    }

    /*[3]根据领用状态查询化学品信息*/
    private fun queryByUserecord(callback: (ChemicalBean)->Unit){
        showLoading("查询中...")
        val req=TagCodeReq()
        req.id=mChemicalBean.id
        val disposable=ApiRepository.queryByUserecord(req).subscribe({
            dismissLoading()
            callback(it)
        },{
            dismissLoading()
            showNetError(it)
            it.printStackTrace()
        })
        addDisposable(disposable)
    }

    override fun initData() {
        // Inflation and binding of the detail content are delayed 50 ms on the main thread after
        // initData.
        Handler(Looper.getMainLooper()).postDelayed({
            inflateContentView()
        },50)
    }

    private fun inflateContentView() {
        // A null or empty hazardId shows a toast instead of opening the MSDS detail.
        contentViewBinding.msds.setOnClickListener {
            val hazardId=mChemicalBean.hazardId
            if(hazardId.isNullOrEmpty()){
                showToast("暂无MSDS信息")
                return@setOnClickListener
            }
            MsdsDetailActivity.startAction(this,hazardId)
        }
        contentViewBinding.chemicalName.text=mChemicalBean.chemicalName
        contentViewBinding.cabinetName.text=mChemicalBean.cabinetName
        contentViewBinding.anotherName.text=mChemicalBean.anotherName
        contentViewBinding.safeUserName.text=mChemicalBean.safeUserName
        contentViewBinding.classifyName.text=mChemicalBean.classifyName
        // The reminder suffix is always appended, so a null expiration time shows as " | 30天前提醒".
        contentViewBinding.expirationTime.text="${mChemicalBean.expirationTime?:""} | 30天前提醒"
        contentViewBinding.chemicalNum.text=mChemicalBean.chemicalNum
        contentViewBinding.casNum.text=mChemicalBean.casNum
        contentViewBinding.chemicalAmount.text="${mChemicalBean.chemicalAmount?:""}${mChemicalBean.chemicalAmountUnit?:""}"
        contentViewBinding.chemicalShape.text=mChemicalBean.chemicalShapeName
        // Tare only makes sense for gram units. For example, unit "ml" shows "--", while unit "g"
        // with a null tare shows "0.0g".
        contentViewBinding.tare.text=if("g" == mChemicalBean.chemicalUnit) "${mChemicalBean.tare?:"0.0"}g" else "--"
        contentViewBinding.purity.text=mChemicalBean.purity
        // Same defaults as the confirm dialogs. For example, suttle 12.5 with a null unit shows
        // "12.5g".
        contentViewBinding.suttle.text="${mChemicalBean.suttle?:"0.0"}${mChemicalBean.chemicalUnit?:"g"}"
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK with auth_result true continues. A cancelled or failed check does nothing
        // and leaves the buttons available.
        if(REQ_PERSON_AUTH_BALANCE==requestCode||REQ_PERSON_AUTH_NULLIFY==requestCode){
            if(Activity.RESULT_OK==resultCode){
                val authOk = data?.getBooleanExtra("auth_result", false) ?: false
                if(authOk){
                    // The request code picks the status, and the users returned by the auth screen
                    // are recorded as outOneUser and outTwoUser.
                    dispatchOutputAction(if(REQ_PERSON_AUTH_BALANCE==requestCode){
                        STOCK_STATUS_BALANCE//结用开锁
                    }else{
                        STOCK_STATUS_NULLIFY//作废开锁
                    },data?.getStringExtra("joinOneUser"),data?.getStringExtra("joinTwoUser"))
                }
            }
        }
    }

    /**
     * Hiding both action buttons stops the same chemical from being stocked out twice from this
     * screen. The weight label is relabelled to show the amount taken out.
     */
    private fun showContinueOutputUI(stockStatus:String){
        viewBinding.balanceOutput.visibility=View.GONE
        viewBinding.nullifyOutput.visibility=View.GONE
        viewBinding.continueOutput.visibility=View.VISIBLE
        contentViewBinding.suttleLabel.text="出库净重"
        AudioPlayerManager.speakVoice(R.raw.audio_success_output)
        val successDialog=SuccessDialog(this,"出库成功")
        successDialog.show()
    }

    /**
     * Opens MainActivity without finishing this screen.
     */
    override fun onHomeViewClicked(view: View) {
        startActivity(Intent(this,MainActivity::class.java))
    }

    override fun onBackViewClicked(view: View) {
        finish()
    }
}
