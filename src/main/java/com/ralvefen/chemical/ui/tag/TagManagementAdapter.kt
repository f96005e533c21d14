/*
 * Binds each ChemicalBean to a row of chemical details and shows one or both action buttons
 * depending on the label type. The amount column joins the amount and its unit, and a null part
 * becomes empty text.
 */
package com.ralvefen.chemical.ui.tag

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralvefen.chemical.R
import com.ralvefen.chemical.ui.common.PageQuickAdapter
import com.ralvefen.chemical.ui.common.TagType
import com.rc.httpcore.vo.response.ChemicalBean

class TagManagementAdapter : PageQuickAdapter<ChemicalBean>(R.layout.item_tag_management_rfid) {

    override fun convert(holder: BaseViewHolder, item: ChemicalBean) {
        holder.setText(R.id.chemicalName, item.chemicalName)
            .setText(R.id.cabinetName, item.cabinetName)
            .setText(R.id.purity, item.purity)
            .setText(R.id.chemicalAmount, "${item.chemicalAmount ?: ""}${item.chemicalAmountUnit ?: ""}")
            .setText(R.id.classifyName, item.classifyName)
            .setText(R.id.chemicalNum, item.chemicalNum)
            .setVisible(R.id.print_qrcode, visiblePrintQrcode(item.labelType, item.printCode))
            .setVisible(R.id.change_rfid, TagType.RFID.type == item.labelType)
    }

    private fun visiblePrintQrcode(labelType: String?, printCode: String?): Boolean {
        // A QR-code label always gets the reprint button. An RFID label gets it only when
        // printCode is "1", so an RFID row with printCode null shows only the change button.
        return (TagType.QR_CODE.type == labelType) || (TagType.RFID.type == labelType && "1" == printCode)
    }

}
