/*
 * Static helper that writes interceptor log lines to java.util.logging, optionally with an
 * alternating tag prefix.
 */
package com.bradatec.AFiyFrame.utils.net.impl_Net.okHttp.interceptor;

class I {
    private static String[] prefix = new String[]{". ", " ."};
    private static int index = 0;

    /**
     * Throws so the class is used only through its static methods.
     */
    protected I() {
        throw new UnsupportedOperationException();
    }

    static void log(int type, String tag, String msg, boolean tagPrefix) {
        tag = getFinalTag(tag, tagPrefix);
        java.util.logging.Logger julLogger = java.util.logging.Logger.getLogger(tagPrefix ? tag : tag);
        // Type 4 logs at INFO, and every other type logs at WARNING.
        if (type != 4) {
            julLogger.log(java.util.logging.Level.WARNING, msg);
        } else {
            julLogger.log(java.util.logging.Level.INFO, msg);
        }

    }

    // Alternates a prefix so consecutive log lines get distinct tags
    private static String getFinalTag(String tag, boolean tagPrefix) {
        if (tagPrefix) {
            // index flips 0→1→0: the first prefixed tag gets " .", the next ". "; the counter is
            // static and shared by all callers.
            index ^= 1;
            tag = prefix[index] + tag;
        }

        return tag;
    }
}
