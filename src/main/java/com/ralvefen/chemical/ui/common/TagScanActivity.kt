/*
 * Waits for a scan from a QR code or RFID reader and handles it according to the module named in
 * the launching intent. Depending on the module, the scan leads to a server lookup, a stock-out
 * submission, a lock-opening request, an RFID rebinding, a label print, or a result returned to
 * the caller. mHandleScanEvent admits one scan at a time: it is set when a scan is taken, later
 * scans are ignored while it is set, and each flow clears it when it ends, fails or is cancelled.
 * Scans arrive by forwarding every key event to PortScanHelper, and print results arrive through a
 * broadcast receiver that exists only between onResume and onPause. Extras such as chemicalBean,
 * oneUser, twoUser, lockLogId and stockStatus are read from the current intent and passed on to
 * the next screen.
 */
package com.ralvefen.chemical.ui.common

import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbManager
import android.os.Bundle
import android.view.KeyEvent
import android.view.View

import com.ralvefen.chemical.ChemicalApp
import com.ralvefen.chemical.R
import com.ralvefen.chemical.common.CommonUtils
import com.ralvefen.chemical.databinding.ActivityTagScanBinding
import com.ralvefen.chemical.iflytek.AudioPlayerManager
import com.ralvefen.chemical.print.PrinterListener
import com.ralvefen.chemical.print.PrinterStateReceiver
import com.ralvefen.chemical.print.UsbPrinterManager
import com.ralvefen.chemical.serial.listener.OnSerialScanListener
import com.ralvefen.chemical.serial.port.scan.PortScanHelper
import com.ralvefen.chemical.ui.MainActivity
import com.ralvefen.chemical.ui.dialog.SimpleDialog
import com.ralvefen.chemical.ui.dialog.SimpleTipsDialog
import com.ralvefen.chemical.ui.dialog.SuccessDialog
import com.ralvefen.chemical.ui.dialog.TipsDialog
import com.ralvefen.chemical.ui.output.OutputErrorDialog
import com.ralvefen.chemical.ui.output.OutputStoreActivity
import com.ralvefen.chemical.ui.query.ChemicalsDetailActivity
import com.ralvefen.chemical.ui.revert.RevertActivity
import com.ralvefen.chemical.ui.use.UseVerifyFailDialog
import com.ralvefen.chemical.ui.use.UseWeightActivity
import com.ralvefen.chemical.ui.widget.TitleBar
import com.print.usbprint.util.USBUtil
import com.rc.core.log.RcLog
import com.rc.core.ui.ActivityCollector
import com.rc.httpcore.client.ApiRepository
import com.rc.httpcore.exception.NetException
import com.rc.httpcore.vo.request.OutputStockReq
import com.rc.httpcore.vo.request.TagCodeReq
import com.rc.httpcore.vo.request.UpdateRfidReq
import com.rc.httpcore.vo.response.CabinetLockVo
import com.rc.httpcore.vo.response.ChemicalBean
import com.rc.httpcore.vo.response.LockRespBean

/**
 * 标签扫描页面，用于：
 * 化学品查询、使用、出库、归还、入库、RFID标签更换及标签管理
 */
class TagScanActivity : BaseCountDownActivity<ActivityTagScanBinding>(), TitleBar.TitleListener {
    /**
     * Set from the "moduleEnum" extra before the content view exists, so refreshUI can read it in
     * initViews. It selects the prompt, the branch in handleScanEvent and the branch in the lookup
     * callbacks.
     */
    private lateinit var mModuleEnum: ModuleEnum
    /**
     * Any flow that leaves this true, without finishing the screen, makes the listener below drop
     * every later scan. Clearing it is therefore part of each success, error, cancel and dismiss
     * path.
     */
    var mHandleScanEvent = false
    /**
     * Record id sent in callUpdateRfidTagApi when a chemical's RFID tag is replaced. It is null
     * when the intent has no "id" extra.
     */
    private var mChemicalId: String?=null
    /**
     * Non-null only while registered, so onResume registers at most once and onPause unregisters
     * only what was registered.
     */
    private var mPrinterStateReceiver: PrinterStateReceiver? = null
    /**
     * Built on first use, in onResume or dispatchKeyEvent. It is fed key events and reports a scan
     * type together with the scanned text.
     */
    private val mPortScanHelper: PortScanHelper by lazy {
        PortScanHelper(this, object : OnSerialScanListener {
            override fun dispatchScanEvent(type: OnSerialScanListener.ScanType, content: String) {
                // 正在处理扫描事件时，过滤掉其他扫描
                if (mHandleScanEvent) {
                    return
                }
                handleScanEvent(type, content)
            }
        })
    }

    override fun createViewBinding(): ActivityTagScanBinding {
        return ActivityTagScanBinding.inflate(layoutInflater)
    }

    override fun beforeSetContentView() {
        // The cast throws if the extra is missing or is not a ModuleEnum, so every caller must
        // supply it.
        mModuleEnum = intent.getSerializableExtra("moduleEnum") as ModuleEnum
        mChemicalId = intent.getStringExtra("id")
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The activity instance is reused, so the module and id are reloaded from the new intent,
        // which also replaces the one the later steps read. The prompt text and voice are
        // refreshed to match.
        setIntent(intent)
        mModuleEnum = intent?.getSerializableExtra("moduleEnum") as ModuleEnum
        mChemicalId = intent.getStringExtra("id")
        refreshUI()
    }

    override fun initViews(savedInstanceState: Bundle?) {
        viewBinding.titleBar.setTitleListener(this)
        viewBinding.titleBar.setTitleInfoFromSp()
        refreshUI()
    }

    private fun refreshUI() {
        // These three modules accept only RFID scans in handleScanEvent, so the prompt and voice
        // ask only for an RFID tag. All other modules accept either kind of code.
        if (ModuleEnum.INPUT_STORE == mModuleEnum || ModuleEnum.RFID == mModuleEnum
                || ModuleEnum.TAG_MANAGEMENT == mModuleEnum) {
            viewBinding.tips.text = "请扫描RFID电子标签"
            AudioPlayerManager.speakVoice(R.raw.audio_swipe_rfid)
        } else {
            viewBinding.tips.text = "请扫描化学品二维码或RFID标签"
            AudioPlayerManager.speakVoice(R.raw.audio_swipe_qrcode_rfid)
        }
        viewBinding.moduleName.text = mModuleEnum.desc
    }

    /**
     * Looks the scanned code up in stock and acts on it per module; the RFID code is used when
     * present, otherwise the QR code. It returns early on a destroyed activity so no dialog is
     * shown on a dead window. The progress dialog cannot be cancelled, so each callback path must
     * dismiss it.
     */
    private fun queryChemicalByTagCodeForStock(rfidCode: String?=null,tagCode: String?=null) {
        if (isDestroyed) return
        val progressDialog = TipsDialog(this, -1L)
        progressDialog.setCancelable(false)
        progressDialog.show()
        val req = TagCodeReq()
        req.tagCode = rfidCode?:tagCode
        if (ChemicalApp.sLearnLoginVo == null &&
                ModuleEnum.QUERY == mModuleEnum) {
            req.machineCode = CommonUtils.getAndroidId()
        }
        req.machineCode = CommonUtils.getAndroidId()
        req.qType = mModuleEnum.type
        val disposable = ApiRepository
                .queryByTagCode(req)
                .subscribe({ optional ->
                    when (mModuleEnum) {
                        // For USE, OUTPUT_STORE and QUERY an empty reply shows a toast, dismisses
                        // the dialog and reopens scanning before returning.
                        ModuleEnum.USE -> {
                            if (!optional.isPresent) {
                                showToast("查无此标签")
                                progressDialog.dismiss()
                                mHandleScanEvent = false
                                return@subscribe
                            }
                            val bean = optional.get()
                            RcLog.info("TagScan>> oneUser:" + intent.getStringExtra("oneUser")
                                    + ", twoUser:" + intent.getStringExtra("twoUser")
                                    + ", lockLogId:" + intent.getStringExtra("lockLogId"))
                            // Forwards the chemicalBean the launcher supplied, which
                            // verifyChemicalBean has already matched against the scan. The two
                            // user ids and lockLogId are passed through unchanged.
                            val intent = Intent(this, UseWeightActivity::class.java)
                            intent.putExtra("chemicalBean", this@TagScanActivity.intent.getParcelableExtra<ChemicalBean>("chemicalBean"))
                            intent.putExtra("oneUser", this@TagScanActivity.intent.getStringExtra("oneUser"))
                            intent.putExtra("twoUser", this@TagScanActivity.intent.getStringExtra("twoUser"))
                            intent.putExtra("lockLogId", this@TagScanActivity.intent.getStringExtra("lockLogId"))
                            startActivity(intent)
                            finish()
                            mHandleScanEvent = false
                        }
                        ModuleEnum.OUTPUT_STORE -> {
                            if (!optional.isPresent) {
                                showToast("查无此标签")
                                progressDialog.dismiss()
                                mHandleScanEvent = false
                                return@subscribe
                            }
                            val cBean = optional.get()
                            // With no preselected chemical, the scan only opens the scanned
                            // chemical in OutputStoreActivity and this screen stays open. With
                            // one, the scan confirms that chemical and the stock-out is submitted.
                            val outputBean = intent
                                    .getParcelableExtra<ChemicalBean>("chemicalBean")
                            if (outputBean == null) {
                                // 显示扫描到的化学品
                                val intent = Intent(this, OutputStoreActivity::class.java)
                                intent.putExtra("chemicalBean", cBean)
                                startActivity(intent)
                                mHandleScanEvent = false
                            } else {
                                // mHandleScanEvent stays true here; callOutputApi clears it on
                                // success or on an unhandled error, and the 500 error dialog
                                // clears it when cancelled.
                                callOutputApi(outputBean)
                            }
                        }
                        ModuleEnum.QUERY -> {
                            if (!optional.isPresent) {
                                showToast("查无此标签")
                                progressDialog.dismiss()
                                mHandleScanEvent = false
                                return@subscribe
                            }
                            val cBean = optional.get()
                            val intent = Intent(this, ChemicalsDetailActivity::class.java)
                            intent.putExtra("chemicalBean", cBean)
                            startActivity(intent)
                            mHandleScanEvent = false
                        }

                        ModuleEnum.INPUT_STORE -> {
                            // Any successful reply, empty or not, returns the scanned code to the
                            // caller. The !! holds because handleScanEvent passes rfidCode for
                            // INPUT_STORE only.
                            dispatchInputSuccess(rfidCode!!)
                        }
                        else -> {}
                    }
                    // Reached after every branch except the early returns, which dismiss the
                    // dialog themselves.
                    progressDialog.dismiss()
                }) { e ->
                    progressDialog.dismiss()
                    showNetError(e)
                    e.printStackTrace()
                    // 查询失败时,重置扫描事件,
                    // 这样下次扫描到的标签才有机会处理
                    mHandleScanEvent = false
                }
        addDisposable(disposable)
    }

    /**
     * Submits the stock-out for the preselected chemical, using stockStatus, both user ids and
     * lockLogId from the launching intent. On success it reopens OutputStoreActivity with
     * outputCompleted set and closes this screen.
     */
    private fun callOutputApi(outputBean: ChemicalBean) {
        showLoading("保存中...")
        val param = OutputStockReq()
        param.id = outputBean.id
        param.status = intent.getStringExtra("stockStatus")
        param.outOneUser = intent.getStringExtra("oneUser")
        param.outTwoUser = intent.getStringExtra("twoUser")
        param.lockLogId = intent.getStringExtra("lockLogId")
        val disposable = ApiRepository
                .outStock(param)
                .subscribe({
                    mHandleScanEvent = false
                    dismissLoading()
                    val intent = Intent(this, OutputStoreActivity::class.java)
                    intent.putExtra("stockStatus", param.status)
                    intent.putExtra("outputCompleted", true)
                    startActivity(intent)
                    finish()
                }) { e: Throwable ->
                    dismissLoading()
                    // When the error was handed to the 500 dialog, the flag stays set until that
                    // dialog is cancelled or its flow moves on.
                    if (!pretreatmentOutputError(e, outputBean)) {
                        mHandleScanEvent = false
                        showNetError(e)
                        e.printStackTrace()
                    }
                }
        addDisposable(disposable)
    }

    /**
     * 预处理出库错误：
     * 服务端返回500且提示"领用中"时，弹出出库错误提示框
     *
     * @return 是否已进行预处理
     */
    private fun pretreatmentOutputError(e: Throwable, outputBean: ChemicalBean): Boolean {
        // Both checks must pass. A NetException with code "500" whose message contains the text is
        // handled; the same code with other text, or any other error, returns false and falls back
        // to showNetError.
        if (e is NetException && "500" == e.code) {
            val message = e.message
            if (message != null && message.contains("领用中")) {
                dispatchOutputError_500(e.message, outputBean)
                return true
            }
        }
        return false
    }

    /**
     * Fetches the usage record for the chemical id and hands it to callback. The !! relies on the
     * success callback receiving a non-null chemical. On failure it shows the error and reopens
     * scanning.
     */
    private fun queryByUserecord(chemicalId: String?, callback: (cBean: ChemicalBean) -> Unit) {
        showLoading("查询中...")
        val tagR = TagCodeReq()
        tagR.id = chemicalId
        val disposable = ApiRepository
                .queryByUserecord(tagR)
                .subscribe({ chemical: ChemicalBean? ->
                    dismissLoading()
                    callback(chemical!!)
                }) { e: Throwable ->
                    dismissLoading()
                    showNetError(e)
                    e.printStackTrace()
                    mHandleScanEvent = false
                }
        addDisposable(disposable)
    }

    private fun dispatchOutputError_500(message: String?, outputBean: ChemicalBean) {
        if (message == null) return
        // 确认后查询该化学品的领用记录，跳转到归还页面
        val outputE500Dialog = OutputErrorDialog(this,
                message) {
            // Confirming the dialog looks up the chemical's usage record and opens RevertActivity
            // with it.
            queryByUserecord(outputBean.id) { cBean ->
                val intent = Intent(this, RevertActivity::class.java)
                intent.putExtra("chemicalBean", cBean)
                startActivity(intent)
                ActivityCollector.removeActivity(2)
            }
        }
        // 取消时回到首页
        outputE500Dialog.setOnCancelListener {
            mHandleScanEvent = false
            startActivity(Intent(this, MainActivity::class.java))
        }
        outputE500Dialog.show()
    }

    /**
     * Shown when the scanned code does not match the preselected chemical. When the dialog reports
     * type 1, the lock type follows the module: USE maps to LockType.USE.code and OUTPUT_STORE
     * maps to LockType.OUT_STOCK.code, and then the lock request is sent.
     */
    private fun showUseVerifyFailDialog(useBean: ChemicalBean, scanTagCode: String) {
        val verifyFailDialog = UseVerifyFailDialog(this, mModuleEnum, useBean, scanTagCode) { type ->
            if (1 == type) {
                val lockType = when (mModuleEnum) {
                    ModuleEnum.USE -> LockType.USE.code
                    ModuleEnum.OUTPUT_STORE -> LockType.OUT_STOCK.code
                    else -> return@UseVerifyFailDialog
                }
                callOpenLockApi(lockType, useBean)
            }
            // 重置扫描标记，以便处理下一次扫描
            mHandleScanEvent = false
        }
        verifyFailDialog.show()
    }

    /**
     * Asks the server to open the lock linked to the chemical's joinId. The reply's success flag
     * decides between the success flow and a toast. Errors only show a message, because the dialog
     * callback has already cleared the scan flag.
     */
    private fun callOpenLockApi(lockType: String, useBean: ChemicalBean) {
        showLoading("开锁中...")
        val param = CabinetLockVo()
        param.lockType = lockType
        param.joinId = useBean.joinId
        val disposable = ApiRepository
                .openLock(param)
                .subscribe({ lockRespBean ->
                    dismissLoading()
                    if (lockRespBean.success) {
                        dispatchOpenLockSuccess(param, lockRespBean, useBean)
                    } else {
                        showToast("开锁失败")
                    }
                }) { e: Throwable ->
                    dismissLoading()
                    showNetError(e)
                    e.printStackTrace()
                }
        addDisposable(disposable)
    }

    /**
     * Moves on only after the non-cancellable success dialog is dismissed. It then hands the lock
     * request, the reply and the chemical to ChemicalUnlockActivity and closes this screen;
     * stockStatus is added only for stock-out.
     */
    private fun dispatchOpenLockSuccess(cabinetLock: CabinetLockVo,
                                        lockRespBean: LockRespBean,
                                        useBean: ChemicalBean) {
        AudioPlayerManager.speakVoice(R.raw.audio_success_open_lock)
        val tipsDialog = SuccessDialog(this, "开锁成功")
        tipsDialog.setCancelable(false)
        tipsDialog.setOnDismissListener {
            val intent = Intent(this@TagScanActivity, ChemicalUnlockActivity::class.java)
            intent.putExtra("cabinetLock", cabinetLock)
            intent.putExtra("lockRespBean", lockRespBean)
            intent.putExtra("chemicalBean", useBean)
            if (ModuleEnum.OUTPUT_STORE == mModuleEnum) {
                intent.putExtra("stockStatus", getIntent().getStringExtra("stockStatus"))
            }
            // 仍然需要传递两个领用人
            intent.putExtra("oneUser", getIntent().getStringExtra("oneUser"))
            intent.putExtra("twoUser", getIntent().getStringExtra("twoUser"))
            startActivity(intent)
            finish()
        }
        tipsDialog.show()
    }

    /**
     * Returns true when the lookup may proceed. QUERY and intents without a preselected chemical
     * always pass. Otherwise a match on either code passes: a bean whose tagCode equals the
     * scanned QR text passes even if its rfidCode differs. A mismatch returns false and leaves
     * clearing the flag to the dialog.
     */
    private fun verifyChemicalBean(scanContent: String): Boolean {
        if (ModuleEnum.QUERY == mModuleEnum) {
            // 查询场景不需要对比
            return true
        }
        val cBean = intent.getParcelableExtra<ChemicalBean>("chemicalBean")
        if (cBean != null) {
            RcLog.info("verify cBean scanContent:" + scanContent + ", cBean.tagCode:"
                    + cBean.tagCode + ", cBean.rfidCode:" + cBean.rfidCode)
            if (cBean.tagCode != scanContent && cBean.rfidCode != scanContent) {
                // 验证失败,弹出提示框
                showUseVerifyFailDialog(cBean, scanContent)
                return false
            }
        }
        return true
    }

    /**
     * Looks up the current usage record of the scanned code. RevertActivity opens only for REVERT,
     * and this screen stays open for the next scan.
     */
    private fun queryChemicalByTagCodeForUsed(rfidCode: String?=null,tagCode: String? = null) {
        if (isDestroyed) return
        val progressDialog = TipsDialog(this, -1L)
        progressDialog.setCancelable(false)
        progressDialog.show()
        val req = TagCodeReq()
        req.tagCode = rfidCode?:tagCode
        val disposable = ApiRepository
                .queryByUserecord(req)
                .subscribe({ cBean ->
                    progressDialog.dismiss()
                    if (ModuleEnum.REVERT == mModuleEnum) {
                        val intent = Intent(this, RevertActivity::class.java)
                        intent.putExtra("chemicalBean", cBean)
                        startActivity(intent)
                    }
                    mHandleScanEvent = false
                }) { e: Throwable ->
                    progressDialog.dismiss()
                    showNetError(e)
                    e.printStackTrace()
                    // 查询失败时,重置扫描事件,
                    // 这样下次扫描到的标签才有机会处理
                    mHandleScanEvent = false
                }
        addDisposable(disposable)
    }

    /**
     * Shown after the server accepts the new RFID code; closing the dialog also closes this
     * screen.
     */
    private fun dispatchChangeRFIDTagSuccess() {
        AudioPlayerManager.speakVoice(R.raw.audio_success_change_rfid)
        val tipsDialog = SimpleTipsDialog(this,
                "替换绑定成功！\n请将RFID标签粘在化学品瓶身上。")
        tipsDialog.setOnDismissListener {
            finish()
            mHandleScanEvent = false
        }
        tipsDialog.show()
    }

    /**
     * Returns the scanned RFID code under "rfidCode" to the activity that started this one for a
     * result.
     */
    private fun dispatchInputSuccess(rfidCode: String) {
        val data = Intent()
        data.putExtra("rfidCode", rfidCode)
        setResult(RESULT_OK, data)
        finish()
        mHandleScanEvent = false
    }

    /**
     * Asks for confirmation before rebinding. Confirming sends the update and cancelling reopens
     * scanning.
     */
    private fun showUpdateRfidTagDialog(rfidCode: String) {
        val tipsDialog = SimpleDialog(this,
                "本次更换标签编号：$rfidCode", "确认更换？",
                "#FF333333") {
            callUpdateRfidTagApi(rfidCode)
        }
        // 设置该监听，是为了当用户取消对话框时，也重置该标记为false
        tipsDialog.setOnCancelListener {
            mHandleScanEvent = false
        }
        tipsDialog.show()
    }

    /**
     * Binds the scanned RFID code to the chemical id taken from the "id" extra. On success the
     * flow continues in dispatchChangeRFIDTagSuccess.
     */
    private fun callUpdateRfidTagApi(rfidCode: String) {
        showLoading("保存中...")
        val req = UpdateRfidReq()
        req.id = mChemicalId
        req.rfidCode = rfidCode
        val disposable = ApiRepository
                .updateStock(req)
                .subscribe({
                    dismissLoading()
                    dispatchChangeRFIDTagSuccess()
                }) { e: Throwable ->
                    dismissLoading()
                    showNetError(e)
                    e.printStackTrace()
                    // 变更失败时,重置扫描事件,
                    // 这样下次扫描到的标签才有机会处理
                    mHandleScanEvent = false
                }
        addDisposable(disposable)
    }

    /**
     * The helper sees every key event first, and normal dispatch and its return value are
     * unchanged.
     */
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        mPortScanHelper.dispatchKeyEvent(event)
        return super.dispatchKeyEvent(event)
    }

    /**
     * 处理扫描事件
     */
    private fun handleScanEvent(type: OnSerialScanListener.ScanType, content: String) {
        // 开始扫描事件处理
        mHandleScanEvent = true
        // A Rfid or QRCode scan fills exactly one of these two values; any other scan type leaves
        // both null.
        val rfidCode = if (OnSerialScanListener.ScanType.Rfid == type) content else null
        val tagCode = if (OnSerialScanListener.ScanType.QRCode == type) content else null
        // Every branch either starts an asynchronous flow, shows a dialog, or clears the flag at
        // once. A rejected scan, such as a QR code in the RFID module, therefore does not block
        // the next scan.
        when (mModuleEnum) {
            ModuleEnum.QUERY, ModuleEnum.USE,
            ModuleEnum.OUTPUT_STORE -> {
                // The raw content is compared whatever the scan type, against both codes of the
                // preselected chemical.
                if (verifyChemicalBean(content)) {
                    queryChemicalByTagCodeForStock(rfidCode,tagCode)
                }
            }
            ModuleEnum.REVERT -> queryChemicalByTagCodeForUsed(rfidCode,tagCode)
            ModuleEnum.INPUT_STORE -> {
                if (OnSerialScanListener.ScanType.Rfid == type) {
                    queryChemicalByTagCodeForStock(rfidCode = content)
                } else {
                    mHandleScanEvent = false
                }
            }
            ModuleEnum.RFID -> {
                if (OnSerialScanListener.ScanType.Rfid == type) {
                    showUpdateRfidTagDialog(content)
                } else {
                    mHandleScanEvent = false
                }
            }
            ModuleEnum.TAG_MANAGEMENT -> {
                if (OnSerialScanListener.ScanType.Rfid == type) {
                    showPrintAirBottleLabelDialog(content)
                } else {
                    mHandleScanEvent = false
                }
            }
            else -> {
                mHandleScanEvent = false
            }
        }
    }

    private fun showPrintAirBottleLabelDialog(labelCode: String) {
        // The print result does not come back here. It arrives through PrinterStateReceiver and
        // onPrinterEvent. If the printer is not open, a toast is shown and the next scan is taken.
        val printAirBottleLabelDialog = SimpleTipsDialog(this, "标签录入成功，请点击下方按钮打印二维码。", "打印二维码") {
            // The printer is looked up by vendor and product id and must also be open for this
            // context before printing.
            val usbDevice = USBUtil.getInstance().getUsbDevice(UsbPrinterManager.DEVICE_VID, UsbPrinterManager.DEVICE_PID)
            if (usbDevice != null && USBUtil.getInstance().IsOpen(usbDevice, this)) {
                UsbPrinterManager.printAirBottleLabel(labelCode)
            } else {
                mHandleScanEvent = false
                showToast("未连接打印设备！")
            }
        }
        printAirBottleLabelDialog.setOnCancelListener {
            mHandleScanEvent = false
        }
        printAirBottleLabelDialog.show()
    }

    /**
     * Receives results from the printer receiver. Success shows a completion dialog whose
     * dismissal reopens scanning; failure shows the message and reopens scanning at once.
     */
    private fun onPrinterEvent(success: Boolean, message: String) {
        if (success) {
            dispatchAirBottleLabelPrintSuccess()
        } else {
            mHandleScanEvent = false
            showToast(message)
        }
    }

    private fun dispatchAirBottleLabelPrintSuccess() {
        val successTipsDialog = SimpleTipsDialog(this,
                "二维码打印成功，请将二维码粘贴至RFID标签上。", "完成")
        successTipsDialog.setOnDismissListener {
            mHandleScanEvent = false
        }
        successTipsDialog.show()
    }

    /**
     * The receiver is given both the "PrinterState" action and USB device detachment, and whatever
     * it reports arrives in onPrintResult.
     */
    private fun registerPrinterStateReceiver() {
        if (mPrinterStateReceiver == null) {
            val filter = IntentFilter()
            mPrinterStateReceiver = PrinterStateReceiver(object : PrinterListener {
                override fun onPrintResult(success: Boolean, message: String) {
                    onPrinterEvent(success, message)
                }
            })
            filter.addAction("PrinterState")
            filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED)
            registerReceiver(mPrinterStateReceiver, filter)
        }
    }

    /**
     * Scanning and printer results are active only while this screen is in front; onPause undoes
     * both.
     */
    override fun onResume() {
        super.onResume()
        mPortScanHelper.onResume()
        registerPrinterStateReceiver()
    }

    override fun onPause() {
        mPortScanHelper.onPause()
        // Matches the guard in registerPrinterStateReceiver. Resetting to null lets the next
        // onResume register a fresh receiver.
        if (mPrinterStateReceiver != null) {
            unregisterReceiver(mPrinterStateReceiver)
            mPrinterStateReceiver = null
        }
        super.onPause()
    }

    /**
     * Opens MainActivity without finishing this screen.
     */
    override fun onHomeViewClicked(view: View) {
        startActivity(Intent(this, MainActivity::class.java))
    }

    override fun onBackViewClicked(view: View) {
        finish()
    }
}
