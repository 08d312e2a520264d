/*
 * Passes Base64 encoding and decoding straight to android.util.Base64, so the flags and the error
 * behaviour are the platform's own.
 */
package com.bradatec.AFiyFrame.utils.dataUtil;

/**
 * Base64 编解码，flags 与 android.util.Base64 相同（编码与解码须用同一 flags）
 */
public class Base64 {

    public static String encodeToString(byte[] input, int flags) {
        return android.util.Base64.encodeToString(input, flags);
    }

    public static byte[] decode(String str, int flags) {
        return android.util.Base64.decode(str, flags);
    }
}
