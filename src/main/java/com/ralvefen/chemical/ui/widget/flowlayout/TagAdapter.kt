package com.ralvefen.chemical.ui.widget.flowlayout

import android.view.View

/**
 * Supplies the tags of a [TagFlowLayout]: one view per item, and which items start selected.
 */
abstract class TagAdapter<T>(private val datas: List<T>) {

    val count: Int
        get() = datas.size

    fun getItem(position: Int): T = datas[position]

    abstract fun getView(parent: FlowLayout?, position: Int, t: T?): View

    /** Whether the item starts selected. */
    open fun setSelected(position: Int, t: T?): Boolean = false
}
