/*
 * Measures and places children in rows that wrap. onMeasure measures each visible child with its
 * margins and splits the children into rows with rows(). It then sizes itself to the widest row
 * and the summed row heights, plus padding. onLayout splits the rows again against the width it
 * was given, stacks them from the top, and shifts each row by gravity. Both passes cast layout
 * params to MarginLayoutParams, which the generateLayoutParams overrides provide. Gone children
 * take no space.
 */
package com.ralvefen.chemical.ui.widget.flowlayout

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.ralvefen.chemical.R

/**
 * Lays its children out left to right in rows, starting a new row when the next child does not
 * fit. Each row is placed by `tag_gravity` (left, center or right).
 */
open class FlowLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    ViewGroup(context, attrs, defStyle) {

    companion object {
        private const val GRAVITY_LEFT = -1
        private const val GRAVITY_CENTER = 0
        private const val GRAVITY_RIGHT = 1
    }

    /**
     * Read once at construction; any value other than 0 or 1 lays rows out from the left.
     */
    private val mGravity: Int

    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.TagFlowLayout)
        mGravity = ta.getInt(R.styleable.TagFlowLayout_tag_gravity, GRAVITY_LEFT)
        ta.recycle()
    }

    /** The visible children split into rows that fit in [maxWidth]. */
    private fun rows(maxWidth: Int): List<List<View>> {
        val rows = mutableListOf<MutableList<View>>()
        var row = mutableListOf<View>()
        var rowWidth = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) continue
            val width = widthWithMargins(child)
            // A child that is too wide still starts an empty row alone, so no row is ever empty.
            // With a maximum of 100 and widths 60, 50 and 120, the rows are [60], [50] and [120].
            if (row.isNotEmpty() && rowWidth + width > maxWidth) {
                rows.add(row)
                row = mutableListOf()
                rowWidth = 0
            }
            row.add(child)
            rowWidth += width
        }
        if (row.isNotEmpty()) rows.add(row)
        return rows
    }

    private fun widthWithMargins(child: View): Int {
        val lp = child.layoutParams as MarginLayoutParams
        return child.measuredWidth + lp.leftMargin + lp.rightMargin
    }

    private fun heightWithMargins(child: View): Int {
        val lp = child.layoutParams as MarginLayoutParams
        return child.measuredHeight + lp.topMargin + lp.bottomMargin
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility != View.GONE) {
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0)
            }
        }
        // An unspecified width puts no limit on a row, so every child ends up in one row.
        val maxWidth = if (widthMode == MeasureSpec.UNSPECIFIED) Int.MAX_VALUE else widthSize - paddingLeft - paddingRight
        val rows = rows(maxWidth)
        // With no visible children, both the width and the height of the content come to 0.
        val contentWidth = rows.maxOfOrNull { row -> row.sumOf { widthWithMargins(it) } } ?: 0
        // maxOf cannot fail here because rows() never returns an empty row.
        val contentHeight = rows.sumOf { row -> row.maxOf { heightWithMargins(it) } }
        // An exact spec keeps the given width; otherwise the content width is used, and
        // resolveSize caps it at the spec size under AT_MOST.
        val width = if (widthMode == MeasureSpec.EXACTLY) widthSize else contentWidth + paddingLeft + paddingRight
        setMeasuredDimension(
            resolveSize(width, widthMeasureSpec),
            resolveSize(contentHeight + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val available = width - paddingLeft - paddingRight
        var top = paddingTop
        for (row in rows(available)) {
            val rowWidth = row.sumOf { widthWithMargins(it) }
            var left = paddingLeft + when (mGravity) {
                // With 300 available and a row 200 wide, centre starts the row 50 in and right
                // starts it 100 in. A row wider than the space gets a negative offset.
                GRAVITY_CENTER -> (available - rowWidth) / 2
                GRAVITY_RIGHT -> available - rowWidth
                else -> 0
            }
            for (child in row) {
                val lp = child.layoutParams as MarginLayoutParams
                val childLeft = left + lp.leftMargin
                val childTop = top + lp.topMargin
                child.layout(childLeft, childTop, childLeft + child.measuredWidth, childTop + child.measuredHeight)
                left += widthWithMargins(child)
            }
            top += row.maxOf { heightWithMargins(it) }
        }
    }

    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams = MarginLayoutParams(context, attrs)

    override fun generateDefaultLayoutParams(): LayoutParams =
        MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)

    override fun generateLayoutParams(p: LayoutParams?): LayoutParams = MarginLayoutParams(p)

    override fun checkLayoutParams(p: LayoutParams?): Boolean = p is MarginLayoutParams
}
