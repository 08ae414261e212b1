/*
 * Holder for a chat user's id, nickname and avatar address; setData copies them from JSON, and
 * missing keys become empty strings.
 */
package com.bravonix.util;

import org.json.JSONObject;

public class ChatUserInfo {
    public String chatId;
    public String nickName;
    public String avatarUrl;
    public void setData(JSONObject data){
        this.chatId = data.optString("chatId");
        this.nickName = data.optString("nickName");
        this.avatarUrl = data.optString("avatarUrl");
    }
}
