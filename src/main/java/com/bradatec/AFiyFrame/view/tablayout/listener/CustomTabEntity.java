package com.bradatec.AFiyFrame.view.tablayout.listener;

/**
 * One tab of CommonTabLayout.
 */
public interface CustomTabEntity {

    /**
     * Text shown as this tab's title.
     */
    String getTabTitle();
}
