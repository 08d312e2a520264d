/*
 * Package-local null-or-empty check for any CharSequence.
 */
package com.bradatec.AFiyFrame.utils.net.impl_Net.okHttp.interceptor;

class TextUtils {
    static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
