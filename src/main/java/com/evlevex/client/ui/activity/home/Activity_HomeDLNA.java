/*
 * Abstract home layer that adds DLNA device discovery through the ClingNoViewUtil singleton.
 * DataInit hands it the context, onBind registers this class as its listener, and subclasses start
 * it through initClingUtils. Each device callback is posted on EventBus as an Event_LSYJ coded 300
 * for add, 301 for remove, 302 for clear and 303 for the full list.
 */
package com.evlevex.client.ui.activity.home;

import com.evlevex.client.event.Event_LSYJ;
import com.zane.androidupnpdemo.entity.IDevice;
import com.zane.androidupnpdemo.ui.ClingNoViewUtil;
import com.zane.androidupnpdemo.ui.OnDeviceHandleListener;

import org.greenrobot.eventbus.EventBus;

public abstract class Activity_HomeDLNA extends Activity_Home_Music implements OnDeviceHandleListener {

    @Override
    protected void DataInit() {
        super.DataInit();
        ClingNoViewUtil.getInstance().initContent(this);

    }
    /**
     * Not called in this class; a subclass calls it after DataInit has set the context.
     */
    protected void initClingUtils(){
        ClingNoViewUtil.getInstance().init();
    }

    @Override
    protected void onBind() {
        super.onBind();
        ClingNoViewUtil.getInstance().setOnDeviceHandleListener(this);
    }

    @Override
    public void onDeviceAdd(IDevice device) {
        EventBus.getDefault().post(new Event_LSYJ(300, device));
    }

    @Override
    public void onDeviceList() {
        EventBus.getDefault().post(new Event_LSYJ(303, ClingNoViewUtil.getInstance().getDeviceList()));
    }

    @Override
    public void onDeviceRemove(IDevice device) {
        EventBus.getDefault().post(new Event_LSYJ(301, device));
    }

    @Override
    public void onDeviceClear() {
        EventBus.getDefault().post(new Event_LSYJ(302));
    }

    /**
     * The singleton is torn down before the base class's onDestroy runs.
     */
    @Override
    protected void onDestroy() {
        ClingNoViewUtil.getInstance().onDestroy(this);
        super.onDestroy();
    }
}
