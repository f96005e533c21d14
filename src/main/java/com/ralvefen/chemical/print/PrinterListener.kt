/*
 * Callback that receives the outcome of a print job as a success flag and a readable message.
 */
package com.ralvefen.chemical.print

interface PrinterListener {
    fun onPrintResult(success: Boolean, message: String)
}
