/*
 * Converts bytes and integers to uppercase hexadecimal text and back, and computes a Modbus CRC-16
 * for serial frames. Each byte is encoded by looking up its high and low nibbles in HEX_DIGITS,
 * either packed or as an 8-per-line dump. Ints and shorts are first split big-endian by
 * toByteArray. Text is parsed with a strict toByte or a lenient charToDecimal. The object holds no
 * mutable state.
 */
package com.ralvefen.chemical.serial

import java.security.InvalidParameterException

object HexDump {
    private val HEX_DIGITS = charArrayOf(
        '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C',
        'D', 'E', 'F'
    )

    /**
     * Each row holds 8 bytes as hex followed by their characters, with non-printable ones shown as
     * '.'. For example, bytes 41 0A give "41 0A " followed by 18 spaces of padding and then "A.".
     * The last row has no trailing newline.
     */
    fun dumpHexString(array: ByteArray, offset: Int = 0, length: Int = array.size): String {
        val result = StringBuilder()
        val line = ByteArray(8)
        var lineIndex = 0
        val end = offset + length
        var i = offset
        while (i < end) {
            // A row is written out only when the next byte arrives, so the final partial or full
            // row is written after the loop.
            if (lineIndex == line.size) {
                for (j in line.indices) {
                    val c = line[j].toInt().toChar()
                    if (c.code >= 0x21 && c.code < 0x7E) {
                        result.append(String(line, j, 1))
                    } else {
                        result.append(".")
                    }
                }
                result.append("\n")
                lineIndex = 0
            }
            val b = array[i]
            result.append(HEX_DIGITS[b.toInt() ushr 4 and 0x0F])
            result.append(HEX_DIGITS[b.toInt() and 0x0F])
            result.append(" ")
            line[lineIndex++] = b
            i++
        }
        // Three spaces per missing byte keep the character column aligned with full rows; empty
        // input yields 24 spaces.
        for (j in lineIndex until line.size) {
            result.append("   ")
        }
        for (j in 0 until lineIndex) {
            val c = line[j].toInt().toChar()
            if (c.code >= 0x21 && c.code < 0x7E) {
                result.append(String(line, j, 1))
            } else {
                result.append(".")
            }
        }
        return result.toString()
    }

    fun toHexString(array: ByteArray, offset: Int = 0, length: Int = array.size): String {
        val buf = CharArray(length * 2)
        var bufIndex = 0
        val end = offset + length
        var i = offset
        while (i < end) {
            val b = array[i]
            // ushr 4 then mask 0x0F picks the high nibble even for negative bytes; for example, -1
            // gives "FF".
            buf[bufIndex++] = HEX_DIGITS[b.toInt() ushr 4 and 0x0F]
            buf[bufIndex++] = HEX_DIGITS[b.toInt() and 0x0F]
            i++
        }
        return String(buf)
    }

    fun toHexString(b: Byte): String {
        return toHexString(byteArrayOf(b))
    }

    /**
     * Always gives 8 characters, since toByteArray returns 4 bytes; for example, 255 gives
     * "000000FF".
     */
    fun toHexString(i: Int): String {
        return toHexString(toByteArray(i))
    }

    fun toHexString(s: Short): String {
        return toHexString(toByteArray(s))
    }

    /**
     * Accepts only 0-9, A-F and a-f; anything else throws InvalidParameterException.
     */
    private fun toByte(c: Char): Int {
        if (c.code < 0x30 || c.code > 0x39) {
            if (c.code < 0x41 || c.code > 0x46) {
                if (c.code < 0x61 || c.code > 0x66) {
                    throw InvalidParameterException("Invalid hex char '$c'")
                } else {
                    return c.code - 0x61 + 10
                }
            } else {
                return c.code - 0x41 + 10
            }
        } else {
            return c.code - 0x30
        }
    }

    /**
     * Converts a hex string into a byte array. The hex string must contain an
     * even number of characters otherwise an exception is thrown
     *
     * @param hexString the hex string
     * @return The resulting byte array
     */
    fun hexStringToByteArray(hexString: String): ByteArray {
        val length = hexString.length

        var i = 0
        val buffer = ByteArray(length / 2)

        while (i < length) {
            // With an odd length, reading i + 1 on the last pass runs past the end and throws.
            buffer[i / 2] = ((toByte(hexString[i]) shl 4) or toByte(hexString[i + 1])).toByte()
            i += 2
        }
        return buffer
    }

    /**
     * 十六进制转字符串
     */
    fun hexToAscii(hexStr: String): String {
        val output = StringBuilder()
        var i = 0
        while (i < hexStr.length) {
            // Reads two characters per output char, so "4142" gives "AB"; an odd length makes
            // substring throw.
            val str = hexStr.substring(i, i + 2)
            output.append(str.toInt(16).toChar())
            i += 2
        }

        return output.toString()
    }

    /**
     * 十六进制转十进制
     */
    fun hexToDecimal(hexStr: String): Long {
        var result: Long = 0
        for (c in hexStr) {
            // Accumulates most significant digit first; for example, "1F" gives 1*16+15 = 31.
            result = result * 16 + charToDecimal(c)
        }
        return result
    }


    /**
     * CRC16校验
     */
    fun getCRC_MODBUS(bytes: ByteArray): String {
        var crc:Int = 0xFFFF
        for (dat in bytes) {
            //追加每个字符的CRC码
            crc = dat.toInt() and 0xFF xor crc
            //每个字符做8次crc校验
            for (j in 0..7) {
                // The reflected Modbus polynomial 0xA001 is applied whenever the shifted-out bit
                // is 1.
                if (crc and 0x0001 != 0) {
                    crc = (crc shr 1) xor 0xA001
                } else {
                    crc = crc shr 1
                }
            }
        }
        // Swaps the two CRC bytes so the low byte comes first. The 8-character result from
        // toHexString(Int) is then cut to its last four, so empty input with CRC 0xFFFF returns
        // "FFFF".
        return toHexString((crc and 0x00FF shl 8 or ((crc and 0xFFFF ushr 8)))).let {
            if (it.length > 4) {
                it.subSequence(it.length - 4, it.length).toString()
            } else if (it.length < 4) {
                "0000".subSequence(0, 4 - it.length).toString() + it
            } else {
                it
            }
        }
    }

    /**
     * @param chr 十六进制字符
     * @return 十进制字符
     */
    fun charToDecimal(chr: Char): Int {
        // There is no validation: any character outside A-F and a-f is treated as a digit by
        // subtracting '0'.
        return if (chr.code >= 0x41 && chr.code <= 0x46) { //A~F
            chr.code + 10 - 0x41
        } else if (chr.code >= 0x61 && chr.code <= 0x66) { //a~f
            chr.code + 10 - 0x61
        } else { //0~9
            chr.code - 0x30
        }
    }
    /**
     * Most significant byte first; for example, 0x01020304 gives bytes 01 02 03 04.
     */
    fun toByteArray(value: Int): ByteArray {
        val bytes = ByteArray(4)
        bytes[3] = (value and 0xFF).toByte()
        bytes[2] = ((value shr 8) and 0xFF).toByte()
        bytes[1] = ((value shr 16) and 0xFF).toByte()
        bytes[0] = ((value shr 24) and 0xFF).toByte()
        return bytes
    }

    fun toByteArray(value: Short): ByteArray {

        val bytes = ByteArray(2)
        bytes[1] = (value.toInt() and 0xFF).toByte()
        bytes[0] = ((value.toInt() shr 8) and 0xFF).toByte()
        return bytes
    }



}
