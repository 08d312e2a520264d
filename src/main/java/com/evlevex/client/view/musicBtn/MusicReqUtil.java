/*
 * Adds lesson-related network calls to the floating music button helper and turns their responses
 * into abstract callbacks. Each request is sent through NetUtilFactory with this object as its
 * INetEvent listener. onResponseOk then dispatches on the request type id. Subclasses act on the
 * results by implementing oneChapterEnd, getClassDetailReqResult and addStudyCardSucess. Cancelled
 * and failed requests get no handling.
 */
package com.evlevex.client.view.musicBtn;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.Toast;

import com.evlevex.client.model.teacher.Entity_ChapterEnd;
import com.evlevex.client.model.teacher.Entity_Class;
import com.evlevex.client.request.teacher.Request_AddCloseLessons;
import com.evlevex.client.request.teacher.Request_chapterEnd;
import com.evlevex.client.request.teacher.Request_getStrictDetails;
import com.evlevex.client.request.userInfo.he_guang_tong_chen.Request_lightLessonsDetails;
import com.evlevex.client.ui.activity.login.Activity_Login;
import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.event.EventUpdate;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.net.NetUtilFactory;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.net.net_Interface.INetEvent;
import com.bradatec.AFiyFrame.utils.net.net_Interface.IRequest;

import org.greenrobot.eventbus.EventBus;

public abstract class MusicReqUtil extends MusicBtnUtil implements INetEvent {

    public MusicReqUtil(Activity context) {
        super(context);
    }

    public MusicReqUtil(Activity context, ViewGroup parentView) {
        super(context, parentView);
    }
    protected void chapterEndReq(String lessonsId, String class_id, String tag){
        // Does nothing when the user is offline. tag and the lesson id (as tag1) are attached to
        // the request, and onResponseOk reads requestTag and requestTag1 when it calls
        // oneChapterEnd.
        if (!UserComm.IsOnLine()) {
            return;
        }
        Request_chapterEnd chapterEndreq = new Request_chapterEnd( lessonsId,  class_id);
        chapterEndreq.tag = tag;
        chapterEndreq.tag1=lessonsId;
        NetUtilFactory.getInstance().getNetUtil().SendRequest(chapterEndreq, this);
    }
    /**用学习卡添加此课,未登录时跳转登录*/
    protected void addCloseLessonsReq(String chapterId,  String classId){
        // Offline users are sent to the login screen and no request is made.
        if (!UserComm.IsOnLine()){
            Activity_Login.open(context.get());
            return;
        }
        Request_AddCloseLessons close = new Request_AddCloseLessons(chapterId, classId);
        NetUtilFactory.getInstance().getNetUtil().SendRequest(close, this);
    }

    /**获取 试听课程详情*/
    protected void getClassDetailReq(String classId, boolean tag,String tag1,boolean isLight){
        IRequest req_getClassZhuBo=null;
        // isLight decides which details request is built; both share the IRequest tag fields.
        if (isLight)
            req_getClassZhuBo=new Request_lightLessonsDetails( classId);
        else
            req_getClassZhuBo=new Request_getStrictDetails( classId);
        // Here tag is a boolean, unlike the String tag in chapterEndReq.
        req_getClassZhuBo.tag=tag;
        req_getClassZhuBo.tag1=tag1;
        NetUtilFactory.getInstance().getNetUtil().SendRequest(req_getClassZhuBo,this);
    }


    /** 音频播放结束时,没有学习卡且未添加此课时回调*/
    public abstract void oneChapterEnd(String tag, String tag1);
    public abstract void  getClassDetailReqResult(Entity_Class entity_class,String lessonsId);
    //学习卡添加课程成功
    public abstract void addStudyCardSucess();


    /**
     * Cancellation, errors and completion trigger none of the abstract callbacks.
     */
    @Override
    public void onCancel(final BaseHttpResponse response) {
    }
    @Override
    public void onResponseError(BaseHttpResponse response) {
    }
    @Override
    public void onResponseOk(BaseHttpResponse resultInfo) {
        // Wraps the raw response to expose succeed(), getDataToObj and getErrMsg.
        Response_Comm result = new Response_Comm(resultInfo);
        switch (resultInfo.getRequestTypeId()){
            case RequestInfo.mRequestType.chapterEnd:
                MLog.e("xxxxx","阅读结束="+resultInfo.getDataByString());
                Entity_ChapterEnd entity_chapterEnd=null;
                if (result.succeed()){
                    entity_chapterEnd=result.getDataToObj(Entity_ChapterEnd.class);
                    if (entity_chapterEnd!=null){
                        boolean hasClose=entity_chapterEnd.getHas_close_lessons()==1?true:false;
                        // oneChapterEnd fires only when num < 1 and has_close_lessons is not 1.
                        // For example, num 0 with has_close_lessons 0 fires it, while num 0 with
                        // has_close_lessons 1, or num 3, does not.
                        if (entity_chapterEnd.getNum()<1&&!hasClose){//没有学习卡时
                            // A null requestTag becomes an empty string; requestTag1 has no such
                            // guard.
                            oneChapterEnd(resultInfo.requestTag==null?"":resultInfo.requestTag.toString(),
                                    resultInfo.requestTag1.toString());
                        }
                    }
                }
                break;
            case 20133:
                if (result.succeed()){
                    // requestTag1 is cast to String and passed on as the lesson id.
                    String id=(String)resultInfo.requestTag1;
                    getClassDetailReqResult(result.getDataToObj(Entity_Class.class),id);
                }
                break;
            case RequestInfo.mRequestType.AddCloseLessons:
                // The server's message is shown whether or not the add succeeded.
                Toast.makeText(context.get(), result.getErrMsg(), Toast.LENGTH_LONG).show();
                if (result.succeed()) {//添加成功
                    // Posts a user-info refresh event before notifying the subclass.
                    EventBus.getDefault().post(new EventUpdate(EventUpdate.Action_GetUserInfoFromNet));
                    addStudyCardSucess();
                }
                break;
        }
    }
    @Override
    public void onResponseComple(IRequest request) {

    }
}
