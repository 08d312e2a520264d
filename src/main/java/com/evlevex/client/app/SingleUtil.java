package com.evlevex.client.app;

import com.evlevex.client.request.userInfo.he_guang_tong_chen.RequestLigthSchoolShareSucess;

/**
 * Tears down the app's own singletons that the home screen does not release itself.
 */
public class SingleUtil {

    /**
     * Call when the home screen is destroyed; it releases only the share-success request
     * singleton.
     */
    public static void onDestory() {
        RequestLigthSchoolShareSucess.getInstance().onDestory();
    }
}
