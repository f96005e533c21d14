package com.ralvefen.chemical.ui

import android.content.Intent
import android.view.View
import com.ralvefen.chemical.ChemicalApp
import com.ralvefen.chemical.ui.common.ModuleEnum
import com.ralvefen.chemical.ui.common.TagScanActivity
import com.ralvefen.chemical.ui.query.QueryChemicalsActivity

/**
 * A user with a cabinet lock picks the stock item from the list; others scan the bottle.
 */
class OutputStoreClickListener(private val activity: MainActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.dispatchMenuClicked {
            val target = if (ChemicalApp.sLearnLoginVo?.cabinetLock == true) QueryChemicalsActivity::class.java else TagScanActivity::class.java
            activity.startActivity(Intent(activity, target).putExtra("moduleEnum", ModuleEnum.OUTPUT_STORE))
        }
    }
}
