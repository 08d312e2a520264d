/*
 * Shows one user's profile header and a paged feed of their dynamics, opened with a uid intent
 * extra. DataInit reads the uid, decides whether the page belongs to the signed-in user, and wires
 * the list adapter to a paged refresh helper; onBind attaches listeners and starts the first load.
 * The refresh helper calls onRefreshLoad for each page, which sends a dynamic-list request, and
 * onResponseOk fills the header and appends rows. Row taps open detail screens or send like,
 * delete or edit requests, whose responses either patch one row or reload the feed. EventBus
 * events also reload the feed, and a follow result is posted as an event.
 */
package com.evlevex.client.ui.activity.userCenter.UserInfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.andview.refreshview.XRefreshView;
import com.evlevex.client.R;
import com.evlevex.client.adapter.userCenter.dynamic.Adapter_DynamicList;
import com.evlevex.client.event.Event_LSYJ;
import com.evlevex.client.model.Entity_Note;
import com.evlevex.client.model.userCenter.dynamic.Entity_DynamicData;
import com.evlevex.client.request.teacher.Request_attentionMem;
import com.evlevex.client.request.teacher.note.Request_addNotes;
import com.evlevex.client.request.teacher.note.Request_delNotes;
import com.evlevex.client.request.teacher.note.Request_lessonsNoteZan;
import com.evlevex.client.request.userInfo.dynamic.Request_DynamicList;
import com.evlevex.client.ui.activity.home.homeClass.classdetail_v3.Activity_ClassDetailV3;
import com.evlevex.client.ui.activity.home.homeClass.classdetail_v3.Activity_NoteDetail;
import com.evlevex.client.ui.activity.home.homeClass.classdetail_v3.Activity_UserPage;
import com.evlevex.client.ui.activity.login.Activity_Login;
import com.evlevex.client.ui.activity.userCenter.Activity_MyAttentionList;
import com.evlevex.client.ui.activity.userCenter.Activity_MyFansList;
import com.evlevex.client.ui.popwindow.PopWindowForShareOld;
import com.evlevex.client.ui.popwindow.class_detail.PopWindowForAddNoteV3;
import com.evlevex.client.ui.popwindow.class_detail.PopWindowForNoteMenu;
import com.bradatec.AFiyFrame.base.activity.BaseActivity;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.Entity_UserInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.event.EventUpdate;
import com.bradatec.AFiyFrame.listener.recycleListener.OnRItemClick;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcXRefreshMode;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcPagedXRefreshViewUtil;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.OnRefreshViewLintener;
import com.bradatec.AFiyFrame.view.MyCircleImageView;
import com.bradatec.AFiyFrame.view.MyRecyclerView;
import com.bradatec.AFiyFrame.view.XRefreshView.MyXRefreshView;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class Activity_DynamicPage extends BaseActivity implements OnToolBarListener,OnRefreshViewLintener,OnRItemClick {

    /**
     * Starts Activity_MyNewInfoPage with uid in the "uid" extra; a null context does nothing, and
     * the breathe transition is set only when the context is an Activity.
     */
    public static void open(Context context, String uid) {
        if (context != null) {
            Intent intent = new Intent(context, Activity_MyNewInfoPage.class);
            if (context instanceof Activity) {
                ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
            }
            intent.putExtra("uid", uid);
            context.startActivity(intent);
        }
    }

    @ViewInject(R.id.topBar)
    public ToolCommBar topBar;

    @ViewInject(R.id.iv_UserHead)
    public MyCircleImageView iv_UserHead;
    @ViewInject(R.id.tv_RightBtn)
    public TextView tv_RightBtn;
    @ViewInject(R.id.tv_NickName)
    public TextView tv_NickName;
    @ViewInject(R.id.tv_OtherEduNo)
    public TextView tv_OtherEduNo;
    @ViewInject(R.id.tv_Desc)
    public TextView tv_Desc;
    @ViewInject(R.id.tv_EduNo)
    public TextView tv_EduNo;
    @ViewInject(R.id.tv_AttentionNum)
    public TextView tv_AttentionNum;
    @ViewInject(R.id.tv_FanNum)
    public TextView tv_FanNum;
    @ViewInject(R.id.tv_MyNoteNum)
    public TextView tv_MyNoteNum;
    @ViewInject(R.id.rv_DynamicList)
    public MyRecyclerView rv_DynamicList;
    @ViewInject(R.id.myXRefreshView)
    public MyXRefreshView myXRefreshView;

    protected Adapter_DynamicList adapterDynamicList;
    /**
     * Paged refresh helper that asks for pages through onRefreshLoad and receives each loaded page
     * through addList.
     */
    protected GcPagedXRefreshViewUtil gcXRefreshViewUtil;
    /**
     * The three popups are created on first use and then reused for every row.
     */
    protected PopWindowForAddNoteV3 popWindowForAddNoteV3;
    protected PopWindowForNoteMenu popWindowForNoteMenu;
    protected PopWindowForShareOld popWindowForShareOld;

    /**
     * Profile owner read from the "uid" extra; the list, follow and navigation requests below all
     * use it.
     */
    protected String uid;

    /**
     * True only when a user is signed in and their uid equals uid, so a missing extra leaves it
     * false; it switches the header and rows between owner and visitor behaviour.
     */
    protected boolean isMineDynamic;




    @Override
    public boolean getEventBusState() {
        return true;
    }






    /**
     * Order matters: uid must be read before initDynamic compares it with the signed-in uid, and
     * the adapter must exist before the refresh helper is built around it and before onBind uses
     * it.
     */
    @Override
    protected void DataInit() {
        super.DataInit();

        uid = getIntent().getStringExtra("uid");
        initDynamic();

        rv_DynamicList.setLayoutManager(new LinearLayoutManager(this));
        ((SimpleItemAnimator) rv_DynamicList.getItemAnimator()).setSupportsChangeAnimations(false);
        rv_DynamicList.setLayoutManager(new LinearLayoutManager(this));
        adapterDynamicList = new Adapter_DynamicList(this, new ArrayList<>());
        rv_DynamicList.setAdapter(adapterDynamicList);

        gcXRefreshViewUtil = new GcPagedXRefreshViewUtil(myXRefreshView, this, adapterDynamicList);


    }

    /**
     * startRefresh comes after the listener is set, because the helper reports the page to load
     * through onRefreshLoad.
     */
    @Override
    protected void onBind() {
        super.onBind();

        topBar.setOnToolBarListener(this);
        adapterDynamicList.setRClick(this);
        gcXRefreshViewUtil.setOnRefreshViewLintener(this);
        gcXRefreshViewUtil.startRefresh();


    }

    /**
     * Puts the header in its pre-load state: the owner sees "编辑" (edit) and their student number
     * from the cached login info, while visitors see "关注" (follow), the separate number line and a
     * prompt to open the profile. The list response later overwrites the number with the server
     * value.
     */
    private void initDynamic() {
        isMineDynamic = UserComm.IsOnLine() && UserComm.getUid().equals(uid);
        tv_RightBtn.setText(isMineDynamic ? "编辑" : "关注");
        tv_OtherEduNo.setVisibility(isMineDynamic ? View.GONE : View.VISIBLE);
        tv_EduNo.setText(isMineDynamic ? "学号：" + UserComm.userInfo.getNumber() : "点击查看个人主页");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dynamic_page;
    }

    /**
     * The attention and fans lists take uid for owners and visitors alike; tv_EduNo navigates only
     * for visitors, since for the owner it just shows the number.
     */
    @ClickEvent({R.id.ll_Attention, R.id.l_Fans, R.id.tv_RightBtn,R.id.tv_EduNo})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.ll_Attention:
                Activity_MyAttentionList.open(this, uid);
                break;
            case R.id.l_Fans:
                Activity_MyFansList.open(this, uid);
                break;
            case R.id.tv_EduNo:
                if(!isMineDynamic)
                   Activity_UserPage.open(this, uid);
                break;
            case R.id.tv_RightBtn:
                if (isMineDynamic)
                    Activity_EditMyUserPage.open(this);
                else {
                    // Visitors who are not signed in go to login and return before any request is
                    // built.
                    if (!UserComm.IsOnLine()) {
                        Activity_Login.open(this);
                        return;
                    }
                    addAttentionReq();
                }
                break;

        }
    }


    @Override
    public void onLeftEvent(View view) {
        finish();
    }

    @Override
    public void onRightEvent(View view, ToolBarType type) { }

    /**
     * Loads the given page for uid; pullType and lastPage are not used, so every pull mode goes
     * through the same request.
     */
    @Override
    public void onRefreshLoad(XRefreshView refreshView, GcXRefreshMode pullType, int page, int lastPage) {
        getMyLessonsNoteReq(page);
    }

    /**
     * Dispatches on the tapped child view's id; position indexes the adapter's current list, so
     * each getItem call reads the row as it is now.
     */
    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> sender, View view, int position) {
        switch (view.getId()) {
            case R.id.cv_EditInfo:
                if (isMineDynamic)
                    Activity_MyUserPage.open(this);
                else
                    Activity_UserPage.open(this, adapterDynamicList.getItem(position).getUid() + "");
                break;
            case R.id.tv_MyNoteZanListNum:
                // extend serves as the note id for a like; the row object travels as the request
                // tag so the response can find it again.
                lessonsNoteZanReq(adapterDynamicList.getItem(position).getExtend() + "", position);
                break;
            case R.id.iv_NoteMore:
                // The menu popup is built once, and its listener reads the note back from the
                // popup, so edit and delete act on whichever row last opened it.
                if (popWindowForNoteMenu == null) {
                    popWindowForNoteMenu = new PopWindowForNoteMenu(Activity_DynamicPage.this, true);
                    popWindowForNoteMenu.setOnNoteMenuListener(new PopWindowForNoteMenu.OnNoteMenuListener() {
                        @Override
                        public void onNoteMenu(PopWindowForNoteMenu popupWindow, boolean isEdit) {
                            if (isEdit) {
                                showAlertNotePop(popupWindow.getEntityNote());
                            } else {
                                delNotesReq(popupWindow.getEntityNote().getId());
                            }
                        }
                    });
                }
                popWindowForNoteMenu.show();
                // Each time, a fresh note holding only id, uid, type and content is built from the
                // row and handed to the popup after it is shown.
                Entity_Note note=new Entity_Note();
                note.setId(adapterDynamicList.getItem(position).getExtend()+"");
                note.setUid(adapterDynamicList.getItem(position).getUid()+"");
                note.setType(adapterDynamicList.getItem(position).getInfo().getType());
                note.setContent(adapterDynamicList.getItem(position).getInfo().getContent());
                popWindowForNoteMenu.setShareInfo(adapterDynamicList.getItem(position).getShare_info(),note);
                break;
            case R.id.tv_ShareDynamic:
            case R.id.tv_CommentNum:
            case R.id.ll_DynamicNote:
                //笔记详情
                Activity_NoteDetail.open(this, adapterDynamicList.getItem(position).getExtend() + "",false);
                break;
            case R.id.ll_DynamicClass:
                // Type 1 rows treat extend as a note and open note detail; every other type treats
                // extend as a class id.
                if (adapterDynamicList.getItem(position).getType()!=1)
                    Activity_ClassDetailV3.open(this, adapterDynamicList.getItem(position).getExtend() + "");
                else
                    Activity_NoteDetail.open(this, adapterDynamicList.getItem(position).getExtend() + "",false);
                break;

        }
    }

    /**
     * For statuses 7 and 10 the ownership check and header are recomputed before the reload, so a
     * change of signed-in user flips the page between edit and follow modes; other statuses are
     * ignored.
     */
    @Subscribe
    public void eventBus(EventUpdate eventUpdate) {
        if (eventUpdate != null) {
            switch (eventUpdate.getStatus()) {
                case 7:
                case 10:
                    isMineDynamic = UserComm.IsOnLine() && UserComm.getUid().equals(uid);
                    initDynamic();
                    gcXRefreshViewUtil.startRefresh();
                    break;
            }

        }
    }
    /**
     * Codes 311 and 312 only reload the feed; code 310, which this screen posts after a follow, is
     * not handled here.
     */
    @Subscribe
    public void eventBus(Event_LSYJ event_lsyj) {
        if (event_lsyj != null) {
            switch (event_lsyj.getCode()) {
                case 311:
                case 312:
                    gcXRefreshViewUtil.startRefresh();
                    break;
            }

        }
    }



    private void getMyLessonsNoteReq(int page) {
        Request_DynamicList req=new Request_DynamicList(page,uid);
        SendRequest(req);
    }

    /**
     * Sends a follow request with action 1 for uid behind a blocking "正在提交..." (submitting)
     * dialog; the reply arrives as attentionMem in onResponseOk.
     */
    protected void addAttentionReq() {
        if (!UserComm.IsOnLine()) {
            Activity_Login.open(this);
            return;
        }
        Request_attentionMem req = new Request_attentionMem(uid, 1);
        showAndDismissLoadDialog(true, "正在提交...");
        SendRequest(req);
    }

    /**
     * Shows a loading dialog that onResponseOk or onResponseError hides once the like reply comes
     * back.
     */
    protected void lessonsNoteZanReq(String note_id, int position) {
        Request_lessonsNoteZan req = new Request_lessonsNoteZan(note_id);
        req.tag = adapterDynamicList.getItem(position);
        showAndDismissLoadDialog(true);
        SendRequest(req);
    }



    /**
     * Hides the loading dialog for every request type before dispatching on the request type id.
     * Each branch toasts the server message, except the dynamic list, which toasts only on
     * failure.
     */
    @Override
    public void onResponseOk(BaseHttpResponse response) {
        super.onResponseOk(response);
        showAndDismissLoadDialog(false);
        Response_Comm resp = new Response_Comm(response);
        switch (response.getRequestTypeId()) {
            case RequestInfo.mRequestType.dynamicList:
                if (resp.succeed()) {
                    Entity_DynamicData entity_dynamicData=resp.getDataToObj(Entity_DynamicData.class);
                    if (entity_dynamicData!=null)
                    {
                        if (entity_dynamicData.getMem()!=null)
                        {
                            Entity_UserInfo entity_userInfo=entity_dynamicData.getMem();
                            AppUtil.setImgByUrl(iv_UserHead,entity_userInfo.getHead_pic_exp());
                            tv_NickName.setText(entity_userInfo.getNickname());
                            tv_Desc.setText(entity_userInfo.getIntro());
                            // A null or empty intro hides the description line instead of leaving
                            // a blank gap.
                            tv_Desc.setVisibility(TextUtils.isEmpty(entity_userInfo.getIntro())?View.GONE:View.VISIBLE);
                            tv_EduNo.setText(isMineDynamic ? "学号：" + entity_userInfo.getNumber() : "点击查看个人主页");
                            tv_OtherEduNo.setText("学号："+entity_userInfo.getNumber());
                            tv_AttentionNum.setText(entity_userInfo.getAttention_nums()+"");
                            tv_FanNum.setText(entity_userInfo.getFans_nums()+"");
                            // Only visitors get the follow state. is_attention 1 selects the
                            // button, and any value other than 0 shows "已关注" (followed), so a 2
                            // would read followed but stay unselected.
                            if (!isMineDynamic)
                            {
                                tv_RightBtn.setSelected(entity_userInfo.getIs_attention()==1?true:false);
                                tv_RightBtn.setText(entity_userInfo.getIs_attention()==0?"关注":"已关注");
                            }
                        }
                        if (entity_dynamicData.getList()!=null)
                        {
                            // addList appends this page's rows and also receives the page object.
                            // The header count is the server's total across all pages, for example
                            // "动态(37)" while only 10 rows are loaded.
                            gcXRefreshViewUtil.addList(entity_dynamicData.getList().getData(), entity_dynamicData.getList());
                            tv_MyNoteNum.setText("动态("+entity_dynamicData.getList().getTotal()+")");
                        }
                    }

                } else {
                    Toa(resp.getErrMsg());
                }
                // These run whether or not the request succeeded, so the refresh indicator stops
                // and the empty placeholder is updated either way.
                gcXRefreshViewUtil.completeRefresh();
                gcXRefreshViewUtil.setEmptyStr();
                break;

            case RequestInfo.mRequestType.lessonsNoteDel:
                Toa(resp.getErrMsg());
                if (resp.succeed()) {
                    gcXRefreshViewUtil.startRefresh();
                }
                break;
            case RequestInfo.mRequestType.addNotes:
                Toa(resp.getErrMsg());
                if (resp.succeed()) {
                    gcXRefreshViewUtil.startRefresh();
                    if (popWindowForAddNoteV3 != null) {
                        popWindowForAddNoteV3.dismiss();
                    }
                }
                break;
            case RequestInfo.mRequestType.lessonsNoteZan:
                Toa(resp.getErrMsg());
                if (resp.succeed()) {
                    // type becomes the row's like flag and zan_nums its count; both come from the
                    // server rather than being toggled locally.
                    int type = resp.getResultsByInt("type");
                    int zanNum = resp.getResultsByInt("zan_nums");
                    // The tag is the entry tapped; if the list reloaded in between, it is no longer
                    // listed and the reloaded rows are left as loaded.
                    int position = adapterDynamicList.getList().indexOf(response.requestTag);
                    if (position < 0)
                        break;
                    adapterDynamicList.getItem(position).getInfo().setIs_zan(type);
                    adapterDynamicList.getItem(position).getInfo().setZan_nums(zanNum + "");
                    adapterDynamicList.notifyItemChanged(position);
                }
                break;
            case RequestInfo.mRequestType.attentionMem:
                Toa(resp.getErrMsg());
                if (resp.succeed()) {
                    // The follow result comes back under the key "tag": 1 shows "已关注" and any
                    // other value shows "关注". The button is deselected either way, and event 310
                    // carries uid and the result to other subscribers.
                    int type = resp.getResultsByInt("tag");
                    tv_RightBtn.setText(type == 1 ? "已关注" : "关注");
                    tv_RightBtn.setSelected(false);
                    EventBus.getDefault().post(new Event_LSYJ(310, uid, type));
                }
                break;
        }
    }


    /**
     * A failed request of any type only toasts and hides the dialog; a failed list load does not
     * call completeRefresh here.
     */
    @Override
    public void onResponseError(BaseHttpResponse response) {
        super.onResponseError(response);
        Toa(response.getErrorMsg());
        showAndDismissLoadDialog(false);
    }

    /**
     * Deletes the note by id; on success the whole feed reloads instead of removing the single
     * row.
     */
    protected void delNotesReq(String note_id) {
        Request_delNotes req = new Request_delNotes(note_id);
        showAndDismissLoadDialog(true);
        SendRequest(req);
    }


    /**
     * Creates the edit popup once. Its listener ignores the callback's lessons and note arguments
     * and uses the popup's stored note together with the new content and type. A null note calls
     * clearData so text from the previous use is dropped.
     */
    protected void showAlertNotePop(Entity_Note send_entity_note) {
        if (popWindowForAddNoteV3 == null) {
            popWindowForAddNoteV3 = new PopWindowForAddNoteV3(Activity_DynamicPage.this);
            popWindowForAddNoteV3.setOnAddNoteListener(new PopWindowForAddNoteV3.OnAddNoteListener() {
                @Override
                public void onAddNote(PopWindowForAddNoteV3 popupWindow, String lessons_id, String content, int type, int cut_type, String note_id, String note_content) {
                    editNoteReq(popupWindow.getEntity_note(), content, type);
                }
            });
        }
        popWindowForAddNoteV3.setEntity_note(send_entity_note);
        if (send_entity_note == null) {
            popWindowForAddNoteV3.clearData();
        }
        popWindowForAddNoteV3.showAndMiss();

    }

    /**
     * Sends an add-notes request with the note's lessons id, chapter id and id, plus the new
     * content, cut type and type; a visitor who is not signed in goes to login instead. On
     * success, onResponseOk reloads the feed and dismisses the popup.
     */
    protected void editNoteReq(Entity_Note entity_note, String content, int type) {
        if (!UserComm.IsOnLine()) {
            Activity_Login.open(this);
            return;
        }
        Request_addNotes req = new Request_addNotes(entity_note.getLessons_id(), entity_note.getChapter_id(), entity_note.getId(), content);
        req.cut_type = entity_note.getCut_type();
        req.type = type;
        showAndDismissLoadDialog(true, "正在提交...");
        SendRequest(req);

    }


}
