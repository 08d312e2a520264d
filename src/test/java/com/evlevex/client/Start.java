/*
 * Stands in for Android's activity manager around the app under Robolectric. It keeps its own task
 * in the activities list, the paused set and the resultTo links, and start pushes a new activity
 * or reuses one. until, which every test polls, advances the main looper, then creates the
 * services and activities Robolectric recorded, tears down finished ones, hands back results and
 * resumes the activity they uncover. Each test makes a new Start after startBackend has set the
 * server address, then goes on with launch, agree or login, which all rely on until. windows,
 * shown and texts read what is on screen through WindowManagerGlobal.
 */
package com.evlevex.client;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.evlevex.client.ui.activity.loginRegisterV2.Activity_InputCode;
import com.evlevex.client.ui.activity.loginRegisterV2.Activity_LoginV2;
import com.evlevex.client.ui.activity.loginRegisterV2.Activity_Login_Page_V2;
import com.evlevex.client.ui.activity.other.Activity_In;

import server.Server;

/**
 * The start: the local backend (stubs/server), then the app as Android starts it, under Robolectric (its host): the
 * manifest's Application and MAIN/LAUNCHER activity, then the activities and services the app starts.
 * {@code mvn -B test -Dtest=Start} (the normal test run leaves it out) lets the app's delays pass, prints the visible
 * texts of the screen it reaches and draws it to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    /** The activities that run, the newest last. */
    public final List<ActivityController<? extends Activity>> activities = new ArrayList<>();

    /** The activities covered by a newer one: paused, and resumed when the ones above them end. */
    private final java.util.Set<ActivityController<? extends Activity>> paused = new java.util.HashSet<>();

    /** The activities started for a result, each with its starter: the one a finished activity's result goes to. */
    private final java.util.Map<Activity, Activity> resultTo = new java.util.HashMap<>();

    /** The intents the app hands to other apps (no component of its own, e.g. the installer, a browser). */
    public final List<Intent> handedOn = new ArrayList<>();

    /**
     * Each test is a new process: the statics the last test's app left go (its user, music service, event
     * subscribers, open screens and request queue, where an undelivered reply holds back later requests to its url,
     * the file provider's roots, in the last test's folders, and the accepted agreement with the album folders it
     * let AFiyFrame.initFile set). Its storage has free space, as a phone's has
     * (Robolectric's reports none, and downloads refuse).
     */
    public Start() {
        ShadowStatFs.registerStats("/", 1 << 20, 1 << 19, 1 << 19); // 2 GB free of 4
        UserComm.userInfo = null;
        UserComm.isNeedUpdataUserHead = true;
        ReflectionHelpers.setStaticField(UserComm.class, "userToken", null);
        com.bradatec.AFiyFrame.comm.app.AFiyFrame.clickLoginAgreement = false;
        com.bradatec.AFiyFrame.comm.net.NetCommInfo.DCIM_PHOTOPath = null;
        com.bradatec.AFiyFrame.comm.net.NetCommInfo.EvleVex_LittleVideo = null;
        com.bradatec.AFiyFrame.comm.net.NetCommInfo.EvleVex_File = null;
        com.cyretro.musicdemo.config.AppCache.setPlayService(null);
        // With the default instance cleared, EventBus.getDefault makes a fresh bus with no
        // subscribers from the last test.
        ReflectionHelpers.setStaticField(org.greenrobot.eventbus.EventBus.class, "defaultInstance", null);
        ReflectionHelpers.setStaticField(com.bradatec.AFiyFrame.utils.app.ActivityManageUtil.class, "Instance", null);
        ReflectionHelpers.setStaticField(com.bradatec.AFiyFrame.utils.diskUtil.SpfUtils.class, "instance", null);
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(androidx.core.content.FileProvider.class, "sCache")).clear();
        Object net = com.bradatec.AFiyFrame.utils.net.impl_Net.volley.INetUtilByVolley.getInstance();
        com.android.volley.RequestQueue queue = ReflectionHelpers.getField(net, "mQueue");
        if (queue != null) {
            // Stopping the queue ends its dispatcher threads, so replies to the last test's
            // requests are not delivered.
            queue.stop();
            ReflectionHelpers.setField(net, "mQueue", null);
        }
    }

    /** The backend's port, the same for every class of a run: the app keeps its address in statics (AppUpInfo). */
    private static int port;

    /** Runs before the Application is created: MyApplication reads the server address from evlevex.server. */
    @BeforeClass
    public static void startBackend() throws IOException {
        // Passes back the port kept from the previous class (0 for the first class of a run) and
        // keeps the port Server.start returns.
        port = Server.start(port);
        // The trailing slash lets paths be appended directly, as with "h5/activity.html".
        System.setProperty("evlevex.server", "http://127.0.0.1:" + port + "/");
    }

    @AfterClass
    public static void stopBackend() {
        // requests still queued would answer into the next test class's app
        ((com.android.volley.RequestQueue) com.bradatec.AFiyFrame.utils.net.impl_Net.volley.INetUtilByVolley
                .getInstance().getNetObj()).cancelAll(request -> true);
        Server.stop();
    }

    /**
     * Opens the app as the launcher does: the manifest's MAIN/LAUNCHER activity in a new task. On a first start it
     * shows the guide, which the user goes through: swipes to its last page and taps its button.
     */
    public Start launch() {
        Application app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage resolves the manifest's MAIN/LAUNCHER activity into an intent
        // for it.
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // The guide is gone through only when its pager has an adapter; setCurrentItem(3) moves to
        // its fourth page before the button is tapped.
        if (top() instanceof Activity_In && ((Activity_In) top()).vp_in.getAdapter() != null) {
            ((Activity_In) top()).vp_in.setCurrentItem(3);
            ((Activity_In) top()).tex_OpenCharity.performClick();
        }
        return this;
    }

    /**
     * Lets the app's time pass in steps of 100 ms, each also passing in real time (the backend's replies, timers),
     * until the condition holds or ms have passed, and does Android's part meanwhile: creates the services the app
     * starts and hands each one's binder to the binds of its intent, starts the activities it starts and ends those
     * that finish (the result of one started for a result goes to its starter).
     */
    public boolean until(BooleanSupplier done, long ms) {
        Application app = RuntimeEnvironment.getApplication();
        // The condition is tested before each step, so one that already holds returns at once. ms
        // = 10_000 allows up to 100 steps, about 10 s of real time.
        for (long t = 0; t < ms && !done.getAsBoolean(); t += 100) {
            // Runs the main-looper tasks that fall due within the next 100 ms of app time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                // The real pause lets the backend and network threads answer; the next idle step
                // then delivers their replies.
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            Intent intent;
            while ((intent = shadowOf(app).getNextStartedService()) != null) {
                // Each started service is created and given one start command (flags 0, start id
                // 1). Its binder is then registered for that intent, so the app's bindService gets
                // it.
                Service service = Robolectric.buildService(load(intent, Service.class), intent).create().startCommand(0, 1).get();
                shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), service.onBind(intent));
            }
            while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
                // Both queues record every start, so taking from the for-result queue here keeps
                // the two in step. A plain start shows a negative request code.
                boolean forResult = shadowOf(app).getNextStartedActivityForResult().requestCode >= 0; // the same start
                // An intent without a component is meant for another app, so it is kept in
                // handedOn instead of being started.
                if (intent.getComponent() == null) {
                    handedOn.add(intent);
                } else {
                    // The starter is taken before start pushes the new activity.
                    Activity starter = activities.isEmpty() ? null : top();
                    start(intent);
                    // When start only hands the intent to a running singleTask activity, nothing
                    // is pushed and the starter stays on top, so no result link is made.
                    if (forResult && top() != starter) {
                        resultTo.put(top(), starter);
                    }
                }
            }
            // The old top is kept to tell afterwards whether it ended.
            ActivityController<? extends Activity> top = activities.isEmpty() ? null : activities.get(activities.size() - 1);
            // Loops over a copy, since finished activities are removed from the list inside the
            // loop.
            for (ActivityController<? extends Activity> a : new ArrayList<>(activities)) {
                if (a.get().isFinishing()) {
                    (paused.remove(a) ? a : a.pause()).stop().destroy();
                    activities.remove(a);
                    Activity starter = resultTo.remove(a.get());
                    if (starter != null && !starter.isFinishing()) {
                        // The starter receives the finished activity's original intent, and with
                        // it the request code, along with the result code and data it set. A
                        // starter that is finishing itself gets nothing.
                        shadowOf(starter).receiveResult(a.get().getIntent(), shadowOf(a.get()).getResultCode(), shadowOf(a.get()).getResultIntent());
                    }
                }
            }
            // The activity now on top comes back only when the old top ended, and only if it was
            // paused; paused.remove also makes sure it resumes once. With A under B, B finishing
            // resumes A.
            if (top != null && !activities.contains(top) && !activities.isEmpty() && paused.remove(activities.get(activities.size() - 1))) {
                activities.get(activities.size() - 1).resume();
            }
        }
        return done.getAsBoolean();
    }

    /** Starts an activity; a singleTask one that runs already gets the intent, and the activities above it end. */
    public void start(Intent intent) {
        try {
            // The launch mode comes from the manifest. A component the package doesn't declare
            // throws NameNotFoundException, which is rethrown below.
            if (RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0)
                    .launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
                for (int i = 0; i < activities.size(); i++) {
                    if (activities.get(i).get().getClass().getName().equals(intent.getComponent().getClassName())) {
                        // The activities above only get finish(); the next step of until takes
                        // them off the list and destroys them.
                        activities.subList(i + 1, activities.size()).forEach(a -> a.get().finish());
                        // The running instance gets onNewIntent, and no new instance is built.
                        activities.get(i).newIntent(intent);
                        return;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // add returns false for an activity that is already paused, so the top is paused only
        // once.
        if (!activities.isEmpty() && paused.add(activities.get(activities.size() - 1))) {
            activities.get(activities.size() - 1).pause();
        }
        // setup takes the new activity through create, start and resume and makes it visible.
        activities.add(Robolectric.buildActivity(load(intent, Activity.class), intent).setup());
    }

    static <T> Class<? extends T> load(Intent intent, Class<T> type) {
        try {
            // A class that is not a subtype of type makes asSubclass throw ClassCastException.
            return Class.forName(intent.getComponent().getClassName()).asSubclass(type);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The activity on top. */
    public Activity top() {
        // Throws on an empty list, so callers that may have no activity check activities.isEmpty
        // first.
        return activities.get(activities.size() - 1).get();
    }

    /**
     * Logs in as the user does: the login page (password login) filled in and its button tapped; waits until the
     * app holds the user.
     */
    public Start login(String mobile, String password) {
        // The login page is opened directly, on top of whatever is running.
        start(new Intent(RuntimeEnvironment.getApplication(), Activity_Login_Page_V2.class));
        Activity_Login_Page_V2 page = (Activity_Login_Page_V2) top();
        page.rb_PwdLogin.setChecked(true);
        page.et_Name.setText(mobile);
        page.et_Pwd.setText(password);
        // performClick toggles the agreement mark, so it is tapped only while unticked.
        if (!page.tv_AgreementSelect.isSelected()) {
            page.tv_AgreementSelect.performClick();
        }
        page.tv_login.performClick();
        if (!until(() -> UserComm.IsOnLine() && page.isFinishing(), 10_000)) { // the user may be left from a test before
            throw new IllegalStateException("no login as " + mobile);
        }
        return this;
    }

    /** From the login entry the app opened (Activity_LoginV2): the agreement ticked, 手机号 login with the code the backend sent. */
    public Start loginByCode(String mobile) {
        // The cast fails unless the login entry is on top, so this must follow a launch that
        // opened it.
        Activity_LoginV2 entry = (Activity_LoginV2) top();
        entry.tv_AgreementSelect.performClick();
        entry.findViewById(R.id.tv_phone).performClick();
        if (!until(() -> top() instanceof Activity_Login_Page_V2, 10_000)) {
            throw new IllegalStateException("no phone login page");
        }
        ((Activity_Login_Page_V2) top()).et_Name.setText(mobile);
        ((Activity_Login_Page_V2) top()).tv_login.performClick();
        if (!until(() -> top() instanceof Activity_InputCode, 10_000)) {
            throw new IllegalStateException("no code page for " + mobile);
        }
        Activity_InputCode input = (Activity_InputCode) top();
        ((EditText) input.phone_CodeEdittext.getChildAt(1)).setText(Server.db().sms.get("86" + mobile));
        input.tv_login.performClick();
        // Returns without waiting; the caller waits for the screen it expects.
        return this;
    }

    /** Accepts the privacy agreement as the user does: waits for its pop-up and taps 同意. */
    public Start agree() {
        if (!until(() -> shown(R.id.tv_ToAgree) != null, 10_000)) {
            throw new IllegalStateException("no agreement pop-up");
        }
        shown(R.id.tv_ToAgree).performClick();
        return this;
    }

    /** The app's windows, the bottom one first: activities, pop-ups, dialogs. */
    public static List<View> windows() {
        // WindowManagerGlobal's list holds the root view of each added window, in the order the
        // windows were added.
        return ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
    }

    /**
     * The shown view with this id on the top screen, the newest window first (the pop-ups and dialogs over the newest
     * activity, then its own window), or null: the activities below it are covered.
     */
    public static View shown(int id) {
        List<View> windows = windows();
        // Walks from the newest window down and stops at the first activity window
        // (TYPE_BASE_APPLICATION), so views of covered activities are never returned.
        for (int i = windows.size() - 1; i >= 0; i--) {
            View v = windows.get(i).findViewById(id);
            if (v != null && v.isShown()) {
                return v;
            }
            if (((WindowManager.LayoutParams) windows.get(i).getLayoutParams()).type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION) {
                return null;
            }
        }
        return null;
    }

    /** Adds the texts the user sees in a view tree to out. */
    public static List<String> texts(View v, List<String> out) {
        // A view that is invisible or gone hides its whole subtree, so its children are not
        // visited.
        if (v.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        // For a view that is not a ViewGroup the condition fails at once and no child is visited.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            texts(((ViewGroup) v).getChildAt(i), out);
        }
        return out;
    }

    @Test
    public void start() throws IOException {
        System.out.println("backend: " + System.getProperty("evlevex.server"));
        // The condition never holds, so the app runs for the full 10 s.
        launch().until(() -> false, 10_000);
        System.out.println("screen: " + activities.get(activities.size() - 1).get().getClass().getName());
        // The bitmap takes the size of the bottom window, which belongs to the first activity.
        View screen = windows().get(0);
        Bitmap png = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(png);
        for (View window : windows()) {
            System.out.println("window: " + String.join(" | ", texts(window, new ArrayList<>())));
            int[] at = new int[2];
            window.getLocationOnScreen(at);
            // Each window is drawn at its own screen position and the shift is undone afterwards.
            // Windows are drawn bottom first, so pop-ups land over the activity.
            canvas.translate(at[0], at[1]);
            window.draw(canvas);
            canvas.translate(-at[0], -at[1]);
        }
        File file = new File("target/start.png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            png.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("drawn: " + file.getAbsolutePath());
    }
}
