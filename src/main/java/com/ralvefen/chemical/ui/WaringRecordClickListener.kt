/*
 * Menu click handler that gives dispatchMenuClicked a block opening WaringRecordActivity, with no
 * extras.
 */
package com.ralvefen.chemical.ui

import android.content.Intent
import android.view.View
import com.ralvefen.chemical.ui.waring.WaringRecordActivity

class WaringRecordClickListener(private val activity: MainActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.dispatchMenuClicked {
            activity.startActivity(Intent(activity, WaringRecordActivity::class.java))
        }
    }
}
