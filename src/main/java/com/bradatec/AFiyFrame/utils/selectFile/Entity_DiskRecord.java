/*
 * Holds one audio recording picked from the system recorder: where it lives (uri, path), its
 * metadata (title, album, display name, duration in mTime, md5) and an upload status that starts
 * at UpLoadNo. SelectRecordUtil fills it from a MediaStore query, or builds a bare one from the
 * file path, and then hands it to OnSelectRecordListener. getTitle falls back to displayName, so
 * either field is enough for display.
 */
package com.bradatec.AFiyFrame.utils.selectFile;

import android.text.TextUtils;

import com.bradatec.AFiyFrame.utils.app.TimeUtil;

/**
 * 调用系统录音（是或否存在于sd盘）的实体
 */
public class Entity_DiskRecord {

    protected String uri;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    //<editor-fold desc="开始上传根记录">
    public static final int UpLoadNo=-1;            //无状态（默认）
    /**
     * Upload states here run from -1 to 2, and Entity_DiskVideo uses a separate set (-2 to 5), so
     * a status stored on one class matches none of the other's constants.
     */
    public static final int UpLoadFail=0;            //上传失败
    public static final int UpLoadIng=1;             //正在上传
    public static final int UpLoadSucess=2;          //上传成功
    //</editor-fold>

    public int getUpLoadStatus() {
        return upLoadStatus;
    }

    public void setUpLoadStatus(int upLoadStatus) {
        this.upLoadStatus = upLoadStatus;
    }
    protected int upLoadStatus = UpLoadNo;


    protected String title;

    //<editor-fold desc="调用系统录音设置的参数">
    protected String md5;
    protected String path;  //方便获取时用

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * ok，接受的参数
     */
    protected long mTime;
    protected String mAlbum;
    protected String displayName;

   public Entity_DiskRecord()
   {}

    /**
     * Used when only a title and duration are known; album and display name stay null.
     */
    public Entity_DiskRecord(String title,long mTime)
    {
        this.title = title;
        this.mTime = mTime;
    }

   public Entity_DiskRecord(String title,String mAlbum, String displayName,long mTime)
    {
        this.title = title;
        this.mAlbum = mAlbum;
        this.displayName = displayName;
        this.mTime = mTime;
    }

    public String getTitle() {
        // TextUtils.isEmpty treats null and "" alike, so either kind of title returns displayName
        // instead, which may itself be null.
        return TextUtils.isEmpty(title)?displayName:title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getmTime() {
        return mTime;
    }

    public void setmTime(long mTime) {
        this.mTime = mTime;
    }

    public String getmAlbum() {
        return mAlbum;
    }

    public void setmAlbum(String mAlbum) {
        this.mAlbum = mAlbum;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    @Override
    public String toString() {
        // Leaves out uri, path, md5 and upLoadStatus.
        return "Entity_DiskRecord{" +
                "title='" + title + '\'' +
                ", mAlbum='" + mAlbum + '\'' +
                ", displayName='" + displayName + '\'' +
                ", mTime=" + mTime +
                '}';
    }

    public String getTime()
    {
        return TimeUtil.reSetTime(mTime,false);
    }
    //</editor-fold>
}
