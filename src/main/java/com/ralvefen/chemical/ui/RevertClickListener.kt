/*
 * Menu click handler that gives dispatchMenuClicked a block opening TagScanActivity, with the
 * moduleEnum extra set to REVERT.
 */
package com.ralvefen.chemical.ui

import android.content.Intent
import android.view.View
import com.ralvefen.chemical.ui.common.ModuleEnum
import com.ralvefen.chemical.ui.common.TagScanActivity

class RevertClickListener(private val activity: MainActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.dispatchMenuClicked {
            activity.startActivity(Intent(activity, TagScanActivity::class.java).putExtra("moduleEnum", ModuleEnum.REVERT))
        }
    }
}
