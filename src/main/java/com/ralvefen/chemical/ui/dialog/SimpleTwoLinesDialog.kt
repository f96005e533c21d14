/*
 * Shows a modal dialog with a title, one or two message lines sharing one color and typeface
 * style, a confirm button and an optional cancel button. onCreate installs the lazily inflated
 * binding as content, then sizes the window and fills the views. Confirm runs the optional
 * listener and then dismisses, while cancel goes through cancel() and never calls the listener.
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
import com.ralvefen.chemical.databinding.DialogSimpleTowLinesBinding

class SimpleTwoLinesDialog(
    context: Context,
    private val titleText: String,
    private val message1: String,
    private val message2: String,
    private val messageTextColor: String = "#FF2296FB",
    private val messageTextStyle: Int = Typeface.NORMAL,
    private val showCancelBtn: Boolean = true,
    private val dialogListener: (() -> Unit)? = null
) : Dialog(context, R.style.AlertDialogStyle) {

    /**
     * Inflated with the dialog's context on first access, which is the setContentView call in
     * onCreate.
     */
    private val viewBinding by lazy { DialogSimpleTowLinesBinding.inflate(LayoutInflater.from(context)) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)
        initWindowConfig()
        initViews()
    }

    private fun initWindowConfig() {
        window?.also {
            // Dialog width is a fraction of the screen width
            val ratio = 0.35F
            // Uses the whole device display width, not the host window, so a 1920 px wide screen
            // gives a 672 px wide dialog; the !! throws if the window has no attributes.
            it.attributes!!.width = (Resources.getSystem().displayMetrics.widthPixels * ratio).toInt()
            it.attributes!!.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
    }

    private fun initViews() {
        viewBinding.also {
            it.title.text = titleText
            it.messageLine1.text = message1
            // parseColor takes #RRGGBB or #AARRGGBB; the default has alpha FF, so it is opaque,
            // and a malformed string throws IllegalArgumentException.
            it.messageLine1.setTextColor(Color.parseColor(messageTextColor))
            // Passing a null typeface keeps the default family and applies only the style flag,
            // such as Typeface.BOLD.
            it.messageLine1.setTypeface(null, messageTextStyle)

            // An empty second message collapses that line with GONE so it takes no space in the
            // layout.
            if (message2.isEmpty()) {
                it.messageLine2.visibility = View.GONE
            } else {
                it.messageLine2.visibility = View.VISIBLE
                it.messageLine2.text = message2
                it.messageLine2.setTextColor(Color.parseColor(messageTextColor))
                it.messageLine2.setTypeface(null, messageTextStyle)
            }

            it.cancel.visibility = if (showCancelBtn) View.VISIBLE else View.GONE
            // cancel() dismisses the dialog and fires any cancel listener set on it, but
            // dialogListener is not called.
            it.cancel.setOnClickListener { cancel() }
            it.confirm.setOnClickListener {
                // The listener runs before dismiss, so it sees the dialog still showing.
                dialogListener?.invoke()
                dismiss()
            }
        }
    }

}
