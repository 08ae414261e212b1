/*
 * Checks the message tab's conversation list and unread badge as chat messages arrive, and that
 * opening a conversation leads to the chat screen. Two static helpers find the list inside the
 * conversation fragment and format its first row, and ChatActivityTest also uses the list lookup.
 */
package com.bravonix.activity;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bravonix.AppTest;
import com.bravonix.R;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.ui.EaseConversationListFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

import static org.junit.Assert.assertEquals;

public class MessagesTabTest extends AppTest {

    // 一行会话：昵称/最后一条消息/未读数（隐藏时为空）
    static String row(ListView list) {
        // Only position 0 is read. The row's first child groups the nickname and the last message,
        // and its second child is the unread count.
        ViewGroup row = (ViewGroup) list.getAdapter().getView(0, null, list);
        ViewGroup texts = (ViewGroup) row.getChildAt(0);
        TextView unread = (TextView) row.getChildAt(1);
        return ((TextView) texts.getChildAt(0)).getText() + "/" + ((TextView) texts.getChildAt(1)).getText() + "/"
                + (unread.getVisibility() == View.VISIBLE ? unread.getText() : "");
    }

    static ListView list(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof EaseConversationListFragment) {
                // The ListView is the first child of the first child of the fragment's root view,
                // so a change to that layout breaks this lookup.
                return (ListView) ((ViewGroup) ((ViewGroup) f.getView()).getChildAt(0)).getChildAt(0);
            }
        }
        return null;
    }

    @Test
    public void arrivingMessageShowsBadgeAndRowUntilOpened() throws Exception {
        signIn();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = c.get();
        settle();
        main.findViewById(R.id.ly_tab_menu_message).performClick();
        settle();
        TextView badge = (TextView) main.findViewById(R.id.tab_menu_poi_num);
        // With no unread messages the badge is hidden; two messages from m801 show 2, and the row
        // keeps the latest text.
        assertEquals(View.GONE, badge.getVisibility());
        EMClient.getInstance().receiveTextMessage("m801", "你好，在吗", Collections.singletonMap("nickName", "张三"));
        EMClient.getInstance().receiveTextMessage("m801", "要刹车片", Collections.singletonMap("nickName", "张三"));
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("2", badge.getText().toString());
        ListView list = list(main);
        assertEquals("张三/要刹车片/2", row(list));

        list.performItemClick(null, 0, 0);
        ChatActivity chat = next(main, ChatActivity.class);
        assertEquals("张三", ((TextView) chat.findViewById(R.id.uc_nav_title)).getText().toString());
        // Pausing and resuming the home screen after the chat has opened clears both the badge and
        // the row's unread count.
        c.pause().resume();
        assertEquals(View.GONE, badge.getVisibility());
        assertEquals("张三/要刹车片/", row(list));
    }

    @Test
    public void conversationWithoutNicknameOpensChatUnderItsId() throws Exception {
        signIn();
        MainActivity main = open(MainActivity.class);
        settle();
        main.findViewById(R.id.ly_tab_menu_message).performClick();
        settle();
        // With null attributes there is no nickname, so the chat title falls back to the
        // conversation id.
        EMClient.getInstance().receiveTextMessage("m802", "在吗", null);
        list(main).performItemClick(null, 0, 0);
        ChatActivity chat = next(main, ChatActivity.class);
        assertEquals("m802", ((TextView) chat.findViewById(R.id.uc_nav_title)).getText().toString());
    }
}
