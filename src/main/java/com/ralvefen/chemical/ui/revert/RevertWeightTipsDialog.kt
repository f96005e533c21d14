/*
 * Dialog that shows a chemical's name, its weight and, when given, its usage text, plus a warning
 * when the data is marked illegal. Confirm runs the optional callback and then dismisses; for
 * illegal data it only cancels, so the callback is skipped.
 */
package com.ralvefen.chemical.ui.revert

import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import com.ralvefen.chemical.R
import com.ralvefen.chemical.databinding.DialogRevertWeightTipsBinding

class RevertWeightTipsDialog(context: Context,
                             private val chemicalsName: String,
                             private val weight: String,
                             private val suttle: String,
                             private val illegal: Boolean = false,
                             private val dialogListener: (() -> Unit)? = null
) : Dialog(context, R.style.AlertDialogStyle) {

    private val viewBinding: DialogRevertWeightTipsBinding by lazy {
        DialogRevertWeightTipsBinding.inflate(LayoutInflater.from(context))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)
        initWindowConfig()
        initViews()
    }

    /**
     * 初始化窗口配置
     *
     */
    private fun initWindowConfig() {
        window?.run {
            val dm = Resources.getSystem().displayMetrics
            val params = attributes
            // Width is 32% of the full screen width from the system display metrics, so 1920 px
            // gives 614 px; height wraps the content.
            params.width = (dm.widthPixels * 0.32f).toInt()
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
        }
    }

    /**
     * 初始化控件
     *
     */
    private fun initViews() {
        viewBinding.title.text = chemicalsName
        viewBinding.weightValue.text = weight

        // An empty suttle string hides the usage line entirely.
        if (suttle.isEmpty()) {
            viewBinding.useValue.visibility = View.GONE
        } else {
            viewBinding.useValue.visibility = View.VISIBLE
            viewBinding.useValue.text = suttle
        }

        if (illegal) {
            viewBinding.illegalTips.visibility = View.VISIBLE
        } else {
            viewBinding.illegalTips.visibility = View.GONE
        }

        viewBinding.cancel.setOnClickListener {
            // cancel() also fires any OnCancelListener set on the dialog before dismissing it.
            cancel()
        }

        viewBinding.confirm.setOnClickListener {
            // For illegal data, confirm behaves like cancel and dialogListener is never invoked.
            if (illegal) {
                // 异常数据弹窗
                cancel()
                return@setOnClickListener
            }

            // The callback runs before the dialog is dismissed.
            dialogListener?.invoke()
            dismiss()
        }
    }
}
