/*
 * Shows a full-screen bottom-sheet popup offering "take photo", "choose from gallery" and
 * "cancel", and turns the user's choice into one image file handed to a ChooseImgCircleCallBack. A
 * choice first passes a permission check, shows a reason dialog if needed, and then starts the
 * camera, the system gallery or a PictureSelectorUtils picker. Camera and gallery answers come
 * back through onActivityResult once setSelectPicListener has registered this object with the host
 * activity. Picker answers arrive in onChooseMoreImgResponse. Unless noCrop is set, the image is
 * sent to a crop screen whose result also returns to onActivityResult; the UCrop route then
 * compresses it with Luban before the callback runs. The isChooseIng flag gates all result
 * handling, and the context is held only weakly.
 */
package com.bradatec.AFiyFrame.popwind;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.base.activity.BaseActivity;
import com.bradatec.AFiyFrame.base.activity.BaseFragmentActivity;
import com.bradatec.AFiyFrame.base.activity.onActivityResult;
import com.bradatec.AFiyFrame.comm.app.AFiyFrame;
import com.bradatec.AFiyFrame.comm.net.NetCommInfo;
import com.bradatec.AFiyFrame.dialog.SimpleDialog;
import com.bradatec.AFiyFrame.dialog.comm.BaseDialog;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.app.PermissUtils;
import com.bradatec.AFiyFrame.utils.diskUtil.FileUtil;
import com.bradatec.AFiyFrame.utils.picSelect.ChooseMoreImgCallBack;
import com.bradatec.AFiyFrame.utils.picSelect.PictureSelectorUtils;
import com.yalantis.ucrop.UCropUtil;
import com.yuyh.library.imgsel.utils.FileUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Describe:本地选择照片、拍照弹窗控件
 */


public class PopWindowForChooseImgCircleNew implements View.OnClickListener,onActivityResult, ChooseMoreImgCallBack {
    public TextView tv_Title;
    public TextView tv_AlterForPhoto;
    public TextView tv_AlterForFile;
    public  TextView tv_AlterToCancle;
    /**
     * Held weakly so the popup does not keep its host alive. Each use calls get() again, and show,
     * the crop calls and the camera or gallery launches cast the result to Activity.
     */
    private WeakReference<Context> weakReference;
    private View popupWindow_view;
    private PopupWindow popupWindow;

    /**
     * Passed to every cropRawPhotoSaveLocation call. It also decides in the Result_CropImg case
     * whether the result is read through UCropUtil and compressed, or taken from FileUtil.fileName
     * or the bitmap extra.
     */
    protected boolean isUserUCrop=true;//是否使用UCrop图片裁剪

    private  ChooseImgCircleCallBack callBack;
    /**
     * Crop size in dp. It is turned into pixels with DisplayUtil.dip2px each time a crop is
     * started, so setCropRect takes effect on the next crop.
     */
    private int w=100;
    private int h=100;

    /**
     * When true, the gallery button opens PictureSelectorUtils and its answer comes through
     * onChooseMoreImgResponse. Any Event_ChooseByFile result is then ignored in onActivityResult.
     */
    protected boolean isUserPicSelector=true;//是否使用PicSelector选择图片
    /**
     * Request codes that onActivityResult switches on. Result_CropImg is used for all three crop
     * launches, so every crop result lands in the same case.
     */
    final int Event_ChooseByPhoto =10025;
    final int Event_ChooseByFile =10026;
    final int Result_CropImg =10027;
    /**
     * Text colour for the three option rows. It is applied in initView, so the second constructor
     * stores it before calling initView.
     */
    protected int tvColor= Color.parseColor("#EE5153");
    /**
     * Set to true just before the camera or gallery is launched. While it is false,
     * onActivityResult handles nothing at all. The failure and cancel branches set it back to
     * false.
     */
    protected boolean isChooseIng=false;
    /**
     * When true, the raw photo or picked file goes straight to the callback and no crop screen is
     * opened.
     */
    private boolean noCrop;

    private Object tag;
    protected OnPopDismissListener onDismissListener;
    protected PictureSelectorUtils pictureSelectorUtils;

    /**
     * An empty reason makes showPermissUseReasonDialog build a default text instead.
     */
    String useCameraPermissReasonContent="";
    String useStoragePermissReasonContent="";
    /**
     * The popup fills the whole screen, so taps outside the option rows land on the root view.
     * initView routes those taps to the cancel branch of onClick.
     */
    public PopWindowForChooseImgCircleNew(Context context) {
        this.weakReference = new WeakReference<>(context);
        popupWindow_view = LayoutInflater.from(context).inflate(R.layout.popwind_upload_pic_circle, null);
        popupWindow = new PopupWindow(popupWindow_view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.PopAnimationSilideButtom);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        initView();
    }
    /**
     * Same setup as the first constructor; only the option text colour comes from the caller.
     */
    public PopWindowForChooseImgCircleNew(Context context,int tvColor) {
        this.weakReference = new WeakReference<>(context);
        this.tvColor=tvColor;

        popupWindow_view = LayoutInflater.from(context).inflate(R.layout.popwind_upload_pic_circle, null);
        popupWindow = new PopupWindow(popupWindow_view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.PopAnimationSilideButtom);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        initView();
    }

    /**
     * Read on every later result, so it can be changed between choices.
     */
    public  void setNoCrop(boolean noCrop){
        this.noCrop=noCrop;
    }
    public void setOnDismissListener(OnPopDismissListener listener){
        onDismissListener=listener;
    }
    /**
     * 设置裁剪比例
     * @param w 宽
     * @param h 高
     */
    public PopWindowForChooseImgCircleNew setCropRect(int w,int h){
        this.w=w;
        this.h=h;
        return this;
    }


    private void initView() {
        // Clicking the background view reaches the final else branch of onClick and closes the
        // popup as a cancel.
        popupWindow_view.setOnClickListener(this);
        tv_AlterForPhoto = (TextView) popupWindow_view.findViewById(R.id.dialog_account_info_alterForPhoto);
        tv_AlterForFile = (TextView) popupWindow_view.findViewById(R.id.dialog_account_info_alterForFile);
        tv_AlterToCancle = (TextView) popupWindow_view.findViewById(R.id.dialog_account_info_alterToCancle);

        tv_AlterForPhoto.setTextColor(tvColor);
        tv_AlterForFile.setTextColor(tvColor);
        tv_AlterToCancle.setTextColor(tvColor);
        popupWindow_view.findViewById(R.id.dialog_account_info_alterForPhoto).setOnClickListener(this);
        popupWindow_view.findViewById(R.id.dialog_account_info_alterForFile).setOnClickListener(this);
        popupWindow_view.findViewById(R.id.dialog_account_info_alterToCancle).setOnClickListener(this);
        tv_Title=(TextView)popupWindow_view.findViewById(R.id.tv_Title);
    }

    /**
     * Registers this object for activity results, but only when the context is a
     * BaseFragmentActivity or a BaseActivity, checked in that order. For any other context nothing
     * is registered here. Call it before show so camera and gallery results can reach
     * onActivityResult.
     */
    public PopWindowForChooseImgCircleNew setSelectPicListener(ChooseImgCircleCallBack callBack){
        Context context = weakReference.get();
        if (context != null) {
            if (context instanceof BaseFragmentActivity) {
                ((BaseFragmentActivity) context).addOnActivityResult(this);
            } else if (context instanceof BaseActivity) {
                ((BaseActivity) context).addOnActivityResult(this);
            }
        }
        this.callBack=callBack;
        return this;
    }
    /**
     * 设置标签（主要用于区分是哪个头像选择框） 没什么别的用
     * @param tag 标签 Object
     */
    public PopWindowForChooseImgCircleNew setTag(Object tag){
        this.tag=tag;
        return this;
    }
    /**
     * Returns the tag given to setTag, so one shared callback can tell popups apart through the
     * pop argument.
     */
    public Object getTag(){
        return tag;
    }
    @Override
    public void onClick(View v) {
        // Both option rows go to checkPermiss, which closes the popup itself. Every other view,
        // meaning the cancel row or the background, closes it here and reports isClickCancel as
        // true.
        if(v.getId()==R.id.dialog_account_info_alterForPhoto){
           checkPermiss(v.getId());
        }else if(v.getId()==R.id.dialog_account_info_alterForFile){
            checkPermiss(v.getId());
        }else{
            dismiss();
            if(onDismissListener!=null){
                onDismissListener.onPopDismiss(true);
            }
        }
    }

    public boolean isShow(){
        return popupWindow.isShowing();
    }
    /**
     * Centres the popup over the activity's root view. It does nothing when the popup is already
     * visible, so calling it twice never stacks windows.
     */
    public void show(){
        if(!isShow()){
            Context context = weakReference.get();
            View rootView = AppUtil.getRootView((Activity) context);
            popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        }
    }
    /**
     * Safe to call when the popup is hidden; in that case nothing happens and no listener is told.
     */
    public void dismiss(){
        if(isShow()){
            popupWindow.dismiss();
        }
    }
    /**
     * Works as a toggle. Closing through this method counts as a cancel for the dismiss listener.
     */
    public void showAndMiss(){
        if(!isShow()){
            show();
        }else{
            dismiss();
            if(onDismissListener!=null){
                onDismissListener.onPopDismiss(true);
            }
        }
    }

    //处理返回结果
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the three request codes of this popup. Every successful path ends either by
        // calling the callback or by starting a crop whose result comes back to this same method
        // under Result_CropImg.
        MLog.e("onActivityResult="+requestCode+"@resultCode="+resultCode);
        Context context=weakReference.get();
        // Results that arrive when no choice is in progress are skipped, whatever their request
        // code.
        if(isChooseIng) {
            switch (requestCode) {
                case Event_ChooseByPhoto://拍照
                    if (resultCode == Activity.RESULT_OK) {
                        // With noCrop, the camera output file from FileUtil.getCarchFile() is
                        // returned as it is. Otherwise it is cropped, and the crop result comes
                        // back under Result_CropImg.
                        if(noCrop){
                            if(callBack!=null) {
                                callBack.onChooseImgResponse(this, true,FileUtil.getCarchFile());
                            }
                        }else{
                            Uri imageUri = FileUtil.getImageUri();
                            if (imageUri != null) {
                                FileUtil.cropRawPhotoForBigPic((Activity) context,  DisplayUtil.dip2px(context,w),   DisplayUtil.dip2px(context,h), imageUri, Result_CropImg,true);
                            } else {
                                isChooseIng=false;
                                if(callBack!=null) {
                                    callBack.onChooseImgResponse(this, false, null);
                                }
                                Toast.makeText(context, "拍照保存失败，请检测sd卡是否已满。", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }else{
                        isChooseIng=false;
                        if(callBack!=null) {
                            callBack.onChooseImgResponse(this, false, null);
                        }
                    }
                    break;
                case Event_ChooseByFile://本地图片
                    // The PicSelector route delivers its result through onChooseMoreImgResponse,
                    // so a result here is dropped.
                    if(isUserPicSelector){
                        return;
                    }
                    try {
                        if (data != null) {
                                //选择图片返回的Uri,7.0获取到的是content类型的Uris
                                //注意,android4.4以后uri的格式变成了"content://"的形式,所以我们进行了分别处理
                                if (Build.VERSION.SDK_INT >= 19) {
                                    String path = FileUtil.getPath(context, data.getData());
                                    MLog.e("path = " + path);
                                    if(noCrop){
                                        File cropfile=new File(path);
                                        if(callBack!=null) {
                                            callBack.onChooseImgResponse(this, true, cropfile);
                                        }
                                    }else{
                                        Uri fileUri=null;
                                        if (Build.VERSION.SDK_INT >= 24) {
                                            //包名.provider
                                            fileUri = FileProvider.getUriForFile(context, FileUtils.getApplicationId(context) + ".provider", new File(path));
                                        } else {//4.4
                                            fileUri = Uri.fromFile(new File(path));
                                        }
                                        FileUtil.cropRawPhotoSaveLocation((Activity) context,DisplayUtil.dip2px(context,w), DisplayUtil.dip2px(context,h), fileUri, Result_CropImg,isUserUCrop);
                                    }
                                } else {// < 4.4
                                    if(noCrop){
                                        String path = FileUtil.getPath(context, data.getData());
                                        File cropfile=new File(path);
                                        if(callBack!=null) {
                                            callBack.onChooseImgResponse(this, true, cropfile);
                                        }
                                    }else {
                                        FileUtil.cropRawPhotoSaveLocation((Activity) context, DisplayUtil.dip2px(context,w), DisplayUtil.dip2px(context,h), data.getData(), Result_CropImg, isUserUCrop);
                                    }
                                }
                        } else {
                            // A null Intent means nothing was picked, so failure is reported.
                            isChooseIng=false;
                            if(callBack!=null) {
                                callBack.onChooseImgResponse(this, false, null);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case  Result_CropImg://获得裁剪之后的图片
                    if(data!=null) {
                        // On the UCrop route the cropped file is located from the result Intent
                        // and then compressed. The callback runs from the compression listener,
                        // not here.
                        if(isUserUCrop) {
                                final Uri resultUri = UCropUtil.handleCropResult(weakReference.get(),data);
                                // A null crop Uri returns at once. No callback is made and
                                // isChooseIng stays true.
                                if (resultUri == null) {
                                    return;
                                }
                                String ucrop_path = FileUtil.getPath(weakReference.get(), resultUri);
                                File ucrop_File=new File(ucrop_path);
                            // The logging is wrapped so that an error while reading the file size
                            // cannot stop compression.
                            try{
                                MLog.e("aaaaa","UCrop_path="+ucrop_path+"@size="+ FileUtil.formatFileSizeToString(FileUtil.getFileSize(ucrop_File))+"@"+ucrop_File.exists());
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            //裁剪后获得图片，再压缩一次。
                            compressImage(ucrop_path);
                        }else{
                            File cropfile = null;
                            // Without UCrop, the crop either wrote to a known file,
                            // FileUtil.fileName, or returned a Bitmap in the "data" extra. In the
                            // Bitmap case it is saved through FileUtil.saveCropPic.
                            if (FileUtil.IsCorpSaveLocation()) {//=‘已经获取到裁剪图片地址’
                                cropfile=FileUtil.fileName;
                            } else {//获取到的是Bitmap
                                Bitmap bitmap = data.getExtras().getParcelable("data");
                               cropfile= FileUtil.saveCropPic(bitmap);
                            }
                            if(callBack!=null) {
                                callBack.onChooseImgResponse(this, true, cropfile);
                            }

                        }
                    }else{
                        isChooseIng=false;
                        if(callBack!=null) {
                            callBack.onChooseImgResponse(this, false, null);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * A null title leaves the current text in place; an empty string clears it.
     */
    public void setTitleStr(String title){
        if(title!=null){
            tv_Title.setText(title);
        }
    }

    /**
     * 根据传入的id来检测权限
     *
     * @param tag 被点击控件的id
     */
    private void checkPermiss(int tag) {
        // Both option branches first close the popup and tell the listener with isClickCancel
        // false. If the permission is already granted, the chooser starts now. Otherwise the
        // reason dialog opens, with type 0 for camera and 1 for storage. These numbers are the
        // dialog-tag cases that showPermissUseReasonDialog later switches on.
        Context context=weakReference.get();
        if (tag ==R.id.dialog_account_info_alterForPhoto) {//相机
            //用户点击拍照以后关闭弹窗
            dismiss();
            if(onDismissListener!=null){
                onDismissListener.onPopDismiss(false);
            }
            //从相机拍照
            if (PermissUtils.isGrantPermiss(weakReference.get(),PermissUtils.getCameraPermissList())) {
                // 启动系统相机
                isChooseIng=true;
                FileUtil.choseHeadImageFromCamera((Activity) context,Event_ChooseByPhoto);
            }else{
                showPermissUseReasonDialog(useCameraPermissReasonContent,0);
            }
        }
        else if (tag ==R.id.dialog_account_info_alterForFile) {//图库
            //用户点击图库选取以后关闭弹窗
            dismiss();
            if(onDismissListener!=null){
                onDismissListener.onPopDismiss(false);
            }
            if (PermissUtils.isGrantPermiss(weakReference.get(), PermissUtils.getStoragePermissList())) {
                isChooseIng=true;
                if(isUserPicSelector) {
                    // The selector is built once and reused. Its maximum is set back to 1 before
                    // each show, so only one picture can be chosen.
                    if (pictureSelectorUtils == null) {
                        pictureSelectorUtils = PictureSelectorUtils.build(weakReference.get()).initPictureSelect(1);
                        pictureSelectorUtils.setCallback(this);
                    }
                    pictureSelectorUtils.setMaxPicNum(1);
                    pictureSelectorUtils.showSelect();
                }else {
                    FileUtil.choseHeadImageFromGallery((Activity) context, Event_ChooseByFile);//调用本地相册选择头像
                }
            }else{
                showPermissUseReasonDialog(useStoragePermissReasonContent,1);
            }
        } else if (tag ==R.id.dialog_account_info_alterToCancle) {//取消
        }
    }
    /**
     * Does nothing for a null or empty path. Luban skips compressing images of 1524 KB or less,
     * and writes its output under NetCommInfo.CompressPath. Success hands the resulting file to
     * the callback with isSuccess true.
     */
    private void compressImage(String path) {
        if(!TextUtils.isEmpty(path)) {
            MLog.e("aaaaa","载入");
            Luban.with(weakReference.get())
                    .load(path)//要压缩的图片
                    .ignoreBy(1524)//KB
                    .setTargetDir(NetCommInfo.CompressPath)//输出文件目录
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                            MLog.e("aaaaa","开始压缩");
                        }
                        @Override
                        public void onSuccess(File file) {
                            MLog.e("aaaaa","开始成功");
                            if(callBack!=null) {
                                callBack.onChooseImgResponse(PopWindowForChooseImgCircleNew.this, true, file);
                            }
                        }
                        @Override
                        public void onError(Throwable e) {

                        }
                    }).launch();    //启动压缩
        }
    }


    @Override
    public void onChooseMoreImgResponse(PictureSelectorUtils pictureSelectorUtils, boolean isSuccess, List<File> paths,List<String> treepath) {
        MLog.e("onChooseMoreImgResponse="+isSuccess);
        // An unsuccessful pick or an empty treepath resets the flow and reports failure through
        // the else branch at the end.
        if(isSuccess&&treepath!=null&&treepath.size()>0){
            final String path=treepath.get(0);
            File file= paths.get(0);
            Context context=weakReference.get();
          // Only the branch below API 19 uses this Uri. Newer versions build their Uri from the
          // path string instead.
          Uri imageUri=  FileUtil.getFileUri(file);
            if (paths != null) {
                if (Build.VERSION.SDK_INT >= 19) {
                    MLog.e("path = " + path);
                    if(noCrop){
                        File cropfile=new File(path);
                        if(callBack!=null) {
                            callBack.onChooseImgResponse(this, true, cropfile);
                        }
                    }else{
                        Uri fileUri=null;
                        if (Build.VERSION.SDK_INT >= 24) {
                            //包名.provider
                            fileUri = FileProvider.getUriForFile(context, FileUtils.getApplicationId(context) + ".provider", new File(path));
                        } else {//4.4
                            fileUri = Uri.fromFile(new File(path));
                        }
                        FileUtil.cropRawPhotoSaveLocation((Activity) context,DisplayUtil.dip2px(context,w), DisplayUtil.dip2px(context,h), fileUri, Result_CropImg,isUserUCrop);
                    }
                } else {// < 4.4
                    if(noCrop){
                        File cropfile=new File(path);
                        if(callBack!=null) {
                            callBack.onChooseImgResponse(this, true, cropfile);
                        }
                    }else {
                        FileUtil.cropRawPhotoSaveLocation((Activity) context, DisplayUtil.dip2px(context,w), DisplayUtil.dip2px(context,h), imageUri, Result_CropImg,isUserUCrop);
                    }
                }
            } else {
                isChooseIng=false;
                if(callBack!=null) {
                    callBack.onChooseImgResponse(this, false, null);
                }
            }
        }else{
            isChooseIng=false;
            if(callBack!=null) {
                callBack.onChooseImgResponse(this, false, null);
            }
        }
    }

    /**
     * Empty strings make the dialog fall back to its default camera or storage wording. The method
     * returns this so calls can be chained.
     */
    public PopWindowForChooseImgCircleNew setPermissReasonContent(String useCameraPermissReasonContent,String useStoragePermissReasonContent ){
        this.useCameraPermissReasonContent=useCameraPermissReasonContent;
        this.useStoragePermissReasonContent=useStoragePermissReasonContent;
        return this;
    }
    protected void showPermissUseReasonDialog(String reasonContent, int permissType) {
        // Stores permissType as the dialog tag. Bottom-button tag 1 only shows a toast saying the
        // permission was refused. Tag 2 reads the dialog tag back and requests the camera
        // permissions for 0 or the storage permissions for 1. When the request succeeds, the same
        // launch runs as in checkPermiss.
        SimpleDialog dialog = new SimpleDialog(weakReference.get());
        dialog.setContextTex(reasonContent.isEmpty() ? "该功能需要使用您的"+(permissType==0?"相机权限":"存储权限") : reasonContent).setContextTexColor(Color.parseColor("#333333")).setTopVisibility(false)
                .setLeftBtnStr("取消").setRightBtnStr("确认").setDialog_Tag(permissType).setLeftBtnStrColor(Color.parseColor("#999999")).setRightBtnStrColor(Color.parseColor("#0086FF"))
                .setCallBack(new BaseDialog.ExDialogCallBack() {
                    @Override
                    public void OnExitClick(BaseDialog yesNoInputDialog, View v) {
                        yesNoInputDialog.dismiss();
                    }
                    @Override
                    public void OnBottomBtnClick(BaseDialog SexDialog, int tag, View v) {
                        SexDialog.dismiss();
                        if (tag == 1) {
                            Toast.makeText(SexDialog.getContext(), "您拒绝了该权限，造成该功能无法使用！", Toast.LENGTH_LONG).show();
                        } else if (tag == 2) {
                            if (SexDialog.getDialog_Tag() != null && SexDialog.getDialog_Tag() instanceof Integer) {
                                int tag2 = (int) SexDialog.getDialog_Tag();
                                switch (tag2) {
                                    case 0:
                                        PermissUtils.applyMorePermiss(weakReference.get(), "您拒绝了部分权限，可能造成部分功能无法使用。", PermissUtils.getCameraPermissList(), 1, new PermissUtils.OnPermissListener() {
                                            @Override
                                            public void onPermissResult(Object obj) {
                                                // AFiyFrame.initFile() runs before the camera
                                                // launches, and only on this path after the
                                                // permission grant. The result object obj is not
                                                // used.
                                                AFiyFrame.initFile();
                                                isChooseIng = true;
                                                FileUtil.choseHeadImageFromCamera((Activity) weakReference.get(), Event_ChooseByPhoto);
                                            }
                                        });
                                        break;
                                    case 1:
                                        PermissUtils.applyMorePermiss(weakReference.get(), "您拒绝了部分权限，可能造成部分功能无法使用。", PermissUtils.getStoragePermissList(), 1, new PermissUtils.OnPermissListener() {
                                            @Override
                                            public void onPermissResult(Object obj) {
                                                // Same storage branch as in checkPermiss, now run
                                                // after the grant. The selector callback is bound
                                                // with PopWindowForChooseImgCircleNew.this because
                                                // plain this would be the listener object.
                                                AFiyFrame.initFile();
                                                isChooseIng = true;
                                                if (isUserPicSelector) {
                                                    if (pictureSelectorUtils == null) {
                                                        pictureSelectorUtils = PictureSelectorUtils.build(weakReference.get()).initPictureSelect(1);
                                                        pictureSelectorUtils.setCallback(PopWindowForChooseImgCircleNew.this);
                                                    }
                                                    pictureSelectorUtils.setMaxPicNum(1);
                                                    pictureSelectorUtils.showSelect();
                                                } else {
                                                    FileUtil.choseHeadImageFromGallery((Activity) weakReference.get(), Event_ChooseByFile);//调用本地相册选择头像
                                                }
                                            }
                                        });
                                        break;
                                }
                            }
                        }
                    }
                });
        dialog.show();
    }


    //图片选择回调
    public interface ChooseImgCircleCallBack {
        /**
         * isSuccess false always comes with a null file. The pop argument lets one callback serve
         * several popups, told apart by getTag.
         */
        void onChooseImgResponse(PopWindowForChooseImgCircleNew pop, boolean isSuccess, File selectImgFile);
    }

    public interface OnPopDismissListener{
        /**
         * True when the user cancelled, either through the cancel row, the background or
         * showAndMiss. False when the popup closed because a photo or gallery option was chosen.
         */
        void onPopDismiss(boolean isClickCancel);
    }
}
