/*
 * Renders chat messages into a single TextView per row. Messages whose type is not Type_CommonMsg
 * show their raw content in white, and their left icon is hidden. Common messages go through
 * initCommonMsg, which picks a role icon from the user type and colours the "name：" prefix apart
 * from the body with two ForegroundColorSpans. Pixel sizes for margin and text are worked out once
 * in the constructor.
 */
package com.evlevex.client.adapter.live.no_live_broadcast;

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

public class Adapter_NoLiveRongYunMsg extends BaseRecycleAdapter<Entity_RongYunMsg> {

    public Adapter_NoLiveRongYunMsg(Context context, List<Entity_RongYunMsg> _list) {
        super(context, _list);

        // Converts 12 dp and 14 dp to pixels once per adapter, so the stored values follow screen
        // density.
        tvMargin = DisplayUtil.dip2px(context, 12);
        tvSize = DisplayUtil.dip2px(context, 14);
    }

    @Override
    protected int getItemVieRes(int viewType) {
        return R.layout.adapter_nolive_rongyun_msg;
    }

    @Override
    protected void ViewByDataUp(int Index, int type, Entity_RongYunMsg item, RViewHold hold) {
        TextView tv_msg = hold.getTextView(R.id.tv_msg);
        // Non-common messages get no name prefix and no spans; the whole content is shown in plain
        // white.
        if (item.getMsgType() != Entity_RongYunMsg.Type_CommonMsg) {
            hold.setViewVisbleByGone(R.id.iv_MsgLeftIcon, false);//未知消息，待完善
            tv_msg.setTextColor(Color.parseColor("#ffffff"));
            tv_msg.setText(item.getMsgContent());
        } else {
            initCommonMsg(hold, item, tv_msg);
        }
    }

    /**
     * Live managers get the manager icon, and other non-common user types get the other icon.
     * Common users have the icon set to gone, so the text moves into its place.
     */
    private void initCommonMsg(RViewHold hold, Entity_RongYunMsg item, TextView tv_msg) {
        int userType = item.getUserType();
        hold
                .setImageViewSrcRes(R.id.iv_MsgLeftIcon, userType == Entity_RongYunMsg.UserType_LiveManager ? R.mipmap.ic_live_user_is_mamanger : R.mipmap.ic_master_man)
                .setViewVisbleByGone(R.id.iv_MsgLeftIcon, userType == Entity_RongYunMsg.UserType_CommonUser ? false : true)
        ;

        String tempStr = item.getUserName() + "：";
        String allStr = tempStr + item.getMsgContent();
        // The prefix length counts the full-width colon. For user "Tom", "Tom：" is 4 characters:
        // the translucent span covers [0,4) and the opaque span covers [4, end).
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps both spans from growing over text inserted at their
        // edges.
        int highLineColorLenth = tempStr.length();
        SpannableString spannableString = new SpannableString(allStr);
        ForegroundColorSpan colorSpan_highLine = new ForegroundColorSpan(Color.parseColor("#80ffffff"));
        ForegroundColorSpan colorSpan_lowLine = new ForegroundColorSpan(Color.parseColor("#ffffff"));
        spannableString.setSpan(colorSpan_highLine, 0, highLineColorLenth, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(colorSpan_lowLine, highLineColorLenth, allStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_msg.setText(spannableString);
    }

    private int tvMargin;
    private int tvSize;
}
