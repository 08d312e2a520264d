package com.evlevex.client.ui.fragment.home.classDetail.v3;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.arialyy.aria.core.task.DownloadTask;
import com.evlevex.client.R;
import com.evlevex.client.event.Event_LSYJ;
import com.evlevex.client.model.home.yan_list.Entity_Class_VipInfo;
import com.evlevex.client.model.other.download.Entity_DownLoadFile;
import com.evlevex.client.model.teacher.Entity_Chapter;
import com.evlevex.client.model.teacher.Entity_Class;
import com.evlevex.client.request.teacher.Request_attentionMem;
import com.evlevex.client.request.teacher.Request_lessonsShou;
import com.evlevex.client.request.teacher.Request_lessonsZan;
import com.evlevex.client.ui.activity.login.Activity_Login;
import com.evlevex.client.ui.activity.userCenter.Activity_MemberCentre;
import com.evlevex.client.ui.activity.userCenter.cache.Activity_CacheLessionList;
import com.evlevex.client.ui.popwindow.class_detail.PopWindowForCacheList;
import com.evlevex.client.util.download.LessionDownLoadUtil;
import com.evlevex.client.util.webview.MJavascriptInterface;
import com.evlevex.client.view.sheetview.MySheetWebView;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
import com.bradatec.AFiyFrame.comm.info.AppCommInfo;
import com.bradatec.AFiyFrame.comm.net.NetCommInfo;
import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.dialog.SimpleDialog;
import com.bradatec.AFiyFrame.dialog.comm.BaseDialog;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.app.PermissUtils;
import com.bradatec.AFiyFrame.utils.diskUtil.FileUtil;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.viewUtil.MyWebViewClient;
import com.bradatec.AFiyFrame.utils.viewUtil.WebViewUtil;
import com.bradatec.AFiyFrame.view.MyCircleImageView;
import com.bradatec.AFiyFrame.view.MyWebView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class Fragment_Class_LessionIntro extends BaseFragment {

    public static final String TAG = "Fragment_Class_LessionIntro";
    @ViewInject(R.id.wv_MasterInfo)
    public MyWebView wv_MasterInfo;//讲师详情
    @ViewInject(R.id.tv_CenterCollect)
    public TextView tv_CenterCollect;
    @ViewInject(R.id.tv_CenterShare)
    public TextView tv_CenterShare;
    @ViewInject(R.id.tv_LessionName)
    public TextView tv_LessionName;
    @ViewInject(R.id.tv_LessionInfo)
    public TextView tv_LessionInfo;
    @ViewInject(R.id.tv_PopMasterName)
    public TextView tv_PopMasterName;
    @ViewInject(R.id.tv_PopMasterPosition)
    public TextView tv_PopMasterPosition;
    @ViewInject(R.id.ll_YanData)
    public RelativeLayout ll_YanData;
    @ViewInject(R.id.tv_OriginalPrice)
    public TextView tv_OriginalPrice;
    @ViewInject(R.id.tv_NowYanPrice)
    public TextView tv_NowYanPrice;

    protected PopWindowForCacheList popWindowForCacheList;

    @ViewInject(R.id.iv_MasterHead)
    public MyCircleImageView iv_MasterHead;
    @ViewInject(R.id.tv_BuyYanNum)
    public TextView tv_BuyYanNum;
    @ViewInject(R.id.tv_VipLogo)
    public TextView tv_VipLogo;
    @ViewInject(R.id.tv_BeVip)
    public TextView tv_BeVip;
    @ViewInject(R.id.tv_UpdataInfo)
    public TextView tv_UpdataInfo;
    @ViewInject(R.id.tv_ZanLession)
    public TextView tv_ZanLession;
    @ViewInject(R.id.fl_IntroContainer)
    public FrameLayout fl_IntroContainer;
    @ViewInject(R.id.tv_OpenCache)
    public TextView tv_OpenCache;
    /**
     * Built in DataInit from the application context rather than the activity, and placed in
     * fl_IntroContainer on top of an error view.
     */
    protected MySheetWebView myWebView;
    /**
     * isHeGuang comes from the fragment arguments. isYanClass is set by initLessionDetail when the
     * line type is 2, and it also picks which EventBus code is posted after a collect.
     */
    protected boolean isHeGuang, isYanClass;
    /**
     * Null until a sendData event arrives. The collect, like and follow requests return early
     * while it is null.
     */
    protected Entity_Class entity_class;

    public Fragment_Class_LessionIntro() {
    }

    /**
     * Stores the flag in the fragment arguments so that DataInit can read it back, including after
     * the system recreates the fragment.
     */
    public static Fragment_Class_LessionIntro newInstance(boolean isHeGuang) {
        Fragment_Class_LessionIntro fragment = new Fragment_Class_LessionIntro();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isHeGuang", isHeGuang);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void DataInit() {
        super.DataInit();
        // Requires the fragment to have been built through newInstance. With the no-arg
        // constructor and no arguments set, getArguments() returns null and this line throws.
        isHeGuang = getArguments().getBoolean("isHeGuang");
        // The error view starts hidden and is handed to MyWebViewClient below. It is added first
        // at MATCH_PARENT size (-1), so the web view added after it draws above it.
        View errView = WebViewUtil.newWebViewErrorView(getFragmentActivity());
        errView.setVisibility(View.GONE);
        myWebView = new MySheetWebView(getFragmentActivity().getApplicationContext());
        // Clearing first keeps a repeated DataInit from stacking duplicate error and web views in
        // the container.
        fl_IntroContainer.removeAllViews();
        fl_IntroContainer.addView(errView, -1, -1);
        fl_IntroContainer.addView(myWebView);
        WebViewUtil.initWebView(myWebView, true);
        // Pages loaded in myWebView reach this interface under the JavaScript name
        // "imagelistener", so that name must match the page scripts.
        myWebView.addJavascriptInterface(new MJavascriptInterface(getFragmentActivity()), "imagelistener");
        myWebView.setWebViewClient(new MyWebViewClient(errView));

        WebViewUtil.initWebView(wv_MasterInfo, false);
        // Paired with unRegisterListener in onDestroy. Through the listener proxy, download events
        // reach taskPre, taskWait, taskStart and taskComplete.
        LessionDownLoadUtil.getInstance().registerListener(this);
    }

    @Override
    public void onBind() {
        super.onBind();
    }

    @Override
    public Object onEvent(int eventCode, Object object) {
        switch (eventCode) {
            // Only this event code is handled. A null or non-Entity_Class payload is ignored, and
            // any lesson shown before stays in place.
            case AppCommInfo.EventCode.sendData:
                if (object != null && object instanceof Entity_Class) {
                    entity_class = (Entity_Class) object;
                    String url = entity_class.getThink_detail_url();
                    WebViewUtil.loadUrl(myWebView, url);
                    initLessionDetail();
                }
                break;
        }
        return super.onEvent(eventCode, object);
    }

    private void initLessionDetail() {
        // is_buy and is_pay count as true only when they equal 1; any other value is treated as
        // false.
        isYanClass = entity_class.getLine_type() == 2;
        boolean isBuy = entity_class.getIs_buy() == 1, isPay = entity_class.getIs_pay() == 1;
        tv_LessionName.setText(entity_class.getLesson_name());

        // For example, type name "A", 12 chapters and an exp text of "3h" give "A / 共12节 / 3h".
        tv_LessionInfo.setText(entity_class.getType_name() + " / 共" + entity_class.getChapter_total_nums() + "节 / " + entity_class.getChapter_total_nums_exp());


        // Hidden when any of three cases holds: a non-yan lesson is already bought; a yan lesson
        // is viewed by an online user whose own is_buy is 1; or an online user is an agent or
        // sub-agent. In every other case it is shown. userInfo is read only after IsOnLine
        // succeeds, because of short-circuit evaluation.
        tv_BeVip.setVisibility(((!isYanClass && isBuy) || (isYanClass && UserComm.IsOnLine() && UserComm.userInfo.getIs_buy() == 1) || (UserComm.IsOnLine() && (UserComm.userInfo.getIs_agent() == 1 || UserComm.userInfo.getIs_son_agent() == 1))) ? View.GONE : View.VISIBLE);
        tv_BeVip.setText(entity_class.getLessons_details_description());
        initCollect(entity_class.getIs_shou(), entity_class.getShou_nums_exp());
        initZan(entity_class.getIs_zan(), entity_class.getZan_nums_exp());

        tv_UpdataInfo.setText(entity_class.getUpdate_intro());

        ll_YanData.setVisibility(isYanClass ? View.VISIBLE : View.GONE);
        if (isYanClass) {//是严选课

            Entity_Class_VipInfo vipInfo = entity_class.getLessons_details_exp();
            // For yan lessons, caching is enabled when the lesson is bought and the vip type is 0,
            // when it is paid, or when an online agent or sub-agent is viewing. Without vip info,
            // being bought alone does not enable it.
            if (vipInfo != null)
                tv_OpenCache.setEnabled((isBuy && vipInfo.getVip_type() == 0) || isPay == true || (UserComm.IsOnLine() && (UserComm.userInfo.getIs_agent() == 1 || UserComm.userInfo.getIs_son_agent() == 1)));
            else
                tv_OpenCache.setEnabled(isPay == true || (UserComm.IsOnLine() && (UserComm.userInfo.getIs_agent() == 1 || UserComm.userInfo.getIs_son_agent() == 1)));

            // The original price is prefixed with the currency string resource.
            tv_OriginalPrice.setText(getString(R.string.RMB) + entity_class.getPrice());//原价

            // The logo is visible only for vip type 0. In the other cases the alternative text is
            // set, but on a hidden view.
            tv_VipLogo.setVisibility(vipInfo != null && vipInfo.getVip_type() == 0 ? View.VISIBLE : View.GONE);
            tv_VipLogo.setText(vipInfo != null && vipInfo.getVip_type() == 0 ? "VIP免费" : "VIP积分兑换");

            tv_BuyYanNum.setText(entity_class.getBuy_nums() + "人已购买");//购买人数


        } else {
            // For non-yan lessons, caching depends only on is_buy.
            tv_OpenCache.setEnabled(isBuy);
        }


        tv_PopMasterName.setText(entity_class.getMaster_name());
        tv_PopMasterPosition.setText(entity_class.getSkill_area());
        AppUtil.setImgByUrl(iv_MasterHead, entity_class.getPicture_vertical_img());
        WebViewUtil.loadUrl(wv_MasterInfo, entity_class.getMaster_desc_url());
        // Must come after every setEnabled branch above, so that the alpha (1 or 0.5) reflects the
        // final enabled state.
        tv_OpenCache.setAlpha(tv_OpenCache.isEnabled() ? 1f : 0.5f);
    }


    @Override
    public String getFragmentTag() {
        // Returned as this fragment's tag, which is the tab title text.
        return "简介";
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume and pause are applied to both web views in pairs, matching onPause below.
        WebViewUtil.onWebViewResume(myWebView);
        WebViewUtil.onWebViewResume(wv_MasterInfo);
    }

    @Override
    public void onPause() {
        super.onPause();
        WebViewUtil.onWebViewPause(myWebView);
        WebViewUtil.onWebViewPause(wv_MasterInfo);
    }


    @Override
    public void onDestroyView() {
        // Runs before super.onDestroyView so that myWebView is destroyed and removed from the
        // container while the view hierarchy still exists.
        WebViewUtil.webViewDestroy(myWebView,fl_IntroContainer);
        super.onDestroyView();
    }

    /**
     * Returns silently while no lesson is loaded, and sends offline users to login without making
     * a request. The loading dialog it shows is dismissed in onResponseOk or onResponseError.
     */
    protected void getCollectReq() {
        if (entity_class == null) return;
        if (!UserComm.IsOnLine()) {
            Activity_Login.open(getFragmentActivity());
            return;
        }
        // The numeric lesson id is turned into a String by concatenating it with an empty string.
        Request_lessonsShou req = new Request_lessonsShou(entity_class.getId() + "");
        showAndDismissLoadDialog(true, "正在提交...");
        SendRequest(req);
    }

    protected void addAttentionReq() {
        if (entity_class == null) return;
        if (!UserComm.IsOnLine()) {
            Activity_Login.open(getFragmentActivity());
            return;
        }
        // Sends a follow request for the lesson's teacher id.
        Request_attentionMem req = new Request_attentionMem(entity_class.getMaster_id(), 0);
        showAndDismissLoadDialog(true, "正在提交...");
        SendRequest(req);
    }

    /**
     * The login check comes before the null check here, so an offline user is sent to login even
     * before any lesson has arrived.
     */
    protected void getZanReq() {
        if (!UserComm.IsOnLine()) {
            Activity_Login.open(getFragmentActivity());
            return;
        }
        if (entity_class == null) return;
        Request_lessonsZan req = new Request_lessonsZan(entity_class.getId() + "");
        showAndDismissLoadDialog(true, "正在提交...");
        SendRequest(req);
    }


    /**
     * Every response dismisses the loading dialog and is then dispatched by request type id. Each
     * branch shows the server message whether or not the request succeeded.
     */
    @Override
    public void onResponseOk(BaseHttpResponse response) {
        super.onResponseOk(response);
        showAndDismissLoadDialog(false);
        Response_Comm responseResult = new Response_Comm(response);
        switch (response.getRequestTypeId()) {
            case RequestInfo.mRequestType.lessonsShou://收藏
                MLog.e("aaaaa", "收藏=" + response.getDataByString());
                Toa(responseResult.getErrMsg());
                if (responseResult.succeed()) {
                    // The state comes from the server rather than being toggled locally: "type"
                    // decides selection and "shou_nums_exp" supplies the count text.
                    initCollect(responseResult.getResultsByInt("type"), responseResult.getResultsByString("shou_nums_exp"));
                    // A successful collect posts two events: 101, then 113 for yan lessons or 108
                    // otherwise.
                    EventBus.getDefault().post(new Event_LSYJ(101));
                    EventBus.getDefault().post(new Event_LSYJ(isYanClass ? 113 : 108));
                }
                break;
            case RequestInfo.mRequestType.lessonsZan://赞课程
                Toa(responseResult.getErrMsg());
                if (responseResult.succeed()) {
                    // The like state and count are refreshed the same way from the response fields
                    // "type" and "zan_nums_exp".
                    initZan(responseResult.getResultsByInt("type"), responseResult.getResultsByString("zan_nums_exp"));
                }
                break;
            case RequestInfo.mRequestType.attentionMem://关注讲师
                MLog.e("aaaaa", "关注=" + response.getDataByString());
                Toa(responseResult.getErrMsg());
                if (responseResult.succeed()) {
                    // The returned tag is only logged; no view changes after a follow.
                    int tag = responseResult.getResultsByInt("tag");
                    MLog.e("aaaaa", "关注tag=" + tag);
                }

                break;
        }
    }


    @Override
    public void onResponseError(BaseHttpResponse response) {
        // Failed requests also dismiss the loading dialog and show the error message as a toast.
        super.onResponseError(response);
        showAndDismissLoadDialog(false);
        Toa(response.getErrorMsg());
    }

    /**
     * type 1 marks the view as selected and any other value clears it. The text is replaced by the
     * server-formatted count.
     */
    protected void initZan(int type, String zan_nums_exp) {
        tv_ZanLession.setSelected(type == 1 ? true : false);
        tv_ZanLession.setText(zan_nums_exp);
    }

    protected void initCollect(int type, String shou_nums_exp) {
        tv_CenterCollect.setSelected(type == 1 ? true : false);
        tv_CenterCollect.setText(shou_nums_exp);
    }


    /**
     * A single handler for six annotated view ids, dispatched by the clicked view's id.
     */
    @ClickEvent({R.id.tv_CenterShare, R.id.tv_CenterCollect, R.id.tv_ZanLession, R.id.tv_MasterName, R.id.tv_OpenCache, R.id.tv_BeVip})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.tv_CenterCollect:
                getCollectReq();
                break;
            case R.id.tv_ZanLession:
                getZanReq();
                break;
            case R.id.tv_CenterShare:
                // Sharing is left to the parent, which receives this event code through SendPrent.
                SendPrent(AppCommInfo.EventCode.SendData_ClassDetailShare);
                break;
            case R.id.tv_MasterName:
                addAttentionReq();
                break;
            case R.id.tv_BeVip:
                if (UserComm.IsOnLine()) {
                    Activity_MemberCentre.Companion.open(getFragmentActivity());
                } else {
                    // Distinct request codes, 11001 here and 11002 for caching, let the login
                    // result be told apart.
                    Activity_Login.openForResult(getFragmentActivity(), 11001);
                }
                break;
            case R.id.tv_OpenCache:
                if (!UserComm.IsOnLine()) {
                    //登录
                    Activity_Login.openForResult(getFragmentActivity(), 11002);
                } else {//去缓存
                    // Does nothing unless a lesson with at least one chapter is loaded. The popup
                    // opens from the permission callback, using request code 1.
                    if (entity_class != null && entity_class.getChapter_list() != null && entity_class.getChapter_list().size() != 0) {
                        PermissUtils.applyStoragePermiss(getContext(), 1, new PermissUtils.OnPermissListener() {
                            @Override
                            public void onPermissResult(Object data) {
                                showCacheListPop();
                            }
                        });

                    }
                }
                break;
        }
    }

    /**
     * The popup and its listener are created only once. Each call shows the popup, refreshes the
     * download statuses, and then sets the chapter list from the current entity_class.
     */
    private void showCacheListPop() {
        if (popWindowForCacheList == null) {
            popWindowForCacheList = new PopWindowForCacheList(getFragmentActivity());
            popWindowForCacheList.setOnDownLoadListener(new PopWindowForCacheList.OnDownLoadListener() {

                @Override
                public void loadDbList(PopWindowForCacheList mPopList) {

                }

                @Override
                public void btnLeft(PopWindowForCacheList mPopList, boolean isBtnRightStatus) {

                }

                @Override
                public void loadDbOneData(PopWindowForCacheList mPopList, Entity_Chapter upData) {
                    if (PermissUtils.isGrantPermiss(getFragmentActivity(), PermissUtils.getStoragePermissList())) {
                        List<Entity_Chapter> dataList = new ArrayList<>();
                        upData.setSelect(true);
                        dataList.add(upData);
                        toDownChapter(dataList);
                    } else {
                        showPermissUseReasonDialog(upData);
                    }
                }

                @Override
                public void btnRight(PopWindowForCacheList mPop, boolean isBtnRightStatus) {
                    // A true status downloads from the whole chapter list, where only selected
                    // chapters are processed; false opens cache management instead.
                    if (isBtnRightStatus) {
                        if (PermissUtils.isGrantPermiss(getFragmentActivity(), PermissUtils.getStoragePermissList())) {
                            //已获得操作权限
                            toDownChapter(entity_class.getChapter_list());
                        } else {
                            showPermissUseReasonDialog(null);
                        }
                    } else {
                        // 进入缓存管理
                        Activity_CacheLessionList.open(getFragmentActivity());
                    }
                }
            });
        }
        popWindowForCacheList.show();
        popWindowForCacheList.updateAllDownloadStatue();
        popWindowForCacheList.setChapterList(entity_class.getChapter_list());
    }


    private void toDownChapter(List<Entity_Chapter> dataList) {

        // One folder per user and lesson. For example, uid 7 and lesson 42 give the cache root
        // plus "/7_42", created when it is missing.
        String dirPath = NetCommInfo.EvleVex_LessionVideoCache + "/" + UserComm.getUid() + "_" + entity_class.getId();
        File file_1 = new File(dirPath);
        if (!file_1.exists()) {
            file_1.mkdirs();
        }

        List<Entity_DownLoadFile> taskList = new ArrayList<>();
        for (int i = 0, size = dataList.size(); i < size; i++) {
            Entity_Chapter item = dataList.get(i);
            // Keeps only selected chapters whose downResult is below 1 or above 6. For example, 0
            // or 7 passes, while any value from 1 to 6 is skipped.
            if (item.isSelect() && (item.getDownResult() < 1 || item.getDownResult() > 6)) {
                //选中的且 未缓存的集合
                boolean isVideo = TextUtils.isEmpty(item.getVideo_url()) ? false : true;
                String mp3Name = FileUtil.getFileName(isVideo ? item.getVideo_url() : item.getAudio_url());


                Entity_DownLoadFile file = new Entity_DownLoadFile();
                // A missing info object counts as size 0.
                long mp3Size = item.getAudio_info() == null ? 0 : item.getAudio_info().getSize();
                long mp4Size = item.getVideo_info() == null ? 0 : item.getVideo_info().getSize();

                //存储路径
                if (!TextUtils.isEmpty(mp3Name)) {
                    file.setSdPath(dirPath + "/" + mp3Name);
                } else {
                    if (item.getVideo_info() != null) {
                        file.setSdPath(dirPath + "/" + (isVideo ? item.getAudio_info() : item.getVideo_info()).getRealname());
                    }
                }


                // The size and the download type (1 video, 0 audio) both follow the isVideo choice
                // made above.
                file.setFileSize(isVideo ? mp4Size : mp3Size);
                file.setChapterBg(item.getCover_img());
                file.setChapterIndex(item.getIndex());
                file.setUserId(UserComm.getUid());
                file.setDownType(isVideo ? 1 : 0);
                file.setChapterId(item.getId());
                file.setAllTime(item.getAudioTime());

                file.setChapterTitle(item.getChapter_name());
                file.setLessionId(entity_class.getId());
                file.setLessionBg(entity_class.getCover_img());
                file.setLessionTitle(entity_class.getLesson_name());
                file.setDownUrl(isVideo ? item.getVideo_url() : item.getAudio_url());
                taskList.add(file);
            }
        }

        // Ends here with a toast when no chapter qualified, so no download is started.
        if (taskList.size() == 0) {
            Toa("您未选择需要缓存的视频！");
            return;
        }
        MLog.e(TAG, "下载路径：" + dirPath);
        // Hands all entries to LessionDownLoadUtil in a single call, then refreshes the popup
        // statuses and returns the popup to its original state.
        LessionDownLoadUtil.getInstance().startDownLoad(taskList);
        Toa("正在加入下载列表");
        if (popWindowForCacheList != null) {
            popWindowForCacheList.updateAllDownloadStatue();
            popWindowForCacheList.rebackToOriginStatus();
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_lessionintro;
    }

    @Override
    public void onDestroy() {
        // Clearing the popup reference turns any task callback that arrives later into a no-op,
        // before the listener is unregistered.
        popWindowForCacheList = null;

        LessionDownLoadUtil.getInstance().unRegisterListener(this);
        super.onDestroy();
    }

    /**
     * Each of the four task callbacks ignores the task and only refreshes every status shown in
     * the popup, if it exists.
     */
    public void taskPre(DownloadTask task) {
        if (popWindowForCacheList != null) {
            popWindowForCacheList.updateAllDownloadStatue();
        }
    }

    public void taskWait(DownloadTask task) {
        if (popWindowForCacheList != null) {
            popWindowForCacheList.updateAllDownloadStatue();
        }
    }

    public void taskStart(DownloadTask task) {
        if (popWindowForCacheList != null) {
            popWindowForCacheList.updateAllDownloadStatue();
        }
    }

    public void taskComplete(DownloadTask task) {
        if (popWindowForCacheList != null) {
            popWindowForCacheList.updateAllDownloadStatue();
        }
    }

    /**
     * 显示提示弹框
     *
     * @param tag
     */
    protected void showPermissUseReasonDialog(Entity_Chapter tag) {
        // The chapter passed in is stored as the dialog tag; null stands for the whole chapter
        // list.
        SimpleDialog dialog = new SimpleDialog(getActivity());
        dialog.setContextTex("需要使用您的存储权限，用来下载视频到您的手机存储内。");
        dialog.setContextTexColor(Color.parseColor("#333333"));
        dialog.setTopVisibility(false);
        dialog.setLeftBtnStr("取消");
        dialog.setRightBtnStr("确认");
        dialog.setDialog_Tag(tag);
        dialog.setLeftBtnStrColor(Color.parseColor("#999999"));
        dialog.setRightBtnStrColor(Color.parseColor("#0086FF"));
        dialog.setCallBack(new BaseDialog.ExDialogCallBack() {

            @Override
            public void OnExitClick(BaseDialog dialog, View v) {
                dialog.dismiss();
            }

            @Override
            public void OnBottomBtnClick(BaseDialog dialog, int selectPosition, View v) {
                // The dialog is dismissed first for either position. Position 1 shows a refusal
                // toast. Position 2 starts the download of the tagged chapter (marked selected)
                // or, with no tag, of the full chapter list.
                dialog.dismiss();
                switch (selectPosition) {
                    case 1:
                        Toast.makeText(dialog.getContext(), "您拒绝了该权限，造成该功能无法使用！", Toast.LENGTH_LONG).show();
                        break;
                    case 2:
                        if (dialog.getDialog_Tag() != null) {
                            List<Entity_Chapter> dataList = new ArrayList<>();
                            ((Entity_Chapter) dialog.getDialog_Tag()).setSelect(true);
                            dataList.add((Entity_Chapter) dialog.getDialog_Tag());
                            toDownChapter(dataList);
                        } else {
                            toDownChapter(entity_class.getChapter_list());
                        }
                        break;
                }
            }
        });
        dialog.show();
    }
}
