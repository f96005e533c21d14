/*
 * Asks for a weight as text and passes it to a callback once it passes a decimal pattern and
 * parses to a value above zero. Input that fails shows a toast and leaves the dialog open.
 * Accepted input goes through trimEndZero before the callback, and then the dialog closes. The
 * unit string only changes the hint.
 */
package com.ralvefen.chemical.ui.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import com.ralvefen.chemical.R
import com.ralvefen.chemical.common.CommonUtils
import com.ralvefen.chemical.databinding.DialogInputWeightBinding
import com.rc.core.util.trimEndZero
import java.util.regex.Pattern

/**
 * The lint suppression covers the hint text built from a string template.
 */
@SuppressLint("SetTextI18n")
class InputWeightDialog(context: Context, private val chemicalUnit: String = "g", private val dialogListener: ((weight: String) -> Unit)? = null): Dialog(context, R.style.AlertDialogStyle) {

    private val viewBinding by lazy { DialogInputWeightBinding.inflate(LayoutInflater.from(context)) }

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
            it.attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
    }

    private fun initViews() {
        viewBinding.cancel.setOnClickListener {
            dismiss()
        }

        viewBinding.confirm.setOnClickListener {
            // Trimming first means input with spaces around it, such as " 2.5 ", is checked and
            // passed on as "2.5".
            val weight = viewBinding.input.text.toString().trim()
            // Non-negative decimal with at most five fraction digits, and greater than zero
            if (weight.isEmpty()
                || !Pattern.matches("^(?:0|[1-9]\\d*)(?:\\.\\d{0,5})?$", weight)
                || CommonUtils.stringParseFloat(weight) <= 0) {
                // Examples: "0.000" matches the pattern but is rejected by the zero check; "01",
                // ".5" and "1.123456" fail the pattern.
                Toast.makeText(context, "请输入有效的重量！", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            // The callback runs before dismiss, so it sees the dialog still showing.
            dialogListener?.invoke(weight.trimEndZero())
            dismiss()
        }

        viewBinding.input.hint = "输入重量，单位：$chemicalUnit"
    }

}
