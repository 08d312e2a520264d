/*
 * Opens the system sound recorder for an AMR pick and turns the returned content Uri into a file
 * path and an Entity_DiskRecord. The host activity forwards results through onActivityResult,
 * which filters on request code 10300 and RESULT_OK. It then reads metadata via getDiskRecordInfo,
 * or falls back to the path's last segment, and notifies the listener. Call
 * setOnSelectRecordListener before the result arrives, or the pick is dropped.
 */
package com.bradatec.AFiyFrame.utils.selectFile;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.MediaStore;

import com.bradatec.AFiyFrame.base.activity.BaseFragmentActivity;
import com.bradatec.AFiyFrame.base.activity.onActivityResult;
import com.bradatec.AFiyFrame.utils.diskUtil.FileUtil;

import java.lang.ref.WeakReference;

/**
 * @function 调用系统录音并返回音频文件和数据信息d（是或否存在于sd盘）的获取工具类
 */
public class SelectRecordUtil implements onActivityResult {
    /**
     * Request code that marks results as this util's; SelectVideoUtil uses 10310.
     */
    private static final int ChooseRecordCode = 10300;
    public void setOnSelectRecordListener(OnSelectRecordListener onSelectRecordListener) {
        this.onSelectRecordListener = onSelectRecordListener;
    }

    protected OnSelectRecordListener onSelectRecordListener;
    /**
     * Weak so this util does not keep the activity alive; get() returns null once it is collected.
     */
    protected WeakReference<Activity> weakReference;

    /**
     * The activity must be a BaseFragmentActivity or the cast throws ClassCastException; this
     * instance is registered with it for activity results.
     */
    public SelectRecordUtil(Activity activity) {
        weakReference = new WeakReference<>(activity);
        ((BaseFragmentActivity) activity).addOnActivityResult(this);
    }

    /**
     * 系统录音列表
     */
    public void getRecordList() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("audio/amr");
        String packageName = "com.android.soundrecorder";
        String activityName = "com.android.soundrecorder.SoundRecorder";
        // Names the recorder's activity explicitly; if that package is absent, the
        // ActivityNotFoundException is caught and printed and no callback follows.
        intent.setClassName(packageName, activityName);
        try {
            weakReference.get().startActivityForResult(intent, ChooseRecordCode);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == ChooseRecordCode
                && resultCode == Activity.RESULT_OK) {
            Uri originalUri = data.getData();
            String path = FileUtil.getPath(weakReference.get(),originalUri);
            Entity_DiskRecord entity_diskRecord = getDiskRecordInfo(weakReference.get(), originalUri);
            if (entity_diskRecord==null)
            {
                entity_diskRecord = new Entity_DiskRecord();
                // Example: path /sdcard/rec/a.amr gives title a.amr; a null path yields an empty
                // array and the fixed default title.
                String split[]= path == null ? new String[0] : path.split("/");
                if (split.length>0)
                    entity_diskRecord.setTitle(split[split.length-1]);
                else
                    entity_diskRecord.setTitle("\u5f55\u97f3");
            }
            entity_diskRecord.setPath(path);
            if (onSelectRecordListener!=null)
            onSelectRecordListener.onSelectRecord(this,path,entity_diskRecord,originalUri);
        }
    }

    public static Entity_DiskRecord getDiskRecordInfo(Context context, Uri uri)
    {
        ContentResolver c = context.getContentResolver();
        Cursor cursor = c.query(uri,
                new String[]
                        {MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DURATION,
                                MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.DISPLAY_NAME}
                , null, null, null);
        if (cursor!=null && cursor.moveToFirst())
        {   //游标指向首行
            String title = cursor.getString(0);
            long time = cursor.getLong(1);
            String album = cursor.getString(2);
            String displayName = cursor.getString(3);
            Entity_DiskRecord entity_diskInfo = new Entity_DiskRecord(title,
                    album,displayName,time);
            // A missing or zero duration is measured by loading the media with MediaPlayer, whose
            // duration is in milliseconds; if create returns null, mTime stays as read.
            if (time<=0)
            {
                MediaPlayer player = MediaPlayer.create(context, uri);
                if (player != null) {
                    entity_diskInfo.setmTime(player.getDuration());
                    player.release();
                }
            }
            if (!cursor.isClosed())
                cursor.close();
            return entity_diskInfo;
        }
        return null;
    }
}
