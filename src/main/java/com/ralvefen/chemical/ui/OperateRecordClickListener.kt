/*
 * Menu click handler that gives dispatchMenuClicked a block opening OperateRecordActivity, with no
 * extras.
 */
package com.ralvefen.chemical.ui

import android.content.Intent
import android.view.View
import com.ralvefen.chemical.ui.operate.OperateRecordActivity

class OperateRecordClickListener(private val activity: MainActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.dispatchMenuClicked {
            activity.startActivity(Intent(activity, OperateRecordActivity::class.java))
        }
    }
}
