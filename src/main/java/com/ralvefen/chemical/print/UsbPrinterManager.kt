/*
 * Builds label print jobs and sends them to a USB printer. Each public print method follows the
 * same sequence on a new Label: reset, start the page, draw a QR code and text, end the page, then
 * request the print. It then logs the command bytes in hex, sends the label through the USBUtil
 * singleton, and clears the label. The constants give a fixed layout, with the QR code on the left
 * and a text column starting at x 210.
 */
package com.ralvefen.chemical.print

import com.ralvefen.chemical.serial.HexDump
import com.print.usbprint.command.Label
import com.print.usbprint.util.USBUtil
import com.rc.core.log.RcLog
import com.rc.httpcore.vo.response.ChemicalBean
import java.util.Vector

object UsbPrinterManager {

    /**
     * These are the page size and rotation passed to customPageStart for both label kinds.
     */
    private const val PAGE_WIDTH = 384
    private const val PAGE_HEIGHT = 320
    private const val ROTATE = 0
    private const val CONFIG_ON = 1
    private const val CONFIG_OFF = 0
    private const val FONT_HEIGHT = 24

    private const val QR_X = 10
    private const val QR_Y = 60
    private const val QR_UNIT = 5

    private const val TXT_X = 210
    private const val NAME_Y1 = 60
    private const val NAME_Y2 = 86
    private const val TYPE_Y = 120
    private const val CAS_Y1 = 154
    private const val CAS_Y2 = 180
    private const val NUM_Y1 = 214
    private const val NUM_Y2 = 240

    private const val LINE_SPACING = 2
    private const val LINE_MARGIN = 10

    /**
     * These public constants are not read inside this object.
     */
    const val DEVICE_VID = 1317
    const val DEVICE_PID = 42151

    /**
     * The tag code is printed twice, once encoded in the QR code and once as plain text at the
     * bottom of the column.
     */
    fun printLabel(bean: ChemicalBean) {
        val label = Label()
        label.reset()
        label.customPageStart(PAGE_WIDTH, PAGE_HEIGHT, ROTATE)
        label.printQRcode(
            bean.tagCode,
            5,
            2,
            QR_X,
            QR_Y,
            QR_UNIT,
            ROTATE
        )
        val chemicalName = bean.chemicalName
        // Names longer than 7 characters wrap at character 7. A 10-character name prints 7
        // characters at y 60 and 3 at y 86. Anything past the second line is not split further.
        if (chemicalName.length <= 7) {
            printText(label, chemicalName, TXT_X, NAME_Y1, CONFIG_ON)
        } else {
            val firstLine = chemicalName.substring(0, 7)
            printText(label, firstLine, TXT_X, NAME_Y1, CONFIG_ON)
            val secondLine = chemicalName.substring(7)
            printText(label, secondLine, TXT_X, NAME_Y2, CONFIG_ON)
        }
        printText(
            label,
            bean.classifyAttribute,
            TXT_X,
            TYPE_Y,
            CONFIG_OFF
        )
        printText(label, "CAS号：", TXT_X, CAS_Y1, CONFIG_OFF)
        printText(label, bean.casNum, TXT_X, CAS_Y2, CONFIG_OFF)
        printText(label, "编号：", TXT_X, NUM_Y1, CONFIG_OFF)
        printText(label, bean.tagCode, TXT_X, NUM_Y2, CONFIG_OFF)
        label.pageEnd()
        label.defaultPrintPage()

        // The command is read before sending so the exact bytes can be logged. Clearing happens
        // afterwards, because the label is passed to CommandLabel.
        val command = label.command
        printCommandLog(command)
        USBUtil.getInstance().CommandLabel(label)
        label.clear()
    }

    /**
     * Logs the command twice: first the raw vector, then the same bytes converted one by one with
     * HexDump.
     */
    private fun printCommandLog(command: Vector<Byte>) {
        RcLog.info("command:$command")
        val hex = Vector<String>()
        val iterator = command.iterator()
        while (iterator.hasNext()) {
            val b = iterator.next()
            hex.add(HexDump.toHexString(b))
        }
        RcLog.info("hex command:$hex")
    }

    /**
     * A null text prints as an empty string. Font height and the trailing arguments are the same
     * for every call.
     */
    private fun printText(
        label: Label,
        text: String?,
        x: Int,
        y: Int,
        bold: Int
    ) {
        label.customPrintText(
            text.orEmpty(),
            x,
            y,
            FONT_HEIGHT,
            bold,
            0, 0, 0, 0,
            1,
            1
        )
    }

    fun printAirBottleLabel(labelCode:String) {
        // This local value shadows the object's QR_X of 10 and moves the code to x 105, with the
        // code text printed below it at (50, 260).
        val QR_X = 105
        val label = Label()
        label.reset()
        label.customPageStart(PAGE_WIDTH, PAGE_HEIGHT, ROTATE)
        label.printQRcode(
            labelCode,
            5,
            2,
            QR_X,
            QR_Y,
            QR_UNIT,
            ROTATE
        )
        printText(label, labelCode, 50, 260, CONFIG_OFF)
        label.pageEnd()
        label.defaultPrintPage()

        val command = label.command
        printCommandLog(command)
        USBUtil.getInstance().CommandLabel(label)
        label.clear()
    }
}
