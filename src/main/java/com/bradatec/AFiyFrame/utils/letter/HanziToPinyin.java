/*
 * Splits text into Token objects. Consecutive ASCII letters and digits build up into one LATIN
 * token. Whitespace ends such a run and produces nothing. Every other character becomes its own
 * PINYIN or UNKNOWN token. The singleton constructor creates the ICU transliterator once, and
 * toPinyin reuses it for each Han character. If the transliterator is absent, get still works but
 * produces no PINYIN tokens. onDestory clears the transliterator and the instance.
 */
package com.bradatec.AFiyFrame.utils.letter;

import android.icu.text.Transliterator;
import android.os.Build;

import java.util.ArrayList;

/**
 * 汉字转拼音（单例）：把字符串切分成 Token，连续的拉丁字符为一个 LATIN，
 * 每个汉字为一个 PINYIN（target 为不带声调的大写拼音），其他字符为 UNKNOWN（target 同 source）。
 * 转换用系统 ICU 的 Han-Latin（Android 10 起）；更早的系统上汉字按 UNKNOWN 处理。
 */
public class HanziToPinyin {

    public static class Token {
        public static final int LATIN = 1;
        public static final int PINYIN = 2;
        public static final int UNKNOWN = 3;

        /**
         * One of LATIN, PINYIN or UNKNOWN.
         */
        public int type;
        /** 原文 */
        public String source;
        /** 拼音（LATIN / UNKNOWN 时同原文） */
        public String target;

        public Token(int type, String source, String target) {
            this.type = type;
            this.source = source;
            this.target = target;
        }
    }

    protected static HanziToPinyin Instance;

    /**
     * Declared as Object and cast in toPinyin. It stays null below API 29, or if the
     * transliterator ID cannot be created, and then no character becomes PINYIN.
     */
    private Object transliterator;

    protected HanziToPinyin() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                // The chain runs Han-Latin with its Names variant, then Latin-Ascii, which strips
                // the tone marks, then Any-Upper. For example, 中 becomes "ZHONG".
                transliterator = Transliterator.getInstance("Han-Latin/Names; Latin-Ascii; Any-Upper");
            } catch (Exception ignored) {
            }
        }
    }

    public static HanziToPinyin getInstance() {
        if (Instance == null)
            createObj();
        return Instance;
    }

    protected static synchronized void createObj() {
        if (Instance == null)
            Instance = new HanziToPinyin();
    }

    public ArrayList<Token> get(String input) {
        ArrayList<Token> tokens = new ArrayList<>();
        if (input == null || input.isEmpty())
            return tokens;
        StringBuilder latin = new StringBuilder();
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            // Only ASCII letters and digits join a LATIN run. Full-width or accented letters take
            // the per-character path below.
            if (c < 128 && Character.isLetterOrDigit(c)) {
                latin.append(c);
                continue;
            }
            // Any other character flushes the pending run first, so the tokens follow the input
            // order. "ab中c" gives LATIN "ab", PINYIN 中, LATIN "c".
            if (latin.length() > 0) {
                tokens.add(new Token(Token.LATIN, latin.toString(), latin.toString()));
                latin.setLength(0);
            }
            // Whitespace separates runs but adds no token, so "a b" gives two LATIN tokens.
            if (Character.isWhitespace(c))
                continue;
            String s = String.valueOf(c);
            String pinyin = toPinyin(c);
            if (pinyin != null)
                tokens.add(new Token(Token.PINYIN, s, pinyin));
            else
                tokens.add(new Token(Token.UNKNOWN, s, s));
        }
        // Flushes a run that reaches the end of the input.
        if (latin.length() > 0)
            tokens.add(new Token(Token.LATIN, latin.toString(), latin.toString()));
        return tokens;
    }

    private String toPinyin(char c) {
        // The script is checked first, so only HAN characters reach ICU. Punctuation, kana and
        // similar characters become UNKNOWN.
        if (transliterator == null || Character.UnicodeScript.of(c) != Character.UnicodeScript.HAN)
            return null;
        String t = ((Transliterator) transliterator).transliterate(String.valueOf(c));
        // An empty result, or one equal to the input, means ICU had no reading. It is reported as
        // null, so get emits UNKNOWN.
        return t == null || t.isEmpty() || t.equals(String.valueOf(c)) ? null : t.trim();
    }

    public void onDestory() {
        transliterator = null;
        Instance = null;
    }
}
