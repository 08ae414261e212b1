// Stand-in for the chat SDK's com.hyphenate.EMConnectionListener.
package com.hyphenate;

public interface EMConnectionListener {

    void onConnected();

    // error: 206 在别处登录，207 账号被删除，其他为网络问题
    void onDisconnected(int error);
}
