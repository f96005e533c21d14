/*
 * Shows a paged list of alarm records on top of CommonListActivity and opens a detail screen for
 * the tapped record. queryData builds an AlarmRecordReq from mCurrentPage and PAGE_SIZE and
 * subscribes to the repository call. Success or failure first dismisses the loading indicator,
 * then hands the rows and total, or the error, to the base class dispatch methods. Returning from
 * the detail screen with RESULT_OK triggers loadData(true). Both title bar buttons close the
 * screen.
 */
package com.ralvefen.chemical.ui.waring

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralvefen.chemical.databinding.ActivityWaringRecordBinding
import com.ralvefen.chemical.ui.common.CommonListActivity
import com.ralvefen.chemical.ui.widget.TitleBar
import com.rc.httpcore.client.ApiRepository
import com.rc.httpcore.vo.request.AlarmRecordReq
import com.rc.httpcore.vo.response.AioAlarmRecordVo
import io.reactivex.disposables.Disposable

class WaringRecordActivity : CommonListActivity<AioAlarmRecordVo, ActivityWaringRecordBinding>(), TitleBar.TitleListener {
    override val mAdapter: WaringRecordAdapter by lazy { WaringRecordAdapter() }
    /**
     * Each view property is lazy, so the binding is only read on first access.
     */
    override val mSrlRefresh: SwipeRefreshLayout by lazy { viewBinding.swipeRefreshLayout }
    override val mRvContent: RecyclerView by lazy { viewBinding.recyclerView }
    override val mTvPageInfo: TextView by lazy { viewBinding.pageInfo }
    override val mTvPagePrev: TextView by lazy { viewBinding.pagePrev }
    override val mTvPageNext: TextView by lazy { viewBinding.pageNext }

    override fun createViewBinding(): ActivityWaringRecordBinding {
        return ActivityWaringRecordBinding.inflate(layoutInflater)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        // The activity is registered as the title listener so the home and back clicks reach the
        // two callbacks below.
        viewBinding.titleBar.setTitleListener(this)
        viewBinding.titleBar.setTitleInfoFromSp()
    }

    /**
     * The Disposable is returned to the caller so the subscription can be held or cancelled there.
     */
    override fun queryData(): Disposable {
        val req = AlarmRecordReq()
        req.pageNum = mCurrentPage
        req.pageSize = PAGE_SIZE
        return ApiRepository.queryAlarmRecordList(req).subscribe({
            dismissLoading()
            dispatchLoadDataSuccess(it.rows, it.total)
        }, {
            dismissLoading()
            dispatchLoadDataFailure(it)
        })
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val intent = Intent(this, WaringDetailActivity::class.java)
        // The record at the clicked position supplies the id passed under EXTRA_ALARM_ID.
        intent.putExtra(WaringDetailActivity.EXTRA_ALARM_ID, mAdapter.getItem(position).id)
        startActivityForResult(intent, REQ_HANDLE_WARING)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only this screen's request code together with RESULT_OK reloads, so a cancelled detail
        // screen leaves the list unchanged.
        if (REQ_HANDLE_WARING == requestCode && RESULT_OK == resultCode) {
            loadData(true)
        }
    }

    override fun onHomeViewClicked(view: View) {
        finish()
    }

    override fun onBackViewClicked(view: View) {
        finish()
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration? {
        // No item decoration is supplied for this list.
        return null
    }

    companion object {
        /**
         * Ties the launch in onItemClick to the check in onActivityResult.
         */
        private val REQ_HANDLE_WARING = 0x0a
    }
}
