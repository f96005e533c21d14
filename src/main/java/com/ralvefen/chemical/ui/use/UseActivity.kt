/*
 * Shows one chemical's details and runs the "use" (take-out) flow for it. Saving may first need
 * person authorization through SelectAuthMethodActivity; then either the cabinet lock is opened
 * through ApiRepository and ChemicalUnlockActivity takes over, or TagScanActivity is started in
 * USE mode. A separate button reprints the QR label on a USB printer or starts RFID replacement,
 * with printer broadcasts heard only while the screen is resumed. A UseCompletedEvent from
 * EventBus fills in the used and loss amounts and swaps the save button for a continue button,
 * which also changes where back navigation leads.
 */
package com.ralvefen.chemical.ui.use

import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import com.ralvefen.chemical.ChemicalApp
import com.ralvefen.chemical.R
import com.ralvefen.chemical.databinding.ActivityUseBinding
import com.ralvefen.chemical.databinding.ContentChemicalsInfoBinding
import com.ralvefen.chemical.iflytek.AudioPlayerManager
import com.ralvefen.chemical.print.PrinterListener
import com.ralvefen.chemical.print.PrinterStateReceiver
import com.ralvefen.chemical.print.UsbPrinterManager
import com.ralvefen.chemical.ui.MainActivity
import com.ralvefen.chemical.ui.common.BaseCountDownActivity
import com.ralvefen.chemical.ui.common.ChemicalUnlockActivity
import com.ralvefen.chemical.ui.common.LockType
import com.ralvefen.chemical.ui.common.ModuleEnum
import com.ralvefen.chemical.ui.common.TagScanActivity
import com.ralvefen.chemical.ui.common.TagType
import com.ralvefen.chemical.ui.dialog.SimpleDialog
import com.ralvefen.chemical.ui.dialog.SimpleTipsDialog
import com.ralvefen.chemical.ui.dialog.SuccessDialog
import com.ralvefen.chemical.ui.msds.MsdsDetailActivity
import com.ralvefen.chemical.ui.unlock.SelectAuthMethodActivity
import com.ralvefen.chemical.ui.widget.TitleBar
import com.print.usbprint.util.USBUtil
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

class UseActivity : BaseCountDownActivity<ActivityUseBinding>(), TitleBar.TitleListener {
    companion object {
        /**
         * Request code sent with the authorization screen and matched again in onActivityResult.
         */
        private const val REQ_PERSON_AUTH = 10
    }

    // Inflated from the ViewStub on first access
    private val contentViewBinding by lazy {
        // A ViewStub can be inflated only once, so the lazy holder keeps a single binding.
        // Whichever of inflateContentView or onUseCompletedEvent reads it first does the
        // inflation.
        ContentChemicalsInfoBinding.bind(viewBinding.content.inflate())
    }

    private val mChemicalBean by lazy {
        // The activity must be started with a "chemicalBean" extra. Without it, the first access
        // throws a NullPointerException.
        intent.getParcelableExtra<ChemicalBean>("chemicalBean")!!
    }

    /**
     * Non-null only between onResume and onPause; null means no receiver is registered.
     */
    private var mPrinterStateReceiver: PrinterStateReceiver? = null

    override fun createViewBinding(): ActivityUseBinding =
        ActivityUseBinding.inflate(layoutInflater)

    override fun initViews(savedInstanceState: Bundle?) {
        viewBinding.titleBar.setTitleListener(this)
        viewBinding.titleBar.setTitleInfoFromSp()
        viewBinding.printTag.setOnClickListener {
            // QR-labelled chemicals get a confirm-and-reprint dialog; any other label type goes to
            // RFID replacement.
            if (TagType.QR_CODE.type == mChemicalBean.labelType) {
                SimpleDialog(
                    this,
                    "本次补打编号：${mChemicalBean.tagCode}",
                    "确认补打？",
                    "#FF333333",
                    Typeface.BOLD
                ) {
                    val usbDevice = USBUtil.getInstance()
                        .getUsbDevice(UsbPrinterManager.DEVICE_VID, UsbPrinterManager.DEVICE_PID)
                    // Printing is attempted only when the printer with the configured VID/PID is
                    // present and open; otherwise a toast is shown and nothing is printed.
                    if (usbDevice != null && USBUtil.getInstance().IsOpen(usbDevice, this)) {
                        UsbPrinterManager.printLabel(mChemicalBean)
                    } else {
                        showToast("未连接打印设备！")
                    }
                }.show()
            } else {
                // RFID replacement passes only the module and the chemical id, not the whole bean.
                val intent = Intent(this, TagScanActivity::class.java)
                intent.putExtra("moduleEnum", ModuleEnum.RFID)
                intent.putExtra("id", mChemicalBean.id)
                startActivity(intent)
            }
        }
        viewBinding.save.setOnClickListener {
            // A collectStatus of "2" requires person authorization first. Its result comes back
            // through onActivityResult, which then calls dispatchUseAction with the authorized
            // users.
            if ("2" == mChemicalBean.classifyConfig.collectStatus) {
                val intent = Intent(this, SelectAuthMethodActivity::class.java)
                intent.putExtra("lockType", LockType.USE.code)
                startActivityForResult(intent, REQ_PERSON_AUTH)
            } else {
                // Without authorization, both user arguments stay null and are forwarded as null
                // extras.
                dispatchUseAction()
            }
        }
        viewBinding.continueUse.setOnClickListener {
            finish()
        }
    }

    /**
     * Chooses between opening the cabinet lock and tag scanning, carrying the optional users along
     * either way.
     */
    private fun dispatchUseAction(oneUser: String? = null, twoUser: String? = null) {
        // A null login object counts as no cabinet lock, so the scan path is taken.
        if (ChemicalApp.sLearnLoginVo?.cabinetLock == true) {
            callOpenLockApi(oneUser, twoUser)
        } else {
            val intent = Intent(this, TagScanActivity::class.java)
            intent.putExtra("chemicalBean", mChemicalBean)
            intent.putExtra("moduleEnum", ModuleEnum.USE)
            intent.putExtra("oneUser", oneUser)
            intent.putExtra("twoUser", twoUser)
            startActivity(intent)
        }
    }

    /**
     * Sends a USE-type lock request for this chemical's joinId. A response with success false only
     * shows a toast, and an error shows the network error; the loading indicator is dismissed in
     * both cases.
     */
    private fun callOpenLockApi(oneUser: String? = null, twoUser: String? = null) {
        showLoading("开锁中...")
        val param = CabinetLockVo()
        param.lockType = LockType.USE.code
        param.joinId = mChemicalBean.joinId
        addDisposable(ApiRepository.openLock(param)
            .subscribe(
                {
                    dismissLoading()
                    if (it.success) {
                        dispatchOpenLockSuccess(param, it, oneUser, twoUser)
                    } else {
                        showToast("开锁失败")
                    }
                },
                {
                    dismissLoading()
                    showNetError(it)
                    it.printStackTrace()
                })
        )
    }

    /**
     * The success dialog cannot be cancelled. The unlock screen starts only when it is dismissed,
     * and receives the same request object and lock response used for opening.
     */
    private fun dispatchOpenLockSuccess(cabinetLock: CabinetLockVo, lockRespBean: LockRespBean, oneUser: String? = null, twoUser: String? = null) {
        AudioPlayerManager.speakVoice(R.raw.audio_success_open_lock)
        val dialog = SuccessDialog(this, "开锁成功")
        dialog.setCancelable(false)
        dialog.setOnDismissListener {
            val intent = Intent(this, ChemicalUnlockActivity::class.java)
            intent.putExtra("cabinetLock", cabinetLock)
            intent.putExtra("lockRespBean", lockRespBean)
            intent.putExtra("chemicalBean", mChemicalBean)
            intent.putExtra("oneUser", oneUser)
            intent.putExtra("twoUser", twoUser)
            startActivity(intent)
        }
        dialog.show()
    }

    override fun initData() {
        if (TagType.QR_CODE.type == mChemicalBean.labelType) {
            viewBinding.printText.text = "补打二维码"
            viewBinding.printImage.setImageResource(R.mipmap.icon_hxpk_bdewm)
        } else {
            viewBinding.printText.text = "RFID更换"
            viewBinding.printImage.setImageResource(R.mipmap.icon_hxprk_rfid)
        }
        // Filling the details runs 50 ms later on the main looper instead of inside initData.
        Handler(Looper.getMainLooper()).postDelayed({
            inflateContentView()
        }, 50)
    }

    private fun inflateContentView() {
        contentViewBinding.msds.setOnClickListener {
            val hazardId = mChemicalBean.hazardId
            // A null or empty hazardId stops navigation and shows a toast instead.
            if (hazardId.isNullOrEmpty()) {
                showToast("暂无MSDS信息")
                return@setOnClickListener
            }
            MsdsDetailActivity.startAction(this, hazardId)
        }
        contentViewBinding.chemicalName.text = mChemicalBean.chemicalName
        contentViewBinding.cabinetName.text = mChemicalBean.cabinetName
        contentViewBinding.anotherName.text = mChemicalBean.anotherName
        contentViewBinding.safeUserName.text = mChemicalBean.safeUserName
        contentViewBinding.classifyName.text = mChemicalBean.classifyName
        // A null expiration time still shows the fixed reminder suffix after an empty date.
        contentViewBinding.expirationTime.text = "${mChemicalBean.expirationTime ?: ""} | 30天前提醒"
        contentViewBinding.chemicalNum.text = mChemicalBean.chemicalNum
        contentViewBinding.casNum.text = mChemicalBean.casNum
        contentViewBinding.chemicalAmount.text =
            "${mChemicalBean.chemicalAmount ?: ""}${mChemicalBean.chemicalAmountUnit ?: ""}"
        contentViewBinding.chemicalShape.text = mChemicalBean.chemicalShapeName
        // Tare is shown only for gram units, matching onUseCompletedEvent, which subtracts tare
        // only when the unit is "g".
        contentViewBinding.tare.text = if ("g" == mChemicalBean.chemicalUnit) "${mChemicalBean.tare ?: "0.0"}g" else "--"
        contentViewBinding.purity.text = mChemicalBean.purity
        // Missing values show as "0.0", and the unit defaults to g.
        contentViewBinding.suttle.text = "${mChemicalBean.suttle ?: "0.0"}${mChemicalBean.chemicalUnit ?: "g"}"
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both RESULT_OK and a true auth_result are needed; in any other case nothing happens and
        // the user stays on this screen.
        if (requestCode == REQ_PERSON_AUTH && resultCode == Activity.RESULT_OK) {
            if (data?.getBooleanExtra("auth_result", false) == true) {
                // The screen's joinOneUser and joinTwoUser become oneUser and twoUser for the lock
                // or scan step.
                dispatchUseAction(data.getStringExtra("joinOneUser"), data.getStringExtra("joinTwoUser"))
            }
        }
    }



    private fun dispatchQRCodePrintSuccess() {
        AudioPlayerManager.speakVoice(R.raw.audio_success_print_qrcode)
        SimpleTipsDialog(this, "二维码补打成功！\n请将二维码标签粘在化学品瓶身上。").show()
    }

    /**
     * Success plays audio and shows the sticking instructions; failure shows the receiver's
     * message as a toast.
     */
    private fun onPrinterEvent(success: Boolean, message: String) {
        if (success) {
            dispatchQRCodePrintSuccess()
        } else {
            showToast(message)
        }
    }

    override fun onResume() {
        super.onResume()
        registerPrinterStateReceiver()
    }

    private fun registerPrinterStateReceiver() {
        // Prevents a second registration if onResume runs again before onPause has cleared the
        // field.
        if (mPrinterStateReceiver != null) return
        mPrinterStateReceiver = PrinterStateReceiver(object : PrinterListener {
            override fun onPrintResult(success: Boolean, message: String) {
                onPrinterEvent(success, message)
            }
        })
        val intentFilter = IntentFilter()
        intentFilter.addAction("PrinterState")
        // USB detach broadcasts go to the same receiver as the printer's own "PrinterState"
        // action.
        intentFilter.addAction("android.hardware.usb.action.USB_DEVICE_DETACHED")
        registerReceiver(mPrinterStateReceiver, intentFilter)
    }

    override fun onPause() {
        super.onPause()
        // Unregistering here pairs with registration in onResume, so the receiver is only active
        // while resumed.
        if (mPrinterStateReceiver != null) {
            unregisterReceiver(mPrinterStateReceiver)
            mPrinterStateReceiver = null
        }
    }


    /**
     * Delivered on the main thread, so views are updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUseCompletedEvent(event: UseCompletedEvent) {
        // 领用量：称重减去皮重（仅单位为克时扣除皮重）
        val tare = if ("g" == mChemicalBean.chemicalUnit) mChemicalBean.tare ?: "0" else "0"
        val useSuttle = try {
            // Weighed amount minus tare, fixed to 5 decimals (e.g. weight "120.5", tare "20" gives
            // 100.50000). A null tare counts as 0, as it is shown. A null or non-numeric weight or
            // a non-numeric tare throws inside the try, so the result falls back to zero instead
            // of failing.
            BigDecimal(event.weight).subtract(BigDecimal(tare)).setScale(5, RoundingMode.HALF_UP)
        } catch (e: Exception) {
            BigDecimal("0.00")
        }
        // 损耗使用量
        val lossAmount = try {
            // Loss is the stored suttle minus the used amount; for example, suttle "500" and a
            // used amount of 100.50000 give 399.50000. A null suttle makes !! throw, which is
            // caught and gives 0.
            BigDecimal(mChemicalBean.suttle!!).subtract(useSuttle).setScale(5, RoundingMode.HALF_UP)
        } catch (e: Exception) {
            BigDecimal("0.00")
        }
        contentViewBinding.lossAmountGroup.visibility = View.VISIBLE
        // Both values use the chemical's unit and fall back to g when it is null.
        contentViewBinding.lossAmount.text = "${lossAmount.toPlainString().trimEndZero()}${mChemicalBean.chemicalUnit ?: "g"}"
        contentViewBinding.useSuttleGroup.visibility = View.VISIBLE
        contentViewBinding.useSuttle.text = "${useSuttle.toPlainString().trimEndZero()}${mChemicalBean.chemicalUnit ?: "g"}"
        // Hiding save and showing continue-use marks the use as done; onBackPressed checks this
        // visibility.
        viewBinding.save.visibility = View.GONE
        viewBinding.continueUse.visibility = View.VISIBLE
        AudioPlayerManager.speakVoice(R.raw.audio_success_use)
        val dialog = SuccessDialog(this, "领用成功")
        dialog.setCancelable(false)
        dialog.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Registration happens before super.onCreate and is undone only in onDestroy, so events
        // also arrive while the activity is paused or stopped.
        EventBus.getDefault().register(this)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Opens MainActivity without finishing this activity.
     */
    override fun onHomeViewClicked(view: View) {
        startActivity(Intent(this, MainActivity::class.java))
    }

    override fun onBackViewClicked(view: View) {
        onBackPressed()
    }

    override fun onBackPressed() {
        // After a completed use, back leads to MainActivity instead of the previous screen.
        if (viewBinding.continueUse.visibility == View.VISIBLE) {
            startActivity(Intent(this, MainActivity::class.java))
        } else {
            super.onBackPressed()
        }
    }

}
