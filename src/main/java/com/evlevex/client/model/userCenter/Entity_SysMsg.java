/*
 * Holds one message as plain fields behind getters and setters, with no logic of its own. The int
 * flags and jump_type default to 0 when never set, so a fresh instance reads as unread, not dealt
 * and not shareable, while the string fields default to null.
 */
package com.evlevex.client.model.userCenter;

import java.io.Serializable;

/**
 * Station message, task or activity. jump_type says what a tap opens and jump_param / jump_url
 * which; is_read 0 is unread, is_deal 1 a finished task, is_share 1 a page that may be shared.
 * Travels in Intents, so it is Serializable.
 */
public class Entity_SysMsg implements Serializable {
    /**
     * Int id, so a missing id reads 0 rather than null.
     */
    private int id;
    private String title;
    private String content;
    private String icon_url;
    /**
     * Push time as text; nothing here parses it or sorts by it.
     */
    private String push_time;
    /**
     * No setter limits these flags to 0 or 1, so a reader should compare each to its stated value
     * (is_read == 0, is_deal == 1, is_share == 1) rather than treat them as booleans.
     */
    private int is_read;
    private int is_deal;
    private int is_share;
    /**
     * Nothing here ties jump_type to which of jump_param and jump_url is filled. Both may be set
     * or null, and whoever reads jump_type picks the one it needs.
     */
    private int jump_type;
    private String jump_param;
    private String jump_url;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public String getPush_time() {
        return push_time;
    }

    public void setPush_time(String push_time) {
        this.push_time = push_time;
    }

    public int getIs_read() {
        return is_read;
    }

    public void setIs_read(int is_read) {
        this.is_read = is_read;
    }

    public int getIs_deal() {
        return is_deal;
    }

    public void setIs_deal(int is_deal) {
        this.is_deal = is_deal;
    }

    public int getIs_share() {
        return is_share;
    }

    public void setIs_share(int is_share) {
        this.is_share = is_share;
    }

    public int getJump_type() {
        return jump_type;
    }

    public void setJump_type(int jump_type) {
        this.jump_type = jump_type;
    }

    public String getJump_param() {
        return jump_param;
    }

    public void setJump_param(String jump_param) {
        this.jump_param = jump_param;
    }

    public String getJump_url() {
        return jump_url;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }
}
