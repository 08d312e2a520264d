/*
 * Computes MD5 digests of bytes, or of strings encoded as UTF-8, and turns a digest into lowercase
 * hex.
 */
package com.bradatec.AFiyFrame.utils.dataUtil;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要
 */
public class MD5Util {

    public static byte[] md5(String str) {
        return md5(str.getBytes(StandardCharsets.UTF_8));
    }

    public static byte[] md5(byte[] bytes) {
        try {
            return MessageDigest.getInstance("MD5").digest(bytes);
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this checked exception is rethrown
            // unchecked instead of being declared.
            throw new IllegalStateException(e);
        }
    }

    /**
     * 摘要转 32 位小写十六进制字符串
     */
    public static String Md5ByteToStr(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // The high nibble is written first and is masked after the shift, so negative bytes do
            // not sign-extend; the byte 0xA3 becomes "a3". Each byte gives two characters, so a
            // 16-byte digest gives 32.
            sb.append(Character.forDigit((b >> 4) & 0xf, 16));
            sb.append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
