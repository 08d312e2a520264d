/*
 * Draws the letters A to Z in a vertical column and maps touches along it to a letter. Drawing and
 * touch handling share two fields: onTouchEvent updates choose and showBg, then calls invalidate.
 * onDraw then repaints the chosen letter in selectColor, a little larger and bolder, over a
 * translucent dark background. Each change is reported to the single listener set through
 * setOnTouchLetterChangeListenner, along with the raw MotionEvent so the receiver can tell down,
 * move and up apart.
 */
package com.bradatec.AFiyFrame.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.bradatec.AFiyFrame.utils.app.DisplayUtil;

public class AlphaImageView extends View {

    /**
     * Public and mutable; onDraw and onTouchEvent both divide the height by its length, so
     * changing it changes the slot size for drawing and hit testing alike.
     */
    public static String[] letters = new String[]{
            "A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R",
            "S", "T", "U", "V", "W", "X", "Y", "Z"
    };
    /**
     * 画笔
     **/
    private Paint paint = new Paint();
    /**
     * 是否显示的背景 默认为false不显示
     **/
    private boolean showBg = false;
    /**
     * 选中的字母
     **/
    private int choose = -1;
    /**
     * 触摸事件
     **/
    private OnTouchLetterChangeListenner listenner;
    /**
     * 文字大小
     **/
    protected float textSize = 22;
    /**
     * 文字默认颜色
     **/
    protected int defaultColor;
    /**
     * 选中的颜色
     **/
    protected int selectColor;

    public AlphaImageView(Context context) {
        super(context);
        init(context);
    }

    public AlphaImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // 10 sp converted to pixels for the current display, so the field's default of 22 is
        // always replaced by both constructors.
        textSize = DisplayUtil.sp2pxF(context, 10);
        defaultColor = Color.parseColor("#5ca96c");
        selectColor = Color.parseColor("#1B9B90");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();//获取AlphaImageView的宽度
        // 30 px are kept free at the bottom; onTouchEvent subtracts the same 30 so touches line up
        // with the drawn letters.
        int height = getHeight() - 30;//获取AlphaImageView的高度
        int singleHeight = height / letters.length;//获取每一个字母的高度

        if (showBg) {//判断是否显示背景
            canvas.drawColor(Color.parseColor("#55000000"));
        }
        //遍历字母，绘制到AlphaImageView上
        for (int i = 0; i < letters.length; i++) {
            paint.setColor(this.defaultColor);//设置画笔颜色
            paint.setTypeface(Typeface.DEFAULT_BOLD);//设置字体
            paint.setAntiAlias(true);//设置抗锯齿
            paint.setTextSize(textSize);//设置字体大小
            //设置被选中字母的样式
            if (i == choose) {
                paint.setColor(selectColor);//设置颜色
                paint.setTextSize(paint.getTextSize() + 2);//设置字体大小
                paint.setFakeBoldText(true);//加粗
            }
            //绘制字母
            float xPos = width / 2 - paint.measureText(letters[i]) / 2;
            // The baseline sits at the bottom of each slot: for a 550 px view, 520 / 26 = 20 px
            // per slot, so A is drawn at y 20 and Z at y 520.
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(letters[i], xPos, yPos, paint);
            // reset clears colour, size, fake bold and anti-alias, which is why every attribute is
            // set again at the top of the loop and the selected style never carries over to the
            // next letter.
            paint.reset();//重置画笔
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float y = event.getY();//点击y坐标
        int oldChoose = choose;
        //计算被点击的字母在数组中的位置
        int c = (int) (y / ((getHeight() - 30) / letters.length));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                showBg = true;//如果在按下时，显示背景
                // Reports only when the slot differs from the current choice, so holding or
                // sliding within one letter fires once.
                if (oldChoose != c) {//如果当前被按下的位置变化了
                    if (listenner != null && c >= 0 && c < letters.length) {//如果有监听并且按下位置在范围中
                        choose = c;//更改选中的字母
                        listenner.onTouchLetterChange(event, letters[c]);//调用接口,让被Activity实现该接口的代码执行
                        invalidate();//通知重新绘制
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE://如果在移动时
                if (oldChoose != c) {
                    if (listenner != null && c >= 0 && c < letters.length) {
                        choose = c;
                        listenner.onTouchLetterChange(event, letters[c]);
                        invalidate();//通知重新绘制
                    }
                }
                // While the finger is above the top or below the bottom edge, every move event
                // sends the marker string instead of a letter.
                if ((y < 0 || y > getHeight()) && listenner != null) {
                    listenner.onTouchLetterChange(event, "MoveConfine");
                }
                break;
            case MotionEvent.ACTION_UP:
            // UP and any other action, such as cancel, clear the selection and background; the
            // listener still gets the letter under the finger if it is in range.
            default:
                showBg = false;//如果是弹起，则不显示背景
                choose = -1;//选中为-1
                if (listenner != null && c >= 0 && c < letters.length) {//调用接口
                    listenner.onTouchLetterChange(event, letters[c]);
                }
                invalidate();//通知重新绘制
                break;
        }
        return true;//返回true，表示已经消耗了触摸事件
    }

    /**
     * 设置监听
     *
     * @param listener
     */
    public void setOnTouchLetterChangeListenner(OnTouchLetterChangeListenner listener) {
        this.listenner = listener;
    }

    /**
     * 事件接口 ,字母改变接口
     */
    public interface OnTouchLetterChangeListenner {
        /**
         * 根据事件类型和位置来返回
         *
         * @param event
         * @param s
         */
        void onTouchLetterChange(MotionEvent event, String s);
    }
}
