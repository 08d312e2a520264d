/*
 * Works like the pop-up speed list, but for a video row layout, and it forces the sizes in code.
 * Text is set to 14dp and both the row and its text view are set to 60dp high, converted to pixels
 * once in init. Row text, tag and selection follow index. setSelectSpeed matches a speed by float
 * value, selects the match and returns its label with 倍速, or null.
 */
package com.evlevex.client.adapter.classDetail;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlevex.client.R;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;

import java.util.List;

public class Adapter_SpeedVideo extends BaseRecycleAdapter<String> {

    public Adapter_SpeedVideo(Context context, List<String> list) {
        super(context, list);
        init();
    }

    protected int index = -1;
    /**
     * Both hold pixels converted from dp in init; both constructors call init after super, so they
     * are set before any bind.
     */
    protected int textSize;
    protected int rootHeight;
    protected boolean isTimer;

    public Adapter_SpeedVideo(Context context, List<String> list, boolean isTimer) {
        super(context, list);
        this.isTimer = isTimer;
        init();
    }

    private void init() {
        textSize = DisplayUtil.dip2px(getContext(), 14);
        rootHeight = DisplayUtil.dip2px(getContext(), 60);
    }

    @Override
    protected int getItemVieRes(int position) {
        return R.layout.adapter_speedvideo;
    }

    @Override
    protected void ViewByDataUp(int position, int ViewType, String speed, RViewHold Hold) {
        // A size below 1 px means init has not produced a usable value, so it is run again before
        // the sizes are applied.
        if (textSize < 1)
            init();
        Hold.setText(R.id.tv_Speed, speed + (isTimer ? "" : "倍速")).setTag(R.id.tv_Speed, speed)
                .setSelect(R.id.tv_Speed, position == index)
        ;

        TextView textView = Hold.getTextView(R.id.tv_Speed);
        // COMPLEX_UNIT_PX because textSize already holds pixels; e.g. 14dp on a 3x screen is 42px,
        // which the default sp unit would scale again by the font scale.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        LinearLayout llRoot = (LinearLayout) Hold.getView(R.id.ll_SpeedRoot);

        // The cast requires the text view's parent to be a LinearLayout.
        LinearLayout.LayoutParams textLayoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
        textLayoutParams.height = rootHeight;
        textView.setLayoutParams(textLayoutParams);

        // Mutates the root's existing RecyclerView params object rather than setting a new one.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) llRoot.getLayoutParams();
        layoutParams.height = rootHeight;

    }

    /**
     * Selected position, -1 when none.
     */
    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
        notifyDataSetChanged();
    }

    public String setSelectSpeed(String speed) {
        if (!TextUtils.isEmpty(speed) && getList() != null) {
            float curSpeed = Float.valueOf(speed);
            for (int i = 0; i < _list.size(); i++) {
                // Float equality, so "1.50" selects "1.5"; returns null and keeps the old
                // selection if no entry matches.
                if (curSpeed == Float.valueOf(_list.get(i))) {
                    setIndex(i);
                    return _list.get(i) + "倍速";
                }
            }
        }
        return null;
    }
}
