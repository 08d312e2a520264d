/*
 * A teacher fills in a certification form with personal details and a certificate photo, submits
 * it for review, and sees the review status, after which the account may be granted membership.
 * When the screen starts, two requests are sent: one for the option lists (handled as response
 * 20068) and one for any stored submission (20070), which fills the form and decides through
 * canClick whether it can be edited. Free-text fields are edited on a sibling input screen: events
 * 1026 and 1027 carry a string tag out and the typed text back. Gender, nationality and
 * qualification come from a shared list popup, place from the base address picker, and birthday
 * from a date picker. Commit uploads a newly chosen photo first (20003), then submits (20069); on
 * success, confirming the dialog closes the activity.
 */
package com.evlevex.client.ui.fragment.usercenter.teacherGetVip;

import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.evlevex.client.R;
import com.evlevex.client.model.other.Entity_Input;
import com.evlevex.client.model.userCenter.teacher.Entity_AuthDetail;
import com.evlevex.client.model.userCenter.teacher.Entity_TeacherAuth;
import com.evlevex.client.request.other.Request_Upload;
import com.evlevex.client.request.userInfo.teacherAuth.Request_TeacherAuthData;
import com.evlevex.client.request.userInfo.teacherAuth.Request_submitTeacherAuth;
import com.evlevex.client.request.userInfo.teacherAuth.Request_teacherAuthDetails;
import com.evlevex.client.ui.fragment.Fragment_BaseAddress;
import com.evlevex.client.ui.popwindow.PopWindowForShareOld;
import com.evlevex.client.ui.popwindow.PopWindowForTeacherList;
import com.evlevex.client.util.upLoadFile.Entity_LoadPic;
import com.evlevex.client.view.InputInfoView;
import com.bradatec.AFiyFrame.comm.user.Entity_TeacherInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.dialog.SimpleDialog;
import com.bradatec.AFiyFrame.dialog.comm.BaseDialog;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.popwind.PopWindowForChooseImgCircle;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.dataUtil.DateUtil;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.view.scrollView.MyScrollViewX;

import java.io.File;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Implements both popup callbacks, so the image picker and the list popup report their results
 * back to this fragment.
 */
public class Fragment_TeacherVipInfo extends Fragment_BaseAddress implements PopWindowForChooseImgCircle.ChooseImgCircleCallBack, PopWindowForTeacherList.OnTeacherLitener {

    public static Fragment_TeacherVipInfo newInstance() {
        return new Fragment_TeacherVipInfo();
    }

    @ViewInject(R.id.msrv)
    public MyScrollViewX msrv;
    @ViewInject(R.id.iiv_Name)
    public InputInfoView iiv_Name;
    @ViewInject(R.id.iiv_Place)
    public InputInfoView iiv_Place;
    @ViewInject(R.id.iiv_Subject)
    public InputInfoView iiv_Subject;
    @ViewInject(R.id.iiv_CardId)
    public InputInfoView iiv_CardId;
    @ViewInject(R.id.iiv_CertificateNumber)
    public InputInfoView iiv_CertificateNumber;
    @ViewInject(R.id.tv_Commit)
    public TextView tv_Commit;
    @ViewInject(R.id.iv_AddTeacherPic)
    public ImageView iv_AddTeacherPic;
    @ViewInject(R.id.iv_TeacherPic)
    public ImageView iv_TeacherPic;
    @ViewInject(R.id.tv_DelPic)
    public TextView tv_DelPic;
    @ViewInject(R.id.tv_AuditStatus)
    public TextView tv_AuditStatus;
    @ViewInject(R.id.tv_UploadDesc)
    public TextView tv_UploadDesc;
    @ViewInject(R.id.iiv_Gender)
    public InputInfoView iiv_Gender;
    @ViewInject(R.id.iiv_Nationality)
    public InputInfoView iiv_Nationality;
    @ViewInject(R.id.iiv_Birth)
    public InputInfoView iiv_Birth;
    @ViewInject(R.id.iiv_qualifications)
    public InputInfoView iiv_qualifications;

    /**
     * Holds the chosen list string itself, or the stored nation text from the detail, and is sent
     * unchanged on submit.
     */
    protected String nation;
    protected String province_id;
    protected String city_id;
    /**
     * Birthday as yyyy-MM-dd, set by the date picker or by the stored detail; it stays null until
     * one of them sets it.
     */
    protected String bithday;
    protected String subject_id;
    /**
     * Starts at 1 and becomes index + 1 from the two-entry list, so 男 gives 1 and 女 gives 2, which
     * matches the detail's sex == 1 check for 男.
     */
    protected int gender = 1;

    /**
     * Qualification id taken from the option list at the picked index; it is 0 until a pick is
     * made or the stored detail loads.
     */
    protected int qualification_id;

    /**
     * Option lists from response 20068; while this is null, the nationality and qualification taps
     * refetch the lists instead of opening the popup.
     */
    protected Entity_TeacherAuth entityTeacherAuth;
    protected PopWindowForChooseImgCircle popWindowForChooseImgCircle;
    protected PopWindowForShareOld popWindowForShare;
    /**
     * Server id of an uploaded or already stored certificate photo; a non-empty value lets commit
     * skip the upload.
     */
    protected String picId;

    /**
     * Gates every edit tap; it is true until the stored detail arrives, and then true only when
     * the review status is 2.
     */
    protected boolean canClick = true;

    /**
     * The option lists load without a loading dialog and the stored detail loads with one; each
     * response is handled separately in onResponseOk.
     */
    @Override
    protected void DataInit() {
        super.DataInit();
        SendPrent(1031, msrv);
        getTeacherAuthDataListReq(false);
        getTeacherAuthDataReq();
    }

    @ClickEvent({R.id.iiv_Name, R.id.iiv_Place, R.id.iiv_Subject, R.id.iiv_CardId, R.id.iiv_CertificateNumber, R.id.tv_Commit, R.id.iv_TeacherPic, R.id.tv_DelPic, R.id.iv_AddTeacherPic, R.id.iiv_Gender, R.id.iiv_Nationality, R.id.iiv_Birth, R.id.iiv_qualifications, R.id.tv_Share, R.id.back})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.tv_Share: {
                // Sharing opens only for an online user who has teacher info; the popup is built
                // once and reused, and its share info is refreshed on each tap.
                if (UserComm.IsOnLine() && UserComm.userInfo.getTeacher_info() != null) {
                    if (popWindowForShare == null) popWindowForShare = new PopWindowForShareOld(getFragmentActivity());
                    Entity_TeacherInfo entityTeacherInfo = UserComm.userInfo.getTeacher_info();
                    popWindowForShare.setShareInfo(entityTeacherInfo.getShare_info());
                    popWindowForShare.showAndMiss();
                }
            }
            break;
            case R.id.back: {
                getFragmentActivity().finish();
            }
            break;
            // Each text field pushes the input screen first and then sends it event 1026 with the
            // view's tag; the typed text comes back as event 1027 carrying the same tag.
            case R.id.iiv_Name:
            case R.id.iiv_Subject:
            case R.id.iiv_CardId:
            case R.id.iiv_CertificateNumber: {
                if (canClick) {
                    getFragmentActivity().PushFragmentStack("输入教师信息");
                    SendBrotherFragment("输入教师信息", 1026, v.getTag().toString());
                }
            }
            break;
            case R.id.iiv_Gender: {
                if (canClick) {
                    // The tapped position in this list becomes gender through index + 1 in
                    // onTeacherSelect.
                    List<String> data1 = Arrays.asList("男", "女");
                    showSelect(data1, v.getTag().toString());
                }
            }
            break;
            case R.id.iiv_Nationality: {
                if (canClick) {
                    // Without the lists, the tap only reloads them with a dialog; the response
                    // just stores them, so the user must tap again to open the popup.
                    if (entityTeacherAuth == null) {
                        getTeacherAuthDataListReq(true);
                    } else {
                        showSelect(entityTeacherAuth.getNation(), v.getTag().toString());
                    }
                }
            }
            break;
            case R.id.iiv_Place: {
                if (canClick) clickAddress(0);
            }
            break;
            case R.id.iiv_Birth: {
                if (canClick) showBirthdayPick();
            }
            break;
            case R.id.iiv_qualifications: {
                if (canClick) {
                    if (entityTeacherAuth == null) {
                        getTeacherAuthDataListReq(true);
                    } else {
                        showSelect(entityTeacherAuth.getQualificationStr(), v.getTag().toString());
                    }
                }
            }
            break;
            // Commit is not gated by canClick; the button is disabled instead. With no new file,
            // it submits the stored picId or null. With a new file and no picId, it uploads first
            // and the 20003 response submits. With a new file that already has a picId, left from
            // an upload whose submit failed, it submits directly.
            case R.id.tv_Commit: {
                if (uploadFile == null) {
                    submitDataReq(TextUtils.isEmpty(picId) ? null : picId);
                } else {
                    if (TextUtils.isEmpty(picId))
                        uploadPic(uploadFile, 0);
                    else
                        submitDataReq(picId);
                }
            }
            break;
            case R.id.iv_TeacherPic:
            case R.id.iv_AddTeacherPic: {
                if (canClick) {
                    if (popWindowForChooseImgCircle == null) {
                        popWindowForChooseImgCircle = new PopWindowForChooseImgCircle(getContext());
                        popWindowForChooseImgCircle.setSelectPicListener(this);
                        popWindowForChooseImgCircle.setTitleStr("选择图片");
                    }
                    // Permission reasons are set again on every open, for the camera and storage
                    // prompts used to add the certificate photo.
                    popWindowForChooseImgCircle.setPermissReasonContent("需要使用您的相机权限，用于拍摄照片添加教师资格证。",
                            "需要使用您的存储权限，用来展示手机的图片用于您选择图片添加教师资格证。");
                    popWindowForChooseImgCircle.showAndMiss();
                }
            }
            break;
            case R.id.tv_DelPic: {
                if (canClick) {
                    // The removed photo is dropped, so a submit without a new one sends none.
                    uploadFile = null;
                    picId = null;
                    iv_AddTeacherPic.setVisibility(View.VISIBLE);
                    iv_TeacherPic.setVisibility(View.GONE);
                    tv_DelPic.setVisibility(View.GONE);
                    tv_UploadDesc.setText("请上传您的真实教师资格证");
                }
            }
            break;

        }
    }

    /**
     * Single-button notice. The exit button is hidden, so in practice only the confirm path runs,
     * and that path closes the activity.
     */
    private void showCommitSucessDialog() {
        SimpleDialog dialog = new SimpleDialog(getContext());
        dialog.setContextTex("您的资料已提交成功，工作人员会在3个工作日内审核完毕，审核通过会赠送您良师雅集超级会员")
                .setTitle("友情提醒")
                .setCancleBtnVisibity(false)
                .setRightBtnStr("确认")
                .setExitBtnVisibility(false)
                .setRightBtnStrColor(Color.parseColor("#958DB1"))
                .setCallBack(new BaseDialog.ExDialogCallBack() {
                    @Override
                    public void OnExitClick(BaseDialog baseDialog, View v) {
                        baseDialog.dismiss();
                    }

                    @Override
                    public void OnBottomBtnClick(BaseDialog baseDialog, int errNum, View v) {
                        baseDialog.dismiss();
                        // 2: right (confirm) button
                        if (errNum == 2) {
                            getFragmentActivity().finish();
                        }
                    }
                });
        dialog.show();
    }

    /**
     * One popup instance serves gender, nationality and qualification; the tag passed here comes
     * back in onTeacherSelect to say which field was picked.
     */
    private void showSelect(List<String> list, String tag) {
        if (popWindowForTeacherList == null) {
            popWindowForTeacherList = new PopWindowForTeacherList(getFragmentActivity());
            popWindowForTeacherList.setOnTeacherLitener(this);
        }
        popWindowForTeacherList.setDataList(list, tag);
        popWindowForTeacherList.showAndMiss();
    }

    protected PopWindowForTeacherList popWindowForTeacherList;


    /**
     * Repeats the parent notification from DataInit each time this screen returns to the top after
     * the input screen pops.
     */
    @Override
    public void onTopStack() {
        super.onTopStack();
        SendPrent(1031, msrv);
    }

    /**
     * Event 1027 carries the input screen's text and tag; every event still reaches the base class
     * afterwards.
     */
    @Override
    public Object onEvent(int eventType, Object data) {
        switch (eventType) {
            case 1027: {
                if (data != null && data instanceof Entity_Input) {
                    Entity_Input entity_input = (Entity_Input) data;
                    initInput(entity_input);
                }
            }
            break;
        }
        return super.onEvent(eventType, data);
    }

    /**
     * Routes the text by tag; the tags must match those on the field views and those labelled in
     * the input screen, and an unmatched tag is ignored.
     */
    private void initInput(Entity_Input entity_input) {
        switch (entity_input.getTag()) {
            case "0": {
                iiv_Name.setInput(entity_input.getInputInfo());
            }
            break;
            case "7": {
                iiv_CardId.setInput(entity_input.getInputInfo());
            }
            break;
            case "3": {
                iiv_Place.setInput(entity_input.getInputInfo());
            }
            break;
            case "4": {
                iiv_Birth.setInput(entity_input.getInputInfo());
            }
            break;
            case "5": {
                iiv_Subject.setInput(entity_input.getInputInfo());
            }
            break;
            case "6": {
                iiv_qualifications.setInput(entity_input.getInputInfo());
            }
            break;
            case "8": {
                iiv_CertificateNumber.setInput(entity_input.getInputInfo());
            }
            break;
        }
    }

    /**
     * 图片选择回调
     *
     * @param popWindowForChooseImgCircle
     * @param isChoosed
     * @param file
     */
    @Override
    public void onChooseImgResponse(PopWindowForChooseImgCircle popWindowForChooseImgCircle, boolean isChoosed, File file) {
        // A cancelled choice leaves the current photo and picId untouched.
        if (isChoosed) {
            iv_AddTeacherPic.setVisibility(View.GONE);
            iv_TeacherPic.setVisibility(View.VISIBLE);
            tv_DelPic.setVisibility(View.VISIBLE);
            // ImageView skips setImageURI when given its current URI, so clearing first makes a
            // new photo saved at the same path show up.
            iv_TeacherPic.setImageDrawable(null);
            Uri img_uri = Uri.fromFile(file);
            iv_TeacherPic.setImageURI(img_uri);
            tv_UploadDesc.setText("证件照片");
            this.uploadFile = file;
            // Clearing picId marks the new file as not yet uploaded, so commit uploads it before
            // submitting.
            picId = null;
        }
    }

    /**
     * 教师选择回调
     * 性别、民族 和 资格种类
     *
     * @param popWindowForTeacherList
     * @param index
     * @param selData
     * @param tag
     */
    @Override
    public void onTeacherSelect(PopWindowForTeacherList popWindowForTeacherList, int index, String selData, String tag) {
        // Tag 1 is gender, 2 nationality and 6 qualification. Nationality and qualification read
        // entityTeacherAuth at the same index, and that object is set, because the popup opens
        // only after the lists loaded. For example, picking 女 at index 1 stores gender 2.
        switch (tag) {
            case "1": {
                iiv_Gender.setInput(selData);
                gender = index + 1;
            }
            break;
            case "2": {
                iiv_Nationality.setInput(selData);
                nation = entityTeacherAuth.getNation().get(index);
            }
            break;
            case "6": {
                iiv_qualifications.setInput(selData);
                // The displayed names come from getQualificationStr, while the id comes from
                // getQualification at the same index, so the two lists must line up entry for
                // entry.
                qualification_id = entityTeacherAuth.getQualification().get(index).getId();
            }
        }
    }

    @Override
    public String getFragmentTag() {
        // The input screen addresses its 1027 reply to this exact string.
        return "教师免费领会员";
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_teachervipinfo;
    }

    /**
     * Loads any stored submission; response 20070 then fills the form and sets canClick.
     */
    private void getTeacherAuthDataReq() {
        Request_teacherAuthDetails request_teacherAuthData = new Request_teacherAuthDetails();
        showAndDismissLoadDialog(true);
        SendRequest(request_teacherAuthData);
    }

    /**
     * A true tag means the user tapped a picker, so a loading dialog is shown; the flag is also
     * attached to the request.
     */
    private void getTeacherAuthDataListReq(boolean tag) {
        Request_TeacherAuthData request_teacherAuthDataList = new Request_TeacherAuthData();
        if (tag) showAndDismissLoadDialog(true);
        request_teacherAuthDataList.tag = tag;
        SendRequest(request_teacherAuthDataList);
    }

    private File uploadFile;

    /**
     * Response 20003 stores the returned id in picId and submits straight away with it.
     */
    protected void uploadPic(File file, Object tag) {
        Request_Upload request_upload = new Request_Upload(file);
        showAndDismissLoadDialog(true, "正在上传图片...");
        request_upload.tag = tag;
        SendRequest(request_upload);
    }

    /**
     * Sends what the fields and state hold, with no local checks; missing values go to the server,
     * and its error message is shown as a toast.
     */
    private void submitDataReq(String photId) {

        Request_submitTeacherAuth request_submitTeacherAuth = new Request_submitTeacherAuth();
        request_submitTeacherAuth.name = iiv_Name.getInputStr();
        request_submitTeacherAuth.sex = gender;
        request_submitTeacherAuth.nation = nation;
        request_submitTeacherAuth.province_id = province_id;
        request_submitTeacherAuth.city_id = city_id;
        request_submitTeacherAuth.birthday = bithday;
        request_submitTeacherAuth.subject_id = iiv_Subject.getInputStr();
        request_submitTeacherAuth.qualification_id = qualification_id;
        request_submitTeacherAuth.id_card = iiv_CardId.getInputStr();
        request_submitTeacherAuth.certification = iiv_CertificateNumber.getInputStr();

        request_submitTeacherAuth.picture_id = photId;
        showAndDismissLoadDialog(true);
        SendRequest(request_submitTeacherAuth);
    }

    /**
     * Dismisses the loading dialog for every response, then dispatches on the request type id;
     * each failure shows the server's message.
     */
    @Override
    public void onResponseOk(BaseHttpResponse responseData) {
        super.onResponseOk(responseData);
        showAndDismissLoadDialog(false);
        Response_Comm response_comm = new Response_Comm(responseData);
        switch (responseData.getRequestTypeId()) {
            case 20003: {
                if (response_comm.succeed()) {
                    Entity_LoadPic entity_loadPic = response_comm.getDataToObj(Entity_LoadPic.class);
                    // Keeping the id means a retry after a failed submit skips the upload.
                    this.picId = entity_loadPic.getId();
                    submitDataReq(entity_loadPic.getId());
                } else {
                    Toa(response_comm.getErrMsg());
                }
            }
            break;
            case 20068: {
                if (response_comm.succeed()) {
                    // Only stored; a picker that triggered this fetch has to be tapped again.
                    entityTeacherAuth = response_comm.getDataToObj(Entity_TeacherAuth.class);
                } else {
                    Toa(response_comm.getErrMsg());
                }
            }
            break;
            case 20069: {
                if (response_comm.succeed()) {
                    showCommitSucessDialog();
                } else {
                    Toa(response_comm.getErrMsg());
                }
            }
            break;
            case 20070: {
                if (response_comm.succeed()) {
                    Entity_AuthDetail entity_authDetail = response_comm.getDataToObj(Entity_AuthDetail.class);
                    initAuthDetail(entity_authDetail);
                } else {
                    Toa(response_comm.getErrMsg());
                }
            }
            break;
        }
    }

    /**
     * Fills both the visible fields and the values submit reads from a stored submission; a null
     * detail leaves the form empty and editable.
     */
    private void initAuthDetail(Entity_AuthDetail entity_authDetail) {
        if (entity_authDetail != null) {
            /**
             * 0审核中 1审核通过 2未通过
             */
            int check_status = entity_authDetail.getCheck_status();
            // Only a rejected submission (status 2) stays editable and resubmittable; under review
            // or approved, the form is locked and commit is disabled.
            canClick = check_status == 2;
            tv_Commit.setEnabled(canClick);
            tv_Commit.setText(entity_authDetail.getCheck_status_exp());
            iiv_Name.setInput(entity_authDetail.getName());
            iiv_Gender.setInput(entity_authDetail.getSex() == 1 ? "男" : "女");
            iiv_Nationality.setInput(entity_authDetail.getNation_exp());
            // Shown as province and city names joined by a space, while the ids are kept
            // separately for submit.
            iiv_Place.setInput(entity_authDetail.getProvince_name() + " " + entity_authDetail.getCity_name());
            iiv_Birth.setInput(entity_authDetail.getBirthday());
            iiv_Subject.setInput(entity_authDetail.getSubject_id_exp());

            iiv_qualifications.setInput(entity_authDetail.getQualification_id_exp());
            iiv_CardId.setInput(entity_authDetail.getId_card());
            iiv_CertificateNumber.setInput(entity_authDetail.getCertification());

            // A stored photo keeps its server id, so resubmitting without changing it skips the
            // upload; the delete link is hidden here and shown again only for status 2.
            if (!TextUtils.isEmpty(entity_authDetail.getPicture_img())) {
                AppUtil.setImgByUrl(iv_TeacherPic, entity_authDetail.getPicture_img());
                iv_TeacherPic.setVisibility(View.VISIBLE);
                tv_DelPic.setVisibility(View.GONE);
                iv_AddTeacherPic.setVisibility(View.GONE);
                tv_UploadDesc.setText("证件照片");
                picId = entity_authDetail.getPicture_id() + "";
            }
            gender = entity_authDetail.getSex();

            // The nation value takes the display text here, the same kind of value onTeacherSelect
            // stores from the nation list.
            nation = entity_authDetail.getNation_exp();
            province_id = entity_authDetail.getProvince_id() + "";
            city_id = entity_authDetail.getCity_id() + "";
            bithday = entity_authDetail.getBirthday();
            subject_id = entity_authDetail.getSubject_id();
            qualification_id = entity_authDetail.getQualification_id();

            tv_AuditStatus.setVisibility(View.GONE);

            // Status 0 or 1 keeps the server's status text on the button. Status 2 shows the
            // failure reason, reveals the delete link and relabels the button for resubmission.
            // Any other status leaves the status line hidden.
            switch (check_status) {
                case 0:     //0审核中
                case 1:     // 1审核通过
                    tv_Commit.setText(entity_authDetail.getCheck_status_exp());
                    break;
                case 2:     //2未通过
                    tv_DelPic.setVisibility(View.VISIBLE);
                    tv_AuditStatus.setVisibility(View.VISIBLE);
                    tv_AuditStatus.setText(entity_authDetail.getFail_reason());
                    tv_Commit.setText("重新提交");
                    break;
            }
        }
    }

    /**
     * Network-level failures also close the loading dialog and show the error text.
     */
    @Override
    public void onResponseError(BaseHttpResponse responseData) {
        super.onResponseError(responseData);
        showAndDismissLoadDialog(false);
        Toa(responseData.getErrorMsg());
    }

    /**
     * Called by the base address picker that clickAddress(0) opens; the ids are kept for submit
     * and placeText is what the field shows.
     */
    @Override
    protected void selectAllAddressSucess(String ProvinceId, String cityID, String provniceName, String placeText, Object tag) {
        super.selectAllAddressSucess(ProvinceId, cityID, provniceName, placeText, tag);
        this.province_id = ProvinceId;
        this.city_id = cityID;
        iiv_Place.setInput(placeText);
    }

    /**
     * Allows dates from 1950-01-01 up to now, shows only the year, month and day columns, and
     * opens on today. The result is stored as yyyy-MM-dd in both the field and bithday.
     */
    protected void showBirthdayPick() {
        //时间选择器
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // Calendar months are zero-based, so month 0 is January.
        startDate.set(1950, 0, 1);
        endDate.setTime(new Date());
        TimePickerView timePickerView = new TimePickerBuilder(getmContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                //选中事件回调
                String time2 = DateUtil.TimeParse(date, "yyyy-MM-dd");
                iiv_Birth.setInput(time2);
                bithday = time2;
                MLog.d("aaaaa", "time2=" + time2);
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", null, null, null)
                .setContentTextSize(15)
                .setGravity(Gravity.CENTER)
                .isCyclic(true)
                .setSubCalSize(14)
                .setOutSideCancelable(false)
                .isCenterLabel(true)
                .setSubmitColor(Color.parseColor("#A697B9"))
                .setCancelColor(Color.parseColor("#A697B9"))
                .setTitleBgColor(Color.parseColor("#ffffff"))
                .setRangDate(startDate, endDate)
                .setLineSpacingMultiplier(2f)
                .build();
        timePickerView.setDate(Calendar.getInstance());
        timePickerView.show();
    }
}
