/*
 * Carries a chat-room welcome in two forms. encode and the byte[] constructor turn it into UTF-8
 * JSON with the keys id, extra and user for the IM service. writeToParcel, the Parcel constructor
 * and CREATOR move it between processes. Both paths carry the same three values: the id field plus
 * the extra and sender info kept by MessageContent. Failures on either path are logged and never
 * thrown.
 */
package com.evlevex.client.util.rongyun.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.bradatec.AFiyFrame.utils.app.MLog;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Chat-room welcome, registered so that the IM client can decode it: sent (by the server or
 * another client) when a member enters a live chat room. id is the member who came in; the
 * sender's user info travels with it. Flag 0: it is neither stored nor counted.
 */
@MessageTag(value = "RC:Chatroom:Welcome", flag = 0)
public class ChatroomWelcome extends MessageContent {

    private String id;

    protected ChatroomWelcome() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();
        try {
            // putOpt skips null values, so a missing id or extra leaves its key out, and the
            // decoder then leaves that field null.
            jsonObject.putOpt("id", id);
            jsonObject.putOpt("extra", getExtra());
            if (getJSONUserInfo() != null)
                jsonObject.putOpt("user", getJSONUserInfo());
        } catch (JSONException e) {
            // The bytes are still built from whatever was put before the failure.
            MLog.e("ChatroomWelcome", "JSONException " + e.getMessage());
        }
        try {
            // Returns null only if UTF-8 is unsupported, which every Java runtime must support.
            return jsonObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            MLog.e("ChatroomWelcome", "UnsupportedEncodingException :" + e);
            return null;
        }
    }

    /**
     * Decodes what encode wrote; bad data is logged and leaves the fields unset.
     */
    public ChatroomWelcome(byte[] data) {
        if (data == null) {
            MLog.e("ChatroomWelcome", "data is null ");
            return;
        }
        try {
            // Keys are read only when present, so absent ones leave their fields null.
            JSONObject jsonObj = new JSONObject(new String(data, "UTF-8"));
            if (jsonObj.has("id")) setId(jsonObj.optString("id"));
            if (jsonObj.has("extra")) setExtra(jsonObj.optString("extra"));
            // getJSONObject throws when user is not an object; the catch then keeps the id and
            // extra already set.
            if (jsonObj.has("user")) setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
        } catch (JSONException | UnsupportedEncodingException e) {
            MLog.e("ChatroomWelcome", "decode failed :" + e.getMessage());
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads.
        ParcelUtils.writeToParcel(dest, id);
        ParcelUtils.writeToParcel(dest, getExtra());
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    public ChatroomWelcome(Parcel in) {
        setId(ParcelUtils.readFromParcel(in));
        setExtra(ParcelUtils.readFromParcel(in));
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    /**
     * Android finds this static field by name to rebuild a parcelled message through the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<ChatroomWelcome> CREATOR = new Parcelable.Creator<ChatroomWelcome>() {
        @Override
        public ChatroomWelcome createFromParcel(Parcel source) {
            return new ChatroomWelcome(source);
        }

        @Override
        public ChatroomWelcome[] newArray(int size) {
            return new ChatroomWelcome[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
