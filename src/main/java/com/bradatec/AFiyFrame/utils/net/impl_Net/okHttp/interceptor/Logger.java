/*
 * Sink for interceptor log lines; DEFAULT passes type as the level to OkHttp's Platform and
 * ignores tag.
 */
package com.bradatec.AFiyFrame.utils.net.impl_Net.okHttp.interceptor;

import okhttp3.internal.platform.Platform;

public interface Logger {
    void log(int type, String tag, String msg);

    Logger DEFAULT = new Logger() {
        @Override
        public void log(int type, String tag, String msg) {
            Platform.get().log(type, msg, null);
        }
    };
}
