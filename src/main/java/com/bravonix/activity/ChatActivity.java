/*
 * Shows a one-to-one text chat, through the Hyphenate chat SDK, with the peer named by the
 * "userId" extra. onCreate caches the peer's profile through ChatUserInfoHelper, taking the
 * nickname from the intent and the avatar from the peer's latest message, then reads it back for
 * the title and the list rows. Opening the screen, each incoming message and each send all go
 * through refreshMessages, which reloads the whole conversation into messages and redraws
 * baseAdapter. msgListener is registered at the end of onCreate and removed in onDestroy, so
 * incoming messages stop refreshing the screen once it is gone.
 */
package com.bravonix.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bravonix.R;
import com.bravonix.onekit.ACTIVITY;
import com.bravonix.onekit.ACache;
import com.bravonix.onekit.DIALOG;
import com.bravonix.onekit.String_;
import com.bravonix.uc.MyNavigationBar;
import com.bravonix.util.ChatUserInfo;
import com.bravonix.util.ChatUserInfoHelper;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 聊天界面：与 userId 的单聊。标题是对方昵称，发出的消息带上自己的资料（nickName、avatarUrl、chatId）
 */
public class ChatActivity extends ACTIVITY {

    /**
     * These fields are filled by ChatActivity$$ViewBinder during ButterKnife.bind, so they stay
     * null until onCreate reaches that call.
     */
    @Bind(R.id.chat_navigationbar)
    MyNavigationBar chatNavigationbar;
    @Bind(R.id.chat_listview)
    ListView chatListview;
    @Bind(R.id.chat_input)
    EditText chatInput;
    @Bind(R.id.chat_send)
    Button chatSend;

    private String userId;//对方的聊天账号
    private ChatUserInfo peerInfo;//对方资料
    /**
     * Snapshot of the conversation that baseAdapter reads; refreshMessages clears and refills it
     * on the main thread.
     */
    private List<EMMessage> messages = new ArrayList<EMMessage>();

    BaseAdapter baseAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a row handed back by the ListView when there is one; the ViewHolder kept in
            // its tag saves repeated findViewById calls.
            ViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(ChatActivity.this).inflate(R.layout.row_chat, null);
                viewHolder = new ViewHolder();
                viewHolder.nameTV = (TextView) convertView.findViewById(R.id.chat_row_name);
                viewHolder.contentTV = (TextView) convertView.findViewById(R.id.chat_row_content);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            EMMessage message = messages.get(position);
            // 自己发的靠右，对方发的靠左
            if (message.direct() == EMMessage.Direct.SEND) {
                ((LinearLayout) convertView).setGravity(Gravity.RIGHT);
                viewHolder.nameTV.setText("我");
                viewHolder.contentTV.setBackgroundColor(0xffa0e75a);
            } else {
                ((LinearLayout) convertView).setGravity(Gravity.LEFT);
                // Received rows show the peer nickname cached in onCreate, not the nickName
                // attribute carried by each message.
                viewHolder.nameTV.setText(peerInfo.nickName);
                viewHolder.contentTV.setBackgroundColor(Color.WHITE);
            }
            viewHolder.contentTV.setText(message.getBody().getMessage());
            return convertView;
        }
    };

    public class ViewHolder {
        TextView nameTV;
        TextView contentTV;
    }

    //收到对方消息时刷新
    private EMMessageListener msgListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> list) {
            // The list passed in is ignored: runOnUiThread moves the work to the main thread,
            // where refreshMessages rereads the whole conversation and touches the adapter.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshMessages();
                }
            });
        }

        // The remaining callbacks are empty, so read receipts, delivery receipts and changes do
        // not redraw the list.
        @Override
        public void onCmdMessageReceived(List<EMMessage> list) {
        }

        @Override
        public void onMessageRead(List<EMMessage> list) {
        }

        @Override
        public void onMessageDelivered(List<EMMessage> list) {
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        ButterKnife.bind(this);
        chatNavigationbar.setTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a click on an ImageButton inside the bar closes the screen; other views the
                // bar reports do nothing.
                if (v instanceof ImageButton) {
                    finish();
                }
            }
        });

        userId = getIntent().getStringExtra("userId");
        String nickName = getIntent().getStringExtra("nickName");
        // With no nickname extra the chat id stands in as the name, e.g. userId "u100" with no
        // nickName titles the screen "u100".
        if (String_.isEmpty(nickName)) {
            nickName = userId;
        }
        // 缓存对方资料，头像取对方最后一条消息里的 avatarUrl
        String avatarUrl = "";
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(userId);
        // An absent or unreadable avatarUrl attribute ends in the empty catch, which leaves
        // avatarUrl as the empty string.
        if (conversation != null && conversation.getLatestMessageFromOthers() != null) {
            try {
                avatarUrl = conversation.getLatestMessageFromOthers().getStringAttribute("avatarUrl");
            } catch (Exception e) {
            }
        }
        ACache mcache = ACache.get(this);
        JSONObject info = new JSONObject();
        try {
            info.put("chatId", userId);
            info.put("nickName", nickName);
            info.put("avatarUrl", avatarUrl);
        } catch (Exception e) {
        }
        // The profile is written to the disk cache first and then read back, so peerInfo holds
        // whatever the helper stores for this chat id.
        ChatUserInfoHelper.getInstance(this).updateUserInfoWith(mcache, info);
        peerInfo = ChatUserInfoHelper.getInstance(this).getChatUserInfo(mcache, userId);
        // 标题栏显示对方昵称
        ((TextView) chatNavigationbar.findViewById(R.id.uc_nav_title)).setText(peerInfo.nickName);

        // The adapter is attached before the first refreshMessages, so that call's
        // notifyDataSetChanged and setSelection reach the list.
        chatListview.setAdapter(baseAdapter);
        refreshMessages();
        // Paired with removeMessageListener in onDestroy; without that removal the SDK would keep
        // calling into a finished activity.
        EMClient.getInstance().chatManager().addMessageListener(msgListener);
    }

    @Override
    protected void onDestroy() {
        EMClient.getInstance().chatManager().removeMessageListener(msgListener);
        super.onDestroy();
    }

    //重新读取会话消息，并标记为已读
    private void refreshMessages() {
        // The list is rebuilt from scratch rather than appended to, so it always follows the
        // conversation's own order.
        messages.clear();
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(userId);
        if (conversation != null) {
            // Opening or refreshing the screen marks every message in the conversation as read.
            conversation.markAllMessagesAsRead();
            messages.addAll(conversation.getAllMessages());
        }
        baseAdapter.notifyDataSetChanged();
        // Scrolls to the last row so that the newest message is visible after each refresh.
        chatListview.setSelection(messages.size() - 1);
    }

    @OnClick(R.id.chat_send)
    public void onViewClicked() {
        // Input is trimmed, so text made only of spaces counts as empty and shows a toast instead
        // of being sent.
        String text = chatInput.getText().toString().trim();
        if (String_.isEmpty(text)) {
            DIALOG.toast("请输入消息内容");
            return;
        }
        EMMessage message = EMMessage.createTxtSendMessage(text, userId);
        // 带上自己的资料，对方据此显示昵称和头像
        ChatUserInfo myInfo = ChatUserInfoHelper.getInstance(this).getMyChatInfo(ACache.get(this));
        // Without a cached own profile the message goes out with no attributes, and the receiver
        // then gets no nickname or avatar from it.
        if (myInfo != null) {
            message.setAttribute("nickName", myInfo.nickName);
            message.setAttribute("avatarUrl", myInfo.avatarUrl);
            message.setAttribute("chatId", myInfo.chatId);
        }
        // Sending does not wait for a result: the input is cleared and the list reloaded straight
        // after the message is handed to the SDK.
        EMClient.getInstance().chatManager().sendMessage(message);
        chatInput.setText("");
        refreshMessages();
    }
}
