package com.evlevex.client.util.qiniu.model.tu_filter;

import java.util.List;

/**
 * The filter configuration of the beauty SDK (assets TuSDK.bundle/others/lsq_tusdk_configs.json):
 * its filter groups.
 */
public class TuFilterDataList {

    private List<TuFilterData> filterGroups;

    /**
     * May be null, since nothing here sets it. The getter returns the list itself, so a caller's
     * changes show here.
     */
    public List<TuFilterData> getFilterGroups() {
        return filterGroups;
    }
}
