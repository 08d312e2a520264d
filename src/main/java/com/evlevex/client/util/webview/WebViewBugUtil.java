package com.evlevex.client.util.webview;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * For full-screen pages with a web view: the window is not resized for the soft keyboard there, so
 * this keeps the page's content as high as the part of the window the keyboard leaves visible.
 */
public class WebViewBugUtil {

    private final View content;
    private int usableHeightPrevious;

    /**
     * Call this after setContentView. Before that the content frame has no child, and nothing is
     * ever resized.
     */
    public static void assistActivity(Activity activity) {
        new WebViewBugUtil(activity);
    }

    private WebViewBugUtil(Activity activity) {
        FrameLayout root = (FrameLayout) activity.findViewById(android.R.id.content);
        content = root.getChildAt(0);
        if (content == null) {
            return;
        }
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                resize();
            }
        });
    }

    private void resize() {
        Rect visible = new Rect();
        content.getWindowVisibleDisplayFrame(visible);
        // Bottom of the visible frame in screen pixels. It rises when the keyboard opens.
        int usableHeight = visible.bottom;
        // Layout passes run often. Only a changed bottom resizes, which also keeps setLayoutParams
        // from relaunching layout forever.
        if (usableHeight == usableHeightPrevious) {
            return;
        }
        int[] location = new int[2];
        content.getLocationOnScreen(location);
        ViewGroup.LayoutParams lp = content.getLayoutParams();
        // This is the height from the view's top to the visible bottom. For example, a bottom of
        // 1200 with the view's top at 80 gives 1120.
        lp.height = usableHeight - location[1];
        content.setLayoutParams(lp);
        usableHeightPrevious = usableHeight;
    }
}
