/*
 * The tests reach the course detail through the static helpers. home() launches, accepts the
 * agreement and waits for the play service. openCourse taps the course row on the home tab, and
 * playAudio and playVideo start each kind of player. Views are found by their shown text through
 * row, shows, texts and windowTexts, so dialogs and pop-ups in their own windows are reachable
 * too. The backend state persists across the methods, which is why each test logs in a different
 * user or runs as a guest.
 */
package com.evlevex.client.ui.activity.home.homeClass.classdetail_v3;

import static com.evlevex.client.Start.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.jzvd.Jzvd;

import com.bradatec.AFiyFrame.comm.info.AppCommInfo;
import com.cyretro.musicdemo.config.AppCache;
import com.cyretro.musicdemo.service.Service_MusicReq;
import com.evlevex.client.R;
import com.evlevex.client.Start;
import com.evlevex.client.WithBackend;
import com.evlevex.client.ui.activity.home.Activity_Home;
import com.evlevex.client.ui.activity.loginRegisterV2.Activity_LoginV2;
import com.evlevex.client.ui.activity.other.Activity_DLNAV2;
import com.evlevex.client.ui.activity.userCenter.Activity_Collect;
import com.evlevex.client.util.webview.MJavascriptInterface;
import com.evlevex.client.view.jzvdLSYJView.JzvdStdLSYJ;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import server.Server;

/**
 * Course detail and playing: opened from the home tab's course row, filled from the backend; chapters play
 * as audio in the music service or as video in the player (Robolectric's MediaPlayer: the state the app sets, no
 * sound); the cast screen on the stand-in's answer (no TV). Notes of the note tab and their detail,
 * collecting and liking the course. The backend keeps its state across the methods: each uses its own user.
 */
@RunWith(RobolectricTestRunner.class)
public class Activity_ClassDetailV3Test extends WithBackend {

    @Test
    public void aCourseRowOfTheHomeTabOpensItsDetailWithMasterAndChapters() {
        // No login: the detail is seen as a guest.
        Start app = home();
        Activity_ClassDetailV3 detail = openCourse(app, "国学入门");
        List<String> texts = Start.texts(detail.getWindow().getDecorView(), new ArrayList<>());
        assertTrue(texts.toString(), texts.containsAll(List.of("王老师", "第一节", "学习的乐趣", "0:30", "试听", "第二节", "复习的方法", "笔记(1)")));

        // 简介: a link to an app that isn't installed keeps the page; each picture tapped and saved is the file it names
        WebView intro = (WebView) ((ViewGroup) detail.findViewById(R.id.fl_IntroContainer)).getChildAt(1);
        // The intro WebView is the second child of fl_IntroContainer, and its page URL comes from
        // the backend.
        assertTrue(app.until(() -> shadowOf(intro).getLastLoadedUrl() != null, 10_000));
        String page = shadowOf(intro).getLastLoadedUrl();
        // With checkActivities on, Robolectric's startActivity throws when no activity resolves
        // the intent, so the app's not-installed toast path runs.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // The client is called directly with a non-http scheme, as a tapped link would.
        shadowOf(intro).getWebViewClient().shouldOverrideUrlLoading(intro, "weixin://dl/business");
        assertEquals("您所打开的第三方App未安装！", ShadowToast.getTextOfLatestToast());
        // The page URL is unchanged, so the WebView did not leave the intro.
        assertEquals(page, shadowOf(intro).getLastLoadedUrl());
        String[] pictures = {page.replaceAll("/h5/.*", "/img/intro-1.png"), page.replaceAll("/h5/.*", "/img/intro-2.png")};
        ((MJavascriptInterface) shadowOf(intro).getJavascriptInterface("imagelistener")).openImage(pictures[0], pictures);
        // For each picture, the viewer is moved to it and saved. The file is expected at the
        // picture string plus .jpg under DCIM/Camera, and the toast names the same string.
        for (int i = 0; i < pictures.length; i++) {
            ((ViewPager) shown(R.id.view_pager)).setCurrentItem(i);
            shown(R.id.lin_SavePic).performClick();
            String picture = pictures[i];
            File saved = new File(AppCommInfo.DiskPath.DiskPath_SdPath + "/DCIM/Camera/" + picture + ".jpg");
            assertTrue(picture, app.until(() -> saved.length() > 0 && ("保存成功，保存图片路径为:\n/相册/" + picture + ".jpg").equals(ShadowToast.getTextOfLatestToast()), 10_000));
        }
    }

    @Test
    public void aLightCourseOpensItsDetailWithoutTheTabs() {
        Start app = home();
        // The light course 301 is opened with the true flag, straight from the top activity.
        Activity_ClassDetailV3.open(app.top(), "301", true);
        assertTrue(app.until(() -> app.top() instanceof Activity_ClassDetailV3 && texts(app).contains("企业文化第一课"), 10_000));
        assertTrue(texts(app).containsAll(List.of("我们为什么出发", "试听")));
        // Unlike a full course, this detail must not show the stl_Detail tab strip.
        assertFalse(((Activity_ClassDetailV3) app.top()).stl_Detail.isShown());
    }

    @Test
    public void aTrialChapterPlaysAsAudioToItsEndAndIsMarkedDone() {
        // Audio of 2 s lets the trial chapter reach its end inside the 10 s wait.
        media(2_000);
        Start app = home().login("13800000001", "123456");
        Activity_ClassDetailV3 detail = openCourse(app, "国学入门");
        Service_MusicReq service = playAudio(app, detail);
        // 1011 is the first chapter of the course, the one the play button starts.
        assertEquals("1011", service.getPlayingMusic().getId());
        assertTrue(detail.findViewById(R.id.iv_PlayBtn).isSelected());

        assertTrue(app.until(() -> Start.texts(detail.findViewById(R.id.rv_ChapterList), new ArrayList<>()).contains("已完成"), 10_000));
        assertFalse(service.isPlaying());
        // The backend's end table records user 1 finishing chapter 1011.
        assertTrue(Server.db().has("end", "1", "1011"));
    }

    @Test
    public void theCourseHeardToItsEndAsksForTheStudySummaryThatEarnsTheCertificate() {
        // The 1.5 s audio lets user 2 hear the course to its end, which brings up the summary
        // dialog.
        media(1_500);
        Start app = home().login("13800000002", "123456");
        playAudio(app, openCourse(app, "国学入门"));
        assertTrue(app.until(() -> shown(R.id.et_StudyContent) != null, 10_000));
        // The dialog is its own window, so windowTexts searches every window rather than the
        // activity's.
        assertTrue(windowTexts().contains("国学入门"));
        ((EditText) shown(R.id.et_StudyContent)).setText("温故知新，受益良多");
        shown(R.id.iv_CommitStudy).performClick();
        assertTrue(app.until(() -> shown(R.id.et_StudyContent) == null, 10_000));
        // The submitted text is stored in user 2's certificate row.
        assertEquals("温故知新，受益良多", Server.db().first("certificates", "uid", "2").get("user_content").getAsString());
    }

    @Test
    public void theAudioTakesTheChosenSpeedAndStopsAfterTheCurrentChapterWhenSoTimed() {
        media(2_000);
        Start app = home().login("13800000002", "123456");
        Activity_ClassDetailV3 detail = openCourse(app, "国学入门");
        Service_MusicReq service = playAudio(app, detail);
        detail.findViewById(R.id.ll_MusicSpeed).performClick();
        // This until result is unchecked, but row below throws if the option never appeared.
        app.until(() -> shows(shown(R.id.rv_SpeedList), "1.5倍速"), 1_000);
        row((ViewGroup) shown(R.id.rv_SpeedList), "1.5倍速").performClick();
        assertEquals("1.5倍速", ((TextView) detail.findViewById(R.id.tv_MusicSpeed)).getText().toString());
        // A delta of 0 requires exactly 1.5.
        assertEquals(1.5f, service.getDefaultSpeed(), 0f);

        detail.findViewById(R.id.fl_MusicTimedOff).performClick();
        // The timer pop-up reuses the rv_SpeedList id, so the null check guards the moment between
        // the two pop-ups.
        app.until(() -> shown(R.id.rv_SpeedList) != null && shows(shown(R.id.rv_SpeedList), "播完当前"), 1_000);
        row((ViewGroup) shown(R.id.rv_SpeedList), "播完当前").performClick();
        assertTrue(app.until(service::isIdle, 10_000)); // stopped, not preparing the next chapter
        assertFalse(service.isPlaying());
        // After the timed stop, the service still holds chapter 1011 and has not moved on.
        assertEquals("1011", service.getPlayingMusic().getId());
    }

    @Test
    public void leavingTheDetailKeepsTheAudioPlayingBehindTheFloatingButtonThatLeadsBack() {
        // Audio of 30 s keeps playing through the whole trip back to the home screen.
        media(30_000);
        Start app = home();
        Service_MusicReq service = playAudio(app, openCourse(app, "国学入门"));

        app.top().findViewById(R.id.ll_BackThink).performClick();
        assertTrue(app.until(() -> app.top() instanceof Activity_Home, 10_000));
        Activity_Home home = (Activity_Home) app.top();
        View floatButton = home.findViewById(R.id.lin_FloatV2);
        assertTrue(app.until(() -> floatButton.isShown()
                && Start.texts(floatButton, new ArrayList<>()).contains("第一讲 学而时习之"), 10_000));
        assertTrue(service.isPlaying());

        home.findViewById(R.id.iv_FloatMusicPlayBtn).performClick();
        // Checked at once: the pause from the floating button leaves the service pausing straight
        // after the click.
        assertTrue(service.isPausing());
        floatButton.performClick();
        assertTrue(app.until(() -> app.top() instanceof Activity_ClassDetailV3, 10_000));
        // The detail reopens on page 1 of vp_Download.
        assertEquals(1, ((Activity_ClassDetailV3) app.top()).vp_Download.getCurrentItem());
    }

    @Test
    public void aChapterSavedWithSecondsNotWholeComesBackOnTheFloatingButtonAtTheNextStart() {
        // The stored state gives audio_seconds as "30.5", a fraction, and musicAllTime as 30500
        // ms. The app must still read this at start.
        RuntimeEnvironment.getApplication().getSharedPreferences("NowFloatBtnOpenState", 0).edit().putString("NowFloatBtnOpenState",
                "{\"isOpen\":true,\"chapterClass\":{\"id\":\"1011\",\"lessons_id\":101,\"chapter_name\":\"第一讲 学而时习之\","
                        + "\"audio_seconds\":\"30.5\",\"musicAllTime\":30500}}").commit();
        Start app = home();
        assertTrue(app.until(() -> app.top() instanceof Activity_Home, 10_000));
        View floatButton = app.top().findViewById(R.id.lin_FloatV2);
        assertTrue(app.until(() -> floatButton.isShown()
                && Start.texts(floatButton, new ArrayList<>()).contains("第一讲 学而时习之"), 10_000));
    }

    @Test
    public void anOwnedVideoChapterPlaysInTheVideoPlayer() {
        // User 2 has the course, so the locked video chapter plays.
        Start app = home().login("13800000002", "123456");
        JzvdStdLSYJ player = playVideo(app, openCourse(app, "国学入门"));
        // The title joins the chapter number, the chapter name and the course name: "3 第三讲 君子不器"
        // plus "-国学入门".
        assertEquals("3 第三讲 君子不器-国学入门", player.titleTextView.getText().toString());
        assertTrue(player.jzDataSource.getCurrentUrl().toString().endsWith("/media/ch1013-35s.wav"));
        assertTrue(texts(app).contains("本节课为VIP课程，您可免费观看。"));
    }

    @Test
    public void aLockedChapterOffersTheSubscriptionAndPlaysNothing() {
        // User 1 lacks the course, so the same chapter only offers the subscription.
        Start app = home().login("13800000001", "123456");
        Activity_ClassDetailV3 detail = openCourse(app, "国学入门");
        chapter(app, detail, 2, "君子之道").performClick();
        assertTrue(app.until(() -> windowTexts().contains("此课程为付费课程，是否现在订阅？"), 2_000));
        Jzvd player = detail.findViewById(R.id.jcPlayer);
        // Either no data source was set or its URL is empty; both mean nothing was loaded.
        assertTrue(player.jzDataSource == null || player.jzDataSource.getCurrentUrl().toString().isEmpty());
    }

    @Test
    public void castingAPlayingVideoSearchesForTvsAndListsNoneWhenNoneAnswers() {
        Start app = home().login("13800000002", "123456");
        JzvdStdLSYJ player = playVideo(app, openCourse(app, "国学入门"));
        // The cast view shows only on a playing video, and it is checked before being tapped.
        assertTrue(player.getTv_DLNA().isShown());

        player.getTv_DLNA().performClick();
        assertTrue(app.until(() -> app.top() instanceof Activity_DLNAV2 && texts(app).contains("正在搜索可投屏设备.."), 10_000));
        // the search's reports, posted to the main thread, have come
        assertTrue(app.until(() -> shadowOf(Looper.getMainLooper()).isIdle(), 10_000));
        assertTrue(texts(app).contains("正在搜索可投屏设备.."));
        // No device answered, so the device list has no items.
        assertEquals(0, ((RecyclerView) app.top().findViewById(R.id.rv_devices)).getAdapter().getItemCount());
    }

    @Test
    public void aNoteIsWrittenEditedAndDeletedOnTheNoteTab() {
        Start app = home().login("13800000001", "123456");
        RecyclerView notes = notes(app, openCourse(app, "国学入门"));
        // A logged-in user's add button opens the note editor on the note tab.
        app.top().findViewById(R.id.tv_BottomAddNote).performClick();
        ((EditText) shown(R.id.et_NoteContent)).setText("温故而知新");
        shown(R.id.tv_SaveNote).performClick();
        assertTrue(app.until(() -> Start.texts(notes, new ArrayList<>()).contains("温故而知新"), 10_000));

        // The menu is opened on the row that shows this note.
        row(notes, "温故而知新").findViewById(R.id.tv_NoteMenu).performClick();
        shown(R.id.tv_EditNote).performClick();
        EditText content = (EditText) shown(R.id.et_NoteContent);
        assertEquals("温故而知新", content.getText().toString());
        content.setText("温故而知新，可以为师矣");
        shown(R.id.tv_SaveNote).performClick();
        assertTrue(app.until(() -> Start.texts(notes, new ArrayList<>()).contains("温故而知新，可以为师矣"), 10_000));
        // Start.texts needs whole-string equality, so this proves the old text is gone, while the
        // edited text, which contains it, still shows.
        assertFalse(Start.texts(notes, new ArrayList<>()).contains("温故而知新"));

        // a note written after the edit is a new one beside the edited one
        app.top().findViewById(R.id.tv_BottomAddNote).performClick();
        ((EditText) shown(R.id.et_NoteContent)).setText("三人行必有我师");
        shown(R.id.tv_SaveNote).performClick();
        assertTrue(app.until(() -> shows(notes, "三人行必有我师"), 10_000));
        // shows matches substrings, so the edited note is still found by part of its text.
        assertTrue(shows(notes, "可以为师矣"));

        for (String note : List.of("温故而知新，可以为师矣", "三人行必有我师")) {
            row(notes, note).findViewById(R.id.tv_NoteMenu).performClick();
            shown(R.id.tv_DelNote).performClick();
            // Each delete removes only its own note; the course's original note with 不亦说乎 stays.
            assertTrue(app.until(() -> !shows(notes, note) && shows(notes, "不亦说乎"), 10_000));
        }
    }

    @Test
    public void aNoteOfAnotherUserIsLikedFromTheListButNotDeleted() {
        Start app = home().login("13800000001", "123456");
        RecyclerView notes = notes(app, openCourse(app, "国学入门"));
        // Row 0 is the course's existing note, which belongs to another user.
        notes.getChildAt(0).findViewById(R.id.tv_ZanNum).performClick();
        assertTrue(app.until(() -> notes.getChildAt(0).findViewById(R.id.tv_ZanNum).isSelected(), 10_000));

        notes.getChildAt(0).findViewById(R.id.tv_NoteMenu).performClick();
        shown(R.id.tv_DelNote).performClick();
        assertTrue(app.until(() -> "只能删除自己的笔记".equals(ShadowToast.getTextOfLatestToast()), 10_000));
        // The delete is refused and the note stays listed.
        assertTrue(shows(notes, "不亦说乎"));
    }

    @Test
    public void withoutLoginTheNoteButtonLeadsToTheLogin() {
        Start app = home();
        Activity_ClassDetailV3 detail = openCourse(app, "国学入门");
        // The note tab is found by its title, which carries the count of one note.
        row(detail.stl_Detail, "笔记(1)").performClick();
        detail.findViewById(R.id.tv_BottomAddNote).performClick();
        assertTrue(app.until(() -> app.top() instanceof Activity_LoginV2, 10_000));
        // The editor never opened for the guest.
        assertNull(shown(R.id.et_NoteContent));

        // logged in there by a code, the course comes back, loaded again, without the share pop-up
        Object loaded = org.robolectric.util.ReflectionHelpers.getField(detail, "entityClass");
        // loginByCode logs user 2 in on the login page by code.
        app.loginByCode("13800000002");
        // Reference inequality on entityClass shows that the detail fetched the course again after
        // the login.
        assertTrue(app.until(() -> app.top() == detail
                && org.robolectric.util.ReflectionHelpers.getField(detail, "entityClass") != loaded, 10_000));
        assertNull(shown(R.id.vp_Share));
    }

    @Test
    public void aNoteIsLikedCommentedAndRepliedToInItsDetail() {
        Start app = home().login("13800000004", "123456");
        RecyclerView notes = notes(app, openCourse(app, "国学入门"));
        notes.getChildAt(0).performClick();
        assertTrue(app.until(() -> app.top() instanceof Activity_NoteDetail && texts(app).contains("学而时习之，不亦说乎。"), 10_000));
        Activity_NoteDetail detail = (Activity_NoteDetail) app.top();
        assertTrue(texts(app).containsAll(List.of("王老师", "国学入门")));
        assertFalse(detail.tv_ZanNum.isSelected());
        // The like text is 赞, two spaces and the count. For "赞  5", substring(3) gives 5, so likes
        // is 6 after the tap.
        int likes = Integer.parseInt(detail.tv_ZanNum.getText().toString().substring(3)) + 1; // "赞  n"

        detail.tv_ZanNum.performClick();
        // Both the button and the likes heading must show the new count.
        assertTrue(app.until(() -> texts(app).containsAll(List.of("赞  " + likes, "点赞(" + likes + ")")), 10_000));
        assertTrue(detail.tv_ZanNum.isSelected());

        detail.findViewById(R.id.tv_CommentNote).performClick();
        ((EditText) shown(R.id.et_NoteComment)).setText("说得好");
        shown(R.id.tv_ToComment).performClick();
        RecyclerView comments = detail.findViewById(R.id.rv_NoteComment);
        assertTrue(app.until(() -> texts(app).contains("评论(1)") && shows(comments, "说得好"), 10_000));

        row(comments, "说得好").findViewById(R.id.tv_ToReplyComment).performClick();
        ((EditText) shown(R.id.et_NoteComment)).setText("同感");
        shown(R.id.tv_ToComment).performClick();
        assertTrue(app.until(() -> texts(app).contains("评论(2)"), 10_000));
        // The reply nests under the comment, so the comment list keeps one item while the count
        // reaches 2.
        assertEquals(1, comments.getAdapter().getItemCount());
        RecyclerView replies = row(comments, "说得好").findViewById(R.id.mrv_CommentChild);
        assertTrue(shows(replies, "同感"));

        replies.getChildAt(0).findViewById(R.id.tv_ToReplyChild).performClick();
        ((EditText) shown(R.id.et_NoteComment)).setText("谢谢");
        shown(R.id.tv_ToComment).performClick();
        assertTrue(app.until(() -> texts(app).contains("评论(3)"), 10_000));
        // A reply to a reply is shown with a prefix naming who it answers.
        assertTrue(shows(row(comments, "说得好").findViewById(R.id.mrv_CommentChild), "回复 陈老师：谢谢"));
    }

    @Test
    public void aCourseWithoutChaptersYetOpensWithItsNotice() {
        // deepCopy leaves stored course 102 untouched. add returns the new row, whose id opens the
        // empty course.
        JsonObject course = Server.db().get("courses", 102).deepCopy();
        course.addProperty("lesson_name", "新课预告");
        course.add("chapters", new JsonArray());
        String id = Server.db().add("courses", course).get("id").getAsString();
        Start app = home();
        Activity_ClassDetailV3.open(app.top(), id);
        assertTrue(app.until(() -> app.top() instanceof Activity_ClassDetailV3 && texts(app).contains("新课预告"), 10_000));
        // A course without chapters still opens, and it shows the no-content toast.
        assertEquals("该课程暂无内容", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCourseIsCollectedAndLikedAndListedAmongTheCollections() {
        Start app = home().login("13800000004", "123456");
        Activity_ClassDetailV3 detail = openCourse(app, "国学入门");
        View collect = detail.findViewById(R.id.tv_CenterCollect), like = detail.findViewById(R.id.tv_ZanLession);
        // Both start unselected for user 4, so the selections below come from the clicks.
        assertFalse(collect.isSelected() || like.isSelected());
        collect.performClick();
        assertTrue(app.until(collect::isSelected, 10_000));
        like.performClick();
        assertTrue(app.until(like::isSelected, 10_000));

        Server.db().set("shou", "4", "d1"); // a daily lesson the user collected too
        // Collect is opened from the detail itself.
        Activity_Collect.open(detail);
        assertTrue(app.until(() -> app.top() instanceof Activity_Collect && shows(app.top().getWindow().getDecorView(), "国学入门"), 10_000));

        // it plays from its tab
        media(30_000);
        Activity_Collect collections = (Activity_Collect) app.top();
        row(collections.stl_Tab, "一朝一夕").performClick();
        // The tab's fragment is found by its title as the tag, and its own rv_collect is searched.
        RecyclerView days = collections.getFM().findFragmentByTag("一朝一夕").getView().findViewById(R.id.rv_collect);
        assertTrue(app.until(() -> shows(days, "早起的力量"), 10_000));
        row(days, "日课：早起的力量").performClick();
        Service_MusicReq service = (Service_MusicReq) AppCache.getPlayService();
        // The collected daily lesson, id 1, plays in the shared music service.
        assertTrue(app.until(() -> service.isPlaying() && "1".equals(service.getPlayingMusic().getId()), 10_000));
    }

    /** Robolectric's MediaPlayer: every source lasts ms. */
    public static void media(int ms) {
        // The provider applies to every player prepared after this call, so it must run before
        // play is tapped.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(ms, 0));
    }

    /** Switches to the audio tab and taps play; waits until the music service plays. */
    public static Service_MusicReq playAudio(Start app, Activity_ClassDetailV3 detail) {
        // The audio tab must be selected before the play button.
        row(detail.stl_Tab, "音频").performClick();
        detail.findViewById(R.id.iv_PlayBtn).performClick();
        Service_MusicReq service = (Service_MusicReq) AppCache.getPlayService();
        // Fails the test if the service does not play within 10 s.
        assertTrue(app.until(service::isPlaying, 10_000));
        return service;
    }

    /** Taps the third chapter (the video one) and the player's start button; waits until it plays. */
    static JzvdStdLSYJ playVideo(Start app, Activity_ClassDetailV3 detail) {
        // Sets 30 s media first, so the video is still playing when the caller checks it.
        media(30_000);
        chapter(app, detail, 2, "君子之道").performClick();
        JzvdStdLSYJ player = detail.findViewById(R.id.jcPlayer);
        // This until result is unchecked; the start button is tapped even if no source was set,
        // and the state wait below then fails.
        app.until(() -> player.jzDataSource != null, 1_000);
        player.startButton.performClick();
        assertTrue(app.until(() -> player.currentState == Jzvd.CURRENT_STATE_PLAYING, 10_000));
        return player;
    }

    /** The chapter row at index (scrolled to) that shows the text. */
    static View chapter(Start app, Activity_ClassDetailV3 detail, int index, String text) {
        RecyclerView chapters = detail.findViewById(R.id.rv_ChapterList);
        // The chapter is scrolled into view first, because row only looks at laid-out children.
        chapters.scrollToPosition(index);
        app.until(() -> Start.texts(chapters, new ArrayList<>()).contains(text), 1_000);
        return row(chapters, text);
    }

    /** From the launcher past the agreement to the home tab, with the play service bound. */
    static Start home() {
        Start app = new Start().launch();
        app.agree();
        // The wait for the play service is not asserted; later steps that use the service fail
        // instead.
        app.until(() -> AppCache.getPlayService() != null, 10_000);
        return app;
    }

    /** Taps the course's row in the home tab's newest courses; waits until its detail has loaded. */
    static Activity_ClassDetailV3 openCourse(Start app, String name) {
        assertTrue(app.until(() -> app.top() instanceof Activity_Home, 10_000));
        // The home tab's fragment is found by its tag, and its view holds the newest courses list.
        View homeTab = ((Activity_Home) app.top()).getFM().findFragmentByTag("首页").getView();
        app.until(() -> Start.texts(homeTab, new ArrayList<>()).contains(name), 10_000);
        row(homeTab.findViewById(R.id.mrv_NewClass), name).performClick();
        // Waits until the course name shows, so the returned detail has its data loaded.
        assertTrue(app.until(() -> app.top() instanceof Activity_ClassDetailV3 && texts(app).contains(name), 10_000));
        return (Activity_ClassDetailV3) app.top();
    }

    /** Switches the detail to its note tab; waits until the note list shows the course's note. */
    static RecyclerView notes(Start app, Activity_ClassDetailV3 detail) {
        // Title view 2's own text is used, so this works whatever note count it shows.
        row(detail.stl_Detail, detail.stl_Detail.getTitleView(2).getText().toString()).performClick();
        RecyclerView notes = detail.findViewById(R.id.rv_NoteList);
        assertTrue(app.until(() -> shows(notes, "不亦说乎"), 10_000));
        return notes;
    }

    static boolean shows(View v, String part) {
        // Substring match, unlike Start.texts(...).contains, which needs a whole text to be equal.
        return Start.texts(v, new ArrayList<>()).stream().anyMatch(t -> t.contains(part));
    }

    static List<String> texts(Start app) {
        return Start.texts(app.top().getWindow().getDecorView(), new ArrayList<>());
    }

    static List<String> windowTexts() {
        List<String> out = new ArrayList<>();
        // All texts go into one list from every window Start.windows returns, dialogs and pop-ups
        // included.
        Start.windows().forEach(w -> Start.texts(w, out));
        return out;
    }

    /** The row of a list (a tab strip: of its tab row) that shows the text. */
    static View row(ViewGroup list, String text) {
        // A tab strip wraps its tabs in one ViewGroup child, so it is unwrapped one level. A
        // RecyclerView is searched as it is.
        if (!(list instanceof RecyclerView) && list.getChildCount() == 1 && list.getChildAt(0) instanceof ViewGroup) {
            list = (ViewGroup) list.getChildAt(0);
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            // A row matches when any text inside it equals the given text exactly.
            if (Start.texts(list.getChildAt(i), new ArrayList<>()).contains(text)) {
                return list.getChildAt(i);
            }
        }
        // The failure lists every text the container shows, to help see what was there instead.
        throw new AssertionError("no row " + text + " in " + Start.texts(list, new ArrayList<>()));
    }
}
