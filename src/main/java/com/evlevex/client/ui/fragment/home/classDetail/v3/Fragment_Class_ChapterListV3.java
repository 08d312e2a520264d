/*
 * Shows a class's chapters in a horizontal RecyclerView and decides, per chapter, whether a tap
 * may start playback. The host feeds it through onEvent: a class entity or a bare chapter list
 * fills the adapter, while other codes move the playing highlight, mark a chapter finished or
 * toggle the playing flag. Taps, whether from the list or relayed as an index event, go through
 * canTest, which reads the stored entityClass. An allowed tap moves the playing position, reports
 * it to the parent through SendPrent and sends a history request whose success is broadcast on
 * EventBus; a refused tap sends parent codes for the locked chapter or opens the subscribe dialog.
 */
package com.evlevex.client.ui.fragment.home.classDetail.v3;

import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evlevex.client.R;
import com.evlevex.client.adapter.classDetail.Adapter_ChapterListV4;
import com.evlevex.client.event.Event_LSYJ;
import com.evlevex.client.model.teacher.Entity_Chapter;
import com.evlevex.client.model.teacher.Entity_Class;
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

/**
 * Implementing OnRItemClick lets the adapter hand list taps straight to OnRItemClick below once
 * onBind registers this fragment.
 */
public class Fragment_Class_ChapterListV3 extends BaseFragment implements OnRItemClick {
    @ViewInject(R.id.rv_ChapterList)
    public RecyclerView rv_ChapterList;

    protected Adapter_ChapterListV4 adapterChapterList;
    /**
     * Set only by the sendData event; canTest, addHistoryReq and the buy flags in initAdapterData
     * all read it, so tap paths skip or return while it is still null.
     */
    protected Entity_Class entityClass;

    public static Fragment_Class_ChapterListV3 newInstance() {

        return new Fragment_Class_ChapterListV3();
    }

    @Override
    protected void DataInit() {
        super.DataInit();
        rv_ChapterList.setSelected(true);
        rv_ChapterList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        // Starts empty; initAdapterData swaps in real chapters when the host sends class or list
        // data.
        adapterChapterList = new Adapter_ChapterListV4(getContext(), new ArrayList<Entity_Chapter>());
        rv_ChapterList.setAdapter(adapterChapterList);
    }

    @Override
    public void onBind() {
        super.onBind();
        // Uses the adapter built in DataInit, so taps reach this fragment only after that adapter
        // exists.
        adapterChapterList.setRClick(this);
    }

    @Override
    public Object onEvent(int what, Object obj) {

        switch (what) {
            case AppCommInfo.EventCode.sendData://课程详情

                // Storing the class before initAdapterData lets its purchase flags reach the
                // adapter together with its chapters.
                if (obj != null && obj instanceof Entity_Class) {

                    entityClass = (Entity_Class) obj;
                    initAdapterData(entityClass.getChapter_list());

                }

                break;
            case AppCommInfo.EventCode.SendData_LessionList://章节列表

                // The list is cast unchecked, so its elements must be Entity_Chapter; flags from
                // the last stored class, if any, are applied again.
                if (obj != null && obj instanceof  List){

                    initAdapterData((List<Entity_Chapter>) obj);

                }

                break;
            case AppCommInfo.EventCode.SendData_ChangeMusicPos://播放列表播放

                // Requires entityClass, so highlight moves that arrive before the class data are
                // ignored.
                if (obj != null && obj instanceof Integer&&entityClass!=null) {

                    int index = (Integer) obj;

                    if (adapterChapterList!=null) {
                        adapterChapterList.setPlayingIndex(index);
                    }
                }

                break;
            case AppCommInfo.EventCode.UpdataClassChapterList://播放列表重新播放

                if (obj != null && obj instanceof Integer) {


                    int index=(Integer)obj;
                    // Only indexes inside the current list are accepted: with 5 chapters, 0 to 4
                    // mark a chapter, while -1 or 5 are dropped silently.
                    if (adapterChapterList!=null&&adapterChapterList.getList()!=null
                            &&index>-1&&index<adapterChapterList.getList().size()) {

                     // Marks that chapter finished and redraws the whole list rather than one row.
                     adapterChapterList.getList().get(index).setIs_end(1);
                     adapterChapterList.notifyDataSetChanged();

                    }
                }

                break;
            case AppCommInfo.EventCode.VideoIsPlaying://播放列表播放状态改变

                if (obj != null && obj instanceof Boolean) {


                    boolean state =(Boolean)obj;
                    // Only the playing flag changes here; the highlighted index stays as it was.
                    adapterChapterList.setPlaying(state);

                }

                break;

            case AppCommInfo.EventCode.SendData_ClickLessionIndex://章节点击事件

                if (obj != null && obj instanceof Integer&&entityClass!=null) {

                    // Same range check as setPlayPosition, so getItem below never receives an
                    // out-of-range index.
                    if (adapterChapterList!=null
                            &&(int)obj>-1&&(int)obj<adapterChapterList.getItemCount()) {

                        Entity_Chapter entityChapter=adapterChapterList.getItem((int)obj);
                        boolean canPlay=canTest(entityChapter);
                        MLog.e("rrrrr","当前点击的视频是否可以播放："+canPlay);
                        // Unlike OnRItemClick, this relayed tap never opens the subscribe dialog
                        // and does not look at the line type.
                        if (canPlay) {
                            setPlayPosition((int) obj);
                            addHistoryReq(entityChapter.getId());
                            SendPrent(1039,false);
                        }else{
                            // Code 1046 goes out only for a shared chapter without trial access,
                            // and before the 1040 and 1039 codes.
                            if (entityChapter.getIs_share_chapter()==1&&entityChapter.getIs_shi()==0){
                                SendPrent(1046,entityChapter);
                            }
                            SendPrent(1040,(int)obj);
                            SendPrent(1039,true);

                        }
                    }
                }

                break;
        }
        // Every event, handled or not, is also passed to the base class, whose result is returned.
        return super.onEvent(what, obj);
    }

    private void initAdapterData(List<Entity_Chapter> chapterList) {

        if (entityClass != null) {
            if (adapterChapterList!=null) {
                // vip_type falls back to -1 when the class has no lessons_details_exp, which the
                // adapter receives as its last argument.
                adapterChapterList.setBuy(entityClass.getIs_buy()==1,entityClass.getIs_pay()==1,entityClass.getLine_type()==2,
                        entityClass.getLessons_details_exp()==null?-1:entityClass.getLessons_details_exp().getVip_type());
            }
        }
        // A null list becomes an empty one, so the adapter is cleared instead of being handed
        // null.
        if (chapterList == null) {
            chapterList = new ArrayList<Entity_Chapter>();
        }
        if (adapterChapterList==null){

            adapterChapterList=new Adapter_ChapterListV4(getContext(), new ArrayList<Entity_Chapter>());
        }
        adapterChapterList.setList(chapterList);

    }

    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> adapter, View View, int position) {

        // Taps before the class data arrive are ignored, because canTest would read the null
        // class.
        if (entityClass==null) {
            return;
        }
        Entity_Chapter entityChapter=adapterChapterList.getItem(position);


        boolean canPlay=canTest(entityChapter);
        if (canPlay) {
            setPlayPosition(position);

            SendPrent(1039,false);

            addHistoryReq(entityChapter.getId());
        } else if (entityClass!=null) {

            // canTest has already refused share chapters with is_shi of 0, so for a refused tap
            // isFree marks exactly those locked share chapters.
            boolean isFree=entityChapter.getIs_share_chapter()==1&&entityChapter.getIs_shi()!=1;
            boolean isVoice=entityClass.getLine_type()==2;
            // Audio classes always send 1040 and 1039 true and never show the dialog; video
            // classes send them only for free chapters and otherwise ask the user to subscribe.
            if (isVoice){
                SendPrent(1040,position);
                SendPrent(1039,true);
                if (isFree){
                    SendPrent(1046,entityChapter);
                }
            }else{
                if (isFree){
                    SendPrent(1046,entityChapter);
                    SendPrent(1040,position);
                    SendPrent(1039,true);
                }else {
                    showBuyDialog();
                }

            }
        }


    }


    /**
     * 判断选中章节是否可以播放
     *
     * @param entityChapter
     * @return
     */
    public boolean canTest(Entity_Chapter entityChapter) {
     //分享章节且未获得试听权限时不可播放
        if (entityChapter.getIs_share_chapter()==1&&entityChapter.getIs_shi()==0){

            // A locked share chapter is refused before any purchase or membership flag is checked.
            return false;
        }

        // Only entityChapter's share check comes before this line; from here entityClass is read
        // without a null check, so callers must have set it first (the 1021 event and OnRItemClick
        // both guard for that).
        boolean isVoiceClass = entityClass.getLine_type() == 2;//是否是音频
        boolean isBuy = entityClass.getIs_buy() == 1;//是否购买
        boolean IsRecommend= entityClass.getIs_pay()==1;
        boolean isShareChapter=entityChapter.getIs_share_chapter()==1;//是否分享章节
        // The membership level is read only for audio classes; video classes and audio classes
        // without details get -1, which fails both vip_type terms below.
        int vip_type=isVoiceClass&& entityClass.getLessons_details_exp()!=null?entityClass.getLessons_details_exp().getVip_type():-1;
        // && binds tighter than ||, so each group is a separate way to play: an audio class with
        // is_pay 0, is_buy 1, vip_type 1 and a non-share chapter passes the last group, while a
        // video class with is_buy 0 and is_shi 0 fails every group.
        boolean canPlay = !isVoiceClass && isBuy ||(isVoiceClass&& IsRecommend) ||isVoiceClass&&isBuy&&vip_type==0 ||entityChapter.getIs_shi()==1 || isVoiceClass&&isBuy&&!isShareChapter&&vip_type==1;
        return canPlay;
    }

    //添加观看历史记录
    protected void addHistoryReq(String chapterId) {


        // The class id is turned into a string; the reply arrives in onResponseOk under
        // addChapterHis.
        Request_History.CreateObj().addChapterHistory(entityClass.getId()+"", chapterId);

    }

    //设置当前的播放位置
    private void setPlayPosition(int position) {
        MLog.d("eeeee", "播放列表点击事件：" + position);

        // A valid position is reported to the parent with SendChapterData and highlighted;
        // anything else clears the highlight with -1.
        if (adapterChapterList!=null&&position>-1&&position<adapterChapterList.getItemCount()) {
            Entity_Chapter chapter = adapterChapterList.getItem(position);

            MLog.e("ddddd", "下方章节列表传递新的播放位置给Activity="+position);
            SendPrent(AppCommInfo.EventCode.SendChapterData, position);
            adapterChapterList.setPlayingIndex(position);
            MLog.d("eeeee", "播放列表位置更新：" + position);
        }else{
            adapterChapterList.setPlayingIndex(-1);
        }

    }

    /**
     * 显示订阅对话框
     */
    private void showBuyDialog() {
         // Audio classes and a missing class get no dialog, matching OnRItemClick, which handles
         // audio taps without it.
         if (entityClass==null || entityClass.getLine_type()==2){

            return;
        }

        // A logged-out user is taken to login instead of seeing the dialog.
        if (!UserComm.IsOnLine()) {//未登录
            Activity_Login.open(getContext());
            return;
        }

        final SimpleDialog simpleDialog = new SimpleDialog(getContext());

        simpleDialog
                .setContextTex("此课程为付费课程，是否现在订阅？")
                .setTopVisibility(false)
                .setLeftBtnStr("再逛逛").setRightBtnStr("订阅")
                .setLeftBtnStrColor(Color.parseColor("#888888"))
                .setRightBtnStrColor(Color.parseColor("#958DB1"))
                .setCallBack(new BaseDialog.ExDialogCallBack() {
                    @Override
                    public void OnExitClick(BaseDialog dialog, View View) {
                        dialog.dismiss();
                    }

                    @Override
                    public void OnBottomBtnClick(BaseDialog dialog, int position, View View) {
                        dialog.dismiss();
                        // Only bottom-button position 2 acts; login is checked again here and, if
                        // needed, opened for a result with request code 10997.
                        if (position == 2) {
                            if (!UserComm.IsOnLine()){
                                Activity_Login.openForResult(getFragmentActivity(),10997);
                            }else {
                                Activity_MemberCentre.Companion.open(getContext());
                            }

                        }
                    }
                });
        simpleDialog.show();
    }

    @Override
    public void onResponseOk(BaseHttpResponse httpResponse) {
        super.onResponseOk(httpResponse);
        Response_Comm response_comm = new Response_Comm(httpResponse);
        switch (httpResponse.getRequestTypeId()) {

            case RequestInfo.mRequestType.addChapterHis:


                // Only a successful history add posts Event_LSYJ 103 for other subscribers;
                // failures are dropped.
                if (response_comm.succeed()){

                    EventBus.getDefault().post(new Event_LSYJ(103));
                }
                break;
        }
    }

    @Override
    public void onResponseError(BaseHttpResponse httpResponse) {
        super.onResponseError(httpResponse);


    }

    @Override
    public String getFragmentTag() {
        return "章节列表1";
    }

    @Subscribe
    public void eventBus(Event_LSYJ eventLSYJ) {
        // Code 305 just redraws the current rows; the list data is left as is.
        if (eventLSYJ!=null&&eventLSYJ.getCode()==305){

            if (adapterChapterList!=null){
                adapterChapterList.notifyDataSetChanged();
            }
        }

    }

    @Override
    public boolean getEventBusState() {
        // Returning true keeps this fragment on EventBus, which the @Subscribe method above needs
        // to receive events.
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_classdetail_chapterlist;
    }
}
