package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Replacement for Android-PickerView's date picker: a bottom dialog with a cancel and a submit
 * button over one wheel for each field the builder's type asks for (year, month, day, hour,
 * minute, second). The wheels only offer dates inside the builder's range; submit reports the
 * chosen date to the listener and closes the dialog.
 */
public class TimePickerView implements View.OnClickListener {

    private static final int YEAR = 0, MONTH = 1, DAY = 2, HOUR = 3, MINUTE = 4, SECOND = 5;

    private final TimePickerBuilder builder;
    private final Calendar start;
    private final Calendar end;
    private final Dialog dialog;
    private final WheelView[] wheels = new WheelView[6];
    /** The value each wheel's items stand for, per field. */
    private final List<List<Integer>> values = new ArrayList<>();
    /** Chosen year, month (1-12), day, hour, minute, second. */
    private final int[] chosen = new int[6];
    private final TextView submit;

    public TimePickerView(TimePickerBuilder builder) {
        this.builder = builder;
        start = builder.startDate != null ? (Calendar) builder.startDate.clone() : calendar(1900, 1, 1);
        end = builder.endDate != null ? (Calendar) builder.endDate.clone() : calendar(2100, 12, 31);
        Context context = builder.context;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setBackgroundColor(builder.titleBgColor);
        TextView cancel = button(context, "取消", builder.cancelColor);
        cancel.setTag("cancel");
        submit = button(context, "确定", builder.submitColor);
        submit.setTag("submit");
        View gap = new View(context);
        titleBar.addView(cancel);
        titleBar.addView(gap, new LinearLayout.LayoutParams(0, 1, 1));
        titleBar.addView(submit);
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout wheelRow = new LinearLayout(context);
        wheelRow.setOrientation(LinearLayout.HORIZONTAL);
        for (int field = 0; field < 6; field++) {
            values.add(new ArrayList<Integer>());
            if (builder.type == null || field >= builder.type.length || !builder.type[field]) continue;
            final int f = field;
            WheelView wheel = new WheelView(context);
            wheel.setCyclic(builder.cyclic);
            wheel.setTextSize(builder.contentTextSize);
            wheel.setGravity(builder.gravity);
            wheel.setLineSpacingMultiplier(builder.lineSpacingMultiplier);
            wheel.isCenterLabel(builder.centerLabel);
            if (builder.labels != null && field < builder.labels.length) wheel.setLabel(builder.labels[field]);
            wheel.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    List<Integer> list = values.get(f);
                    if (index < 0 || index >= list.size()) return;
                    chosen[f] = list.get(index);
                    if (f == YEAR || f == MONTH) refreshWheels();
                }
            });
            wheels[field] = wheel;
            wheelRow.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(wheelRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // This stub always shows the picker in a Dialog pinned to the bottom of the window. The
        // library's picker, unless it is set to dialog mode, adds its view to the activity's decor
        // view instead.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(builder.outSideCancelable);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        setDate(Calendar.getInstance());
    }

    private TextView button(Context context, String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.subCalSize);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, context.getResources().getDisplayMetrics());
        view.setPadding(pad, pad, pad, pad);
        view.setOnClickListener(this);
        return view;
    }

    private static Calendar calendar(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        return c;
    }

    /** Shows this date on the wheels, kept inside the range. */
    public void setDate(Calendar date) {
        Calendar c = clampToRange((Calendar) date.clone());
        chosen[YEAR] = c.get(Calendar.YEAR);
        chosen[MONTH] = c.get(Calendar.MONTH) + 1;
        chosen[DAY] = c.get(Calendar.DAY_OF_MONTH);
        chosen[HOUR] = c.get(Calendar.HOUR_OF_DAY);
        chosen[MINUTE] = c.get(Calendar.MINUTE);
        chosen[SECOND] = c.get(Calendar.SECOND);
        refreshWheels();
    }

    private Calendar clampToRange(Calendar c) {
        if (c.before(start)) return (Calendar) start.clone();
        if (c.after(end)) return (Calendar) end.clone();
        return c;
    }

    /** Rebuilds each wheel's items for the chosen year and month, keeping choices in range. */
    private void refreshWheels() {
        int sy = start.get(Calendar.YEAR), ey = end.get(Calendar.YEAR);
        int sm = start.get(Calendar.MONTH) + 1, em = end.get(Calendar.MONTH) + 1;
        int y = clamp(chosen[YEAR], sy, ey);
        int firstMonth = y == sy ? sm : 1, lastMonth = y == ey ? em : 12;
        int m = clamp(chosen[MONTH], firstMonth, lastMonth);
        int maxDay = calendar(y, m, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
        int firstDay = (y == sy && m == sm) ? start.get(Calendar.DAY_OF_MONTH) : 1;
        int lastDay = (y == ey && m == em) ? Math.min(maxDay, end.get(Calendar.DAY_OF_MONTH)) : maxDay;
        fill(YEAR, sy, ey, y);
        fill(MONTH, firstMonth, lastMonth, m);
        fill(DAY, firstDay, lastDay, clamp(chosen[DAY], firstDay, lastDay));
        fill(HOUR, 0, 23, chosen[HOUR]);
        fill(MINUTE, 0, 59, chosen[MINUTE]);
        fill(SECOND, 0, 59, chosen[SECOND]);
    }

    private static int clamp(int v, int min, int max) {
        return Math.max(min, Math.min(v, max));
    }

    private void fill(int field, int from, int to, int selected) {
        List<Integer> list = values.get(field);
        List<Integer> old = new ArrayList<>(list);
        list.clear();
        for (int v = from; v <= to; v++) list.add(v);
        chosen[field] = selected;
        WheelView wheel = wheels[field];
        if (wheel == null) return;
        if (!list.equals(old)) {
            List<String> texts = new ArrayList<>();
            for (int v : list) texts.add(field == YEAR ? String.valueOf(v) : String.format("%02d", v));
            wheel.setAdapter(new ArrayWheelAdapter<>(texts));
        }
        wheel.setCurrentItem(selected - from);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        if ("submit".equals(v.getTag()) && builder.listener != null) {
            Calendar c = Calendar.getInstance();
            c.clear();
            c.set(chosen[YEAR], chosen[MONTH] - 1, chosen[DAY], chosen[HOUR], chosen[MINUTE], chosen[SECOND]);
            builder.listener.onTimeSelect(clampToRange(c).getTime(), v);
        }
        dismiss();
    }
}
