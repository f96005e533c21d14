/*
 * Collects the characters a keyboard-style scanner types, taking them from key events, and passes
 * each finished line to the callback when Enter is pressed; only digits and letters are kept.
 */
package com.ralvefen.chemical.serial.usb.scan

import android.view.KeyEvent

/**
 * @description: 扫码键盘事件监听帮助类
 */
class ScanKeyEventHelper(private val callback: ((String) -> Unit)? = null) {

    private var mKeyContent = StringBuilder()
    /**
     * True while a Shift key is held down; decodeKeyCode uses it to pick the letter case.
     */
    private var mCaps = false

    fun analysisKeyEvent(event: KeyEvent) {
        val keyCode = event.keyCode
        // This runs before the key-down filter so that releasing Shift also clears mCaps.
        if (KeyEvent.KEYCODE_SHIFT_RIGHT == keyCode || KeyEvent.KEYCODE_SHIFT_LEFT == keyCode) {
            mCaps = event.action == KeyEvent.ACTION_DOWN
        }
        if (KeyEvent.ACTION_DOWN != event.action) {
            return
        }
        if (KeyEvent.KEYCODE_ENTER == keyCode) {
            if (mKeyContent.isNotEmpty()) {
                callback?.invoke(mKeyContent.toString())
            }
            mKeyContent.clear()
        } else {
            decodeKeyCode(keyCode)?.let { mKeyContent.append(it) }
        }
    }

    private fun decodeKeyCode(keyCode: Int): Char? {
        // Example: KEYCODE_B with mCaps false gives 1 + 'a' = 'b'. Other keys return null and are
        // dropped.
        if (KeyEvent.KEYCODE_0 > keyCode || KeyEvent.KEYCODE_9 < keyCode) {
            if (KeyEvent.KEYCODE_A <= keyCode && KeyEvent.KEYCODE_Z >= keyCode) {
                return (keyCode - KeyEvent.KEYCODE_A + (if (mCaps) { 'A' } else { 'a' }).code).toChar()
            }
            return null
        }
        return (keyCode - KeyEvent.KEYCODE_0 + '0'.code).toChar()
    }
}
