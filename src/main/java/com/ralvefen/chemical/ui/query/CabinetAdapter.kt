/*
 * Builds one flow-layout tag view per cabinet, each labelled with its name, and marks as
 * preselected every cabinet whose id equals the given selected cabinet's id.
 */
package com.ralvefen.chemical.ui.query

import android.view.LayoutInflater
import android.view.View
import com.ralvefen.chemical.databinding.ItemCabinetBinding
import com.ralvefen.chemical.ui.widget.flowlayout.FlowLayout
import com.ralvefen.chemical.ui.widget.flowlayout.TagAdapter
import com.rc.httpcore.vo.response.CabinetBean

class CabinetAdapter(datas: List<CabinetBean>, private val selectedBean: CabinetBean) :
    TagAdapter<CabinetBean>(datas) {

    override fun getView(parent: FlowLayout?, position: Int, t: CabinetBean?): View {
        // The parent must be non-null here, since the !! throws otherwise; a null item leaves the
        // label empty.
        val binding = ItemCabinetBinding.inflate(LayoutInflater.from(parent!!.context))
        binding.textView.text = t?.cabinetName
        return binding.root
    }

    // A tag is shown as selected when its cabinet id matches the selected cabinet's id
    override fun setSelected(position: Int, t: CabinetBean?): Boolean {
        // For a null item this compares against null, so it is selected only if the selected
        // cabinet's id is also null.
        return selectedBean.id == t?.id
    }
}
