/*
 * Pages through operation records of two kinds, use and return, chosen with the tagUse and
 * tagRevert toggles. The list logic inherited from CommonListActivity drives paging through the
 * bound refresh layout, recycler view and page controls, and calls queryData for each page.
 * switchTarget keeps the toggles, column headers and adapter view type in step, then reloads.
 * queryData reads the record kind back from tagUse's checked state, so that state must be set
 * before any load.
 */
package com.ralvefen.chemical.ui.operate

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import com.ralvefen.chemical.databinding.ActivityOperateRecordBinding
import com.ralvefen.chemical.ui.common.CommonListActivity
import com.ralvefen.chemical.ui.widget.TitleBar
import com.rc.httpcore.client.ApiRepository
import com.rc.httpcore.vo.request.OperRecordReq
import com.rc.httpcore.vo.response.AioUserecordVo
import io.reactivex.disposables.Disposable

/**
 * 操作记录列表
 */
class OperateRecordActivity : CommonListActivity<AioUserecordVo, ActivityOperateRecordBinding>(), TitleBar.TitleListener {

    override val mAdapter by lazy { OperateRecordAdapter() }

    override val mSrlRefresh by lazy { viewBinding.swipeRefreshLayout }

    override val mRvContent by lazy { viewBinding.recyclerView }

    override fun createItemDecoration(): RecyclerView.ItemDecoration? = null

    override val mTvPageInfo: TextView by lazy { viewBinding.pageInfo }

    override val mTvPagePrev: TextView by lazy { viewBinding.pagePrev }

    override val mTvPageNext: TextView by lazy { viewBinding.pageNext }

    override fun createViewBinding() = ActivityOperateRecordBinding.inflate(layoutInflater)

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        viewBinding.titleBar.setTitleListener(this)
        viewBinding.titleBar.setTitleInfoFromSp()

        viewBinding.tagUse.setOnClickListener {
            switchTarget(true)
        }

        viewBinding.tagRevert.setOnClickListener {
            switchTarget(false)
        }

        // Starts on use records, which also triggers the first load.
        switchTarget(true)
    }

    private fun switchTarget(targetUse: Boolean) {
        viewBinding.tagUse.isChecked = targetUse
        viewBinding.tagRevert.isChecked = !targetUse

        viewBinding.listHeaderUse.visibility = if (targetUse) View.VISIBLE else View.GONE
        viewBinding.listHeaderRevert.visibility = if (targetUse) View.GONE else View.VISIBLE

        // The adapter's type is set before reloading, so rows from the new query bind with the
        // matching layout.
        mAdapter.mViewType = if (targetUse) OperateRecordAdapter.VIEW_TYPE_USE else OperateRecordAdapter.VIEW_TYPE_REVERT
        loadData(true)
    }

    override fun queryData(): Disposable {
        val req = OperRecordReq()
        req.pageNum = mCurrentPage
        req.pageSize = PAGE_SIZE
        // "1" requests use records and "2" return records, following whichever toggle is checked.
        req.type = if (viewBinding.tagUse.isChecked) "1" else "2"

        return ApiRepository.queryRecordList(req).subscribe({
            dismissLoading()
            // Hands the page rows and the total count back to the list base class.
            dispatchLoadDataSuccess(it.rows, it.total)
        }, {
            dismissLoading()
            dispatchLoadDataFailure(it)
        })
    }

    override fun onHomeViewClicked(view: View) {
        finish()
    }

    override fun onBackViewClicked(view: View) {
        finish()
    }
}
