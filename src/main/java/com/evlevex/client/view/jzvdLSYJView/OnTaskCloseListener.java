/*
 * Callback for ending playback through a close task; task_close holds one of the constants below.
 */
package com.evlevex.client.view.jzvdLSYJView;

public interface OnTaskCloseListener {
    /**
     * 清空定时任务
     */
    int Task_ClearTask=0;
    /**
     * 播放完成后关闭
     */
    int Task_CloseByPlayComplete=1;
    /**
     * 定时任务 ，15分钟后关闭
     */
    int Task_CloseByTime15=2;
    /**
     * 定时任务，30分钟后关闭
     */
    int Task_CloseByTime30=3;
    /**
     * 定时任务，60分钟后关闭
     */
    int Task_CloseByTime60=4;
    /**
     * time accompanies the task code, and its type is left open as Object.
     */
    public void onTaskClose(Object time, int task_close);
}
