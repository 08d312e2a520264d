/*
 * Models one chapter of a lesson as a playable item. It extends the player's audio base class and
 * answers its overrides (name, time, URL, background, tag, parent id) from the chapter's own
 * fields. The Aria download task is looked up by the chapter's media URL and cached on the
 * instance. Several getters fall back to a sibling field when theirs is empty, and some getters
 * write a "0" default back into the field. Selection starts as true, and changeSelect flips it.
 */
package com.evlevex.client.model.teacher;

import android.text.TextUtils;

import com.arialyy.aria.core.download.DownloadEntity;
import com.evlevex.client.util.download.LessionDownLoadUtil;
import com.cyretro.musicdemo.model.audio;
import com.bradatec.AFiyFrame.comm.user.Entity_ShareInfo;
import com.bradatec.AFiyFrame.utils.app.MLog;

import java.io.Serializable;
import java.util.List;

public class Entity_Chapter extends audio implements Serializable {

    /**
     * List position, set from outside through setIndex; nothing in this class assigns it itself.
     */
    protected int index;
    protected boolean isPlaying;
    /**
     * Flips the flag; because select starts true, the first call on a new chapter leaves it false.
     */
    public void changeSelect() {
        select = !select;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * Starts as true, so a newly built chapter counts as selected until changeSelect or setSelect
     * clears it.
     */
    protected boolean select = true;
    protected DownloadEntity downloadEntity;

    /**
     * Returns the cached task if there is one. Otherwise it asks LessionDownLoadUtil using the
     * video URL as the key, or the audio URL when the video URL is empty. For example, video_url
     * "" and audio_url "a.mp3" look up "a.mp3". A found task stays cached even if the URLs change
     * later, while a null result is not cached, so the next call looks it up again.
     */
    public DownloadEntity getDownloadEntity() {
        if (downloadEntity != null) {
            return downloadEntity;
        }
        // 按视频地址（无视频时用音频地址）查找下载任务
        downloadEntity = LessionDownLoadUtil.getInstance().getDownloadEntityTaskByKey(TextUtils.isEmpty(video_url) ? audio_url : video_url);
        return downloadEntity;
    }

    public void setDownloadEntity(DownloadEntity downloadEntity) {
        this.downloadEntity = downloadEntity;
    }

    /**
     * Gives the task's state, or -2 when no task was found for the chapter's key, so callers can
     * tell "no task" apart from any state Aria reports.
     */
    public int getDownResult() {
        DownloadEntity downloadEntity = getDownloadEntity();
        return downloadEntity != null ? downloadEntity.getState() : -2;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    private int id;

    private int lessons_id;

    private String chapter_name;

    /**
     * Sets the read text and forces is_read to 1 in a single call. setIs_read and setIs_read_exp
     * change only one of the two.
     */
    public void setReadState(String is_read_exp){
        this.is_read_exp = is_read_exp;
        is_read = 1;
    }

    private int video_id;

    private String video_url;

    private int audio_id;

    private String audio_url;

    private int videosimple_id;

    private String videosimple_url;

    private int audiosimple_id;

    private String audiosimple_url;


    public Entity_FileInfo getVideo_info() {
        return video_info;
    }

    public void setVideo_info(Entity_FileInfo video_info) {
        this.video_info = video_info;
    }

    public Entity_FileInfo getAudio_info() {
        return audio_info;
    }

    public void setAudio_info(Entity_FileInfo audio_info) {
        this.audio_info = audio_info;
    }

    protected Entity_FileInfo video_info;

    protected Entity_FileInfo audio_info;

    private String chapter_details;

    public String getLesson_name_exp() {
        return lesson_name_exp;
    }

    public void setLesson_name_exp(String lesson_name_exp) {
        this.lesson_name_exp = lesson_name_exp;
    }

    /**
     * When lesson_name is null or empty, returns chapter_name instead. If both are empty, the
     * result is chapter_name as it stands, which may be null.
     */
    public String getLesson_name() {
        if (TextUtils.isEmpty(lesson_name)) {
            return getChapter_name();
        }
        return lesson_name;
    }

    public void setLesson_name(String lesson_name) {
        this.lesson_name = lesson_name;
    }

    public int getIs_read() {
        return is_read;
    }

    public void setIs_read(int is_read) {
        this.is_read = is_read;
    }

    public String getIs_read_exp() {
        return is_read_exp;
    }

    public void setIs_read_exp(String is_read_exp) {
        this.is_read_exp = is_read_exp;
    }

    public int getIs_shi() {
        return is_shi;
    }

    public void setIs_shi(int is_shi) {
        this.is_shi = is_shi;
    }


    private String create_time_intro;

    public String getMaster_id() {
        return master_id;
    }

    public void setMaster_id(String master_id) {
        this.master_id = master_id;
    }

    public String getSkill_area() {
        return skill_area;
    }

    public void setSkill_area(String skill_area) {
        this.skill_area = skill_area;
    }

    public int getIs_day_audio() {
        return is_day_audio;
    }

    public void setIs_day_audio(int is_day_audio) {
        this.is_day_audio = is_day_audio;
    }

    public String getDay_details_url() {
        return day_details_url;
    }

    public void setDay_details_url(String day_details_url) {
        this.day_details_url = day_details_url;
    }

    private String day_details_url;


    private String lesson_name;

    private String lesson_name_exp;

    private int is_read;

    private String is_read_exp;


    private String nums;

    public String getCreate_time_intro() {
        return create_time_intro;
    }

    public void setCreate_time_intro(String create_time_intro) {
        this.create_time_intro = create_time_intro;
    }

    private String master_id;

    private String skill_area;

    private int is_day_audio;

    private String master_cover_img;


    /**
     * When master_cover_img is empty, falls back to cover_img. getCover_img does the reverse, and
     * because both read the fields directly, the two fallbacks never call each other in a loop.
     */
    public String getMaster_cover_img() {
        if (TextUtils.isEmpty(master_cover_img)) {
            return cover_img;
        }
        return master_cover_img;
    }

    public void setMaster_cover_img(String master_cover_img) {
        this.master_cover_img = master_cover_img;
    }


    public String getMaster_name() {
        return master_name;
    }

    public void setMaster_name(String master_name) {
        this.master_name = master_name;
    }

    private String master_name;


    public String getCreate_time_exp() {
        return create_time_exp;
    }

    public void setCreate_time_exp(String create_time_exp) {
        this.create_time_exp = create_time_exp;
    }


    public int getDay_or_night() {
        return day_or_night;
    }

    public void setDay_or_night(int day_or_night) {
        this.day_or_night = day_or_night;
    }

    private int day_or_night;

    private String create_time_exp;
    private String nums_exp;


    public String getNums_exp() {
        return nums_exp;
    }

    public void setNums_exp(String nums_exp) {
        this.nums_exp = nums_exp;
    }

    /**
     * Only null is replaced with "0", and that "0" is stored in the field. An empty string is
     * returned as it is, unlike getAudio_seconds, which also replaces "".
     */
    public String getNums() {

        if (nums == null) {
            nums = "0";
        }
        return nums;
    }

    public void setNums(String nums) {
        this.nums = nums;
    }


    /**
     * Turns the int id into text for the base class; for example, 42 becomes "42", and an id that
     * was never set gives "0".
     */
    @Override
    public String getId() {
        return "" + id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLessons_id() {
        return lessons_id;
    }

    public void setLessons_id(int lessons_id) {
        this.lessons_id = lessons_id;
    }

    public String getChapter_name() {
        return chapter_name;
    }

    public void setChapter_name(String chapter_name) {
        this.chapter_name = chapter_name;
    }


    /**
     * Replaces null or "" with "0" and stores it. getAudioTime therefore never returns an empty
     * duration.
     */
    public String getAudio_seconds() {
        if (TextUtils.isEmpty(audio_seconds)) {
            audio_seconds = "0";
        }
        return audio_seconds;
    }

    public void setAudio_seconds(String audio_seconds) {
        this.audio_seconds = audio_seconds;
    }

    public String getAudio_seconds_exp() {
        return audio_seconds_exp;
    }

    public void setAudio_seconds_exp(String audio_seconds_exp) {
        this.audio_seconds_exp = audio_seconds_exp;
    }

    public String getChapter_details() {
        return chapter_details;
    }

    public void setChapter_details(String chapter_details) {
        this.chapter_details = chapter_details;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public String getChapter_desc() {
        return chapter_desc;
    }

    public void setChapter_desc(String chapter_desc) {
        this.chapter_desc = chapter_desc;
    }

    public String getCover_img() {
        if (TextUtils.isEmpty(cover_img)) {
            return master_cover_img;
        }
        return cover_img;
    }

    public void setCover_img(String cover_img) {
        this.cover_img = cover_img;
    }

    public String getChapter_intro() {
        return chapter_intro;
    }

    public void setChapter_intro(String chapter_intro) {
        this.chapter_intro = chapter_intro;
    }

    public String getShare_statement() {
        return share_statement;
    }

    public void setShare_statement(String share_statement) {
        this.share_statement = share_statement;
    }

    public Entity_ShareInfo getShare_info() {
        return share_info;
    }

    public void setShare_info(Entity_ShareInfo share_info) {
        this.share_info = share_info;
    }


    /**
     * The lesson id serves as the parent id in the base class.
     */
    @Override
    public int getParentId() {
        return getLessons_id();
    }

    /**
     * Tries chapter_name first, then getLesson_name. Since getLesson_name itself falls back to
     * chapter_name, a chapter with both names empty returns chapter_name, which can be null or "".
     */
    @Override
    public String getAudioName() {
        return TextUtils.isEmpty(getChapter_name()) ? getLesson_name() : getChapter_name();
    }

    @Override
    public String getAudioTime() {
        return getAudio_seconds();
    }

    /**
     * Picks the playback URL. When is_shi is 1 and videosimple_url is "", with video_url "v" and
     * audio_url "a", the result is "v"; with video_url also empty, it is "a". In that case with
     * videosimple_url set, the tag differs from the key that getDownloadEntity uses.
     */
    @Override
    public Object tag() {

        // 试听章节优先使用试看视频地址，否则视频地址为空时退回音频地址
        if (is_shi == 1) {
            if (!TextUtils.isEmpty(getVideosimple_url())) {
                return getVideosimple_url();
            }
            if (TextUtils.isEmpty(getVideo_url())) {
                return getAudio_url();
            }
        } else {
            if (TextUtils.isEmpty(getVideo_url())) {
                return getAudio_url();
            }
        }
        return getVideo_url();
    }

    /**
     * Same choice as getAudioName, but it reads chapter_name directly rather than through its
     * getter.
     */
    @Override
    public String getArticle() {
        return TextUtils.isEmpty(chapter_name) ? getLesson_name() : chapter_name;
    }

    @Override
    public String getCurriculumName() {
        return getChapter_name();
    }

    /**
     * Returns 0 for every chapter, whatever the fields hold.
     */
    @Override
    public int getFree() {
        return 0;
    }

    @Override
    public String getAudioUrl() {
        return getAudio_url();
    }

    /**
     * Returns cover_img when it is set, else getMaster_cover_img. If master_cover_img is empty
     * too, the result is cover_img itself (null or "").
     */
    @Override
    public String getBgUrl() {
        return TextUtils.isEmpty(cover_img) ? getMaster_cover_img() : cover_img;
    }

    public int getIs_shou() {
        return is_shou;
    }

    public void setIs_shou(int is_shou) {
        this.is_shou = is_shou;
    }

    private int is_shou;

    private String audio_seconds;
    private String audio_seconds_exp;

    public String getLock_share_nums() {
        return lock_share_nums;
    }

    public void setLock_share_nums(String lock_share_nums) {
        this.lock_share_nums = lock_share_nums;
    }

    public String getLock_share_score() {
        return lock_share_score;
    }

    public void setLock_share_score(String lock_share_score) {
        this.lock_share_score = lock_share_score;
    }

    private String lock_share_nums;

    public long getOnline_time() {
        return online_time;
    }

    public void setOnline_time(long online_time) {
        this.online_time = online_time;
    }

    private long online_time;

    /**
     * Set only through setMusicAllTime, which logs each new value; nothing in this class derives
     * it from audio_seconds.
     */
    private long musicAllTime;


    private String lock_share_score;

    public String getIs_share_chapter_exp() {
        return is_share_chapter_exp;
    }

    public void setIs_share_chapter_exp(String is_share_chapter_exp) {
        this.is_share_chapter_exp = is_share_chapter_exp;
    }

    public int getIs_share_chapter() {
        return is_share_chapter;
    }

    public void setIs_share_chapter(int is_share_chapter) {
        this.is_share_chapter = is_share_chapter;
    }


    private int is_share_chapter;

    private String is_share_chapter_exp;
    private int is_end;


    public int getIs_end() {
        return is_end;
    }

    public void setIs_end(int is_end) {
        this.is_end = is_end;
    }

    /**
     * Read by tag: the value 1 selects the videosimple_url branch, and any other value skips it.
     */
    private int is_shi;


    public String getNew_audio_seconds_exp() {
        return new_audio_seconds_exp;
    }

    public void setNew_audio_seconds_exp(String new_audio_seconds_exp) {
        this.new_audio_seconds_exp = new_audio_seconds_exp;
    }

    private String new_audio_seconds_exp;

    public long getMusicAllTime() {
        return musicAllTime;
    }

    public void setMusicAllTime(long musicAllTime) {
        // Logs the value with the chapter's audio name on every call, so a setter call also runs
        // getAudioName's name fallback.
        MLog.e("qqqqq", "setMusicAllTime=" + musicAllTime + "@name=" + getAudioName());
        this.musicAllTime = musicAllTime;
    }

    private String chapter_intro;
    private String chapter_desc;
    private String cover_img;
    private String share_statement;
    protected Entity_ShareInfo share_info;


    public String getAudio_url() {
        return audio_url;
    }

    public void setAudio_url(String audio_url) {
        this.audio_url = audio_url;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public int getVideo_id() {
        return video_id;
    }

    public void setVideo_id(int video_id) {
        this.video_id = video_id;
    }

    public int getAudio_id() {
        return audio_id;
    }

    public void setAudio_id(int audio_id) {
        this.audio_id = audio_id;
    }

    public int getVideosimple_id() {
        return videosimple_id;
    }

    public void setVideosimple_id(int videosimple_id) {
        this.videosimple_id = videosimple_id;
    }

    public String getVideosimple_url() {
        return videosimple_url;
    }

    public void setVideosimple_url(String videosimple_url) {
        this.videosimple_url = videosimple_url;
    }

    public int getAudiosimple_id() {
        return audiosimple_id;
    }

    public void setAudiosimple_id(int audiosimple_id) {
        this.audiosimple_id = audiosimple_id;
    }

    public String getAudiosimple_url() {
        return audiosimple_url;
    }

    public void setAudiosimple_url(String audiosimple_url) {
        this.audiosimple_url = audiosimple_url;
    }

    /**
     * Kept as given and may be null; it has no copy or default.
     */
    protected List<String> cut_img_url_arr;

    public List<String> getCut_img_url_arr() {
        return cut_img_url_arr;
    }

    public void setCut_img_url_arr(List<String> cut_img_url_arr) {
        this.cut_img_url_arr = cut_img_url_arr;
    }

    /**
     * Always returns null, so callers of the base-class method must cope with a missing alias.
     */
    @Override
    public String getAudioAlias() {
        return null;
    }

}
