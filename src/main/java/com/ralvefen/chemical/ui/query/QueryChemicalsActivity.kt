/*
 * Lists chemicals page by page for the module named by the "moduleEnum" intent extra, filtered by
 * a keyword and an optional cabinet, and opens that module's next screen when a row's button is
 * tapped. The module is read in beforeSetContentView. It then sets the list title, the row button
 * label, whether the query is stock-based and the screen each row opens. CommonListActivity
 * supplies paging, refresh and the load callbacks, while this class supplies the views, the
 * request built in queryData and the adapter. Data reloads on every onResume and after each filter
 * change.
 */
package com.ralvefen.chemical.ui.query

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralvefen.chemical.R
import com.ralvefen.chemical.databinding.ActivityQueryChemicalsBinding
import com.ralvefen.chemical.ui.MainActivity
import com.ralvefen.chemical.ui.common.CommonListActivity
import com.ralvefen.chemical.ui.common.ModuleEnum
import com.ralvefen.chemical.ui.input.InputStoreActivity
import com.ralvefen.chemical.ui.output.OutputStoreActivity
import com.ralvefen.chemical.ui.tag.TagManagementActivity
import com.ralvefen.chemical.ui.use.UseActivity
import com.ralvefen.chemical.ui.widget.TitleBar
import com.rc.core.log.RcLog
import com.rc.httpcore.client.ApiRepository
import com.rc.httpcore.vo.request.ChemicalReq
import com.rc.httpcore.vo.response.CabinetBean
import com.rc.httpcore.vo.response.ChemicalBean
import io.reactivex.disposables.Disposable
import android.widget.TextView

class QueryChemicalsActivity : CommonListActivity<ChemicalBean, ActivityQueryChemicalsBinding>(),
    TitleBar.TitleListener {

    /**
     * Set from the intent before the content view is created. The lazy adapter and every
     * when-branch read it, so mAdapter must not be touched before beforeSetContentView runs.
     */
    private lateinit var mModuleEnum: ModuleEnum
    /**
     * Null means no cabinet filter. The cabinet dialog sets it and the reset button clears it.
     */
    private var mCabinetBean: CabinetBean? = null

    private fun detailText(): String {
        return when (mModuleEnum) {
            // These four modules share one button label. QUERY and any other module get the other
            // label.
            ModuleEnum.INPUT_STORE, ModuleEnum.USE, ModuleEnum.OUTPUT_STORE, ModuleEnum.TAG_MANAGEMENT -> "确认"
            else -> "详情"
        }
    }

    private fun moduleText(): String {
        return when (mModuleEnum) {
            ModuleEnum.QUERY -> "查询化学品"
            else -> "选择化学品"
        }
    }

    override val mSrlRefresh: SwipeRefreshLayout by lazy {
        viewBinding.swipeRefreshLayout
    }

    override val mRvContent: RecyclerView by lazy {
        viewBinding.recyclerView
    }

    override val mTvPageInfo: TextView by lazy {
        viewBinding.pageInfo
    }

    override val mTvPagePrev: TextView by lazy {
        viewBinding.pagePrev
    }

    override val mTvPageNext: TextView by lazy {
        viewBinding.pageNext
    }

    override fun createViewBinding(): ActivityQueryChemicalsBinding {
        return ActivityQueryChemicalsBinding.inflate(layoutInflater)
    }

    override fun beforeSetContentView() {
        // The cast throws if the extra is missing or is not a ModuleEnum, so every caller must
        // pass it.
        mModuleEnum = intent.getSerializableExtra("moduleEnum") as ModuleEnum
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        // Registers the row button so that taps on it reach onItemChildClick.
        mAdapter.addChildClickViewIds(R.id.detail)

        viewBinding.titleBar.setTitleListener(this)
        viewBinding.titleBar.setTitleInfoFromSp()
        viewBinding.moduleName.text = moduleText()
        viewBinding.tagGroup.visibility = View.GONE
        viewBinding.selectCabinet.setOnClickListener {
            queryCabinetList {
                // The list passed in always starts with the default entry, so it[0] exists. The
                // dialog preselects the current cabinet, or that default when none is chosen.
                SelectCabinetDialog(this, it, mCabinetBean ?: it[0]) { cabinetBean ->
                    mCabinetBean = cabinetBean
                    viewBinding.selectCabinet.text = cabinetBean.cabinetName
                    loadData(true)
                }.show()
            }
        }
        viewBinding.search.setOnClickListener {
            hintKeyBoard()
            loadData(true)
        }
        viewBinding.reset.setOnClickListener {
            // Clears the keyword and the cabinet together and restores the placeholder button
            // text, so the reload runs unfiltered.
            viewBinding.keyword.setText(null)
            viewBinding.selectCabinet.text = "选择机柜"
            mCabinetBean = null
            loadData(true)
        }
        viewBinding.tagRFID.setOnClickListener {
            loadData(true)
        }
        viewBinding.tagQRCode.setOnClickListener {
            loadData(true)
        }
    }

    private fun queryCabinetList(callback: (List<CabinetBean>) -> Unit) {
        showLoading("查询中...")

        val disposable = ApiRepository.queryCabinetList().subscribe(
            {
                dismissLoading()
                val list = ArrayList<CabinetBean>()
                // The default entry goes ahead of the server's cabinets, so the callback always
                // gets at least one element, even when the server returns none.
                list.add(CabinetBean.createDefCabinetBean())
                list.addAll(it)
                callback.invoke(list)
            },
            {
                dismissLoading()
                // On failure the callback is not invoked, so no dialog opens.
                showNetError(it)
                it.printStackTrace()
            }
        )
        addDisposable(disposable)
    }

    override fun onResume() {
        super.onResume()
        // Because autoLoadData returns false, this call does the first load. It also refreshes the
        // list on returning from any screen opened from a row.
        loadData(true)
    }

    override fun autoLoadData(): Boolean {
        return false
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration? {
        return null
    }

    override val mAdapter by lazy {
        // Lazy so that it reads mModuleEnum only after beforeSetContentView has set it.
        QueryChemicalsAdapter(detailText(), byStockQuery())
    }

    override fun queryData(): Disposable {
        val req = ChemicalReq()
        req.pageNum = mCurrentPage
        req.pageSize = PAGE_SIZE
        req.chemicalName = viewBinding.keyword.text.toString().trim()
        // A cabinet whose id is "ALL" adds no cabinet filter. With no cabinet chosen, cabinetId is
        // set to null.
        if ("ALL" != mCabinetBean?.id) {
            req.cabinetId = mCabinetBean?.id
        }
        if (mModuleEnum == ModuleEnum.USE) {
            // Only the USE module sends qType "1".
            req.qType = "1"
        }
        // Both outcomes dismiss the loading indicator before passing the rows and total, or the
        // error, to the base class.
        return ApiRepository.queryChemicals(byStockQuery(), req)
            .subscribe({
                dismissLoading()
                dispatchLoadDataSuccess(it.rows, it.total)
            }, {
                dismissLoading()
                dispatchLoadDataFailure(it)
            })
    }

    private fun byStockQuery(): Boolean {
        return when (mModuleEnum) {
            // False for INPUT_STORE and TAG_MANAGEMENT. The value picks the query kind passed to
            // queryChemicals, and it also picks whether the adapter's number column shows
            // chemicalNum or joinNum.
            ModuleEnum.INPUT_STORE, ModuleEnum.TAG_MANAGEMENT -> false
            else -> true
        }
    }

    override fun onHomeViewClicked(view: View) {
        startActivity(Intent(this, MainActivity::class.java))
    }

    override fun onBackViewClicked(view: View) {
        finish()
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The position comes from a tap on the row button registered in initViews.
        val chemicalBean = mAdapter.getItem(position)
        when (mModuleEnum) {
            ModuleEnum.INPUT_STORE -> {
                val intent = Intent(this, InputStoreActivity::class.java)
                intent.putExtra("chemicalBean", chemicalBean)
                startActivity(intent)
            }
            ModuleEnum.TAG_MANAGEMENT -> {
                val intent = Intent(this, TagManagementActivity::class.java)
                // Tag management receives only labelType and joinId, not the whole bean.
                intent.putExtra("labelType", chemicalBean.labelType)
                intent.putExtra("joinId", chemicalBean.joinId)
                startActivity(intent)
            }
            ModuleEnum.QUERY -> {
                val intent = Intent(this, ChemicalsDetailActivity::class.java)
                intent.putExtra("chemicalBean", chemicalBean)
                startActivity(intent)
            }
            ModuleEnum.OUTPUT_STORE -> {
                val intent = Intent(this, OutputStoreActivity::class.java)
                intent.putExtra("chemicalBean", chemicalBean)
                startActivity(intent)
            }
            ModuleEnum.USE -> {
                val intent = Intent(this, UseActivity::class.java)
                RcLog.info("================领用前参数" + chemicalBean.chemicalAmount)
                intent.putExtra("chemicalBean", chemicalBean)
                startActivity(intent)
            }
            else -> {}
        }
    }
}
