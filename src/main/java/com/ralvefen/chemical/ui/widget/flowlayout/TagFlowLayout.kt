package com.ralvefen.chemical.ui.widget.flowlayout

import android.content.Context
import android.util.AttributeSet
import com.ralvefen.chemical.R

/**
 * A [FlowLayout] of selectable tags from a [TagAdapter]. A tap selects or unselects a tag (the
 * tag view's selected state). `max_select` limits the selection: 1 makes a tap move the single
 * selection, -1 (the default) allows any number.
 */
class TagFlowLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    FlowLayout(context, attrs, defStyle) {

    private val mMaxSelect: Int
    private val mSelected = linkedSetOf<Int>()

    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.TagFlowLayout)
        mMaxSelect = ta.getInt(R.styleable.TagFlowLayout_max_select, -1)
        ta.recycle()
    }

    /** Positions of the selected tags, in the order they were selected. */
    val selectedList: Set<Int>
        get() = LinkedHashSet(mSelected)

    var adapter: TagAdapter<*>? = null
        set(value) {
            field = value
            removeAllViews()
            mSelected.clear()
            value?.let { fill(it) }
        }

    private fun <T> fill(adapter: TagAdapter<T>) {
        for (position in 0 until adapter.count) {
            val item = adapter.getItem(position)
            val view = adapter.getView(this, position, item)
            addView(view)
            if (adapter.setSelected(position, item) && (mMaxSelect < 0 || mSelected.size < mMaxSelect)) {
                mSelected.add(position)
                view.isSelected = true
            }
            view.setOnClickListener { onTagClick(position) }
        }
    }

    private fun onTagClick(position: Int) {
        when {
            mSelected.contains(position) -> setTagSelected(position, false)
            mMaxSelect == 1 -> {
                mSelected.toList().forEach { setTagSelected(it, false) }
                setTagSelected(position, true)
            }
            mMaxSelect < 0 || mSelected.size < mMaxSelect -> setTagSelected(position, true)
        }
    }

    private fun setTagSelected(position: Int, selected: Boolean) {
        if (selected) mSelected.add(position) else mSelected.remove(position)
        getChildAt(position).isSelected = selected
    }
}
