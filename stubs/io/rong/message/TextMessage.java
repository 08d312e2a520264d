// Stand-in for the RongCloud IM SDK (not served): the plain text message type, encoded as JSON
// {"content", "extra", "user", "mentionedInfo", "isBurnAfterRead", "burnDuration"}.
package io.rong.message;

import android.os.Parcel;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

@MessageTag(value = "RC:TxtMsg", flag = 3)
public class TextMessage extends MessageContent {
    private String content;

    protected TextMessage() {
    }

    public static TextMessage obtain(String text) {
        TextMessage message = new TextMessage();
        message.content = text;
        return message;
    }

    /** Rebuilds a text message from the bytes encode() gave. */
    public TextMessage(byte[] data) {
        if (data == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            content = json.optString("content", null);
            setExtra(json.optString("extra", null));
            if (json.has("user")) {
                setUserInfo(parseJsonToUserInfo(json.getJSONObject("user")));
            }
            if (json.has("mentionedInfo")) {
                setMentionedInfo(parseJsonToMentionInfo(json.getJSONObject("mentionedInfo")));
            }
            setDestruct(json.optBoolean("isBurnAfterRead"));
            setDestructTime(json.optLong("burnDuration"));
        } catch (JSONException e) {
            // a malformed body leaves the fields read so far
        }
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("content", content);
            if (!TextUtils.isEmpty(getExtra())) {
                json.put("extra", getExtra());
            }
            json.putOpt("user", getJSONUserInfo());
            json.putOpt("mentionedInfo", getJsonMentionInfo());
            json.put("isBurnAfterRead", isDestruct());
            json.put("burnDuration", getDestructTime());
        } catch (JSONException e) {
            // only non-finite numbers fail, and none are put
        }
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public List<String> getSearchableWord() {
        return content == null ? null : Collections.singletonList(content);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, getExtra());
        ParcelUtils.writeToParcel(dest, content);
        ParcelUtils.writeToParcel(dest, getUserInfo());
        ParcelUtils.writeToParcel(dest, getMentionedInfo());
        ParcelUtils.writeToParcel(dest, Integer.valueOf(isDestruct() ? 1 : 0));
        ParcelUtils.writeToParcel(dest, Long.valueOf(getDestructTime()));
    }

    public static final Creator<TextMessage> CREATOR = new Creator<TextMessage>() {
        @Override
        public TextMessage createFromParcel(Parcel in) {
            TextMessage message = new TextMessage();
            message.setExtra(ParcelUtils.readFromParcel(in));
            message.content = ParcelUtils.readFromParcel(in);
            message.setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
            message.setMentionedInfo(ParcelUtils.readFromParcel(in, MentionedInfo.class));
            message.setDestruct(ParcelUtils.readIntFromParcel(in) == 1);
            message.setDestructTime(ParcelUtils.readLongFromParcel(in));
            return message;
        }

        @Override
        public TextMessage[] newArray(int size) {
            return new TextMessage[size];
        }
    };

    @Override
    public String toString() {
        return "TextMessage{content='" + content + "', extra='" + getExtra() + "'}";
    }
}
