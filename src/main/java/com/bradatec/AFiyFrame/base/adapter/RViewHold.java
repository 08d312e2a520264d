/*
 * Wraps a RecyclerView item view so an adapter can look up child views by resource id and change
 * them through chainable setters that each return this holder. Every lookup goes through getView,
 * which caches found children in a per-holder map, so repeated binds of the same row avoid
 * searching the view tree again. Each setter does nothing when the id is not found under the item
 * view. Typed getters cast the found view, so an id of the wrong type fails with
 * ClassCastException. The stored position is copied into a view tag whenever a click listener is
 * attached, so setPostion has to be called before setViewOnlickEvent for that tag to be current.
 */
package com.bradatec.AFiyFrame.base.adapter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.comm.app.AFiyFrame;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.TextViewUtil;
import com.bradatec.AFiyFrame.view.CirclePercent;

import java.util.HashMap;
import java.util.Map;

public class RViewHold extends RecyclerView.ViewHolder {
    /**
     * Cache from view id to the child found under itemView. It holds only hits, starts empty in
     * the constructor and is set to null by close.
     */
    protected Map<Integer, View> map;
    /**
     * Own copy of the item view, separate from the inherited ViewHolder field of the same name.
     * close clears only this one, so getItemView returns null afterwards while the superclass
     * field still holds the view.
     */
    protected View itemView;
    /**
     * Only stored and returned here; nothing in this class reads it to choose behaviour.
     */
    protected int holderType;
    /**
     * Row position written into click tags; it is -1 when the holder is built with the
     * one-argument constructor and setPostion has not been called.
     */
    protected int postion;

    public RViewHold(View itemView) {
        // -1 marks "no position yet" until setPostion supplies one.
        this(-1, itemView);
    }

    public RViewHold(int postion, View itemView) {
        super(itemView);
        this.itemView = itemView;
        this.postion = postion;
        map = new HashMap<>();
    }

    /**
     * 最后回收释放view
     */
    public void close() {
        // After this, getView throws NullPointerException at map.get and getItemView returns null,
        // so call it only once the holder will not be bound again.
        map.clear();
        map = null;
        itemView = null;
    }

    /**
     * 获取holder类型
     *
     * @return
     */
    public int getHolderType() {
        return holderType;
    }

    /**
     * 设置holder 类型
     *
     * @param holderType
     */
    public void setHolderType(int holderType) {
        this.holderType = holderType;
    }

    /**
     * 获取当前组件的 下标
     *
     * @return
     */
    public int getPostion() {
        return postion;
    }

    /**
     * 设置当前组件的 下标
     *
     * @param postion
     */
    public void setPostion(int postion) {
        this.postion = postion;
    }

    /**
     * 获取当前view
     *
     * @param viewId
     * @return
     */
    public View getView(int viewId) {
        // Example: the first getView(R.id.title) searches itemView and stores the TextView it
        // finds; the second call returns it straight from the map.
        View view = map.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            // Misses are not stored, so an id absent from this layout is searched again on every
            // call and the result stays null.
            if (view != null) {
                map.put(viewId, view);
            }
        }
        return view;
    }


    public RViewHold setViewHeigth(int vid, int h) {
        View view = getView(vid);
        if (view != null) {
            ViewGroup.LayoutParams la = view.getLayoutParams();
            // A view with no layout params yet gets fresh ones whose width is WRAP_CONTENT;
            // otherwise only the height changes and the existing width is kept.
            if (la == null)
                la = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, h);
            else la.height = h;
            // Setting the params back, even when the same object was edited in place, is what
            // makes the view request a new layout.
            view.setLayoutParams(la);
        }
        return this;
    }

    public RViewHold setViewWidth(int vid, int w) {
        View view = getView(vid);
        if (view != null) {
            ViewGroup.LayoutParams la = view.getLayoutParams();
            // Mirror of setViewHeigth: new params get a WRAP_CONTENT height, and existing params
            // keep their height.
            if (la == null)
                la = new ViewGroup.LayoutParams(w, ViewGroup.LayoutParams.WRAP_CONTENT);
            else la.width = w;
            view.setLayoutParams(la);
        }
        return this;
    }

    /**
     * 获取GridView
     *
     * @param viewId
     * @return
     */
    public GridView getGridView(int viewId) {
        View view = getView(viewId);
        if (view != null) {
            // The cast throws ClassCastException if the id belongs to a view of another type; a
            // missing id gives null instead.
            return (GridView) view;
        }
        return null;
    }

    /**
     * id获取 FrameLayout
     *
     * @param viewId
     * @return
     */
    public FrameLayout getFrameLayout(int viewId) {
        View view = getView(viewId);
        if (view != null) {
            return (FrameLayout) view;
        }
        return null;
    }

    /**
     * id获取textView
     *
     * @param viewId
     * @return
     */
    public TextView getTextView(int viewId) {
        // getView is called twice, but the second call hits the cache filled by the first, so the
        // tree is searched at most once.
        return getView(viewId) != null ? (TextView) getView(viewId) : null;
    }

    /**
     * id获取ProgressBar
     *
     * @param viewId
     * @return
     */
    public ProgressBar getProgressBar(int viewId) {
        return getView(viewId) != null ? (ProgressBar) getView(viewId) : null;
    }

    /**
     * id 获取 ImageView
     *
     * @param viewId
     * @return
     */
    public ImageView getImageView(int viewId) {
        return getView(viewId) != null ? (ImageView) getView(viewId) : null;
    }

    /**
     * id 获取 ListView
     *
     * @param viewId
     * @return
     */
    public ListView getListView(int viewId) {
        return getView(viewId) != null ? (ListView) getView(viewId) : null;
    }

    /**
     * 获取 对应view
     *
     * @return
     */
    public View getItemView() {
        return itemView;
    }

    /**
     * 获取 CheckBox
     *
     * @param viewId
     * @return
     */
    public CheckBox getCheckBox(int viewId) {
        return getView(viewId) != null ? (CheckBox) getView(viewId) : null;
    }


    /**
     * 获取对应的 tag
     *
     * @param viewId
     * @return
     */
    public Object getTag(int viewId) {
        View view = getView(viewId);
        if (view != null) {
            return view.getTag();
        }
        return null;
    }

    /**
     * 设置view的tag
     *
     * @param viewId
     * @param object
     * @return
     */
    public RViewHold setTag(int viewId, Object object) {
        View view = getView(viewId);
        if (view != null) {
            view.setTag(object);
        }
        return this;
    }

    /**
     * 设置view的tag
     *
     * @param viewId
     * @param object
     * @param key
     * @return
     */
    public RViewHold setTag(int viewId, Object object, int key) {
        View view = getView(viewId);
        if (view != null) {
            view.setTag(key, object);
        }
        return this;
    }

    /**
     * 获取view 的 布局
     *
     * @param vid
     * @return
     */
    public ViewGroup.LayoutParams getLayoutParms(int vid) {
        View view = getView(vid);
        if (view != null) {
            return view.getLayoutParams();
        }
        return null;
    }

    /**
     * 设置 View 的布局
     *
     * @param vid
     * @param layoutParams 布局
     * @return
     */
    public RViewHold setLayoutParms(int vid, ViewGroup.LayoutParams layoutParams) {
        View view = getView(vid);
        if (view != null) {
            view.setLayoutParams(layoutParams);
        }
        return this;
    }

    /**
     * 设置view 尺寸
     *
     * @param vid
     * @param w   宽
     * @param h   高
     * @return
     */
    public RViewHold setViewRect(int vid, Integer w, Integer h) {
        // Unlike setViewHeigth, nothing happens when the view has no layout params yet. A null
        // width or height keeps the current value, e.g. setViewRect(id, 200, null) changes only
        // the width.
        ViewGroup.LayoutParams layoutParams = getLayoutParms(vid);
        if (layoutParams != null) {
            if (w != null) {
                layoutParams.width = w;
            }
            if (h != null) {
                layoutParams.height = h;
            }
            // Reassigns the same edited params object so the view lays itself out again with the
            // new size.
            setLayoutParms(vid, layoutParams);
        }
        return this;
    }

    /**
     * 获取RadioButton
     *
     * @return
     */
    public RadioButton getRadioButton(int vid) {
        View view = getView(vid);
        if (view == null) return null;
        return (RadioButton) view;
    }

    /**
     * 设置RadioButton 是否选中
     *
     * @return
     */
    public RViewHold setRadioButtonChecked(int vid, boolean b) {
        RadioButton rb = getRadioButton(vid);
        if (rb != null)
            rb.setChecked(b);
        return this;
    }

    /**
     * 设置CheckBox 是否选中
     *
     * @return
     */
    public RViewHold setCheckBoxChecked(int vid, boolean b) {
        CheckBox rb = getCheckBox(vid);
        if (rb != null)
            rb.setChecked(b);
        return this;
    }

    /**
     * 设置text
     *
     * @param viewId
     * @param text
     * @return
     */
    public RViewHold setText(int viewId, CharSequence text) {
        TextView tv = getTextView(viewId);
        if (tv != null) {
            tv.setText(text);
        }
        return this;
    }

    /**
     * 设置Html代码
     *
     * @param viewId
     * @param text
     * @return
     */
    public RViewHold setTextHtml(int viewId, String text) {
        TextView tv = getTextView(viewId);
        if (tv != null) {
            // Null or empty text clears the view with "" instead of passing it to Html.fromHtml.
            tv.setText(TextUtils.isEmpty(text) ? "" : Html.fromHtml(text));
        }
        return this;
    }

    /**
     * 设置进度条
     *
     * @param viewId
     * @param progress
     * @return
     */
    public RViewHold setProgressBarByProgress(int viewId, int progress) {
        ProgressBar p = getProgressBar(viewId);
        if (p != null) {
            p.setProgress(progress);
        }
        return this;
    }

    /**
     * 设置 是否选中
     *
     * @param viewId
     * @return
     */
    public RViewHold setSelect(int viewId, boolean b) {
        View view = getView(viewId);
        if (view != null) {
            view.setSelected(b);
        }
        return this;
    }

    /**
     * 设置 字体大小
     *
     * @param vid
     * @param size
     * @return
     */
    public RViewHold setTextSize(int vid, float size) {
        TextView textView = getTextView(vid);
        if (textView != null) {
            // TextView.setTextSize(float) interprets the value in scaled pixels (sp).
            textView.setTextSize(size);
        }
        return this;
    }

    /**
     * 设置 字体颜色
     *
     * @param vid
     * @param data
     * @return
     */
    public RViewHold setTextColor(int vid, int data) {
        TextView textView = getTextView(vid);
        if (textView != null) {
            // The int is a packed ARGB color value, not a resource id; setTextColorRes is the
            // variant that takes a resource id.
            textView.setTextColor(data);
        }
        return this;
    }

    /**
     * 设置 字体颜色
     *
     * @param vid
     * @param data
     * @return
     */
    public RViewHold setTextColor(int vid, String data) {
        TextView textView = getTextView(vid);
        if (textView != null) {
            // Color.parseColor accepts strings such as "#RRGGBB" or "#AARRGGBB" and throws
            // IllegalArgumentException for a string it cannot parse.
            textView.setTextColor(Color.parseColor(data));
        }
        return this;
    }


    /**
     * 设置数据
     *
     * @param vid
     * @param data
     * @return
     */
    public RViewHold setPercent(int vid, float data) {
        CirclePercent circlePrecent = getCirclePercent(vid);
        if (circlePrecent != null) {
            circlePrecent.setPercent(data);
        }
        return this;
    }

    /**
     * 设置 数据 和 tex
     *
     * @param vid
     * @param data
     * @param tex
     * @return
     */
    public RViewHold setPercentInfo(int vid, float data, String tex) {
        CirclePercent circlePrecent = getCirclePercent(vid);
        if (circlePrecent != null) {
            circlePrecent.setPercent(data);
            circlePrecent.setPercentTex(tex);
        }
        return this;
    }


    /**
     * id 获取view
     *
     * @param vid
     * @return
     */
    public CirclePercent getCirclePercent(int vid) {
        // Same lookup-and-cast pattern as the other getters; a view of another type under vid
        // throws ClassCastException.
        return getView(vid) != null ? (CirclePercent) getView(vid) : null;
    }

    /**
     * 设置 view 背景颜色
     *
     * @param vid
     * @param data
     * @return
     */
    public RViewHold setViewBgColor(int vid, int data) {
        View view = getView(vid);
        if (view != null) {
            // data is a color value; setViewBgColorRes below takes a resource id instead.
            view.setBackgroundColor(data);
        }
        return this;
    }

    /**
     * 设置 view 背景资源
     *
     * @param vid
     * @param data
     * @return
     */
    public RViewHold setViewBgColorRes(int vid, int data) {
        View view = getView(vid);
        if (view != null) {
            view.setBackgroundResource(data);
        }
        return this;
    }

    /**
     * 设置 view 是否隐藏
     *
     * @param vid
     * @param b
     * @return
     */
    public RViewHold setViewVisbleByGone(int vid, boolean b) {
        View view = getView(vid);
        if (view != null) {
            // GONE removes the view from layout so its siblings move into its space, whereas
            // setViewVisbleByInVisble keeps the space.
            view.setVisibility(b ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    /**
     * 设置view 是否可见
     *
     * @param viewId
     * @param b
     * @return
     */
    public RViewHold setViewVisbleByInVisble(int viewId, boolean b) {
        View view = getView(viewId);
        if (view != null) {
            // INVISIBLE hides the view but keeps the space it occupies in the layout.
            view.setVisibility(b ? View.VISIBLE : View.INVISIBLE);
        }
        return this;
    }

    /**
     * 设置view的点击事件
     *
     * @param viewId
     * @param ocl
     * @return
     */
    public RViewHold setViewOnlickEvent(int viewId, View.OnClickListener ocl) {
        View view = getView(viewId);
        if (view != null) {
            // A listener can read the row with view.getTag(R.id.RAdapterPosition). The value is
            // postion at the moment of this call, so a holder rebound to another row needs
            // setPostion first.
            view.setTag(R.id.RAdapterPosition, postion);
            view.setOnClickListener(ocl);
        }
        return this;
    }

    /**
     * 设置view的点击事件
     *
     * @param viewId
     * @param data
     * @param ocl
     * @return
     */
    public RViewHold setViewOnlickEvent(int viewId, Object data, View.OnClickListener ocl) {
        View view = getView(viewId);
        if (view != null) {
            // Writes the plain tag, replacing any value set by setTag or setViewTag on this view;
            // the position goes into its own keyed slot and does not collide with it.
            view.setTag(data);
            view.setTag(R.id.RAdapterPosition, postion);
            view.setOnClickListener(ocl);
        }
        return this;
    }

    /**
     * 设置view的背景图片
     *
     * @param vid
     * @param b
     * @return
     */
    public RViewHold setImageViewBgRes(int vid, int b) {
        ImageView iv = getImageView(vid);
        if (iv != null) {
            iv.setBackgroundResource(b);
        }
        return this;
    }

    /**
     * 设置ImageView的图片资源
     *
     * @param vid
     * @param b
     * @return
     */
    public RViewHold setImageViewSrcRes(int vid, int b) {
        ImageView iv = getImageView(vid);
        if (iv != null) {
            iv.setImageResource(b);
        }
        return this;
    }

    /**
     * 设置view的背景图片
     *
     * @param vid
     * @param bitmap
     * @return
     */
    public RViewHold setImageViewBitmap(int vid, Bitmap bitmap) {
        ImageView iv = getImageView(vid);
        if (iv != null) {
            // The bitmap becomes the background, not the image content, so a source set by
            // setImageViewSrcRes is drawn over it.
            iv.setBackgroundDrawable(new BitmapDrawable(bitmap));
        }
        return this;
    }

    /**
     * 设置view 的 背景图片
     *
     * @param vid
     * @param url
     * @return
     */
    public RViewHold setImageViewUrl(int vid, String url) {
        ImageView iv = getImageView(vid);
        if (iv != null) {
            // Loading is delegated to AppUtil.setImgByUrl; the overloads below only pass on a
            // scale type, a default resource, or both.
            AppUtil.setImgByUrl(iv, url);
        }
        return this;
    }

    /**
     * 设置view 的 背景图片 模式
     *
     * @param vid
     * @param url
     * @param scaleType
     * @return
     */
    public RViewHold setImageViewUrl(int vid, String url, ImageView.ScaleType scaleType) {
        ImageView iv = getImageView(vid);
        if (iv != null) {
            AppUtil.setImgByUrl(iv, url, scaleType);
        }
        return this;
    }

    /**
     * 设置view 的 背景图片
     *
     * @param vid
     * @param url
     * @param defres 默认图
     * @return
     */
    public RViewHold setImageViewUrl(int vid, String url, int defres) {
        ImageView iv = getImageView(vid);
        if (iv != null) {
            AppUtil.setImgByUrl(iv, url, defres);
        }
        return this;
    }

    /**
     * 设置view 的 背景图片模式
     *
     * @param vid
     * @param url
     * @param scaleType
     * @param defres 默认图
     * @return
     */
    public RViewHold setImageViewUrl(int vid, String url, ImageView.ScaleType scaleType, int defres) {
        ImageView iv = getImageView(vid);
        if (iv != null) {
            AppUtil.setImgByUrl(iv, url, scaleType, defres);
        }
        return this;
    }

    /**
     * 设置view 是否禁用
     */
    public RViewHold setViewEnable(int vid, boolean b) {
        View view = getView(vid);
        if (view != null) {
            view.setEnabled(b);
        }
        return this;
    }

    /**
     * 设置 外边距
     *
     * @param vid
     * @param topMargin
     * @param bottomMargin
     * @param leftMargin
     * @param rightMargin
     * @return
     */
    public RViewHold setViewMargin(int vid, int topMargin, int bottomMargin, int leftMargin, int rightMargin) {
        View view = getView(vid);
        if (view != null) {
            // The cast throws ClassCastException if the current params are not MarginLayoutParams;
            // when there are none, new WRAP_CONTENT ones are created.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            if (layoutParams == null) layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            // -1 means keep the current margin, so -1 itself cannot be set. For example,
            // setViewMargin(id, 10, -1, -1, -1) changes only the top margin.
            if (topMargin != -1)
                layoutParams.topMargin = topMargin;
            if (bottomMargin != -1)
                layoutParams.bottomMargin = bottomMargin;
            if (leftMargin != -1)
                layoutParams.leftMargin = leftMargin;
            if (rightMargin != -1)
                layoutParams.rightMargin = rightMargin;
            view.setLayoutParams(layoutParams);
        }
        return this;
    }

    /**
     * 设置 内边距
     *
     * @param vid
     * @param paddingTop
     * @param paddingBottom
     * @param paddingLeft
     * @param paddingRight
     * @return
     */
    public RViewHold setViewPadding(int vid, int paddingTop, int paddingBottom, int paddingLeft, int paddingRight) {
        View view = getView(vid);
        if (view != null) {
            // Current padding is read first so that sides passed as -1 keep their existing value.
            int top = view.getPaddingTop();
            int bottom = view.getPaddingBottom();
            int left = view.getPaddingLeft();
            int right = view.getPaddingRight();
            // Parameters arrive as top, bottom, left, right, but View.setPadding takes left, top,
            // right, bottom, so they are reordered here. For example, setViewPadding(id, 8, -1,
            // -1, -1) sets only the top to 8.
            view.setPadding(paddingLeft == -1 ? left : paddingLeft,
                    paddingTop == -1 ? top : paddingTop,
                    paddingRight == -1 ? right : paddingRight,
                    paddingBottom == -1 ? bottom : paddingBottom);
        }
        return this;
    }

    /**
     * 设置 文本颜色
     *
     * @param vid
     * @param color
     * @return
     */
    public RViewHold setTextColorRes(int vid, int color) {
        TextView tv = getTextView(vid);
        if (tv != null) {
            // color is a color resource id resolved through the Resources of the object returned
            // by AFiyFrame.$(), not a color value.
            tv.setTextColor(AFiyFrame.$().getResources().getColor(color));
        }
        return this;
    }

    /**
     * 设置textview 下划线
     *
     * @param vid
     * @return
     */
    public RViewHold setTextViewButtomLine(int vid) {
        TextView tv = getTextView(vid);
        if (tv != null) {
            TextViewUtil.addButtomLine(tv);
        }
        return this;
    }

    /**
     * 获取内容
     *
     * @param editText
     * @return
     */
    public String str(EditText editText) {
        // A null EditText gives "" rather than null, which lets the IsContentNull overloads trim
        // the result without a null check.
        String str = editText != null ? editText.getText().toString() : null;
        if (str == null) str = "";
        return str;
    }

    /**
     * 获取内容
     *
     * @param editText
     * @return
     */
    public String str(TextView editText) {
        // Same behaviour for any TextView; EditText arguments pick the other overload by their
        // static type.
        String str = editText != null ? editText.getText().toString() : null;
        if (str == null) str = "";
        return str;
    }

    /**
     * 移除textview中的下滑线
     *
     * @param vid
     * @return
     */
    public RViewHold removeTextViewLine(int vid) {
        TextView tv = getTextView(vid);
        if (tv != null) {
            TextViewUtil.removeLine(tv);
        }
        return this;
    }


    /**
     * 设置textview 中划线
     *
     * @param vid
     * @return
     */
    public RViewHold setTextViewCenterLines(int vid) {
        TextView tv = getTextView(vid);
        if (tv != null) {
            TextViewUtil.addCenterLineT(tv);
        }
        return this;
    }

    /**
     * 设置 textview 的中划线
     *
     * @param vid
     * @return
     */
    public RViewHold setTextViewCenterLine(int vid) {
        TextView tv = getTextView(vid);
        if (tv != null) {
            TextViewUtil.addCenterLine(tv);
        }
        return this;
    }

    /**
     * 设置textview 的锯齿线
     *
     * @param vid
     * @return
     */
    public RViewHold setTextViewjuchiLine(int vid) {
        TextView tv = getTextView(vid);
        if (tv != null) {
            TextViewUtil.addjuchiLine(tv);
        }
        return this;
    }

    /**
     * 设置 view tag
     *
     * @param vid
     * @param data
     * @return
     */
    public RViewHold setViewTag(int vid, Object data) {
        View view = getView(vid);
        if (view != null) view.setTag(data);
        return this;
    }

    /**
     * 判定 内容是否为空
     *
     * @param strs
     * @return
     */
    protected boolean IsContentNull(String... strs) {
        // Returns true at the first blank string, e.g. ("a", "  ") gives true. No arguments give
        // false, and a null element throws NullPointerException at trim.
        for (String str : strs) {
            if (str.trim().length() == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判定 内容是否为空
     *
     * @param edittexts
     * @return
     */
    protected boolean IsContentNull(EditText... edittexts) {
        for (EditText edittext : edittexts) {
            // A null EditText reads as "" through str, so it counts as empty.
            if (str(edittext).trim().length() == 0)
                return true;
        }
        return false;
    }

    /**
     * 判定 内容是否为空
     *
     * @param edittexts
     * @return
     */
    protected boolean IsContentNull(TextView... edittexts) {
        for (TextView edittext : edittexts) {
            if (str(edittext).trim().length() == 0)
                return true;
        }
        return false;
    }

    /**
     * 设置 点击事件
     *
     * @param vid
     * @param onItemClickListener
     * @return
     */
    public RViewHold setonItemClick(int vid, AdapterView.OnItemClickListener onItemClickListener) {
        // getListView casts, so vid must name a ListView. The listener goes on that nested list's
        // rows, not on this holder's item view.
        ListView listView = getListView(vid);
        if (listView != null) {
            listView.setOnItemClickListener(onItemClickListener);
        }
        return this;
    }

    /**
     * 获取RecyclerView
     *
     * @param vid
     * @return
     */
    public RecyclerView getRecyclerView(int vid) {
        // The cast throws ClassCastException if vid names a view of another type.
        return getView(vid) != null ? (RecyclerView) getView(vid) : null;
    }

    /**
     * 设置 布局方式
     *
     * @param vid
     * @param layoutManager
     * @return
     */
    public RViewHold setLayoutManager(int vid, RecyclerView.LayoutManager layoutManager) {
        RecyclerView recyclerView = getRecyclerView(vid);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(layoutManager);
        }
        return this;
    }

    /**
     * 设置 适配器
     *
     * @param vid
     * @param baseAdapter
     * @return
     */
    public RViewHold setRecyclerAdapter(int vid, BaseRecycleAdapter baseAdapter) {
        RecyclerView listView = getRecyclerView(vid);
        // Nothing happens if the RecyclerView is missing or the adapter is null.
        if (listView != null && baseAdapter != null) {
            listView.setAdapter(baseAdapter);
            // Asks the nested list to rebind its rows from the adapter's current data right after
            // attaching it.
            baseAdapter.notifyDataSetChanged();
        }
        return this;
    }

}
