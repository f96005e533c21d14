/*
 * Implements IPrints; initPrint has an empty body, and the context is held through Weak.
 */
package com.ralvefen.chemical.ui.prints

import android.content.Context
import com.rc.core.util.Weak

class PrintHelper(context: Context) : IPrints {

    private val mContext: Context? by Weak { context }

    override fun initPrint() {

    }
}
