/*
 * Runs the app version check and shows the result as one shared instance. A check builds a
 * version-check request, stores the theme color in the request tag, and sends it with this object
 * as the listener. The network layer then calls onResponseOk, which parses the server entity and
 * compares its level with the installed version code. If the server level is higher, an update
 * dialog opens in the chosen color. Otherwise a "latest version" toast can be shown once. Building
 * an instance also deletes any leftover temp.apk.
 */
package com.bradatec.AFiyFrame.utils.other.appUpdata;

import android.content.Context;
import android.graphics.Color;
import android.widget.Toast;

import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.app.ActivityManageUtil;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.net.NetUtilFactory;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.net.net_Interface.INetEvent;
import com.bradatec.AFiyFrame.utils.net.net_Interface.IRequest;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upEntity.Entity_NewRes;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_versionCheck;
import com.bradatec.AFiyFrame.utils.other.appUpdata.view.Dialog_AppUpdate;

import java.io.File;

public class AppUpUtil implements INetEvent {
    /**
     * Shared instance, created lazily by getInstance and cleared by onDestory so that the next
     * call builds a new one.
     */
    protected static AppUpUtil Instance = null;
    protected Context mContext;
    /**
     * One-shot flag: it is reset after the toast is shown, so callers must set it again before
     * each check that should report "no update".
     */
    protected boolean showNoUpdateToa;//当没有新版本时候是否提示

    String DownApk;

    protected AppUpUtil(Context mContext) {
        this.mContext = mContext;
        // Each new instance deletes any temp.apk left in the external cache directory.
        DownApk = mContext.getExternalCacheDir()+"/temp.apk";
        File file = new File(DownApk);
        if(file.exists()){
            file.delete();
        }
    }

    public static AppUpUtil getInstance(Context context) {
        if (Instance == null) {
            createObj(context);
        } else {
            // A reused instance takes the newest context, so dialogs open on the caller's current
            // screen.
            Instance.mContext = context;
        }
        return Instance;
    }

    protected static synchronized void createObj(Context context) {
        // Checked again under the class lock, so concurrent first calls construct only one
        // instance.
        if (Instance == null) {
            Instance = new AppUpUtil(context);
        }
    }

    public void detectionAppVersion() {
        detectionAppVersion(Color.parseColor("#EB5A55"));
    }

    public void detectionAppVersion(int ThemeColor) {
        Request_versionCheck requestEntity = new Request_versionCheck();
        // The color travels with the request and comes back as result.requestTag in onResponseOk.
        requestEntity.tag = ThemeColor;
        NetUtilFactory.getInstance().getNetUtil().SendRequest(requestEntity, this);
    }


    public void detectionAppVersionByRes(int ThemeColor) {
        detectionAppVersion(mContext.getResources().getColor(ThemeColor));
    }



    @Override
    public void onResponseOk(BaseHttpResponse result) {
        MLog.d("aaaaa","新版本==="+result.getDataByString());
        MLog.e("tag",result.getDataByString());
        Entity_NewRes upEntity;
        upEntity = new Response_Comm(result).getDataToObj(Entity_NewRes.class);
        if (upEntity != null) {

            // For example, server level "12" against version code 11 opens the dialog, while "11"
            // takes the no-update branch; a non-numeric level makes Integer.valueOf throw
            // NumberFormatException.
            int newLevel = Integer.valueOf(upEntity.getServerLevel());

            if (newLevel > AppUtil.getAppVersionCode()) {
                final Dialog_AppUpdate dialog = new Dialog_AppUpdate(mContext,upEntity);

                /**上个Request中设置的ThemeColor*/
                if(result.requestTag!=null&&result.requestTag instanceof Integer)
                dialog.setThemeColor((Integer)result.requestTag);

                dialog.show();
            } else {
                if(showNoUpdateToa) {
                    // The toast uses the top activity, not the stored context.
                    Toast.makeText(ActivityManageUtil.getInstance().getTopActivity(), "已经是最新版本了！", Toast.LENGTH_LONG).show();
                    showNoUpdateToa=false;
                }
            }
        }
    }

    @Override
    public void onResponseError(BaseHttpResponse result) {
        MLog.e("AppUpUtil request Error："
                + result.getErrorMsg());
    }

    public void onDestory() {
        // Once the static field is null, the next getInstance call builds a new instance, which
        // deletes temp.apk again.
        mContext = null;
        Instance = null;
    }

    /**
     * 当没有新版本时候是否提示
     * @param showNoUpdateToa
     */
    public AppUpUtil setShowNoUpdateToa(boolean showNoUpdateToa) {
        this.showNoUpdateToa = showNoUpdateToa;
        return this;
    }
    @Override
    public void onCancel(BaseHttpResponse result) {

    }

    @Override
    public void onResponseComple(IRequest Request) {

    }
}
