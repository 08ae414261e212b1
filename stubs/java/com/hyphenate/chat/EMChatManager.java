// Stand-in for the chat SDK's com.hyphenate.chat.EMChatManager (conversations kept in memory).
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {

    private Map<String, EMConversation> conversations = new LinkedHashMap<String, EMConversation>();
    private List<EMMessageListener> messageListeners = new CopyOnWriteArrayList<EMMessageListener>();

    EMChatManager() {
    }

    public synchronized int getUnreadMessageCount() {
        int count = 0;
        for (EMConversation conversation : conversations.values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    public synchronized Map<String, EMConversation> getAllConversations() {
        return new LinkedHashMap<String, EMConversation>(conversations);
    }

    // 会话都在内存里，无需加载
    public void loadAllConversations() {
    }

    // 没有这个会话时为 null
    public synchronized EMConversation getConversation(String id) {
        return conversations.get(id);
    }

    // 发出的消息记入与接收人的会话
    public void sendMessage(EMMessage message) {
        // Only records the message locally: nothing goes to a chat server and no status callback
        // runs, whereas the SDK delivers the message over the network.
        conversation(message.getTo()).addMessage(message, false);
    }

    public void addMessageListener(EMMessageListener listener) {
        messageListeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        messageListeners.remove(listener);
    }

    // 收到对方消息：记入会话，未读数加一，通知监听者
    void receive(EMMessage message) {
        conversation(message.getFrom()).addMessage(message, true);
        List<EMMessage> list = new ArrayList<EMMessage>();
        list.add(message);
        for (EMMessageListener listener : messageListeners) {
            listener.onMessageReceived(list);
        }
    }

    private synchronized EMConversation conversation(String id) {
        EMConversation conversation = conversations.get(id);
        if (conversation == null) {
            conversation = new EMConversation(id);
            conversations.put(id, conversation);
        }
        return conversation;
    }
}
