/*
 * Shows a password prompt and runs the caller's callback only when the trimmed input matches the
 * stored settings password. The confirm button compares the input with EnvSp's settingPwd, or with
 * a fixed fallback when no env or password is loaded. A mismatch shows a toast and keeps the
 * dialog open, while cancel just dismisses it.
 */
package com.ralvefen.chemical.ui.settings

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Toast
import com.ralvefen.chemical.R
import com.ralvefen.chemical.databinding.DialogPasswordBinding
import com.ralvefen.chemical.sp.EnvSp

class PasswordDialog(
    context: Context,
    private val dialogListener: () -> Unit
) : Dialog(
    context,
    R.style.AlertDialogStyle
) {

    private val viewBinding by lazy {
        DialogPasswordBinding.inflate(LayoutInflater.from(context))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)
        viewBinding.btnNeg.setOnClickListener {
            dismiss()
        }

        viewBinding.btnPos.setOnClickListener {
            val input = viewBinding.etInput.text.toString().trim()
            // Falls back to a default password when none is configured
            val settingPwd = EnvSp.loadEnv(context)?.settingPwd ?: "DEFAULT_SETTING_PASSWORD"

            if (input == settingPwd) {
                // The callback runs before the dialog is dismissed.
                dialogListener()
                dismiss()
            } else {
                Toast.makeText(context, "密码不正确！", Toast.LENGTH_SHORT).show()
            }
        }
    }

}
