package com.ralvefen.chemical.ui.common

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 带有页码记录的列表adapter
 */
abstract class PageQuickAdapter<T>(private val layoutResId: Int) : BaseQuickAdapter<T, BaseViewHolder>(layoutResId) {

    /** 当前页码偏移量 */
    var pageOffsite = 0

}
