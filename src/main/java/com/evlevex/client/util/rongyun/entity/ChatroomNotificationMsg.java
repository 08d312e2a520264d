/*
 * Defines a custom Rong message content for chat room notifications, holding an int type, text
 * content and extra plus the user, mention and burn-after-read fields of the base class. encode
 * writes it as UTF-8 JSON, and the byte[] constructor parses that JSON back. writeToParcel pairs
 * with the Parcel constructor and CREATOR, and each pair must keep the same fields in the same
 * order. Placeholders of the form [/uXXXX] in content become real characters when encoded, not
 * when decoded.
 */
package com.evlevex.client.util.rongyun.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.bradatec.AFiyFrame.utils.app.MLog;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The tag value names this message type and must match what senders use. Registering the class in
 * RongUtil.initIm lets the SDK build it through the byte[] constructor.
 */
@MessageTag(value = "RC:Chatroom:Notification", flag = 3)
public class ChatroomNotificationMsg extends MessageContent {

    /**
     * Notification kind; defaults to 0 and is always encoded, even when 0.
     */
    private int type;
    private String content;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Kept in this class's field through the overridden accessors; encoded only when non-empty.
     */
    protected String extra;

    @Override
    public String getExtra() {
        return this.extra;
    }

    @Override
    public void setExtra(String extra) {
        this.extra = extra;
    }
    @Override
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();

        try {
            if (!TextUtils.isEmpty(getContent())) {
                jsonObject.put("content", getEmotion(getContent()));
            }
            jsonObject.put("type", getType());
            if (!TextUtils.isEmpty(getExtra()))
                jsonObject.put("extra", getExtra());
            if (getJSONUserInfo() != null)
                jsonObject.putOpt("user", getJSONUserInfo());
            if (getJsonMentionInfo() != null)
                jsonObject.putOpt("mentionedInfo", getJsonMentionInfo());

            jsonObject.put("isBurnAfterRead", isDestruct());
            jsonObject.put("burnDuration", getDestructTime());

        } catch (JSONException e) {
            MLog.e("ChatroomNotificationMsg", "JSONException " + e.getMessage());
        }
        try {
            return jsonObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            MLog.e("ChatroomNotificationMsg", "UnsupportedEncodingException :" + e);
            return null;
        }
    }

    // Replaces "[/uXXXX]" placeholders with the character for that hex code point
    private String getEmotion(String string) {
        // Hex digits of any length inside the brackets are matched; the pattern is compiled on
        // every call.
        Pattern p = Pattern.compile("\\[/u([0-9A-Fa-f]+)\\]");

        Matcher m = p.matcher(string);
        StringBuffer s = new StringBuffer();
        while (m.find()) {
            String hex = m.group(1);
            int code = 0;
            if (hex != null) {
                code = Integer.parseInt(hex, 16);
            }
            // appendReplacement copies the text between the previous match and this one, then the
            // character. A code point above FFFF, such as hex 1F600, becomes a two-char surrogate
            // pair.
            m.appendReplacement(s, String.valueOf(Character.toChars(code)));
        }
        // Adds the text after the last match; with no match the input comes back unchanged.
        m.appendTail(s);
        return s.toString();
    }

    /**
     * Used by obtain; leaves type 0 and content null until set.
     */
    protected ChatroomNotificationMsg() {
    }

    /**
     * Builds an outgoing notification from a type and text.
     */
    public static ChatroomNotificationMsg obtain(int type, String content) {
        ChatroomNotificationMsg notification = new ChatroomNotificationMsg();

        notification.setType(type);
        notification.setContent(content);
        return notification;
    }

    /**
     * Decoding counterpart of encode, used on received bytes. Null data leaves every field at its
     * default. Each key is applied only if present. A JSONException, such as user not being an
     * object, stops at that key and keeps the fields already set. Content is stored as received,
     * so characters are not turned back into placeholders.
     */
    public ChatroomNotificationMsg(byte[] data) {
        String jsonStr = null;

        if (data == null) {
            MLog.e("ChatroomNotificationMsg", "data is null ");
            return;
        }
        try {
            // Payloads of 40960 bytes or more are logged and still decoded.
            if (data.length >= 40960) {
                MLog.e("ChatroomNotificationMsg", "TextMessage length is larger than 40KB, length :" + data.length);
            }
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            MLog.e("ChatroomNotificationMsg", "UnsupportedEncodingException :" + e);
        }
        if (jsonStr == null) {
            MLog.e("ChatroomNotificationMsg", "jsonStr is null ");
            return;
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("content")) {
                setContent(jsonObj.optString("content"));
            }
            if (jsonObj.has("type")) {
                // optInt yields 0 when the value is not a number.
                setType(jsonObj.optInt("type"));
            }
            if (jsonObj.has("extra")) {
                setExtra(jsonObj.optString("extra"));
            }
            if (jsonObj.has("user")) {
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
            }
            if (jsonObj.has("mentionedInfo")) {
                setMentionedInfo(parseJsonToMentionInfo(jsonObj.getJSONObject("mentionedInfo")));
            }

            if (jsonObj.has("isBurnAfterRead")) {
                setDestruct(jsonObj.getBoolean("isBurnAfterRead"));
            }
            if (jsonObj.has("burnDuration")) {
                setDestructTime(jsonObj.getLong("burnDuration"));
            }
        } catch (JSONException e) {
            MLog.e("ChatroomNotificationMsg", "JSONException :" + e.getMessage());
        }
    }


    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, getExtra());
        ParcelUtils.writeToParcel(dest, Integer.valueOf(this.type));
        ParcelUtils.writeToParcel(dest, this.content);
        ParcelUtils.writeToParcel(dest, getUserInfo());
        ParcelUtils.writeToParcel(dest, getMentionedInfo());

        ParcelUtils.writeToParcel(dest, Integer.valueOf(isDestruct() ? 1 : 0));
        ParcelUtils.writeToParcel(dest, Long.valueOf(getDestructTime()));
    }

    /**
     * Rebuilds instances through the Parcel constructor when the message is read back from a
     * Parcel.
     */
    public static final Parcelable.Creator<ChatroomNotificationMsg> CREATOR = new Parcelable.Creator<ChatroomNotificationMsg>() {
        @Override
        public ChatroomNotificationMsg createFromParcel(Parcel source) {
            return new ChatroomNotificationMsg(source);
        }

        @Override
        public ChatroomNotificationMsg[] newArray(int size) {
            return new ChatroomNotificationMsg[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must read in the order writeToParcel writes; reordering either side would put values into
     * the wrong fields. The destruct flag is restored as true only for 1.
     */
    public ChatroomNotificationMsg(Parcel in) {
        setExtra(ParcelUtils.readFromParcel(in));
        setType(ParcelUtils.readIntFromParcel(in).intValue());
        setContent(ParcelUtils.readFromParcel(in));
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
        setMentionedInfo(ParcelUtils.readFromParcel(in, MentionedInfo.class));
        setDestruct(ParcelUtils.readIntFromParcel(in).intValue() == 1);
        setDestructTime(ParcelUtils.readLongFromParcel(in).longValue());
    }

    @Override
    public String toString() {
        // Shows only type, content and extra, leaving out the user, mention and burn fields.
        return "ChatroomNotificationMsg{type=" + this.type + ", content='" + this.content + '\'' + ", extra='" + this.extra + '\'' + '}';
    }

    /**
     * Sets only content; type stays 0 and extra null.
     */
    public ChatroomNotificationMsg(String content) {
        setContent(content);
    }

    public String getContent() {
        return this.content;
    }


    @Override
    public List<String> getSearchableWord() {
        List<String> wordList = new ArrayList<>();

        wordList.add(this.content);
        return wordList;
    }
}
