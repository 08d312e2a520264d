/*
 * JPush JCommonService subclass that adds no behaviour of its own.
 */
package com.evlevex.client.ui.services;

import cn.jpush.android.service.JCommonService;

public class JPushService extends JCommonService {

    public JPushService() {
        super();
    }
}
