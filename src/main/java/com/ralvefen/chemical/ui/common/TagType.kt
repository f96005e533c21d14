/*
 * Pairs each tag kind with a string code and a display label.
 */
package com.ralvefen.chemical.ui.common

/**
 * 标签类型：RFID标签，二维码标签
 */
enum class TagType(val type: String, val desc: String) {

    RFID("1", "RFID"),

    QR_CODE("2", "二维码");

}
