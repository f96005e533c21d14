/*
 * Menu click handler that gives dispatchMenuClicked a block opening QueryChemicalsActivity, with
 * the moduleEnum extra set to USE.
 */
package com.ralvefen.chemical.ui

import android.content.Intent
import android.view.View
import com.ralvefen.chemical.ui.common.ModuleEnum
import com.ralvefen.chemical.ui.query.QueryChemicalsActivity

class UseClickListener(private val activity: MainActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.dispatchMenuClicked {
            activity.startActivity(Intent(activity, QueryChemicalsActivity::class.java).putExtra("moduleEnum", ModuleEnum.USE))
        }
    }
}
