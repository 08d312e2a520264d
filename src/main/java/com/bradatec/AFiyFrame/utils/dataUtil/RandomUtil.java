/*
 * Draws random integers from an inclusive range, and random alphanumeric strings, all from one
 * shared java.util.Random.
 */
package com.bradatec.AFiyFrame.utils.dataUtil;

import java.util.Random;

/**
 * 随机数
 */
public class RandomUtil {

    private static final String NumbersAndLetters = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static final Random random = new Random();

    /**
     * min 到 max 之间（含两端）的随机整数
     */
    public static int getRandom(int min, int max) {
        // Reversed bounds are accepted: getRandom(10, 3) draws from 3 to 10.
        if (max < min) {
            int t = min;
            min = max;
            max = t;
        }
        // The bound of nextInt is exclusive, hence the +1. For (3, 10) this is nextInt(8), which
        // gives 0..7, plus 3.
        return min + random.nextInt(max - min + 1);
    }

    /**
     * 指定长度的数字字母随机串
     */
    public static String getRandomNumbersAndLetters(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // Each character is picked uniformly from 62 symbols. A length of zero or less gives
            // "".
            sb.append(NumbersAndLetters.charAt(random.nextInt(NumbersAndLetters.length())));
        }
        return sb.toString();
    }
}
