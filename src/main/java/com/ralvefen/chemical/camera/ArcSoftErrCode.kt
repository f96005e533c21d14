/*
 * Turns integer error codes into Chinese messages ready to show to the user. The messages cover
 * SDK activation, face feature detection, image input and network failures. The table is filled
 * once in the object's init block and is read only through decode. decode always returns a
 * non-null string.
 */
package com.ralvefen.chemical.camera

import java.util.LinkedHashMap

object ArcSoftErrCode {

    /**
     * Declared without an initializer and assigned exactly once, at the end of init; nothing
     * writes to it afterwards.
     */
    private val errMap: Map<Int, String>

    /**
     * The codes fall into separate ranges: 0–13 are general errors, and the higher ranges cover
     * keys, input, feature detection, attributes, activation and network.
     */
    init {
        val map = LinkedHashMap<Int, String>()
        map[0] = "成功"
        map[1] = "错误原因不明"
        map[2] = "无效的参数"
        map[3] = "引擎不支持"
        map[4] = "内存不足"
        map[5] = "状态错误"
        map[6] = "用户取消相关操作"
        map[7] = "操作时间过期"
        map[8] = "用户暂停操作"
        map[9] = "缓冲上溢"
        map[10] = "缓冲下溢"
        map[11] = "存贮空间不足"
        map[12] = "组件不存在"
        map[13] = "全局数据不存在"

        map[28673] = "无效的AppId"
        map[28674] = "无效的SDKkey"
        map[28675] = "AppId和SDKKey不匹配"
        map[28676] = "SDKKey和使用的SDK不匹配（注意：调用初始化引擎接口时，请确认激活接口传入的参数，并重新激活）"
        map[28677] = "系统版本不被当前SDK所支持"

        map[73729] = "无效的输入内存"
        map[73730] = "无效的输入图像参数"
        map[73731] = "无效的脸部信息"
        map[73732] = "当前设备无GPU可用"
        map[73733] = "待比较的两个人脸特征的版本不一致"

        map[81921] = "人脸特征检测错误未知"
        map[81922] = "人脸特征检测内存错误"
        map[81923] = "人脸特征检测格式错误"
        map[81924] = "人脸特征检测参数错误"
        map[81925] = "人脸特征检测结果置信度低"

        map[86017] = "Engine不支持的检测属性"
        map[86018] = "需要检测的属性未初始化"
        map[86019] = "待获取的属性未在process中处理过"
        map[86020] = "PROCESS不支持的检测属性，例如FR，有自己独立的处理函数"
        map[86021] = "无效的输入图像"
        map[86022] = "无效的脸部信息"

        map[90113] = "SDK激活失败，请打开读写权限"
        map[90114] = "SDK已激活"
        map[90115] = "SDK未激活"
        map[90116] = "detectFaceScaleVal不支持"
        map[90117] = "激活文件与SDK类型不匹配，请确认使用的sdk"
        map[90118] = "设备不匹配"
        map[90119] = "唯一标识不合法"
        map[90120] = "参数为空"
        map[90121] = "活体已过期"
        map[90122] = "版本不支持"
        map[90123] = "签名错误"
        map[90124] = "激活信息保存异常"
        map[90125] = "唯一标识符校验失败"
        map[90126] = "颜色空间不支持"
        map[90127] = "图片宽高不支持，宽度需四字节对齐"
        map[90128] = "android.permission.READ_PHONE_STATE权限被拒绝"
        map[90129] = "激活数据被破坏,请删除激活文件，重新进行激活"
        map[90130] = "服务端未知错误"
        map[90131] = "android.permission.INTERNET权限被拒绝"
        map[90132] = "激活文件与SDK版本不匹配,请重新激活"
        map[90133] = "设备信息太少，不足以生成设备指纹"
        map[90134] = "客户端时间与服务器时间（即北京时间）前后相差在30分钟以上"
        map[90135] = "数据校验异常"

        map[90136] = "传入的AppId和AppKey与使用的SDK版本不一致"
        map[90137] = "短时间大量请求会被禁止请求,30分钟之后解封"
        map[90138] = "激活文件不存在"
        map[90139] = "当前设备时间不正确，请调整设备时间"
        map[90140] = "检测模型不支持，请查看对应接口说明，使用当前支持的检测模型"
        map[90141] = "年度激活数量超出限制，次年清零"
        map[90142] = "频繁请求，四个小时解禁"

        map[94209] = "无法解析主机地址"
        map[94210] = "无法连接服务器"
        map[94211] = "网络连接超时"
        map[94212] = "网络未知错误"

        errMap = map
    }

    /**
     * For example, decode(2) returns "无效的参数", decode(99) returns "未知错误：99", and decode(null)
     * returns "未知错误：null" because the template prints the null.
     */
    fun decode(code: Int?) = if (code != null) {
        errMap[code] ?: "未知错误：$code"
    } else {
        "未知错误：$code"
    }
}
