/*
 * Base list adapter over a List<T>. Subclasses supply getItemView to inflate a row for an item
 * type and ViewByDataUp to fill it with data. getView wraps each row in a CommViewHoldView and
 * keeps holders per item type in a MyMaps set as the row's tag. It calls onNewsItemBindEvent once
 * per new holder, then binds the data and may start an animation. The list mutators change
 * list_data and call notifyDataSetChanged. BindOnScroll supplies the first visible position that
 * the animation modes compare against.
 */
package com.bradatec.AFiyFrame.base.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @Package:com.bradatec.AFiyFrame.base.adapter
 */
public abstract class MyBaseAdpter<T> extends BaseAdapter {
    protected Context context;
    protected LayoutInflater lif;
    /**
     * The caller's list is stored directly and may be null. getCount throws until setList or a
     * mutator installs a list; the mutators replace null with a new ArrayList.
     */
    protected List<T> list_data;
    protected Object tag;
    public MyBaseAdpter(Context context, List<T> list) {
        this.context = context;
        this.lif = LayoutInflater.from(context);
        this.list_data = list;
    }



    public Object getTag() {
        return tag;
    }

    public MyBaseAdpter setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public List<T> getList() {
        return this.list_data;
    }

    public MyBaseAdpter setList(List<T> l) {
        this.list_data = l;
        notifyDataSetChanged();
        return this;
    }

    public MyBaseAdpter addEntity(T entity) {
        if (list_data == null) {
            list_data = new ArrayList<T>();
        }
        list_data.add(entity);
        notifyDataSetChanged();
        return this;
    }

    public MyBaseAdpter addEntityAll(List<T> entitys) {
        if (list_data == null) {
            list_data = new ArrayList<T>();
        }
        list_data.addAll(entitys);
        notifyDataSetChanged();
        return this;
    }

    public MyBaseAdpter RemoveEntity(T entity) {
        if (list_data == null) {
            list_data = new ArrayList<T>();
        }
        list_data.remove(entity);
        notifyDataSetChanged();
        return this;
    }

    public MyBaseAdpter Clear() {
        if (list_data == null) {
            list_data = new ArrayList<T>();
        }
        list_data.clear();
        notifyDataSetChanged();
        return this;
    }

    /**
     * BaseAdapter's getViewTypeCount returns 1 unless a subclass overrides it, so the list can
     * hand back a recycled row that was built for another type. getView copes by keeping one
     * holder per type in that row's MyMaps.
     */
    @Override
    public int getItemViewType(int position) {
        return getItemType(position, list_data.get(position));
    }

    protected int getItemType(int position, T T) {
        return 0;
    }

    /**
     * Must return a newly inflated row. It is called only when the recycled tag has no holder yet
     * for this type.
     */
    protected abstract View getItemView(int itemType, int position, LayoutInflater lif);

    @Override
    public int getCount() {
        return this.list_data.size();
    }

    @Override
    public T getItem(int arg0) {
        return this.list_data.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // The position doubles as the id, so ids do not stay with items when the list changes.
        return arg0;
    }

    @Override
    public View getView(int arg0, View convertview, ViewGroup arg2) {
        CommViewHoldView map = null;
        T T = list_data.get(arg0);
        int type_one = getItemType(arg0, T);

        // A new row gets a new MyMaps tag and a holder keyed by its type, and the bind-event hook
        // runs once for that holder.
        if (convertview == null) {
            MyMaps nvhs = new MyMaps();
            Map<Integer, CommViewHoldView> maps = nvhs.getMap();
            View view_one = getItemView(type_one, arg0, lif);
            map = new CommViewHoldView(arg0, view_one);
            maps.put(type_one, map);
            view_one.setTag(nvhs);
            onNewsItemBindEvent(type_one, arg0, map);
        } else {
            // Stops any animation left over from the row's previous use before it is rebound.
            convertview.clearAnimation();
            MyMaps nvhs = (MyMaps) convertview.getTag();
            Map<Integer, CommViewHoldView> maps = nvhs.getMap();
            map = maps.get(type_one);
            // The recycled row has no holder for this type, so a new row is inflated and returned
            // instead of convertview. The new row shares the same MyMaps, so that tag collects a
            // holder for every type it has seen.
            if (map == null) {
                View view_one = getItemView(type_one, arg0, lif);
                map = new CommViewHoldView(arg0, view_one);
                maps.put(type_one, map);
                view_one.setTag(nvhs);
                onNewsItemBindEvent(type_one, arg0, map);
            }
        }
        // Refreshes the holder's position on every bind, including reuse.
        map.setPostion(arg0);
        ViewByDataUp(arg0, type_one, T, map);
        AnimationUtil.MyAnimationType animationType = getItemAnimation(arg0, type_one);
        loadanimationProcess(arg0, map.getItemView(), animationType);
        return map.getItemView();
    }

    protected void onNewsItemBindEvent(int type, int postion, CommViewHoldView mView) {
    }

    protected abstract void ViewByDataUp(int postion, int itemType, T T, CommViewHoldView mView);

    /**
     * Attachments live in the row's MyMaps tag. This returns false for views whose tag is not a
     * MyMaps, that is, rows this adapter did not create.
     */
    public boolean putAttach(View view, String key, Object attach) {
        Object tag = view.getTag();
        if (tag != null && tag instanceof MyMaps) {
            ((MyMaps) tag).putAttach(key, attach);
            return true;
        } else {
            return false;
        }
    }

    public Object getAttach(View view, String key) {
        Object tag = view.getTag();
        if (tag != null && tag instanceof MyMaps) {
            return ((MyMaps) tag).getAttach(key);
        } else {
            return null;
        }
    }

    public boolean removeAttach(View view, String key) {
        Object tag = view.getTag();
        if (tag != null && tag instanceof MyMaps) {
            return ((MyMaps) tag).removeAttach(key);
        } else {
            return false;
        }
    }

    public void cleanAttach(View view) {
        Object tag = view.getTag();
        if (tag != null && tag instanceof MyMaps) {
            ((MyMaps) tag).cleanAttach();
        }
    }

    /*=========================ani======================*/
    public static enum LoadAnimationMode {
        None,//无动画
        upglideLoadAnimation,//上动画
        DownglideLoadAnimation,//下动画
        AlllideLoadAnimation//全部的动画
    }

    /**
     * Stay -1 until the listener from BindOnScroll fires, so the up and down modes never animate
     * before the first scroll callback.
     */
    protected int listview_FristPostion = -1;
    protected int listview_LastPostion = -1;

    /**
     * Example with first visible position 10: the down mode animates position 12 but not 9, and
     * the up mode animates 9 and 10. Nothing starts when the type is None, which is what
     * getItemAnimation returns unless a subclass overrides it.
     */
    protected void loadanimationProcess(int position, View view, AnimationUtil.MyAnimationType mt) {
        boolean is = false;
        switch (getLoadAnimationMode()) {
            case None:
                break;
            case upglideLoadAnimation:
                if (listview_FristPostion != -1 && position <= listview_FristPostion) {
                    is = true;
                }
                break;
            case DownglideLoadAnimation:
                if (listview_FristPostion != -1 && position >= listview_FristPostion) {
                    is = true;
                }
                break;
            case AlllideLoadAnimation:
                is = true;
                break;
        }

        if (is) {
            if (mt != AnimationUtil.MyAnimationType.None) view.startAnimation(AnimationUtil.getAnimation(mt));
        }
    }

    protected LoadAnimationMode getLoadAnimationMode() {
        return LoadAnimationMode.AlllideLoadAnimation;
    }

    protected AnimationUtil.MyAnimationType getItemAnimation(int position, int postionType) {
        return AnimationUtil.MyAnimationType.None;
    }

    /**
     * Replaces any scroll listener already on the list. The last value is the first position plus
     * the visible count, one past the last visible row.
     */
    public void BindOnScroll(AbsListView absListView) {
        absListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }

            @Override
            public void onScroll(AbsListView absListView, int FristPostion, int visibleItemCount, int totalItemCount) {
                listview_FristPostion = FristPostion;
                listview_LastPostion = (FristPostion + visibleItemCount);
            }
        });
    }

    public void Toa(String msg) {
        Toast.makeText(this.context, msg, Toast.LENGTH_LONG).show();
    }

    public String str(EditText editText) {
        String str = editText == null ? null : editText.getText().toString();
        return str == null ? "" : str;
    }

    public String str(TextView editText) {
        String str = editText == null ? null : editText.getText().toString();
        return str == null ? "" : str;
    }

    public String getStr(final int textsId) {
        return getRes().getString(textsId);
    }

    public String getStrArr(int arrress) {
        return getRes().getString(arrress);
    }

    public Resources getRes() {
        return this.context.getResources();
    }

    public Context getContext() {
        return this.context;
    }
}
