/*
 * Shows a full-screen popup that offers to record a new video or pick an existing one, and returns
 * the result through OnSelectVideoListener. Any click closes the popup and requests storage and
 * camera permissions. In the permission callback, recording launches the camera with an output
 * file under the public Movies folder, while picking launches a content chooser for video types. A
 * host that is a BaseActivity or BaseFragmentActivity forwards its results to onActivityResult,
 * which builds an Entity_DiskVideo from the returned uri and calls the listener. The context must
 * be an Activity, because both showing and launching cast it.
 */
package com.bradatec.AFiyFrame.popwind.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.base.activity.BaseActivity;
import com.bradatec.AFiyFrame.base.activity.BaseFragmentActivity;
import com.bradatec.AFiyFrame.base.activity.onActivityResult;
import com.bradatec.AFiyFrame.comm.app.AFiyFrame;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.app.PermissUtils;
import com.bradatec.AFiyFrame.utils.diskUtil.FileUtil;
import com.bradatec.AFiyFrame.utils.selectFile.Entity_DiskVideo;
import com.bradatec.AFiyFrame.utils.selectFile.SelectVideoUtil;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 选择视频的PopupWindow
 */
public class PopForChooseVideo implements View.OnClickListener, onActivityResult {


	public static final String TAG="PopForChooseVideo";

	private View popupView;
	private PopupWindow popupWindow;

	/**
	 * Holding the context weakly lets the activity be collected while this popup is still
	 * referenced; get() then returns null.
	 */
	private WeakReference<Context> weakReference;

	protected OnSelectVideoListener onSelectVideoListener;
	private Object tag;
	/**
	 * Kept across the camera launch so that onActivityResult can fall back to it when the result
	 * carries no data uri.
	 */
	protected Uri fileUri;   //保存photo或video的URI

	/**
	 * Request codes that let onActivityResult tell a camera result from a chooser result.
	 */
	final int Event_ChooseByVideo = 10027;
	final int Event_ChooseVideoByFile = 10028;

	/**
	 * Set only in the permission callback, so results that arrive before the user has picked an
	 * option are ignored.
	 */
	protected boolean isChooseVideo=false;



	public PopForChooseVideo(Context context) {
		weakReference = new WeakReference<>(context);
		popupView = LayoutInflater.from(context).inflate(R.layout.popwind_upload_video, null);
		popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setAnimationStyle(R.style.PopAnimationSilideButtom);

		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		initView();
	}

	private void initView(){
		popupView.setOnClickListener(this);
		popupView.findViewById(R.id.dialog_account_info_alterForPhoto).setOnClickListener(this);
		popupView.findViewById(R.id.dialog_account_info_alterForFile).setOnClickListener(this);
		popupView.findViewById(R.id.dialog_account_info_alterToCancle).setOnClickListener(this);
	}

	/**
	 * Registers this object for activity results only when the context is one of the two base
	 * activity types; any other context registers nothing, and onActivityResult is then never
	 * reached through them.
	 */
	public PopForChooseVideo setSelectPicListener(OnSelectVideoListener onSelectVideoListener) {
		Context context = weakReference.get();
		if (context != null) {
			if (context instanceof BaseFragmentActivity)
				((BaseFragmentActivity) context).addOnActivityResult(this);
			else if (context instanceof BaseActivity)
				((BaseActivity) context).addOnActivityResult(this);
		}
		this.onSelectVideoListener = onSelectVideoListener;
		return this;
	}

	public PopForChooseVideo setTag(Object tag) {
		this.tag = tag;
		return this;
	}

	public Object getTag() {
		return tag;
	}

	@Override
	public void onClick(View v) {
		// Every click goes through checkPermiss, including cancel and the backdrop; only the
		// record and pick ids go on to launch an activity.
		this.dismiss();
		final Context context = weakReference.get();
		int id = v.getId();
		checkPermiss(id);


	}

	/**
	 * 照相获取视频
	 */
	private void takeVideo(Context context) {
		// 创建Intent
		Intent myCameraVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
		// 创建保存视频的文件
		try {
			// If createMediaFile returns null, fileUri is left null and no output uri is given.
			File mediaFile = createMediaFile();
			fileUri = mediaFile == null ? null : Uri.fromFile(mediaFile);
		} catch (IOException e) {
			e.printStackTrace();
		}

		// On N and later, these flags grant the receiving camera app read and write access to the
		// output uri.
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
			myCameraVideoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION|
					Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		}

		myCameraVideoIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
		myCameraVideoIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);//设置录制视频质量 0低质量 1高质量
		((Activity) context).startActivityForResult(myCameraVideoIntent, Event_ChooseByVideo);
	}


	/**
	 * Builds a path named VID_ plus a second-precision timestamp and .mp4 inside Movies/MyVideo,
	 * creating the folder when it is absent. It returns null after a toast when storage is not
	 * mounted, or after a log line when the folder can't be made. The file itself is not created
	 * here; the camera app writes to it.
	 */
	private File createMediaFile() throws IOException {
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			Toast.makeText(weakReference.get(), "\u672a\u627e\u5230\u5b58\u50a8\u5361\uff0c\u65e0\u6cd5\u5b58\u50a8\u7167\u7247\uff01", Toast.LENGTH_LONG).show();
			return null;
		}
		File mediaStorageDir = new File(
				Environment.getExternalStoragePublicDirectory(
						Environment.DIRECTORY_MOVIES),
				"MyVideo");
		// 创建目录
		if (!mediaStorageDir.exists()) {
			if (!mediaStorageDir.mkdirs()) {
				MLog.d("PopForChooseVideo", "failed to create directory");
				return null;
			}
		}
		// 创建文件目录
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
				.format(new Date());
		String imgName = "VID_" + timeStamp;
		return new File(mediaStorageDir + File.separator + imgName + ".mp4");
	}

	/*
	 * 从相册获取视频
	 */
	private void getVideoList() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("video/*");
		((Activity) weakReference.get()).startActivityForResult(intent, Event_ChooseVideoByFile);
	}

	public boolean isShow() {
		return popupWindow.isShowing();
	}


	/**
	 * The popup is centred over the activity's root view, so the context must still be alive and
	 * must be an Activity.
	 */
	public void show() {
		if (!isShow()) {
			Context context = weakReference.get();
			popupWindow.showAtLocation(AppUtil.getRootView((Activity) context), Gravity.CENTER, 0, 0);
		}


	}

	public void dismiss() {
		if (isShow()) {
			popupWindow.dismiss();
		}
	}

	/**
	 * Toggles visibility: a showing popup is closed, and a hidden one is shown.
	 */
	public void showAndMiss() {
		if (!isShow()) {
			show();
		} else {
			dismiss();
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		final Context context = weakReference.get();
		if (isChooseVideo) {

			switch (requestCode) {
				case Event_ChooseByVideo:
					// -1 is Activity.RESULT_OK, so a cancelled or failed capture reports nothing.
					if (resultCode == -1) {
						// This branch reads data.getData() when present and otherwise falls back
						// to fileUri, the output uri given to the camera app.
						Uri uri = (data != null && data.getData() != null) ? data.getData() : fileUri;
						MLog.d(TAG, "Video saved to:" + uri);
						if (onSelectVideoListener != null && uri != null) {
							String videoPath = FileUtil.getPath(context, uri);
							String title="\u89c6\u9891"+System.currentTimeMillis();
							// The title defaults to a fixed prefix plus the current millis. A path
							// such as /sdcard/Movies/MyVideo/VID_1.mp4 splits on "/" and gives
							// VID_1.mp4 as the title instead.
							if(!TextUtils.isEmpty(videoPath)) {
								String[] strings = videoPath.split("/");
								if (strings != null && strings.length > 0) {
									title = strings[strings.length - 1];
								}
							}
							Entity_DiskVideo entity_diskVideo = getVideoEntity(title, videoPath, uri);
							onSelectVideoListener.onSelectVideo(this, videoPath, entity_diskVideo, uri);
						}
					}

					break;
				case Event_ChooseVideoByFile:
					if (resultCode == -1) {
						// There is no fallback here as in the camera branch; the picked content
						// uri is used exactly as returned.
						Uri uri = data.getData();
						MLog.d("aaaaa","uri=="+uri);
						String videoPath = FileUtil.getPath(weakReference.get(), uri);
						MLog.d("aaaaa","videoPath=="+videoPath);

						Entity_DiskVideo entity_diskVideo=SelectVideoUtil.getDiskVideoInfo(weakReference.get(),uri);
						// Details from SelectVideoUtil's lookup come first; a fresh entity is
						// filled in only when the lookup gives nothing.
						if(entity_diskVideo==null){
							entity_diskVideo=new Entity_DiskVideo() ;
							// When the media lookup gives no entity, the title comes from the
							// path's last segment, or the default title when there is no path.
							String[]strings=videoPath==null?new String[0]:videoPath.split("/");
							// A path of just "/" splits into an empty array because Java drops
							// trailing empty strings, which is why the length is checked.
							if(strings.length>0){
								entity_diskVideo.setTitle(strings[strings.length-1]);
							}else {
								entity_diskVideo.setTitle("\u89c6\u9891");
							}

							entity_diskVideo.setmTime(SelectVideoUtil.getDuration(weakReference.get(),uri));
						}
						// The resolved path is set in both cases, so the listener sees the same
						// value in the entity and in videoPath.
						entity_diskVideo.setPath(videoPath);
						MLog.d("aaaaa","\u89c6\u9891=="+entity_diskVideo.toString());
						if (onSelectVideoListener != null) {
							// This passes the picked uri.
							onSelectVideoListener.onSelectVideo(this, videoPath, entity_diskVideo, uri);
						}
					}
					break;
			}
		}


	}

	/**
	 * Uses the file name for two of the constructor's fields and the uri string for another, with
	 * the duration from SelectVideoUtil, and then sets the resolved path.
	 */
	private Entity_DiskVideo getVideoEntity(String fileName, String videoPath, Uri videoUri) {
		Entity_DiskVideo entity_diskVideo = new Entity_DiskVideo(fileName, videoUri.toString(), fileName, SelectVideoUtil.getDuration(weakReference.get(), videoUri));
		entity_diskVideo.setPath(videoPath);
		return entity_diskVideo;
	}





	/**
	 * Asks PermissUtils for the list from getStorageCameraPermissList. In the callback it calls
	 * AFiyFrame.initFile before acting on the clicked id. The cancel id and any other id, such as
	 * the backdrop's, take no further action.
	 */
	private void checkPermiss(final int id){
		final Context context = weakReference.get();
		PermissUtils.applyMorePermiss(context, "\u60a8\u62d2\u7edd\u4e86\u90e8\u5206\u6743\u9650\uff0c\u53ef\u80fd\u9020\u6210\u90e8\u5206\u529f\u80fd\u65e0\u6cd5\u4f7f\u7528\u3002", PermissUtils.getStorageCameraPermissList(), 1, new PermissUtils.OnPermissListener() {
			@Override
			public void onPermissResult(Object bean) {
				AFiyFrame.initFile();
				if (id == R.id.dialog_account_info_alterForPhoto) {
					// The flag is raised before the launch, so the result that follows is handled.
					isChooseVideo = true;
					takeVideo(context);
				} else if (id == R.id.dialog_account_info_alterForFile) {
					isChooseVideo = true;
					getVideoList();
				} else if (id == R.id.dialog_account_info_alterToCancle) {

				}

			}
		});
	}
}
