/*
 * Connects a GridMoreImgUtil to compression and upload. When the picker returns images, their
 * local paths are compressed with Luban and each compressed file is sent as an upload request.
 * Each successful response adds an image with the server id and path to the grid. currUploadIndex
 * and CountFilrSize together track how many results are still expected, so one shared loading
 * dialog stays up until the last file has succeeded or failed. The other public methods delegate
 * to the grid helper and treat a missing helper as empty.
 */
package com.evlevex.client.util.upLoadFile;

import android.content.Context;
import android.widget.Toast;

import com.evlevex.client.request.other.Request_Upload;
import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.dialog.LoadingDialog;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.net.NetUtilFactory;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.net.net_Interface.INetEvent;
import com.bradatec.AFiyFrame.utils.net.net_Interface.IRequest;
import com.bradatec.AFiyFrame.utils.picSelect.ChooseMoreImgCallBack;
import com.bradatec.AFiyFrame.utils.picSelect.PictureSelectorUtils;
import com.bradatec.AFiyFrame.view.MyRecyclerView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 上传文件，多张图片工具类
 * 压缩选中的图片并逐张上传，上传结果填入GridMoreImgUtil
 */
public class MoreUploadReqUtil implements
        INetEvent, ChooseMoreImgCallBack, CheckMorePermissListener {

    /**
     * Both constructors set rv_Pic, and optionally the request code, before init, because init
     * builds the grid helper from them.
     */
    public MoreUploadReqUtil(Context context, MyRecyclerView gv) {
        this.weakReference = new WeakReference<Context>(context);
        this.rv_Pic = gv;
        init();
    }

    public MoreUploadReqUtil(Context context, MyRecyclerView gv, int chooseFileCode) {
        this.weakReference = new WeakReference<Context>(context);
        ChooseFileCode = chooseFileCode;
        this.rv_Pic = gv;
        init();
    }

    protected WeakReference<Context> weakReference;
    protected GridMoreImgUtil gridImgUtil;
    protected MyRecyclerView rv_Pic;
    protected CheckMorePermissListener checkPermissListener;

    public void setCheckPermissListener(CheckMorePermissListener checkPermissListener) {
        this.checkPermissListener = checkPermissListener;
    }

    /**
     * Number of files the picker returned for the current batch; it is compared against
     * currUploadIndex.
     */
    protected int CountFilrSize = 0;
    protected int ChooseFileCode = 10036;

    private void init() {
        gridImgUtil = new GridMoreImgUtil(rv_Pic, weakReference.get(), ChooseFileCode);
        // Clears the list and seeds it with the placeholder so the grid starts with only the add
        // tile, then registers this object to receive selected files.
        gridImgUtil.setEmptyView(true);
        gridImgUtil.setCallback(this);
        gridImgUtil.setCheckPermissListener(this);
    }

    protected LoadingDialog loadingDialog;

    @Override
    public void onResponseOk(BaseHttpResponse baseHttpResponse) {
        // Logs the raw response body before parsing.
        MLog.d("aaaaa","图片上传="+baseHttpResponse.getDataByString());
        Response_Comm response_comm = new Response_Comm(baseHttpResponse);
        // The dialog is closed on every response and shown again below only if more uploads are
        // expected.
        showAndDismissLoadDialog(false, "");
        int typeId = baseHttpResponse.getRequestTypeId();
        if (typeId == RequestInfo.mRequestType.UpLoadPic) {
            //show result
            if (response_comm.succeed()) {
                Entity_LoadPic entity_loadPic = response_comm.getDataToObj(Entity_LoadPic.class);
                Entity_ImgInfo entity_imgInfo = new Entity_ImgInfo();
                entity_imgInfo.setUrlId(entity_loadPic.getPath());
                // Integer.valueOf throws NumberFormatException if the returned id is not numeric,
                // so the server id must be an integer string to serve as resId and in getPicIds.
                entity_imgInfo.setResId(Integer.valueOf(entity_loadPic.getId()));
                gridImgUtil.setRealData(entity_imgInfo);
            } else {
                Toa(response_comm.getErrMsg());
            }
            currUploadIndex++;
            // The counter starts at 1. Example with 3 files: after the first and second responses
            // it is 2 and 3, so the dialog is shown again; after the third it is 4 and the dialog
            // stays closed.
            boolean next = currUploadIndex <= CountFilrSize;
            showAndDismissLoadDialog(next, "正在上传图片");
        }

    }

    @Override
    public void onResponseError(BaseHttpResponse baseHttpResponse) {
        Toa(baseHttpResponse.getErrorMsg());
        showAndDismissLoadDialog(false, "");
        int typeId = baseHttpResponse.getRequestTypeId();
        if (typeId == RequestInfo.mRequestType.UpLoadPic) {
            // A failed upload still counts toward the batch, so later results can close the
            // dialog; the dialog is not shown again here.
            showAndDismissLoadDialog(false, "上传图片失败");
            currUploadIndex++;
        }
    }

    @Override
    public void onCancel(BaseHttpResponse baseHttpResponse) {

    }

    @Override
    public void onResponseComple(IRequest request) {

    }

    /**
     * One-based index of the next expected result; it is reset to 1 for each new selection.
     */
    protected int currUploadIndex = 1; //当前上传图片的位置

    @Override
    public void onChooseMoreImgResponse(PictureSelectorUtils pictureSelectorUtils,
                                        boolean isUseCompress,
                                        List<File> lst_FileResponse,
                                        List<String> lst_LocalPath) {
        currUploadIndex = 1;
        // The count comes from the file list while compression runs on the local path list, so the
        // counter arithmetic assumes both lists have the same size.
        CountFilrSize = lst_FileResponse == null ? 0 : lst_FileResponse.size();
        // Only the compression branch leads to uploads here; when isUseCompress is false, the
        // selection is not uploaded.
        if (isUseCompress && lst_FileResponse != null) {
            try {
                compressImage(lst_LocalPath);
            } catch (Exception e) {
                e.printStackTrace();
                Toa("图片上传失败");
            }
        }
    }

    private void compressImage(List<String> photos) {
        if (photos != null && photos.size() > 0) {
            // Luban calls onSuccess once per compressed file. ignoreBy(1024) is the size threshold
            // given to Luban, and output goes to the grid helper's compression directory.
            Luban.with(weakReference.get())
                    .load(photos)
                    .ignoreBy(1024)
                    .setTargetDir(gridImgUtil.getCompressPath())
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(File file) {
                            uploadPic(file);
                        }

                        @Override
                        public void onError(Throwable e) {
                            Toa("图片上传失败");
                            // A failed compression uses up its slot in the batch, and if it was
                            // the last expected result the dialog is closed.
                            currUploadIndex++;
                            if (currUploadIndex > CountFilrSize) {
                                showAndDismissLoadDialog(false, "");
                            }
                        }
                    }).launch();
        }
    }

    private void uploadPic(File file) {
        Request_Upload reqUpLoadFile = new Request_Upload(file);
        reqUpLoadFile.tag = file;
        // Shown before sending; if the dialog is already visible, its text is not changed.
        showAndDismissLoadDialog(true, "正在上传图片...");
        NetUtilFactory.getInstance().getNetUtil().SendRequest(reqUpLoadFile, this);
    }

    public void Toa(String str) {
        Toast.makeText(weakReference.get(), str, Toast.LENGTH_LONG).show();
    }

    /**
     * 展示一个提示进度的弹窗
     *
     * @param isShow   true-展示   false-关闭
     * @param showInfo 展示设置提示语
     */
    public void showAndDismissLoadDialog(boolean isShow, String showInfo) {
        // Does nothing once the context has been released.
        if (weakReference == null || weakReference.get() == null) {
            return;
        }
        if (loadingDialog == null) {
            // Created lazily with the first message; later calls pass their own message to show.
            loadingDialog = new LoadingDialog(weakReference.get(), showInfo);
        }
        if (isShow) {//展示
            if (!loadingDialog.isShowing()) {
                loadingDialog.show(showInfo);
            }
        } else {//关闭
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    public GridMoreImgUtil getGridImgUtil() {
        return gridImgUtil;
    }

    /**
     * @return 获得所有的File的ID
     */
    public String getPicIds() {
        if (gridImgUtil != null) {
            return gridImgUtil.getPicIds();
        }
        return "";
    }

    /**
     * 将图片数据填入列表
     *
     * @param imgInfo 回传的图片数据
     */
    public void setRealData(Entity_ImgInfo imgInfo) {
        if (gridImgUtil != null) {
            gridImgUtil.setRealData(imgInfo);
        }
    }

    /**
     * 设置第一个选项
     */
    public void setEmptyView(boolean isClearOldData) {
        if (gridImgUtil != null) {
            gridImgUtil.setEmptyView(isClearOldData);
        }
    }

    public void setMaxPicNum(int maxPiceNum) {
        if (gridImgUtil != null) {
            gridImgUtil.setMaxPicNum(maxPiceNum);
        }
    }

    @Override
    public void onCheckPermiss(GridMoreImgUtil gridMoreImgUtil, boolean isPass) {
        if (checkPermissListener != null) {
            checkPermissListener.onCheckPermiss(gridMoreImgUtil, isPass);
        }
    }

    //获得数据源
    public List<Entity_ImgInfo> getEntityImgInfos() {
        if (gridImgUtil == null) {
            // Returns null rather than an empty list when no helper exists.
            return null;
        } else {
            return gridImgUtil.getEntityImgInfos();
        }
    }
}
