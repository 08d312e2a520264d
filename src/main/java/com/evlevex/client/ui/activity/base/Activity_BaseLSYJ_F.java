/*
 * Fragment-activity base that attaches a MusicUtil float to a root view supplied by the caller,
 * can run a delayed storage-permission request, and initializes third-party SDKs. The float exists
 * only after initFloatView receives a non-null root while openFloat is true. Until then, every
 * float method does nothing and getPlayService returns null. For permissions, toGetPermiss posts a
 * delayed message, and the handler asks for storage permission only if a subclass overrides
 * authPermiss to return true. The granted callback initializes frame files and then calls
 * getPermissSucess(true).
 */
package com.evlevex.client.ui.activity.base;

import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XScrollView;
import com.arialyy.aria.core.Aria;
import com.evlevex.client.app.MyApplication;
import com.evlevex.client.util.file_util.UploadClient;
import com.evlevex.client.util.jiGuang.JPushUtil;
import com.evlevex.client.util.qiniu.QiNiuUtil;
import com.evlevex.client.util.rongyun.RongUtil;
import com.evlevex.client.view.musicBtn.MusicUtil;
import com.evlevex.client.view.sheetview.float_view.IFloatScrollView;
import com.cyretro.musicdemo.service.Service_MusicReq;
import com.bradatec.AFiyFrame.base.activity.BaseFragmentActivity;
import com.bradatec.AFiyFrame.comm.app.AFiyFrame;
import com.bradatec.AFiyFrame.utils.app.PermissUtils;
import com.bradatec.AFiyFrame.utils.other.umeng.umengUtil;
import com.bradatec.AFiyFrame.view.scrollView.MyScrollViewX;
import com.zane.androidupnpdemo.ui.ClingNoViewUtil;

public abstract class Activity_BaseLSYJ_F extends BaseFragmentActivity {

    public String CompressPath;

    protected MusicUtil musicBtnUtil;

    /***是否启用公共的音乐 打赏 红包的悬浮**/
    protected boolean openFloat=true;

    /***是否启动申请权限操作**/
    protected boolean openPermissApply=false;

    @Override
    protected void findView() {
        super.findView();
    }

    protected void toGetPermiss() {
        // Message 100 is posted with a 1000 ms delay, so the request comes about one second after
        // this call. The handler does not check the message's what value.
        if(openPermissApply) {
            PermissionHandler.sendEmptyMessageDelayed(100,1000);
        }
    }

    @Override
    protected void DataInit() {
        super.DataInit();
    }


    protected void initFloatView(ViewGroup root){
        // A null root or a false openFloat leaves musicBtnUtil null, which turns all float methods
        // below into no-ops.
        if(root!=null&&openFloat) {
            musicBtnUtil = new MusicUtil(this,root);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(musicBtnUtil!=null) {
            musicBtnUtil.onResume();
        }
    }

    protected void initServiceSucess() {
        // Runs the same float onResume step as the activity's onResume, for callers outside the
        // activity lifecycle.
        if(musicBtnUtil!=null) {
            musicBtnUtil.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        if(musicBtnUtil!=null) {
            musicBtnUtil.onDestory();
        }
        super.onDestroy();
    }

    protected void bindScrollView(MyScrollViewX scrollViewX){
        if(musicBtnUtil!=null) {
            musicBtnUtil.bindScrollView(scrollViewX);
        }
    }

    protected void bindScrollView(XScrollView scrollView){
        if(musicBtnUtil!=null) {
            musicBtnUtil.bindScrollView(scrollView);
        }
    }

    protected void bindRecyclerViewForFloatBtn(RecyclerView mRecyclerView){
        if(musicBtnUtil!=null) {
            musicBtnUtil.bindRecyclerView(mRecyclerView);
        }
    }

    protected void bindIScrollChange(IFloatScrollView scrollView){
        if(musicBtnUtil!=null) {
            musicBtnUtil.bindIScrollChange(scrollView);
        }
    }

    public Service_MusicReq getPlayService(){
        if(musicBtnUtil!=null) {
           return musicBtnUtil.getPlayService();
        }
        return null;
    }

    protected void initThirdSdk(){
        // The JPush setup here and RongUtil.initIm at the end are not wrapped in try blocks, so an
        // exception from either one escapes initThirdSdk. Each SDK in between has its own try
        // block, so one failing init does not skip the ones after it.
        JPushUtil.getInstance().agreeAuth(this,true).JpushInit(this).SetDebugMode(false);

        try {
            umengUtil.userAgreePrivateUMengInit();
        }catch (Exception e){e.printStackTrace();}

        try {
            QiNiuUtil.init(this);
        }catch (Exception e){e.printStackTrace();}

        try {
            ClingNoViewUtil.getInstance().init();
        }catch (Exception e){e.printStackTrace();}

        try {
            UploadClient.getInstance().init(MyApplication.instance);
        }catch (Exception e){e.printStackTrace();}

        try {
            Aria.init(this);
            Aria.get(this).getDownloadConfig().setConvertSpeed(true);   //设置是否开启转换单位,true:转换成KB或者M,false:不转换，直接显示kb
        }catch (Exception e){e.printStackTrace();}

        RongUtil.initIm(this);
    }


    /**
     * Because this Handler is created as an activity field with no looper argument, it binds to
     * the looper of the thread that constructs the activity. It reacts to any message it receives.
     */
    private Handler PermissionHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // authPermiss returns false by default, so the request is skipped unless a subclass
            // overrides it.
            if(authPermiss()){
                PermissUtils.applyStoragePermiss(getContext(),"您拒绝了部分权限，可能造成部分功能无法使用。", 0, new PermissUtils.OnPermissListener() {
                    @Override
                    public void onPermissResult(Object result) {
                        // The callback runs AFiyFrame.initFile and reports success with true. The
                        // shown code never passes false.
                        AFiyFrame.initFile();
                        getPermissSucess(true);
                    }
                });
            }
        }
    };

    protected boolean authPermiss(){
        return false;
    }

    protected void getPermissSucess(boolean isSucess){

    }

}
