/*
 * Callback through which PopForChooseVideo returns the chosen video's path, entity and uri.
 */
package com.bradatec.AFiyFrame.popwind.video;

import android.net.Uri;

import com.bradatec.AFiyFrame.utils.selectFile.Entity_DiskVideo;

public interface OnSelectVideoListener {
	void onSelectVideo(PopForChooseVideo popWindow, String videoPath, Entity_DiskVideo videoEntity, Uri uri);
}
