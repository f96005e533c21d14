/*
 * Runs a paged list screen in which pull-to-refresh and the previous/next buttons change
 * mCurrentPage and then call loadData. loadData records whether the load is a refresh and starts
 * the subclass's queryData. Results come back through dispatchLoadDataSuccess or
 * dispatchLoadDataFailure, which stop the spinner, fill the adapter and redraw the page text and
 * arrows. mCurrentPage, mRefresh and the adapter's pageOffsite are the shared state that ties
 * these steps together.
 */
package com.ralvefen.chemical.ui.common

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.ralvefen.chemical.R
import com.rc.core.util.FastClickDelegate

import io.reactivex.disposables.Disposable

/**
 * 通用的带分页的列表页（包括下拉刷新+翻页）
 * 使用该代码时，务必保证每页数据条数与后台保持一致
 */
abstract class CommonListActivity<T, VB : ViewBinding> : BaseCountDownActivity<VB>(), OnItemClickListener, OnItemChildClickListener {

    companion object {
        const val FIRST_PAGE = 1

        /**
         * Used for both the page count and the row offset; for example, page 3 gives an offset of
         * (3 - 1) * 7 = 14.
         */
        const val PAGE_SIZE = 7
    }

    /** 标识当前是否是下拉刷新 */
    protected var mRefresh = false

    /** 当前的页码 */
    protected var mCurrentPage = FIRST_PAGE

    /** 下拉刷新view */
    protected abstract val mSrlRefresh: SwipeRefreshLayout

    /** 列表内容的recycler_view */
    protected abstract val mRvContent: RecyclerView

    /** 分页：上一页 */
    protected abstract val mTvPagePrev: TextView

    /** 分页信息 */
    protected abstract val mTvPageInfo: TextView

    /** 分页：下一页 */
    protected abstract val mTvPageNext: TextView

    protected abstract val mAdapter: PageQuickAdapter<T>

    override fun initListener() {
        // 下拉刷新
        mSrlRefresh.setOnRefreshListener {
            // Passing true resets the page to FIRST_PAGE before querying.
            loadData(true)
        }

        // 上一页
        mTvPagePrev.setOnClickListener(FastClickDelegate {
            // The counter moves before the query runs, so a failed load must roll it back;
            // dispatchLoadDataFailure does that from pageOffsite.
            mCurrentPage--
            loadData()
        })

        // 下一页
        mTvPageNext.setOnClickListener(FastClickDelegate {
            // updatePageInfo hides this arrow on the last page, which keeps the counter from
            // running past totalPage.
            mCurrentPage++
            loadData()
        })
    }

    override fun initViews(savedInstanceState: Bundle?) {
        initRecyclerView()
    }

    private fun initRecyclerView() {
        mAdapter.setOnItemClickListener(this)
        mAdapter.setOnItemChildClickListener(this)
        mRvContent.layoutManager = createLayoutManager()
        mAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInBottom)
        // When createItemDecoration returns null, no divider is added.
        createItemDecoration()?.let { mRvContent.addItemDecoration(it) }
        mRvContent.adapter = mAdapter
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration? {
        val itemDecoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        // The !! throws if the drawable resource cannot be loaded.
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.shape_item_divider)!!)
        return itemDecoration
    }

    protected open fun createLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(this)
    }

    override fun initData() {
        super.initData()

        if (autoLoadData()) {
            loadData()
        }
    }

    /**
     * 下拉刷新成功回调
     */
    protected open fun dispatchLoadDataSuccess(data: List<T>?, totalCnt: Int = 0) {
        // Results that arrive after the screen is destroyed are dropped before any view is
        // touched.
        if (isDestroyed) {
            // 页面已不存在，所有的异步任务后续不再继续
            return
        }

        // 关闭刷新控件
        if (mRefresh) {
            mSrlRefresh.isRefreshing = false
        }

        if (data.isNullOrEmpty()) {
            mAdapter.setEmptyView(R.layout.view_list_empty)
        }

        // The offset is kept so that a later failure can recover the page that is still shown.
        mAdapter.pageOffsite = (mCurrentPage - 1) * PAGE_SIZE
        mAdapter.setNewInstance(data?.toMutableList())

        updatePageInfo(totalCnt)
    }

    private fun updatePageInfo(total: Int = 0) {
        // Ceiling division: 15 records give 3 pages, 14 give 2, and 0 give 0.
        val totalPage = if (total % PAGE_SIZE == 0) total / PAGE_SIZE else (total / PAGE_SIZE + 1)
        mTvPageInfo.text = "当前第 $mCurrentPage 页 共${totalPage}页 共${total}条记录"
        mTvPagePrev.visibility = if (mCurrentPage > 1) View.VISIBLE else View.GONE
        // With 0 records, totalPage is 0, so page 1 >= 0 and the next arrow is hidden.
        mTvPageNext.visibility = if (mCurrentPage >= totalPage) View.GONE else View.VISIBLE
    }

    /**
     * 下拉刷新失败回调
     */
    protected open fun dispatchLoadDataFailure(throwable: Throwable) {
        if (isDestroyed) {
            // 页面已不存在，所有的异步任务后续不再继续
            return
        }

        // 关闭刷新控件
        if (mRefresh) {
            mSrlRefresh.isRefreshing = false
        }

        // The old rows are cleared, so the empty view shows even if the previous page had data.
        mAdapter.setNewInstance(null)
        mAdapter.setEmptyView(R.layout.view_list_empty)

        throwable.printStackTrace()
        showNetError(throwable)

        // After a failure on a later page, the page text and arrows keep their earlier state, and
        // the page counter goes back to the page they show.
        if (mCurrentPage == FIRST_PAGE) {
            // With no total, the text reads 0 pages and 0 records, and both arrows are hidden.
            updatePageInfo()
        } else {
            // For example, an offset of 14 gives 14 / 7 + 1 = 3.
            mCurrentPage = mAdapter.pageOffsite / PAGE_SIZE + 1
        }
    }

    /**
     * 加载数据
     *
     * @param refresh true:下拉刷新，false:翻页/切换tab
     */
    fun loadData(refresh: Boolean = false) {
        if (refresh) {
            mCurrentPage = FIRST_PAGE
        }

        mRefresh = refresh

        // When queryData returns null, nothing is added to the disposables.
        queryData()?.let { addDisposable(it) }
    }

    /**
     * 是否自动在[initData]中自动调用[loadData]
     */
    protected open fun autoLoadData() = true

    /**
     * 查询数据
     */
    abstract fun queryData(): Disposable?

    /**
     * item中的子view被点击
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
    }

    /**
     *  item被点击
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
    }
}
