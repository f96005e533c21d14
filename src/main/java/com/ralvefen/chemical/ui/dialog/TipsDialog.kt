/*
 * Shows a fixed layout in a dialog sized 281 by 113 in DeviceUtils.dip2px units, which closes
 * itself after showTimes milliseconds. onStart posts a delayed message to a main-looper handler
 * that dismisses the dialog if it is still showing, and detaching from the window drops any
 * pending message. A showTimes of zero or less keeps it open until closed elsewhere.
 */
package com.ralvefen.chemical.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import com.ralvefen.chemical.R
import com.ralvefen.chemical.databinding.DialogTipsBinding
import com.rc.core.util.DeviceUtils

class TipsDialog(context: Context, private val showTimes: Long = 3000) :
    Dialog(context, R.style.AlertDialogStyle) {

    private val viewBinding by lazy { DialogTipsBinding.inflate(LayoutInflater.from(context)) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)
        window?.also {
            it.attributes!!.width = DeviceUtils.dip2px(it.context, 281F)
            it.attributes!!.height = DeviceUtils.dip2px(it.context, 113F)
        }
    }

    // Dismisses the dialog once the show time has elapsed
    private val mDismissHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            // Checking isShowing avoids dismissing a dialog that has already been hidden.
            if (isShowing) dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        // Each start posts a new delayed message, and the handler ignores the message code.
        if (showTimes > 0) mDismissHandler.sendEmptyMessageDelayed(
            1,
            showTimes
        )
    }

    override fun onDetachedFromWindow() {
        // A null token clears all pending messages on this handler, so none fires once the window
        // is gone.
        mDismissHandler.removeCallbacksAndMessages(null)
        super.onDetachedFromWindow()
    }

}
