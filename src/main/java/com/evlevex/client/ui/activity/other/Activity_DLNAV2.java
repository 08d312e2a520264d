/*
 * Casts the intent's video URL through the shared ClingNoViewUtil instance, which has no views of
 * its own. Device events arrive as Event_LSYJ posts on the main thread, with codes 300 to 303 for
 * add, remove, clear and full-list refresh. Some of these events are applied later through delayed
 * handler messages. onBind registers this activity with the utility and triggers a refresh,
 * onResume searches again, and onDestroy calls reNowActivity before the base teardown. Tapping a
 * device selects it, playback starts 600 ms later, and a successful play closes the screen.
 */
package com.evlevex.client.ui.activity.other;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evlevex.client.R;
import com.evlevex.client.adapter.classDetail.Adapter_DLNA;
import com.evlevex.client.event.Event_LSYJ;
import com.evlevex.client.ui.activity.base.Activity_BaseLSYJ;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.listener.recycleListener.OnRItemClick;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;
import com.zane.androidupnpdemo.entity.ClingDevice;
import com.zane.androidupnpdemo.entity.IDevice;
import com.zane.androidupnpdemo.ui.ClingNoViewUtil;
import com.zane.androidupnpdemo.ui.OnDLNAPlayListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 投屏
 */

public class Activity_DLNAV2 extends Activity_BaseLSYJ implements OnToolBarListener, OnRItemClick {

    @ViewInject(R.id.toolTopBar_H5)
    public ToolCommBar toolCommBar;
    @ViewInject(R.id.tv_Refresh)
    public TextView tv_Refresh;



    @ViewInject(R.id.rv_devices)
    public RecyclerView rv_devices;


    @ViewInject(R.id.tv_TopTitle)
    public TextView tv_TopTitle;



    private String videoUrl;

    protected Adapter_DLNA adapterDlna;
    /**
     * Message 100 starts playback, 101 clears the list and 102 replaces it with msg.obj. The
     * handler is created with the activity, so these run on the main thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    // A successful play finishes the activity; a failed play leaves the screen
                    // open.
                    ClingNoViewUtil.getInstance().play(videoUrl, new OnDLNAPlayListener() {
                        @Override
                        public void onPlaySucess() {
                            finish();
                        }

                        @Override
                        public void onPlayFail() {

                        }
                    });//播放
                    break;
                case 101:
                    adapterDlna.clear();
                    MLog.e("xxxxx", "onDeviceClear:" + adapterDlna.getItemCount());
                    tv_TopTitle.setText("正在搜索可投屏设备..");
                    break;
                case 102:
                    // This is the list carried by event 303, set as the adapter's list as it is.
                    List<ClingDevice> listDe = (List<ClingDevice>) msg.obj;
                    adapterDlna.setList(listDe);
                    break;
            }

        }
    };

    /**
     * 打开界面
     *
     * @param context
     * @param videoUrl
     */
    public static void open(Context context, String videoUrl) {
        // A null context does nothing, and the animation applies only for an Activity context.
        // "videoUrl" is the key DataInit reads.
        if (context != null) {
            Intent intent = new Intent(context, Activity_DLNAV2.class);
            if (context instanceof Activity) {
                ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
            }
            intent.putExtra("videoUrl", videoUrl);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with initNowContent in onBind and runs before the base teardown.
        ClingNoViewUtil.getInstance().reNowActivity();

        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dlna;
    }

    @Override
    public void onLeftEvent(View v) {
        finish();
    }

    @Override
    public void onRightEvent(View v, ToolBarType rightItemOneType) {
        // The toolbar's right item starts a new device search.
        ClingNoViewUtil.getInstance().searchDevices();
    }




    @Override
    protected void DataInit() {
        super.DataInit();
        videoUrl = getIntent().getStringExtra("videoUrl");
        MLog.d("aaaaa", "投屏地址：" + videoUrl);
        rv_devices.setLayoutManager(new LinearLayoutManager(this));
        adapterDlna = new Adapter_DLNA(this, new ArrayList<ClingDevice>());
        rv_devices.setAdapter(adapterDlna);
        // The URL is also handed to the shared utility; play in the handler passes it again.
        ClingNoViewUtil.getInstance().setVideoUrl(videoUrl);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The search repeats every time the screen comes back to the foreground.
        ClingNoViewUtil.getInstance().searchDevices();
    }


    @Override
    protected void onBind() {
        super.onBind();
        toolCommBar.setOnToolBarListener(this);

        // Gives the shared utility this activity; onDestroy reverses it.
        ClingNoViewUtil.getInstance().initNowContent(this);
        adapterDlna.setRClick(this);

        // The simulated tap runs the refresh branch of click, so a search starts as soon as the
        // screen binds.
        tv_Refresh.performClick();
    }

    public void onDeviceAdd(IDevice device) {
        // The list change and redraw are posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapterDlna.getList().add((ClingDevice) device);
                adapterDlna.notifyDataSetChanged();
            }
        });

    }

    public void onDeviceRemoved(IDevice device) {
        adapterDlna.getList().remove(device);
        adapterDlna.notifyDataSetChanged();
        tv_TopTitle.setText("请选择一个可用设备");
    }

    public void onDeviceClear() {
        // Clearing waits 300 ms through message 101 instead of running at once.
        handler.sendEmptyMessageDelayed(101, 300);
    }

    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> adapter, View v, int position) {
        ClingNoViewUtil.getInstance().clickDevice(adapterDlna.getItem(position));
        // Playback follows 600 ms after clickDevice through message 100.
        handler.sendEmptyMessageDelayed(100, 600);
    }

    @ClickEvent({R.id.bt_play, R.id.bt_pause, R.id.bt_stop, R.id.tv_Refresh})
    public void click(View view) {
        // Only refresh does anything here; the play, pause and stop ids in the annotation fall
        // into the empty default.
        switch (view.getId()) {
            case R.id.tv_Refresh://刷新
                ClingNoViewUtil.getInstance().searchDevices();
                ClingNoViewUtil.getInstance().refreshDeviceList();
                tv_TopTitle.setText("正在搜索可投屏设备..");
                break;
            default:

                break;
        }
    }


    @Override
    public boolean getEventBusState() {
        return true;
    }

    /**
     * MAIN thread mode lets the cases below touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBus(Event_LSYJ eventBase) {
        if (eventBase == null) {
            return;
        }


        switch (eventBase.getCode()) {
            case 300:
                onDeviceAdd((IDevice) eventBase.getObj());
                break;
            case 301:
                onDeviceRemoved((IDevice) eventBase.getObj());
                break;
            case 302:

                onDeviceClear();
                break;
            case 303://设备集合刷新
                // Only a List is used. It replaces the whole adapter list 400 ms later through
                // message 102.
                if (eventBase.getObj() != null && eventBase.getObj() instanceof List) {
                    List<ClingDevice> list = (List<ClingDevice>) eventBase.getObj();

                    handler.sendMessageDelayed(handler.obtainMessage(102, list), 400);
                }
                break;
        }

    }

}
