/*
 * Shows each cabinet lock as a tag in a flow layout, with the tag's text set to the lock's name.
 */
package com.ralvefen.chemical.ui.unlock

import android.view.LayoutInflater
import android.view.View
import com.ralvefen.chemical.databinding.ItemCabinetLockBinding
import com.ralvefen.chemical.ui.widget.flowlayout.FlowLayout
import com.ralvefen.chemical.ui.widget.flowlayout.TagAdapter
import com.rc.httpcore.vo.response.CabinetLockVo

internal class CabinetLockAdapter(datas: List<CabinetLockVo>) : TagAdapter<CabinetLockVo>(datas) {
    /**
     * Inflates a new binding on every call. The parent must be non-null because its context is
     * read through !!. A null item leaves the text empty.
     */
    override fun getView(parent: FlowLayout?, position: Int, t: CabinetLockVo?): View {
        val binding: ItemCabinetLockBinding =
            ItemCabinetLockBinding.inflate(LayoutInflater.from(parent!!.context))
        binding.textView.text = t?.lockName
        return binding.root
    }
}
