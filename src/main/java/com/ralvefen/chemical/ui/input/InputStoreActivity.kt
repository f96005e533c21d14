/*
 * Runs the stock-in screen for a chemical received as the "chemicalBean" intent extra. The user
 * sets an expiration date later than today, and a container tare when the unit is "g". Save then
 * goes through a chain of activity results: weighing video, optional person authentication,
 * optional RFID tag scan, and finally the addStock call. After the stock is saved, a barcode label
 * may be printed over USB. The print result comes back as a broadcast to a receiver that exists
 * only between onResume and onPause, and mSendPrintCmd gates it. dispatchInputSuccess ends the
 * flow, either through the unlock API or the completion page.
 */
package com.ralvefen.chemical.ui.input

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Typeface
import android.hardware.usb.UsbManager
import android.os.Bundle
import android.view.View
import com.ralvefen.chemical.ChemicalApp
import com.ralvefen.chemical.R
import com.ralvefen.chemical.databinding.ActivityInputStoreBinding
import com.ralvefen.chemical.iflytek.AudioPlayerManager
import com.ralvefen.chemical.print.PrinterListener
import com.ralvefen.chemical.print.PrinterStateReceiver
import com.ralvefen.chemical.print.UsbPrinterManager
import com.ralvefen.chemical.ui.MainActivity
import com.ralvefen.chemical.ui.common.BaseCountDownActivity
import com.ralvefen.chemical.ui.common.ChemicalUnlockActivity
import com.ralvefen.chemical.ui.common.ExtraParam
import com.ralvefen.chemical.ui.common.LockType
import com.ralvefen.chemical.ui.common.ModuleEnum
import com.ralvefen.chemical.ui.common.SteelyardVideoActivity
import com.ralvefen.chemical.ui.common.TagScanActivity
import com.ralvefen.chemical.ui.common.TagType
import com.ralvefen.chemical.ui.dialog.DatePickerDialog
import com.ralvefen.chemical.ui.dialog.SimpleDialog
import com.ralvefen.chemical.ui.dialog.SimpleTipsDialog
import com.ralvefen.chemical.ui.dialog.SuccessDialog
import com.ralvefen.chemical.ui.msds.MsdsDetailActivity
import com.ralvefen.chemical.ui.unlock.SelectAuthMethodActivity
import com.ralvefen.chemical.ui.widget.TitleBar
import com.print.usbprint.util.USBUtil
import com.rc.core.log.RcLog
import com.rc.core.util.DateUtils
import com.rc.httpcore.client.ApiRepository
import com.rc.httpcore.vo.response.CabinetLockVo
import com.rc.httpcore.vo.response.ChemicalBean
import com.rc.httpcore.vo.response.LockRespBean
import java.util.Calendar

/**
 * 入库
 */
class InputStoreActivity : BaseCountDownActivity<ActivityInputStoreBinding>(),
    TitleBar.TitleListener {

    /**
     * This is true only between sending a print command and its first result or the next resume.
     */
    private var mSendPrintCmd = false
    /**
     * Non-null only while registered, so registration happens once per resume and onPause can tell
     * whether there is anything to unregister.
     */
    private var mPrinterStateReceiver: PrinterStateReceiver? = null
    /**
     * Read by initViews and initData, so it must be assigned before them. generateChemicalBean
     * fills it in place and sends this same object to addStock.
     */
    private lateinit var mChemicalBean: ChemicalBean
    /**
     * Stays null until the date picker accepts a date; verifySaveParam blocks saving while it is
     * null.
     */
    var mExpirationTime: Calendar? = null
    /**
     * The weight and entry type come from the weighing video result and are copied into usages and
     * joinType when the bean is built.
     */
    private var mWeight: String? = null
    private var mJoinType: String? = null
    /**
     * Set from the addStock response. callOpenLockApi dereferences it with !!, and the completion
     * and unlock screens receive it.
     */
    var mSaveChemicalBean: ChemicalBean? = null//返回的页面数据，用来调开锁接口
    /**
     * Remote video address from the weighing result, stored as joinVideo.
     */
    private var mRemoteFileUrl: String? = null
    /**
     * Both users come from a successful person authentication and stay null when the classify
     * config does not require one.
     */
    private var mJoinOneUser: String? = null
    private var mJoinTwoUser: String? = null

    /**
     * Request codes let onActivityResult tell apart the four screens this activity starts.
     */
    companion object {
        private const val REQ_PERSON_AUTH = 10
        private const val REQ_TAG_SCAN = 11
        private const val REQ_TARE = 12
        private const val REQ_STEELYARD_VIDEO = 13
    }

    override fun beforeSetContentView() {
        // The !! throws if the launching intent lacks the extra, so a caller must always supply
        // it.
        mChemicalBean = intent.getParcelableExtra("chemicalBean")!!;
    }

    override fun createViewBinding(): ActivityInputStoreBinding =
        ActivityInputStoreBinding.inflate(layoutInflater)

    override fun initViews(savedInstanceState: Bundle?) {
        viewBinding.titleBar.setTitleListener(this)
        viewBinding.titleBar.setTitleInfoFromSp()

        viewBinding.expirationTime.setOnClickListener {
            // The label reads "<date> | 30天前提醒", so splitting on "|" preloads the picker with the
            // date part, including its trailing space. With no "|" the whole text is used.
            val date = viewBinding.expirationTime.text.toString().split("|")[0]
            DatePickerDialog(this@InputStoreActivity, null, date) { c ->
                if (DateUtils.compareToYMD(c, Calendar.getInstance()) < 1) {
                    showToast("过期时间不正确！")
                    return@DatePickerDialog false
                } else {
                    mExpirationTime = c
                    viewBinding.expirationTime.text = DateUtils.formatDate(c) + " | 30天前提醒"
                }
                return@DatePickerDialog true
            }.show()
        }

        viewBinding.msds.setOnClickListener {
            // MSDS details need a hazardId; null or empty only shows a toast.
            if (mChemicalBean.hazardId.isNullOrEmpty()) {
                showToast("暂无MSDS信息")
            } else {
                MsdsDetailActivity.startAction(this, mChemicalBean.hazardId)
            }
        }

        viewBinding.tareSetting.apply {
            // The tare row is shown only for unit "g", matching the tare check in verifySaveParam.
            visibility = if ("g" == mChemicalBean.chemicalUnit) View.VISIBLE else View.GONE
        }
        viewBinding.tareSetting.setOnClickListener {
            val intent = Intent(this@InputStoreActivity, TareSettingActivity::class.java)
            // The result is handled under REQ_TARE, which stores the tare on the tare view's tag.
            startActivityForResult(intent, REQ_TARE)
        }

        viewBinding.cancel.setOnClickListener {
            finish()
        }

        viewBinding.save.setOnClickListener {
            dispatchSaveClicked()
        }
    }

    private fun dispatchSaveClicked() {
        if (verifySaveParam()) {
            val chemicalName = mChemicalBean.chemicalName
            // A tare set on this screen wins over the bean's tare; it travels with the name and
            // amount to the weighing screen.
            var tare = viewBinding.tare.getTag(R.id.tag_join_weight) as String?
            if (null == tare) {
                tare = mChemicalBean.tare
            }
            val chemicalAmount = mChemicalBean.chemicalAmount
            val extraParam = ExtraParam(chemicalName, tare, chemicalAmount)
            val intent = Intent(this, SteelyardVideoActivity::class.java)
            intent.putExtra("moduleEnum", ModuleEnum.INPUT_STORE)
            intent.putExtra("extraParam", extraParam)
            intent.putExtra("chemicalUnit", mChemicalBean.chemicalUnit)
            // The entry continues under REQ_STEELYARD_VIDEO only if that screen returns RESULT_OK.
            startActivityForResult(intent, REQ_STEELYARD_VIDEO)
        }
    }

    private fun startTagScanActivity() {
        val intent = Intent(this@InputStoreActivity, TagScanActivity::class.java)
        intent.putExtra("moduleEnum", ModuleEnum.INPUT_STORE)
        // Scanning is used only for RFID label types; a returned rfidCode triggers the save.
        startActivityForResult(intent, REQ_TAG_SCAN)
    }

    /**
     * 打印结果回调
     */
    private fun onPrinterEvent(success: Boolean, message: String) {
        // Either way the stock is already saved. Success waits for the sticker tips dialog to
        // close, while failure completes at once after the toast.
        if (success) {
            AudioPlayerManager.speakVoice(R.raw.audio_paste_qrcode)
            val tipsDlg = SimpleTipsDialog(this, "请将二维码粘在化学品瓶身上。")
            tipsDlg.setOnDismissListener(object : DialogInterface.OnDismissListener {
                override fun onDismiss(dialog: DialogInterface?) {
                    dispatchInputSuccess()
                }
            })
            tipsDlg.show()
        } else {
            showToast("$message, 入库已完成，请在‘标签管理’模块重新打印！")
            dispatchInputSuccess()
        }
    }

    override fun onResume() {
        super.onResume()

        //每次进页面都应该重置发打印指令标志位
        mSendPrintCmd = false

        // Paired with onPause, so print broadcasts reach this screen only while it is in the
        // foreground.
        registerPrinterStateReceiver()
    }

    /**
     * 注册打印状态广播
     */
    private fun registerPrinterStateReceiver() {
        // The null check stops a second registration of the same receiver.
        if (mPrinterStateReceiver == null) {
            val intentFilter = IntentFilter()
            mPrinterStateReceiver = PrinterStateReceiver(object : PrinterListener {
                // Lives in each receiver instance, so it starts as true again every time onResume
                // creates a new receiver.
                private var prevSuccess: Boolean = true

                override fun onPrintResult(success: Boolean, message: String) {
                    RcLog.info("mSendPrintCmd:$mSendPrintCmd, success:$success, prevSuccess=$prevSuccess")
                    // Printer results count only after a print command was sent. A success always
                    // passes. A failure passes only when the last reported result was a success,
                    // so repeated failure broadcasts (state errors plus USB detach) give one toast
                    // until a success comes in. The first result handled clears the flag, so later
                    // broadcasts for the same print do not run the completion again.
                    if (mSendPrintCmd && (success || prevSuccess != success)) {
                        mSendPrintCmd = false
                        onPrinterEvent(success, message)
                        prevSuccess = success
                    }
                }
            })
            // Both the custom "PrinterState" action and USB detach reach the same listener.
            intentFilter.addAction("PrinterState")
            intentFilter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED)
            registerReceiver(mPrinterStateReceiver, intentFilter)
        }
    }

    override fun onPause() {
        super.onPause()
        // Clearing the field lets the next onResume register a fresh receiver.
        mPrinterStateReceiver?.let {
            unregisterReceiver(it)
            mPrinterStateReceiver = null
        }
    }

    /**
     * 保存化学品信息。此后根据标签类型分别处理。
     * 仅RFID标签需要读取标签号码
     */
    private fun handleSaveChemical(rfidCode: String? = null) {
        // A null rfidCode selects the barcode path after the save succeeds.
        callSaveChemicalApi(generateChemicalBean(rfidCode))
    }

    /**
     * 调用SaveChemical接口
     */
    private fun callSaveChemicalApi(param: ChemicalBean) {
        showLoading("保存中...")
        // On success the response is kept in mSaveChemicalBean for the lock call and the
        // completion screens.
        val disposable = ApiRepository.addStock(param)
            .subscribe({ chemicalBean ->
                mSaveChemicalBean = chemicalBean
                dismissLoading()
                // Barcode flow: the tagCode from the response is copied into param (which is
                // mChemicalBean) before printing. Completion then waits for the printer broadcast.
                if (null == param.rfidCode) {
                    //条码打印的入库流程：打印二维码 -> 贴二维码 -> 入库成功
                    param.tagCode = chemicalBean.tagCode
                    printLabel(param)
                } else {
                    //RFID标签的入库流程: 绑定RFID标签 -> 贴RFID标签 -> 入库成功
                    AudioPlayerManager.speakVoice(R.raw.audio_paste_rfid)
                    val dialog = SimpleDialog(
                        this@InputStoreActivity,
                        "标签编号：${param.rfidCode}",
                        "识别绑定成功，请将RFID标签粘在化学品瓶身上。",
                        "#FF333333",
                        Typeface.NORMAL,
                        false
                    )
                    dialog.setOnDismissListener(object : DialogInterface.OnDismissListener {
                        override fun onDismiss(dialog: DialogInterface) {
                            // On the RFID path a label is still printed when printCode is "1", so
                            // dispatchInputSuccess gets the bean and prints instead of finishing.
                            // Otherwise it completes directly.
                            val printBean = if ("1" == param.printCode) param.apply {
                                tagCode = chemicalBean.tagCode//添加tagCode
                            } else null
                            dispatchInputSuccess(printBean)
                        }
                    })
                    dialog.show()
                }
            }, { throwable ->
                dismissLoading()
                showNetError(throwable)
                throwable.printStackTrace()
            })
        addDisposable(disposable)
    }

    /**
     * 使用条码打印标签。
     */
    fun printLabel(param: ChemicalBean) {
        // Printing needs both a device matching the printer VID/PID and a true IsOpen result.
        val device =
            USBUtil.getInstance().getUsbDevice(UsbPrinterManager.DEVICE_VID, UsbPrinterManager.DEVICE_PID)
        if (device != null && USBUtil.getInstance().IsOpen(device, this)) {
            // The flag is set before the command is sent, so the receiver accepts the result that
            // follows.
            mSendPrintCmd = true
            UsbPrinterManager.printLabel(param)
        } else {
            // The stock is already saved, so the entry completes as after a failed print.
            onPrinterEvent(false, "未连接打印设备！")
        }
    }

    /**
     * 点击保存按钮后,校验所填参数
     */
    private fun verifySaveParam(): Boolean {
        // Tare is required only for unit "g", from the tag or the bean; null and empty are both
        // refused.
        if ("g" == mChemicalBean.chemicalUnit) {
            var tare = viewBinding.tare.getTag(R.id.tag_join_weight) as String?
            if (null == tare) tare = mChemicalBean.tare

            if (tare.isNullOrEmpty()) {
                showToast("请设置容器重量！")
                return false
            }
        }

        if (null == mExpirationTime) {
            showToast("请设置过期时间！")
            return false
        }

        return true
    }

    /**
     * 准备添加的化学品参数信息
     */
    private fun generateChemicalBean(rfidCode: String? = null): ChemicalBean {
        // The !! relies on verifySaveParam having rejected a null expiration before the chain
        // started.
        mChemicalBean.expirationTime = DateUtils.formatDate(mExpirationTime!!)
        mChemicalBean.usages = mWeight
        mChemicalBean.joinType = mJoinType
        mChemicalBean.joinVideo = mRemoteFileUrl
        // A non-empty tare set on this screen overwrites the bean's tare; otherwise the bean keeps
        // its own.
        val tare = viewBinding.tare.getTag(R.id.tag_join_weight) as String?
        if (!tare.isNullOrEmpty()) {
            mChemicalBean.tare = tare
        }
        mChemicalBean.joinOneUser = mJoinOneUser
        mChemicalBean.joinTwoUser = mJoinTwoUser
        mChemicalBean.rfidCode = rfidCode
        // The quantity sent is the displayed joinNum, and measuringMethod and status are always
        // sent as "1".
        mChemicalBean.chemicalNum = mChemicalBean.joinNum
        mChemicalBean.measuringMethod = "1"
        mChemicalBean.status = "1"
        // The same mChemicalBean instance is returned, so later edits to the parameter, such as
        // tagCode, also change it.
        return mChemicalBean
    }

    override fun initData() {
        //展示数据
        viewBinding.chemicalName.text = mChemicalBean.chemicalName
        viewBinding.anotherName.text = mChemicalBean.anotherName
        viewBinding.classifyName.text = mChemicalBean.classifyName
        viewBinding.chemicalNum.text = mChemicalBean.joinNum
        viewBinding.casNum.text = mChemicalBean.casNum
        viewBinding.chemicalShape.text = mChemicalBean.chemicalShapeName
        viewBinding.factory.text = mChemicalBean.factory
        viewBinding.safeUserName.text = mChemicalBean.safeUserName
        viewBinding.cabinetName.text = mChemicalBean.cabinetName
        viewBinding.purity.text = mChemicalBean.purity
        // Null parts become empty strings: amount "500" with unit "ml" shows "500ml", and both
        // null show nothing.
        viewBinding.chemicalAmount.text = "${mChemicalBean.chemicalAmount ?: ""}${mChemicalBean.chemicalAmountUnit ?: ""}"
        if ("g" == mChemicalBean.chemicalUnit) {
            // A missing tare shows as "0.0g"; other units show "--" because tare does not apply.
            viewBinding.tare.text = "${mChemicalBean.tare ?: "0.0"}g"
        } else {
            viewBinding.tare.text = "--"
        }
    }

    /**
     * 入库成功后的处理：需要时打印标签，否则开锁或跳转完成页面
     */
    fun dispatchInputSuccess(printLabelParam: ChemicalBean? = null) {
        // With a bean it only prints and returns. The printer result later calls this again
        // without an argument, which then finishes.
        printLabelParam?.let {
            printLabel(it)
            return
        }

        // A null login object or cabinetLock counts as false and leads to the completion page.
        if (ChemicalApp.sLearnLoginVo?.cabinetLock == true) {
            callOpenLockApi()
        } else {
            startActivity(Intent(this@InputStoreActivity, InputStoreCompletedActivity::class.java).apply {
                    putExtra("chemicalBean", mSaveChemicalBean)
                }
            )
            finish()
        }
    }

    /**
     * 调用开锁接口
     */
    private fun callOpenLockApi() {
        showLoading("开锁中...")
        val param = CabinetLockVo().apply {
            lockType = LockType.IN_STOCK.code
            // This depends on addStock having succeeded first, which every path into
            // dispatchInputSuccess ensures.
            joinId = mSaveChemicalBean!!.joinId
        }
        val disposable = ApiRepository.openLock(param)
            .subscribe({ lockRespBean ->
                dismissLoading()
                // A false success only shows a toast and the user stays on this screen.
                if (lockRespBean.success) {
                    dispatchOpenLockSuccess(param, lockRespBean)
                } else {
                    showToast("开锁失败")
                }
            }, { throwable ->
                dismissLoading()
                showNetError(throwable)
                throwable.printStackTrace()
            })
        addDisposable(disposable)
    }

    /**
     * 开锁成功，跳转锁柜开锁页面
     */
    private fun dispatchOpenLockSuccess(
        cabinetLock: CabinetLockVo,
        lockRespBean: LockRespBean
    ) {
        AudioPlayerManager.speakVoice(R.raw.audio_success_open_lock)
        // The dialog cannot be cancelled, so it closes only through its own dismissal, which
        // starts the unlock screen.
        val successDlg = SuccessDialog(this@InputStoreActivity, "开锁成功")
        successDlg.setCancelable(false)
        successDlg.setOnDismissListener(object : DialogInterface.OnDismissListener {
            override fun onDismiss(dialog: DialogInterface) {
                // stockId comes from the saved response's id and is added to the same lock
                // parameter sent to openLock.
                cabinetLock.stockId = mSaveChemicalBean?.id
                val intent = Intent(this@InputStoreActivity, ChemicalUnlockActivity::class.java)
                intent.putExtra("cabinetLock", cabinetLock)
                intent.putExtra("lockRespBean", lockRespBean)
                intent.putExtra("chemicalBean", mSaveChemicalBean)
                startActivity(intent)
                finish()
            }
        })
        successDlg.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The flow runs weighing, then optional authentication, then optional tag scan, then save;
        // each step starts the next only on RESULT_OK.
        when (requestCode) {
            REQ_TAG_SCAN -> {
                //扫RFID标签
                if (Activity.RESULT_OK == resultCode) {
                    // Cancelling the scan, or getting no rfidCode, leaves the stock unsaved on
                    // this screen.
                    data?.getStringExtra("rfidCode")?.let {
                        handleSaveChemical(it)
                    }
                }
            }
            REQ_TARE -> {
                if (Activity.RESULT_OK == resultCode) {
                    data?.getStringExtra("tare")?.let {
                        viewBinding.tare.apply {
                            // The raw tare string on this tag is what dispatchSaveClicked,
                            // verifySaveParam and generateChemicalBean read; the text adds the "g"
                            // suffix.
                            setTag(R.id.tag_join_weight, it)
                        }
                        viewBinding.tare.text = it + "g"
                    }
                }
            }
            REQ_STEELYARD_VIDEO -> {
                if (Activity.RESULT_OK == resultCode) {
                    // A RESULT_OK without data stops the flow here.
                    data ?: return
                    mWeight = data.getStringExtra("weight")
                    mJoinType = data.getStringExtra("joinType")
                    mRemoteFileUrl = data.getStringExtra("remoteFileUrl")
                    // joinStatus "2" requires person authentication before the tag step or the
                    // save.
                    if ("2" == mChemicalBean.classifyConfig.joinStatus) {
                        //认证人员
                        val intent = Intent(this, SelectAuthMethodActivity::class.java)
                        intent.putExtra("lockType", LockType.IN_STOCK.code)
                        startActivityForResult(intent, REQ_PERSON_AUTH)
                    } else {
                        if (TagType.RFID.type == mChemicalBean.labelType) {
                            // 需要绑定RFID标签
                            startTagScanActivity()
                        } else {
                            // 无需人员认证，也无需绑定标签
                            handleSaveChemical()
                        }
                    }
                }
            }
            REQ_PERSON_AUTH -> {
                // Both RESULT_OK and a true auth_result are required; anything else leaves the
                // flow stopped.
                if (Activity.RESULT_OK == resultCode && data?.getBooleanExtra("auth_result", false) == true) {
                    mJoinOneUser = data?.getStringExtra("joinOneUser")
                    mJoinTwoUser = data?.getStringExtra("joinTwoUser")
                    if (TagType.RFID.type == mChemicalBean.labelType) {
                        startTagScanActivity()
                    } else {
                        handleSaveChemical()
                    }
                }
            }
        }
    }

    override fun onHomeViewClicked(view: View) {
        // This screen is not finished here, unlike the back button.
        startActivity(Intent(this, MainActivity::class.java))
    }

    override fun onBackViewClicked(view: View) {
        finish()
    }
}
