/*
 * Shows a three-column grid of cover images the server offers for the video URL passed in, lets
 * the user mark one, and returns the chosen URL to the caller. open starts the screen for a
 * result. DataInit reads the URL, builds the grid around an empty adapter and sends the cover
 * request, and onResponseOk fills the grid. A tap on an item stores its position in the adapter.
 * The confirm button reads that selection back and returns it under "selectUrl" with RESULT_OK.
 */
package com.evlevex.client.ui.activity.live.no_live_broadcast;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evlevex.client.R;
import com.evlevex.client.adapter.live.no_live_broadcast.Adapter_NoLive_Select_VideoPic;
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

public class Activity_SelectVideoScreenPic extends BaseActivity implements OnRItemClick
{

    /**
     * Starts the picker with startActivityForResult and request code 168, so the choice arrives in
     * the calling activity's onActivityResult under that code; a null activity starts nothing.
     */
    public static void open(Activity activity,String videoUrl)
    {
        if (activity != null)
        {
            Intent intent = new Intent(activity, Activity_SelectVideoScreenPic.class);
            if (activity instanceof Activity)
            {
                ActivityUtil.setActivityAnimation(activity, AnimationUtil.MyAnimationType.Breathe);
            }
            // The URL stored under "videoUrl" is read back in DataInit and is the only input to
            // the cover request.
            intent.putExtra("videoUrl", videoUrl);
            activity.startActivityForResult(intent,168);
        }
    }
    String videoUrl;

    @ViewInject(R.id.fl_Steep)
    public FrameLayout fl_Steep;

    @ViewInject(R.id.rv_VideoPic)
    public RecyclerView rv_VideoPic;

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_select_video_screen_pic;
    }

    /**
     * 向服务器请求数据之类的
     */
    @Override
    protected void DataInit()
    {
        super.DataInit();
        AppUtil.AutoSteepProssByHeight(fl_Steep);

        videoUrl=getIntent().getStringExtra("videoUrl");

        rv_VideoPic.setLayoutManager(new GridLayoutManager(Activity_SelectVideoScreenPic.this, 3));
        // The adapter starts empty so the grid can show before the server answers; the field is
        // assigned only here, so onBind needs DataInit to have run first.
        rv_VideoPic.setAdapter(adapterNoLiveSelectVideoPic = new Adapter_NoLive_Select_VideoPic(Activity_SelectVideoScreenPic.this, new ArrayList()));

        getVideoShortPicReq();
    }

    Adapter_NoLive_Select_VideoPic adapterNoLiveSelectVideoPic;

    /**
     * @Description: adapter回调事件绑定
     **/
    @Override
    protected void onBind()
    {
        super.onBind();
        adapterNoLiveSelectVideoPic.setRClick(this);
    }

    /**
     * @Description: 获取视频封面图
     **/
    private void getVideoShortPicReq()
    {
        Request_videoShortCoverImgArr request = new Request_videoShortCoverImgArr(videoUrl);
        // The loading dialog is dismissed in both onResponseOk and onResponseError, so it closes
        // whether the request succeeds or fails.
        showAndDismissLoadDialog(true);
        SendRequest(request);
    }

    @Override
    public void onResponseOk(BaseHttpResponse response)
    {
        super.onResponseOk(response);
        showAndDismissLoadDialog(false);
        Response_Comm resResult = new Response_Comm(response);
        switch (response.getRequestTypeId())
        {
            case RequestInfo.mRequestType.videoShortCoverImgArr:
                MLog.e("xczxcz","videoShortCoverImgArr="+resResult.getDataByString());
                if (resResult.succeed())
                {
                    // The data is parsed as an array of strings, one per cover candidate, and
                    // replaces the adapter's list; on failure the server's message is shown and
                    // the grid keeps its old content.
                    List<String> list = resResult.getDataToList(String[].class);
                   adapterNoLiveSelectVideoPic.setList(list);
                }
                else
                    Toa(resResult.getErrMsg());
                break;
            default:
                break;
        }
    }

    @Override
    public void onResponseError(BaseHttpResponse response)
    {
        super.onResponseError(response);
        showAndDismissLoadDialog(false);
    }

    @ClickEvent({R.id.iv_ClosePage,R.id.tv_ToSelect})
    public void click(View view)
    {
        switch (view.getId())
        {
            case R.id.iv_ClosePage:
                finish();
                break;
            case R.id.tv_ToSelect:
                // If nothing has been tapped, the adapter's URL is empty, so a toast asks for a
                // cover and the screen stays open.
                String selectedUrl=adapterNoLiveSelectVideoPic.getSelectedUrl();
                if(TextUtils.isEmpty(selectedUrl))
                {
                    Toa("请选择一张封面！");
                    return;
                }
                // Closing through iv_ClosePage finishes without setResult, so the caller gets
                // RESULT_CANCELED and no URL.
                Intent backIntent = new Intent();
                backIntent.putExtra("selectUrl", selectedUrl);
                setResult(Activity.RESULT_OK, backIntent);
                finish();
                break;
        }
    }

    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> adapter, View view, int position)
    {
        // Only the position is stored here; getSelectedUrl reads it when the confirm button is
        // pressed.
        adapterNoLiveSelectVideoPic.setSelectIndex(position);
    }
}
