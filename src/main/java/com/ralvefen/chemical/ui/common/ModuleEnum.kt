package com.ralvefen.chemical.ui.common

/**
 * 功能模块类型
 */
enum class ModuleEnum(val type: String, val desc: String) {

    /**
     * 领取化学品
     */
    USE( "1","领用化学品"),

    /**
     * 化学品入库
     */
    INPUT_STORE( "2","化学品入库"),

    /**
     * 化学品出库
     */
    OUTPUT_STORE( "3","化学品出库"),

    /**
     * 归还化学品
     */
    REVERT( "4","归还化学品"),

    /**
     * RFID标签更换
     */
    RFID( "5","RFID标签更换"),

   /**
     * 查询化学品
     */
    QUERY( "6","查询化学品"),

    /**
     * 标签管理
     */
    TAG_MANAGEMENT( "7","标签管理");
}
