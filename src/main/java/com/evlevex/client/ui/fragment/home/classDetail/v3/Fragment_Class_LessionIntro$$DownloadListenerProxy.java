/*
 * Forwards four Aria download-task callbacks to the same-named task methods of the lesson intro
 * fragment. setListener must run first, because every callback calls through obj.
 */
package com.evlevex.client.ui.fragment.home.classDetail.v3;

import com.arialyy.aria.core.scheduler.AptNormalTaskListener;
import com.arialyy.aria.core.task.DownloadTask;

/**
 * Aria 的监听代理类
 */
public final class Fragment_Class_LessionIntro$$DownloadListenerProxy extends AptNormalTaskListener<DownloadTask> {
  private Fragment_Class_LessionIntro obj;

  @Override
  public void onTaskStart(DownloadTask task) {
    obj.taskStart(task);
  }

  @Override
  public void onPre(DownloadTask task) {
    obj.taskPre(task);
  }

  @Override
  public void onTaskComplete(DownloadTask task) {
    obj.taskComplete(task);
  }

  @Override
  public void onWait(DownloadTask task) {
    obj.taskWait(task);
  }

  @Override
  public void setListener(Object object) {
    // The cast throws ClassCastException if any other kind of object is passed.
    obj = (Fragment_Class_LessionIntro) object;
  }
}
