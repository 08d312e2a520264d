/*
 * Float-button base built on Activity_BaseUMengLogin. Unlike the others, it always schedules the
 * permission request from findView and asks for storage and camera permissions together. Once
 * permission is granted, it runs frame-wide file setup, creates the CompressImage folder and
 * stores its absolute path in CompressPath, then calls getPermissSucess(true).
 */
package com.evlevex.client.ui.activity.base;

import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XScrollView;
import com.evlevex.client.ui.activity.login.Activity_BaseUMengLogin;
import com.evlevex.client.view.musicBtn.MusicUtil;
import com.cyretro.musicdemo.service.Service_MusicReq;
import com.bradatec.AFiyFrame.comm.app.AFiyFrame;
import com.bradatec.AFiyFrame.utils.app.PermissUtils;
import com.bradatec.AFiyFrame.view.scrollView.MyScrollViewX;

import java.io.File;

public abstract class Activity_BaseLSYJ_F_Umeng extends Activity_BaseUMengLogin {

    protected MusicUtil musicBtnUtil;

    /***是否启用公共的音乐 打赏 红包的悬浮**/
    protected boolean openFloat=true;

    public String CompressPath;

    @Override
    protected void findView() {
        super.findView();
        // The message is posted one second after every findView call. Whether anything is then
        // requested depends on authPermiss.
        PermissionHandler.sendEmptyMessageDelayed(100,1000);
    }

    /**
     * If getExternalFilesDir returns null, the folder is made in internal storage.
     */
    private void initFile() {
        // Any exception here is swallowed, leaving CompressPath at its previous value, which is
        // null if initFile has never succeeded.
        try {
            File CompressFolder =getExternalFilesDir("CompressImage");
            if (CompressFolder == null)
                CompressFolder = new File(getFilesDir(), "CompressImage");
            if (!CompressFolder.exists())
                CompressFolder.mkdirs();
            CompressPath = CompressFolder.getAbsolutePath();
        } catch (Exception e) {
        }
    }

    @Override
    protected void DataInit() {
        super.DataInit();
    }


    protected void initFloatView(ViewGroup root){
        // This is the same guard as in the other bases: without a root, or with openFloat false,
        // every float method is a no-op and getPlayService returns null.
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

    public Service_MusicReq getPlayService(){
        if(musicBtnUtil!=null) {
            return musicBtnUtil.getPlayService();
        }
        return null;
    }

    /**
     * Subclasses return true here to enable the storage and camera request posted from findView.
     */
    protected boolean authPermiss(){
        return false;
    }

    protected void getPermissSucess(boolean isSucess){

    }

    private Handler PermissionHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // With the default authPermiss returning false, the delayed message is consumed and
            // nothing is requested.
            if(authPermiss()){
                PermissUtils.applyMorePermiss(getContext(),"您拒绝了部分权限，可能造成部分功能无法使用。", PermissUtils.getStorageCameraPermissList(), 0, new PermissUtils.OnPermissListener() {
                    @Override
                    public void onPermissResult(Object result) {
                        // Frame-wide file setup runs before the local CompressImage folder is
                        // resolved, and both finish before subclasses are told of success.
                        AFiyFrame.initFile();
                        initFile();
                        getPermissSucess(true);
                    }
                });
            }

        }
    };
}
