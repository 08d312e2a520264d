/*
 * Shows a full-screen popup for writing or editing a note at a point in a chapter's playback, with
 * a visibility switch and a toggle for attaching the playback time. setDataByOneTime supplies the
 * time string, chapter index and cut_type. Until it runs, startTimeStr is null, so no start time
 * is sent and the chapter number defaults to "1". setEntity_note loads an existing note for
 * editing, and clearData resets the form to a new note with the switch on. On save, the listener
 * receives the text, the padded start time, noteType from the switch and the 1-based chapter
 * number, plus the popup so it can close or clear it. getTimeToLong is a standalone helper that
 * turns a colon-separated time into milliseconds.
 */
package com.evlevex.client.ui.popwindow.class_detail;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.evlevex.client.R;
import com.evlevex.client.model.Entity_Note;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.dataUtil.DateUtil;
import com.suke.widget.SwitchButton;

import java.lang.ref.WeakReference;

public class PopWindowForAddNoteV3 extends PopupWindow implements View.OnClickListener {

    private TextView tv_SaveNote;//保存笔记
    private EditText et_NoteContent;
    private SwitchButton switchButton;
    private TextView tv_ChapterTime;
    private TextView tv_AddRecordTime;

    /**
     * 0 while the switch is checked and 1 while unchecked; it starts at 0 to match the switch
     * being checked in initView.
     */
    private int noteType = 0;

    private WeakReference<Activity> weakReference;
    private PopupWindow popupWindow;
    private View popupView;
    private Object tag;//标记用的

    protected PopWindowForSelectAddNoteType popWindowForSelectAddNoteType;

    protected OnAddNoteListener onAddNoteListener;
     protected Entity_Note entity_note;


    protected String chapterId;
    protected int chapterIndex;
    protected int cut_type;
    protected String startTimeStr;
    /**
     * Id of the note being edited, or null for a new note and after clearData; it is passed back
     * on save.
     */
    protected String noteId;


    public PopWindowForAddNoteV3(Activity activity) {
        weakReference = new WeakReference<>(activity);
        this.popupView = LayoutInflater.from(activity).inflate(R.layout.popwindow_addonenote_v3, null);
        popupWindow = new PopupWindow(this.popupView, -1, -1);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.PopAnimationSilideButtom);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        initView();
    }

    private void initView() {
        et_NoteContent = (EditText) popupView.findViewById(R.id.et_NoteContent);
        tv_SaveNote = (TextView) popupView.findViewById(R.id.tv_SaveNote);
        switchButton=(SwitchButton) popupView.findViewById(R.id.switchButton);
        // Checked by default, which is the noteType 0 state.
        switchButton.setChecked(true);
        tv_ChapterTime = (TextView) popupView.findViewById(R.id.tv_ChapterTime);
        tv_AddRecordTime = (TextView) popupView.findViewById(R.id.tv_AddRecordTime);

        popupView.setOnClickListener(this);
        tv_SaveNote.setOnClickListener(this);
        popupView.findViewById(R.id.tv_CancleAddNote).setOnClickListener(this);
        // Selected means the start time and chapter number are attached on save; it starts
        // selected.
        tv_AddRecordTime.setSelected(true);
        tv_AddRecordTime.setOnClickListener(this);

        et_NoteContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Enables saving for any non-empty text, including whitespace only; onClick's
                // trimmed check then rejects that case with a toast.
                tv_SaveNote.setEnabled(editable.toString().length() > 0);
            }
        });
        switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Unchecked maps to 1, checked to 0.
                noteType=(!isChecked)?1:0;
            }
        });



    }


    public PopWindowForAddNoteV3 setTag(Object object) {
        tag = object;
        return this;
    }

    public Object getTag() {
        return tag;
    }

    /**
     * 是否显示
     *
     * @return
     */
    public boolean isShow() {
        return popupWindow.isShowing();
    }

    public void show() {
        if (!isShow()) {
            Activity activity = weakReference.get();
            popupWindow.showAtLocation(AppUtil.getRootView(activity), Gravity.CENTER, 0, 0);
            if (et_NoteContent != null) {
                et_NoteContent.requestFocus();
                AppUtil.openSofeInputMethods(et_NoteContent);
            }
        }
    }


    @Override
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

    @Override
    public void onClick(View view) {

        int id = view.getId();
        // The save branch below also requires a listener; without one, none of the later id checks
        // match either, so a save tap does nothing.
        if (id == R.id.tv_CancleAddNote) {
            dismiss();

        } else if (id == R.id.tv_SaveNote && onAddNoteListener != null) {

            String content = et_NoteContent.getText().toString();
            if (TextUtils.isEmpty(content.trim())) {
                Toast.makeText(weakReference.get(), "请输入笔记内容", Toast.LENGTH_LONG).show();
                return;
            }

            if (onAddNoteListener != null) {
                String startTime = null;

                // A time is attached only while the toggle is selected and setDataByOneTime has
                // supplied a non-empty string.
                if (tv_AddRecordTime.isSelected() && !TextUtils.isEmpty(startTimeStr)) {
                    String[] arr = startTimeStr.split(":");
                    // Any value not already in three parts gets "00:" in front, so "05:30" becomes
                    // "00:05:30" and a single "30" becomes "00:30".
                    if (arr.length != 3)
                        startTime = "00:" + startTimeStr;   //标准格式
                    else
                        startTime = startTimeStr;
                }
                // The chapter number is chapterIndex plus one as text, e.g. index 2 gives "3", or
                // null when the toggle is off; + binds left to right, so the addition happens
                // before the conversion to a string.
                onAddNoteListener.onAddNote(this, startTime, content, noteType, cut_type, tv_AddRecordTime.isSelected() ? chapterIndex + 1 + "" : null, noteId);
            }


        } else if (id == R.id.tv_AddRecordTime) {
            tv_AddRecordTime.setSelected(!tv_AddRecordTime.isSelected());

        }
    }


    public void setDataByOneTime(long startTime, String chapterId, int cut_type, int chapterIndex) {
        this.cut_type = cut_type;
        this.chapterId = chapterId;
        this.chapterIndex = chapterIndex;
        // Only the formatted string is kept; chapterId is stored for getChapterId and is not sent
        // in onAddNote.
        startTimeStr = DateUtil.getTimeStr(startTime);

    }


    public void setOnAddNoteListener(OnAddNoteListener onAddNoteListener) {
        this.onAddNoteListener = onAddNoteListener;
    }

    public interface OnAddNoteListener {
        void onAddNote(PopWindowForAddNoteV3 pop, String startTime, String content, int noteType, int cut_type, String
                chapterNumber, String noteId);
    }


    /**
     * 设置笔记的数据以及标签信息
     * @param entity_note
     */
    public void setEntity_note(Entity_Note entity_note) {


        // Nothing is changed for a null note; the fields below are set only after both checks
        // pass.
        if (et_NoteContent != null) {

            if(entity_note==null)return;

            this.entity_note = entity_note;
            et_NoteContent.setText(entity_note.getContent());
           this.noteType = entity_note.getType();
            // Disabling keeps the toggle's current selected state, but a disabled view gets no
            // clicks, so it cannot be changed while a note is being edited.
            tv_AddRecordTime.setEnabled(false);
            // The switch below is then checked only for type 0; if setting it fires the change
            // listener, noteType is rewritten to 0 or 1 from the switch state.
            this.noteId = entity_note.getId();

            //设置之前的数据
            switchButton.setChecked(this.noteType==0);

        }

    }

    public Entity_Note getEntity_note() {
        return entity_note;
    }

    /**
     * Undoes setEntity_note: the text, the switch, noteId, entity_note and the time toggle's
     * enabled state return to new-note values. The toggle's selection and the setDataByOneTime
     * fields are left unchanged.
     */
    public void clearData() {
        if (et_NoteContent != null) {
            et_NoteContent.setText("");
            noteType = 0;
            switchButton.setChecked(true);//全部公开
            noteId = null;
            entity_note = null;
            tv_AddRecordTime.setEnabled(true);
        }

    }



    /**
     * 时间转换为数字保存
     * @param time
     * @return
     */
    public static long getTimeToLong(String time){
        // Reads the parts from the end, so the last part is seconds, the one before minutes and
        // the one before that hours. "01:02:03" gives 3000 + 120000 + 3600000 = 3723000 ms, and
        // "05:30" gives 330000. Null or empty input returns 0, parts before the last three are
        // ignored, and a non-numeric part makes Long.valueOf throw NumberFormatException.
        long longTime=0;
        if(!TextUtils.isEmpty(time)){
            String[] arr=time.split(":");
            if(arr.length>0)
                longTime+=(Long.valueOf(arr[arr.length-1])*1000);//秒
            if(arr.length>1)
                longTime+=(Long.valueOf(arr[arr.length-2])*60*1000);//分
            if(arr.length>2)
                longTime+=(Long.valueOf(arr[arr.length-3])*60*60*1000);//时

        }
        return  longTime;
    }

    public String getChapterId() {
        return chapterId;
    }

}
