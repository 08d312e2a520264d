/*
 * Shows a full-screen purchase-success popup built from an Entity_BuyComboSuccess, which offers to
 * save the QR code image or copy the assistant's WeChat number. setData stores the entity that the
 * save and copy actions later read, so those actions need it called first. Saving runs downFile: a
 * storage check, a URL check, a storage-permission request, then a DownLoadUtil that is created
 * once and reused. Its listener drives the loading dialog, reports the result in a toast,
 * refreshes the gallery, and then offers a dialog that opens WeChat's scanner. The Activity is
 * reached only through a WeakReference.
 */
package com.evlevex.client.ui.popwindow;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evlevex.client.R;
import com.evlevex.client.model.offlinelessonnew.Entity_BuyComboSuccess;
import com.bradatec.AFiyFrame.BuildConfig;
import com.bradatec.AFiyFrame.comm.app.AFiyFrame;
import com.bradatec.AFiyFrame.comm.net.NetCommInfo;
import com.bradatec.AFiyFrame.dialog.DialogImp;
import com.bradatec.AFiyFrame.dialog.LoadingDialog;
import com.bradatec.AFiyFrame.dialog.MyLoadingDialog;
import com.bradatec.AFiyFrame.dialog.SimpleDialog;
import com.bradatec.AFiyFrame.dialog.comm.BaseDialog;
import com.bradatec.AFiyFrame.popwind.base.BasePopwindow;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.app.PermissUtils;
import com.bradatec.AFiyFrame.utils.diskUtil.FileUtil;
import com.bradatec.AFiyFrame.utils.downUtil.DownFileListener;
import com.bradatec.AFiyFrame.utils.downUtil.DownLoadUtil;
import com.bradatec.AFiyFrame.utils.downUtil.IDownLoader;

import java.io.File;
import java.lang.ref.WeakReference;

public class PopWindowForPurchaseSuccess implements View.OnClickListener {

    private BasePopwindow popupWindow;
    private View popupView;
    private Object tag;
    /**
     * Every use of the Activity (inflating, anchoring, toasts, dialogs, the downloader) goes
     * through get() on this reference.
     */
    private WeakReference<Activity> weakReference;

    private ImageView iv_Qrcode;
    private TextView tv_Desc;
    private LinearLayout ll_BuyTaoCanTitle;//是否显示：购买后可在《我的》-《卡包》中查看
    private TextView tv_BuyLessionTitle;//线下课时显示的课程标题
    private TextView tv_BuySucessTitle;//购买成功标题
    private TextView tv_BuyNotice;//购买成功注意
    private TextView tv_WXContactNumber;//添加助教微信的说明
    /**
     * Holds the entity from the last setData call and stays null until then; the copy action and
     * downFile both check it before using it.
     */
    protected Entity_BuyComboSuccess buyComboSuccess;

    public PopWindowForPurchaseSuccess(Activity activity) {
        weakReference = new WeakReference<>(activity);

        LayoutInflater inflater = LayoutInflater.from(activity);


        popupView = inflater.inflate(R.layout.popwindow_purchasesucess, null);

        // The popup is sized to fill the screen and has focus turned off, so it does not take key
        // events and Back does not close it; the close icon is the way out.
        popupWindow = new BasePopwindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(false);
        // 设置弹入弹出动画
        popupWindow.setAnimationStyle(R.style.PopAnimationSilideButtom);
        popupWindow.setBackgroundDrawable(null);
        initView();
    }

    private void initView() {
        // The root view also gets this listener; unless its id matches one of the buttons, onClick
        // ignores the tap, so backdrop taps do nothing.
        popupView.setOnClickListener(this);

        iv_Qrcode = (ImageView) popupView.findViewById(R.id.iv_Qrcode);
        tv_Desc = (TextView) popupView.findViewById(R.id.tv_SucessDesc);
        ll_BuyTaoCanTitle = (LinearLayout) popupView.findViewById(R.id.ll_BuyTaoCanTitle);
        tv_BuyNotice = (TextView) popupView.findViewById(R.id.tv_BuyNotice);
        tv_BuySucessTitle = (TextView) popupView.findViewById(R.id.tv_BuySucessTitle);
        tv_BuyLessionTitle = (TextView) popupView.findViewById(R.id.tv_BuyLessionTitle);
        tv_WXContactNumber = (TextView) popupView.findViewById(R.id.tv_WXContactNumber);


        popupView.findViewById(R.id.ivClose).setOnClickListener(this);
        popupView.findViewById(R.id.tvSaveQRCode).setOnClickListener(this);
        popupView.findViewById(R.id.tvGoWeChat).setOnClickListener(this);
    }

    /**
     * The entity is stored before the null check, so passing null clears it for the save and copy
     * actions but leaves the earlier text on screen.
     */
    public void setData(Entity_BuyComboSuccess buyComboSuccess) {
        this.buyComboSuccess = buyComboSuccess;

        if (buyComboSuccess == null)
            return;
        TextView tv_SucessNum = (TextView) popupView.findViewById(R.id.tv_SucessNum);
        // Concatenating with an empty string turns the value into text, so setText does not read
        // an int as a string resource id.
        tv_SucessNum.setText(buyComboSuccess.getCash_nums() + "");

        tv_BuySucessTitle.setText(buyComboSuccess.getTitle());
        tv_Desc.setText(buyComboSuccess.getDesc());
        //设置二维码图片
        AppUtil.setImgByUrl(iv_Qrcode, buyComboSuccess.getErweima_img_url());
        //设置购买成功注意
        //1代表线下课
        boolean isLessionType = (buyComboSuccess.getType() == 1);

        tv_BuyNotice.setText(isLessionType ? "可在「我的」-「已购线下课」里查看" : "可在「我的」-「卡包」里查看");

        // The two headers are exclusive: type 1 shows the lesson title and hides the card-bag
        // line, and any other type does the reverse.
        ll_BuyTaoCanTitle.setVisibility(isLessionType ? View.GONE : View.VISIBLE);
        tv_BuyLessionTitle.setVisibility(isLessionType ? View.VISIBLE : View.GONE);
        tv_BuyLessionTitle.setText(buyComboSuccess.getDesc());
        tv_WXContactNumber.setText("打开微信，点击右上角“+”，点击“添加朋友”，搜索助教微信号（" + buyComboSuccess.getErweima_number() + "），添加到通讯录。");
    }

    /**
     * Returns this so it can be chained after the constructor.
     */
    public PopWindowForPurchaseSuccess setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public Object getTag() {
        return tag;
    }

    public boolean isShow() {
        return popupWindow.isShowing();
    }

    /**
     * Does nothing if the popup is already open; otherwise it centres the popup over the root view
     * of the referenced Activity.
     */
    public void show() {

        if (!isShow()) {
            Activity ac = weakReference.get();
            popupWindow.showAtLocation(AppUtil.getRootView(ac), Gravity.CENTER, 0, 0);

        }
    }

    public void dismiss() {
        if (isShow()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Toggles the popup: it opens when hidden and closes when shown.
     */
    public void showAndMiss() {
        if (!isShow()) {

            show();
        } else {
            dismiss();
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivClose) {
            //点击关闭
            dismiss();
        } else if (id == R.id.tvSaveQRCode) {
            //保存二维码
            downFile();
        } else if (id == R.id.tvGoWeChat) {
            //去微信
            if (buyComboSuccess != null) {
                //复制微信号
                AppUtil.copyStrToClipboard(buyComboSuccess.getErweima_number());
                Toast.makeText(weakReference.get(), "已复制到粘贴板", Toast.LENGTH_SHORT).show();
            }
        }
    }

    protected DialogImp loadingDialog;

    protected DownLoadUtil downLoadUtil;
    private String filePath;

    /**
     * The checks run in order: missing entity, then storage not writable (which returns with no
     * message), then an empty URL. Only after all three pass is permission requested.
     */
    private void downFile() {
        if (buyComboSuccess == null) {
            Toa("获取下载地址失败");
            return;
        }
        final String url = buyComboSuccess.getErweima_img_url();
        MLog.d("aaaaa", "下载路径=" + url);
        if (!FileUtil.isExternalStorageWritable()) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            Toa("图片地址错误");
            return;
        }
        PermissUtils.applyStoragePermiss(weakReference.get(), "系统检测到您没授权，请您授权后使用!", new PermissUtils.OnPermissListener() {
            @Override
            public void onPermissResult(Object result) {
                // The target path is built inside the callback so it is computed only after
                // permission is granted. It joins the framework's DCIM photo folder with a file
                // name taken from the URL.
                AFiyFrame.initFile();
                filePath = NetCommInfo.DCIM_PHOTOPath + "/" + DownLoadUtil.getFileName(url);
                File file = new File(filePath);
                // The downloader and its listener are built only once. Later saves reuse them, and
                // the listener reads the filePath field, so it always sees the path set by the
                // latest call.
                if (downLoadUtil == null) {
                    downLoadUtil = new DownLoadUtil(weakReference.get());
                    downLoadUtil.setDownFileListener(new DownFileListener() {
                        @Override
                        public void onStarted(IDownLoader load, boolean isExist, int fileSize, int downloadSize, Object tag) {
                            // Like every call to showAndDismissLoadDialog, this does nothing on
                            // API 19 and up while the popup is closed.
                            showAndDismissLoadDialog(true, "正在下载...");
                        }

                        @Override
                        public void onPend(IDownLoader load, Object tag) {

                        }

                        @Override
                        public void onProgress(IDownLoader load, int fileSize, int downloadSize, int speed, Object tag) {

                        }

                        @Override
                        public void blockComplete(IDownLoader load, Object tag) {

                        }

                        @Override
                        public void onPause(IDownLoader load, int fileSize, int downloadSize, Object tag) {
                            showAndDismissLoadDialog(false, "");
                        }

                        @Override
                        public void onCompleted(IDownLoader load, String fileName, Object tag) {
                            MLog.d("aaaaa", "下载完成");
                            showAndDismissLoadDialog(false, "");
                            // Whether the file exists decides between the success toast, which
                            // names the saved path, and the failure toast.
                            File file = new File(filePath);
                            Toa(file.exists() ? "保存成功至：" + DownLoadUtil.getFilePathName(filePath) : "保存失败");
                            AppUtil.updateGallery(weakReference.get(), file);

                            //去微信
                            showOpenWX();
                        }

                        @Override
                        public void onError(IDownLoader load, Throwable e, Object tag) {
                            showAndDismissLoadDialog(false, "");
                            Toa("下载失败");
                        }
                    });
                }

                downLoadUtil.startLoad(url, file.getPath(), false, "需要使用您的存储权限，用来保存该图片到相册。");
            }
        });
    }

    /**
     * Null or empty messages are skipped; the rest are shown as long toasts on the referenced
     * Activity.
     */
    protected void Toa(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(weakReference.get(), msg, Toast.LENGTH_LONG).show();
        }

    }

    /**
     * @param isShow      是否显示Dialog
     * @param strTileDesc 提示文字
     */
    public void showAndDismissLoadDialog(boolean isShow, String strTileDesc) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !isShow())
            return;

        if (loadingDialog == null) {
            if (BuildConfig.CrashIsCloseApp) {
                loadingDialog = new MyLoadingDialog(weakReference.get(), strTileDesc);
            } else {
                loadingDialog = new LoadingDialog(weakReference.get(), strTileDesc);
            }
        }
        if (isShow) {
            if (!loadingDialog.isShowing()) {
                loadingDialog.show(strTileDesc);
            }
        } else {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * Asks whether to open WeChat's QR scanner; only button index 2 launches it, and both buttons
     * and the exit control close the dialog.
     */
    private void showOpenWX() {
        SimpleDialog dialog = new SimpleDialog(weakReference.get());
        dialog.setContextTex("是否跳转到微信的二维码扫描？")
                .setTopVisibility(false)
                .setLeftBtnStrColor(Color.parseColor("#888888"))
                .setRightBtnStrColor(Color.parseColor("#958DB1"))
                .setCallBack(new BaseDialog.ExDialogCallBack() {
                    @Override
                    public void OnExitClick(BaseDialog dialog, View view) {
                        dialog.dismiss();
                    }

                    @Override
                    public void OnBottomBtnClick(BaseDialog dialog, int btnIndex, View view) {
                        dialog.dismiss();
                        if (btnIndex == 2) {
                            //打开微信二维码扫描
                            AppUtil.toWeChatScanDirect(weakReference.get());
                        }
                    }


                });
        dialog.show();
    }
}
