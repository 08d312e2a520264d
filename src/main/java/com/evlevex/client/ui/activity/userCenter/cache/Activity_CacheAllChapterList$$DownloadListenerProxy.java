/*
 * Forwards each download-task lifecycle callback to the matching method on
 * Activity_CacheAllChapterList, one activity method per event. The target is stored by
 * setListener, which must run before any callback arrives because every handler dereferences it.
 * The failure callback passes only the task and drops the exception.
 */
package com.evlevex.client.ui.activity.userCenter.cache;

import com.arialyy.aria.core.scheduler.AptNormalTaskListener;
import com.arialyy.aria.core.task.DownloadTask;

public final class Activity_CacheAllChapterList$$DownloadListenerProxy extends AptNormalTaskListener<DownloadTask> {
  private Activity_CacheAllChapterList activity;

  @Override
  public void onTaskStart(DownloadTask task) {
    activity.taskStart(task);
  }

  @Override
  public void onTaskFail(DownloadTask task, Exception ex) {
    activity.taskFail(task);
  }

  @Override
  public void onTaskResume(DownloadTask task) {
    activity.taskResume(task);
  }

  @Override
  public void onTaskStop(DownloadTask task) {
    activity.taskStop(task);
  }

  @Override
  public void onTaskCancel(DownloadTask task) {
    activity.taskCancel(task);
  }

  @Override
  public void onTaskComplete(DownloadTask task) {
    activity.taskComplete(task);
  }

  @Override
  public void onTaskRunning(DownloadTask task) {
    activity.taskRunning(task);
  }

  @Override
  public void onWait(DownloadTask task) {
    activity.taskWait(task);
  }

  @Override
  public void setListener(Object obj) {
    // The cast is unconditional, so any object other than this activity fails here with
    // ClassCastException.
    activity = (Activity_CacheAllChapterList) obj;
  }
}
