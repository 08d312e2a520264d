/*
 * Lets the user search and pick one or more lessons, shows their summed duration in minutes, and
 * asks the server to open a live broadcast linked to them. The lesson list loads through a paged
 * refresh helper: onBind starts a refresh, the helper calls onRefreshLoad, and that sends the
 * lesson request with the current search text. The response fills the adapter and ends the
 * refresh. A search stores its text in search_data and refreshes again. Confirming sends the
 * selected lesson ids; on success the player opens for the returned video id, an event is posted
 * and this screen closes.
 */
package com.evlevex.client.ui.activity.live.no_live_broadcast;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.andview.refreshview.XRefreshView;
import com.evlevex.client.R;
import com.evlevex.client.adapter.live.no_live_broadcast.Adapter_NoLive_Open_LessionList;
import com.evlevex.client.event.Event_LSYJ;
import com.evlevex.client.model.live.nolive.Entity_OpenLiveResult;
import com.evlevex.client.model.teacher.Entity_Class;
import com.evlevex.client.request.live.nolive.Request_OpenLive;
import com.evlevex.client.request.live.nolive.Request_videoLinkLession;
import com.bradatec.AFiyFrame.base.activity.BaseActivity;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.listener.recycleListener.OnRItemClick;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcXRefreshMode;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcPagedXRefreshViewUtil;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.OnRefreshViewLintener;
import com.bradatec.AFiyFrame.view.XRefreshView.MyXRefreshView;
import com.bradatec.AFiyFrame.view.clearEditText.ClearEditText;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 类描述：开直播
 */
public class Activity_ToOpenNoLive extends BaseActivity implements OnRItemClick, OnRefreshViewLintener
        , TextView.OnEditorActionListener
{

    /**
     * Starts the screen without expecting a result; a null activity starts nothing.
     */
    public static void open(Activity activity)
    {
        if (activity != null)
        {
            Intent intent = new Intent(activity, Activity_ToOpenNoLive.class);
            if (activity instanceof Activity)
            {
                ActivityUtil.setActivityAnimation(activity, AnimationUtil.MyAnimationType.Breathe);
            }
            activity.startActivity(intent);
        }
    }

    @ViewInject(R.id.fl_Steep)
    public FrameLayout fl_Steep;

    @ViewInject(R.id.tv_AllPlayTime)
    public TextView tv_AllPlayTime;

    @ViewInject(R.id.rv_SelectLession)
    public RecyclerView rv_SelectLession;

    @ViewInject(R.id.et_search)
    public ClearEditText et_search;

    @ViewInject(R.id.mxrv_LinkLession)
    public MyXRefreshView mxrv_LinkLession;

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_to_open_nolive;
    }

    @Override
    protected void DataInit()
    {
        super.DataInit();

        AppUtil.AutoSteepProssByHeight(fl_Steep);

        SimpleItemAnimator simpleItemAnimator = (SimpleItemAnimator) rv_SelectLession.getItemAnimator();
        // With change animations off, rows re-bound after a selection change update in place
        // instead of cross-fading; the cast works because RecyclerView's default item animator is
        // a SimpleItemAnimator.
        simpleItemAnimator.setSupportsChangeAnimations(false);
        rv_SelectLession.setLayoutManager(new LinearLayoutManager(Activity_ToOpenNoLive.this));
        rv_SelectLession.setAdapter(adapterNoLiveOpenLession = new Adapter_NoLive_Open_LessionList(Activity_ToOpenNoLive.this, new ArrayList()));

        // The helper is given the same adapter the list shows, so pages it loads and the rows the
        // user taps refer to one data set.
        gcXRefreshViewUtil = new GcPagedXRefreshViewUtil<>(mxrv_LinkLession
                , GcXRefreshMode.TopRefresh, Activity_ToOpenNoLive.this, adapterNoLiveOpenLession);

    }

    Adapter_NoLive_Open_LessionList adapterNoLiveOpenLession;
    GcPagedXRefreshViewUtil gcXRefreshViewUtil;

    /**
     * @Description: 初始化逻辑绑定
     **/
    @Override
    public void onBind()
    {
        super.onBind();

        et_search.setOnEditorActionListener(Activity_ToOpenNoLive.this);
        adapterNoLiveOpenLession.setRClick(Activity_ToOpenNoLive.this);
        gcXRefreshViewUtil.setOnRefreshViewLintener(Activity_ToOpenNoLive.this);

        // The listener is attached before startRefresh so the refresh the helper starts can reach
        // onRefreshLoad and load the first list.
        gcXRefreshViewUtil.startRefresh();
    }

    @ClickEvent({R.id.iv_Back, R.id.tv_ToOpen})
    public void click(View view)
    {
        switch (view.getId())
        {
            case R.id.iv_Back://返回
                finish();
                break;
            case R.id.tv_ToOpen://开直播
                // The selected lesson ids come back as one string; an empty string means no lesson
                // is selected, so only a toast is shown and no request is sent.
                String lessionIds = adapterNoLiveOpenLession.getSelectIds();
                if (TextUtils.isEmpty(lessionIds))
                {
                    Toa("请选择至少一个课程！");
                    return;
                }
                // Only the lesson ids are sent; title and cover are passed as null from here.
                openLiveReq(null,null,lessionIds);
                break;
        }
    }


    private void getMasterListReq()
    {
        getLinkLessionListReq();
    }

    public void getLinkLessionListReq()
    {
        // On the first load search_data is still null, because it is set only in onEditorAction.
        Request_videoLinkLession request = new Request_videoLinkLession(search_data);
        SendRequest(request);
    }

    /**
     * @Description:开直播
     * @param title    标题，
     * @param jpg  封面地址，
     * @param links  课程ID
     **/
    private void openLiveReq(String title, String jpg, String links)
    {
        Request_OpenLive request = new Request_OpenLive(title, 0, jpg, links);
        showAndDismissLoadDialog(true);
        SendRequest(request);
    }

    @Override
    public void onResponseOk(BaseHttpResponse response)
    {
        super.onResponseOk(response);
        showAndDismissLoadDialog(false);
        Response_Comm resResult = new Response_Comm(response);
        switch (response.getRequestTypeId())
        {
            case RequestInfo.mRequestType.videoLinkLession://关联课程列表
                if (resResult.succeed())
                {
                    List<Entity_Class> list = resResult.getDataToList(Entity_Class[].class);
                    adapterNoLiveOpenLession.setList(list);
                    // A new list resets the label to its bare prefix, dropping the minute count
                    // that OnRItemClick last wrote.
                    tv_AllPlayTime.setText("直播时长");
                }
                else
                    Toa(resResult.getErrMsg());
                // completeRefresh runs on success and on failure so the refresh indicator stops;
                // onResponseError does the same for this request type.
                gcXRefreshViewUtil.completeRefresh();
                break;
            case RequestInfo.mRequestType.OpenLive://开启直播
                MLog.e("xczxcz","开直播="+resResult.getDataByString());
                // The server's message is toasted whether or not the open succeeded.
                Toa(resResult.getErrMsg());
                if (resResult.succeed())
                {
                    Entity_OpenLiveResult openLiveResult=resResult.getDataToObj(Entity_OpenLiveResult.class);
                    // The video id arrives as a string and must be a decimal number for
                    // Long.parseLong to succeed.
                    Activity_NoLivePlayer.open(Activity_ToOpenNoLive.this
                            ,Long.parseLong( openLiveResult.getVideo_short_id()));
                    // The event is posted on the default EventBus before finish, so this screen is
                    // gone when the user backs out of the player.
                    EventBus.getDefault().post(new Event_LSYJ(318));
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResponseError(BaseHttpResponse response)
    {
        super.onResponseError(response);
        showAndDismissLoadDialog(false);
        Toa(response.getErrorMsg());
        // Only lesson-list failures need completeRefresh; a failed open just shows the message and
        // drops the loading dialog.
        switch (response.getRequestTypeId())
        {
            case RequestInfo.mRequestType.videoLinkLession:
                gcXRefreshViewUtil.completeRefresh();
                break;
        }
    }

    /**
     * @Description: 选择课程
     **/
    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> adapter, View view, int position)
    {
        adapterNoLiveOpenLession.setSelectIndex(position);
        // The summed duration is treated as seconds: integer division by 60 gives whole minutes,
        // so 150 shows as 2 and the remaining 30 seconds are dropped.
        long allPlayTime = adapterNoLiveOpenLession.getAllSelectTimes();
        MLog.e("zxczxcaaa", "时长=" + allPlayTime);
        tv_AllPlayTime.setText("直播时长" + allPlayTime / 60 + "分");
    }

    String search_data;

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
        // Handles both the keyboard's search action, which may come with a null event, and a
        // hardware Enter key event.
        if (actionId == EditorInfo.IME_ACTION_SEARCH
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
        {
            if (event != null)
            {
                // Enter sends a key-down and a key-up; only the down starts a search, and the up
                // is consumed with true so the list is not refreshed twice.
                if (event.getAction() != KeyEvent.ACTION_DOWN)
                    return true;
                // The text is saved before the refresh so the request sent from onRefreshLoad uses
                // it.
                search_data = v.getText().toString();
                AppUtil.hideSofeInputMethod(Activity_ToOpenNoLive.this, et_search);
                gcXRefreshViewUtil.startRefresh();
                return true;
            }
            else
            {
                search_data = v.getText().toString();
                AppUtil.hideSofeInputMethod(Activity_ToOpenNoLive.this, et_search);
                gcXRefreshViewUtil.startRefresh();
                return false;
            }
        }
        return false;
    }

    @Override
    public void onRefreshLoad(XRefreshView xRefreshView, GcXRefreshMode gcXRefreshMode, int position, int isPullDown)
    {
        // Every refresh the helper triggers, including those started by a search, sends the lesson
        // request with whatever search_data holds at that moment.
        getLinkLessionListReq();
    }
}
