/*
 * Shows a list of users, opening a user's dynamic page on a row tap and sending a follow request
 * when the row's tv_Attention view is tapped. The adapter is created lazily by initAdapter, which
 * both DataInit and setZanList call, so the list can be supplied before or after the view exists.
 * Each follow request carries its row position as the tag, and onResponseOk uses it to update that
 * row's is_attention value.
 */
package com.evlevex.client.ui.fragment.home.classDetail.v3.notedetail;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.evlevex.client.R;
import com.evlevex.client.adapter.classDetail.Adapter_Note_Zan;
import com.evlevex.client.model.teacher.notecomment.Entity_Note_Zan;
import com.evlevex.client.request.teacher.Request_attentionMem;
import com.evlevex.client.ui.activity.login.Activity_Login;
import com.evlevex.client.ui.activity.userCenter.UserInfo.Activity_DynamicPage;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.listener.recycleListener.OnRItemClick;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class Fragment_Note_Zan extends BaseFragment implements OnRItemClick
{

    protected Adapter_Note_Zan adapterNoteZan;
    @ViewInject(R.id.rv_NoteComment)
    public MyRecyclerView rv_NoteComment;
    public static Fragment_Note_Zan newInstance()
    {
        return new Fragment_Note_Zan();
    }

    @Override
    protected void DataInit()
    {
        super.DataInit();
        initAdapter();
    }

    private void initAdapter()
    {
        // Created once and kept, so a later call only re-attaches it and items set earlier stay in
        // place.
        if(adapterNoteZan==null)
        {
            adapterNoteZan = new Adapter_Note_Zan(getFragmentActivity(), new ArrayList<>());
            adapterNoteZan.setRClick(this);
        }
        // The view may not be injected yet when setZanList runs first; DataInit calls this again
        // to attach it.
        if(rv_NoteComment!=null)
        {
            rv_NoteComment.setLayoutManager(new LinearLayoutManager(getFragmentActivity()));
            rv_NoteComment.setAdapter(adapterNoteZan);
        }
    }

    protected void addAttentionReq(String uid,   int pos) {
        // Logged-out users are sent to the login screen and no request is made.
        if (!UserComm.IsOnLine()) {
            Activity_Login.open(getFragmentActivity());
            return;
        }
        Request_attentionMem req=new Request_attentionMem(uid,1);
        // Row position that onResponseOk uses to find the item to update.
        req.tag=pos;
        showAndDismissLoadDialog(true, "正在提交...");

        SendRequest(req);
    }

    @Override
    public void onResponseOk(BaseHttpResponse response)
    {
        super.onResponseOk(response);
        showAndDismissLoadDialog(false);
        Response_Comm respComm=new Response_Comm(response);
        switch (response.getRequestTypeId())
        {
            case RequestInfo.mRequestType.attentionMem:
               MLog.e("aaaaa","关注="+response.getDataByString());
                // The server message is shown on success as well as on failure.
                Toa(respComm.getErrMsg());
                if (respComm.succeed())
                {
                    // The follow state is read from the tag result field and written into that
                    // row, which is then redrawn alone.
                    int follow= respComm.getResultsByInt("tag");
                    int pos = (int) response.requestTag;
                    adapterNoteZan.getItem(pos).setIs_attention(follow);
                    adapterNoteZan.notifyItemChanged(pos);
                    MLog.e("aaaaa","关注tag="+follow);
                }
                break;
        }
    }

    @Override
    public void onResponseError(BaseHttpResponse response)
    {
        super.onResponseError(response);
        showAndDismissLoadDialog(false);
        Toa(response.getErrorMsg());

    }

    @Override
    public void onBind()
    {
        super.onBind();
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.fragment_note_comment;
    }

    @Override
    public String getFragmentTag()
    {
        return "赞";
    }

    /**
     * Replaces the adapter's items, creating the adapter first if needed.
     */
    public  void setZanList(List<Entity_Note_Zan> itemList)
    {
        initAdapter();
        adapterNoteZan.setList(itemList);
    }

    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> baseRecycleAdapter, View view, int postion)
    {
        // Only tv_Attention sends a follow request; any other clicked view opens the user's page
        // with the same item id.
        switch (view.getId())
        {
            case R.id.tv_Attention:
                addAttentionReq(adapterNoteZan.getItem(postion).getId(),postion);
                break;
            default:
                Activity_DynamicPage.open(getFragmentActivity(),adapterNoteZan.getItem(postion).getId());
                break;
        }

    }
}
