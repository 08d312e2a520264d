/*
 * Lets the user choose a cover from images the server returns for the video URL passed in the
 * "videoUrl" extra. One list fills two horizontal lists: a snapping preview on top and a thumbnail
 * strip below that holds the selection. When the preview settles on a page, that index is selected
 * below. Tapping a thumbnail selects it and scrolls the preview to it. Save returns the selected
 * URL as "selectUrl" with RESULT_OK to the caller that opened this screen with request code 168.
 */
package com.evlevex.client.ui.activity.live.no_live_broadcast;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.evlevex.client.R;
import com.evlevex.client.adapter.live.no_live_broadcast.Adapter_NoLive_Publish_Pic;
import com.evlevex.client.adapter.live.no_live_broadcast.Adapter_NoLive_Publish_Pic_Bottom;
import com.evlevex.client.request.live.nolive.Request_videoShortCoverImgArr;
import com.bradatec.AFiyFrame.base.activity.BaseActivity;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.listener.recycleListener.OnRItemClick;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;

import java.util.ArrayList;
import java.util.List;

public class Activity_SelectNoLivePic extends BaseActivity implements  OnRItemClick {

    @ViewInject(R.id.rv_TopPivPreview)
    public RecyclerView rv_TopPivPreview;
    @ViewInject(R.id.rv_BottomPicList)
    public RecyclerView rv_BottomPicList;

    @ViewInject(R.id.fl_Steep)
    public FrameLayout fl_Steep;


    Adapter_NoLive_Publish_Pic adapterNoLivePublishPic;
    Adapter_NoLive_Publish_Pic_Bottom adapterNoLivePublishPicBottom;

    String videoUrl;

    /**
     * Takes an Activity because the result returns through startActivityForResult; a null context
     * does nothing.
     */
    public static void open(Activity context, String videoUrl) {
        if (context != null) {
            Intent intent = new Intent(context, Activity_SelectNoLivePic.class);
            if (context instanceof Activity) {
                ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
            }
            intent.putExtra("videoUrl", videoUrl);
            context.startActivityForResult(intent,168);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_nolive_pic;
    }

    @Override
    protected void DataInit() {
        super.DataInit();
        AppUtil.AutoSteepProssByHeight(fl_Steep);
        videoUrl = getIntent().getStringExtra("videoUrl");
        MLog.e("zxccczzz","videoUrl="+videoUrl);

        topLayoutManager=new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rv_TopPivPreview.setLayoutManager(topLayoutManager);
        // Each fling settles on one image, so at rest the first visible position is the image on
        // screen.
        SnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(rv_TopPivPreview);
        rv_TopPivPreview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Acts only once scrolling stops: after a swipe to the third image pos is 2, so
                // thumbnail 2 is selected. An empty list yields a negative position, which the
                // check skips.
                if (newState==RecyclerView.SCROLL_STATE_IDLE) {
                    int pos = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    MLog.e("zxccczzz","position="+pos);
                    if(pos>=0){
                        adapterNoLivePublishPicBottom.setSelectIndex(pos);
                    }
                }
            }
        });
        adapterNoLivePublishPic = new Adapter_NoLive_Publish_Pic(this, new ArrayList<>());
        rv_TopPivPreview.setAdapter(adapterNoLivePublishPic);

        rv_BottomPicList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,false));
        adapterNoLivePublishPicBottom = new Adapter_NoLive_Publish_Pic_Bottom(this, new ArrayList<>());
        rv_BottomPicList.setAdapter(adapterNoLivePublishPicBottom);
    }

    @Override
    public void onBind() {
        super.onBind();
        adapterNoLivePublishPicBottom.setRClick(this);
        showAndDismissLoadDialog(true);
        // The cover request is sent one second later through handler, with the loading dialog
        // already showing.
        handler.sendEmptyMessageDelayed(100, 1000);
    }

    /**
     * Any message sends the cover request; the only one posted is the delayed message from onBind.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            getVideoShortPicReq();
        }

    };

    private void getVideoShortPicReq() {
        Request_videoShortCoverImgArr request = new Request_videoShortCoverImgArr(videoUrl);
        showAndDismissLoadDialog(true);
        SendRequest(request);
    }
    /**
     * Assigned in DataInit; OnRItemClick uses it to scroll the preview.
     */
    LinearLayoutManager topLayoutManager;

    @Override
    public void onResponseOk(BaseHttpResponse response) {
        super.onResponseOk(response);
        showAndDismissLoadDialog(false);
        Response_Comm res = new Response_Comm(response);
        switch (response.getRequestTypeId()) {
            case RequestInfo.mRequestType.videoShortCoverImgArr:
                MLog.e("xczxcz", "videoShortCoverImgArr=" + res.getDataByString());
                if (res.succeed()) {
                    List<String> listCover = res.getDataToList(String[].class);
                    // Both adapters get the same list, so a preview position and a thumbnail index
                    // name the same image, which the syncing in both directions relies on.
                    adapterNoLivePublishPic.setList(listCover);
                    adapterNoLivePublishPicBottom.setList(listCover);
                } else {
                    Toa(res.getErrMsg());
                }
                break;
        }
    }

    @Override
    public void onResponseError(BaseHttpResponse response) {
        super.onResponseError(response);
        showAndDismissLoadDialog(false);
        // The error message is shown as a toast, and the lists keep what they held.
        Toa(response.getErrorMsg());
        MLog.e("xczxcz", "videoShortCoverImgArr  onResponseError=" + response.getErrorMsg());
    }
    @ClickEvent({2131298356, R.id.tv_Save})
    public void click(View v) {
        switch (v.getId()) {
            // Finishes without setResult, so the caller gets RESULT_CANCELED and keeps its current
            // cover.
            case 2131298356:
                finish();
                break;
            case R.id.tv_Save:
                // Save requires a selection; an empty URL shows a toast and the screen stays open.
                String selectUrl=adapterNoLivePublishPicBottom.getSelectedUrl();
                if(TextUtils.isEmpty(selectUrl)){
                    Toa("请选择一张封面！");
                    return;
                }
                Intent data=new Intent();
                data.putExtra("selectUrl",selectUrl);
                setResult(RESULT_OK,data);
                finish();
                break;
        }

    }


    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> adapter, View view, int position) {
        adapterNoLivePublishPicBottom.setSelectIndex(position);
        topLayoutManager.scrollToPosition(position);
    }

}
