package com.evlevex.client.util.qiniu.model.tu_filter;

import java.util.List;

/**
 * One group of filters of the filter configuration.
 */
public class TuFilterData {

    /**
     * May be null, since nothing in this class sets it. The getter returns the list itself, not a
     * copy.
     */
    private List<TuFilterDataItem> filters;

    public List<TuFilterDataItem> getFilters() {
        return filters;
    }
}
