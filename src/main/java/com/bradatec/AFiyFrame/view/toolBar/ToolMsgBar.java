/*
 * Toolbar variant whose right side is a clickable image with a message badge over it. findView
 * looks up the frame, image and badge, and initAttr fills them from ToolComBar attributes, so
 * findView must run first. Clicks on the frame reach onToolBarListener as ToolBarType.RightImg,
 * and the public setters change the badge's text and visibility later.
 */
package com.bradatec.AFiyFrame.view.toolBar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradatec.AFiyFrame.R;

public class ToolMsgBar extends BaseToolBar {

    /**
     * 右侧图标的使用的Drawable
     */
    protected Drawable RightImg;

    protected Drawable MsgBg;
    protected String msgCountStr;
    /**
     * Holds the XML flag only. setMsgCircleVisible changes the view but does not update this
     * field.
     */
    protected boolean MsgCircleIsVisible = false;

    public ToolMsgBar(Context context) {
        super(context);
    }

    public ToolMsgBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    protected FrameLayout framMsg;
    protected TextView tvMsgCircle;
    protected ImageView imgMsg;

    public ToolMsgBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void findView() {
        framMsg = (FrameLayout) RootView.findViewById(R.id.fram_Msg);
        imgMsg = (ImageView) RootView.findViewById(R.id.img_Msg);
        tvMsgCircle = (TextView) RootView.findViewById(R.id.tv_MsgCircle);
        // Only the frame gets the click listener. The image and the badge do not.
        framMsg.setOnClickListener(this);
    }


    @Override
    protected int setLayoutId() {
        return R.layout.layout_toolmsgbar_right;
    }

    @Override
    protected void initAttr(TypedArray typedArray) {
        //右边img的属性值
        RightImg = getDrawableByRes(typedArray.getResourceId(R.styleable.ToolComBar_ToolRightImg, 0));
        imgMsg.setImageDrawable(RightImg);
        msgCountStr = typedArray.getString(R.styleable.ToolComBar_ToolRightMsgCount);
        // A missing count leaves the badge blank rather than passing null.
        tvMsgCircle.setText(TextUtils.isEmpty(msgCountStr) ? "" : msgCountStr);
        MsgBg = getDrawableByRes(typedArray.getResourceId(R.styleable.ToolComBar_ToolRightMsgBg, 0));
        // Without a custom background, the badge keeps the background from the layout.
        if (MsgBg != null) {
            tvMsgCircle.setBackground(MsgBg);
        }
        MsgCircleIsVisible = typedArray.getBoolean(R.styleable.ToolComBar_ToolRightMsgCircleIsVisible, false);
        // The badge is hidden by default. It stays GONE until the XML sets the flag or
        // setMsgCircleVisible(true) is called.
        tvMsgCircle.setVisibility(MsgCircleIsVisible ? VISIBLE : GONE);


    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.fram_Msg) {
            if (onToolBarListener != null)
                onToolBarListener.onRightEvent(framMsg, ToolBarType.RightImg);
        }
    }

    public void setMsgCircleVisible(boolean b) {
        // The null check is needed because the badge is null until findView runs, and the call
        // does nothing before then.
        if (tvMsgCircle != null)
            tvMsgCircle.setVisibility(b ? View.VISIBLE : View.GONE);
    }

    /**
     * This only sets the badge text and leaves visibility as is.
     */
    public void setMsgCircleText(String text) {
        if (tvMsgCircle != null) {
            tvMsgCircle.setText(text);
        }
    }

    public void setMsgCircleText(int count) {
        // Shows the number as decimal text, so 12 becomes "12".
        setMsgCircleText(count + "");
    }
}
