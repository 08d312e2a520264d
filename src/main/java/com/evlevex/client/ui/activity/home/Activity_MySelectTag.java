/*
 * Lets the user pick learning tags from a three-column grid and save them. On bind it requests the
 * full tag list and also sends lessonsMemTagOpen, and both replies come back through onResponseOk.
 * The tag-list reply marks tags whose ids appear in the user's comma-separated tag_ids, and
 * selection counts reported to onSelectNum enable the submit button at three or more. Submitting
 * sends the selected ids, and a successful save marks the user as having chosen tags, posts an
 * update event and closes the screen. Either toolbar button sets the same user flag and closes
 * without saving.
 */
package com.evlevex.client.ui.activity.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evlevex.client.R;
import com.evlevex.client.adapter.home.Adapter_SelectTag;
import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.Entity_UserTag;
import com.evlevex.client.request.userInfo.Request_getLessonsMemTagList;
import com.evlevex.client.request.userInfo.Request_lessonsMemTagOpen;
import com.evlevex.client.request.userInfo.Request_updateMemTag;
import com.evlevex.client.ui.activity.base.Activity_BaseLSYJ;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.event.EventUpdate;
import com.bradatec.AFiyFrame.listener.recycleListener.OnRItemClick;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class Activity_MySelectTag extends Activity_BaseLSYJ implements OnToolBarListener, OnRItemClick, Adapter_SelectTag.OnTabListener {
    @ViewInject(R.id.toolBar_Comm)
    public ToolCommBar topBar;

    @ViewInject(R.id.tv_OpenStudyRoad)
    public TextView tv_OpenStudyRoad;
    @ViewInject(R.id.rv_Tab)
    public RecyclerView rv_Tab;
    protected Adapter_SelectTag adapterSelectTab;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_myselect_tab;
    }

    @Override
    protected void DataInit() {
        super.DataInit();
        // Three tags per row.
        rv_Tab.setLayoutManager(new GridLayoutManager(this, 3));
        // Starts empty; the tag-list reply fills it.
        adapterSelectTab = new Adapter_SelectTag(this, new ArrayList<>());
        rv_Tab.setAdapter(adapterSelectTab);
    }

    @Override
    protected void onBind() {
        super.onBind();
        topBar.setOnToolBarListener(this);
        adapterSelectTab.setRClick(this);
        adapterSelectTab.setOnTabListener(this);
        topBar.getTvRight().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//加粗
        // Two requests go out back to back and their replies may come back in any order; only the
        // list request shows a loading dialog.
        getLessonsMemTagList();//获取所有标签
        lessonsMemTagOpen();

    }

    private void getLessonsMemTagList() {//获取所有标签
        Request_getLessonsMemTagList req = new Request_getLessonsMemTagList();
        showAndDismissLoadDialog(true);
        SendRequest(req);
    }

    private void updateMemTag(String tag_ids) {//更新 学习标签
        Request_updateMemTag req = new Request_updateMemTag(tag_ids);
        showAndDismissLoadDialog(true);
        SendRequest(req);
    }

    private void lessonsMemTagOpen() {

        Request_lessonsMemTagOpen req = new Request_lessonsMemTagOpen();
        SendRequest(req);
    }


    public static void open(Context context) {
        // A null context makes this a no-op.
        if (context == null) return;
        Intent intent = new Intent(context, Activity_MySelectTag.class);
        if (context instanceof Activity) {
            // The transition animation is set on the calling activity before the new one starts;
            // other context types open with no animation.
            ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
        }
        context.startActivity(intent);
    }

    @Override
    public void onResponseOk(BaseHttpResponse response_base) {
        super.onResponseOk(response_base);
        // Hidden on every reply, including lessonsMemTagOpen, which showed no dialog.
        showAndDismissLoadDialog(false);
        Response_Comm resp = new Response_Comm(response_base);
        switch (response_base.getRequestTypeId()) {
            case RequestInfo.mRequestType.updateMemTag://更新 学习标签
                Toa(resp.getErrMsg());
                if (resp.succeed()) {
                    setTagInfo();
                    finish();
                }
                break;
            case RequestInfo.mRequestType.lessonsMemTagOpen:
                if (resp.succeed()) {
                    setTagInfo();
                }
                break;
            case RequestInfo.mRequestType.getLessonsMemTagList://获取所有标签
                if (resp.succeed()) {

                    List<Entity_UserTag> list = resp.getDataToList(Entity_UserTag[].class);
                    // A null list becomes an empty one, so the adapter always gets a list.
                    if (list == null) list = new ArrayList<>();
                    // Example: "4,7,9" splits into three ids, so onSelectNum(null, 3) enables the
                    // button before the list reaches the adapter.
                    String tagIds = UserComm.userInfo.getTag_ids();
                    if (!TextUtils.isEmpty(tagIds)) {
                        String[] ids = tagIds.split(",");
                        // The count is the number of ids in the string, whether or not each one
                        // matches a tag in the list.
                        onSelectNum(null, ids.length);
                        for (int i = 0; i < ids.length; i++) {
                            // Each piece must parse as an int; a piece with spaces or letters
                            // throws NumberFormatException.
                            int id = Integer.valueOf(ids[i]);
                            // Every tag in the list with a matching id is marked, so duplicate ids
                            // in the list are all selected.
                            for (int j = 0; j < list.size(); j++) {
                                Entity_UserTag tag = list.get(j);
                                if (tag.getId() == id) {
                                    if (!tag.isSelect())
                                        tag.setSelect(true);
                                }
                            }
                        }
                    }
                    // Marking is done before the list is handed over, so the grid first shows with
                    // the saved tags selected.
                    adapterSelectTab.setList(list);
                } else {
                    Toa(resp.getErrMsg());
                }
                break;
        }
    }

    private void setTagInfo() {
        // Only an online user's record is changed and the update event posted.
        if (UserComm.IsOnLine()) {
            UserComm.userInfo.setIs_lessons_mem_tag_user(1);//1 选择过标签
            EventBus.getDefault().post(new EventUpdate(10001));
        }
    }

    @Override
    public void onResponseError(BaseHttpResponse response_base) {
        super.onResponseError(response_base);
        showAndDismissLoadDialog(false);
        Toa(response_base.getErrorMsg());
    }

    @Override
    public void onLeftEvent(View view) {
        // Sets the same value as a successful save, so skipping also counts as having chosen tags,
        // and the screen closes without sending anything.
        UserComm.userInfo.setIs_lessons_mem_tag_user(1);//1 跳过不选
        finish();
    }

    @Override
    public void onRightEvent(View view, ToolBarType toolBarType) {
        // Acts the same as the left button.
        UserComm.userInfo.setIs_lessons_mem_tag_user(1);//1 跳过不选
        finish();
    }

    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> adr, View v, int position) {
        adapterSelectTab.clickItemSelect(position);
    }


    @ClickEvent(value = {R.id.tv_OpenStudyRoad})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_OpenStudyRoad:
                if (adapterSelectTab != null) {
                    String ids = adapterSelectTab.getSelectTags();
                    // An empty selection string sends no request.
                    if (!TextUtils.isEmpty(ids)) {
                        updateMemTag(ids);
                    }
                }
                break;
        }
    }

    @Override
    public void onSelectNum(Adapter_SelectTag adapter, int num) {
        // num > 2 means at least three: with two the button stays disabled and shows the
        // minimum-count text, and with three it enables and shows the start text.
        tv_OpenStudyRoad.setEnabled(num > 2);
        tv_OpenStudyRoad.setText(num > 2 ? "开启学习之旅" : "最少选择三个");
    }
}
