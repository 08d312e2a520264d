/*
 * Holds the body of a chat message: its text, a live-notice flag, a burn-after-read flag and a
 * burn duration. Entity_RongYunMsg fills it by parsing the message content's encoded string
 * through GsonUtil. Its wrapper getters fall back to "" or false when no item exists.
 */
package com.evlevex.client.model.live;

public class Entity_RY_MsgItem {

    protected boolean isLiveNotice;//是否直播通知
    protected String content;//消息内容
    protected boolean isBurnAfterRead;//是否阅后即焚
    protected int burnDuration; //阅后即焚销毁时间

    public boolean isLiveNotice() {
        return isLiveNotice;
    }

    public void setLiveNotice(boolean liveNotice) {
        isLiveNotice = liveNotice;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isBurnAfterRead() {
        return isBurnAfterRead;
    }

    public void setBurnAfterRead(boolean burnAfterRead) {
        isBurnAfterRead = burnAfterRead;
    }

    public int getBurnDuration() {
        return burnDuration;
    }

    public void setBurnDuration(int burnDuration) {
        this.burnDuration = burnDuration;
    }
}
