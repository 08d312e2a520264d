/*
 * Forwards download-completion callbacks to an Activity_AllDownCompleteChapterList: setListener
 * stores the target and each onTaskComplete calls its taskComplete, so setListener must be called
 * first.
 */
package com.evlevex.client.ui.activity.userCenter.cache;

import com.arialyy.aria.core.scheduler.AptNormalTaskListener;
import com.arialyy.aria.core.task.DownloadTask;

public final class Activity_AllDownCompleteChapterList$$DownloadListenerProxy extends AptNormalTaskListener<DownloadTask> {
  private Activity_AllDownCompleteChapterList obj;

  @Override
  public void onTaskComplete(DownloadTask task) {
    obj.taskComplete(task);
  }

  @Override
  public void setListener(Object obj) {
    this.obj = (Activity_AllDownCompleteChapterList) obj;
  }
}
