/*
 * Lets the user pick a chemical cabinet, choose one of its locks, and open that lock through the
 * API. initData loads the sub info, which also subscribes to its MQTT lock topic, and then loads
 * the cabinet list. Tapping a grid cell, or the single-cabinet label, fetches that cabinet's locks
 * and shows SelectCabinetLockDialog. Choosing a lock calls openLock. On success, a non-cancelable
 * success dialog appears, and dismissing it sends the lock and its log id to
 * UnlockCompletedActivity and finishes this screen. Each request shows a loading indicator and is
 * registered with addDisposable.
 */
package com.ralvefen.chemical.ui.unlock

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.ralvefen.chemical.R
import com.ralvefen.chemical.databinding.ActivityChemicalCabinetBinding
import com.ralvefen.chemical.iflytek.AudioPlayerManager
import com.ralvefen.chemical.mqtt.MqttManager
import com.ralvefen.chemical.mqtt.event.CabinetLockEvent
import com.ralvefen.chemical.ui.MainActivity
import com.ralvefen.chemical.ui.common.BaseCountDownActivity
import com.ralvefen.chemical.ui.common.LockType
import com.ralvefen.chemical.ui.dialog.SuccessDialog
import com.ralvefen.chemical.ui.widget.TitleBar
import com.rc.httpcore.client.ApiRepository
import com.rc.httpcore.vo.response.CabinetBean
import com.rc.httpcore.vo.response.CabinetLockVo
import com.rc.httpcore.vo.response.ChemicalBean
import com.rc.httpcore.vo.response.LockRespBean
import com.rc.httpcore.vo.response.SubInfoVo
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 选择药品柜的锁并开锁
 */
class ChemicalCabinetActivity : BaseCountDownActivity<ActivityChemicalCabinetBinding>(),
    TitleBar.TitleListener {
    private val mChemicalCabinetAdapter by lazy { ChemicalCabinetAdapter() }
    /**
     * Set when querySubInfo succeeds and reset to null when it fails.
     */
    private var mSubInfoVo: SubInfoVo? = null
    private var mChemicalBean: ChemicalBean? = null

    override fun beforeSetContentView() {
        // Read before the content view is set. It stays null if the "chemicalBean" extra is
        // absent.
        mChemicalBean = intent.getParcelableExtra("chemicalBean")
    }

    override fun createViewBinding(): ActivityChemicalCabinetBinding =
        ActivityChemicalCabinetBinding.inflate(layoutInflater)

    override fun initViews(savedInstanceState: Bundle?) {
        viewBinding.titleBar.setTitleListener(this)
        viewBinding.titleBar.setTitleInfoFromSp()
        viewBinding.recyclerView.apply {
            // Three columns, so cabinets fill rows of three cells.
            layoutManager = GridLayoutManager(this@ChemicalCabinetActivity, 3)
            adapter = mChemicalCabinetAdapter
        }
        mChemicalCabinetAdapter.setOnItemClickListener { _, _, position ->
            showSelectedLockDialog(mChemicalCabinetAdapter.getItem(position))
        }
        viewBinding.cabinetName.setOnClickListener {
            // The tag is set in queryCabinetList only when exactly one cabinet is returned. If no
            // tag was set, the cast gives null and showSelectedLockDialog returns without doing
            // anything.
            showSelectedLockDialog(it.tag as CabinetBean?)
        }
    }

    private fun showSelectedLockDialog(item: CabinetBean?) {
        if (null == item) return
        // The lock dialog is built only after the lock list arrives. If the query fails, no dialog
        // appears.
        queryCabinetLockList(item.id) {
            SelectCabinetLockDialog(this, item.cabinetName, it) { cLockVo ->
                callOpenLockApi(cLockVo.lockId)
            }.show()
        }
    }

    internal fun callOpenLockApi(lockId: String) {
        showLoading("开锁中...")
        // The request always uses the SYSTEM lock type and the chosen lock id. The same object is
        // later forwarded to the completion screen.
        val param = CabinetLockVo().apply {
            lockType = LockType.SYSTEM.code
            this.lockId = lockId
        }
        addDisposable(ApiRepository.openLock(param).subscribe({
            dismissLoading()
            // A response with success false gets a toast. Transport errors go to the second
            // handler instead.
            if (it.success) {
                dispatchOpenLockSuccess(param, it)
            } else {
                showToast("开锁失败")
            }
        }, {
            dismissLoading()
            showNetError(it)
            it.printStackTrace()
        }))
    }

    private fun dispatchOpenLockSuccess(cabinetLock: CabinetLockVo, lockRespBean: LockRespBean) {
        AudioPlayerManager.speakVoice(R.raw.audio_success_open_lock)
        SuccessDialog(this, "开锁成功").let {
            // Back presses and outside touches cannot dismiss the dialog, so navigation happens
            // only through the dialog's own dismissal.
            it.setCancelable(false)
            it.setOnDismissListener { _ ->
                cabinetLock.lockLogId = lockRespBean.lockLogId
                Intent(
                    this@ChemicalCabinetActivity,
                    UnlockCompletedActivity::class.java
                ).let { intent ->
                    intent.putExtra("cabinetLock", cabinetLock)
                    startActivity(intent)
                    // Finishing removes this screen, so pressing back on the completion screen
                    // does not return to lock selection.
                    finish()
                }
            }
            it.show()
        }
    }

    private fun queryCabinetLockList(cabinetId: String, callback: (MutableList<CabinetLockVo>) -> Unit) {
        showLoading("查询中...")
        val cabinetLockVo = CabinetLockVo().apply {
            this.cabinetId = cabinetId
        }
        addDisposable(ApiRepository.queryCabinetLockList(cabinetLockVo).subscribe({
            dismissLoading()
            // Converted to a mutable list because the callback type requires one.
            callback.invoke(it.toMutableList())
        }, {
            dismissLoading()
            showNetError(it)
            it.printStackTrace()
        }))
    }

    override fun initData() {
        querySubInfo()
        queryCabinetList()
    }

    private fun querySubInfo() {
        showLoading("查询中...")
        addDisposable(ApiRepository.querySubInfo().subscribe({
            dismissLoading()
            mSubInfoVo = it
            with(viewBinding.subName) {
                text = it.subName
            }
            // Subscribes at MQTT QoS 0, which is at-most-once delivery. For example, subId "7"
            // gives the topic "lab/cabinetLock/7".
            MqttManager.instance.subscribe("lab/cabinetLock/${it.subId}", 0)
        }, {
            mSubInfoVo = null
            dismissLoading()
            showNetError(it)
            it.printStackTrace()
        }))
    }

    private fun queryCabinetList() {
        showLoading("查询中...")
        addDisposable(ApiRepository.queryCabinetList().subscribe({
            dismissLoading()
            // An empty or null list shows the empty view, exactly one cabinet replaces the grid
            // with a label, and two or more fill the grid.
            if (it.isNullOrEmpty()) {
                mChemicalCabinetAdapter.setEmptyView(R.layout.view_list_empty)
            } else if (it.size == 1) {
                // With one cabinet, the grid is hidden and the name label is shown. The label's
                // tag holds the bean that its click handler reads.
                viewBinding.recyclerView.visibility = View.GONE
                with(viewBinding.cabinetName) {
                    visibility = View.VISIBLE
                    text = it[0].cabinetName
                    tag = it[0]
                }
            } else {
                mChemicalCabinetAdapter.setNewInstance(it.toMutableList())
            }
        }, {
            dismissLoading()
            showNetError(it)
            it.printStackTrace()
            // On error the grid shows the same empty view used for an empty result.
            mChemicalCabinetAdapter.setEmptyView(R.layout.view_list_empty)
        }))
    }

    override fun onResume() {
        super.onResume()
        // Registered only while resumed, so lock events posted while the activity is paused are
        // not delivered here.
        EventBus.getDefault().register(this)
    }

    override fun onPause() {
        EventBus.getDefault().unregister(this)
        super.onPause()
    }

    override fun onHomeViewClicked(view: View) {
        // Starts MainActivity without finishing this screen.
        startActivity(Intent(this, MainActivity::class.java))
    }

    override fun onBackViewClicked(view: View) {
        finish()
    }

    /**
     * EventBus delivers this on the main thread, and only while the activity is registered between
     * onResume and onPause.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCabinetLockEvent(event: CabinetLockEvent) {

    }
}
