/*
 * Lets the signed-in user edit their profile. On bind it copies UserComm.userInfo into the form
 * fields. Pop-ups, a date picker, the address picker and tag chips then change values held in this
 * activity's fields. The toolbar's right button sends everything in one edit request. A new head
 * picture is sent in its own request as soon as its upload succeeds. Successful responses write
 * the new picture path back into UserComm.userInfo and post EventUpdate events, and this screen
 * subscribes to those events to redraw the head picture.
 */
package com.evlevex.client.ui.activity.userCenter.UserInfo;

import am.widget.wraplayout.WrapLayout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.evlevex.client.R;
import com.evlevex.client.request.userInfo.userInfo.Request_UpdateHeadPic;
import com.evlevex.client.request.userInfo.userInfo.Request_editIntro;
import com.evlevex.client.ui.activity.other.Activity_BaseAddress;
import com.evlevex.client.ui.popwindow.PopWindowForEdu;
import com.evlevex.client.ui.popwindow.PopWindowForSelectGender;
import com.evlevex.client.util.upLoadFile.Entity_LoadPic;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.Entity_UserTag;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.event.EventUpdate;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.dataUtil.DateUtil;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.view.MyCircleImageView;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Overrides the Activity_BaseAddress hooks selectAllAddressSucess and uploadPicSucess to receive
 * the chosen city and the uploaded picture.
 */
public class Activity_EditMyUserPage extends Activity_BaseAddress implements OnToolBarListener, View.OnClickListener {

    @ViewInject(R.id.topBar)
    public ToolCommBar topBar;

    @ViewInject(R.id.iv_UserHead)
    public MyCircleImageView iv_UserHead;

    @ViewInject(R.id.et_Nickname)
    public EditText et_Nickname;

    @ViewInject(R.id.et_MyIntro)
    public EditText et_MyIntro;

    @ViewInject(R.id.tv_MyGender)
    public TextView tv_MyGender;

    @ViewInject(R.id.tv_MyBirthday)
    public TextView tv_MyBirthday;

    @ViewInject(R.id.tv_MyCity)
    public TextView tv_MyCity;

    @ViewInject(R.id.et_MyAddress)
    public EditText et_MyAddress;

    @ViewInject(R.id.et_MyHobby)
    public EditText et_MyHobby;

    @ViewInject(R.id.tv_HobbyNum)
    public TextView tv_HobbyNum;

    @ViewInject(R.id.tv_MyEdu)
    public TextView tv_MyEdu;

    @ViewInject(R.id.wl_UserTab)
    public WrapLayout wl_UserTab;


    /**
     * Each pop-up is created on its first click and then reused, so its listener is attached only
     * once.
     */
    protected PopWindowForSelectGender popWindowForSelectGender;
    protected PopWindowForEdu popWindowForEdu;


    /**
     * Set only when an upload succeeds. While it is null, the save request carries no picture id.
     */
    protected Entity_LoadPic entityLoadPic;//图片资源
    /**
     * 0 shows as 男 and 1 as 女. Any other value shows as 保密, both here and in initUserPage.
     */
    protected int gender;//性别
    protected String birthday;//生日
    /**
     * Kept as strings. initUserPage fills them from the stored numeric ids by string
     * concatenation, for example 12 becomes "12".
     */
    protected String province_id;//省
    protected String city_id;//市
    protected String education;//学历


    /**
     * A null context is ignored. The transition animation is set only when the context is an
     * Activity.
     */
    public static void open(Context mContext) {
        if (mContext != null) {
            Intent intent = new Intent(mContext, Activity_EditMyUserPage.class);
            if (mContext instanceof Activity) {
                ActivityUtil.setActivityAnimation(((Activity) mContext), AnimationUtil.MyAnimationType.Breathe);
            }
            mContext.startActivity(intent);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_my_user_page;
    }


    /**
     * Working copy of every tag with its selected state. onClick toggles entries, and
     * getUserSelectTasgs reads them when saving.
     */
    List<Entity_UserTag> allTagList;

    @Override
    protected void DataInit() {
        super.DataInit();

        // Styles the right toolbar text as a button with 14/3/14/4 dp padding and a 16 dp right
        // margin. The cast assumes the view sits in a LinearLayout.
        topBar.getTvRight().setBackgroundResource(R.drawable.selector_button_b5b3a5_1);
        topBar.getTvRight().setPadding(DisplayUtil.dip2px(this, 14), DisplayUtil.dip2px(this, 3), DisplayUtil.dip2px(this, 14), DisplayUtil.dip2px(this, 4));
        ((LinearLayout.LayoutParams) topBar.getTvRight().getLayoutParams()).rightMargin = DisplayUtil.dip2px(this, 16);
        allTagList = new ArrayList<>();

        List<Entity_UserTag> tagList = UserComm.userInfo.getAll_tags();


        // 复制一份标签，避免直接修改用户信息中的选中状态
        for (int i = 0; i < tagList.size(); i++) {
            Entity_UserTag userTag = new Entity_UserTag();
            userTag.setId(tagList.get(i).getId());
            userTag.setName(tagList.get(i).getName());
            userTag.setSelect(tagList.get(i).isSelect());
            allTagList.add(userTag);
        }

    }

    @Override
    protected void onBind() {
        super.onBind();
        topBar.setOnToolBarListener(this);

        // Shows the hobby length against 20, so "abc" gives "3/20". This only displays the count
        // and does not stop longer input.
        et_MyHobby.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {


                tv_HobbyNum.setText((s.toString().length()) + "/20");
            }
        });


        // Runs after the watcher is added, so setting the stored hobby text also fills the
        // counter.
        initUserPage();

    }

    /**
     * Bound through the annotation to the five listed view ids. The tag chips use onClick instead.
     */
    @ClickEvent({R.id.iv_UserHead, R.id.rl_SelectGender, R.id.rl_Birthday, R.id.ll_SelectCity, R.id.rl_Edu})
    public void click(View v) {

        switch (v.getId()) {
            case R.id.iv_UserHead://选择头像


                // The two messages explain the camera and storage permissions. The picked picture
                // comes back through uploadPicSucess.
                showSelectHeadPop("需要使用您的相机权限，用于拍摄照片设置用户头像。",
                        "需要使用您的存储权限，用来展示手机的图片用于您选择图片设置头像。");

                break;
            case R.id.ll_SelectCity://选择城市
                // The chosen province and city come back through selectAllAddressSucess.
                clickAddress(0);
                break;
            case R.id.rl_SelectGender://选择性别
                if (popWindowForSelectGender == null) {
                    popWindowForSelectGender = new PopWindowForSelectGender(this);
                    popWindowForSelectGender.setOnSelectGenderListener(new PopWindowForSelectGender.OnSelectGenderListener() {
                        @Override
                        public void onSelectGender(PopWindowForSelectGender popWindowForSelectGender, int gender) {
                            // Stored in the field so onRightEvent sends the new value.
                            Activity_EditMyUserPage.this.gender = gender;
                            tv_MyGender.setText(gender == 0 ? "男" : (gender == 1 ? "女" : "保密"));
                        }
                    });
                }
                popWindowForSelectGender.show();
                break;
            case R.id.rl_Birthday://选择生日
                showBirthdayPick();
                break;

            case R.id.rl_Edu:

                if (popWindowForEdu == null) {
                    popWindowForEdu = new PopWindowForEdu(this);
                    popWindowForEdu.setOnEduLitener(new PopWindowForEdu.OnEduLitener() {
                        @Override
                        public void onSelectEdu(PopWindowForEdu popUpWindow, int index, String edu) {
                            tv_MyEdu.setText(edu);
                            // Keeps the displayed text, not the index, and that text is what the
                            // save request sends.
                            education = edu;
                        }
                    });
                }
                popWindowForEdu.show();
                // The list is set again from userInfo on every opening, after show.
                popWindowForEdu.setEduList(UserComm.userInfo.getEducation_arr());
                break;

        }
    }

    /**
     * Builds a new picker on every call, limited to 1 January 1950 through today (Calendar months
     * start at 0). Only year, month and day columns are shown, and the picker opens on today.
     */
    protected void showBirthdayPick() {


        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        startDate.set(1950, 0, 1);
        endDate.setTime(new Date());


        //时间选择器
        TimePickerView pvCustomTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Formats as yyyy-MM-dd, so 5 March 1990 becomes "1990-03-05". The same string is
                // shown and later sent.
                birthday = DateUtil.TimeParse(date, "yyyy-MM-dd");
                tv_MyBirthday.setText(birthday);
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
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
                .setLineSpacingMultiplier(2.0f).build();
        //弹出时间选择器
        pvCustomTime.setDate(Calendar.getInstance());
        pvCustomTime.show();

    }

    /**
     * Closes the screen without sending anything.
     */
    @Override
    public void onLeftEvent(View v) {
        finish();
    }

    /**
     * Reads the text fields at tap time and takes the other values from the fields set by the
     * pickers. An empty tag string is sent as null.
     */
    @Override
    public void onRightEvent(View v, ToolBarType toolBarType) {

        String nickName = et_Nickname.getText().toString();
        String introduction = et_MyIntro.getText().toString();
        String address = et_MyAddress.getText().toString();
        String hobby = et_MyHobby.getText().toString();
        String tags_ids = getUserSelectTasgs();

        alertUserInfoReq(nickName, introduction, gender, province_id, city_id,
                education, address, TextUtils.isEmpty(tags_ids) ? null : tags_ids,
                hobby, birthday, entityLoadPic == null ? null : entityLoadPic);

    }

    /**
     * The picture id is taken from entityLoadPic, or null when none was uploaded. The picture
     * itself rides along as the request tag, so the response handler can read its path.
     */
    private void alertUserInfoReq(String nickName, String introduction, int gender,
                                  String province_id, String city_id,
                                  String education, String address, String tags_ids,
                                  String hobby, String birthday, Entity_LoadPic entityLoadPic) {
        Request_editIntro request_editIntro = new Request_editIntro(
                (entityLoadPic == null ? null : entityLoadPic.getId()),
                nickName, introduction, gender,
                province_id, city_id,
                education, address,
                tags_ids, hobby, birthday);

        request_editIntro.tag = entityLoadPic;
        showAndDismissLoadDialog(true, "正在提交...");
        SendRequest(request_editIntro);
    }


    /**
     * Called only from uploadPicSucess, after its null check. It saves the head picture right
     * away, independent of the save button.
     */
    protected void updataUserHead(Entity_LoadPic entityLoadPic) {
        Request_UpdateHeadPic updateHeadPic = new Request_UpdateHeadPic(entityLoadPic.getId());
        updateHeadPic.tag = entityLoadPic;
        showAndDismissLoadDialog(true);
        SendRequest(updateHeadPic);
    }

    /**
     * Closes the loading dialog before branching. Each handled type shows the server message
     * whether the call succeeded or not.
     */
    @Override
    public void onResponseOk(BaseHttpResponse response) {
        super.onResponseOk(response);
        showAndDismissLoadDialog(false);
        Response_Comm response_comm = new Response_Comm(response);

        // 20185 and 20004 are the request type ids this screen handles. Both store the new head
        // picture path when the tag is an Entity_LoadPic. Only the first always posts an update
        // event on success, and only the second posts status 10, which this screen also receives
        // and uses to redraw its head picture.
        switch (response.getRequestTypeId()) {
            case RequestInfo.mRequestType.editIntro:
                if (response_comm.succeed()) {

                    // The instanceof check alone already rejects null.
                    if (response.requestTag != null && response.requestTag instanceof Entity_LoadPic) {
                        Entity_LoadPic entityLoadPic = (Entity_LoadPic) response.requestTag;
                        UserComm.userInfo.setHead_pic_id_exp(entityLoadPic.getPath());
                        AppUtil.setImgByUrl(iv_UserHead, entityLoadPic.getPath());
                        UserComm.isNeedUpdataUserHead = true;
                    }
                    // Posted on every successful edit, with or without a new picture.
                    EventBus.getDefault().post(new EventUpdate(10001));
                }
                Toa(response_comm.getErrMsg());

                break;

            case RequestInfo.mRequestType.SetUserHeadImg:
                // Without braces, only the inner if depends on success, so the toast below runs in
                // either case.
                if (response_comm.succeed())
                    if (response.requestTag != null && response.requestTag instanceof Entity_LoadPic) {
                        Entity_LoadPic entityLoadPic = (Entity_LoadPic) response.requestTag;
                        UserComm.userInfo.setHead_pic_id_exp(entityLoadPic.getPath());
                        AppUtil.setImgByUrl(iv_UserHead, entityLoadPic.getPath());
                        UserComm.isNeedUpdataUserHead = true;
                        EventBus.getDefault().post(new EventUpdate(10));
                    }
                Toa(response_comm.getErrMsg());

                break;
        }

    }


    @Override
    public void onResponseError(BaseHttpResponse response) {
        super.onResponseError(response);
        Toa(response.getErrorMsg());
        showAndDismissLoadDialog(false);
    }


    /**
     * A null result is ignored. Otherwise the picture is kept, so a later save also carries its
     * id.
     */
    @Override
    protected void uploadPicSucess(Entity_LoadPic entityLoadPic, Object obj) {
        if (entityLoadPic != null) {
            this.entityLoadPic = entityLoadPic;
            updataUserHead(entityLoadPic);
        }
    }

    /**
     * Copies the stored profile into the editable fields and the widgets.
     */
    private void initUserPage() {
        // Loads the values that the save request sends, so untouched fields are sent back
        // unchanged.
        gender = UserComm.userInfo.getSex();
        education = UserComm.userInfo.getEducation();
        birthday = UserComm.userInfo.getBirthday();
        province_id = "" + UserComm.userInfo.getProvince_id();
        city_id = "" + UserComm.userInfo.getCity_id();


        AppUtil.setImgByUrl(iv_UserHead, UserComm.userInfo.getHead_pic_id_exp());
        et_Nickname.setText(UserComm.userInfo.getNickname());
        et_MyIntro.setText(UserComm.userInfo.getIntro());
        // Uses the same gender mapping as the gender pop-up.
        tv_MyGender.setText(UserComm.userInfo.getSex() == 0 ? "男" : (UserComm.userInfo.getSex() == 1 ? "女" : "保密"));
        tv_MyBirthday.setText(UserComm.userInfo.getBirthday());
        tv_MyCity.setText(UserComm.userInfo.getProvince_city_name());
        et_MyAddress.setText(UserComm.userInfo.getAddress());//详细地址
        et_MyHobby.setText(UserComm.userInfo.getHobby());
        tv_MyEdu.setText(UserComm.userInfo.getEducation());//学历
        // 12 dp horizontal and 5 dp vertical padding for each chip.
        initWrapLayoutHot(UserComm.userInfo.getTag_ids(), 12, 5);
    }

    /**
     * Marks tags whose ids appear in the comma-separated string and never clears a selection; for
     * example, "3,7" selects ids 3 and 7. It returns without drawing when allTagList is null or
     * empty.
     */
    private void initWrapLayoutHot(String merge_tags, int dph, int dpv) {//兴趣标签


        if (allTagList == null)
            return;

        if (allTagList.size() == 0)
            return;


        if (!TextUtils.isEmpty(merge_tags)) {
            String[] tag_ids = merge_tags.split(",");
            for (int i = 0; i < tag_ids.length; i++) {
                int tagId = Integer.valueOf(tag_ids[i]);
                for (int j = 0; j < allTagList.size(); j++) {//循环选中已有标签
                    Entity_UserTag userTag = allTagList.get(j);
                    if (userTag.getId() == tagId && !userTag.isSelect()) {
                        userTag.setSelect(true);
                    }
                }
            }
        }


        // Clears first so a repeated call does not add duplicate chips.
        wl_UserTab.removeAllViews();


        if (allTagList != null)
            for (int i = 0; i < allTagList.size(); i++) {
                Entity_UserTag item = allTagList.get(i);
                TextView tvItem = new TextView(getContext());
                tvItem.setText(item.getName());
                tvItem.setGravity(Gravity.CENTER);

                MLog.e("tatata", "isSelect=" + item.isSelect());

                tvItem.setBackgroundResource(R.drawable.selector_button_b5b3a5_3);

                tvItem.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                tvItem.setTextColor(Color.parseColor(item.isSelect() ? "#5B53A5" : "#323233"));
                // The bottom padding is one dp larger than the top.
                tvItem.setPadding(DisplayUtil.dip2px(this, dph), DisplayUtil.dip2px(this, dpv), DisplayUtil.dip2px(this, dph), DisplayUtil.dip2px(this, dpv + 1));
                // The tag holds the list index that onClick uses. The shared id sends every chip
                // to the same case there.
                tvItem.setTag(i);
                tvItem.setId(R.id.CONTENT_VIEW_ID1);
                tvItem.setOnClickListener(this);
                tvItem.setSelected(item.isSelect());
                wl_UserTab.addView(tvItem);
            }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.CONTENT_VIEW_ID1:
                // changeSelect's return value becomes the view's selected state, and the text
                // color follows it.
                int position = (int) v.getTag();
                v.setSelected(allTagList.get(position).changeSelect());
                ((TextView) v).setTextColor(Color.parseColor(v.isSelected() ? "#5B53A5" : "#323233"));
                break;
        }
    }

    /**
     * Only status 10 acts, reloading the head picture from the path stored in userInfo.
     */
    @Subscribe
    public void eventBus(EventUpdate eventUpdate) {
        if (eventUpdate == null)
            return;

        switch (eventUpdate.getStatus()) {
            case 10:
                AppUtil.setImgByUrl(iv_UserHead, UserComm.userInfo.getHead_pic_id_exp());
                break;
        }

    }

    /**
     * Stores the new ids for the save request but shows only the city name, while initUserPage
     * shows the stored combined province and city name.
     */
    @Override
    protected void selectAllAddressSucess(String province_id, String city_id, String provinceName, String cityName, Object obj) {
        super.selectAllAddressSucess(province_id, city_id, provinceName, cityName, obj);
        this.province_id = province_id;
        this.city_id = city_id;
        tv_MyCity.setText(cityName);
    }

    /**
     * Joins the ids of selected tags in list order; for example, selecting 2 and 5 builds "2,5,"
     * and the loop trims it to "2,5". It returns "" when nothing is selected or the list is null.
     */
    private String getUserSelectTasgs() {
        String tags = "";
        if (allTagList == null)
            return tags;
        for (int i = 0; i < allTagList.size(); i++) {
            Entity_UserTag item = allTagList.get(i);
            tags += item.isSelect() ? item.getId() + "," : "";
        }

        while (tags.endsWith(",")) {
            tags = tags.substring(0, tags.length() - 1);
        }

        return tags;
    }

    /**
     * No child fragment events are handled.
     */
    @Override
    public Object onChildFragmentEvent(BaseFragment fragment, int type, Object obj) {
        return null;
    }

    /**
     * Returns true for the base class's event-bus state.
     */
    @Override
    public boolean getEventBusState() {
        return true;
    }
}
