/*
 * Forwards download-task callbacks to the cached-lesson list screen: setListener stores the target
 * activity, and each of the five task events calls the matching task method on it with the same
 * task. The failure exception is dropped.
 */
package com.evlevex.client.ui.activity.userCenter.cache;

import com.arialyy.aria.core.scheduler.AptNormalTaskListener;
import com.arialyy.aria.core.task.DownloadTask;

public final class Activity_CacheLessionList$$DownloadListenerProxy extends AptNormalTaskListener<DownloadTask> {
  private Activity_CacheLessionList activity;

  @Override public void onTaskFail(DownloadTask task, Exception e) {
    activity.taskFail(task);
  }

  @Override public void onTaskStop(DownloadTask task) {
    activity.taskStop(task);
  }

  @Override public void onTaskCancel(DownloadTask task) {
    activity.taskCancel(task);
  }

  @Override public void onTaskComplete(DownloadTask task) {
    activity.taskComplete(task);
  }

  @Override public void onTaskRunning(DownloadTask task) {
    activity.taskRunning(task);
  }

  /**
   * This must run before any callback, because until then activity is null.
   */
  @Override public void setListener(Object obj) {
    activity = (Activity_CacheLessionList) obj;
  }
}
