/*
 * Binds operation records to rows in one of two layouts, use or return, chosen for the whole list
 * by mViewType rather than per item. The activity sets mViewType before loading data.
 * getDefItemViewType reports it for every position, onCreateDefViewHolder inflates the matching
 * layout, and convert dispatches to the matching binder. Missing quantities show as "0.0" and a
 * missing unit as "g".
 */
package com.ralvefen.chemical.ui.operate

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.ViewGroup
import androidx.annotation.ColorInt
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralvefen.chemical.R
import com.ralvefen.chemical.ui.common.PageQuickAdapter
import com.rc.httpcore.vo.response.AioUserecordVo

/**
 * 操作记录适配器
 */
class OperateRecordAdapter : PageQuickAdapter<AioUserecordVo>(0) {

    companion object {
        /**
         * 使用记录
         */
        const val VIEW_TYPE_USE = 1

        /**
         * 归还记录
         */
        const val VIEW_TYPE_REVERT = 2
    }

    var mViewType = VIEW_TYPE_USE

    /**
     * Changing mViewType changes the type reported for new bindings, so holders inflated with the
     * other layout are not reused for them.
     */
    override fun getDefItemViewType(position: Int) = mViewType

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // The layout comes from mViewType rather than the viewType argument; the two agree because
        // getDefItemViewType returns mViewType.
        return createBaseViewHolder(parent, if (mViewType == VIEW_TYPE_USE) R.layout.item_operate_record_use else R.layout.item_operate_record_revert)
    }

    override fun convert(holder: BaseViewHolder, item: AioUserecordVo) {
        if (mViewType == VIEW_TYPE_USE) {
            convertUse(holder, item)
        } else {
            convertRevert(holder, item)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun convertUse(holder: BaseViewHolder, item: AioUserecordVo) {
        // Quantity joins amount and unit, e.g. collectStockNum "12.5" with no unit shows "12.5g";
        // status text and colour both come from useStatus.
        holder.setText(R.id.cabinetName, item.cabinetName)
            .setText(R.id.chemicalNum, item.chemicalNum)
            .setText(R.id.chemicalName, item.chemicalName)
            .setText(R.id.collectStockNum, (item.collectStockNum ?: "0.0") + (item.chemicalUnit ?: "g"))
            .setText(R.id.collectTime, item.collectTime)
            .setText(R.id.useStatus, item.decodeUseStatus())
            .setTextColor(R.id.useStatus, formatUseStatusTextColor(item.useStatus))
    }

    @ColorInt
    private fun formatUseStatusTextColor(useStatus: String?): Int {
        // Statuses "1" and "2" get their own colours; "0", null and any other value share one
        // colour.
        return when (useStatus) {
            "0" -> Color.parseColor("#FF333333")
            "1" -> Color.parseColor("#FF2296FB")
            "2" -> Color.parseColor("#FFFF3131")
            else -> Color.parseColor("#FF333333")
        }
    }

    @SuppressLint("SetTextI18n")
    private fun convertRevert(holder: BaseViewHolder, item: AioUserecordVo) {
        val unit = item.chemicalUnit ?: "g"
        holder.setText(R.id.cabinetName, item.cabinetName)
            .setText(R.id.chemicalNum, item.chemicalNum)
            .setText(R.id.chemicalName, item.chemicalName)
            .setText(R.id.returnStockNum, (item.collectStockNum ?: "0.0") + unit + " / " + (item.returnStockNum ?: "0.0") + unit)
            .setText(R.id.useStockNum, (item.useStockNum ?: "0.0") + unit)
            .setText(R.id.returnTime, item.returnTime)
    }
}
