/*
 * Shows a full-screen popup for writing a note tied to a time range of a chapter's video or audio.
 * setDataByOneTime takes the current play position in ms and builds a display window from 60 s
 * before it to 30 s after it, clamped to the video. It preselects the 30 s ending at that position
 * and loads the preview player with those bounds. Dragging the ScrollSelectView maps handle
 * distances back into that window, caps the span at 30 s and re-seeks the preview. Saving passes
 * the text, both time labels, the visibility type and any edited note's id to OnAddNoteListener.
 */
package com.evlevex.client.ui.popwindow.class_detail;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import cn.jzvd.Jzvd;
import cn.jzvd.OnJzvdPlayListener;

import com.evlevex.client.R;
import com.evlevex.client.model.Entity_Note;
import com.evlevex.client.model.teacher.Entity_Chapter;
import com.evlevex.client.view.scrollselect.ScrollSelectView;
import com.bradatec.AFiyFrame.utils.app.ActivityManageUtil;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.dataUtil.ArithmeticUtils;
import com.bradatec.AFiyFrame.utils.dataUtil.DateUtil;
import com.bradatec.AFiyFrame.view.raitioView.RatioImageView;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer178;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.List;

/**
 * Holds its own inner PopupWindow that does the actual showing; show, dismiss and isShow all act
 * on that inner window rather than on this object.
 */
public class PopWindowForAddNote extends PopupWindow implements View.OnClickListener, ScrollSelectView.OnScrollSelectListener, OnJzvdPlayListener, StandardGSYVideoPlayer178.OnMyGsyVideoPlayerListener, PopupWindow.OnDismissListener
{
    /**
     * Span in ms added after the current position to end the display window, and also the default
     * selection length before it.
     */
    private static final long AfterAddTime = 30 * 1000;
    /**
     * Span in ms taken before the current position to start the display window.
     */
    private static final long PreSubTime = 60 * 1000;
    private ImageView iv_NoteType;

    /**
     * Weak, so the popup does not keep the activity alive; get() supplies every context used here.
     */
    private WeakReference<Activity> weakReference;
    private View popupView;
    protected PopWindowForSelectAddNoteType popWindowForSelectAddNoteType;


    private EditText et_NoteContent;
    private LinearLayout ll_VideoCutList;
    private TextView tv_VideoStartTime, tv_VideoEndTime, tv_NoteType;
    private TextView tv_SaveNote;
    private ImageView imageView;
    /**
     * Opaque caller value, only stored and returned.
     */
    private Object tag;
    private Entity_Chapter entityChapter;
    private ScrollSelectView scrollSelectView;
    protected boolean isSetVideoCutPadding;
    private CardView cv_PicCutRoot;
    /**
     * 0 loads the chapter's video URL and any other value its audio URL; it is passed back
     * unchanged on save.
     */
    private int cut_type;
    private StandardGSYVideoPlayer178 videoPreview;
    private PopupWindow popupWindow;
    /**
     * Longest selectable span in ms (30 s), enforced in onScrollSelect and handed to the selector
     * as a width fraction.
     */
    private int maxTime = 1000 * 30;

    /**
     * Start and end of the display window in ms from video start; all handle percentages are
     * relative to this window.
     */
    private long displayStartTime;
    private long displayEndTime;


    public PopWindowForAddNote setTag(Object tag)
    {
        this.tag = tag;
        return this;
    }

    public Object getTag()
    {
        return tag;
    }


    /**
     * Inflates the layout into a full-screen, focusable inner popup whose dismissal pauses the
     * preview through onDismiss, then wires the views.
     */
    public PopWindowForAddNote( Activity context)
    {
        weakReference = new WeakReference<>(context);
        popupView = LayoutInflater.from(context).inflate(R.layout.popwindow_addonenote, null);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.PopAnimationSilideButtom);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOnDismissListener(this);
        initView();
        setOnDismissListener(this);
    }

    private void initView()
    {
        et_NoteContent = (EditText) popupView.findViewById(R.id.et_NoteContent);
        ll_VideoCutList = (LinearLayout) popupView.findViewById(R.id.ll_VideoCutList);
        tv_VideoStartTime = (TextView) popupView.findViewById(R.id.tv_VideoStartTime);
        tv_VideoEndTime = (TextView) popupView.findViewById(R.id.tv_VideoEndTime);
        tv_SaveNote = (TextView) popupView.findViewById(R.id.tv_SaveNote);
        tv_NoteType = (TextView) popupView.findViewById(R.id.tv_NoteType);
        iv_NoteType = (ImageView) popupView.findViewById(R.id.iv_NoteType);

        scrollSelectView = (ScrollSelectView) popupView.findViewById(R.id.scrollSelectView);
        cv_PicCutRoot = (CardView) popupView.findViewById(R.id.cv_PicCutRoot);
        videoPreview = (StandardGSYVideoPlayer178) popupView.findViewById(R.id.videoPreview);

        GSYVideoType.setShowType(1);
        popupView.setOnClickListener(this);
        tv_SaveNote.setOnClickListener(this);
        tv_NoteType.setOnClickListener(this);
        popupView.findViewById(R.id.tv_CancleAddNote).setOnClickListener(this);
        scrollSelectView.setOnScrollSelectListener(this);
        et_NoteContent.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {

            }

            @Override
            public void afterTextChanged(Editable editable)
            {
                // Save is enabled only while the field holds at least one character.
                tv_SaveNote.setEnabled(editable.toString().length() > 0);
            }
        });

        // Reused as the preview's thumbnail; setDataByOneTime loads the chapter cover into it.
        imageView = new ImageView(weakReference.get());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        videoPreview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                // Runs on every layout pass: keeps the preview at a 16:9 height for the top
                // activity's screen width, so 1080 / 1.778 gives about 607 px, and sizes the
                // thumbnail to match.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) videoPreview.getLayoutParams();
                layoutParams.height = (int) ArithmeticUtils.div(DisplayUtil.getScreenWidth(((ActivityManageUtil.getInstance()).getTopActivity())), 1.778, 2);
                videoPreview.setLayoutParams(layoutParams);
                RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(layoutParams.width, layoutParams.height);
                videoPreview.setThumbImageView(imageView, imgParams);
            }
        });
        videoPreview.setOnMyGsyVideoPlayerListener(this);
        videoPreview.setIsTouchWiget(false);
    }


    public boolean isShow()
    {
        return popupWindow.isShowing();
    }

    /**
     * Shows centred over the activity's root view; a second call while showing does nothing.
     */
    public void show()
    {
        if (!isShow())
        {
            Context context = weakReference.get();
            popupWindow.showAtLocation(AppUtil.getRootView((Activity) context), Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Closes only the inner popup, which triggers onDismiss and pauses playback.
     */
    @Override
    public void dismiss()
    {
        if (isShow())
        {
            popupWindow.dismiss();

        }
    }

    public void showAndMiss()
    {
        if (!isShow())
            show();
        else
            dismiss();
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.tv_CancleAddNote:
                dismiss();
                break;
            // Nothing happens without a listener; the popup stays open after the callback, so
            // closing it is up to the listener, which receives this instance.
            case R.id.tv_SaveNote:
                if (onAddNoteListener == null)
                    return;

                String content = et_NoteContent.getText().toString();
                if (TextUtils.isEmpty(content))
                {
                    Toast.makeText(weakReference.get(), "请输入笔记内容", Toast.LENGTH_LONG).show();
                    return;
                }

                String startTime = tv_VideoStartTime.getText().toString();
                // A five-character label such as 01:30 is mm:ss, so it becomes 00:01:30 and the
                // listener gets hh:mm:ss; longer labels pass unchanged.
                startTime = startTime.length() == 5 ? "00:" + startTime : startTime;
                String endTime = tv_VideoEndTime.getText().toString();
                endTime = endTime.length() == 5 ? "00:" + endTime : endTime;

                // noteId is null unless setEntity_note supplied a note, letting the listener tell
                // a new note from an edit.
                onAddNoteListener.onAddNote(this, startTime, endTime, content, noteType, entity_note == null ? null : entity_note.getId(), cut_type);
                break;
            case R.id.tv_NoteType:

                // The type picker is created once and reused; its callback sets noteType and, for
                // 0 to 2, the matching label and icon, while any other value changes noteType
                // only.
                if (popWindowForSelectAddNoteType == null)
                {
                    popWindowForSelectAddNoteType = new PopWindowForSelectAddNoteType(weakReference.get());
                    popWindowForSelectAddNoteType.setOnSelectNoteTypeListener(new PopWindowForSelectAddNoteType.OnSelectNoteTypeListener()
                    {
                        @Override
                        public void onSelectNoteType(PopWindowForSelectAddNoteType popWindow, int sort)
                        {
                            noteType = sort;
                            switch (noteType)
                            {
                                case 0:
                                    tv_NoteType.setText("公开");
                                    iv_NoteType.setImageResource(R.mipmap.ic_note_public_little);
                                    break;
                                case 1:
                                    tv_NoteType.setText("关注");
                                    iv_NoteType.setImageResource(R.mipmap.ic_note_attention_little);
                                    break;
                                case 2:
                                    tv_NoteType.setText("私密");
                                    iv_NoteType.setImageResource(R.mipmap.ic_note_private_little);
                                    break;
                            }
                        }
                    });
                }
                popWindowForSelectAddNoteType.show();

                break;
        }
    }

    /**
     * Visibility code 0, 1 or 2, set by the picker, setEntity_note or clearData; defaults to 0.
     */
    private int noteType;

    /**
     * Uses the whole video as the display window and labels zero to videoTime; it neither moves
     * the selector handles nor loads the preview.
     */
    @Deprecated
    public void setData(List<String> videoCutList, long videoTime)
    {
        // videoTime is in seconds; allTime and the window are kept in ms.
        allTime = videoTime * 1000;

        displayStartTime = 0;
        displayEndTime = allTime;

        tv_VideoStartTime.setText(DateUtil.getTimeStr(0));
        tv_VideoEndTime.setText(DateUtil.getTimeStr(videoTime));
        ll_VideoCutList.removeAllViews();
        // The strip is cleared first, so an empty or null list leaves no thumbnails.
        if (videoCutList == null || ll_VideoCutList == null || videoCutList.isEmpty())
            return;

        int size = videoCutList.size();
        int width = DisplayUtil.getScreenWidth(weakReference.get());
        DisplayUtil.dip2px(weakReference.get(), 32);
        // Integer division happens before the float conversion.
        float itemWidth = width / size;
        int imgViewWidth = (int) itemWidth;
        // Each thumbnail takes an equal share of the screen width at 16:9, so 1080 px over 10
        // items gives 108 x 60.
        int itemHeight = (int) itemWidth * 9 / 16;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imgViewWidth, itemHeight);
        for (int i = 0; i < size; i++)
        {
            RatioImageView imageView = new RatioImageView(weakReference.get(), 0.78f);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ll_VideoCutList.addView(imageView, params);
            AppUtil.setImgByUrl(imageView, videoCutList.get(i));
        }
    }

    /**
     * Full video length in ms; it is the denominator in setSelectDistance.
     */
    private long allTime;

    /**
     * curTime is the play position in ms, videoTime the length in seconds and type the cut type.
     * Call this before setEntity_note, which reads the window set here.
     */
    public void setDataByOneTime(List<String> videoCutList, long curTime, long videoTime, Entity_Chapter chapter, int type)
    {
        allTime = videoTime * 1000;
        this.entityChapter = chapter;
        this.cut_type = type;

        //前后动态加入查询
        displayStartTime = getPreSubTime(curTime);
        // With curTime 100000 and videoTime 600 the window runs from 40000 to 130000; near the end
        // it stops at allTime, near the start at 0.
        displayEndTime = getAfterEndTime(curTime, allTime);

        tv_VideoStartTime.setText(DateUtil.getTimeStr(0));
        tv_VideoEndTime.setText(DateUtil.getTimeStr(videoTime));
        ll_VideoCutList.removeAllViews();
        if (videoCutList != null && ll_VideoCutList != null && !videoCutList.isEmpty())
        {
            int size = videoCutList.size();
            int width = DisplayUtil.getScreenWidth(weakReference.get());
            DisplayUtil.dip2px(weakReference.get(), 32);
            float itemWidth = width / size;
            int imgViewWidth = (int) itemWidth;
            int itemHeight = (int) itemWidth * 9 / 16;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imgViewWidth, itemHeight);
            for (int i = 0; i < size; i++)
            {
                RatioImageView imageView = new RatioImageView(weakReference.get(), 0.78f);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ll_VideoCutList.addView(imageView, params);
                AppUtil.setImgByUrl(imageView, videoCutList.get(i));
            }
        }

        // In that example the window spans 90000 ms and the default selection runs 70000 to
        // 100000, so the handles go to 30000/90000 = 0.33333 and 60000/90000 = 0.66667.
        BigDecimal allBigD = new BigDecimal(displayEndTime - displayStartTime);
        // This is floored at 0 when curTime is under 30 s.
        long startTime = Math.max(0, curTime - AfterAddTime);
        long startSelectTime = startTime - displayStartTime;
        long endSelectTime = curTime - displayStartTime;
        float startDistance = getDisPercent(allBigD, startSelectTime > 0 ? startSelectTime : 0);
        float rightPercent = getDisPercent(allBigD, endSelectTime);
        scrollSelectView.setDistance(startDistance,  rightPercent);
        MLog.e("onScrollSelect", "22222---" + startDistance + "@!rightPercent=" + rightPercent + "@!allBigDecimal="+allBigD.longValue()+ "@!startSelectTime="+startSelectTime+ "@!endSelectTime="+endSelectTime);

        tv_VideoStartTime.setText(DateUtil.getTimeStr(startTime));
        tv_VideoEndTime.setText(DateUtil.getTimeStr(curTime));

        //验证30秒最大限制
        double maxPercent = ArithmeticUtils.div(maxTime, displayEndTime - displayStartTime, 2);
        scrollSelectView.setTouchMaxWidthPercent((float) maxPercent);

        // Without a chapter the preview is not set up; otherwise it starts at the selection start
        // and is bounded at curTime.
        if (chapter != null)
        {
            AppUtil.setImgByUrl(imageView, chapter.getCover_img());
            MLog.e("yyyyy", "url="+ chapter.getCover_img());
            videoPreview.setUp(type == 0 ? chapter.getVideo_url() : chapter.getAudio_url(), false, "");
            videoPreview.setSeekOnStart(startTime);
            videoPreview.setStartProgress(startTime);
            videoPreview.setMaxProgress(curTime);
        }
        videoPreview.setmCloseBottomControlView(type == 0);
    }

    /**
     * 滑动选中，拉伸
     *
     * @param scrollSelectView
     * @param startSelectDistence
     * @param rightSelectDistence
     */
    @Override
    public void onScrollSelect(ScrollSelectView scrollSelectView, int totleDistence, int startSelectDistence, int rightSelectDistence, boolean stopTrackingTouch)
    {
        MLog.e("onScrollSelect", "leftPicDis=" + startSelectDistence + "@  rightPicDis==" + rightSelectDistence+ "@  allDis==" + totleDistence);

        // Times are recomputed only while dragging; the final event on release is ignored.
        if (stopTrackingTouch)
            return;
        // Each handle distance becomes a fraction of totleDistence (5 decimals, half-up) scaled
        // into the window. Right 600 of 900 with a window of 40000 to 130000 gives 0.66667 x 90000
        // + 40000 = 100000 ms after truncation. A totleDistence of 0 throws ArithmeticException.
        long endSelect = new BigDecimal(rightSelectDistence).divide(new BigDecimal(totleDistence), 5, 4).multiply(new BigDecimal(displayEndTime - displayStartTime)).add(new BigDecimal(displayStartTime)).longValue();
        long startSiect = new BigDecimal(startSelectDistence).divide(new BigDecimal(totleDistence), 5, 4).multiply(new BigDecimal(displayEndTime - displayStartTime)).add(new BigDecimal(displayStartTime)).longValue();
        // A span over 30 s keeps the end and pulls the start to end minus maxTime.
        if (endSelect - startSiect > maxTime)
            startSiect = endSelect - maxTime;
        tv_VideoStartTime.setText(DateUtil.getTimeStr(startSiect));
        tv_VideoEndTime.setText(DateUtil.getTimeStr(endSelect));


        // Playback is paused, then the preview is seeked to the new start and bounded at the new
        // end.
        if (videoPreview != null
                && videoPreview.getCurrentPlayer().isInPlayingState())
            videoPreview.getCurrentPlayer().onVideoPause();

        videoPreview.seekTo(startSiect);
        videoPreview.setSeekOnStart(startSiect);
        videoPreview.setStartProgress(startSiect);
        videoPreview.setMaxProgress(endSelect);
    }

    @Override
    public void onPicWidth(ScrollSelectView scrollSelectView, int max_left, int max_right)
    {
        // Applied once: the selector's handle limits become the left and right margins of the card
        // holding the thumbnail strip.
        if (!isSetVideoCutPadding)
        {
            FrameLayout.LayoutParams lp_cardview = (FrameLayout.LayoutParams) cv_PicCutRoot.getLayoutParams();
            lp_cardview.leftMargin = max_left;
            lp_cardview.rightMargin = max_right;
            cv_PicCutRoot.setLayoutParams(lp_cardview);
            isSetVideoCutPadding = true;
        }

    }


    @Override
    public void onGsyClickClose(GSYVideoPlayer gsyVideoPlayer)
    {
        dismiss();
    }

    /**
     * Called when the inner popup closes; it only pauses, so the player is released only through
     * onDestoryPlayer.
     */
    @Override
    public void onDismiss()
    {
        if (videoPreview != null
                && videoPreview.getCurrentPlayer().isInPlayingState())
            videoPreview.getCurrentPlayer().onVideoPause();
    }

    public void onDestoryPlayer()
    {
        if (videoPreview != null)
            videoPreview.getCurrentPlayer().release();
    }

    /**
     * None of the Jzvd callbacks does anything here; the preview is a GSY player, which reports
     * through onGsyClickClose.
     */
    @Override
    public void OnJzvdStart(Jzvd myGSYVideoPlayer)
    {

    }

    @Override
    public void OnJzvdComplete(Jzvd myGSYVideoPlayer)
    {

    }

    @Override
    public void onNetUnstable(Jzvd myGSYVideoPlayer, boolean isChange)
    {

    }

    @Override
    public void onStartTimerTask(Jzvd myGSYVideoPlayer, int time)
    {

    }

    @Override
    public void OnJzvdPause(Jzvd myGSYVideoPlayer)
    {
    }

    @Override
    public void OnJzvdPrepared(Jzvd myGSYVideoPlayer)
    {

    }

    @Override
    public void OnJzvdProgress(Jzvd myGSYVideoPlayer)
    {

    }

    @Override
    public boolean OnJzvdStartBtn(Jzvd myGSYVideoPlayer)
    {
        return false;
    }

    @Override
    public void OnScreenChange(Jzvd myGSYVideoPlayer)
    {

    }

    /**
     * Receives the note on save: times as hh:mm:ss text read from the labels, the visibility code,
     * the edited note's id or null, and the cut type.
     */
    public interface OnAddNoteListener
    {
        void onAddNote(PopWindowForAddNote popWindow, String startTime, String endTime, String content, int noteType, String noteId, int cut_type);
    }

    protected OnAddNoteListener onAddNoteListener;

    public void setOnAddNoteListener(OnAddNoteListener listener)
    {
        this.onAddNoteListener = listener;
    }

    public Entity_Note getEntity_note()
    {
        return entity_note;
    }

    private Entity_Note entity_note;

    /**
     * Fills the form from an existing note. A null note clears the stored note, so the next save
     * sends a null id, but it leaves the form as it is.
     */
    public void setEntity_note(Entity_Note entity_note)
    {
        this.entity_note = entity_note;
        if (et_NoteContent != null && entity_note != null)
        {
            et_NoteContent.setText(entity_note.getContent());
            noteType = entity_note.getType();
            // The label comes from the note's own type text, and only codes 0 to 2 change the
            // icon.
            tv_NoteType.setText(entity_note.getType_exp());

            switch (noteType)
            {
                case 0:
                    iv_NoteType.setImageResource(R.mipmap.ic_note_public_little);
                    break;
                case 1:
                    iv_NoteType.setImageResource(R.mipmap.ic_note_attention_little);
                    break;
                case 2:
                    iv_NoteType.setImageResource(R.mipmap.ic_note_private_little);
                    break;
            }

            // The note's times are converted to ms from the video start and offset by
            // displayStartTime, as in setDataByOneTime, so the handle percentages are relative to
            // the display window.
            long startSelectTime = getTimeToLong(entity_note.getStart()) - displayStartTime;
            BigDecimal allBigD = new BigDecimal(displayEndTime - displayStartTime);
            long endSelectTime = getTimeToLong(entity_note.getEnd()) - displayStartTime;
            // A note from 00:01:10 to 00:01:40 in a window of 40000 to 130000 gives 30000 and
            // 60000 ms, so the handles land at 0.33333 and 0.66667; a start before the window is
            // clamped to 0.
            float startDistance = getDisPercent(allBigD, startSelectTime > 0 ? startSelectTime : 0);
            float rightPercent = getDisPercent(allBigD, endSelectTime);
            scrollSelectView.setDistance(startDistance,  rightPercent);


            MLog.e("onScrollSelect", "11111---" + startDistance + "@!rightPercent=" + rightPercent + "@!allBigDecimal="+allBigD.longValue()+ "@!startSelectTime="+startSelectTime+ "@!endSelectTime="+endSelectTime);

            // The labels show the note's strings unchanged, so the next save sends them back in
            // the same form, with a five-character mm:ss gaining 00:.
            tv_VideoStartTime.setText(entity_note.getStart());
            tv_VideoEndTime.setText(entity_note.getEnd());
        }
    }

    /**
     * Fraction of the window at 5 decimals, rounding mode 4 being half-up; a zero window throws
     * ArithmeticException, and times outside the window give values below 0 or above 1.
     */
    private float getDisPercent(BigDecimal allBigD, long startSelectTime)
    {
        return new BigDecimal(startSelectTime).divide(allBigD, 5, 4).floatValue();
    }

    /**
     * Positions the handles as fractions of the whole video (allTime), not of the display window,
     * and labels both times; allTime must be nonzero.
     */
    public void setSelectDistance(long startDisTime, long endistance)
    {
        BigDecimal bigDecimal=new BigDecimal(allTime);
        scrollSelectView.setDistance(new BigDecimal(startDisTime).divide(bigDecimal, 5, 4).floatValue(), new BigDecimal(endistance).divide(bigDecimal, 5, 4).floatValue());
        tv_VideoStartTime.setText(DateUtil.getTimeStr(startDisTime));
        tv_VideoEndTime.setText(DateUtil.getTimeStr(endistance));
    }

    /**
     * Resets only the text and the visibility to code 0 with its label and icon; the stored note,
     * cut type and time selection are left as they are.
     */
    public void clearData()
    {
        if (et_NoteContent != null)
        {
            et_NoteContent.setText("");
            noteType= 0;
            tv_NoteType.setText("公开");
            iv_NoteType.setImageResource(R.mipmap.ic_note_public_little);
        }
    }

    /**
     * Parses from the right: the last part is seconds, then minutes, then hours, and anything
     * further left is ignored. 01:02:03 gives 3000 + 120000 + 3600000 = 3723000 ms, and 05 gives
     * 5000. Null or empty gives 0; a non-numeric part throws NumberFormatException.
     */
    public static long getTimeToLong(String timeStr)
    {
        long size = 0l;
        if (!TextUtils.isEmpty(timeStr))
        {
            String[] s = timeStr.split(":");
            if (s.length > 0)
                size += Long.valueOf(s[s.length - 1]) * 1000;
            if (s.length > 1)
                size += 60l * Long.valueOf(s[s.length - 2]) * 1000;
            if (s.length > 2)
                size += 3600l * Long.valueOf(s[s.length - 3]) * 1000;
        }
        return size;
    }

    public int getCut_type()
    {
        return cut_type;
    }

    public void setCut_type(int cut_type)
    {
        this.cut_type = cut_type;
    }

    /**
     * Current position plus 30 s, capped at totalTime, so 590000 with a 600000 total gives 600000.
     */
    public static long getAfterEndTime(long currentTime, long totalTime)
    {
        currentTime += AfterAddTime;
        return currentTime > totalTime ? totalTime : currentTime;
    }

    /**
     * Current position minus 60 s, floored at 0; exactly 60000 also gives 0.
     */
    public static long getPreSubTime(long currentTime)
    {
        return currentTime > PreSubTime ? (currentTime - PreSubTime) : 0;
    }
}
