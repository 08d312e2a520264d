package com.evlevex.client.ui.popwindow;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlevex.client.R;
import com.bradatec.AFiyFrame.utils.app.AppUtil;

/**
 * 课程分享：the share pop-up with the course's cover and name above the share buttons.
 */
public class PopWindowForShare extends PopWindowForShareOld {

    public PopWindowForShare(Activity activity) {
        // This layout must hold the share button ids that the parent binds.
        super(activity, R.layout.popwindow_share);
    }

    /**
     * Sets only the header; what gets shared still comes from setShareInfo.
     */
    public void setImageBg(String coverUrl, String title) {
        AppUtil.setImgByUrl((ImageView) popupView.findViewById(R.id.iv_ShareBg), coverUrl);
        ((TextView) popupView.findViewById(R.id.tv_ShareTitle)).setText(title);
    }
}
