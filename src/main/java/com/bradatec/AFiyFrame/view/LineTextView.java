/*
 * Estimates the height a TextView needs for a text by counting wrapped lines itself. The usable
 * width is the display width less the padding of a LinearLayout parent and the view's own padding;
 * getLineNum splits the text on CRLF and counts wrapped lines, and that count times the line
 * height plus vertical padding is the height. Each height computation also stores the line count
 * that getLine returns.
 */
package com.bradatec.AFiyFrame.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradatec.AFiyFrame.utils.app.MLog;

/**
 * 重新计算高度的textview,用于字体不满一行高度与多行文字高度的区别
 */
public class LineTextView extends TextView {
    private int line;
    private int height;
    public LineTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineTextView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    /**
     * 重新计算高度
     */
    private float getMaxLineHeight(String content) {

        // 屏幕的宽度-（父布局的paddingleft+paddingright）-（textview的paddingleft+paddingright）
        float width = ((Activity) getContext()).getWindowManager().getDefaultDisplay().getWidth();
        ViewParent parent = getParent();
        float paddingLeftAll = 0;
        float paddingRightAll = 0;
        if (parent instanceof LinearLayout) {
            paddingLeftAll = ((LinearLayout) parent).getPaddingLeft();
            paddingRightAll = ((LinearLayout) parent).getPaddingRight();
        } else if (parent instanceof RelativeLayout) {
            // TODO: 如果是relativelayout应该做什么

        }
        paddingLeftAll +=getPaddingLeft();
        paddingRightAll += getPaddingRight();
        // 可用于显示内容的宽度
        width = width - paddingLeftAll - paddingRightAll;
        // 计算当前需要的行数
        line = getLineNum(content, width);
        MLog.d("aaaaa","screenW="+((Activity) getContext()).getWindowManager().getDefaultDisplay().getWidth()+"@paddingLeft=="+paddingLeftAll+"@paddingReft"+paddingRightAll);

        // 接下来计算高度
        // getLineHeight already includes the extra line spacing.
        float height = line * getLineHeight() + getPaddingTop()
                + getPaddingBottom();
        MLog.d("aaaaa","计算高度line="+line+"@height=="+height);

        return height;
    }

    public int getLine() {
        return line;
    }

    /**
     * 获取highTextView 的真实高度
     */
    public int getAllHeight() {

        return (int) getMyHeight(getText().toString());
    }

    public float getMyHeight(String text) {

        return getMaxLineHeight(text);
    }


    protected int getLineNum(String text,float width) {
        int totalLine=0;
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        else {
            //如果字符串是以换行结束的
            if (text.endsWith("\r\n")){
                totalLine++;
            }
            //如果是多行情况
            String[] str = text.split("\r\n");
            for (int i = 0; i < str.length; i++) {
                //1.空行算一行
                if (TextUtils.isEmpty(str[i])){
                    totalLine++;
                }else {
                    //2.算行数,向上取整
                    int lineNum= (int) Math.ceil((getPaint().measureText(str[i]) / width));
                    //换行会浪费行尾的空间，每行补一个字符来估算
                    //2.1我也懒得算超了多少个需要几个字符,直接来多少个就该多少个，最次也能浪费小半个
                    String checkStr=str[i];
                    for (int j=0;j<lineNum;j++){
                        checkStr+="艾";
                    }
                    //相除结果向上取整
                    int chacknewLineNum=(int) Math.ceil((getPaint().measureText(checkStr)/width));
                    totalLine+=chacknewLineNum;
                    MLog.d("LineTextView","新增的行数="+chacknewLineNum+"@i=="+i);
                    if(str.length==9){
                        MLog.d("LineTextView","999999新增的行数="+chacknewLineNum+"@i=="+i);
                    }




                }
            }
        }
        return  totalLine;
    }
}
