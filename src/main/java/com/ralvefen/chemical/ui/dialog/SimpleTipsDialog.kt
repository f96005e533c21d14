/*
 * Shows a message with one confirm button whose label can be changed. Pressing it runs the
 * optional callback and then dismisses the dialog.
 */
package com.ralvefen.chemical.ui.dialog

import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import com.ralvefen.chemical.R
import com.ralvefen.chemical.databinding.DialogSimpleTipsBinding
import com.rc.core.util.DeviceUtils

class SimpleTipsDialog(context: Context, private val message: String, private val confirmText: String = "确认", private val dialogListener: (() -> Unit)? = null): Dialog(context, R.style.AlertDialogStyle) {

    private val viewBinding by lazy { DialogSimpleTipsBinding.inflate(LayoutInflater.from(context)) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(viewBinding.root)

        initWindowConfig()
        initViews()
    }

    private fun initWindowConfig() {
        window?.let {
            val displayMetrics = Resources.getSystem().displayMetrics
            it.attributes.width = (displayMetrics.widthPixels * 0.32f).toInt()
            // Unlike the other dialogs, the height is fixed at 158 dp, converted to pixels through
            // DeviceUtils.dip2px, instead of wrapping the content.
            it.attributes.height = DeviceUtils.dip2px(it.context, 158f)
        }
    }

    private fun initViews() {
        viewBinding.message.text = message
        viewBinding.confirm.text = confirmText
        viewBinding.confirm.setOnClickListener {
            dialogListener?.invoke()
            dismiss()
        }
    }

}
