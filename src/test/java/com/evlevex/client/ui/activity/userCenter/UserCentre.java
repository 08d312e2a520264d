package com.evlevex.client.ui.activity.userCenter;

import static com.evlevex.client.Start.shown;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;
import android.view.View;

import com.evlevex.client.R;
import com.evlevex.client.Start;
import com.evlevex.client.ui.activity.home.Activity_Home;
import com.evlevex.client.ui.activity.home.Activity_MySelectTag;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The user centre's tests' way in: the app from its launcher, past the agreement, logged in, on the "我的" tab. */
public final class UserCentre {

    /** The app of the running test. */
    static Start app;

    private UserCentre() {
    }

    /** Launches the app, accepts the agreement, logs in as the user and taps the "我的" tab; waits for its summary. */
    public static Start mine(String mobile) {
        // Kept in the static field so screen() and tapMine() work on this run's app; each call
        // replaces it.
        app = new Start().launch();
        app.agree();
        app.login(mobile, "123456");
        // Either screen can come first: home, or the tag page for a user with no tags yet.
        app.until(() -> app.top() instanceof Activity_Home || app.top() instanceof Activity_MySelectTag, 10_000);
        // a user who chose no tags yet skips the tag page (its toolbar's right button); the app may open it twice
        for (int i = 0; i < 3 && app.until(() -> app.top() instanceof Activity_MySelectTag, 1_000); i++) {
            ((Activity_MySelectTag) app.top()).onRightEvent(null, null);
            app.until(() -> app.top() instanceof Activity_Home, 2_000);
        }
        app.top().findViewById(R.id.fl_person).performClick();
        // Waits until the user name is filled in, so the summary has loaded and not just the
        // layout.
        app.until(() -> shown(R.id.tv_UserName) != null && ((android.widget.TextView) shown(R.id.tv_UserName)).length() > 0, 10_000);
        return app;
    }

    /** Storage allowed, and mounted as a phone's is (Robolectric's reports it removed, and a save stops there). */
    public static void storageAllowed() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** The windows of the top screen: the newest activity's and the pop-ups and dialogs over it. */
    static List<View> screen() {
        List<View> windows = Start.windows();
        // If the activity's decor view is not among the windows, indexOf gives -1 and Math.max
        // keeps every window.
        int top = windows.indexOf(app.top().getWindow().getDecorView());
        // Later windows lie over earlier ones, so this keeps the activity and whatever is over it.
        return windows.subList(Math.max(0, top), windows.size());
    }

    /** Taps the shown view with this id. */
    public static void tap(int id) {
        View v = shown(id);
        if (v == null) {
            // The id is named in the message; this needs at least one window to read resources
            // from.
            throw new AssertionError("not shown: " + Start.windows().get(0).getResources().getResourceEntryName(id));
        }
        v.performClick();
    }

    /** The texts the user sees on the top screen and the pop-ups over it. */
    public static List<String> texts(Start app) {
        List<String> out = new ArrayList<>();
        for (View w : screen()) {
            Start.texts(w, out);
        }
        return out;
    }

    /** Taps a view of the "我的" tab (the hidden home tab holds views with the same ids). */
    public static void tapMine(int id) {
        Activity_Home home = null;
        // Keeps the last Activity_Home in the list; with none, home stays null and the next line
        // throws.
        for (int i = 0; i < app.activities.size(); i++) {
            if (app.activities.get(i).get() instanceof Activity_Home) {
                home = (Activity_Home) app.activities.get(i).get();
            }
        }
        home.getFM().findFragmentByTag("个人页").getView().findViewById(id).performClick();
    }

    /** Taps the shown text on the top screen as the user does: the nearest view that answers a tap. */
    public static void tapText(String text) {
        ArrayList<View> found = new ArrayList<>();
        for (View w : screen()) {
            w.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        }
        // findViewsWithText matches a part of the text, ignoring case, so only exact matches
        // count. Keeping the last one takes the view from the topmost window.
        View v = found.stream().filter(View::isShown).filter(f -> ((android.widget.TextView) f).getText().toString().equals(text))
                .reduce((a, b) -> b).orElseThrow(() -> new AssertionError("no text " + text));
        // Climbs until a view has a click listener; with none, it stops at the root view and
        // clicks that.
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** The text of the latest toast. */
    public static String toast() {
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /** Waits until the top screen shows all these texts. */
    public static boolean sees(Start app, String... texts) {
        // containsAll wants each text whole, as one view shows it.
        return app.until(() -> texts(app).containsAll(List.of(texts)), 10_000);
    }
}
