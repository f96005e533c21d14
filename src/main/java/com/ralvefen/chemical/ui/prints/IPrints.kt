/*
 * Contract with a single no-argument initPrint method, implemented by PrintHelper.
 */
package com.ralvefen.chemical.ui.prints

interface IPrints {
    fun initPrint()
}
