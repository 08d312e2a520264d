/*
 * Lists a class's chapters in a sheet recycler view, driven by parent events in onEvent: sendData
 * stores the class and its purchase flag, SendData_LessionList fills the adapter, and other codes
 * move the highlight, set the play icon or mark a chapter ended. A row tap or
 * SendData_ClickLessionIndex plays a chapter when the class is bought or the chapter has is_shi
 * equal to 1. Playing sends the position to the parent, highlights the row, hands the chapter to
 * the "课程总览" sibling and posts a history request. A locked tap shows a subscribe dialog. A
 * successful history response posts Event_LSYJ(103), and EventBus code 305 redraws the list.
 */
package com.evlevex.client.ui.fragment.home.classDetail;

import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.evlevex.client.R;
import com.evlevex.client.adapter.classDetail.Adapter_ChapterListV4;
import com.evlevex.client.event.Event_LSYJ;
import com.evlevex.client.model.teacher.Entity_Chapter;
import com.evlevex.client.model.teacher.Entity_Class;
import com.evlevex.client.request.teacher.Request_History;
import com.evlevex.client.ui.activity.login.Activity_Login;
import com.evlevex.client.ui.activity.userCenter.Activity_MemberCentre;
import com.evlevex.client.view.sheetview.MySheetRecyclerView;
import com.evlevex.client.view.sheetview.OnDownViewListener;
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

@Deprecated
public class Fragment_Class_Manuscript extends BaseFragment implements OnRItemClick, OnDownViewListener {


    @ViewInject(R.id.rv_classList)
    public MySheetRecyclerView rv_classList;
    protected Adapter_ChapterListV4 adapterChapterList;
    /**
     * Set only by sendData. While it is null, taps, position events and click-index events do
     * nothing.
     */
    protected Entity_Class entityClass;

    public static Fragment_Class_Manuscript newInstance(){

        return new Fragment_Class_Manuscript();
    }


    @Override
    protected void DataInit() {
        super.DataInit();
        // The adapter starts empty here, and onBind relies on it already existing.
        rv_classList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapterChapterList=new Adapter_ChapterListV4(getContext(),new ArrayList<Entity_Chapter>());
        rv_classList.setAdapter(adapterChapterList);
    }



    @Override
    public void onBind() {
        super.onBind();
        adapterChapterList.setRClick(this);
        rv_classList.setOnDownViewListener(this);
    }


    @Override
    public Object onEvent(int code, Object event) {
        switch (code){
            case AppCommInfo.EventCode.sendData:
                if(event!=null&&event instanceof Entity_Class){
                    entityClass=(Entity_Class)event;
                    // Only is_buy equal to 1 counts as bought; any other value sets false.
                    if(adapterChapterList!=null&&entityClass!=null)
                        adapterChapterList.setBuy(entityClass.getIs_buy()==1?true:false);
                }
                break;
            case AppCommInfo.EventCode.SendData_LessionList:
                if(event!=null&&event instanceof List) {
                    List data=(List)event;
                    // Re-applies the buy flag before replacing the whole list. Without a class,
                    // the adapter keeps its earlier flag.
                    if(entityClass!=null&&entityClass!=null)
                        adapterChapterList.setBuy(entityClass.getIs_buy()==1?true:false);
                    adapterChapterList.setList(data);
                }
                break;
            case AppCommInfo.EventCode.SendData_ChangeMusicPos:
                // The position goes to the adapter without a range check.
                if(event!=null&&event instanceof Integer&& entityClass!=null){
                    int position=(int)event;
                    if(adapterChapterList!=null)
                        adapterChapterList.setPlayingIndex(position);
                }
                break;
            case AppCommInfo.EventCode.VideoIsPlaying:
                if(event!=null&&event instanceof Boolean){
                    boolean isPlay=(boolean)event;
                    adapterChapterList.setPlaying(isPlay);
                }
            break;
            case AppCommInfo.EventCode.UpdataClassChapterList:
                // Marks the chapter at pos as ended and redraws every row. An index outside the
                // list makes get throw.
                if(event!=null&& event instanceof Integer){
                        int pos=( Integer)event;
                        adapterChapterList.getList().get(pos).setIs_end(1);
                        adapterChapterList.notifyDataSetChanged();
                }
                break;
            case AppCommInfo.EventCode.SendData_ClickLessionIndex:
                if(event!=null&&event instanceof Integer&&entityClass!=null){
                    int position=(int)event;
                    // Uses the same access rule as a row tap, but a locked or out-of-range index
                    // is ignored without showing the dialog.
                    if(adapterChapterList!=null&&position>-1&&position<adapterChapterList.getItemCount()){
                        Entity_Chapter entity_chapter=adapterChapterList.getItem(position);
                        if(entityClass.getIs_buy()==1||entity_chapter.getIs_shi()==1){
                            setPlayPosition(position);
                            addHistoryReq(entity_chapter.getId());
                        }
                    }
                }
                break;
        }
        return super.onEvent(code, event);
    }

    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> baseRecycleAdapter, View view, int position) {
        // Clicks before code 1005 has set entityClass are ignored.
        if(entityClass==null)return;
        Entity_Chapter entity_chapter=adapterChapterList.getItem(position);
        // For example, is_buy 0 with is_shi 1 plays a trial chapter, while both 0 opens the
        // dialog.
        boolean isCan=entityClass.getIs_buy()==1||entity_chapter.getIs_shi()==1;
        if(isCan){
            setPlayPosition(position);
            addHistoryReq(entity_chapter.getId());
        }else {
            showBuyDialog();
        }
    }


    protected void addHistoryReq(String chapter_id){
        // The class id is turned into a string by concatenation. The response arrives in
        // onResponseOk as addChapterHis.
        Request_History.CreateObj().addChapterHistory(""+entityClass.getId(),chapter_id);
    }

    private void setPlayPosition(int newPosition){
        MLog.d("eeeee","播放列表点击事件："+newPosition);

        // An index outside the list clears the highlight with -1 instead of playing.
        if(adapterChapterList!=null&&newPosition>-1&&newPosition<adapterChapterList.getItemCount()){
            Entity_Chapter entity_chapter=adapterChapterList.getItem(newPosition);
            MLog.e("ddddd", "下方章节列表传递新的播放位置给Activity=" + newPosition);
            // The parent gets the position as an Integer under SendChapterData. The sibling gets
            // the Entity_Chapter itself under the same code, which is the type
            // Fragment_Class_Instruction checks for.
            SendPrent(AppCommInfo.EventCode.SendChapterData,newPosition);
            adapterChapterList.setPlayingIndex(newPosition);

            MLog.d("eeeee","播放列表位置更新："+newPosition);

            // Must match Fragment_Class_Instruction.getFragmentTag or the chapter text is not
            // delivered.
            SendBrotherFragment("课程总览",AppCommInfo.EventCode.SendChapterData,entity_chapter);
        }else {
            adapterChapterList.setPlayingIndex(-1);
        }

    }




    private void showBuyDialog(){
        // A logged-out user goes straight to login and sees no dialog.
        if(!UserComm.IsOnLine()){
            Activity_Login.open(getContext());
            return;
        }

        SimpleDialog mdl = new SimpleDialog(getContext());
        mdl.setContextTex("此课程为付费课程，是否现在订阅？")
                .setTopVisibility(false)
                // 设置底部左按钮的文字
                .setLeftBtnStr("再逛逛")
                // 设置底部右按钮的文字
                .setRightBtnStr("订阅")
                // 设置底部左按钮的文字颜色
                .setLeftBtnStrColor(Color.parseColor("#888888"))
                // 设置底部右按钮的文字颜色
                .setRightBtnStrColor(Color.parseColor("#958DB1"))
                .setCallBack(new BaseDialog.ExDialogCallBack() {
                    @Override
                    public void OnExitClick(BaseDialog dialog, View view) {
                        dialog.dismiss();
                    }

                    @Override
                    public void OnBottomBtnClick(BaseDialog dialog, int btnPosition, View v) {
                        dialog.dismiss();
                        // Only btnPosition 2 acts; other buttons just dismiss. Login is checked
                        // again at click time: logged out opens login with request code 10997,
                        // otherwise the member centre opens.
                        if (btnPosition == 2) {
                            if(!UserComm.IsOnLine()){
                                Activity_Login.openForResult(getFragmentActivity(),10997);
                            }else {
                                Activity_MemberCentre.Companion.open(getContext());
                            }
                        }
                    }
                });

        mdl.show();

    }

    @Override
    public void onResponseOk(BaseHttpResponse baseHttpResponse) {
        super.onResponseOk(baseHttpResponse);

        Response_Comm responseComm=new Response_Comm(baseHttpResponse);

        // Only a successful addChapterHis response posts Event_LSYJ(103); other responses get only
        // the base handling.
        if(baseHttpResponse.getRequestTypeId()== RequestInfo.mRequestType.addChapterHis){
            if(responseComm.succeed()){
                    EventBus.getDefault().post(new Event_LSYJ(103));
            }
        }


    }

    @Override
    public void onResponseError(BaseHttpResponse baseHttpResponse) {
        super.onResponseError(baseHttpResponse);
    }

    @Override
    public void onCloseView(View view,boolean isTopClose) {
        // Scrolls back to the first row, then reports 1028 with isTopClose to the parent, as
        // Fragment_Class_LearnMaterials does.
        rv_classList.scrollToPosition(0);
        SendPrent(1028,isTopClose);
    }

    @Subscribe
    public void eventBus(Event_LSYJ eventLSYJ){
        if(eventLSYJ==null)return;

        switch (eventLSYJ.getCode()){
            // Only code 305 redraws the rows; other codes are ignored.
            case 305:
                    if(adapterChapterList!=null){
                        adapterChapterList.notifyDataSetChanged();
                    }
                break;
        }

    }

    @Override
    public boolean getEventBusState() {
        return true;
    }

    @Override
    public String getFragmentTag() {
        return "章节列表";
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_classdetail_lessionlist;
    }



}
