/*
 * Forwards a click on the view it is attached to into the card-scan handling of the given
 * SchoolCardAuthActivity.
 */
package com.ralvefen.chemical.ui.unlock

import android.view.View

class SchoolCardScanClickListener(private val activity: SchoolCardAuthActivity) : View.OnClickListener{
    override fun onClick(v: View) {
        activity.handleScanEvent("")
    }
}
