/*
 * Shows a prompt for a newer app release described by an Entity_NewRes, and either downloads the
 * package inside the dialog or opens its URL externally. DataBind fills the description, size
 * line, title and left button from the entity, and OnBottomBtnClick routes the two bottom buttons.
 * In-dialog downloads go through DownLoadUtil, whose listener callbacks post messages to mhandler,
 * so progress, install and failure are handled on the Handler's thread. UpState marks a running
 * download and changes both the progress label and what closing the dialog does. When the entity
 * is forced, declining ends the process.
 */
package com.bradatec.AFiyFrame.utils.other.appUpdata.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.comm.app.AFiyFrame;
import com.bradatec.AFiyFrame.dialog.SimpleDialog;
import com.bradatec.AFiyFrame.dialog.comm.BaseDialog;
import com.bradatec.AFiyFrame.utils.ImagUtil.ImgDispose;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.downUtil.DownFileListener;
import com.bradatec.AFiyFrame.utils.downUtil.DownLoadUtil;
import com.bradatec.AFiyFrame.utils.downUtil.IDownLoader;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upEntity.Entity_NewRes;

public class Dialog_AppUpdate extends BaseDialog implements DownFileListener
{

    /**
     * Views located by the string id in the annotation; DataBind writes to tex_NewValue, and pross
     * writes to the bar and its label.
     */
    @ViewInject(strId = "dialog_upApp_seekBar")
    public SeekBar upApp_seekBar;
    @ViewInject(strId = "dialog_upApp_seekBar_tex")
    public TextView tex_seekbar_tex;
    @ViewInject(strId = "dialog_upApp_seekBar_layout")
    public LinearLayout layout_seekbarContent;
    @ViewInject(strId = "dialog_upapp_newVerValue")
    public TextView tex_NewValue;

    /**
     * Created by the first setDownMode and reused afterwards, so later calls restart the same task
     * instead of building a new one; null means no download was ever started, which the cancel
     * callback checks.
     */
    DownLoadUtil downloadTask;


    /**
     * Set in setDownMode and read again when the completion message arrives, so installApk gets
     * the same file the download wrote.
     */
    String savePath;
    /**
     * True only after setDownMode(true, ...) has started a download, and cleared again when the
     * cancel confirmation pauses it.
     */
    boolean UpState = false;

    /**
     * Callbacks for the cancel confirmation that OnExitClick shows during a download.
     */
    ExDialogCallBack mCallbacks=new ExDialogCallBack()
    {
        @Override
        public void OnExitClick(BaseDialog baseDialog, View view)
        {

        }

        @Override
        public void OnBottomBtnClick(BaseDialog baseDialog, int i, View view)
        {
            // Button 2 confirms the cancel: it pauses the download, clears UpState, and ends the
            // process for a forced update. Any other button only closes the confirmation and
            // leaves the download running.
            if(i==2)
            {
                if(downloadTask!=null)
                {
                    dismiss();
                    UpState=false;
                    downloadTask.pauseLoad();
                    if(mNewRes.is_force())
                    {
                        System.exit(0);// 退出程序
                    }
                }
            }
            baseDialog.dismiss();
        }
    };

    public Dialog_AppUpdate(Context context)
    {
        super(context);
    }

    /**
     * Binds immediately; the one-argument constructor leaves mNewRes null, so DataBind does
     * nothing until setNewRes is called.
     */
    public Dialog_AppUpdate(Context context,Entity_NewRes mNewRes)
    {
        super(context);
        this.mNewRes=mNewRes;
        DataBind();
    }

    @Override
    public int getRootLayoutRes()
    {
        return R.layout.layout_dialog_base_up;
    }

    @Override
    protected View getContentView(LayoutInflater mInflater)
    {
        return mInflater.inflate(R.layout.layout_aflyframe_dialog_upapp, null);
    }

    @Override
    protected void dialogInit()
    {
        // Default texts; DataBind overwrites the title and left button once an entity is set.
        setTitle("发现新版本").setExitBtnVisibility(false)
                .setLeftBtnStrColor(Color.GRAY)
                .setRightBtnStr("马上更新")
                .setLeftBtnStr("暂不更新");
        // Lets a long release description scroll inside its own TextView.
        tex_NewValue.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    protected Entity_NewRes mNewRes;

    public void setNewRes(Entity_NewRes mNewRes) {
        this.mNewRes = mNewRes;
        DataBind();
    }

    protected void DataBind()
    {
        if(mNewRes!=null)
        {
            String _str=mNewRes.getResourceDescription();

            tex_NewValue.setText(_str);
            setRightBtnStr("马上更新");
            // The size line is hidden only for "0kb" in any letter case, so "0KB" hides it, while
            // "12.3MB" shows "文件大小：12.3MB".
            if(!"0kb".equals(mNewRes.getResourceSize().toLowerCase()))
            {
                findViewById(R.id.dialog_base_up_tex).setVisibility(View.VISIBLE);
                ((TextView)findViewById(R.id.dialog_base_up_tex)).setText("文件大小："+mNewRes.getResourceSize());
            }
            else
            {
                findViewById(R.id.dialog_base_up_tex).setVisibility(View.GONE);
            }

            // For a forced update the left button reads as exit, matching OnBottomBtnClick, where
            // status 1 then calls System.exit.
            setLeftBtnStr(mNewRes.is_force()?"退出程序":"暂不更新");
            setTitle("发现新版本 V"+ mNewRes.getAppVersionUp());
        }
    }

    @Override
    protected void OnExitClick(View v)
    {
        super.OnExitClick(v);
        // Closing during a download does not stop it by itself; mCallbacks decides whether to
        // pause it.
        if(UpState) {
            // 下载中关闭时询问是否取消更新
            new SimpleDialog(mContext)
                    .setContextTex("是否取消更新?")
                    .setCallBack(mCallbacks)
                    .setTopVisibility(false)
                    .show();
        }
    }

    @Override
    protected void OnBottomBtnClick(int btnStatus, View v)
    {
        // Status 1 declines: a forced update exits the process, otherwise the dialog just closes.
        if(btnStatus==1)
        {
            if(mNewRes!=null)
            {
                if (mNewRes.is_force()) System.exit(0);
                else dismiss();
            }
        }
        else
        {
            // An in-app download hides the bottom buttons, so it cannot be started twice, and
            // shows the exit button, so OnExitClick can offer to cancel. An external update opens
            // the URL, and a forced one keeps the dialog shown.
            if (!mNewRes.isAppExteriorUp())
            {
                setBottomVisibility(false);
                setDownMode(true,mNewRes.getResourceUrl());//后台下载
                setExitBtnVisibility(true);
            }
            else
            {
                if(!mNewRes.is_force())dismiss();
                AppUtil.goUrl(getContext(),mNewRes.getResourceUrl());
            }
        }
    }

    /**
     * 功能：设置为下载模式.
     *
     * @param _downNow whether to show the progress and mark the download as running
     * @param mDownUrl the download url
     */
    public void setDownMode(boolean _downNow,String mDownUrl)
    {
        // initFile runs before the cache path is read. pross(0) still sees the previous UpState,
        // so a first download starts with the plain "0%" label. The path depends on the entity's
        // server level, so mNewRes must already be set.
        AFiyFrame.initFile();
        layout_seekbarContent.setVisibility(_downNow?View.VISIBLE:View.GONE);
        pross(0);
        savePath=AFiyFrame.getCacheApkPath(mNewRes.getServerLevel());

        if(downloadTask==null)
        {
            downloadTask = new DownLoadUtil(mDownUrl,savePath,false, getContext());
            downloadTask.setDownFileListener(this);
        }
        // UpState is set before startLoad, so later progress messages show the downloading label.
        UpState = _downNow;
        downloadTask.startLoad();
    }


    /**
     * 功能：更新下载进度.
     *
     * @param _percent the percent
     */
    public void pross(final int _percent)
    {
        // Example: 42 gives "正在为您下载新版本(42%)" while UpState is true, and "42%" otherwise.
        String _proStr = String.valueOf(_percent)+"%";
        if (UpState)
        {
            _proStr ="正在为您下载新版本("+_proStr+")";
        }
        tex_seekbar_tex.setText(_proStr);
        upApp_seekBar.setProgress(_percent);
    }

    /**
     * Created without a looper argument, so it is bound to the thread that builds the dialog. The
     * download callbacks post here, and views are touched only on that thread.
     */
    Handler mhandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            switch (msg.what)
            {
                // Progress messages carry downSize, allSize and progress from onProgress; only
                // progress reaches the UI, and the rest is logged.
                case 21002:
                    int allSize=msg.getData().getInt("allSize");
                    int progress=msg.getData().getInt("progress");
                    MLog.e("Down apk",
                            "allSize:"+allSize +
                                    "；downSize：" + msg.getData().getInt("downSize") +
                                    "；progress：" + progress);
                    pross(progress);
                    break;
                case 21003://完成；
                    // Installs from savePath, not from the path passed to onCompleted, then closes
                    // the dialog.
                    AppUtil.installApk(mContext,savePath);
                    dismiss();
                    break;
                case 21004://失败；
                    // A failure only shows a toast; UpState and the hidden bottom buttons stay as
                    // they were.
                    Toa("下载失败");
                    break;

            }

        }
    };

    @Override
    public void onStarted(IDownLoader iDownLoader, boolean b, int i, int i1, Object o) {

    }

    @Override
    public void onProgress(IDownLoader iDownLoader, int downLoadSize, int totalSize, int i2, Object o) {
        Message msg=new Message();
        msg.getData().putInt("downSize",downLoadSize);
        msg.getData().putInt("allSize",totalSize);
        // The division is done in float so it is not truncated to 0 before scaling. Example: 512
        // of 2048 gives 0.25 × 100 = 25, and the cast then truncates toward zero.
        msg.getData().putInt("progress",(int)(downLoadSize/(float) totalSize*100));
        msg.what=21002;
        mhandler.sendMessage(msg);
    }

    @Override
    public void onPause(IDownLoader iDownLoader, int i, int i1, Object o) {

    }

    @Override
    public void onPend(IDownLoader iDownLoader, Object o) {

    }

    @Override
    public void blockComplete(IDownLoader iDownLoader, Object o) {

    }

    /**
     * 功能：下载成功.
     *
     * @param iDownLoader the i down loader
     * @param s           the s
     * @param o           the o
     */
    @Override
    public void onCompleted(IDownLoader iDownLoader, String s, Object o)
    {
        // Only signals completion; the path argument s is not used.
        Message msg=new Message();
        msg.what=21003;
        mhandler.sendMessage(msg);
    }

    /**
     * 功能：下载失败.
     *
     * @param iDownLoader the i down loader
     * @param throwable   the throwable
     * @param o           the o
     */
    @Override
    public void onError(IDownLoader iDownLoader, Throwable throwable, Object o) {

        Message msg=new Message();
        msg.what=21004;
        mhandler.sendMessage(msg);
    }

    public Dialog_AppUpdate setThemeColor(int _color)
    {
        // Recolors the icon asynchronously, sets the title color, and tints the right button only
        // when it is a CardView.
        setTipsIconClolor(_color);
        top_tex_title.setTextColor(_color);
        View v=findViewById(R.id.dialog_base_btn_rigthC);
        if(v!=null&&v instanceof CardView) ((CardView)v).setCardBackgroundColor(_color);
        return this;
    }

    public Dialog_AppUpdate setTipsIconClolor(int _color){return setTipsIconClolor(R.mipmap.ic_upimg,_color);}
    public Dialog_AppUpdate setTipsIconClolor(int _resImg, int _color)
    {
        // Decodes and recolors the icon on a background thread, then sets it in onPostExecute on
        // the UI thread. The arguments are passed as resource id then color and read back by
        // index. The method returns before the icon changes.
        new AsyncTask<Object, Object,Object>() {
            @Override
            protected Object doInBackground(Object... objects) {

                Bitmap _inImg=BitmapFactory.decodeResource(getContext().getResources(), (Integer) objects[0]);
                return ImgDispose.ImgInverseColorDispose(_inImg,0, (Integer) objects[1]);
            }
            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);
                if(o!=null&&o instanceof Bitmap)
                {
                    View v = findViewById(R.id.dialog_UpAppIcon);
                    if (v != null) {
                        if (v instanceof ImageView) {
                            ((ImageView) v).setImageBitmap((Bitmap) o);
                        }
                    }
                }
            }
        }.execute(_resImg,_color);
        return this;
    }
}
