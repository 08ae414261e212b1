// Stand-in for the chat SDK's com.hyphenate.chat.EMMessage (text messages only).
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.Map;

public class EMMessage {

    public enum Direct {
        SEND, RECEIVE
    }

    private String from;
    private String to;
    private Direct direct;
    private EMTextMessageBody body;
    private long msgTime = System.currentTimeMillis();
    private Map<String, String> attributes = new HashMap<String, String>();

    EMMessage(String from, String to, Direct direct, String text) {
        this.from = from;
        this.to = to;
        this.direct = direct;
        this.body = new EMTextMessageBody(text);
    }

    // 发给 toUser 的文本消息，用 EMChatManager.sendMessage 发出
    public static EMMessage createTxtSendMessage(String content, String toUser) {
        return new EMMessage(EMClient.getInstance().getCurrentUser(), toUser, Direct.SEND, content);
    }

    // 会话对方的 id：收到的消息是发送人，发出的消息是接收人
    public String getUserName() {
        return direct == Direct.RECEIVE ? from : to;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public Direct direct() {
        return direct;
    }

    /**
     * Returns the text body type directly, whereas the SDK's getBody returns the general
     * EMMessageBody that callers cast.
     */
    public EMTextMessageBody getBody() {
        return body;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    // 没有这个扩展字段时抛出异常
    public String getStringAttribute(String key) throws HyphenateException {
        String value = attributes.get(key);
        if (value == null) {
            throw new HyphenateException("attribute " + key + " not found");
        }
        return value;
    }
}
