/*
 * Holds packed ARGB color ints for failed, successful and unknown recognition results.
 */
package com.ralvefen.chemical.arcsoft.util.face;

public class RecognizeColor {

    /**
     * 失败
     */
    public static final int COLOR_FAILED = 0xffff0000;
    /**
     * 成功
     */
    public static final int COLOR_SUCCESS = 0xff00ff00;
    /**
     * 未知
     */
    public static final int COLOR_UNKNOWN = 0xffffff00;

}
