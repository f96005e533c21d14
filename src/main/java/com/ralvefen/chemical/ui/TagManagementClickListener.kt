/*
 * Menu click handler that gives dispatchMenuClicked a block opening SelectTagTypeActivity, with no
 * extras.
 */
package com.ralvefen.chemical.ui

import android.content.Intent
import android.view.View
import com.ralvefen.chemical.ui.tag.SelectTagTypeActivity

class TagManagementClickListener(private val activity: MainActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.dispatchMenuClicked {
            activity.startActivity(Intent(activity, SelectTagTypeActivity::class.java))
        }
    }
}
