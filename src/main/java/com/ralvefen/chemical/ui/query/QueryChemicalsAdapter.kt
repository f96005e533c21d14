/*
 * Binds each ChemicalBean to an item_query_chemicals row, with the button label and the number
 * field fixed for the whole list by the two constructor values.
 */
package com.ralvefen.chemical.ui.query

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralvefen.chemical.R
import com.ralvefen.chemical.ui.common.PageQuickAdapter
import com.rc.httpcore.vo.response.ChemicalBean

class QueryChemicalsAdapter(
    private val detailText: String,
    private val byStockQuery: Boolean
) : PageQuickAdapter<ChemicalBean>(R.layout.item_query_chemicals) {

    override fun convert(holder: BaseViewHolder, item: ChemicalBean) {
        holder.setText(R.id.chemicalName, item.chemicalName)
            .setText(R.id.cabinetName, item.cabinetName)
            .setText(R.id.purity, item.purity)
            .setText(R.id.chemicalAmount, "${item.chemicalAmount ?: ""}${item.chemicalAmountUnit ?: ""}")
            .setText(R.id.classifyName, item.classifyName)
            .setText(R.id.chemicalNum, if (byStockQuery) item.chemicalNum else item.joinNum)
            .setText(R.id.detail, detailText)
    }
}
