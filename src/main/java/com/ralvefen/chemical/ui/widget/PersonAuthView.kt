/*
 * A card-swipe panel that switches between two looks. resetStatus shows bare name and phone
 * labels, the pending status text, dark text and the pending icon and backgrounds. updateStatus
 * fills in the name and phone, writes the swiped status text, turns the text white and swaps to
 * the swiped icon and backgrounds. The status label's text doubles as the state flag, so
 * isAuthSuccess depends on updateStatus writing the same literal.
 */
package com.ralvefen.chemical.ui.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.ralvefen.chemical.R
import com.ralvefen.chemical.databinding.WidgetPersonAuthBinding

class PersonAuthView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr) {
    private val viewBinding = WidgetPersonAuthBinding.inflate(LayoutInflater.from(context), this)

    init {
        // A new view starts in the not-yet-swiped state.
        resetStatus()
    }

    fun resetStatus() {
        viewBinding.pName.text = "姓名："
        viewBinding.pPhone.text = "电话："
        viewBinding.status.text = "请刷卡"

        viewBinding.pName.setTextColor(Color.parseColor("#333333"))
        viewBinding.pPhone.setTextColor(Color.parseColor("#333333"))
        viewBinding.status.setTextColor(Color.parseColor("#333333"))
        viewBinding.cardImg.setImageResource(R.mipmap.icon_wsk)
        viewBinding.cardImg.setBackgroundResource(R.drawable.shape_rect_round_6_solid_d1)
        setBackgroundResource(R.drawable.shape_rect_round_6_solid_f5)
    }

    fun updateStatus(pName: String?, pPhone: String?) {
        // A null name or phone shows as the bare label with nothing after it.
        viewBinding.pName.text = "姓名：${pName ?: ""}"
        viewBinding.pPhone.text = "电话：${pPhone ?: ""}"
        viewBinding.status.text = "已刷卡"

        viewBinding.pName.setTextColor(Color.WHITE)
        viewBinding.pPhone.setTextColor(Color.WHITE)
        viewBinding.status.setTextColor(Color.WHITE)
        viewBinding.cardImg.setImageResource(R.mipmap.icon_ysk)
        viewBinding.cardImg.setBackgroundResource(R.drawable.shape_rect_round_6_solid_0a7ffa)
        setBackgroundResource(R.drawable.shape_rect_round_6_solid_0d8afa)
    }

    fun isAuthSuccess(): Boolean {
        // This compares against the literal that updateStatus writes, so changing either string
        // breaks the check.
        return "已刷卡" == viewBinding.status.text
    }
}
