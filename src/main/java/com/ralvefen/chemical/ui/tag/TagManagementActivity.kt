/*
 * Lists chemicals in stock page by page, filtered by a name keyword and an optional cabinet. Each
 * row can either reprint its label on a USB printer or open the scan screen to replace its RFID
 * tag. The base list class drives paging, refresh and loading; this class supplies the views and
 * the request, and handles the row buttons. mCabinetBean is the shared filter state: the cabinet
 * dialog sets it, reset clears it, and queryData reads it. Print results come back as broadcasts,
 * which are handled only between onResume and onPause.
 */
package com.ralvefen.chemical.ui.tag

import android.content.Intent
import android.content.IntentFilter
import android.graphics.Typeface
import android.hardware.usb.UsbManager
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralvefen.chemical.R
import com.ralvefen.chemical.databinding.ActivityTagManagementBinding
import com.ralvefen.chemical.iflytek.AudioPlayerManager
import com.ralvefen.chemical.print.PrinterListener
import com.ralvefen.chemical.print.PrinterStateReceiver
import com.ralvefen.chemical.print.UsbPrinterManager
import com.ralvefen.chemical.ui.MainActivity
import com.ralvefen.chemical.ui.common.CommonListActivity
import com.ralvefen.chemical.ui.common.ModuleEnum
import com.ralvefen.chemical.ui.common.TagScanActivity
import com.ralvefen.chemical.ui.dialog.SimpleDialog
import com.ralvefen.chemical.ui.dialog.SimpleTipsDialog
import com.ralvefen.chemical.ui.query.SelectCabinetDialog
import com.ralvefen.chemical.ui.widget.TitleBar
import com.print.usbprint.util.USBUtil
import com.rc.httpcore.client.ApiRepository
import com.rc.httpcore.vo.request.ChemicalReq
import com.rc.httpcore.vo.response.CabinetBean
import com.rc.httpcore.vo.response.ChemicalBean
import io.reactivex.disposables.Disposable

class TagManagementActivity : CommonListActivity<ChemicalBean, ActivityTagManagementBinding>(), TitleBar.TitleListener {

    private var mPrinterStateReceiver: PrinterStateReceiver? = null

    internal var mCabinetBean: CabinetBean? = null

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        // Taps on these two views reach onItemChildClick; the adapter decides per row whether each
        // view is visible.
        mAdapter.addChildClickViewIds(R.id.print_qrcode, R.id.change_rfid)

        viewBinding.titleBar.setTitleListener(this)
        viewBinding.titleBar.setTitleInfoFromSp()
        viewBinding.selectCabinet.setOnClickListener {
            // data[0] is the default entry that queryCabinetList always puts first, so the dialog
            // has a preselection even before any cabinet was picked.
            queryCabinetList { data ->
                SelectCabinetDialog(this, data, mCabinetBean ?: data[0]) { cabinetBean ->
                    mCabinetBean = cabinetBean
                    viewBinding.selectCabinet.text = cabinetBean.cabinetName
                    // A new cabinet changes the filter, so the list is reloaded with it.
                    loadData(true)
                }.show()
            }
        }
        viewBinding.search.setOnClickListener {
            hintKeyBoard()
            loadData(true)
        }
        viewBinding.reset.setOnClickListener {
            viewBinding.keyword.text = null
            viewBinding.selectCabinet.text = "选择机柜"
            // With mCabinetBean null, queryData assigns a null cabinetId.
            mCabinetBean = null
            loadData(true)
        }
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration? {
        return null
    }

    protected override val mAdapter: TagManagementAdapter by lazy { TagManagementAdapter() }
    protected override val mSrlRefresh: SwipeRefreshLayout by lazy { viewBinding.swipeRefreshLayout }
    protected override val mRvContent: RecyclerView by lazy { viewBinding.recyclerView }
    protected override val mTvPageInfo: TextView by lazy { viewBinding.pageInfo }
    protected override val mTvPagePrev: TextView by lazy { viewBinding.pagePrev }
    protected override val mTvPageNext: TextView by lazy { viewBinding.pageNext }

    internal fun queryCabinetList(callback: (List<CabinetBean>) -> Unit) {
        showLoading("查询中...")
        val disposable = ApiRepository.queryCabinetList()
            .subscribe({
                dismissLoading()
                // -------------------- 处理机柜信息 --------------------
                val mutableList = mutableListOf<CabinetBean>()
                // The default entry goes in before the server's cabinets, so the callback never
                // gets an empty list, even when the server returns none.
                mutableList.add(CabinetBean.createDefCabinetBean())
                mutableList.addAll(it)
                callback(mutableList)
            }, {
                dismissLoading()
                // On failure the callback is not called, so no cabinet dialog opens.
                showNetError(it)
                it.printStackTrace()
            })
        addDisposable(disposable)
    }

    override fun queryData(): Disposable {
        val req = ChemicalReq()
        req.pageNum = mCurrentPage
        req.pageSize = PAGE_SIZE
        // Surrounding spaces are dropped; an empty field sends an empty string.
        req.chemicalName = viewBinding.keyword.text.toString().trim()
        // cabinetId is assigned only when the id is not "ALL". With no cabinet chosen,
        // mCabinetBean?.id is null, which differs from "ALL", so null is assigned.
        if ("ALL" != mCabinetBean?.id) {
            req.cabinetId = mCabinetBean?.id
        }
        return ApiRepository.queryChemicalByStock(req).subscribe({
            dismissLoading()
            // Rows and total go to the base class, which fills the list and the page info.
            dispatchLoadDataSuccess(it.rows, it.total)
        }, {
            dismissLoading()
            dispatchLoadDataFailure(it)
        })
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val data = mAdapter.getItem(position)
        when (view.id) {
            R.id.print_qrcode -> {
                // The dialog shows the tag code, and the printer is checked only after the user
                // confirms.
                SimpleDialog(this, "本次补打编号：${data.tagCode}", "确认补打？", "#FF333333", Typeface.BOLD, dialogListener = {
                    val usbDevice = USBUtil.getInstance().getUsbDevice(UsbPrinterManager.DEVICE_VID, UsbPrinterManager.DEVICE_PID)
                    if (usbDevice != null && USBUtil.getInstance().IsOpen(usbDevice, this)) {
                        // No success message is shown here. It appears from onPrinterEvent when
                        // the receiver reports a result.
                        UsbPrinterManager.printLabel(data)
                    } else {
                        showToast("未连接打印设备！")
                    }
                }).show()
            }

            R.id.change_rfid -> {
                val intent = Intent(this, TagScanActivity::class.java)
                // The scan screen gets the RFID module and this row's chemical id.
                intent.putExtra("moduleEnum", ModuleEnum.RFID)
                intent.putExtra("id", data.id)
                startActivity(intent)
            }
        }
    }

    /**
     * On success, audio and a tips dialog are shown. On failure, the message is shown as a toast
     * as is.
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
        // The null check stops a second registration. onPause sets the field back to null, so each
        // resume registers exactly one receiver.
        if (null == mPrinterStateReceiver) {
            val intentFilter = IntentFilter()
            mPrinterStateReceiver = PrinterStateReceiver(object : PrinterListener {
                override fun onPrintResult(success: Boolean, message: String) {
                    onPrinterEvent(success, message)
                }
            })
            intentFilter.addAction("PrinterState")
            // Device detach broadcasts reach the same receiver; what it reports for them is
            // decided there.
            intentFilter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED)
            registerReceiver(mPrinterStateReceiver, intentFilter)
        }
    }

    override fun onPause() {
        super.onPause()
        if (null != mPrinterStateReceiver) {
            unregisterReceiver(mPrinterStateReceiver)
            // Clearing the field lets the next onResume register again, and keeps onPause from
            // unregistering twice.
            mPrinterStateReceiver = null
        }
    }

    /**
     * 二维码补打成功！
     */
    private fun dispatchQRCodePrintSuccess() {
        AudioPlayerManager.speakVoice(R.raw.audio_success_print_qrcode)
        SimpleTipsDialog(
            this, "二维码补打成功！\n请将二维码标签粘在化学品瓶身上。"
        ).show()
    }

    override fun onHomeViewClicked(view: View) {
        // MainActivity is started without finishing this screen.
        startActivity(Intent(this, MainActivity::class.java))
    }

    override fun onBackViewClicked(view: View) {
        finish()
    }

    override fun createViewBinding(): ActivityTagManagementBinding {
        return ActivityTagManagementBinding.inflate(layoutInflater)
    }

}
