// Stand-in for the chat SDK's com.hyphenate.chat.EMGroupManager (no groups in this app).
package com.hyphenate.chat;

public class EMGroupManager {

    public void loadAllGroups() {
    }
}
