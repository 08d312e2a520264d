package com.bradatec.AFiyFrame.utils.net.impl_Net.okHttp.interceptor;

/**
 * Describes the level of logging that should be used by the logging interceptor.
 */
public enum Level {
    /**
     * NONE is listed first; INetUtilByOkHttp builds its interceptor with BASIC.
     */
    NONE,
    BASIC,
    HEADERS,
    BODY
}
