/*
 * Shows the "recommend" tab of the replay home page, built on the shared feed logic in
 * Fragment_BaseNoLive. DataInit marks the page as on top, wires the list to the refresh view,
 * starts a refresh and sets the publish button. The button shows only for a logged-in user whose
 * is_broad is 1. Tapping it asks for storage, camera and audio permissions before the publish
 * screen opens. Event-bus handlers restart the refresh, recompute the button or update follow
 * status for the codes they list.
 */
package com.evlevex.client.ui.fragment.live.no_live_broadcast.home;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlevex.client.R;
import com.evlevex.client.event.Event_LSYJ;
import com.evlevex.client.ui.activity.live.no_live_broadcast.Activity_PublishNoLiveBroadcast;
import com.bradatec.AFiyFrame.comm.app.AFiyFrame;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.event.EventUpdate;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.PermissUtils;
import com.bradatec.AFiyFrame.view.XRefreshView.MyXRefreshView;

import org.greenrobot.eventbus.Subscribe;

/***
 *  回放->首页->直播（推荐）
 */
public class Fragemnt_NoLiveRecommend extends Fragment_BaseNoLive {



    /**
     * 实例化
     */
    public static Fragemnt_NoLiveRecommend newInstance() {
        return new Fragemnt_NoLiveRecommend();
    }

    //下拉刷新
    @ViewInject(R.id.mxrv_Recommend)
    public MyXRefreshView mxrv_Recommend;

    //视频列表
    @ViewInject(R.id.rv_Recommend)
    public RecyclerView rv_Recommend;

    @ViewInject(R.id.iv_PublishVideo)
    public ImageView iv_PublishVideo;


    @Override
    protected void DataInit() {
        // Set before calling super so the base initialisation reads it as true.
        thisPageIsOnTop=true;
        super.DataInit();
        mxrv_Recommend.changeToWhite();
        initRecyclerVIew(rv_Recommend, mxrv_Recommend);
        gcXRefreshViewUtil.startRefresh();
        // The same rule is re-evaluated on status 7, 20, 26, 27 and code 317; an online user with
        // is_broad 2 gets GONE.
        iv_PublishVideo.setVisibility(UserComm.IsOnLine() && UserComm.userInfo.getIs_broad() == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBind() {
        super.onBind();
    }




    @ClickEvent({R.id.iv_PublishVideo})
    public void click(View view) {
        int id = view.getId();
        // Only the publish button is bound to this handler, but the id is still checked.
        if (id == R.id.iv_PublishVideo) {
            openVideoPage();
        }
    }

    private void openVideoPage() {
        // The message is passed with the permission list; the publish screen opens only from the
        // result callback.
        PermissUtils.applyMorePermiss(getContext(), "您拒绝了部分权限，可能造成部分功能无法使用。", PermissUtils.getStorageCameraAudioPermissList(), 0, new PermissUtils.OnPermissListener() {
            @Override
            public void onPermissResult(Object obj) {
                // Files are initialised before the publish activity opens, so it starts with them
                // ready.
                AFiyFrame.initFile();
                Activity_PublishNoLiveBroadcast.open(getContext());
            }
        });
    }


    @Override
    public Object onEvent(int type, Object Obj) {
        // Event type 777777 prints player status, then the event still goes to the base class.
        if (type == 777777) {
            adapterNoLiveBroadcast.printAllVideoPlayerStatus("777777");
        }
        return super.onEvent(type, Obj);
    }


    @Subscribe
    public void eventBus(EventUpdate eventUpdate) {
        if (eventUpdate != null) {
            int code = eventUpdate.getStatus();

            // Any of these four statuses restarts the refresh and recomputes the publish button,
            // since the login or broadcaster state may have changed.
            if (code == 7 || code == 20
                    || code == 26 || code == 27) {
                gcXRefreshViewUtil.startRefresh();
                iv_PublishVideo.setVisibility(UserComm.IsOnLine() && UserComm.userInfo.getIs_broad() == 1 ? View.VISIBLE : View.GONE);
            }
        }
    }


    @Subscribe
    public void eventBus1(Event_LSYJ event_lsyj) {
        if (event_lsyj != null) {
            int code = event_lsyj.getCode();
            if (code == 310) {
                // Both payloads must have the right types; the Integer is unboxed by the cast and
                // passed with the string to initAttentionStatusList.
                if (event_lsyj.getObj() instanceof String && event_lsyj.getObj1() instanceof Integer) {
                    initAttentionStatusList(event_lsyj.getObj().toString(), (int) event_lsyj.getObj1());
                }
            } else if (code == 315 || code == 318) {
                // The page is reset to 1 before the refresh, so the list reloads from the start
                // rather than appending.
                page = 1;
                gcXRefreshViewUtil.startRefresh();
            } else if (code == 317) {
                // Like 315/318, but the publish button visibility is also recomputed.
                page = 1;
                gcXRefreshViewUtil.startRefresh();
                iv_PublishVideo.setVisibility(UserComm.IsOnLine() && UserComm.userInfo.getIs_broad() == 1 ? View.VISIBLE : View.GONE);
            }
        }
    }




    @Override
    public boolean getEventBusState() {
        // Opts into event-bus delivery for the @Subscribe handlers above.
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_nolive_home_recommend;
    }

    @Override
    public String getFragmentTag() {
        return "推荐";
    }
}
