/*
 * Shows a modal error dialog with a message, a cancel button, and a confirm button that runs an
 * optional callback before closing. onCreate sets the bound layout as content, then sizes the
 * window, then blocks dismissal by outside touches, then fills in the views.
 */
package com.ralvefen.chemical.ui.output

import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import com.ralvefen.chemical.R
import com.ralvefen.chemical.databinding.DialogOutputErrorBinding
import com.rc.core.util.DeviceUtils

class OutputErrorDialog(
    context: Context,
    private val message: String,
    private val dialogListener: (() -> Unit)? = null
) : Dialog(context, R.style.AlertDialogStyle) {

    /**
     * Inflated on first access, which happens in onCreate when the layout is set as content.
     */
    private val viewBinding: DialogOutputErrorBinding by lazy { DialogOutputErrorBinding.inflate(LayoutInflater.from(context)) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)
        initWindowConfig()
        setCanceledOnTouchOutside(false)

        initViews()
    }

    private fun initWindowConfig() {
        window?.let {
            // Width is 32% of the full screen width in pixels, e.g. 1920 px gives 614 px; height
            // is a fixed 158 dp converted to pixels.
            it.attributes.width = (Resources.getSystem().displayMetrics.widthPixels * 0.32f).toInt()
            it.attributes.height = DeviceUtils.dip2px(it.context, 158f)
        }
    }

    private fun initViews() {
        viewBinding.message.text = message

        // Cancel closes the dialog without calling the listener.
        viewBinding.cancel.setOnClickListener { cancel() }
        viewBinding.confirm.setOnClickListener {
            dialogListener?.invoke()
            dismiss()
        }
    }

}
