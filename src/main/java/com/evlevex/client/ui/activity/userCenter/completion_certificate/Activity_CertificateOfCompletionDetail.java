/*
 * Displays one completion certificate fetched by the card id passed to `open`, and lets the user
 * share it, reopen its course or edit the reflection text. `onBind` sends the details request, and
 * `onResponseOk` stores the parsed entity in `entity_endCard` before filling the views through
 * `setCardInfo`. The right toolbar button opens a popup prefilled with the stored reflection.
 * `onAlertContent` then rejects empty text or sends an edit request. After a successful edit the
 * details are fetched again and an `Event_LSYJ` with code 114 is posted, which makes the
 * certificate list activity reload. `entity_endCard` stays null until a details response parses,
 * and both re-study and editing check it first.
 */
package com.evlevex.client.ui.activity.userCenter.completion_certificate;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlevex.client.R;
import com.evlevex.client.event.Event_LSYJ;
import com.evlevex.client.model.userCenter.studyCard.Entity_EndCard;
import com.evlevex.client.request.userInfo.Request_closeLessonsDetails;
import com.evlevex.client.request.userInfo.Request_editCloseLessons;
import com.evlevex.client.ui.activity.home.homeClass.classdetail_v3.Activity_ClassDetailV3;
import com.evlevex.client.ui.activity.login.Activity_Login;
import com.evlevex.client.ui.activity.userCenter.Activity_BaseSaveScreenShotPic;
import com.evlevex.client.ui.popwindow.PopWindowForAlertCompletion;
import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

import org.greenrobot.eventbus.EventBus;

public class Activity_CertificateOfCompletionDetail extends Activity_BaseSaveScreenShotPic implements OnToolBarListener, PopWindowForAlertCompletion.OnAlertContentListener {


    /**
     * Passed to `toShare` as the view to share, so only this frame's region of the certificate is
     * involved, not the whole screen.
     */
    @ViewInject(R.id.fl_ShotRoot)
    public FrameLayout fl_ShotRoot;

    @ViewInject(R.id.tv_CardNo)
    public TextView tv_CardNo;

    @ViewInject(R.id.tv_NickName)
    public TextView tv_NickName;

    @ViewInject(R.id.tv_Content1)
    public TextView tv_Content1;

    @ViewInject(R.id.tv_Content2)
    public TextView tv_Content2;

    @ViewInject(R.id.iv_QrCode)
    public ImageView iv_QrCode;

    @ViewInject(R.id.topBar)
    public ToolCommBar topBar;


    /**
     * Comes from the "cardId" intent extra and is read by both the details request and the edit
     * request; it is null if the extra was never set.
     */
    protected String cardId;
    /**
     * Null until a successful details response parses; it is replaced on every re-fetch, including
     * the one after an edit.
     */
    protected Entity_EndCard entity_endCard;

    /**
     * Created lazily on the first right-toolbar tap and then reused, so its listener is registered
     * only once.
     */
    protected PopWindowForAlertCompletion popWindowForAlertCompletion;

    /**
     * Only starts the activity when the user is online; otherwise it opens the login screen, and
     * the card id is not handed on.
     */
    public static void open(Context context, String cardId) {
        if (UserComm.IsOnLine()) {
            Intent intent = new Intent(context, Activity_CertificateOfCompletionDetail.class);
            intent.putExtra("cardId", cardId);
            context.startActivity(intent);
        } else {
            Activity_Login.open(context);
        }
    }

    @Override
    protected void DataInit() {
        super.DataInit();
        // This must run before `closeLessonsDetailsReq` builds its request, since both request
        // constructors take `cardId`.
        cardId = getIntent().getStringExtra("cardId");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_certificate_completion_detail;
    }

    @Override
    protected void onBind() {
        super.onBind();
        topBar.setOnToolBarListener(this);
        // Loads the details each time `onBind` runs; the result arrives asynchronously in
        // `onResponseOk`.
        closeLessonsDetailsReq();
    }


    @ClickEvent({R.id.tv_Share, R.id.tv_ReStudy})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_Share:
                toShare(true, fl_ShotRoot);
                break;
            case R.id.tv_ReStudy:
                // Before the details load, or after a failed load, a tap on re-study does nothing.
                if (entity_endCard != null) {
                    Activity_ClassDetailV3.open(this, entity_endCard.getLessons_id());
                }
                break;
        }
    }


    /***************************************网络请求****************************************/

    /**
     * 结课证书查看
     */
    protected void closeLessonsDetailsReq() {
        Request_closeLessonsDetails request = new Request_closeLessonsDetails(cardId);
        // The loading dialog is dismissed in `onResponseOk` or `onResponseError`, whichever
        // response comes back.
        showAndDismissLoadDialog(true);
        SendRequest(request);
    }

    /**
     * 编辑结课证书
     */
    protected void editCloseLessonsReq(String txt) {
        Request_editCloseLessons request = new Request_editCloseLessons(cardId, txt);
        showAndDismissLoadDialog(true, "正在提交...");
        SendRequest(request);
    }

    @Override
    public void onResponseOk(BaseHttpResponse response) {
        super.onResponseOk(response);
        // The dialog is dismissed for every request type before branching, so both the details and
        // edit dialogs close here.
        showAndDismissLoadDialog(false);
        Response_Comm commData = new Response_Comm(response);

        switch (response.getRequestTypeId()) {
            case RequestInfo.mRequestType.closeLessonsDetails:
                if (commData.succeed()) {
                    entity_endCard = commData.getDataToObj(Entity_EndCard.class);
                    // If the data does not parse into an entity, the views keep whatever they
                    // showed before.
                    if (entity_endCard != null) {

                        MLog.e("eeeee", "節課征=" + response.getDataByString());

                        setCardInfo(entity_endCard);
                    }
                } else {
                    Toa(commData.getErrMsg());
                }
                break;

            case RequestInfo.mRequestType.editCloseLessons:

                MLog.e("eeeee", "修改=" + response.getDataByString());

                // The server message is toasted for both success and failure, so a successful edit
                // also shows its message.
                Toa(commData.getErrMsg());
                if (commData.succeed()) {
                    // Re-fetching refreshes both the displayed reflection and `entity_endCard`, so
                    // the next popup is prefilled with the saved text; the 114 event tells the
                    // list activity to reload.
                    closeLessonsDetailsReq();
                    EventBus.getDefault().post(new Event_LSYJ(114));
                }
                break;
        }
    }

    @Override
    public void onResponseError(BaseHttpResponse response) {
        super.onResponseError(response);
        showAndDismissLoadDialog(false);
        Toa(response.getErrorMsg());
    }

    /***************************************完结证书详情展示****************************************/
    private void setCardInfo(Entity_EndCard entity) {
        tv_CardNo.setText("证号：" + entity.getNumber());
        tv_NickName.setText(entity.getNickname() + "学员");
        // Built as HTML so `Html.fromHtml` renders only the lesson title, inside the book-title
        // marks, as bold and coloured.
        String Summary = "于" + entity.getSend_time_exp() + ",完成<strong><font color=#8F6A57>《" + entity.getLesson_name() + "》</font></strong>课程。";
        tv_Content1.setText(Html.fromHtml(Summary));
        tv_Content2.setText("学习感悟：" + entity.getUser_content());
        // The QR code image is loaded from the URL the server returned.
        AppUtil.setImgByUrl(iv_QrCode, entity.getQrcode());
    }


    /***************************************导航栏监听事件****************************************/
    @Override
    public void onLeftEvent(View view) {
        finish();
    }

    @Override
    public void onRightEvent(View view, ToolBarType childView) {
        // 证书详情未加载时不可编辑
        if (entity_endCard == null) {
            // The popup reads `entity_endCard.getUser_content()`, so it cannot open without loaded
            // details.
            return;
        }
        if (popWindowForAlertCompletion == null) {
            popWindowForAlertCompletion = new PopWindowForAlertCompletion(this);
            popWindowForAlertCompletion.setOnAlertContentListener(this);
        }
        // The popup is prefilled on every show, not only on creation, so it always reflects the
        // latest fetched reflection.
        popWindowForAlertCompletion.setEditStr(entity_endCard.getUser_content());
        popWindowForAlertCompletion.show();
    }


    /***************************************PopWindowForAlertCompletion监听****************************************/
    @Override
    public void onAlertContent(PopWindowForAlertCompletion pop, String content) {
        // `TextUtils.isEmpty` catches both null and "", so no request is sent for them; text made
        // only of whitespace still passes and is submitted.
        if (TextUtils.isEmpty(content)) {
            Toa("内容不能为空");
            return;
        }
        editCloseLessonsReq(content);
    }

}
