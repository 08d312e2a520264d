/*
 * Lists the signaling message types, each paired with the string that comes before "=" on the
 * wire. fromValue maps a received string back to its constant through a map built once when the
 * class loads, and returns null for strings it does not know. Most requests have a matching "-res"
 * reply, and server notifications use "on-" strings.
 */
package com.qiniu.droid.rtc.signal;

import java.util.HashMap;
import java.util.Map;

public enum SignalType {
  // MockTest
  TEST("client-mock-test"),

  // Common
  DISCONNECT("disconnect"),
  PING("ping"),
  PONG("pong"),

  // Common Signal
  AUTH("auth"),
  AUTH_RES("auth-res"),
  ON_PLAYER_IN("on-player-in"),
  ON_PLAYER_OUT("on-player-out"),

  // Publish PeerConnection
  PUB_PC("pubpc"),
  PUB_PC_RES("pubpc-res"),
  PUB_PC_CLOSE("pubpc-close"),
  PUB_PC_CLOSE_RES("pubpc-close-res"),
  PUB_PC_RESTART("pubpc-restart"),
  PUB_PC_RESTART_RES("pubpc-restart-res"),
  ON_PUB_PC_CONNECTED("on-pubpc-connected"),
  ON_PUB_PC_DISCONNECTED("on-pubpc-disconnected"),
  ON_PUB_PC_RESTART_NOTIFY("on-pubpc-restart-notify"),

  // Publish Tracks
  PUB_TRACKS("pub-tracks"),
  PUB_TRACKS_RES("pub-tracks-res"),
  UNPUB_TRACKS("unpub-tracks"),
  UNPUB_TRACKS_RES("unpub-tracks-res"),
  MUTE_TRACKS("mute-tracks"),
  MUTE_TRACKS_RES("mute-tracks-res"),
  ON_ADD_TRACKS("on-add-tracks"),
  ON_REMOVE_TRACKS("on-remove-tracks"),

  // Subscribe PeerConnection
  SUB_PC("subpc"),
  SUB_PC_RES("subpc-res"),
  SUB_PC_CLOSE("subpc-close"),
  SUB_PC_CLOSE_RES("subpc-close-res"),
  SUB_PC_RESTART("subpc-restart"),
  SUB_PC_RESTART_RES("subpc-restart-res"),
  ON_SUB_PC_CONNECTED("on-subpc-connected"),
  ON_SUB_PC_DISCONNECTED("on-subpc-disconnected"),
  ON_SUB_PC_RESTART_NOTIFY("on-subpc-restart-notify"),

  // Subscribe Tracks
  SUB_TRACKS("sub-tracks"),
  SUB_TRACKS_RES("sub-tracks-res"),
  UNSUB_TRACKS("unsub-tracks"),
  UNSUB_TRACKS_RES("unsub-tracks-res"),
  SET_SUB_TRACK_PROFILE("set-sub-profile"),
  SET_SUB_TRACK_PROFILE_RES("set-sub-profile-res"),
  ON_SUB_PROFILE_CHANGED("on-sub-profile-changed"),

  // Merge Stream
  CREATE_MERGE_JOB("create-merge-job"),
  CREATE_MERGE_JOB_RES("create-merge-job-res"),
  STOP_MERGE_STREAM("stop-merge"),
  UPDATE_MERGE_TRACKS("update-merge-tracks"),
  UPDATE_MERGE_TRACKS_RES("update-merge-tracks-res"),

  // Forward Stream
  CREATE_FORWARD_JOB("create-forward-job"),
  CREATE_FORWARD_JOB_RES("create-forward-job-res"),
  STOP_FORWARD_JOB("stop-forward"),

  // Play Controller
  CONTROL("control"),
  CONTROL_RES("control-res"),
  CONTROL_KICK_OUT_USER("kickplayer"),

  // Messages
  SEND_QOS_MESSAGE("send-qos-message"),
  ON_QOS_MESSAGE("on-qos-messages"),
  GET_TRACK_PUB_STAT("get-track-pub-stat"),
  GET_TRACK_PUB_STAT_RES("get-track-pub-stat-res"),
  SEND_MESSAGE("send-message"),
  ON_MESSAGE("on-messages"),

  // Others
  ON_PLAYER_RECONNECT_NOTIFY("on-player-reconnect"),
  ON_PLAYER_RECONNECT_IN_NOTIFY("on-player-reconnect-in");

  /**
   * Filled in the static block after all constants exist; if two constants shared a string, the
   * later one would take the entry.
   */
  private static final Map<String, SignalType> valueMap = new HashMap<>();

  static {
    for (SignalType v : values()) {
      valueMap.put(v.getValue(), v);
    }
  }

  private final String value;

  SignalType(String value) {
    this.value = value;
  }

  public String getValue() {
    return value;
  }

  public static SignalType fromValue(String value) {
    // Returns null for an unknown string or null; SignalClient logs such messages and drops them.
    return valueMap.get(value);
  }
}
