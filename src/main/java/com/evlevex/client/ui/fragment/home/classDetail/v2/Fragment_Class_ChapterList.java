/*
 * Shows a class's chapters in a horizontal list and decides, for each tap or forwarded index,
 * whether that chapter may play. Chapter data and commands arrive from the parent through onEvent
 * codes. Results go back up through SendPrent: either the new play position plus code 1039 with
 * false, or codes 1040, 1039 with true and sometimes 1046 when playback is refused. canTest reads
 * the stored Entity_Class, so a sendData event must set entityClass before clicks can do anything.
 * For a locked share chapter, a chapterLookEnd request fetches fresh share fields, and
 * onResponseOk writes them into the list item and replays the click decision; playable clicks also
 * send a history request whose success is posted on EventBus.
 */
package com.evlevex.client.ui.fragment.home.classDetail.v2;

import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evlevex.client.R;
import com.evlevex.client.adapter.classDetail.Adapter_ChapterListV4;
import com.evlevex.client.event.Event_LSYJ;
import com.evlevex.client.model.teacher.Entity_Chapter;
import com.evlevex.client.model.teacher.Entity_Class;
import com.evlevex.client.request.home.Request_chapterLookEnd;
import com.evlevex.client.request.teacher.Request_History;
import com.evlevex.client.ui.activity.login.Activity_Login;
import com.evlevex.client.ui.activity.userCenter.Activity_MemberCentre;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
import com.bradatec.AFiyFrame.comm.info.AppCommInfo;
import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.dialog.SimpleDialog;
import com.bradatec.AFiyFrame.dialog.comm.BaseDialog;
import com.bradatec.AFiyFrame.listener.recycleListener.OnRItemClick;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class Fragment_Class_ChapterList extends BaseFragment implements OnRItemClick {


    public static Fragment_Class_ChapterList newInstance() {
        return new Fragment_Class_ChapterList();
    }

    @ViewInject(R.id.rv_ChapterList)
    public RecyclerView rv_ChapterList;
    /**
     * Holds the displayed list and the purchase flags and playing index that drive each row; the
     * click paths below read items from it by position.
     */
    protected Adapter_ChapterListV4 adapterChapterList;
    /**
     * Set only by the sendData event; the click handlers and canTest return early or dereference
     * it, so it must be non-null before they run.
     */
    protected Entity_Class entityClass;

    @Override
    protected void DataInit() {
        super.DataInit();

        rv_ChapterList.setSelected(true);
        // The third argument false keeps normal left-to-right order, so adapter position 0 is the
        // leftmost chapter.
        rv_ChapterList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL,false));
        // An empty adapter is attached up front so the list exists before any data event arrives,
        // and later events only swap its contents.
        adapterChapterList=new Adapter_ChapterListV4(getContext(), new ArrayList<Entity_Chapter>());
        rv_ChapterList.setAdapter(adapterChapterList);
    }

    @Override
    public void onBind() {
        super.onBind();
        // Relies on the adapter created in DataInit; taps then reach OnRItemClick below.
        adapterChapterList.setRClick(this);
    }


    @Override
    public Object onEvent(int code, Object objs) {
        switch (code) {
            case AppCommInfo.EventCode.sendData:{
                if (objs != null && objs instanceof Entity_Class) {
                    entityClass = (Entity_Class) objs;
                    List<Entity_Chapter>list=entityClass.getChapter_list();
                    initAdapterData(list);
                }
            }
            break;
            case AppCommInfo.EventCode.SendData_LessionList: {
                // The unchecked cast trusts the sender to pass Entity_Chapter elements; unlike
                // sendData, this path leaves entityClass and the adapter's buy flags as they were.
                if (objs != null && objs instanceof List) {
                    List<Entity_Chapter> objList = (List<Entity_Chapter>) objs;
                    initAdapterData(objList);
                }
            }
            break;
            case AppCommInfo.EventCode.VideoIsPlaying:{
                if(objs!=null&&objs instanceof Boolean){
                    boolean state=(boolean)objs;
                    adapterChapterList.setPlaying(state);
                }
            }break;
            case AppCommInfo.EventCode.UpdataClassChapterList: {
                if (objs != null && objs instanceof Integer) {
                    int index = (Integer) objs;
                    // Bounds are checked against the current list, so an index from an older list,
                    // or -1, is ignored rather than throwing.
                    if (adapterChapterList != null && adapterChapterList.getList() != null && index > -1
                            && index < adapterChapterList.getList().size()) {
                        adapterChapterList.getList().get(index).setIs_end(1);
                        adapterChapterList.notifyDataSetChanged();
                    }
                }
            }
            break;
            // Both codes share one path that, unlike a tap, never sends a chapterLookEnd request;
            // a refused chapter sends 1046 only when it is a share chapter with Is_shi 0, then
            // always sends 1040 and 1039 true.
            case AppCommInfo.EventCode.SendData_ClickChapterItem:
            case AppCommInfo.EventCode.SendData_ClickLessionIndex: {
                if (objs != null && objs instanceof Integer && entityClass != null) {
                    int index = (Integer) objs;
                    if (adapterChapterList != null && index > -1 && index < adapterChapterList.getItemCount()) {
                        Entity_Chapter entity_chapter = adapterChapterList.getItem(index);
                        boolean canTest = canTest(entity_chapter);
                        MLog.e("rrrrr", "当前点击的视频是否可以播放：" + canTest);
                        if (canTest) {
                            setPlayPosition(index);
                            addHistoryReq(entity_chapter.getId());
                            // Here the history request goes out before 1039 false is sent, the
                            // reverse of the order in OnRItemClick.
                            SendPrent(1039, false);
                        } else {
                            if (entity_chapter.getIs_share_chapter() == 1 && entity_chapter.getIs_shi() == 0) {
                                SendPrent(1046, entity_chapter);
                            }
                            SendPrent(1040, index);
                            SendPrent(1039, true);
                        }
                    }
                }
            }
            break;
            case AppCommInfo.EventCode.SendData_ChangeMusicPos: {
                if (objs != null && objs instanceof Integer) {
                    if (entityClass != null && adapterChapterList != null) {
                        Integer index = (Integer) objs;
                        adapterChapterList.setPlayingIndex(index);
                    }
                }
            }
            break;
        }
        return super.onEvent(code, objs);
    }

    /**
     * setBuy runs before setList so the new rows are bound with the current class flags; a null
     * list becomes empty, which clears the display.
     */
    private void initAdapterData(List<Entity_Chapter> list) {
        if(entityClass!=null
                &&adapterChapterList!=null){
            adapterChapterList.setBuy(entityClass.getIs_buy() == 1,
                    entityClass.getIs_pay() == 1,
                    entityClass.getLine_type() == 2,
                    entityClass.getLessons_details_exp() == null ? -1 : entityClass.getLessons_details_exp().getVip_type());
        }
        if (list == null) {
            list = new ArrayList<>();
        }
        if (adapterChapterList == null) {
            adapterChapterList = new Adapter_ChapterListV4(getContext(), new ArrayList<Entity_Chapter>());
        }
        adapterChapterList.setList(list);
    }

    @Override
    public void OnRItemClick(final BaseRecycleAdapter<?> adapter, View view, final int position) {
        // canTest dereferences entityClass, so taps before the class data arrives are dropped.
        if(entityClass==null)return;
        Entity_Chapter entity_chapter=adapterChapterList.getItem(position);
        if(canTest(entity_chapter)){
            setPlayPosition(position);
            SendPrent(1039,false);
            addHistoryReq(entity_chapter.getId());
        }else {
            //本章节不能直接播放

            if (entity_chapter.getIs_share_chapter() ==1) {
                // The chapter's share state is refreshed from the server first, and the decision
                // is made again in onResponseOk.
                clickCheckItem(entity_chapter,position);
                return;
            }


            sendUnlockInfo(entity_chapter,position);



        }
    }

    private void sendUnlockInfo(Entity_Chapter entity_chapter,int position){
        if(entityClass ==null){
            return;
        }

        // True for a share chapter whose Is_shi is anything but 1, e.g. 0 or 2.
        boolean isCanShi=(entity_chapter.getIs_share_chapter() ==1&&entity_chapter.getIs_shi()!=1);
        boolean isLineType = entityClass.getLine_type() == 2;
        // For line type 2, codes 1040 and 1039 true are sent before 1046; for other types, 1046
        // goes first.
        if (isLineType) {//直播课
            SendPrent(1040, position);
            SendPrent(1039, true);
            if (isCanShi) {
                SendPrent(1046,entity_chapter);
            }
        } else {//录播课
            if (isCanShi) {
                SendPrent(1046, entity_chapter);
                SendPrent(1040, position);
                SendPrent(1039, true);
            } else {

                // Reached only when the class is not line type 2 and the chapter does not count
                // under isCanShi.
                showBuyDialog();

            }
        }
    }


    public boolean canTest(Entity_Chapter entity_chapter){
        // Delegates with isAutoChange false; both click paths use this form.
        return canTest(entity_chapter,false);
    }
    //章节是否可直接播放
    public boolean canTest(Entity_Chapter entity_chapter,boolean isAutoChange){
        boolean canSetIndex=false;
            // A share chapter with Is_shi 0 is refused outright; e.g. line type 2, Is_buy 1,
            // vip_type 1, share chapter with Is_shi 2 passes this guard but fails every clause
            // below, so it returns false.
            if (!(entity_chapter.getIs_share_chapter() == 1 && entity_chapter.getIs_shi() == 0)) {
                boolean isLineType = entityClass.getLine_type() == 2;
                boolean isBuy = entityClass.getIs_buy() == 1;
                boolean isPay = entityClass.getIs_pay() == 1;
                boolean isShare = entity_chapter.getIs_share_chapter() == 1;
                // Falls back to -1 for non-line-type-2 classes or a missing detail object, so the
                // shiType clauses only matter for line type 2.
                int shiType = isLineType&&entityClass.getLessons_details_exp() != null ? entityClass.getLessons_details_exp().getVip_type() : -1;
                // Line type 1 with Is_buy 1 is enough; line type 2 needs Is_pay 1, or Is_buy 1
                // with vip_type 0, or Is_buy 1 with vip_type 1 on a non-share chapter; Is_shi 1
                // allows play for any class.
                canSetIndex=(!isLineType && isBuy) || (isLineType && isPay) || (isLineType && isBuy && shiType == 0)
                        || (entity_chapter.getIs_shi()==1) || (isLineType && isBuy && !isShare && shiType==1);
            }

        return canSetIndex;
    }


    protected void addHistoryReq(String chapterId) {
        // The class id is turned into a string by concatenation; the response arrives in
        // onResponseOk as addChapterHis.
        Request_History.CreateObj().addChapterHistory(entityClass.getId()+"", chapterId);
    }

    /**
     * An in-range position tells the parent which chapter to play and highlights it; anything else
     * clears the highlight to -1 without notifying the parent.
     */
    private void setPlayPosition( int position) {
        MLog.d("eeeee","播放列表点击事件："+position);
        if (adapterChapterList != null && position>-1&&position<adapterChapterList.getItemCount()) {
            Entity_Chapter entity_chapter=adapterChapterList.getItem(position);
            MLog.e("ddddd","下方章节列表传递新的播放位置给Activity="+position);

            SendPrent(AppCommInfo.EventCode.SendChapterData,position);
            adapterChapterList.setPlayingIndex(position);
            MLog.d("eeeee","播放列表位置更新："+position);
        }else{
            adapterChapterList.setPlayingIndex(-1);
        }

    }


    private void showBuyDialog() {
        Entity_Class live_Class = entityClass;
        // Returns with no dialog for a missing class or any line type other than 2.
        boolean canPlay = live_Class==null|| live_Class.getLine_type() != 2;
        if (canPlay) {
            return;
        }
        // Offline users go to login instead of seeing the prompt.
        if (!UserComm.IsOnLine()) {
            Activity_Login.open(getContext());
            return;
        }
        SimpleDialog mDialog = new SimpleDialog(getContext());
        mDialog.setContextTex("此课程为付费课程，是否现在订阅？")
                .setTopVisibility(false)
                .setLeftBtnStr("再逛逛")
                .setRightBtnStr("订阅")
                .setLeftBtnStrColor(Color.parseColor("#888888"))
                .setRightBtnStrColor(Color.parseColor("#958DB1"))
                .setCallBack(new BaseDialog.ExDialogCallBack() {
                    @Override
                    public void OnExitClick(BaseDialog mDialog, View cView) {
                        mDialog.dismiss();
                    }

                    @Override
                    public void OnBottomBtnClick(BaseDialog mDialog, int resBtnId, View cView) {
                        mDialog.dismiss();
                        // Button id 2 is the right-hand button; any other button only dismisses.
                        // Online state is checked again because the user may have logged out while
                        // the dialog was open.
                        if (resBtnId == 2) {
                            if (!UserComm.IsOnLine()) {
                                Activity_Login.openForResult(Fragment_Class_ChapterList.this.getFragmentActivity(), 10997);
                            } else {
                                //会员卡
                                Activity_MemberCentre.Companion.open(Fragment_Class_ChapterList.this.getContext());

                            }
                        }

                    }
                });
        mDialog.show();

    }


    private void clickCheckItem(Entity_Chapter chapter, int position) {
        if(chapter!=null) {
            Request_chapterLookEnd req = new Request_chapterLookEnd(chapter.getId(), position);
            // The position rides along as the request tag and comes back as requestTag, so the
            // response updates the same list row.
            req.tag = position;
            showAndDismissLoadDialog(true);
            SendRequest(req);
        }
    }


    @Override
    public void onResponseOk(BaseHttpResponse res) {
        super.onResponseOk(res);
        // The loading dialog is hidden for every response type, not only for chapterLookEnd.
        showAndDismissLoadDialog(false);
        Response_Comm response_comm = new Response_Comm(res);
        switch (res.getRequestTypeId()) {
            case RequestInfo.mRequestType.addChapterHis:
                if (response_comm.succeed()) {
                    EventBus.getDefault().post(new Event_LSYJ(103));
                }
                break;
            case RequestInfo.mRequestType.chapterLookEnd: {
                if (response_comm.succeed()) {
                    int index = (int) res.requestTag;
                    Entity_Chapter chapter=response_comm.getDataToObj(Entity_Chapter.class);


                    // The five share-related fields are copied onto the existing item rather than
                    // replacing it, so the rest of the row's data stays as loaded.
                    adapterChapterList.getItem(index).setIs_share_chapter(chapter.getIs_share_chapter());
                    adapterChapterList.getItem(index).setIs_share_chapter_exp(chapter.getIs_share_chapter_exp());
                    adapterChapterList.getItem(index).setIs_shi(chapter.getIs_shi());
                    adapterChapterList.getItem(index).setLock_share_nums(chapter.getLock_share_nums());
                    adapterChapterList.getItem(index).setLock_share_score(chapter.getLock_share_score());
                    adapterChapterList.notifyItemChanged(index);

                    // The replay cannot loop: the else branch runs only when the chapter is not a
                    // share chapter, so OnRItemClick skips clickCheckItem, or when Is_shi is 1,
                    // which canTest always accepts.
                    if(chapter.getIs_share_chapter() ==1&&chapter.getIs_shi()!=1){
                        sendUnlockInfo(adapterChapterList.getItem(index),index);
                    }else{
                        // The view is null because no real tap happened; OnRItemClick only uses
                        // the position.
                        OnRItemClick(adapterChapterList, null, index);
                    }

                } else {
                    Toa(response_comm.getErrMsg());
                }
            }
            break;
        }

    }

    @Override
    public void onResponseError(BaseHttpResponse res) {
        super.onResponseError(res);
        // Hides the loading dialog left open by clickCheckItem and shows the failure message.
        showAndDismissLoadDialog(false);
        Toa(res.getErrorMsg());
    }

    @Subscribe
    public void eventBus(Event_LSYJ eventBean) {
        if (eventBean != null) {
            switch (eventBean.getCode()) {
                case 305: {
                    if(adapterChapterList!=null) {
                        adapterChapterList.notifyDataSetChanged();
                    }
                }
                break;
            }
        }
    }

    @Override
    public boolean getEventBusState() {
        // The base fragment reads this flag for EventBus, and the subscriber above needs events
        // delivered.
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_classdetail_chapterlist;
    }

    @Override
    public String getFragmentTag() {
        return "章节列表1";
    }
}
