/*
 * Builds raw printer command byte arrays, one static method per command. Every method allocates
 * and returns a new array, and the class has no fields, so calls share no state and can be
 * combined in any order by the caller. For most methods the hex suffix of the name matches the
 * leading bytes; for example, PrinterInit_1B40 returns 27, 64, which are 0x1B, 0x40. Most int
 * parameters are written either as a single byte, keeping only the low eight bits, or as a low
 * byte followed by a high byte. The barcode and QR methods encode their string as GBK and place a
 * length field before the data.
 */
package com.ralvefen.chemical.serial.port.scan;

import java.io.UnsupportedEncodingException;

/**
 * 页模式命令
 */
public class PageModeCommand {
    /*
     * 打印机初始化指令
     */
    public static byte[] PrinterInit_1B40() {
        byte[] cmd = null;
        cmd = new byte[]{27, 64};
        return cmd;
    }

    public static byte[] SetChineseMode_1C26() {
        byte[] cmd = null;
        cmd = new byte[]{28, 38};
        return cmd;
    }

    public static byte[] SetAsciiMode_1C2E() {
        byte[] cmd = null;
        cmd = new byte[]{28, 46};
        return cmd;
    }

    public static byte[] SetRowSpacing_1B32() {
        byte[] cmd = null;
        cmd = new byte[]{27, 50};
        return cmd;
    }

    public static byte[] SetLeftSpacing_1D4C(int spacing) {
        byte[] cmd = null;
        // The argument is sent low byte first. Spacing 300 gives 300 % 256 = 44 and 300 / 256 = 1,
        // so the array is 29, 76, 44, 1. For values above 65535, the cast keeps only the low eight
        // bits of the high part.
        cmd = new byte[]{29, 76, (byte) (spacing % 256), (byte) (spacing / 256)};
        return cmd;
    }

    public static byte[] SetPrintAreaWidth_1D57(int width) {
        byte[] cmd = null;
        // Uses the same low-then-high split as SetLeftSpacing_1D4C, applied to width.
        cmd = new byte[]{29, 87, (byte) (width % 256), (byte) (width / 256)};
        return cmd;
    }

    /**
     * The layout is 29, 107, x, a one-byte length, then the GBK bytes of y. A 12-character ASCII
     * string takes one GBK byte per character, so it yields a 16-byte array with 12 at index 3.
     */
    public static byte[] PrintBarCode_1D6B(int x, String y) {
        byte[] data = null;
        byte[] command;
        try {
            data = y.getBytes("GBK");
        } catch (UnsupportedEncodingException e) {
            // If GBK is unavailable, the trace is printed and data stays null, which selects the
            // fallback branch below.
            e.printStackTrace();
        }
        if (data != null) {

            command = new byte[4 + data.length];

            command[0] = (byte) 29;
            command[1] = (byte) 107;
            command[2] = (byte) x;
            command[3] = (byte) data.length;
            int i = 4;
            for (byte b : data) {
                command[i] = b;
                i++;
            }

        } else {
            // The fallback returns two bytes of 10 instead of a barcode command, so the caller
            // still receives a non-null array.
            command = new byte[]{10, 10};
        }
        return command;
    }

    /**
     * The layout is 31, 28, value1, value2, a two-byte length sent low byte first, then the data.
     * A 300-byte payload gives length bytes 44 and 1 and a 306-byte array.
     */
    public static byte[] PrintQrCode_1F1C(int value1, int value2, String QrCode) {
        byte[] data = null;
        byte[] command;
        try {
            data = QrCode.getBytes("GBK");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (data != null) {

            command = new byte[6 + data.length];

            command[0] = (byte) 31;
            command[1] = (byte) 28;
            command[2] = (byte) value1;
            command[3] = (byte) value2;
            command[4] = (byte) (data.length % 256);
            command[5] = (byte) (data.length / 256);
            int i = 6;
            for (byte b : data) {
                command[i] = b;
                i++;
            }

        } else {
            command = new byte[]{10, 10};
        }
        return command;
    }

    /**
     * Works like PrintQrCode_1F1C, but three parameter bytes precede the length, so the length
     * sits at indexes 5 and 6 and the data starts at index 7.
     */
    public static byte[] PrintQrCode_1B5A(int value1, int value2, int value3, String QrCode) {
        byte[] data = null;
        byte[] command;
        try {
            data = QrCode.getBytes("GBK");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (data != null) {

            command = new byte[7 + data.length];

            command[0] = (byte) 27;
            command[1] = (byte) 90;
            command[2] = (byte) value1;
            command[3] = (byte) value2;
            command[4] = (byte) value3;
            command[5] = (byte) (data.length % 256);
            command[6] = (byte) (data.length / 256);
            int i = 7;
            for (byte b : data) {
                command[i] = b;
                i++;
            }

        } else {
            command = new byte[]{10, 10};
        }
        return command;
    }

    public static byte[] SetFontDoubleWH_1B0E() {
        byte[] cmd = null;
        cmd = new byte[]{27, 14};
        return cmd;
    }

    public static byte[] CancelFontDoubleWH_1B14() {
        byte[] cmd = null;
        cmd = new byte[]{27, 20};
        return cmd;
    }

    public static byte[] SetAbsolutePrintPosX_1B24(int x) {
        byte[] cmd = null;
        // x is split into low and high bytes. For example, 500 becomes 244, 1.
        cmd = new byte[]{27, 36, (byte) (x % 256), (byte) (x / 256)};

        return cmd;
    }

    /**
     * Joins the 1B24 X-position command and the 1D24 Y-position command into one 8-byte array.
     * Each coordinate has its own low/high pair.
     */
    public static byte[] SetAbsolutePrintPos_1B24_1D24(int x, int y) {
        byte[] cmd = null;
        cmd = new byte[8];
        cmd[0] = (byte) 27;
        cmd[1] = (byte) 36;
        cmd[2] = (byte) (x % 256);
        cmd[3] = (byte) (x / 256);

        cmd[4] = (byte) 29;
        cmd[5] = (byte) 36;
        cmd[6] = (byte) (y % 256);
        cmd[7] = (byte) (y / 256);
        return cmd;
    }

    public static byte[] SetRelativePrintPosX_1B5C(int x) {
        byte[] cmd = null;
        cmd = new byte[]{27, 92, (byte) (x % 256), (byte) (x / 256)};

        return cmd;
    }

    public static byte[] SelectPageMode_1B4C() {
        byte[] cmd = null;
        cmd = new byte[]{27, 76};

        return cmd;
    }

    public static byte[] PrintPageModeData_1B0C() {
        byte[] cmd = null;
        cmd = new byte[]{27, 12};
        return cmd;
    }

    /**
     * After the two header bytes come four coordinates in the order x, y, xl, yl, each sent low
     * byte then high byte, for 10 bytes in all.
     */
    public static byte[] SetPageModePrintArea_1B57(int x, int y, int xl, int yl) {
        byte[] cmd = null;
        cmd = new byte[10];

        cmd[0] = (byte) 27;
        cmd[1] = (byte) 87;
        cmd[2] = (byte) (x % 256);
        cmd[3] = (byte) (x / 256);

        cmd[4] = (byte) (y % 256);
        cmd[5] = (byte) (y / 256);
        cmd[6] = (byte) (xl % 256);
        cmd[7] = (byte) (xl / 256);

        cmd[8] = (byte) (yl % 256);
        cmd[9] = (byte) (yl / 256);

        return cmd;
    }

    /**
     * Uses the same 10-byte coordinate layout as SetPageModePrintArea_1B57, with 109 as the second
     * byte.
     */
    public static byte[] DrawRect_1B6D(int x, int y, int xl, int yl) {
        byte[] cmd = null;
        cmd = new byte[10];

        cmd[0] = (byte) 27;
        cmd[1] = (byte) 109;
        cmd[2] = (byte) (x % 256);
        cmd[3] = (byte) (x / 256);

        cmd[4] = (byte) (y % 256);
        cmd[5] = (byte) (y / 256);
        cmd[6] = (byte) (xl % 256);
        cmd[7] = (byte) (xl / 256);
        cmd[8] = (byte) (yl % 256);
        cmd[9] = (byte) (yl / 256);
        return cmd;
    }

    /**
     * Three two-byte values, x, y and d, follow the header, each sent low byte first, for 8 bytes.
     */
    public static byte[] DrawCircle_1B6F(int x, int y, int d) {
        byte[] cmd = null;
        cmd = new byte[8];

        cmd[0] = (byte) 27;
        cmd[1] = (byte) 111;
        cmd[2] = (byte) (x % 256);
        cmd[3] = (byte) (x / 256);

        cmd[4] = (byte) (y % 256);
        cmd[5] = (byte) (y / 256);
        cmd[6] = (byte) (d % 256);
        cmd[7] = (byte) (d / 256);

        return cmd;
    }

    public static byte[] SelectNormalMode_1B53() {
        byte[] cmd = null;
        cmd = new byte[]{27, 83};
        return cmd;
    }

    /**
     * 27 108 value x1L x1H,y1L y1H x2L x2H y2L y2H
     */
    public static byte[] DrawLine_1B6C(int value, int x, int y, int xl, int yl) {
        byte[] cmd = null;
        cmd = new byte[11];

        cmd[0] = (byte) 27;
        cmd[1] = (byte) 108;

        // value is a single byte placed before the coordinates, so only its low eight bits are
        // kept.
        cmd[2] = (byte) value;

        cmd[3] = (byte) (x % 256);
        cmd[4] = (byte) (x / 256);

        cmd[5] = (byte) (y % 256);
        cmd[6] = (byte) (y / 256);
        cmd[7] = (byte) (xl % 256);
        cmd[8] = (byte) (xl / 256);

        cmd[9] = (byte) (yl % 256);
        cmd[10] = (byte) (yl / 256);
        return cmd;
    }

    public static byte[] PaperMark_1D0C() {
        byte[] cmd = null;
        cmd = new byte[]{29, 12};
        return cmd;
    }

    public static byte[] SetAbsolutePrintPosY_1D24(int y) {
        byte[] cmd = null;
        // Example: y = 256 gives 0, 1 after the header bytes 29, 36.
        cmd = new byte[]{29, 36, (byte) (y % 256), (byte) (y / 256)};

        return cmd;
    }

    public static byte[] PaperFallBackBeforePrinting_1E47(int distance) {
        byte[] cmd = null;
        cmd = new byte[]{30, 71, (byte) (distance % 256), (byte) (distance / 256)};

        return cmd;
    }

    /**
     * Uses the same 11-byte layout as DrawLine_1B6C: a one-byte value followed by four low/high
     * coordinate pairs, with header 30, 112.
     */
    public static byte[] DrawRect_1E70(int value, int x, int y, int xl, int yl) {
        byte[] cmd = null;
        cmd = new byte[11];

        cmd[0] = (byte) 30;
        cmd[1] = (byte) 112;
        cmd[2] = (byte) value;

        cmd[3] = (byte) (x % 256);
        cmd[4] = (byte) (x / 256);

        cmd[5] = (byte) (y % 256);
        cmd[6] = (byte) (y / 256);
        cmd[7] = (byte) (xl % 256);
        cmd[8] = (byte) (xl / 256);
        cmd[9] = (byte) (yl % 256);
        cmd[10] = (byte) (yl / 256);
        return cmd;
    }

    public static byte[] PaperStudy_1D6A02() {
        byte[] cmd = null;
        // A fixed four-byte command with no parameters. Its last two bytes, 2 and 0, are constant.
        cmd = new byte[]{29, 106, 02, 00};
        return cmd;
    }

    public static byte[] PrintSelfPage_1E42() {
        byte[] cmd = null;
        cmd = new byte[]{30, 66};
        return cmd;
    }

    public static byte[] SetRelativePrintPosY_1D5C(int y) {
        byte[] cmd = null;
        cmd = new byte[]{29, 92, (byte) (y % 256), (byte) (y / 256)};

        return cmd;
    }

    public static byte[] DeleteBuffer_18() {
        byte[] cmd = new byte[]{24};
        return cmd;
    }

    public static byte[] OpenCashDrawer_1014(int value1, int value2, int value3) {
        // Each of the three arguments is cut to one byte. No range check is made.
        byte[] cmd = new byte[]{16, 20, (byte) value1, (byte) value2, (byte) value3};
        return cmd;
    }

    public static byte[] OpenCashDrawer_1B70(int value1, int value2, int value3) {
        byte[] cmd = new byte[]{27, 112, (byte) value1, (byte) value2, (byte) value3};
        return cmd;
    }

    public static byte[] PrintAndFeedLine_0A() {
        byte[] cmd = new byte[]{10};
        return cmd;
    }

    public static byte[] PrintAndFeedLine_1B64(int lines) {
        // lines is cast to one byte, so 300 lines would be sent as 300 - 256 = 44.
        byte[] cmd = new byte[]{27, 100, (byte) lines};
        return cmd;
    }

    public static byte[] PrintAndFeedPaper_0C() {
        byte[] cmd = new byte[]{12};
        return cmd;
    }

    public static byte[] PrintAndFeedPaper_1B4A(int value) {
        byte[] cmd = new byte[]{27, 74, (byte) value};
        return cmd;
    }

    public static byte[] PrintNvLogo_1C70(int value1, int value2) {
        byte[] cmd = new byte[]{28, 112, (byte) value1, (byte) value2};
        return cmd;
    }

    public static byte[] PrintNvLogo_1D2F(int value) {
        byte[] cmd = new byte[]{29, 47, (byte) value};
        return cmd;
    }

    public static byte[] QueryState_1004(int value) {
        byte[] cmd = new byte[]{16, 4, (byte) value};
        return cmd;
    }

    public static byte[] SelectChineseCharDoubleWH_1C57(int value) {
        byte[] cmd = new byte[]{28, 87, (byte) value};
        return cmd;
    }

    public static byte[] SelectCodePage_1B74(int page) {
        byte[] cmd = new byte[]{27, 116, (byte) page};
        return cmd;
    }

    public static byte[] SelectPaperType_1B6330(int type) {
        // The third byte, 48, is fixed, and type is appended as the fourth byte.
        byte[] cmd = new byte[]{27, 99, 48, (byte) type};
        return cmd;
    }

    public static byte[] SelectPrintDirection_1B54(int i) {
        byte[] cmd = new byte[3];
        cmd[0] = 27;
        cmd[1] = 84;

        cmd[2] = (byte) i;

        return cmd;
    }

    public static byte[] SelectPrintMode_1B21(byte i) {
        byte[] cmd = null;
        // The parameter is already a byte and is copied as is, so the caller supplies the final
        // value.
        cmd = new byte[]{27, 33, i};
        return cmd;
    }

    public static byte[] SetAsciiCharWidthScale_1B55(int scale) {
        byte[] cmd = null;
        cmd = new byte[]{27, 85, (byte) scale};
        return cmd;
    }

    public static byte[] SetBarCodeHriPos_1d66(int i) {
        byte[] cmd = null;
        cmd = new byte[]{29, 102, (byte) i};
        return cmd;
    }

    public static byte[] SetBarCodeLeftMargin_1d78(int i) {
        byte[] cmd = null;
        cmd = new byte[]{29, 120, (byte) i};
        return cmd;
    }

    public static byte[] SetBarcodeHeight_1D68(int i) {
        byte[] cmd = null;
        cmd = new byte[]{29, 104, (byte) i};
        return cmd;
    }

    public static byte[] SetBarcodeHriPos_1D48(int i) {
        byte[] cmd = null;
        cmd = new byte[]{29, 72, (byte) i};
        return cmd;
    }

    public static byte[] SetBarcodeWidth_1D77(int i) {
        byte[] cmd = null;
        cmd = new byte[]{29, 119, (byte) i};
        return cmd;
    }

    public static byte[] SetBlackOrWhiteMode_1B42(int i) {
        byte[] cmd = null;
        cmd = new byte[]{29, 66, (byte) i};
        return cmd;
    }

    public static byte[] SetCharRightSpacing_1B20(int spacing) {
        byte[] cmd = null;
        cmd = new byte[]{27, 32, (byte) spacing};
        return cmd;
    }

    public static byte[] SetChineseCharGap_1C53(int value1, int value2) {
        byte[] cmd = null;
        // Both arguments are sent as single bytes, value1 first.
        cmd = new byte[]{28, 83, (byte) value1, (byte) value2};
        return cmd;
    }

    public static byte[] SetChineseCharMode_1C21(byte i) {
        byte[] cmd = null;
        cmd = new byte[]{28, 33, i};
        return cmd;
    }

    public static byte[] SetCutter_1D56(int i) {
        byte[] cmd = null;
        cmd = new byte[]{29, 86, (byte) i};
        return cmd;
    }

    public static byte[] SetCutter_1D56(int i, int value) {
        byte[] cmd = null;
        // This overload appends a fourth byte, value, after the mode byte i.
        cmd = new byte[]{29, 86, (byte) i, (byte) value};
        return cmd;
    }

    public static byte[] SetDefaultPaper_1F16(int i) {
        byte[] cmd = null;
        cmd = new byte[]{31, 22, (byte) i};
        return cmd;
    }

    public static byte[] SetDoublePrint_1B47(int value) {
        byte[] cmd = null;
        cmd = new byte[]{27, 71, (byte) value};
        return cmd;
    }

    public static byte[] SetFontBold_1B45(int value) {
        byte[] cmd = null;
        cmd = new byte[]{27, 69, (byte) value};
        return cmd;
    }

    public static byte[] SetFontScale_1D21(int upper, int lower) {
        byte[] cmd = null;
        cmd = new byte[3];
        cmd[0] = 29;
        cmd[1] = 33;

        // Each scale must be 0..7, otherwise 0 is used; upper goes to the high nibble
        int density = 0;
        if (upper > 7 || upper < 0) {
            upper = 0;
        }
        if (lower > 7 || lower < 0) {
            lower = 0;
        }
        // Example: upper 2 and lower 1 give (2 << 4) | 1 = 33. With upper 9, upper is reset to 0
        // and the result is just the lower value.
        density = (upper << 4) | (lower);
        cmd[2] = (byte) density;

        return cmd;
    }

    public static byte[] SetFontType_1B4D(byte type) {
        byte[] cmd = null;
        cmd = new byte[]{27, 77, type};
        return cmd;
    }

    public static byte[] SetLineSize_1B6E(int size) {
        byte[] cmd = null;
        cmd = new byte[]{27, 110, (byte) size};
        return cmd;
    }

    public static byte[] SetOrderTip_1B43(int value1, int value2, int value3) {
        byte[] cmd = null;
        cmd = new byte[]{27, 67, (byte) value1, (byte) value2, (byte) value3};
        return cmd;
    }

    public static byte[] SetPrintLevel_1B4E04(int level) {
        byte[] cmd = null;
        // The third byte, 4, is fixed, so level always lands at index 3.
        cmd = new byte[]{27, 78, 04, (byte) level};
        return cmd;
    }

    public static byte[] SetPrintTimes_1F5538(int times) {
        byte[] cmd = null;
        // The third byte, 56, is fixed, and times follows as one byte.
        cmd = new byte[]{31, 85, 56, (byte) times};
        return cmd;
    }

    public static byte[] SetPrinterFeedLine_1E52(int value1, int value2) {
        byte[] cmd = null;
        cmd = new byte[]{30, 82, (byte) value1, (byte) value2};
        return cmd;
    }

    public static byte[] SetRotate90_1B56(int value) {
        byte[] cmd = null;
        cmd = new byte[]{27, 86, (byte) value};
        return cmd;
    }

    public static byte[] SetRowSpacing_1B33(int spacing) {
        byte[] cmd = null;
        cmd = new byte[]{27, 51, (byte) spacing};
        return cmd;
    }

    public static byte[] SetSpeed_1F5520(int speed) {
        byte[] cmd = null;
        // The third byte, 32, is fixed, and speed follows as one byte.
        cmd = new byte[]{31, 85, 32, (byte) speed};
        return cmd;
    }

    /**
     * align is a byte and goes into the array unchanged after 27, 97.
     */
    public static byte[] SetTextAlign_1B61(byte align) {
        byte[] cmd = null;
        cmd = new byte[]{27, 97, align};
        return cmd;
    }

    public static byte[] SetUnderLine_1B2D(byte value) {
        byte[] cmd = null;
        cmd = new byte[]{27, 45, value};
        return cmd;
    }

    public static byte[] SetUnderLine_1C2D(int value) {
        byte[] cmd = null;
        cmd = new byte[]{28, 45, (byte) value};
        return cmd;
    }

    public static byte[] SetUpsideOrDownMode_1B7B(int value) {
        byte[] cmd = null;
        // value is cast to a single byte after the fixed header 27, 123.
        cmd = new byte[]{27, 123, (byte) value};
        return cmd;
    }
}
