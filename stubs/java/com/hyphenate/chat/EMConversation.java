// Stand-in for the chat SDK's com.hyphenate.chat.EMConversation (kept in memory).
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {

    public enum EMConversationType {
        Chat, GroupChat, ChatRoom
    }

    private String conversationId;
    /**
     * Every conversation here stays Chat, while the SDK gives GroupChat or ChatRoom to group and
     * room conversations.
     */
    private EMConversationType type = EMConversationType.Chat;
    private List<EMMessage> messages = new ArrayList<EMMessage>();
    private int unreadMsgCount;

    EMConversation(String conversationId) {
        this.conversationId = conversationId;
    }

    void addMessage(EMMessage message, boolean unread) {
        messages.add(message);
        if (unread) {
            unreadMsgCount++;
        }
    }

    public String conversationId() {
        return conversationId;
    }

    public EMConversationType getType() {
        return type;
    }

    public int getUnreadMsgCount() {
        return unreadMsgCount;
    }

    public void markAllMessagesAsRead() {
        unreadMsgCount = 0;
    }

    public List<EMMessage> getAllMessages() {
        return new ArrayList<EMMessage>(messages);
    }

    public EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    // 对方发来的最后一条消息，没有时为 null
    public EMMessage getLatestMessageFromOthers() {
        for (int i = messages.size() - 1; i >= 0; i--) {
            if (messages.get(i).direct() == EMMessage.Direct.RECEIVE) {
                return messages.get(i);
            }
        }
        return null;
    }
}
