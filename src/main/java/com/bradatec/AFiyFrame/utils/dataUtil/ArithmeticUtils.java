/*
 * Does decimal multiply, divide, subtract and add-to-int through BigDecimal, rounding HALF_UP to
 * `scale` decimal places. Every input first goes through bd. Strings are trimmed, and a null or
 * blank string counts as zero. Doubles and floats are read through Double.toString, so the decimal
 * shown is used rather than the raw binary value. Results come back as a plain String with no
 * exponent, or as a double, float or int.
 */
package com.bradatec.AFiyFrame.utils.dataUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 精确的加减乘除（BigDecimal），scale 为保留的小数位数（四舍五入）
 */
public class ArithmeticUtils {

    private static BigDecimal bd(String v) {
        // A blank string becomes zero, so mul("", "5", 2) gives "0.00" and does not throw. Any
        // other non-numeric text still throws NumberFormatException.
        return new BigDecimal(v == null || v.trim().length() == 0 ? "0" : v.trim());
    }

    private static BigDecimal bd(double v) {
        // Double.toString keeps 0.1 as exactly 0.1. new BigDecimal(0.1) would keep the long binary
        // expansion instead.
        return new BigDecimal(Double.toString(v));
    }

    private static BigDecimal round(BigDecimal v, int scale) {
        // A negative scale is clamped to 0. For example, 2.345 at scale 2 gives 2.35, and 2.5 at
        // scale 0 gives 3.
        return v.setScale(Math.max(scale, 0), RoundingMode.HALF_UP);
    }

    /* ------------------------------ 乘 ------------------------------ */
    public static String mul(String v1, String v2, int scale) {
        return round(bd(v1).multiply(bd(v2)), scale).toPlainString();
    }

    public static double mul(double v1, double v2, int scale) {
        return round(bd(v1).multiply(bd(v2)), scale).doubleValue();
    }

    public static float mul(float v1, float v2, int scale) {
        return round(bd(v1).multiply(bd(v2)), scale).floatValue();
    }

    /* ------------------------------ 除 ------------------------------ */
    public static double div(double v1, double v2, int scale) {
        // The scale and rounding mode are passed to divide itself, so a quotient that never
        // terminates does not throw. 1 / 3 at scale 2 gives 0.33. A zero divisor still throws
        // ArithmeticException.
        return bd(v1).divide(bd(v2), Math.max(scale, 0), RoundingMode.HALF_UP).doubleValue();
    }

    public static String div(String v1, String v2, int scale) {
        return bd(v1).divide(bd(v2), Math.max(scale, 0), RoundingMode.HALF_UP).toPlainString();
    }

    public static float divToFloat(String v1, String v2, int scale) {
        return bd(v1).divide(bd(v2), Math.max(scale, 0), RoundingMode.HALF_UP).floatValue();
    }

    /* ------------------------------ 减 ------------------------------ */
    public static String sub(String v1, String v2, int scale) {
        return round(bd(v1).subtract(bd(v2)), scale).toPlainString();
    }

    public static double sub(double v1, double v2, int scale) {
        return round(bd(v1).subtract(bd(v2)), scale).doubleValue();
    }

    public static float sub(float v1, float v2, int scale) {
        return round(bd(v1).subtract(bd(v2)), scale).floatValue();
    }

    public static int subToInt(float v1, float v2, int scale) {
        // intValue drops any fraction that is left after rounding. 5.7 - 1.2 = 4.5 gives 4 at
        // scale 1, but gives 5 at scale 0, where HALF_UP has already rounded it.
        return round(bd(v1).subtract(bd(v2)), scale).intValue();
    }

    /* ------------------------------ 加 ------------------------------ */
    public static int addToInt(float v1, float v2, int scale) {
        return round(bd(v1).add(bd(v2)), scale).intValue();
    }
}
