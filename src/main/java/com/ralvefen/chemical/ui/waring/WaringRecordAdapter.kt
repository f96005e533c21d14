/*
 * Binds each alarm record to one item_waring_record row.
 */
package com.ralvefen.chemical.ui.waring

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralvefen.chemical.R
import com.ralvefen.chemical.ui.common.PageQuickAdapter
import com.rc.httpcore.vo.response.AioAlarmRecordVo

class WaringRecordAdapter : PageQuickAdapter<AioAlarmRecordVo>(R.layout.item_waring_record) {

    override fun convert(holder: BaseViewHolder, item: AioAlarmRecordVo) {
        // Mode and status are shown as the text returned by the record's decode methods, while
        // time, content and liable users are set as stored. Each setText returns the holder, so
        // the calls chain.
        val alarmMode = item.decodeAlarmMode()
        val handlingStatus = item.decodeHandlingStatus()

        holder
            .setText(R.id.alarmTime, item.alarmTime)
            .setText(R.id.alarmContent, item.alarmContent)
            .setText(R.id.alarmMode, alarmMode)
            .setText(R.id.handlingStatus, handlingStatus)
            .setText(R.id.liableUserNames, item.liableUserNames)
    }
}
