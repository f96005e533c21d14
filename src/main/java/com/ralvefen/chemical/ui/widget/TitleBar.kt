/*
 * A title bar that forwards its home and back clicks to one optional listener and can show a logo
 * taken from saved config. Clicks made before setTitleListener do nothing, because the listener is
 * still null. setTitleInfoFromSp loads rectangleLogo into sysLogo through Glide.
 */
package com.ralvefen.chemical.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.ralvefen.chemical.databinding.WidgetTitleBarBinding
import com.ralvefen.chemical.sp.ConfLogoSp

class TitleBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr) {
    private val viewBinding = WidgetTitleBarBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Only one listener is held, so a second setTitleListener call replaces the first.
     */
    private var mTitleListener: TitleListener? = null // 回调标题相关的事件

    init {
        viewBinding.home.setOnClickListener {
            mTitleListener?.onHomeViewClicked(it)
        }
        viewBinding.back.setOnClickListener {
            mTitleListener?.onBackViewClicked(it)
        }
    }

    /**
     * 加载SP保存的信息
     */
    fun setTitleInfoFromSp() {
        val obj = ConfLogoSp.loadConfLogo(context)
        // Without saved config, the logo view keeps whatever the layout gave it.
        if (null != obj) {
            val url = obj.rectangleLogo
            // Glide.with(this) ties the image request to the lifecycle that hosts this view.
            Glide.with(this).load(url).into(viewBinding.sysLogo)
        }
    }

    /**
     * 设置[TitleListener]
     */
    fun setTitleListener(listener: TitleListener) {
        mTitleListener = listener
    }

    interface TitleListener {
        fun onHomeViewClicked(view: View)
        fun onBackViewClicked(view: View)
    }
}
