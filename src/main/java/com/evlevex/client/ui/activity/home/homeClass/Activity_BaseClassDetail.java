/*
 * Abstract base for class-detail screens that sends the class's network requests and hands each
 * parsed response to a hook that subclasses implement. Most request methods first check that the
 * user is online and open the login screen instead of sending. Most show a loading dialog that
 * onResponseOk or onResponseError dismisses. onResponseOk picks a branch by the response's request
 * type id and either toasts the server message or calls the matching abstract method. The shared
 * state is classId, read from the intent in DataInit before any request uses it, entityClass,
 * filled by the detail response, and hasClossLessionCard, set by the chapter-end response and used
 * to stop further chapter-end requests.
 */
package com.evlevex.client.ui.activity.home.homeClass;

import com.evlevex.client.event.Event_LSYJ;
import com.evlevex.client.model.teacher.Entity_ChapterEnd;
import com.evlevex.client.model.teacher.Entity_Class;
import com.evlevex.client.model.teacher.Entity_GiveLession;
import com.evlevex.client.model.teacher.Entity_NoteList;
import com.evlevex.client.request.other.Request_CaddUserScore;
import com.evlevex.client.request.other.Request_lessonsGive;
import com.evlevex.client.request.other.Request_lessonsShare;
import com.evlevex.client.request.teacher.Request_AddCloseLessons;
import com.evlevex.client.request.teacher.Request_DelNote;
import com.evlevex.client.request.teacher.Request_chapterEnd;
import com.evlevex.client.request.teacher.Request_getLessonsDetail;
import com.evlevex.client.request.teacher.Request_lessonsShou;
import com.evlevex.client.request.teacher.Request_lessonsZan;
import com.evlevex.client.request.teacher.note.Request_ClassNoteList;
import com.evlevex.client.ui.activity.base.Activity_BaseLSYJ_F;
import com.evlevex.client.ui.activity.login.Activity_Login;
import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.Entity_ShareInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.event.EventUpdate;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;

import org.greenrobot.eventbus.EventBus;

public abstract class Activity_BaseClassDetail extends Activity_BaseLSYJ_F {
    protected String classId;
    protected Entity_Class entityClass;
    /**
     * Starts false and is set only from a chapter-end response's has_close_lessons field; while it
     * is true, chapterEndReq sends nothing.
     */
    protected boolean hasClossLessionCard = false;
    /**
     * 此课程是否跟正在播放的课程是同一个
     */
    protected boolean ThisLessionIfSameToService = false;
    /**
     * 服务是否有课程
     */
    protected boolean ServiceHasMusic = false;

    @Override
    protected void DataInit() {
        super.DataInit();
        // Stays null when the intent has no "classId" extra, and every request built from classId
        // would then carry null, so this must run before any request method.
        classId = getIntent().getStringExtra("classId");
    }

    protected abstract void initMyNoteList(Entity_NoteList entityNoteList);

    protected abstract void initCollect(int type);

    protected abstract void initZan(int type, boolean showToast);

    protected abstract void giveClass(Entity_GiveLession giveDetail);

    protected abstract void shareClass(Entity_ShareInfo lessons_share_info);

    protected abstract void addStudyCardSucess();

    protected abstract void oneChapterEnd();

    /**
     * Empty by default; onResponseOk calls it right after a successful detail response has stored
     * entityClass, so overrides can render from that field.
     */
    protected void initClassDetail() {
    }

    protected void getClassDetailReq() {
        Request_getLessonsDetail classDetailReq = new Request_getLessonsDetail(classId);
        // The dialog opened here is closed by onResponseOk or onResponseError, whichever the
        // response reaches.
        showAndDismissLoadDialog(true);
        SendRequest(classDetailReq);
    }

    protected void getShareReq() {
        // An offline user is sent to the login screen and no score request is made.
        if (!UserComm.IsOnLine()) {
            Activity_Login.open(this);
            return;
        }
        SendRequest(new Request_CaddUserScore());
    }

    protected void shareClassReq(String lessonid, String miscroType ,String sharetype) {
        Request_lessonsShare lessonsShare = new Request_lessonsShare(lessonid,miscroType, sharetype);
        showAndDismissLoadDialog(true);
        SendRequest(lessonsShare);
    }

    protected void giveClassReq(String code) {
        Request_lessonsGive lessonsGive = new Request_lessonsGive(code);
        // The type field is set to 0 before sending; the constructor only receives the code.
        lessonsGive.type = 0;
        showAndDismissLoadDialog(true);
        SendRequest(lessonsGive);
    }

    protected void getCollectReq() {
        if (!UserComm.IsOnLine()) {
            Activity_Login.open(this);
            return;
        }
        Request_lessonsShou lessonsShow = new Request_lessonsShou(classId);
        // Unlike the other requests, the loading dialog here shows the text "正在提交...".
        showAndDismissLoadDialog(true, "正在提交...");
        SendRequest(lessonsShow);
    }

    protected void getZanReq() {
        if (!UserComm.IsOnLine()) {
            Activity_Login.open(this);
            return;
        }
        Request_lessonsZan lessonsZan = new Request_lessonsZan(classId);
        showAndDismissLoadDialog(true, "正在提交...");
        SendRequest(lessonsZan);
    }

    protected void addNoteReq(String des, String tag_id) {
        if (!UserComm.IsOnLine()) {
            Activity_Login.open(this);
        }
    }

    protected void getNotesReq(int page) {
        if (!UserComm.IsOnLine()) {
            Activity_Login.open(this);
            return;
        }
        Request_ClassNoteList noteList = new Request_ClassNoteList(classId, "", page);
        // Rows per page is set to the largest int, so the request asks for every note of the class
        // in a single page whatever page is passed.
        noteList.list_rows = Integer.MAX_VALUE;
        showAndDismissLoadDialog(true);
        SendRequest(noteList);
    }

    protected void deltNoteReq(String noteId) {
        if (!UserComm.IsOnLine()) {
            Activity_Login.open(this);
            return;
        }
        Request_DelNote delNote = new Request_DelNote(noteId);
        showAndDismissLoadDialog(true);
        SendRequest(delNote);
    }

    protected void addCloseLessonsReq(String chapter_id) {
        if (!UserComm.IsOnLine()) {
            Activity_Login.open(this);
            return;
        }
        Request_AddCloseLessons addCloseLessons = new Request_AddCloseLessons(classId, chapter_id);
        showAndDismissLoadDialog(true);
        SendRequest(addCloseLessons);
    }

    /**
     * Chapter-end reports are sent without a loading dialog; onResponseOk still calls the dismiss,
     * which has nothing to close.
     */
    protected void chapterEndReq(String chapter_id) {
        if (!UserComm.IsOnLine()) {
            Activity_Login.open(this);
            return;
        }
        // Once a chapter-end response has reported a close-lessons card, later calls return here
        // and the server is not asked again for this screen.
        if (hasClossLessionCard)
            return;
        SendRequest(new Request_chapterEnd(classId, chapter_id));
    }

    @Override
    public void onResponseOk(BaseHttpResponse baseHttpResponse) {
        super.onResponseOk(baseHttpResponse);
        // The dialog is dismissed before the switch, so response types with no branch below still
        // close it and are otherwise ignored.
        showAndDismissLoadDialog(false);
        Response_Comm response = new Response_Comm(baseHttpResponse);
        int typeId = baseHttpResponse.getRequestTypeId();
        Entity_ChapterEnd chapterEnd;
        switch (typeId) {
            case RequestInfo.mRequestType.getLessonsDetail:
                if (response.succeed()) {
                    entityClass = response.getDataToObj(Entity_Class.class);
                    initClassDetail();
                } else {
                    Toa(response.getErrMsg());
                }
                break;
            case RequestInfo.mRequestType.lessonsZan:
                // The server message is toasted on both success and failure; only on success is
                // the returned "type" passed to initZan, with showToast set to true.
                Toa(response.getErrMsg());
                if (response.succeed())
                    initZan(response.getResultsByInt("type"), true);
                break;
            case RequestInfo.mRequestType.lessonsShou:
                Toa(response.getErrMsg());
                if (response.succeed()) {
                    initCollect(response.getResultsByInt("type"));
                    // After a successful collect, two Event_LSYJ events with codes 101 and 108 are
                    // posted for other EventBus subscribers.
                    EventBus.getDefault().post(new Event_LSYJ(101));
                    EventBus.getDefault().post(new Event_LSYJ(108));
                }
                break;
            case RequestInfo.mRequestType.giveLessons:
                if (response.succeed()) {
                    Entity_GiveLession giveClass = response.getDataToObj(Entity_GiveLession.class);
                    // If the data cannot be parsed into an Entity_GiveLession, giveClass is
                    // skipped and nothing is shown.
                    if (giveClass != null)
                        giveClass(giveClass);
                } else {
                    Toa(response.getErrMsg());
                }
                break;
            case RequestInfo.mRequestType.lessonsShare:
                if (response.succeed()) {
                    Entity_ShareInfo lessonsShare = response.getDataToObj(Entity_ShareInfo.class);
                    if (lessonsShare != null)
                        shareClass(lessonsShare);
                } else {
                    Toa(response.getErrMsg());
                }
                break;

            case RequestInfo.mRequestType.DelNote:
                // A successful delete shows nothing and calls no hook; only failures are toasted.
                if (!response.succeed()) {
                    Toa(response.getErrMsg());
                }
                break;

            case RequestInfo.mRequestType.ClassNoteList:
                if (response.succeed()) {
                    Entity_NoteList noteList = response.getDataToObj(Entity_NoteList.class);
                    initMyNoteList(noteList);
                } else {
                    Toa(response.getErrMsg());
                }
                break;
            case RequestInfo.mRequestType.addNotes:
                Toa(response.getErrMsg());
                response.succeed();
                break;
            case RequestInfo.mRequestType.AddCloseLessons:
                Toa(response.getErrMsg());
                if (response.succeed()) {
                    // EventUpdate 10001 is posted before the subclass hook runs.
                    EventBus.getDefault().post(new EventUpdate(10001));
                    addStudyCardSucess();
                }
                break;
            case RequestInfo.mRequestType.chapterEnd:
                // The raw data string is logged for every chapter-end response, before success is
                // checked.
                MLog.e("xxxxx", "阅读结束=" + baseHttpResponse.getDataByString());
                if (response.succeed()) {
                    chapterEnd = response.getDataToObj(Entity_ChapterEnd.class);
                    if (chapterEnd != null) {
                        // For example, has_close_lessons 1 sets the flag, skips oneChapterEnd and
                        // blocks later requests; has_close_lessons 0 with num 0 calls
                        // oneChapterEnd; has_close_lessons 0 with num 2 leaves the flag false and
                        // calls nothing.
                        hasClossLessionCard = chapterEnd.getHas_close_lessons() == 1;
                        if (chapterEnd.getNum() < 1 && !hasClossLessionCard) {
                            oneChapterEnd();
                        }
                    }
                }

                break;
        }
    }

    @Override
    public void onResponseError(BaseHttpResponse baseHttpResponse) {
        super.onResponseError(baseHttpResponse);
        // Any failed request, whatever its type, ends the same way: the dialog closes and the
        // error message is toasted.
        showAndDismissLoadDialog(false);
        Toa(baseHttpResponse.getErrorMsg());
    }

}
