/*
 * Talks to the scale over USB serial. It picks the device by stored vendor and product ids, sends
 * the fixed read and peel frames, and turns reply frames into weight strings or command events for
 * OnSerialListener. dispatchReceiveData buffers incoming chunks as hex in mWeight, and
 * handleReceiveData parses them together and then clears the buffer.
 */
package com.ralvefen.chemical.serial.usb.steelyard

import android.content.Context
import android.hardware.usb.UsbDevice

import com.ralvefen.chemical.serial.HexDump
import com.ralvefen.chemical.serial.listener.OnSerialListener
import com.ralvefen.chemical.serial.usb.AbsUsbSerialManager
import com.ralvefen.chemical.serial.usb.SerialParam
import com.ralvefen.chemical.sp.UsbDevicesSp
import com.ralvefen.chemical.sp.UsbDevicesType
import com.rc.core.log.RcLog

import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.experimental.inv

/**
 * @description: 电子秤
 */
class SteelyardManager(private val listener: OnSerialListener? = null) : AbsUsbSerialManager(listener) {
    /**
     * Hex strings of the received chunks, which convertData joins and splits into bytes.
     */
    private val mWeight = ArrayList<String>()

    override fun findUsbDevice(context: Context, device: UsbDevice): Boolean {
        // The stored config is loaded with DEVICE_VID and DEVICE_PID passed in, and a device
        // matches only when both of its ids equal the config's.
        val config = UsbDevicesSp.loadConfig(context, UsbDevicesType.STEELYARD, DEVICE_VID, DEVICE_PID)
        return device.vendorId == config.vendorId && device.productId == config.productId
    }

    override fun findUsbDevice(device: UsbDevice): Boolean {
        // This overload accepts every device.
        return true
    }

    override fun intentAction(): String {
        return "com.ralvefen.chemical.STEELYARD_USB"
    }

    override fun createSerialParam(): SerialParam {
        return SerialParam(BAUD_RATE, DATA_BITS, STOP_BITS, PARITY)
    }

    override fun dispatchReceiveData(data: ByteArray) {
        mWeight.add(HexDump.toHexString(data))
    }

    override fun handleReceiveData() {
        RcLog.info("UsbSerial receive data:$mWeight")
        val hexList = convertData()
        RcLog.info("UsbSerial convert data:$hexList")
        // At least 7 bytes are needed, since the function code is read from byte 1 and the weight
        // from bytes 3 to 6.
        if (hexList.isNotEmpty() && hexList.size > 6) {
            if ("01" == hexList[0]) {
                if (FN_WEIGHING == hexList[1]) {
                    // Bytes 3 to 6 are joined into an 8-digit hex string; for example, 00 00 04 D2
                    // gives "000004D2".
                    val digitalHex = hexList.subList(3, 7).reduce { acc, hex -> acc + hex }
                    // 判断是否负数
                    val dec = if ((HexDump.charToDecimal(digitalHex[0]) and 0x08) == 0x08) {
                        HexDump.hexToDecimal(HexDump.toHexString(HexDump.hexStringToByteArray(digitalHex).map { it.inv() }
                            .toByteArray())).inv()
                    } else {
                        HexDump.hexToDecimal(digitalHex)
                    }
                    // The raw value is in tenths, so 1234 becomes 123.4. A raw 4 becomes 0.4,
                    // which is below 0.5 in absolute value and is reported as "0.0".
                    val weightBd = BigDecimal(dec).divide(BigDecimal("10"))
                        .setScale(1, RoundingMode.HALF_UP)
                    val igWeight = if (weightBd.abs() < BigDecimal("0.5")) {
                        "0.0"
                    } else {
                        weightBd.toString()
                    }
                    RcLog.info("hex weight:$digitalHex, dec weight:$dec, weightBd=${weightBd}g, igWeight=${igWeight}g")
                    listener?.onReceive(igWeight)
                } else if (FN_PEEL == hexList[1] || "85" == hexList[1]) { //85表示清零失败指令
                    listener?.onReceiveCmd(FN_PEEL)
                }
            }

            // 超过11个字节时按清零响应处理
            if (hexList.size > 11) {
                listener?.onReceiveCmd(FN_PEEL)
            }
        }

        // Cleared after every parse so that the next reply starts with an empty buffer.
        mWeight.clear()
    }

    /**
     * 发送读取电子秤的指令
     */
    fun sendWeighingCMD() {
        send(CMD_WEIGHING)
    }

    /**
     * 发送去皮的指令 01-05-00-09-FF-00-5C-38
     */
    fun sendPeelCMD() {
        send(CMD_PEEL)
    }

    private fun convertData(): List<String> {
        val sb = mWeight.reduce { acc, hex -> acc + hex }
        val ret = mutableListOf<String>()
        // Splits the joined hex into two-character byte strings; for example, "0104" becomes "01"
        // and "04".
        for (index in sb.indices step 2) {
            ret.add(sb.substring(index, index + 2))
        }
        return ret
    }

    companion object {
        const val DEVICE_VID = 1027
        const val DEVICE_PID = 24577

        private const val BAUD_RATE = 38400
        private const val DATA_BITS = 8
        private const val STOP_BITS = 1
        private const val PARITY = 2

        /** 读取称重 */
        const val FN_WEIGHING = "04"
        /** 读取清零 */
        const val FN_PEEL = "05"

        /**
         * 称重指令：01-04-00-04-00-03-F1-CA
         */
        private val CMD_WEIGHING = byteArrayOf(0x01, 0x04, 0x00, 0x04, 0x00, 0x03, 0xf1.toByte(), 0xca.toByte())
        /**
         * 电子去皮指令：01-05-00-09-FF-00-5C-38
         */
        private val CMD_PEEL = byteArrayOf(0x01, 0x05, 0x00, 0x09, 0xff.toByte(), 0x00, 0x5c, 0x38)
    }
}
