/*
 * Forwards each download-task callback from the Aria scheduler to the matching task method on a
 * Service_MusicReq. setListener must run before any callback, because every forwarding method
 * dereferences the service field. onTaskFail drops the exception and passes only the task.
 */
package com.cyretro.musicdemo.service;

import com.arialyy.aria.core.scheduler.AptNormalTaskListener;
import com.arialyy.aria.core.task.DownloadTask;

public final class Service_MusicReq$$DownloadListenerProxy extends AptNormalTaskListener<DownloadTask> {
  private Service_MusicReq service;

  @Override
  public void onTaskStart(DownloadTask task) {
    service.taskStart(task);
  }

  @Override
  public void onTaskFail(DownloadTask task, Exception e) {
    service.taskFail(task);
  }

  @Override
  public void onTaskResume(DownloadTask task) {
    service.taskResume(task);
  }

  @Override
  public void onTaskStop(DownloadTask task) {
    service.taskStop(task);
  }

  @Override
  public void onTaskCancel(DownloadTask task) {
    service.taskCancel(task);
  }

  @Override
  public void onTaskComplete(DownloadTask task) {
    service.taskComplete(task);
  }

  @Override
  public void onTaskRunning(DownloadTask task) {
    service.taskRunning(task);
  }

  @Override
  public void onWait(DownloadTask task) {
    service.taskWait(task);
  }

  @Override
  public void setListener(Object object) {
    // The cast throws ClassCastException unless the object is a Service_MusicReq; a null object
    // leaves every callback failing on a null service.
    this.service =(Service_MusicReq) object;
  }
}
