/*
 * Renders chat room messages. Ordinary chat messages get a role icon and a sender-and-text line in
 * two colors; every other message type is shown as plain white text with the icon hidden.
 */
package com.evlevex.client.adapter.live;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.evlevex.client.R;
import com.evlevex.client.model.live.Entity_RongYunMsg;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;

import java.util.List;

public class Adapter_RongYunMsg extends BaseRecycleAdapter<Entity_RongYunMsg> {
    /**
     * Pixel sizes converted once in the constructor from 12 dp and 14 dp, so they scale with
     * device density.
     */
    private int tvMargin;
    private int tvSize;

    public Adapter_RongYunMsg(Context context, List<Entity_RongYunMsg> list) {
        super(context, list);
        tvMargin = DisplayUtil.dip2px(context, 12);
        tvSize = DisplayUtil.dip2px(context, 14);
    }

    @Override
    protected void ViewByDataUp(int position, int viewType, Entity_RongYunMsg item, RViewHold viewHold) {
        TextView tvMsg = viewHold.getTextView(R.id.tv_msg);

        // initCommonMsg sets the icon and spans on the same views, so the default branch resets
        // the icon flag and the text color itself.
        switch (item.getMsgType()) {
            case Entity_RongYunMsg.Type_CommonMsg:
                initCommonMsg(viewHold, item, tvMsg);
                break;
            default:
                viewHold.setViewVisbleByGone(R.id.iv_MsgLeftIcon,false);
                tvMsg.setTextColor(Color.parseColor("#ffffff"));
                tvMsg.setText(item.getMsgContent());
                break;
        }

    }

    //文字聊天
    private void initCommonMsg(RViewHold viewHold, Entity_RongYunMsg item, TextView tvMsg) {
        // Live managers get the manager icon and every other role gets the master icon. The icon's
        // flag is true only when the sender is not UserType_CommonUser.
        int userType = item.getUserType();
        viewHold
                .setImageViewSrcRes(R.id.iv_MsgLeftIcon, userType == Entity_RongYunMsg.UserType_LiveManager ? R.mipmap.ic_live_user_is_mamanger : R.mipmap.ic_master_man)
                .setViewVisbleByGone(R.id.iv_MsgLeftIcon, userType != Entity_RongYunMsg.UserType_CommonUser)
        ;

        // The color boundary is the length of the sender prefix, including the full-width colon.
        // For example, the user name "Ann" gives "Ann：" of length 4, so characters 0 to 3 take the
        // first color and the rest take the second.
        String sender = item.getUserName()+"：";
        String content = sender + item.getMsgContent();

        int senderLength = sender.length();
        SpannableString spannableString = new SpannableString(content);
        //发送者名字与消息内容分别着色
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#91F7FF")), 0, senderLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), senderLength, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvMsg.setText(spannableString);
    }

    @Override
    protected int getItemVieRes(int viewType) {
        return R.layout.adapter_rongyun_msg;
    }
}
