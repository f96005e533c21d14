/*
 * Pairs a string error code with the message, and toString prints the message and then the code in
 * parentheses.
 */
package com.rc.httpcore.exception

class NetException(val code: String, message: String?) : Exception(message) {

    override fun toString(): String {
        val message = super.getLocalizedMessage()
        return (if (message == null) "" else message) + " (" + code + ")"
    }
}
