/*
 * Binds each cabinet's name into a grid cell. The cell whose id equals selectedCabinetId gets a
 * distinct background and blue text, and every other cell gets the default background and dark
 * grey text.
 */
package com.ralvefen.chemical.ui.unlock

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralvefen.chemical.R
import com.rc.httpcore.vo.response.CabinetBean

internal class ChemicalCabinetAdapter :
    BaseQuickAdapter<CabinetBean, BaseViewHolder>(R.layout.item_chemical_cabinet) {
    /**
     * Compared with each item's id when that item is bound, so a change shows only after the items
     * are rebound.
     */
    var selectedCabinetId: String? = null
    override fun convert(holder: BaseViewHolder, item: CabinetBean) {
        holder.setText(R.id.cabinetName, item.cabinetName).setBackgroundResource(
            R.id.cabinetName, if (selectedCabinetId == item.id) {
                R.drawable.shape_rect_round_6_solid_330183fa
            } else {
                R.drawable.shape_rect_round_6_solid_f5
            }
        ).setTextColor(
            R.id.cabinetName,
            Color.parseColor(
                if (selectedCabinetId == item.id) {
                    "#0183FA"
                } else {
                    "#333333"
                }
            )
        )
    }
}
