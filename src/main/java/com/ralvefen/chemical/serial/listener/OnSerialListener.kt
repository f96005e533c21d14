/*
 * Callback contract for a serial connection's outcome and the text it receives; onReceiveCmd is
 * optional and does nothing by default.
 */
package com.ralvefen.chemical.serial.listener

interface OnSerialListener {
    fun onConnected(success: Boolean, message: String?)

    fun onReceive(content: String)

    fun onReceiveCmd(cmdFn: String, content: String? = null) {
        //Nothing todo!!!
    }
}
