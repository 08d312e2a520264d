/*
 * A list of selectable sentences, filled when event 1005 arrives with an Entity_InvitePicList.
 * Tapping a row marks it in the adapter and sends the chosen item to the parent with code 1009.
 * The choice is sent again when the page returns to the top of the stack. The adapter is created
 * only in onEvent, so clicks and loadTopStackData rely on that event having arrived first.
 */
package com.evlevex.client.ui.fragment.usercenter.inviteFriends;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evlevex.client.R;
import com.evlevex.client.adapter.userCenter.Adapter_Invite_SelectGoldWords;
import com.evlevex.client.model.userCenter.inviter.Entity_InvitePicList;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.fragment.BaseLoadFragment;
import com.bradatec.AFiyFrame.listener.recycleListener.OnRItemClick;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.MLog;

public class Fragment_SelectGoldWords extends BaseLoadFragment implements OnRItemClick {

    @ViewInject(R.id.rv_GoldWords)
    public RecyclerView rv_GoldWords;

    protected Adapter_Invite_SelectGoldWords adapterInviteSelectGoldWords;

    public static Fragment_SelectGoldWords newInstance() {
        return new Fragment_SelectGoldWords();
    }

    @Override
    protected void DataInit() {
        super.DataInit();

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());

        rv_GoldWords.setLayoutManager(manager);

    }

    @Override
    public void onBind() {
        super.onBind();

    }

    @Override
    public Object onEvent(int taskType, Object data) {

        // Other task types, and data of any other class, go straight to super.onEvent.
        if (taskType == 1005) {
            if (data != null && data instanceof Entity_InvitePicList) {
                Entity_InvitePicList mEntity_InvitePicList = (Entity_InvitePicList) data;

                // If the event arrives before the view is injected, the data is dropped, and no
                // copy is kept for later.
                if (rv_GoldWords != null) {

                    // Each event builds a new adapter, so any earlier selection is lost.
                    adapterInviteSelectGoldWords = new Adapter_Invite_SelectGoldWords(getContext(), mEntity_InvitePicList.getDataset());

                    rv_GoldWords.setAdapter(adapterInviteSelectGoldWords);

                    adapterInviteSelectGoldWords.setRClick(this);

                }
            }
        }

        return super.onEvent(taskType, data);
    }

    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> adapter, View view, int position) {
        // setIndex runs before getIndexData, so the item sent is the one just tapped.
        adapterInviteSelectGoldWords.setIndex(position);
        SendPrent(1009, adapterInviteSelectGoldWords.getIndexData());
    }

    @Override
    public String getFragmentTag() {
        return "选金句";
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_selectgoldwords;
    }

    @Override
    public void loadTopStackData() {
        super.loadTopStackData();

        // Sends only when the adapter exists and its index is above -1, so nothing goes out before
        // the data arrives or before the index has been set.
        if(adapterInviteSelectGoldWords!=null && adapterInviteSelectGoldWords.getIndex()>-1)
            SendPrent(1009, adapterInviteSelectGoldWords.getIndexData());

        MLog.e("eeeee","Fragment_SelectGoldWords");
    }
}
