/*
 * A feedback form with four category panels, free text, up to three attached images and a phone or
 * email contact field. It submits from the tv_Commit button. clickType records the chosen panel in
 * typePosition, and checkData later maps that panel to a request type code. Images picked through
 * the popup callback are uploaded with uploadPic, and uploadPicSucess adds each result to
 * gridImgUtil, whose getPicIds supplies the ids at submit time. The contact time and QR image come
 * from UserComm.userInfo, and the QR image is loaded asynchronously with Glide.
 */
package com.evlevex.client.ui.activity.userCenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.evlevex.client.R;
import com.evlevex.client.request.userInfo.Request_addFeedBack;
import com.evlevex.client.ui.activity.other.BaseSelectActivity;
import com.evlevex.client.util.upLoadFile.Entity_ImgInfo;
import com.evlevex.client.util.upLoadFile.Entity_LoadPic;
import com.evlevex.client.util.upLoadFile.GridImgUtil;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.popwind.PopWindowForChooseImgCircle;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.view.MyRecyclerView;
import com.bradatec.AFiyFrame.view.clearEditText.ClearEditText;
import com.bradatec.AFiyFrame.view.scrollView.MyScrollViewX;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

import java.io.File;

/**
 * 帮助与意见反馈  ~ 反馈界面
 */
public class Activity_Help_Tucao extends BaseSelectActivity implements OnToolBarListener, PopWindowForChooseImgCircle.ChooseImgCircleCallBack {
    @ViewInject(R.id.topBar)
    public ToolCommBar topBar;
    @ViewInject(R.id.et_Content)
    public EditText      et_Content;
    @ViewInject(R.id.et_Mobile)
    public ClearEditText et_Mobile;
    @ViewInject(R.id.et_Email)
    public ClearEditText et_Email;
    @ViewInject(R.id.fl_FloatBtn)
    public FrameLayout   fl_FloatBtn;

    @ViewInject(R.id.ll_Login)
    public LinearLayout ll_Login;
    @ViewInject(R.id.ll_Class)
    public LinearLayout ll_Class;
    @ViewInject(R.id.ll_Buy)
    public LinearLayout ll_Buy;
    @ViewInject(R.id.ll_Other)
    public LinearLayout ll_Other;
    /**
     * Indexes 0 to 3 hold the login, class, buy and other panels. This is the same order as the
     * positions passed to clickType and the cases in checkData.
     */
    protected LinearLayout[] topTypeView = new LinearLayout[4];
    /**
     * -1 means no category has been chosen yet. checkData rejects that value with a prompt.
     */
    protected int            typePosition = -1;
    @ViewInject(R.id.iv_OurQrcode)
    public ImageView   iv_OurQrcode;
    @ViewInject(R.id.tv_ConnectTime)
    public TextView    tv_ConnectTime;

    @ViewInject(R.id.mrv_Pic)
    public MyRecyclerView mrv_Pic;
    @ViewInject(R.id.msvx)
    public MyScrollViewX  msvx;
    protected GridImgUtil gridImgUtil;

    public static void open(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, Activity_Help_Tucao.class);
            if (context instanceof Activity)
                ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
            context.startActivity(intent);
        }
    }


    @Override
    protected void DataInit() {
        super.DataInit();
        initFloatView(fl_FloatBtn);
        topBar.setOnToolBarListener(this);

        topTypeView[0] = ll_Login;
        topTypeView[1] = ll_Class;
        topTypeView[2] = ll_Buy;
        topTypeView[3] = ll_Other;
        // A grid with three columns, which matches the three-image limit set below so the
        // attachments fit one row.
        mrv_Pic.setLayoutManager(new GridLayoutManager(getContext(), 3));
        gridImgUtil = new GridImgUtil(mrv_Pic, getContext());
        gridImgUtil.setPermissReasonContent("需要使用您的相机权限，用于拍摄照片设置反馈图片。", "需要使用您的存储权限，用来展示手机的图片用于您选择图片设置反馈图片。");
        // setMaxPicNum is called on the class rather than on this instance, so the limit of 3 is a
        // GridImgUtil-wide setting.
        GridImgUtil.setMaxPicNum(3);
        gridImgUtil.setEmptyView(true);
        tv_ConnectTime.setText(UserComm.userInfo.getLsyj_kefu_time());
        setupImageByNetSize(iv_OurQrcode, UserComm.userInfo.getLsyj_kefu_img());


    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help_tucao;
    }





    @Override
    protected void onBind() {
        super.onBind();
        // Registering this activity as the choose-image callback routes picked files to
        // onChooseImgResponse, which starts the upload.
        gridImgUtil.setChooseImgCallBack(this);
        bindScrollView(msvx);
    }


    /**
     * The image is loaded as a Bitmap in the background and is sized only when it arrives. The
     * view gets a fixed width of 70dp, and its height keeps the bitmap's aspect ratio. Any
     * exception while starting the load is printed and does not stop the screen from opening.
     */
    private void setupImageByNetSize(final ImageView imageView, String imgPath) {
        try {
            Glide.with(getContext()).asBitmap().load(imgPath)
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onLoadCleared(Drawable placeholder) {

                        }

                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            // The zero-width check avoids dividing by zero in the height
                            // calculation. A null resource leaves the view unchanged.
                            if (resource != null && resource.getWidth() != 0) {
                                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                                layoutParams.width = DisplayUtil.dip2px(getContext(), 70f);
                                // This uses integer arithmetic that truncates. Example: at density
                                // 2, 70dp is 140px, and a 300x450 bitmap gives a height of
                                // 140*450/300 = 210px.
                                layoutParams.height = layoutParams.width * resource.getHeight() / resource.getWidth();
                                try {
                                    imageView.setLayoutParams(layoutParams);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                imageView.setImageBitmap(resource);
                            }
                        }
                    });


        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @ClickEvent({R.id.ll_Login, R.id.tv_Commit, R.id.ll_Other, R.id.ll_Class, R.id.ll_Buy
    })
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ll_Login:
                clickType(0);
                break;
            case R.id.ll_Class:
                clickType(1);
                break;
            case R.id.ll_Buy:
                clickType(2);
                break;
            case R.id.ll_Other:
                clickType(3);
                break;
            case R.id.tv_Commit:
                checkData();
                break;
            default:
                break;
        }
    }

    /**
     * Exactly one panel ends up selected. Its child 0 is marked selected and its child 1 becomes
     * visible, while the other panels are deselected and their child 1 set to INVISIBLE, which
     * keeps the row layout from shifting. Each panel therefore needs at least two children.
     */
    private void clickType(int position) {
        typePosition = position;
        boolean select = false;
        for (int i = 0; i < topTypeView.length; i++) {
            select = position == i;
            LinearLayout v = topTypeView[i];


            View ll_Con = v.getChildAt(0);
            ll_Con.setSelected(select);
            v.getChildAt(1).setVisibility(select ? View.VISIBLE : View.INVISIBLE);
        }
    }


    @Override
    public void onLeftEvent(View v) {
        finish();
    }

    @Override
    public void onRightEvent(View v, ToolBarType type) {

    }

    /**
     * Category positions 0, 1, 2 and 3 become request type codes 4, 5, 6 and 7. Any other
     * position, including the initial -1, stops the submit with a prompt.
     */
    private void checkData() {
        int TypeCode = -1;
        switch (typePosition) {
            case 0:
                TypeCode = 4;
                break;
            case 1:
                TypeCode = 5;
                break;
            case 2:
                TypeCode = 6;
                break;
            case 3:
                TypeCode = 7;
                break;
            default:
                Toa("请选择类别");
                return;
        }
        String content = et_Content.getText().toString();
        String pic_ids = null;
        // If gridImgUtil is null, pic_ids stays null and the request carries no image ids.
        if (gridImgUtil != null)
            pic_ids = gridImgUtil.getPicIds();
        String mobile = et_Mobile.getText().toString();
        String email = et_Email.getText().toString();
        // At least one contact field must be filled. Either a phone number or an email alone is
        // enough.
        if (TextUtils.isEmpty(mobile) && TextUtils.isEmpty(email)) {
            Toa("请输入电话号码或电子邮件");
            return;
        }
        commitFBReq(TypeCode, content, pic_ids, mobile, email);
    }

    private void commitFBReq(int type, String content, String pic_ids, String mobile, String email) {
        // All fields are copied onto the request before the loading dialog opens. The dialog is
        // dismissed in whichever response callback runs.
        Request_addFeedBack req = new Request_addFeedBack(content);
        req.type = type;
        req.pic_ids = pic_ids;
        req.mobile = mobile;
        req.email = email;
        showAndDismissLoadDialog(true, "正在提交...");
        SendRequest(req);
    }

    @Override
    public void onResponseOk(BaseHttpResponse result) {
        super.onResponseOk(result);
        showAndDismissLoadDialog(false);
        Response_Comm re = new Response_Comm(result);
        // Only feedback responses are handled here. The server message is always shown, and the
        // form closes only on success.
        if (result.getRequestTypeId() == RequestInfo.mRequestType.feedback) {

            Toa(re.getErrMsg());
            if (re.succeed())
                finish();
        }
    }

    @Override
    public void onResponseError(BaseHttpResponse result) {
        super.onResponseError(result);
        showAndDismissLoadDialog(false);
        Toa(result.getErrorMsg());
    }

    /**
     * The local path becomes the image's URL id, and the server id is parsed with Integer.valueOf,
     * so a non-numeric id throws. setRealData then adds the entry to the grid that getPicIds reads
     * at submit time.
     */
    @Override
    protected void uploadPicSucess(Entity_LoadPic localPic, Object obj) {
        Entity_ImgInfo imgInfo = new Entity_ImgInfo();
        imgInfo.setUrlId(localPic.getPath());
        imgInfo.setResId(Integer.valueOf(localPic.getId()));
        gridImgUtil.setRealData(imgInfo);
    }


    @Override
    public Object onChildFragmentEvent(BaseFragment fragment, int state, Object obj) {
        return null;
    }

    @Override
    public void onChooseImgResponse(PopWindowForChooseImgCircle popWindow, boolean isSucess, File imageFile) {
        //选择图片成功后上传
        if (isSucess) {
            // Uploading starts as soon as a file is picked successfully. A failed or cancelled
            // pick does nothing.
            uploadPic(imageFile, imageFile);
        }
    }

}
