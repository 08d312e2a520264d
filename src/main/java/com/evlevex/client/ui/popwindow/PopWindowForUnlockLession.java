package com.evlevex.client.ui.popwindow;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.evlevex.client.R;
import com.evlevex.client.model.teacher.Entity_Chapter;

/**
 * 分享解锁课程：a locked chapter is unlocked by sharing it (the share result carries the tag, the
 * chapter id) or through the right button (membership or buying), which goes to the
 * OnUnlockListener with the chapter.
 */
public class PopWindowForUnlockLession extends PopWindowForShareOld {

    protected Entity_Chapter entity_chapter;
    protected OnUnlockListener onUnlockListener;

    public PopWindowForUnlockLession(Activity activity) {
        super(activity, R.layout.popwindow_unlock_lession);
        popupView.findViewById(R.id.tv_UnlockRightBtn).setOnClickListener(this);
    }

    public void setEntity_chapter(Entity_Chapter entity_chapter) {
        this.entity_chapter = entity_chapter;
    }

    public void setTitle(String title, String rightBtnText) {
        ((TextView) popupView.findViewById(R.id.tv_UnlockTitle)).setText(title);
        ((TextView) popupView.findViewById(R.id.tv_UnlockRightBtn)).setText(rightBtnText);
    }

    public void setOnUnlockListener(OnUnlockListener onUnlockListener) {
        this.onUnlockListener = onUnlockListener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_UnlockRightBtn) {
            // The pop-up closes even when no listener is set.
            dismiss();
            if (onUnlockListener != null) {
                // The chapter goes out as set by setEntity_chapter, so it is null if that was
                // never called.
                onUnlockListener.onUnlockRightBtn(entity_chapter);
            }
        } else {
            // Every other click, the share targets included, is handled by the share pop-up.
            super.onClick(v);
        }
    }
}
