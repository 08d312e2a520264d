/*
 * Adapts a list of T to a RecyclerView. Subclasses supply a layout for each view type and bind
 * each row. This class creates the holders, wires row click and long click, and routes clicks to
 * the OnRItemClick callback with a row position. The list is held by reference, and the add and
 * clear methods change it and then send the matching notify call, so only the affected rows
 * update. onBindViewHolder stores the bound position both in the holder and as a tag on the row
 * view. onClick falls back to that tag when the clicked view cannot be traced to a holder.
 */
package com.bradatec.AFiyFrame.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.listener.recycleListener.OnRItemClick;
import com.bradatec.AFiyFrame.listener.recycleListener.OnRItemLongClick;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView 适配器基类（MyBaseAdpter 的 RecyclerView 版）
 * 子类给出每种 viewType 的布局（getItemVieRes）并在 ViewByDataUp 中绑定数据；
 * 整行的点击 / 长按交给 setRClick / setRLongClick 设置的回调；
 * 子 View 经 RViewHold.setViewOnlickEvent(id, adapter) 绑定本类的 onClick 时，同样交给 setRClick 的回调
 * （行号取自所在行的 ViewHolder，不在列表中时取 View 的 R.id.RAdapterPosition 标签）。
 */
public abstract class BaseRecycleAdapter<T> extends RecyclerView.Adapter<RViewHold> implements View.OnClickListener {
    protected Context context;
    protected LayoutInflater lif;
    protected List<T> _list;
    protected OnRItemClick rClick;
    protected OnRItemLongClick rLongClick;
    /** 所在 RecyclerView 的 id（attach 时记录） */
    protected int id = View.NO_ID;

    /**
     * 列表按引用持有（_list）；null 视为空列表
     */
    public BaseRecycleAdapter(Context context, List<T> list) {
        this.context = context;
        this.lif = LayoutInflater.from(context);
        // A null list becomes a new empty ArrayList, so getItem and the add methods always have a
        // list to work on.
        this._list = list == null ? new ArrayList<T>() : list;
    }

    /**
     * viewType 对应的布局
     */
    protected abstract int getItemVieRes(int viewType);

    /**
     * 绑定一行数据
     */
    protected abstract void ViewByDataUp(int position, int viewType, T item, RViewHold holder);

    /**
     * 第 position 行的类型，默认 0
     */
    protected int getItemType(int position, T item) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The item is looked up for every position, so subclasses can choose the type from the
        // data.
        return getItemType(position, getItem(position));
    }

    @NonNull
    @Override
    public RViewHold onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false takes layout params from the parent but leaves
        // attaching to RecyclerView.
        View view = lif.inflate(getItemVieRes(viewType), parent, false);
        final RViewHold holder = new RViewHold(view);
        holder.setHolderType(viewType);
        // One listener, the adapter itself, serves every row. The position is worked out at click
        // time rather than captured here.
        view.setOnClickListener(this);
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The position is read when the long click happens, because the holder is reused
                // for other rows. NO_POSITION (for example, during removal) makes the handler
                // return false, so the event is not consumed.
                int position = holder.getAdapterPosition();
                return rLongClick != null && position != RecyclerView.NO_POSITION
                        && rLongClick.OnRItemLongClick(BaseRecycleAdapter.this, v, position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RViewHold holder, int position) {
        holder.setPostion(position);
        // The tag is the position at bind time. It can go stale after inserts above the row until
        // the row is bound again, which is why onClick prefers the live holder position.
        holder.itemView.setTag(R.id.RAdapterPosition, position);
        ViewByDataUp(position, holder.getHolderType(), getItem(position), holder);
    }

    /**
     * 整行或 setViewOnlickEvent 绑定的子 View 被点击
     */
    @Override
    public void onClick(View v) {
        Object tag = v.getTag(R.id.RAdapterPosition);
        RecyclerView.ViewHolder holder = findHolder(v);
        if (holder != null)
            tag = holder.getAdapterPosition() != RecyclerView.NO_POSITION ? holder.getAdapterPosition() : holder.getLayoutPosition();
        // The callback fires only when a usable Integer position was found.
        if (rClick != null && tag instanceof Integer && (Integer) tag != RecyclerView.NO_POSITION)
            rClick.OnRItemClick(this, v, (Integer) tag);
    }

    private RecyclerView.ViewHolder findHolder(View v) {
        ViewParent p = v.getParent();
        // Climbs parents until it finds a RecyclerView whose adapter is this one. A nested
        // RecyclerView with another adapter is skipped. findContainingViewHolder then resolves the
        // row even when v is a child view inside it.
        while (p != null && !(p instanceof RecyclerView && ((RecyclerView) p).getAdapter() == this))
            p = p.getParent();
        return p == null ? null : ((RecyclerView) p).findContainingViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return _list == null ? 0 : _list.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Keeps the id of the most recently attached RecyclerView.
        id = recyclerView.getId();
    }

    public T getItem(int position) {
        return _list.get(position);
    }

    /**
     * 所在 RecyclerView 的 id（未 attach 时为 View.NO_ID）
     */
    public int getId() {
        return id;
    }

    public Context getContext() {
        return context;
    }

    public String getStr(int resId) {
        return context.getString(resId);
    }

    public void Toa(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /* ****************************** 回调 ****************************** */

    public OnRItemClick getRClick() {
        return rClick;
    }

    public void setRClick(OnRItemClick rClick) {
        this.rClick = rClick;
    }

    public void setRLongClick(OnRItemLongClick rLongClick) {
        this.rLongClick = rLongClick;
    }

    /* ****************************** 数据 ****************************** */

    public List<T> getList() {
        return _list;
    }

    public void setList(List<T> list) {
        this._list = list == null ? new ArrayList<T>() : list;
        notifyDataSetChanged();
    }

    /**
     * 追加到末尾
     */
    public void addAll(List<T> data) {
        if (data == null || data.isEmpty())
            return;
        // start is taken before adding. For example, 5 items plus 3 new ones notifies inserts at
        // positions 5 to 7.
        int start = _list.size();
        _list.addAll(data);
        notifyItemRangeInserted(start, data.size());
    }

    /**
     * 插入到最前
     */
    public void addAllByFrist(List<T> data) {
        if (data == null || data.isEmpty())
            return;
        _list.addAll(0, data);
        // Inserting at 0 shifts all existing rows down by data.size(). The range notify tells
        // RecyclerView exactly that.
        notifyItemRangeInserted(0, data.size());
    }

    /**
     * 追加一条
     */
    public void addEntity(T item) {
        _list.add(item);
        // After add, size minus one is the index of the new item.
        notifyItemInserted(_list.size() - 1);
    }

    /**
     * 追加一条（只通知新增的这一行）
     */
    public void addOneEntity(T item) {
        addEntity(item);
    }

    public void clear() {
        // Clearing also empties the caller's list, since _list is the same object that was passed
        // in.
        _list.clear();
        notifyDataSetChanged();
    }
}
