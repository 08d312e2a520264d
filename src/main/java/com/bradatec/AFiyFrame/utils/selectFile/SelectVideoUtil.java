/*
 * Opens a content picker for any video type and turns the chosen content Uri into a file path and
 * an Entity_DiskVideo. Results come back through onActivityResult, filtered on request code 10310
 * and RESULT_OK. Metadata comes from getDiskVideoInfo, or, when the query finds no row, from the
 * path's last segment plus getDuration. The listener, if set, receives the path and entity, and
 * several steps write debug lines to MLog.
 */
package com.bradatec.AFiyFrame.utils.selectFile;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.MediaStore;

import com.bradatec.AFiyFrame.base.activity.BaseFragmentActivity;
import com.bradatec.AFiyFrame.base.activity.onActivityResult;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.diskUtil.FileUtil;

import java.lang.ref.WeakReference;

/**
 * @function 调用系统视频并返回视频文件和数据信息d（是或否存在于sd盘）的获取工具类
 */
public class SelectVideoUtil implements onActivityResult {
    private static final int ChooseVideoCode = 10310;
    public void setOnSelectVideoListener(OnSelectVideoListener onSelectRecordListener) {
        this.onSelectVideoListener = onSelectRecordListener;
    }

    protected OnSelectVideoListener onSelectVideoListener;
    protected WeakReference<Activity> weakReference;

    /**
     * Requires a BaseFragmentActivity, as the cast shows; registration makes this util one of its
     * result receivers.
     */
    public SelectVideoUtil(Activity activity) {
        weakReference = new WeakReference<>(activity);
        ((BaseFragmentActivity) activity).addOnActivityResult(this);
    }

    /**
     * 系统视频列表
     */
    public void getVideoList() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("video/*");
        weakReference.get().startActivityForResult(intent, ChooseVideoCode);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == ChooseVideoCode
                && resultCode == Activity.RESULT_OK) {
            Uri originalUri = data.getData();
            MLog.d("aaaaa","uri=="+originalUri);

            String videoPath = FileUtil.getPath(weakReference.get(),originalUri);
            MLog.d("aaaaa","videoPath=="+videoPath);

            Entity_DiskVideo entity_diskVideo = getDiskVideoInfo(weakReference.get(), originalUri);
            if (entity_diskVideo==null)
            {
                entity_diskVideo = new Entity_DiskVideo();

                // Example: /storage/v/clip.mp4 gives title clip.mp4; a null path gives an empty
                // array and the fixed default title.
                String split[]=videoPath==null ? new String[0] : videoPath.split("/");
                if (split.length>0)
                    entity_diskVideo.setTitle(split[split.length-1]);
                else
                    entity_diskVideo.setTitle("\u89c6\u9891");
                // Only the fallback needs this call: getDiskVideoInfo already measures duration
                // itself when its column is zero or negative.
                entity_diskVideo.setmTime(getDuration(weakReference.get(), originalUri));
            }
            entity_diskVideo.setPath(videoPath);
            MLog.d("aaaaa","\u89c6\u9891=="+entity_diskVideo.toString());
            if (onSelectVideoListener!=null)
                onSelectVideoListener.onSelectVideo(this,videoPath,entity_diskVideo);

        }
    }

    public static Entity_DiskVideo getDiskVideoInfo(Context context, Uri uri)
    {
        ContentResolver c = context.getContentResolver();
        Cursor cursor = c.query(uri,
                new String[]
                        {MediaStore.MediaColumns.TITLE,MediaStore.MediaColumns.DURATION, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME}
                , null, null, null);
        // getCount()>0 and moveToFirst both reject an empty result; column indexes 0 to 3 follow
        // the projection order.
        if (cursor!=null && cursor.getCount()>0 && cursor.moveToFirst())
        {   //游标指向首行
            String title = cursor.getString(0);
            long time = cursor.getLong(1);
            String path = cursor.getString(2);
            String displayName = cursor.getString(3);
            Entity_DiskVideo entity_diskInfo = new Entity_DiskVideo(title,
                    path,displayName,time);
            if (time<=0)
            {
                entity_diskInfo.setmTime(getDuration(context,uri));
            }
            if (!cursor.isClosed())
                cursor.close();
            return entity_diskInfo;
        }
        return null;
    }

    /**
     * 获取视频时长
     * @param context
     * @param uri
     * @return 时长，uri为null时返回-1
     */
    public static long getDuration(Context context, Uri uri)
    {
        // Returns milliseconds from MediaPlayer.getDuration, widened from int, or -1 when uri is
        // null or create fails to load it; the player is released before returning.
        MediaPlayer peMediaPlayer = null; //调用系统播放器--MediaPlayer
        if (uri != null) {
            //调用create()方法即可加载该视频
            peMediaPlayer = MediaPlayer.create(context, uri);
            if (peMediaPlayer == null)
                return -1;
            MLog.d("aaaaa", "\u65f6\u957f====" + peMediaPlayer.getDuration());
            int time = peMediaPlayer.getDuration();//获取视频资源的长度
            // Release frees the player's native resources; the duration is read first because it
            // is no longer available after release.
            peMediaPlayer.release();//释放播放.释放播放资源
            return time;
        }
        return -1;
    }
}
