/*
 * Shows notes grouped by lesson. Each Entity_Class row shows the lesson title and the master's
 * avatar and name, and hosts a nested MyRecyclerView that lists that lesson's notes through
 * Adapter_NoteItem. This adapter registers itself as item click receiver of each nested adapter it
 * creates. A tap on a note's delete button therefore arrives in OnRItemClick and is forwarded to
 * the OnDelNoteListener set by the owning screen.
 */
package com.evlevex.client.adapter.userCenter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.evlevex.client.R;
import com.evlevex.client.model.Entity_Note;
import com.evlevex.client.model.teacher.Entity_Class;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;
import com.bradatec.AFiyFrame.listener.recycleListener.OnRItemClick;
import com.bradatec.AFiyFrame.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class Adapter_Note extends BaseRecycleAdapter<Entity_Class> implements OnRItemClick {

    public Adapter_Note(Context context, List<Entity_Class> list) {
        super(context, list);
    }

    @Override
    protected int getItemVieRes(int viewType) {
        return R.layout.adapter_note;
    }

    @Override
    protected void ViewByDataUp(int position, int viewType, Entity_Class item, RViewHold holder) {
        holder.setText(R.id.tv_headline,item.getLesson_name())
              .setImageViewUrl(R.id.iv_Head,item.getMaster_cover_img())
                .setText(R.id.tv_name,item.getMaster_name());
        MyRecyclerView mrv_NoteItem=(MyRecyclerView)holder.getView(R.id.mrv_NoteItem);
        // A new LinearLayoutManager is assigned on every bind, including when a recycled row is
        // bound again.
        mrv_NoteItem.setLayoutManager(new LinearLayoutManager(getContext()));
        List<Entity_Note> noteList=item.getNote_list();
        // A missing note list becomes an empty one, so the nested adapter is never given null.
        if(noteList==null) noteList=new ArrayList<>();

        // A recycled row already carries an Adapter_NoteItem. Swapping its list reuses that
        // adapter instead of creating another one and registering the click receiver again.
        if(mrv_NoteItem.getAdapter()!=null){
            Adapter_NoteItem adapter_teacherList=(Adapter_NoteItem) mrv_NoteItem.getAdapter();
            adapter_teacherList.setList(noteList);
        }else{
            Adapter_NoteItem adapter_teacherList=new Adapter_NoteItem(getContext(),noteList);
            adapter_teacherList.setRClick(this);
            mrv_NoteItem.setAdapter(adapter_teacherList);
        }

    }
    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> adapter, View view, int position) {
        // Clicks are dropped until a listener is set. The cast below expects clicks only from
        // Adapter_NoteItem instances attached in ViewByDataUp.
        if(onDelNoteListener==null) return;
        Adapter_NoteItem adapter_noteItem=(Adapter_NoteItem)adapter;
        if(view.getId()== R.id.tv_DelNote){
            Entity_Note entity_note=adapter_noteItem.getItem(position);
            // The nested adapter is passed along with the note's uid, so the listener knows which
            // inner list holds the note.
            onDelNoteListener.onDelNote(adapter_noteItem,entity_note.getUid());//观察者模式
        }

    }

    //观察者模式  删除笔记
    public interface OnDelNoteListener{

        void onDelNote(Adapter_NoteItem adapter, String note_id);
    }

    /**
     * Stays null until setOnDelNoteListener is called; OnRItemClick checks it before doing
     * anything.
     */
    protected OnDelNoteListener onDelNoteListener;

    public void setOnDelNoteListener(OnDelNoteListener onDelNoteListener) {
        this.onDelNoteListener = onDelNoteListener;
    }
}
