/*
 * Lists a teacher's course chapters and handles taps on them. The chapter list and the teacher's
 * details arrive separately through onEvent, in either order. The list fills the adapter, and an
 * is_buy value of 1 on the teacher marks the adapter as bought. A tap opens the lesson detail when
 * the course is bought or the chapter's is_shi is 1. Otherwise it sends a logged-out user to
 * login, or offers a logged-in user a dialog to subscribe.
 */
package com.evlevex.client.ui.fragment.home;

import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.evlevex.client.R;
import com.evlevex.client.adapter.classDetail.Adapter_MasterChapterList;
import com.evlevex.client.model.teacher.Entity_Chapter;
import com.evlevex.client.model.teacher.Entity_Teacher;
import com.evlevex.client.ui.activity.home.homeClass.classdetail_v3.Activity_ClassDetailV3;
import com.evlevex.client.ui.activity.login.Activity_Login;
import com.evlevex.client.ui.activity.userCenter.Activity_MemberCentre;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
import com.bradatec.AFiyFrame.comm.info.AppCommInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.dialog.SimpleDialog;
import com.bradatec.AFiyFrame.dialog.comm.BaseDialog;
import com.bradatec.AFiyFrame.listener.recycleListener.OnRItemClick;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class Fragment_Classtable extends BaseFragment implements OnRItemClick{
    @ViewInject(R.id.rv_classList)
    public MyRecyclerView rv_classList;
    /**
     * The adapter is created in DataInit with an empty list, before any event delivers data.
     */
    protected Adapter_MasterChapterList adapterClassDetail;

    /**
     * The teacher's details are cached from their event so the buy flag can be applied again when
     * the chapter list arrives later. They are also read on every tap.
     */
    protected Entity_Teacher entityTeacher;
    public static Fragment_Classtable newInstance(){
        return new Fragment_Classtable();
    }

    @Override
    protected void DataInit() {
        super.DataInit();
        rv_classList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapterClassDetail = new Adapter_MasterChapterList(getContext(), new ArrayList<>());
        rv_classList.setAdapter(adapterClassDetail);
    }

    @Override
    public void onBind() {
        super.onBind();
        // This relies on the adapter that DataInit has already created. It registers this fragment
        // to receive row clicks.
        adapterClassDetail.setRClick(this);
    }

    @Override
    public Object onEvent(int msgWhat, Object object) {
        switch (msgWhat) {
            case AppCommInfo.EventCode.SendData_MasterList:
                // The instanceof check only confirms that the object is a List, not the type of
                // its elements.
                if (object != null && object instanceof List) {
                    List<Entity_Chapter> entityChapterList = (List<Entity_Chapter>) object;
                    adapterClassDetail.setList(entityChapterList);
                    // The cached buy flag is applied again here, so it does not matter which of
                    // the two events arrives first.
                    if(entityTeacher!=null) adapterClassDetail.setBuy(entityTeacher.getIs_buy()==1);
                }
                break;
            case AppCommInfo.EventCode.SendData_MasterDetail:

                if (object != null && object instanceof Entity_Teacher) {
                    Entity_Teacher entityTeacher = (Entity_Teacher) object;
                    this.entityTeacher = entityTeacher;
                    // The flag is applied at once when the adapter exists, which covers the case
                    // where the chapter list arrived first.
                    if(adapterClassDetail!=null) adapterClassDetail.setBuy(entityTeacher.getIs_buy()==1);
                }
                break;
        }
        // Both handled events still go on to the base class, and its return value is returned.
        return super.onEvent(msgWhat, object);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_classtable;
    }

    @Override
    public String getFragmentTag() {
        return "课程列表";
    }

    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> baseAdapter, View view, int position) {
        Entity_Chapter entityChapter = adapterClassDetail.getItem(position);
        // Example: is_buy 0 with is_shi 1 opens the lesson. is_buy 0 with is_shi 0 goes to the
        // login or subscribe path. is_buy 1 opens every chapter.
        if (entityTeacher.getIs_buy() == 1 || entityChapter.getIs_shi() == 1) {
            Activity_ClassDetailV3.open(getContext(), adapterClassDetail.getItem(position).getLessons_id() + "");
        } else {
            if (!UserComm.IsOnLine()) {
                Activity_Login.open(getContext());
            } else {
                showBuyDialog();
            }
        }
    }

    private void showBuyDialog() {
        SimpleDialog dialog = new SimpleDialog(getContext());
        dialog.setContextTex("此课程为付费课程，是否现在订阅？")
                .setTopVisibility(false)
                .setLeftBtnStrColor(Color.parseColor("#888888"))
                .setRightBtnStrColor(Color.parseColor("#958DB1"))
                .setLeftBtnStr("再逛逛")
                .setRightBtnStr("订阅")
                .setCallBack(new BaseDialog.ExDialogCallBack() {
                    @Override
                    public void OnExitClick(BaseDialog Dialog, View v) {
                        Dialog.dismiss();
                    }

                    @Override
                    public void OnBottomBtnClick(BaseDialog Dialog, int type, View v) { //   2是右边
                        Dialog.dismiss();
                        // Only the subscribe button opens the member centre. The other button just
                        // closes the dialog.
                        if (type == 2) Activity_MemberCentre.Companion.open(getContext());
                    }
                });
        dialog.show();
    }
}
