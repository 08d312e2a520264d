/*
 * Holds one video picked through the system content picker: location (uri, path), title, display
 * name, md5, duration in mTime and an upload status that starts at UpLoadNo. SelectVideoUtil
 * builds it from a MediaStore query, or from the file path alone, and passes it to
 * OnSelectVideoListener; getTitle falls back to displayName when the title is empty.
 */
package com.bradatec.AFiyFrame.utils.selectFile;

import android.text.TextUtils;

import com.bradatec.AFiyFrame.utils.app.TimeUtil;

/**
 * 调用系统视频（是或否存在于sd盘）的实体
 */
public class Entity_DiskVideo {

    //<editor-fold desc="开始上传根记录">
    public static final int UpLoadNo=-2;            //无状态（默认）
    /**
     * These codes (-2, 3, 4, 5) do not overlap Entity_DiskRecord's (-1 to 2), and their numeric
     * order does not follow the stages: failure (4) sits above in-progress (3).
     */
    public static final int UpLoadFail=4;            //上传失败
    public static final int UpLoadIng=3;             //正在上传
    public static final int UpLoadSucess=5;          //上传成功
    //</editor-fold>

    public int getUpLoadStatus() {
        return upLoadStatus;
    }

    public void setUpLoadStatus(int upLoadStatus) {
        this.upLoadStatus = upLoadStatus;
    }
    protected int upLoadStatus = UpLoadNo;

    protected String title;

    //<editor-fold desc="this three param:uri,displayName,path">
    protected String uri;
    /**
     * In getDiskVideoInfo, the uri slot of the four-argument constructor receives the MediaStore
     * DATA column value, not the content Uri.
     */
    protected String displayName;
    protected String path;
    //</editor-fold>

    //<editor-fold desc="调用系统视频设置的参数">
    protected String md5;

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

   public Entity_DiskVideo()
   {}

    public Entity_DiskVideo(String title, long mTime)
    {
        this.title = title;
        this.mTime = mTime;
    }

   public Entity_DiskVideo(String title, String uri, String displayName, long mTime)
    {
        this.title = title;
        this.uri = uri;
        this.displayName = displayName;
        this.mTime = mTime;
    }

    public String getTitle() {
        // A null or empty title yields displayName.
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

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    @Override
    public String toString() {
        // Unlike Entity_DiskRecord, this prints every field, including path, md5 and upload
        // status; SelectVideoUtil logs this string after each pick.
        return "Entity_DiskVideo{" +
                "title='" + title + '\'' +
                ", uri='" + uri + '\'' +
                ", displayName='" + displayName + '\'' +
                ", path='" + path + '\'' +
                ", md5='" + md5 + '\'' +
                ", mTime=" + mTime +
                ", upLoadStatus=" + upLoadStatus +
                '}';
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getTime()
    {
        return TimeUtil.reSetTime(mTime,false);
    }
    //</editor-fold>
}
