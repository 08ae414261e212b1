/*
 * Opens a chat from the message tab after an incoming text and checks profile data in both
 * directions. Outgoing messages carry the seller's own nickname, chat id and avatar as attributes,
 * and the peer's nickname and avatar from incoming attributes are cached under the peer's id. The
 * test first waits for the chat connection and the loaded seller name, which the sent attributes
 * then reflect. A later message with a new nickname must update the cache once the chat is
 * reopened.
 */
package com.bravonix.activity;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bravonix.AppTest;
import com.bravonix.R;
import com.bravonix.onekit.ACache;
import com.bravonix.util.ChatUserInfo;
import com.bravonix.util.ChatUserInfoHelper;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;

public class ChatActivityTest extends AppTest {

    // 第 i 条消息：发送人/内容
    private String message(ChatActivity chat, int i) {
        ListView list = (ListView) chat.findViewById(R.id.chat_listview);
        ViewGroup row = (ViewGroup) list.getAdapter().getView(i, null, list);
        return ((TextView) row.getChildAt(0)).getText() + "/" + ((TextView) row.getChildAt(1)).getText();
    }

    /**
     * Reads the profile cached for c802 through the helper and ACache, formatted as
     * nickname/avatar.
     */
    private String peer(ChatActivity chat) {
        ChatUserInfo info = ChatUserInfoHelper.getInstance(chat).getChatUserInfo(ACache.get(chat), "c802");
        return info.nickName + "/" + info.avatarUrl;
    }

    @Test
    public void sendsWithOwnProfileAndCachesPeer() throws Exception {
        signIn();
        MainActivity main = open(MainActivity.class);
        waitFor(() -> EMClient.getInstance().isConnected()
                && ((TextView) main.findViewById(R.id.sellername)).getText().length() > 0);
        main.findViewById(R.id.ly_tab_menu_message).performClick();
        settle();
        Map<String, String> peer = new HashMap<>();
        peer.put("nickName", "李四");
        peer.put("avatarUrl", "http://127.0.0.1/li.png");
        peer.put("chatId", "c802");
        EMClient.getInstance().receiveTextMessage("c802", "有机油吗", peer);
        MessagesTabTest.list(main).performItemClick(null, 0, 0);
        ChatActivity chat = next(main, ChatActivity.class);
        assertEquals("李四", ((TextView) chat.findViewById(R.id.uc_nav_title)).getText().toString());
        assertEquals("李四/有机油吗", message(chat, 0));

        ((EditText) chat.findViewById(R.id.chat_input)).setText("有货");
        chat.findViewById(R.id.chat_send).performClick();
        // The sender column shows 我 for the seller's own message.
        assertEquals("我/有货", message(chat, 1));
        EMMessage sent = EMClient.getInstance().chatManager().getConversation("c802").getLastMessage();
        assertEquals("c802", sent.getTo());
        assertEquals("有货", sent.getBody().getMessage());
        assertEquals("鑫源汽配", sent.getStringAttribute("nickName"));
        assertEquals(SELLER, sent.getStringAttribute("chatId"));
        // The avatar attribute is the server's base URL plus the placeholder upload path.
        assertEquals(server.baseUrl() + "uploads/placeholder.png", sent.getStringAttribute("avatarUrl"));
        assertEquals("李四/http://127.0.0.1/li.png", peer(chat));

        peer.put("nickName", "李老板");
        EMClient.getInstance().receiveTextMessage("c802", "在吗", peer);
        // Only the content is checked here; the peer's new nickname is checked in the cache after
        // reopening the chat.
        assertEquals("在吗", message(chat, 2).split("/")[1]);
        MessagesTabTest.list(main).performItemClick(null, 0, 0);
        chat = next(main, ChatActivity.class);
        assertEquals("李老板/http://127.0.0.1/li.png", peer(chat));
    }
}
