/*
 * Builds course-detail network requests and routes each reply back to the concrete screen through
 * abstract or empty hooks. Several request methods first check login, opening the login screen and
 * returning when offline. The request methods then show the loading dialog and hand an IRequest to
 * SendRequest. onResponseOk hides the dialog, wraps the reply in Response_Comm and switches on the
 * request type id to call hooks such as shareClass, giveClass, initClassDetail or oneChapterEnd.
 * Request tags carry context across the round trip, and the matching branch casts them back.
 * Payment replies go to WxPayUtil or AlipayUtils, and the Alipay outcome returns through onAliPay
 * into buyYanSucess.
 */
package com.evlevex.client.ui.activity.home.homeClass.classdetail_v2;

import android.text.TextUtils;

import com.evlevex.client.event.Event_LSYJ;
import com.evlevex.client.model.Entity_Note;
import com.evlevex.client.model.teacher.Entity_Chapter;
import com.evlevex.client.model.teacher.Entity_ChapterEnd;
import com.evlevex.client.model.teacher.Entity_Class;
import com.evlevex.client.model.teacher.Entity_ClassShareNum;
import com.evlevex.client.model.teacher.Entity_GiveLession;
import com.evlevex.client.model.teacher.Entity_NoteList;
import com.evlevex.client.model.userCenter.Entity_SysMsg;
import com.evlevex.client.request.other.Request_CaddUserScore;
import com.evlevex.client.request.other.Request_lessonsGive;
import com.evlevex.client.request.other.Request_lessonsShare;
import com.evlevex.client.request.teacher.Request_AddCloseLessons;
import com.evlevex.client.request.teacher.Request_DelNote;
import com.evlevex.client.request.teacher.Request_StrictLessonsPay;
import com.evlevex.client.request.teacher.Request_chapterEnd;
import com.evlevex.client.request.teacher.Request_chapterShare;
import com.evlevex.client.request.teacher.Request_chapterShareEnd;
import com.evlevex.client.request.teacher.Request_getLessonsShareNums;
import com.evlevex.client.request.teacher.Request_getStrictDetails;
import com.evlevex.client.request.teacher.Request_lessonsPayByScore;
import com.evlevex.client.request.teacher.Request_lessonsShou;
import com.evlevex.client.request.teacher.Request_lessonsZan;
import com.evlevex.client.request.teacher.note.Request_ClassNoteList;
import com.evlevex.client.request.teacher.note.Request_addNotes;
import com.evlevex.client.request.teacher.note.Request_getCutImg;
import com.evlevex.client.request.userInfo.he_guang_tong_chen.Request_lightLessonsDetails;
import com.evlevex.client.ui.activity.base.Activity_BaseLSYJ_F;
import com.evlevex.client.ui.activity.login.Activity_Login;
import com.evlevex.client.util.pay.aliPay.AliPayListener;
import com.evlevex.client.util.pay.aliPay.AlipayUtils;
import com.evlevex.client.util.pay.payment.WxPayUtil;
import com.evlevex.client.util.pay.wxPay.Entity_CreateOrder;
import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.Entity_ShareInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.event.EventUpdate;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.net.net_Interface.IRequest;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 课程详情基类
 */
public abstract class Activity_BaseClassDetailV2 extends Activity_BaseLSYJ_F implements AliPayListener {
    /**
     * Replaced on each successful reply to the branch that parses Entity_Class, just before
     * initClassDetail runs, so hooks read the latest course data.
     */
    protected Entity_Class entityClass;
    /**
     * Read from the "classId" intent extra in DataInit and used by most request builders below; it
     * is null when the extra is absent.
     */
    protected String classId;
    protected Entity_SysMsg taskData;

    /**
     * Sent as the first request tag when the chapterShareEnd reply triggers a detail reload, so
     * initClassDetail receives 10 as tag and -1 as tag1.
     */
    public final int OpenType_OpenChapterSelectIndex = 10;// 打开指定章节播放

    /**
     * hasClossLessionCard is overwritten from each chapterEnd reply (has_close_lessons == 1);
     * while it is true, chapterEndReq sends nothing.
     */
    protected boolean hasClossLessionCard, hasPaySucess;// 是否有学习卡,是否支付完成
    /**
     * Chooses the second event code posted after a successful collect: 113 when true, 108
     * otherwise.
     */
    protected boolean isYanClass;

    /**
     * isHeGuang picks which detail request getClassDetailReq builds.
     */
    protected boolean isHeGuang, ThisLessionIfSameToService, ServiceHasMusic, singleMusic;

    @Override
    protected void DataInit() {
        super.DataInit();
        classId = getIntent().getStringExtra("classId");
        if (getIntent().hasExtra("taskData")) {
            // taskData is only assigned when the extra exists, otherwise it keeps its previous
            // value, null on a fresh activity.
            taskData = (Entity_SysMsg) getIntent().getSerializableExtra("taskData");
        }
    }

    protected void getClassDetailReq(int requestTag) {
        // The second tag defaults to -1, so initClassDetail sees tag1 == -1 for loads made through
        // this overload.
        getClassDetailReq(requestTag, -1);
    }

    protected void getClassDetailReq(int requestTag, int requestTag1) {
        IRequest iRequest;
        if (isHeGuang) {
            iRequest = new Request_lightLessonsDetails(classId);
        } else {
            iRequest = new Request_getStrictDetails(classId);
        }
        // Both ints are autoboxed onto the request and cast back to Integer in the Entity_Class
        // branch, so they must stay int values.
        iRequest.tag = requestTag;
        iRequest.tag1 = requestTag1;
        showAndDismissLoadDialog(true);
        SendRequest(iRequest);
    }

    protected void getShareReq() {
        if (!UserComm.IsOnLine()) {
            Activity_Login.open(this);
            return;
        }
        // Unlike the other request methods, this one sends without showing the loading dialog.
        Request_CaddUserScore requestCaddUserScore = new Request_CaddUserScore();
        SendRequest(requestCaddUserScore);
    }

    protected void shareClassReq(String id, String title, String des) {
        IRequest iRequest = new Request_lessonsShare(id, title, des);
        showAndDismissLoadDialog(true);
        SendRequest(iRequest);
    }

    protected void giveClassReq(String id) {
        if (UserComm.IsOnLine() && !TextUtils.isEmpty(UserComm.getUid())) {

        }
        // The reply is handled in the giveLessons branch, which calls giveClass with the parsed
        // Entity_GiveLession.
        Request_lessonsGive iRequest = new Request_lessonsGive(id);
        iRequest.type = 0;
        showAndDismissLoadDialog(true);
        SendRequest(iRequest);
    }

    protected void getCollectReq() {
        if (!UserComm.IsOnLine()) {
            Activity_Login.open(this);
            return;
        }
        IRequest iRequest = new Request_lessonsShou(classId);
        showAndDismissLoadDialog(true, "正在提交...");
        SendRequest(iRequest);
    }

    protected void getZanReq() {
        if (!UserComm.IsOnLine()) {
            Activity_Login.open(this);
            return;
        }
        IRequest iRequest = new Request_lessonsZan(classId);
        showAndDismissLoadDialog(true, "正在提交...");
        SendRequest(iRequest);
    }

    protected void addNoteReq(String chapterId, String des, String startTime, String endTime, int type, String pic_path_one_third, int bg_index, String title) {
        if (!UserComm.IsOnLine()) {
            Activity_Login.open(this);
            return;
        }
        IRequest iRequest = new Request_addNotes(classId, chapterId, des, startTime, endTime, type, pic_path_one_third, bg_index, title);
        showAndDismissLoadDialog(true, "正在提交...");
        SendRequest(iRequest);
    }

    protected void getNotesReq(int requestPage) {
        if (!UserComm.IsOnLine()) {
            Activity_Login.open(this);
            return;
        }
        Request_ClassNoteList iRequest = new Request_ClassNoteList(classId, "", requestPage);
        // Asks for Integer.MAX_VALUE rows so the requested page can hold the whole note list.
        iRequest.list_rows = Integer.MAX_VALUE;
        showAndDismissLoadDialog(true);
        SendRequest(iRequest);
    }

    protected void deltNoteReq(String noteId) {
        if (!UserComm.IsOnLine()) {
            Activity_Login.open(this);
            return;
        }
        IRequest iRequest = new Request_DelNote(noteId);
        showAndDismissLoadDialog(true);
        SendRequest(iRequest);
    }

    protected void addCloseLessonsReq(String chapterId) {
        if (!UserComm.IsOnLine()) {
            Activity_Login.open(this);
            return;
        }
        IRequest iRequest = new Request_AddCloseLessons(classId, chapterId);
        showAndDismissLoadDialog(true);
        SendRequest(iRequest);
    }

    protected void chapterEndReq(String chapterId) {
        // Offline users get no login screen and no loading dialog here, and the request is
        // dropped.
        if (!UserComm.IsOnLine()) {
            return;
        }
        if (!hasClossLessionCard) {//仅无卡情况下发
            // Each reply rewrites hasClossLessionCard, so once the server reports a card, later
            // chapter ends stop sending this request.
            IRequest iRequest = new Request_chapterEnd(classId, chapterId);
            SendRequest(iRequest);
        }
    }

    protected void getLessonsShareNums() {
        IRequest iRequest = new Request_getLessonsShareNums(classId);
        SendRequest(iRequest);
    }

    protected abstract void shareClass(Entity_ShareInfo data);

    protected abstract void addStudyCardSucess();

    protected abstract void giveClass(Entity_GiveLession data);

    /**
     * Called with the two tags given to getClassDetailReq after entityClass has been set; empty
     * here so subclasses override it.
     */
    protected void initClassDetail(int tag, int tag1) {

    }

    protected void buyStrictLessonsPayReq(boolean isWeixin) {
        // The strings "wxpay" and "alipay" match the pay_code cases the order reply switches on.
        Request_StrictLessonsPay strictLessonsPay = new Request_StrictLessonsPay(classId, isWeixin ? "wxpay" : "alipay", null);
        showAndDismissLoadDialog(true);
        SendRequest(strictLessonsPay);
    }

    protected void lessonsPayByScoreReq() {
        IRequest iRequest = new Request_lessonsPayByScore(classId);
        showAndDismissLoadDialog(true);
        SendRequest(iRequest);
    }

    protected void chapterShareReq(Entity_Chapter entity_chapter) {
        IRequest iRequest = new Request_chapterShare(classId, entity_chapter.getId());
        showAndDismissLoadDialog(true);
        // The chapter rides on the request tag, and the chapterShare branch casts
        // response.requestTag back to Entity_Chapter.
        iRequest.tag = entity_chapter;
        SendRequest(iRequest);
    }

    protected void chapterShareEndReq(String chapter_id) {
        IRequest iRequest = new Request_chapterShareEnd(classId, chapter_id);
        showAndDismissLoadDialog(true);
        SendRequest(iRequest);
    }

    protected void getCutImgReq(String start_time, String end_time, String video_url, Entity_Chapter tag, Entity_Note noteTag) {
        // A null chapter returns before the dialog is shown, because its id is needed to build the
        // request.
        if (tag == null) {
            return;
        }
        IRequest iRequest = new Request_getCutImg(start_time, end_time, video_url, tag.getId());
        iRequest.tag = tag;
        // noteTag may be null; the getCutImg branch passes null through instead of casting it.
        iRequest.tag1 = noteTag;
        showAndDismissLoadDialog(true);
        SendRequest(iRequest);
    }

    @Override
    public void onResponseOk(BaseHttpResponse response) {
        super.onResponseOk(response);
        // The dialog is hidden for every reply before dispatch, including replies to requests that
        // never showed it.
        showAndDismissLoadDialog(false);
        Response_Comm result = new Response_Comm(response);
        switch (response.getRequestTypeId()) {
            case RequestInfo.mRequestType.lessonsShare:
                if (result.succeed()) {
                    Entity_ShareInfo data = result.getDataToObj(Entity_ShareInfo.class);
                    if (data != null) {
                        shareClass(data);
                    }
                } else {
                    Toa(result.getErrMsg());
                }
                break;
            case 20135:
                if (result.succeed()) {
                    // An order whose pay_code matches neither case, or a null order, ends the
                    // branch without any feedback.
                    Entity_CreateOrder pay = result.getDataToObj(Entity_CreateOrder.class);
                    if (pay != null) {
                        switch (pay.getPay_code()) {
                            case "wxpay":
                                if (pay.getWx_pay_info() == null) {
                                    // This break leaves only the inner pay_code switch when WeChat
                                    // pay info is missing.
                                    break;
                                }
                                if (wxPayUtil == null) {
                                    // Created on the first WeChat order and kept in the field for
                                    // later orders.
                                    wxPayUtil = new WxPayUtil(getContext());
                                }
                                wxPayUtil.onProcessPay(pay.getWx_pay_info());
                                break;
                            case "alipay":
                                if (pay.getAlipay_sign_info() != null) {
                                    sendAliPay(pay.getAlipay_sign_info());
                                }
                                break;
                        }
                    }

                } else {
                    Toa(result.getErrMsg());
                }
                break;
            case 20136:
                if (result.succeed()) {
                    // Passes a success text, while the Alipay path passes null, so buyYanSucess
                    // can tell them apart.
                    buyYanSucess(true, "兑换成功！");
                } else {
                    Toa(result.getErrMsg());
                }
                break;
            case RequestInfo.mRequestType.giveLessons:
                if (result.succeed()) {
                    Entity_GiveLession data = result.getDataToObj(Entity_GiveLession.class);
                    if (data != null) {
                        giveClass(data);
                    }
                } else {
                    Toa(result.getErrMsg());
                }
                break;
            case RequestInfo.mRequestType.lessonsShou:
                MLog.e("aaaaa", "收藏=" + response.getDataByString());
                // The server message is toasted whether the collect succeeded or failed.
                Toa(result.getErrMsg());
                if (result.succeed()) {
                    // type and the formatted count come from the reply's result fields; the two
                    // events are posted only after the UI hook has run.
                    initCollect(result.getResultsByInt("type"), result.getResultsByString("shou_nums_exp"));
                    EventBus.getDefault().post(new Event_LSYJ(101));
                    EventBus.getDefault().post(new Event_LSYJ(isYanClass ? 113 : 108));
                }
                break;
            case RequestInfo.mRequestType.lessonsZan:
                Toa(result.getErrMsg());
                if (result.succeed()) {
                    initZan(result.getResultsByInt("type"), true, result.getResultsByString("zan_nums_exp"));
                }
                break;
            case 20133:
                if (result.succeed()) {
                    entityClass = result.getDataToObj(Entity_Class.class);
                    // The Integer casts unbox the tags stored by getClassDetailReq.
                    initClassDetail((Integer) result.requestTag, (Integer) result.requestTag1);
                } else {
                    Toa(result.getErrMsg());
                }
                break;
            case RequestInfo.mRequestType.addNotes:
                Toa(result.getErrMsg());
                if (result.succeed()) {
                    addNoteSucess();
                }
                break;
            case RequestInfo.mRequestType.ClassNoteList:
                if (result.succeed()) {
                    Entity_NoteList data = result.getDataToObj(Entity_NoteList.class);
                } else {
                    Toa(result.getErrMsg());
                }
                break;

            case RequestInfo.mRequestType.chapterEnd:
                MLog.e("xxxxx", "阅读结束=" + response.getDataByString());
                if (result.succeed()) {
                    Entity_ChapterEnd entityChapterEnd = result.getDataToObj(Entity_ChapterEnd.class);
                    if (entityChapterEnd != null) {
                        // Example: num 0 with has_close_lessons 0 calls oneChapterEnd. num 0 with
                        // has_close_lessons 1 sets the flag and skips the callback. Any num of 1
                        // or more skips it too.
                        hasClossLessionCard = entityChapterEnd.getHas_close_lessons() == 1;
                        if (entityChapterEnd.getNum() < 1 && !hasClossLessionCard) {
                            oneChapterEnd();
                        }
                    }
                }
                break;
            case RequestInfo.mRequestType.AddCloseLessons:
                Toa(result.getErrMsg());
                if (result.succeed()) {
                    // The EventUpdate is posted before the subclass hook addStudyCardSucess runs.
                    EventBus.getDefault().post(new EventUpdate(10001));
                    addStudyCardSucess();
                }
                break;
            case RequestInfo.mRequestType.DelNote:
                // A successful delete shows nothing; only failures are toasted.
                if (!result.succeed()) {
                    Toa(result.getErrMsg());
                }
                break;
            case RequestInfo.mRequestType.getCutImg:
                if (result.succeed()) {
                    // The chapter and note come back from the tags set in getCutImgReq.
                    getVideoCutPicList(result.getDataToList(String[].class)
                            , (Entity_Chapter) result.requestTag
                            , result.requestTag1 == null ? null : (Entity_Note) result.requestTag1);
                } else {
                    Toa(result.getErrMsg());
                }
                break;
            case RequestInfo.mRequestType.getLessonsShareNums:
                if (result.succeed()) {
                    initShareNum(result.getDataToObj(Entity_ClassShareNum.class));
                }
                break;
            case RequestInfo.mRequestType.chapterShare:
                if (result.succeed()) {
                    shareUnLockLession(result.getDataToObj(Entity_ShareInfo.class), (Entity_Chapter) response.requestTag);
                } else {
                    Toa(result.getErrMsg());
                }
                break;
            case RequestInfo.mRequestType.chapterShareEnd:
                if (result.succeed()) {
                    // Reloads course detail so initClassDetail runs with
                    // OpenType_OpenChapterSelectIndex.
                    getClassDetailReq(OpenType_OpenChapterSelectIndex);//刷新界面
                } else {
                    Toa(result.getErrMsg());
                }
                break;
        }
    }

    /**
     * Receives the image list from the getCutImg reply together with the chapter and optional note
     * that started it; empty by default.
     */
    protected void getVideoCutPicList(List<String> dataToList, Entity_Chapter tag, Entity_Note noteTag) {

    }

    protected abstract void oneChapterEnd();

    //笔记添加成功
    protected void addNoteSucess() {

    }

    protected abstract void shareUnLockLession(Entity_ShareInfo data, Entity_Chapter entity_chapter);

    protected abstract void initShareNum(Entity_ClassShareNum dataToObj);

    @Override
    public void onResponseError(BaseHttpResponse response) {
        super.onResponseError(response);
        showAndDismissLoadDialog(false);
        // Transport failures hide the dialog and toast the framework error message without
        // reaching any hook.
        Toa(response.getErrorMsg());
    }

    protected abstract void initZan(int type, boolean IsChanged, String numExp);

    protected abstract void initCollect(int type, String numExp);

    private void sendAliPay(String aliPayInfo) {
        // Registers this activity as listener so the payment outcome arrives in onAliPay.
        AlipayUtils alipayUtils = AlipayUtils.getObject(this);
        alipayUtils.goPayByStr(aliPayInfo);
        alipayUtils.setAliPayListener(this);
    }

    @Override
    public void onAliPay(boolean isSuccess) {
        // The Alipay outcome carries no message, so str is null here.
        buyYanSucess(isSuccess, null);
    }

    protected abstract void buyYanSucess(boolean isSuccess, String str);

    //微信支付相关
    protected WxPayUtil wxPayUtil;
}
