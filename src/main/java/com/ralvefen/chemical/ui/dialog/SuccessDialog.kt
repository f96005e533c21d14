/*
 * Shows a success message with an image in a fixed-size dialog that closes itself after showTimes
 * milliseconds. onCreate fills the text, color and image and sets the window to 338 by 68 in
 * DeviceUtils.dip2px units. onStart posts a delayed message to a main-looper handler that
 * dismisses the dialog if it is still showing. Detaching from the window clears any pending
 * message, and a showTimes of zero or less leaves the dialog open until something else closes it.
 */
package com.ralvefen.chemical.ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import com.ralvefen.chemical.R
import com.ralvefen.chemical.databinding.DialogSuccessBinding
import com.rc.core.util.DeviceUtils

class SuccessDialog(
    context: Context,
    private val message: String,
    private val messageTextColor: String = "#FF018D13",
    private val imageRes: Int = R.mipmap.icon_rzcg,
    private val showTimes: Long = 3000
) : Dialog(context, R.style.AlertDialogStyle) {

    private val viewBinding by lazy { DialogSuccessBinding.inflate(LayoutInflater.from(context)) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)

        viewBinding.text.text = message
        // parseColor throws IllegalArgumentException on a malformed color string; the default is
        // an opaque green.
        viewBinding.text.setTextColor(Color.parseColor(messageTextColor))

        viewBinding.image.setImageResource(imageRes)

        window?.also {
            it.attributes!!.width = DeviceUtils.dip2px(it.context, 338F)
            it.attributes!!.height = DeviceUtils.dip2px(it.context, 68F)
        }
    }

    // Dismisses the dialog once the show time has elapsed
    private val mDismissHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            // The isShowing check keeps a late message from dismissing a dialog that is already
            // hidden.
            if (isShowing) dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        // The message code 1 is never read by the handler; any message on this handler dismisses.
        if (showTimes > 0) mDismissHandler.sendEmptyMessageDelayed(
            1,
            showTimes
        )
    }

    override fun onDetachedFromWindow() {
        // A null token removes every pending message and callback, so no dismiss fires after the
        // window is gone.
        mDismissHandler.removeCallbacksAndMessages(null)
        super.onDetachedFromWindow()
    }

}
