// Stand-in for the TuSDK beauty-filter renderer (not served; a renderer, not rebuilt): the filter in use, by its code.
package org.lasque.tusdk.core.seles.tusdk;

public class FilterWrap {
    private final String code;

    public FilterWrap(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
