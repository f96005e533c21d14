/*
 * Shows the stored details of one chemical passed in through the launching intent, and offers a
 * reprint action whose form depends on the label type. For QR-coded items, a confirmation dialog
 * prints a replacement label on a USB printer when one is found and open. Otherwise the RFID
 * tag-scanning screen opens with the item's id. Print results come back as broadcasts to a
 * receiver that is registered in onResume and removed in onPause, so results arriving while the
 * screen is paused are not handled here. The detail fields are inflated into viewBinding.content
 * after a short delay rather than during view setup.
 */
package com.ralvefen.chemical.ui.query

import android.annotation.SuppressLint
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Typeface
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import com.ralvefen.chemical.ChemicalApp
import com.ralvefen.chemical.R
import com.ralvefen.chemical.databinding.ActivityChemicalsDetailBinding
import com.ralvefen.chemical.databinding.ContentChemicalsInfoBinding
import com.ralvefen.chemical.iflytek.AudioPlayerManager
import com.ralvefen.chemical.print.PrinterListener
import com.ralvefen.chemical.print.PrinterStateReceiver
import com.ralvefen.chemical.print.UsbPrinterManager
import com.ralvefen.chemical.ui.MainActivity
import com.ralvefen.chemical.ui.common.BaseCountDownActivity
import com.ralvefen.chemical.ui.common.ModuleEnum
import com.ralvefen.chemical.ui.common.TagScanActivity
import com.ralvefen.chemical.ui.common.TagType
import com.ralvefen.chemical.ui.dialog.SimpleDialog
import com.ralvefen.chemical.ui.dialog.SimpleTipsDialog
import com.ralvefen.chemical.ui.msds.MsdsDetailActivity
import com.ralvefen.chemical.ui.widget.TitleBar
import com.print.usbprint.util.USBUtil
import com.rc.httpcore.vo.response.ChemicalBean

class ChemicalsDetailActivity :
        BaseCountDownActivity<ActivityChemicalsDetailBinding>(), TitleBar.TitleListener {
    private var mPrinterStateReceiver: PrinterStateReceiver? = null
    private lateinit var mChemicalBean: ChemicalBean

    override fun beforeSetContentView() {
        // The extra must be present: the !! throws if it is missing. Every later method reads
        // mChemicalBean without checks, so it has to be assigned here.
        mChemicalBean = intent.getParcelableExtra("chemicalBean")!!
    }

    override fun createViewBinding(): ActivityChemicalsDetailBinding {
        return ActivityChemicalsDetailBinding.inflate(layoutInflater)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        viewBinding.titleBar.setTitleListener(this)
        viewBinding.titleBar.setTitleInfoFromSp()
        // The reprint button is shown only when ChemicalApp.sLearnLoginVo is non-null.
        viewBinding.printTag.visibility = if (ChemicalApp.sLearnLoginVo == null) View.GONE else View.VISIBLE

        viewBinding.printTag.setOnClickListener {
            handlePrintTagClicked()
        }
    }

    private fun handlePrintTagClicked() {
        // Any labelType other than the QR_CODE constant, including null, takes the RFID branch.
        if (TagType.QR_CODE.type == mChemicalBean.labelType) {//二维码
            val message = "本次补打编号：${mChemicalBean.tagCode}"
            // Runs only when the dialog is confirmed. It looks the printer up by fixed vendor and
            // product ids and prints only if the device exists and USBUtil reports it open; a
            // missing device and a closed one give the same toast.
            val onDialogSureClicked = {
                val device: UsbDevice? = USBUtil.getInstance()
                        .getUsbDevice(UsbPrinterManager.DEVICE_VID, UsbPrinterManager.DEVICE_PID)
                device?.let {
                    if (USBUtil.getInstance().IsOpen(it, this@ChemicalsDetailActivity)) {
                        // No result is returned here; the outcome arrives later as a broadcast
                        // that reaches onPrinterEvent through the receiver.
                        UsbPrinterManager.printLabel(mChemicalBean)
                    } else {
                        showToast("未连接打印设备！")
                    }
                } ?: showToast("未连接打印设备！")
            }
            SimpleDialog(this, message, "确认补打？", "#FF333333", Typeface.BOLD,
                    dialogListener = onDialogSureClicked).show()
        } else {
            // RFID tags are replaced in TagScanActivity, which is opened in RFID mode and given
            // the chemical's id.
            val intent = Intent(this, TagScanActivity::class.java)
            intent.putExtra("moduleEnum", ModuleEnum.RFID)
            intent.putExtra("id", mChemicalBean.id)
            startActivity(intent)
        }
    }

    private fun dispatchQRCodePrintSuccess() {
        AudioPlayerManager.speakVoice(R.raw.audio_success_print_qrcode)

        SimpleTipsDialog(this,
                "二维码补打成功！\n请将二维码标签粘在化学品瓶身上。").show()
    }

    /**
     * A success plays the voice prompt and shows the labelling tip; a failure shows the receiver's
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
        // The null check prevents a second registration when the field is already set.
        if (null == mPrinterStateReceiver) {
            val intentFilter = IntentFilter()
            mPrinterStateReceiver = PrinterStateReceiver(object : PrinterListener {
                override fun onPrintResult(success: Boolean, message: String) {
                    onPrinterEvent(success, message)
                }
            })
            // The receiver hears both the "PrinterState" action and USB detach;
            // PrinterStateReceiver decides how each maps to a result.
            mPrinterStateReceiver?.also { receiver ->
                intentFilter.addAction("PrinterState")
                intentFilter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED)
                registerReceiver(receiver, intentFilter)
            }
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

    override fun initData() {
        // Uses the same label-type test as handlePrintTagClicked, so the caption and icon match
        // the action the button triggers.
        if (TagType.QR_CODE.type == mChemicalBean.labelType) {
            viewBinding.printText.text = "补打二维码"
            viewBinding.printImage.setImageResource(R.mipmap.icon_hxpk_bdewm)
        } else {
            viewBinding.printText.text = "RFID更换"
            viewBinding.printImage.setImageResource(R.mipmap.icon_hxprk_rfid)
        }

        // The content is built 50 ms later on the main thread, after initData has returned.
        Handler(Looper.getMainLooper()).postDelayed({ inflateContentView() }, 50)
    }

    @SuppressLint("SetTextI18n")
    private fun inflateContentView() {
        val contentBinding = ContentChemicalsInfoBinding.bind(viewBinding.content.inflate())
        contentBinding.msds.setOnClickListener {
            val hazardId = mChemicalBean.hazardId
            // Without a hazardId, the MSDS link shows a toast instead of opening the detail
            // screen.
            if (hazardId.isNullOrEmpty()) {
                showToast("暂无MSDS信息")
                return@setOnClickListener
            }
            MsdsDetailActivity.startAction(this@ChemicalsDetailActivity, hazardId)
        }
        contentBinding.chemicalName.text = mChemicalBean.chemicalName
        contentBinding.cabinetName.text = mChemicalBean.cabinetName
        contentBinding.anotherName.text = mChemicalBean.anotherName
        contentBinding.safeUserName.text = mChemicalBean.safeUserName
        contentBinding.classifyName.text = mChemicalBean.classifyName

        // A null expiration time leaves only the fixed reminder suffix.
        contentBinding.expirationTime.text =
                (mChemicalBean.expirationTime ?: "") + " | 30天前提醒"

        contentBinding.chemicalNum.text = mChemicalBean.chemicalNum
        contentBinding.casNum.text = mChemicalBean.casNum
        contentBinding.chemicalAmount.text =
                (mChemicalBean.chemicalAmount ?: "") + (mChemicalBean.chemicalAmountUnit ?: "")
        contentBinding.chemicalShape.text = mChemicalBean.chemicalShapeName
        // Tare appears only for the unit "g". A null tare with unit "g" shows "0.0g"; any other
        // unit, including null, shows "--".
        contentBinding.tare.text = if ("g" == mChemicalBean.chemicalUnit)
            (mChemicalBean.tare ?: "0.0") + "g" else "--"
        contentBinding.purity.text = mChemicalBean.purity
        // Both parts have defaults, so a null net weight and null unit render as "0.0g".
        contentBinding.suttle.text = (mChemicalBean.suttle ?: "0.0") + (mChemicalBean.chemicalUnit ?: "g")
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
