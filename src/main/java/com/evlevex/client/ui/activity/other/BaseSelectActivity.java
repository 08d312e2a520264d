/*
 * Base activity for screens that let the user pick an image from a PopWindowForChooseImgCircle
 * popup and upload it. One lazily built popup is shared by both show methods. A caller-supplied
 * tag travels from the popup into the upload request and comes back on the response, so a subclass
 * can tell which picture an uploadPicSucess() call is for. Upload progress is shown with the
 * loading dialog, which every response callback dismisses.
 */
package com.evlevex.client.ui.activity.other;

import android.graphics.Color;

import com.evlevex.client.request.other.Request_Upload;
import com.evlevex.client.ui.activity.base.Activity_BaseLSYJ_F;
import com.evlevex.client.util.upLoadFile.Entity_LoadPic;
import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.popwind.PopWindowForChooseImgCircle;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;

import java.io.File;

public abstract class BaseSelectActivity extends Activity_BaseLSYJ_F implements PopWindowForChooseImgCircle.ChooseImgCircleCallBack {

    protected PopWindowForChooseImgCircle popWindowForChooseImgCircle;

    /**
     * Unlike showSelectPicPop(), this does not set a tag. The popup keeps whatever tag it was last
     * given, and that tag goes with the next upload.
     */
    protected void showSelectHeadPop(String permissTitle, String permissMsg) {
        if (popWindowForChooseImgCircle == null) {
            popWindowForChooseImgCircle = new PopWindowForChooseImgCircle(this, Color.parseColor("#A697B9"));
            popWindowForChooseImgCircle.setSelectPicListener(this);
        }
        popWindowForChooseImgCircle.showAndMiss();
        popWindowForChooseImgCircle.setPermissReasonContent(permissTitle, permissMsg);
    }

    /**
     * The tag is stored on the popup and read back in onChooseImgResponse() once the user has
     * chosen a file.
     */
    protected void showSelectPicPop(String title, int tag) {
        if (popWindowForChooseImgCircle == null) {
            popWindowForChooseImgCircle = new PopWindowForChooseImgCircle(this, Color.parseColor("#A697B9"));
            popWindowForChooseImgCircle.setSelectPicListener(this);
        }
        popWindowForChooseImgCircle.setTitleStr(title);
        popWindowForChooseImgCircle.setTag(tag);
        popWindowForChooseImgCircle.showAndMiss();
    }

    /**
     * The tag is attached to the request so it returns as requestTag in the response callbacks.
     */
    protected void uploadPic(File file, Object tag) {
        Request_Upload request_uploadImg = new Request_Upload(file);
        showAndDismissLoadDialog(true, "正在上传图片...");
        request_uploadImg.tag = tag;
        SendRequest(request_uploadImg);
    }

    @Override
    public void onChooseImgResponse(PopWindowForChooseImgCircle popWindowForChooseImgCircle, boolean isResponse, File chooseFlie) {
        if (isResponse && chooseFlie != null && chooseFlie.exists()) {
            uploadPic(chooseFlie, popWindowForChooseImgCircle.getTag());
        }
    }

    protected abstract void uploadPicSucess(Entity_LoadPic response,Object tag);

    @Override
    public void onResponseOk(BaseHttpResponse result) {
        super.onResponseOk(result);
        // The dialog is dismissed for every successful response, whatever its request type. Other
        // requests a subclass sends will also close an upload's loading dialog.
        showAndDismissLoadDialog(false);
        MLog.d("aaaaa", "图片上传==" + result.getDataByString());
        Response_Comm response_comm = new Response_Comm(result);
        // Only UpLoadPic responses are handled here. A server-side failure shows its error message
        // instead of calling the subclass.
        switch (result.getRequestTypeId()) {
            case RequestInfo.mRequestType.UpLoadPic:
                if (response_comm.succeed()) {
                    uploadPicSucess(response_comm.getDataToObj(Entity_LoadPic.class),result.requestTag);
                } else
                    Toa(response_comm.getErrMsg());
                break;
        }
    }

    @Override
    public void onResponseError(BaseHttpResponse result) {
        super.onResponseError(result);
        // Transport errors on an upload are shown to the user. The subclass is never notified of
        // the failure.
        showAndDismissLoadDialog(false);
        MLog.d("aaaaa", "图片上传==" + result.getDataByString());
        switch (result.getRequestTypeId()) {
            case RequestInfo.mRequestType.UpLoadPic:
                Toa(result.getErrorMsg());
                break;
        }
    }
}
