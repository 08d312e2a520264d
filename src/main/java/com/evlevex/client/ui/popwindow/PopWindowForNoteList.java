/*
 * Shows a full-screen popup listing notes in a vertical RecyclerView backed by Adapter_NotePop;
 * both are set up once in the constructor. setNoteList replaces the adapter's data and treats null
 * as an empty list. A tap on an item's delete control reports that note's uid to the registered
 * OnNoteListLitener. The popup stays open and this class does not remove the row, so the list
 * changes only through another setNoteList call. A tap on the popup's own view closes it.
 */
package com.evlevex.client.ui.popwindow;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evlevex.client.R;
import com.evlevex.client.adapter.classDetail.Adapter_NotePop;
import com.evlevex.client.model.Entity_Note;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.listener.recycleListener.OnRItemClick;
import com.bradatec.AFiyFrame.utils.app.AppUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PopWindowForNoteList implements View.OnClickListener, OnRItemClick {
    private Object tag;
    private WeakReference<Activity> weakReference;
    private PopupWindow popupWindow;
    private View popupView;

    public PopWindowForNoteList(Activity mActivity) {
        this.weakReference = new WeakReference<>(mActivity);
        this.popupView = LayoutInflater.from(mActivity).inflate(R.layout.popwindow_notelist, null);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.PopAnimationSilideButtom);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        initView();
    }

    protected RecyclerView rv_NoteList;
    protected Adapter_NotePop adapterNotePop;

    private void initView() {
        popupView.setOnClickListener(this);
        rv_NoteList = (RecyclerView) popupView.findViewById(R.id.rv_NoteList);
        // Both the layout manager and the adapter take the activity from the weak reference as
        // their context.
        rv_NoteList.setLayoutManager(new LinearLayoutManager(weakReference.get()));
        adapterNotePop = new Adapter_NotePop(weakReference.get(), new ArrayList<>());
        rv_NoteList.setAdapter(adapterNotePop);
        // Routes item clicks to OnRItemClick below, which is why the class also implements
        // OnRItemClick.
        adapterNotePop.setRClick(this);

    }

    public PopWindowForNoteList setTag(Object mtag) {
        this.tag = mtag;
        return this;
    }

    public Object getTag() {
        return tag;
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }


    public boolean isShow() {
        return popupWindow.isShowing();
    }

    public void show() {
        if (!isShow()) {
            Activity mActivity = weakReference.get();
            popupWindow.showAtLocation(AppUtil.getRootView(mActivity), Gravity.CENTER, 0, 0);
        }
    }

    public void dismiss() {
        if (isShow()) {
            popupWindow.dismiss();
        }
    }

    public void showAndMiss() {
        if (!isShow()) {
            show();
        } else {
            dismiss();
        }
    }

    public void setNoteList(List<Entity_Note> note_list) {
        if (note_list == null) {
            note_list = new ArrayList<>();
        }
        adapterNotePop.setList(note_list);
    }

    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> adapter, View v, int position) {
        Entity_Note entity_note = adapterNotePop.getItem(position);
        switch (v.getId()) {
            case R.id.tv_DelNote:
                if (onNoteListLitener != null) {
                    onNoteListLitener.onNoteDel(PopWindowForNoteList.this, entity_note.getUid());
                }
                break;
        }
    }

    /**
     * When this is null, taps on delete are ignored.
     */
    protected OnNoteListLitener onNoteListLitener;

    public interface OnNoteListLitener {
        void onNoteDel(PopWindowForNoteList popWindowForNoteList, String uid);
    }

    public void setOnNoteListLitener(OnNoteListLitener onNoteListLitener) {
        this.onNoteListLitener = onNoteListLitener;
    }
}
