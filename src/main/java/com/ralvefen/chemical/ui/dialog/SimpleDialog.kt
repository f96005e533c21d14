/*
 * Shows a titled message with a set text color and style, an optional line of extra tips, and a
 * cancel button that can be hidden. Confirm runs the callback and then dismisses. Cancel calls
 * cancel() instead, so the callback does not run and any cancel listener on the dialog fires. All
 * view setup happens in onCreate after the window is sized.
 */
package com.ralvefen.chemical.ui.dialog

import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ralvefen.chemical.R
import com.ralvefen.chemical.databinding.DialogSimpleBinding

class SimpleDialog(
    context: Context,
    private val titleText: String,
    private val message: String,
    private val messageTextColor: String = "#FF2296FB",
    private val messageTextStyle: Int = Typeface.NORMAL,
    private val showCancelBtn: Boolean = true,
    private val extraTips: String? = null,
    private val dialogListener: (() -> Unit)? = null): Dialog(context, R.style.AlertDialogStyle) {

    private val viewBinding by lazy { DialogSimpleBinding.inflate(LayoutInflater.from(context)) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(viewBinding.root)

        initWindowConfig()
        initViews()
    }

    private fun initWindowConfig() {
        window?.let {
            val displayMetrics = Resources.getSystem().displayMetrics
            // This dialog is 35% of the display width, wider than the other dialogs at 32%.
            it.attributes.width = (displayMetrics.widthPixels * 0.35f).toInt()
            it.attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
    }

    private fun initViews() {
        viewBinding.title.text = titleText
        viewBinding.message.text = message
        // Color.parseColor throws IllegalArgumentException if the string is not a color it
        // recognises; the default value is an ARGB hex string with full alpha.
        viewBinding.message.setTextColor(Color.parseColor(messageTextColor))
        // Passing a null typeface with a style lets the TextView pick a default font family in
        // that style.
        viewBinding.message.setTypeface(null, messageTextStyle)

        // A null or empty tips string hides the view, and GONE also removes the space it would
        // take up.
        if (extraTips.isNullOrEmpty()) {
            viewBinding.extraTips.visibility = View.GONE
        } else {
            viewBinding.extraTips.visibility = View.VISIBLE
            viewBinding.extraTips.text = extraTips
        }

        viewBinding.cancel.visibility = if (showCancelBtn) View.VISIBLE else View.GONE
        viewBinding.cancel.setOnClickListener {
            cancel()
        }

        viewBinding.confirm.setOnClickListener {
            dialogListener?.invoke()
            dismiss()
        }
    }


}
