/*
 * A card used as a home menu entry, whose name, background and image come from the HomeMenuView
 * XML attributes read once in init.
 */
package com.ralvefen.chemical.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.cardview.widget.CardView
import com.ralvefen.chemical.R
import com.ralvefen.chemical.databinding.WidgetHomeMenuBinding

class HomeMenuView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : CardView(context, attrs, defStyleAttr) {
    /**
     * Attaching to this card makes the inflated layout its child.
     */
    private val viewBinding = WidgetHomeMenuBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.HomeMenuView)
        viewBinding.menuName.text = array.getString(R.styleable.HomeMenuView_menu_name)
        val drawable = array.getDrawable(R.styleable.HomeMenuView_menu_background)
        // The background and the image are only replaced when their attribute is set, so the
        // layout defaults stay otherwise.
        if (null != drawable) {
            viewBinding.menuLayout.background = drawable
        }
        val imgDrawable = array.getDrawable(R.styleable.HomeMenuView_menu_image)
        if (null != imgDrawable) {
            viewBinding.menuImage.setImageDrawable(imgDrawable)
        }

        // The TypedArray from obtainStyledAttributes must be recycled after the reads.
        array.recycle()
    }
}
