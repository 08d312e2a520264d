/*
 * Lets the user pick a device on the network and cast the video URL from the intent. ClingUtil
 * does the device work and drives the progress, volume, mute and selected-device views it is
 * given. DataInit reads the URL and builds ClingUtil and an empty device adapter; onBind then
 * wires the toolbar, device listener and item clicks, so DataInit must run first. Device callbacks
 * update the list and title. Tapping a device selects it, and playback starts shortly after
 * through the handler, while play, pause and stop go straight to ClingUtil.
 */
package com.evlevex.client.ui.activity.other;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evlevex.client.R;
import com.evlevex.client.adapter.classDetail.Adapter_DLNA;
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
import com.zane.androidupnpdemo.ui.ClingUtil;
import com.zane.androidupnpdemo.ui.OnDeviceHandleListener;

import java.util.ArrayList;

/**
 * 投屏
 */

public class Activity_DLNA extends Activity_BaseLSYJ implements OnToolBarListener, OnDeviceHandleListener, OnRItemClick {

    @ViewInject(R.id.toolTopBar_H5)
    public ToolCommBar toolCommBar;
    @ViewInject(R.id.tv_TopTitle)
    public TextView tv_TopTitle;
    @ViewInject(R.id.seekbar_progress)
    public SeekBar seekbar_progress;
    @ViewInject(R.id.seekbar_volume)
    public SeekBar seekbar_volume;
    @ViewInject(R.id.sw_mute)
    public Switch sw_mute;
    @ViewInject(R.id.tv_selected)
    public TextView tv_selected;

    @ViewInject(R.id.rv_devices)
    public RecyclerView rv_devices;

    @ViewInject(R.id.bt_pause)
    public Button bt_pause;

    @ViewInject(R.id.bt_play)
    public Button bt_play;

    @ViewInject(R.id.bt_stop)
    public Button bt_stop;

    protected ClingUtil clingUtil;
    private String videoUrl;
    protected Adapter_DLNA adapterDlna;
    /**
     * Any message starts playback of videoUrl. Messages are only posted from item clicks, after a
     * device has been chosen.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            clingUtil.play(videoUrl);//播放
        }
    };

    /**
     * 打开界面
     * @param context
     * @param videoUrl
     */
    public static void open(Context context, String videoUrl) {
        // A null context does nothing, and the launch animation is set only for an Activity
        // context. The intent targets Activity_DLNAV2 and carries the URL under "videoUrl".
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
    public void onDestroy() {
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
    }

    @Override
    protected void DataInit() {
        super.DataInit();
        videoUrl = getIntent().getStringExtra("videoUrl");
        MLog.d("aaaaa","投屏地址："+videoUrl);
        // ClingUtil holds these views itself and updates progress, volume, mute and the
        // selected-device text without this class.
        clingUtil = new ClingUtil(this, seekbar_progress, seekbar_volume, sw_mute, tv_selected);
        rv_devices.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty; entries arrive only through onDeviceAdd.
        adapterDlna = new Adapter_DLNA(this, new ArrayList<ClingDevice>());
        rv_devices.setAdapter(adapterDlna);
        clingUtil.setVideoUrl(videoUrl);

    }

    @Override
    public void onDeviceList() {

    }

    @Override
    protected void onBind() {
        super.onBind();
        // The listeners use clingUtil and adapterDlna, which DataInit must already have created.
        toolCommBar.setOnToolBarListener(this);
        clingUtil.setOnDeviceHandleListener(this);
        adapterDlna.setRClick(this);
    }

    @Override
    public void onDeviceAdd(IDevice device) {
        adapterDlna.addEntity((ClingDevice) device);
    }

    @Override
    public void onDeviceRemove(IDevice device) {
        // The device is removed from the backing list directly, so the whole list is redrawn.
        adapterDlna.getList().remove(device);
        adapterDlna.notifyDataSetChanged();
        tv_TopTitle.setText("请选择一个可用设备");
    }

    @Override
    public void onDeviceClear() {
        adapterDlna.clear();
        tv_TopTitle.setText("正在搜索可投屏设备..");
    }

    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> adapter, View v, int position) {
        clingUtil.clickDevice(adapterDlna.getItem(position));
        // Playback runs 600 ms after clickDevice, which keeps device selection and the play call
        // apart.
        handler.sendEmptyMessageDelayed(100, 600);
    }

    @ClickEvent({R.id.bt_play,R.id.bt_pause,R.id.bt_stop,R.id.tv_Refresh})
    public void click(View view) {
        // Refresh restarts the device search and resets the title. The other buttons go to
        // ClingUtil, which tells them apart by view.
        switch (view.getId()){
            case R.id.tv_Refresh://刷新
                clingUtil.refreshDeviceList();
                tv_TopTitle.setText("正在搜索可投屏设备..");
                break;
            default://点击开始，暂停和结束
                clingUtil.onClick(view);
                break;
        }
    }

}
