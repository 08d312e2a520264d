package com.evlevex.client.ui.popwindow.class_detail;

import android.app.Activity;
import android.view.View;

import com.evlevex.client.R;
import com.evlevex.client.model.Entity_Note;
import com.evlevex.client.ui.popwindow.PopWindowForShareOld;
import com.bradatec.AFiyFrame.comm.user.Entity_ShareInfo;

/**
 * 笔记菜单：shares a note (or a comment) and, for the user's own note, offers edit and delete; the
 * choice goes to OnNoteMenuListener, which reads the note back with getEntityNote().
 */
public class PopWindowForNoteMenu extends PopWindowForShareOld {

    protected boolean isMySelf;
    protected Entity_Note entityNote;
    protected OnNoteMenuListener onNoteMenuListener;

    public PopWindowForNoteMenu(Activity activity, boolean isMySelf) {
        super(activity, R.layout.popwindow_note_menu);
        this.isMySelf = isMySelf;
        popupView.findViewById(R.id.tv_EditNote).setOnClickListener(this);
        popupView.findViewById(R.id.tv_DelNote).setOnClickListener(this);
    }

    /**
     * The edit and delete row shows only for the user's own pop-up and with a note.
     */
    public void setShareInfo(Entity_ShareInfo shareInfo, Entity_Note entityNote) {
        setShareInfo(shareInfo);
        this.entityNote = entityNote;
        // The row's visibility is fixed here: isMySelf is set once by the constructor, and a later
        // setShareInfo call recomputes it.
        setBottomVisible(isMySelf && entityNote != null);
    }

    public Entity_Note getEntityNote() {
        return entityNote;
    }

    /**
     * A caller may change the visibility directly, but the next setShareInfo call overrides that
     * choice.
     */
    public void setBottomVisible(boolean visible) {
        popupView.findViewById(R.id.ll_NoteMenuBottom).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setOnNoteMenuListener(OnNoteMenuListener onNoteMenuListener) {
        this.onNoteMenuListener = onNoteMenuListener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_EditNote || id == R.id.tv_DelNote) {
            // The pop-up closes before the listener runs. The listener gets the pop-up itself and
            // reads the note with getEntityNote(); isEdit false means delete.
            dismiss();
            if (onNoteMenuListener != null) {
                onNoteMenuListener.onNoteMenu(this, id == R.id.tv_EditNote);
            }
        } else {
            super.onClick(v);
        }
    }

    public interface OnNoteMenuListener {
        void onNoteMenu(PopWindowForNoteMenu popWindow, boolean isEdit);
    }
}
