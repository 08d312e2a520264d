package com.evlevex.client.util.qiniu.model.tu_filter;

/**
 * One filter of the filter configuration, named like "lsq_filter_SkinNature_1".
 */
public class TuFilterDataItem {

    private static final String PREFIX = "lsq_filter_";

    private String name;

    /**
     * The filter code the filter engine takes: the name without its "lsq_filter_" prefix.
     */
    public String getSplitName() {
        if (name == null) {
            return null;
        }
        // A name without the prefix is returned unchanged. For example, "lsq_filter_SkinNature_1"
        // gives "SkinNature_1" and "SkinNature_1" stays "SkinNature_1".
        return name.startsWith(PREFIX) ? name.substring(PREFIX.length()) : name;
    }
}
