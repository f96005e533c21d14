/*
 * Pairs each lock kind with a string code and a display label.
 */
package com.ralvefen.chemical.ui.common

/**
 * 锁定类型，系统、入库、出库、领用、归还
 */
enum class LockType(val code: String, val desc: String) {

    SYSTEM("0", "系统"),

    IN_STOCK("1", "入库"),

    OUT_STOCK("2", "出库"),

    USE("3", "领用"),

    BACK("4", "归还");

}
