/*
 * Keeps one title from construction and returns it unchanged, which CommonTabLayout.setTabData
 * reads once per entity.
 */
package com.bradatec.AFiyFrame.view.tablayout;

import com.bradatec.AFiyFrame.view.tablayout.listener.CustomTabEntity;

/**
 * A text-only tab.
 */
public class TabEntity implements CustomTabEntity {

    private final String title;

    public TabEntity(String title) {
        this.title = title;
    }

    @Override
    public String getTabTitle() {
        return title;
    }
}
