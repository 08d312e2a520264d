/*
 * Shows the app's cache sizes and clears the cache. Each time the screen resumes, getCacheAllSize
 * asks for storage permission and, in the permission callback, fills one label with the total
 * cache size and another with the lesson video cache folder size. The quick-clear button clears
 * the general cache at once and refreshes both sizes. The full-clear button first asks for
 * confirmation, then runs ClearAllCacheLessionListenerTask. That task also clears the lesson
 * download task data off the main thread and calls the framework's initFile before refreshing. A
 * third entry opens the cached lesson list.
 */
package com.evlevex.client.ui.activity.userCenter.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evlevex.client.R;
import com.evlevex.client.ui.activity.base.Activity_BaseLSYJ;
import com.evlevex.client.ui.activity.userCenter.cache.Activity_CacheLessionList;
import com.evlevex.client.util.download.LessionDownLoadUtil;
import com.bradatec.AFiyFrame.comm.app.AFiyFrame;
import com.bradatec.AFiyFrame.comm.net.NetCommInfo;
import com.bradatec.AFiyFrame.dialog.SimpleDialog;
import com.bradatec.AFiyFrame.dialog.comm.BaseDialog;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.app.CleanDataUtils;
import com.bradatec.AFiyFrame.utils.app.PermissUtils;
import com.bradatec.AFiyFrame.utils.diskUtil.FileUtil;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

/**
 * 首页  我的 设置 清除缓存
 */
public class Activity_ClearCache extends Activity_BaseLSYJ implements OnToolBarListener
{

    /**
     * A null context is ignored, and the breathe transition is applied only when the caller is an
     * Activity.
     */
    public static void open(Context context)
    {
        if (context != null)
        {
            Intent intent = new Intent(context, Activity_ClearCache.class);
            if (context instanceof Activity)
                ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);

            context.startActivity(intent);
        }
    }

    @ViewInject(R.id.tv_CacheSize)
    public TextView tv_CacheSize;

    @ViewInject(R.id.tv_VideoSize)
    public TextView tv_VideoSize;

    @ViewInject(R.id.tv_OpenVideo)
    public TextView tv_OpenVideo;

    @ViewInject(R.id.fl_FloatBtn)
    public FrameLayout fl_FloatBtn;

    @ViewInject(R.id.topBar)
    public ToolCommBar topBar;

    @Override
    protected void DataInit()
    {
        super.DataInit();

        topBar.setOnToolBarListener(this);
        // This entry is marked selected from the start, and no code here clears that state.
        tv_OpenVideo.setSelected(true);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Refreshing in onResume, not DataInit, re-reads the sizes each time the user comes back
        // to this screen, for example from the cached lesson list.
        getCacheAllSize();
    }

    private void getCacheAllSize()
    {

        // Every storage request on this screen uses request code 1. The sizes are only read inside
        // the callback, so they are not touched before the permission step has answered.
        PermissUtils.applyStoragePermiss(Activity_ClearCache.this, 1, new PermissUtils.OnPermissListener<Integer>()
        {
            @Override
            public void onPermissResult(Integer parameter)
            {
                // Each size is read in its own try block, so a failure on the total cache still
                // lets the video size be shown, and the other way round. On failure the label
                // keeps its previous text.
                try
                {
                    String CurrentCacheSize = CleanDataUtils.getTotalCacheSize(Activity_ClearCache.this);
                    tv_CacheSize.setText(CurrentCacheSize);
                } catch (Exception e)
                {
                    e.printStackTrace();
                }

                try
                {
                    long videoCacheSize = FileUtil.getFileOrFilesSize(NetCommInfo.EvleVex_LessionVideoCache);
                    // The byte count from the lesson video cache folder is formatted as an MB
                    // string, and any letters in it are shown in capitals.
                    String videoSize = FileUtil.byteToMB(videoCacheSize);
                    tv_VideoSize.setText(videoSize.toUpperCase());
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onBind()
    {
        super.onBind();

    }

    @ClickEvent({R.id.tv_AllClearCache, R.id.tv_ToClearCache, R.id.tv_OpenVideo})
    public void click(View v)
    {

        switch (v.getId())
        {

            case R.id.tv_ToClearCache:
                PermissUtils.applyStoragePermiss(Activity_ClearCache.this, 1, new PermissUtils.OnPermissListener<Integer>()
                {
                    @Override
                    public void onPermissResult(Integer parameter)
                    {
                        // Clears the general cache directly in the callback and then re-reads both
                        // sizes. Unlike the full clear, this path has no loading dialog, no
                        // background task and no download-task reset.
                        CleanDataUtils.clearAllCache(Activity_ClearCache.this);
                        getCacheAllSize();
                    }
                });
                break;

            case R.id.tv_AllClearCache:

                PermissUtils.applyStoragePermiss(Activity_ClearCache.this, 1, new PermissUtils.OnPermissListener<Integer>()
                {
                    @Override
                    public void onPermissResult(Integer parameter)
                    {
                        // Only the confirmation dialog is shown here; nothing is deleted until a
                        // button in it chooses to.
                        showClearCacheDialog();
                    }
                });
                break;
            case R.id.tv_OpenVideo:
                Activity_CacheLessionList.open(Activity_ClearCache.this);
                break;
        }
    }


    private void showClearCacheDialog()
    {

        SimpleDialog simpleDialog = new SimpleDialog(getContext());
        simpleDialog.setContextTex("全部清除，将会把，您下载的音视频文件空间全部清除，是否确定清除？")
                .setTopVisibility(false).setLeftBtnStr("取消").setRightBtnStr("确定")
                .setLeftBtnStrColor(Color.parseColor("#888888"))
                .setRightBtnStrColor(Color.parseColor("#958DB1"))
                .setCallBack(new BaseDialog.ExDialogCallBack()
                {
                    @Override
                    public void OnExitClick(BaseDialog baseDialog, View view)
                    {

                        // Closing the dialog this way only dismisses it and clears nothing.
                        baseDialog.dismiss();
                    }

                    @Override
                    public void OnBottomBtnClick(BaseDialog baseDialog, int position, View view)
                    {
                        baseDialog.dismiss();
                        // The dialog is dismissed for any button. Only position 2 goes on to start
                        // the full clear in the background.
                        if (position == 2)
                            new ClearAllCacheLessionListenerTask().execute();
                    }
                });

        simpleDialog.show();

    }


    @Override
    public void onLeftEvent(View v)
    {
        finish();
    }

    @Override
    public void onRightEvent(View v, ToolBarType enumType)
    {

    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_clearcache;
    }


    /**
     * description：清除课程缓存
     */

    public class ClearAllCacheLessionListenerTask extends AsyncTask<Void, Void, Void>
    {
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            // The loading dialog opened here is closed again in both onCancelled overloads and in
            // onPostExecute, so it does not stay on screen whether the task ends or is cancelled.
            showAndDismissLoadDialog(true, "正在清除...");
        }

        @Override
        protected Void doInBackground(Void... voids)
        {
            // Runs off the main thread. The general cache is cleared first, then the download
            // utility's task data.
            CleanDataUtils.clearAllCache(Activity_ClearCache.this);
            LessionDownLoadUtil.getInstance().clearAllTaskData();
            return null;
        }

        @Override
        protected void onCancelled(Void aVoid)
        {
            super.onCancelled(aVoid);
            showAndDismissLoadDialog(false);
        }

        @Override
        protected void onCancelled()
        {
            super.onCancelled();
            showAndDismissLoadDialog(false);
        }

        @Override
        protected void onPostExecute(Void aVoid)
        {
            super.onPostExecute(aVoid);
            // Called on the main thread once the background clear has finished, before the sizes
            // are re-read through another permission request.
            AFiyFrame.initFile();
            showAndDismissLoadDialog(false);
            getCacheAllSize();
        }
    }


}
