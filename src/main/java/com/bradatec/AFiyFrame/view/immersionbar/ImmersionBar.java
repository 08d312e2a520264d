package com.bradatec.AFiyFrame.view.immersionbar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

/**
 * Status bar styling of a page: collect the options with the chained calls, then apply them to
 * the window of the activity (or of the fragment's activity) with init().
 */
public class ImmersionBar {

    private final Activity activity;
    private boolean transparent;
    private boolean darkFont;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public static ImmersionBar with(Fragment fragment) {
        // getActivity() is null while the fragment is not attached; init() then does nothing.
        return new ImmersionBar(fragment.getActivity());
    }

    /**
     * The page draws under a transparent status bar.
     */
    public ImmersionBar transparentStatusBar() {
        transparent = true;
        return this;
    }

    /**
     * Dark status bar icons and text (for light pages), else light ones.
     */
    public ImmersionBar statusBarDarkFont(boolean isDarkFont) {
        darkFont = isDarkFont;
        return this;
    }

    public void init() {
        if (activity == null) return;
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        // Starts from the flags already on the decor view, so flags set elsewhere are kept and
        // only the ones below change.
        int flags = decor.getSystemUiVisibility();
        if (transparent) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            // LAYOUT_FULLSCREEN lets the content extend under the status bar; LAYOUT_STABLE keeps
            // the insets the same whether or not the bars are shown.
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        // The light status bar flag exists from API 23 on; below that the font choice has no
        // effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // False clears the flag, so an earlier dark setting on the same window is undone.
            flags = darkFont ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
