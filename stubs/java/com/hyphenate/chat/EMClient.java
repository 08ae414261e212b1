// Stand-in for the chat SDK's com.hyphenate.chat.EMClient: an in-memory chat client with no server.
// receiveTextMessage and disconnect play the chat service's side (for tests and runs).
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMClient {

    private static EMClient instance = new EMClient();

    private String currentUser;
    private boolean connected;
    private EMChatManager chatManager = new EMChatManager();
    private EMGroupManager groupManager = new EMGroupManager();
    private List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<EMConnectionListener>();

    public static EMClient getInstance() {
        return instance;
    }

    // 任何账号密码都接受；已登录时报错 200
    public void login(String username, String password, EMCallBack callback) {
        if (currentUser != null) {
            callback.onError(200, "User is already login");
            return;
        }
        currentUser = username;
        connected = true;
        for (EMConnectionListener listener : connectionListeners) {
            listener.onConnected();
        }
        callback.onSuccess();
    }

    public void logout(boolean unbindToken) {
        currentUser = null;
        connected = false;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public boolean isConnected() {
        return connected;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        connectionListeners.add(listener);
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    /**
     * Service side: a text message from fromUser to the logged-in user arrives, carrying the given
     * attributes (may be null). It joins fromUser's conversation as unread and the message
     * listeners get onMessageReceived, on the calling thread.
     */
    public EMMessage receiveTextMessage(String fromUser, String text, Map<String, String> attributes) {
        EMMessage message = new EMMessage(fromUser, currentUser, EMMessage.Direct.RECEIVE, text);
        if (attributes != null) {
            for (Map.Entry<String, String> entry : attributes.entrySet()) {
                message.setAttribute(entry.getKey(), entry.getValue());
            }
        }
        chatManager.receive(message);
        return message;
    }

    /**
     * Service side: the connection drops with the given error code (206 logged in on another
     * device, 207 account removed, others network). isConnected becomes false and the connection
     * listeners get onDisconnected(error), on the calling thread. 206 and 207 also end the login.
     */
    public void disconnect(int error) {
        connected = false;
        if (error == 206 || error == 207) {
            currentUser = null;
        }
        for (EMConnectionListener listener : connectionListeners) {
            listener.onDisconnected(error);
        }
    }
}
