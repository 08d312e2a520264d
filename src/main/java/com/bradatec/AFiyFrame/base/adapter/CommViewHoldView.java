/*
 * Wraps one inflated list row and caches its child views by id, so repeated lookups skip
 * findViewById after the first hit. Every typed getter and setter goes through getView. Each
 * setter returns the holder so calls can be chained, and it does nothing when the id is not found
 * in the row. MyBaseAdpter updates the position on every bind. close empties the cache and drops
 * the row; after that any lookup throws NullPointerException because the map is null.
 */
package com.bradatec.AFiyFrame.base.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bradatec.AFiyFrame.comm.app.AFiyFrame;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.TextViewUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * @Package:com.bradatec.AFiyFrame.base.adapter
 */
public class CommViewHoldView {

    /**
     * Position of the data item this row last showed. MyBaseAdpter.getView rewrites it on each
     * bind, so after reuse it reflects the current item, not the one the row was created for.
     */
    protected int postion;

    protected View itemView;
    /**
     * Cache from view id to child view. Only views that were found are stored, so an id missing
     * from the row is searched again on every call.
     */
    protected Map<Integer, View> map;

    public CommViewHoldView(int postion, View view) {
        this.itemView = view;
        this.postion = postion;
        this.map = new HashMap<>();
    }

    /**
     * MyMaps.finalize calls this for every holder it owns. The holder is unusable afterwards,
     * since getView would dereference the nulled map.
     */
    public void close() {
        this.map.clear();
        this.map = null;
        this.itemView = null;
    }

    public int getPostion() {
        return postion;
    }

    public void setPostion(int postion) {
        this.postion = postion;
    }

    /**
     * Checks the cache first and falls back to findViewById on the row. A null result is not
     * cached, and callers get null when the id is absent.
     */
    public View getView(int id) {
        View view = map.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            if (view != null) {
                map.put(id, view);
            }
        }
        return view;
    }

    /**
     * Without existing layout params this builds new ones with WRAP_CONTENT width and the given
     * height; otherwise only the height changes. setLayoutParams is called even when the existing
     * params were edited in place, so the view requests a new layout.
     */
    public CommViewHoldView setViewHeigth(int viewresid, int viewheig) {
        View v = getView(viewresid);
        if (v != null) {
            ViewGroup.LayoutParams b = v.getLayoutParams();
            if (b == null) {
                b = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, viewheig);
            } else {
                b.height = viewheig;
            }
            v.setLayoutParams(b);
        }
        return this;
    }

    /**
     * Mirror of setViewHeigth: it changes only the width and uses WRAP_CONTENT height when the
     * view had no params yet.
     */
    public CommViewHoldView setViewWidth(int viewresid, int viewwidth) {
        View v = getView(viewresid);
        if (v != null) {
            ViewGroup.LayoutParams b = v.getLayoutParams();
            if (b == null) {
                b = new ViewGroup.LayoutParams(viewwidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                b.width = viewwidth;
            }
            v.setLayoutParams(b);
        }
        return this;
    }

    /**
     * Arguments come as top, bottom, left, right and are reordered into setPadding's left, top,
     * right, bottom; -1 keeps that side's current padding. Example: padding 4 on all sides and
     * setViewPadding(id, 8, -1, -1, -1) gives left 4, top 8, right 4, bottom 4.
     */
    public CommViewHoldView setViewPadding(int id, int top, int buttom, int left, int right) {
        View view = getView(id);
        if (view != null) {
            int t = view.getPaddingTop();
            int b = view.getPaddingBottom();
            int l = view.getPaddingLeft();
            int r = view.getPaddingRight();
            view.setPadding((left == -1 ? l : left), (top == -1 ? t : top), (right == -1 ? r : right), (buttom == -1 ? b : buttom));
        }
        return this;
    }

    /**
     * Returns null when the id is missing, and throws ClassCastException when the view is not a
     * GridView.
     */
    public GridView getGridView(int viewresid) {
        View v = getView(viewresid);
        if (v == null) {
            return null;
        } else {
            return (GridView) v;
        }
    }

    public TextView getTextView(int viewresid) {
        // The second getView call hits the cache filled by the first. Null means the id is
        // missing; a view of another type throws ClassCastException. The other typed getters
        // behave the same way.
        return getView(viewresid) == null ? null : (TextView) (getView(viewresid));
    }

    public ImageView getImageView(int viewresid) {
        return getView(viewresid) == null ? null : (ImageView) (getView(viewresid));
    }

    public ListView getListView(int viewresid) {
        return getView(viewresid) == null ? null : (ListView) (getView(viewresid));
    }

    public View getItemView() {
        return this.itemView;
    }

    public CheckBox getCheckBox(int viewresid) {
        return getView(viewresid) == null ? null : (CheckBox) (getView(viewresid));
    }

    /**
     * Returns null both when the id is missing and when the view has no tag.
     */
    public Object getTag(int viewresid) {
        Object v = null;

        View view = getView(viewresid);
        if (view != null) {
            v = view.getTag();
        }

        return v;
    }

    public CommViewHoldView setTag(int viewresid, Object tag) {
        View view = getView(viewresid);
        if (view != null) {
            view.setTag(tag);
        }
        return this;
    }

    public ViewGroup.LayoutParams getLayoutParms(int viewresid) {
        View v = getView(viewresid);
        if (v != null) {
            return v.getLayoutParams();
        } else {
            return null;
        }
    }

    public CommViewHoldView setLayoutParms(int viewresid, ViewGroup.LayoutParams b) {
        View v = getView(viewresid);
        if (v != null) {
            v.setLayoutParams(b);
        }
        return this;
    }

    /**
     * A null width or height leaves that dimension as it is. Unlike setViewHeigth, this does
     * nothing when the view has no layout params yet.
     */
    public CommViewHoldView setViewRect(int viewresid, Integer width, Integer height) {
        ViewGroup.LayoutParams lp = getLayoutParms(viewresid);
        if (lp != null) {
            if (width != null) lp.width = width;
            if (height != null) lp.height = height;
            setLayoutParms(viewresid, lp);
        }
        return this;
    }

    public RadioButton getRadioButton(int id) {
        View view = getView(id);
        return view == null ? null : ((RadioButton) view);
    }

    public CommViewHoldView setRadioButtonChecked(int id, boolean checked) {
        RadioButton view = getRadioButton(id);
        if (view != null) {
            view.setChecked(checked);
        }
        return this;
    }

    public CommViewHoldView setCheckBoxChecked(int id, boolean checked) {
        CheckBox view = getCheckBox(id);
        if (view != null) {
            view.setChecked(checked);
        }
        return this;
    }

    public CommViewHoldView setText(int viewresid, CharSequence text) {
        TextView tv = getTextView(viewresid);
        if (tv != null) {
            tv.setText(text);
        }
        return this;
    }

    public CommViewHoldView setTextSize(int viewresid, float size) {
        TextView tv = getTextView(viewresid);
        if (tv != null) {
            tv.setTextSize(size);
        }
        return this;
    }

    public CommViewHoldView setTextColor(int viewresid, int color) {
        TextView tv = getTextView(viewresid);
        if (tv != null) {
            tv.setTextColor(color);
        }
        return this;
    }

    public CommViewHoldView setViewBgColor(int tabid, int color) {
        View tab = getView(tabid);
        if (tab != null) {
            tab.setBackgroundColor(color);
        }
        return this;
    }

    /**
     * Passes the value to setBackgroundResource, so it must be a drawable or color resource id,
     * not a color value as in setViewBgColor.
     */
    public CommViewHoldView setViewBgColorRes(int tabid, int color) {
        View tab = getView(tabid);
        if (tab != null) {
            tab.setBackgroundResource(color);
        }
        return this;
    }

    /**
     * GONE removes the view from layout, so its space collapses; setViewVisbleByInVisble below
     * uses INVISIBLE, which keeps the space.
     */
    public CommViewHoldView setViewVisbleByGone(int tabid, boolean yes) {
        View tab = getView(tabid);
        if (tab != null) {
            tab.setVisibility(yes ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    public CommViewHoldView setViewVisbleByInVisble(int tabid, boolean yes) {
        View tab = getView(tabid);
        if (tab != null) {
            tab.setVisibility(yes ? View.VISIBLE : View.INVISIBLE);
        }
        return this;
    }

    public CommViewHoldView setViewOnlickEvent(int viewresid, View.OnClickListener l) {
        View v = getView(viewresid);
        if (v != null) {
            v.setOnClickListener(l);
        }
        return this;
    }

    /**
     * Stores attach as the view's plain tag so the listener can read it back with getTag(). This
     * overwrites any tag set through setTag or setViewTag on the same id.
     */
    public CommViewHoldView setViewOnlickEvent(int viewresid, Object attach, View.OnClickListener l) {
        View v = getView(viewresid);
        if (v != null) {
            v.setTag(attach);
            v.setOnClickListener(l);
        }
        return this;
    }
    /**
     * Uses the keyed tag slot, which leaves the plain tag alone. Android requires the key to be a
     * resource id and rejects other values with IllegalArgumentException.
     */
    public CommViewHoldView setViewOnlickEvent(int viewresid, Object attach,int key, View.OnClickListener l) {
        View v = getView(viewresid);
        if (v != null) {
            v.setTag(key,attach);
            v.setOnClickListener(l);
        }
        return this;
    }


    public CommViewHoldView setImageViewBgRes(int viewresid, int imgstrid) {
        ImageView imgv = getImageView(viewresid);
        if (imgv != null) {
            imgv.setBackgroundResource(imgstrid);
        }
        return this;
    }

    public CommViewHoldView setImageViewSrcRes(int viewresid, int imgstrid) {
        ImageView imgv = getImageView(viewresid);
        if (imgv != null) {
            imgv.setImageResource(imgstrid);
        }
        return this;
    }

    /**
     * The bitmap becomes the background drawable, not the image source, so it is stretched to the
     * view bounds and the ImageView scale type does not apply to it.
     */
    public CommViewHoldView setImageViewBitmap(int viewresid, Bitmap bitmap) {
        ImageView iv = getImageView(viewresid);
        if (iv != null) {
            Drawable drawable = new BitmapDrawable(bitmap);
            iv.setBackgroundDrawable(drawable);
        }
        return this;
    }

    /**
     * Loading and display of the image are left entirely to AppUtil.setImgByUrl.
     */
    public CommViewHoldView setImageViewUrl(int viewresid, String url) {
        ImageView iv = getImageView(viewresid);
        if (iv != null) {
            AppUtil.setImgByUrl(iv, url);
        }
        return this;
    }

    public CommViewHoldView setImageViewUrl(int viewresid, String url, ImageView.ScaleType type) {
        ImageView iv = getImageView(viewresid);
        if (iv != null) {
            AppUtil.setImgByUrl(iv, url, type);
        }
        return this;
    }

    /**
     * Returns void, unlike the other setters, so it cannot sit in the middle of a chain.
     */
    public void setViewEnable(int viewresid, boolean enable) {
        View v = getView(viewresid);
        if (v != null) {
            v.setEnabled(enable);
        }
    }

    /**
     * Arguments come as top, bottom, left, right, and -1 keeps that margin. The cast throws
     * ClassCastException when the view's params are not MarginLayoutParams, for example plain
     * params created by setViewHeigth.
     */
    public CommViewHoldView setViewMargin(int viewresid, int Top, int Buttom, int Left, int Right) {
        View v = this.getView(viewresid);
        if (v != null) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            if (mlp == null) {
                mlp = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
            }
            if (Top != -1) mlp.topMargin = Top;
            if (Buttom != -1) mlp.bottomMargin = Buttom;
            if (Left != -1) mlp.leftMargin = Left;
            if (Right != -1) mlp.rightMargin = Right;
            v.setLayoutParams(mlp);
        }
        return this;
    }

    public CommViewHoldView setTextColorRes(int viewresid, int t) {
        TextView jj = getTextView(viewresid);
        if (jj != null) {
            // The color resource is resolved through the resources returned by AFiyFrame.$(), not
            // through the row's own context.
            jj.setTextColor(AFiyFrame.$().getResources().getColor(t));
        }
        return this;
    }

    public CommViewHoldView setTextViewButtomLine(int viewresid) {
        TextView textView = getTextView(viewresid);
        if (textView != null) {
            TextViewUtil.addButtomLine(textView);
        }
        return this;
    }

    public CommViewHoldView removeTextViewLine(int viewresid) {
        TextView textView = getTextView(viewresid);
        if (textView != null) {
            TextViewUtil.removeLine(textView);
        }
        return this;
    }

    /**
     * A null view yields "", so callers can trim and measure the result without a null check.
     * EditText arguments pick this overload because it is more specific.
     */
    public String str(EditText editText) {
        String str = editText == null ? null : editText.getText().toString();
        return str == null ? "" : str;
    }

    public String str(TextView editText) {
        String str = editText == null ? null : editText.getText().toString();
        return str == null ? "" : str;
    }

    public CommViewHoldView setTextViewCenterLines(int viewresid) {
        TextView textView = getTextView(viewresid);
        if (textView != null) {
            TextViewUtil.addCenterLineT(textView);
        }
        return this;
    }

    public CommViewHoldView setTextViewCenterLine(int viewresid) {
        TextView textView = getTextView(viewresid);
        if (textView != null) {
            TextViewUtil.addCenterLine(textView);
        }
        return this;
    }


    public CommViewHoldView setTextViewjuchiLine(int viewresid) {
        TextView juchi20 = getTextView(viewresid);
        if (juchi20 != null) {
            TextViewUtil.addjuchiLine(juchi20);
        }
        return this;
    }

    public CommViewHoldView setViewTag(int viewid, Object tag) {
        View view = getView(viewid);
        if (view != null) {
            view.setTag(tag);
        }
        return this;
    }

    public CommViewHoldView setonItemClick(int listviewID, AdapterView.OnItemClickListener ll) {
        ListView lv = getListView(listviewID);
        if (lv != null) {
            lv.setOnItemClickListener(ll);
        }
        return this;
    }

    /**
     * True as soon as one string is empty or only whitespace; false when no strings are passed. A
     * null element throws NullPointerException at trim. Example: ("a", "  ") gives true.
     */
    protected boolean IsContentNull(String... strs) {
        boolean isNull = false;
        for (String item : strs) {
            int size_one = item.trim().length();
            if (size_one == 0) {
                isNull = true;
                break;
            }
        }
        return isNull;
    }

    /**
     * A null EditText counts as empty because str returns "" for it.
     */
    protected boolean IsContentNull(EditText... strs) {
        boolean isNull = false;
        for (EditText item : strs) {
            int size_one = str(item).trim().length();
            if (size_one == 0) {
                isNull = true;
                break;
            }
        }
        return isNull;
    }

    protected boolean IsContentNull(TextView... strs) {
        boolean isNull = false;
        for (TextView item : strs) {
            int size_one = str(item).trim().length();
            if (size_one == 0) {
                isNull = true;
                break;
            }
        }
        return isNull;
    }
}
