// Stand-in for EaseUI's com.hyphenate.easeui.ui.EaseConversationListFragment (the chat SDK's UI kit):
// a list of the conversations in EMClient, views built in code.
package com.hyphenate.easeui.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class EaseConversationListFragment extends Fragment {

    public interface EaseConversationListItemClickListener {
        void onListItemClicked(EMConversation conversation);
    }

    private EaseConversationListItemClickListener listItemClickListener;
    private List<EMConversation> conversationList = new ArrayList<EMConversation>();
    private ConversationAdapter adapter;
    private TextView emptyView;

    public void setConversationListItemClickListener(EaseConversationListItemClickListener listener) {
        listItemClickListener = listener;
    }

    /**
     * Only a list and an empty-state text are built here, in code; EaseUI's fragment inflates its
     * own layout, with a title bar, a search box and a row shown when the connection fails.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getActivity();
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.WHITE);
        ListView listView = new ListView(context);
        emptyView = new TextView(context);
        emptyView.setText("暂无消息");
        emptyView.setTextColor(Color.parseColor("#999999"));
        emptyView.setGravity(Gravity.CENTER);
        root.addView(listView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(emptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listView.setEmptyView(emptyView);
        adapter = new ConversationAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listItemClickListener != null) {
                    listItemClickListener.onListItemClicked(conversationList.get(position));
                }
            }
        });
        refresh();
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            refresh();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refresh();
        }
    }

    // 重新读取会话，按最后一条消息时间倒序
    public void refresh() {
        if (adapter == null) {
            return;
        }
        conversationList.clear();
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            if (conversation.getLastMessage() != null) {
                conversationList.add(conversation);
            }
        }
        Collections.sort(conversationList, new Comparator<EMConversation>() {
            @Override
            public int compare(EMConversation a, EMConversation b) {
                long ta = a.getLastMessage().getMsgTime();
                long tb = b.getLastMessage().getMsgTime();
                return ta == tb ? 0 : (ta > tb ? -1 : 1);
            }
        });
        adapter.notifyDataSetChanged();
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private class ViewHolder {
        TextView nameTV;
        TextView messageTV;
        TextView unreadTV;
    }

    private class ConversationAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return conversationList.size();
        }

        @Override
        public Object getItem(int position) {
            return conversationList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                Context context = parent.getContext();
                LinearLayout row = new LinearLayout(context);
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setPadding(dp(15), dp(10), dp(15), dp(10));
                LinearLayout texts = new LinearLayout(context);
                texts.setOrientation(LinearLayout.VERTICAL);
                holder = new ViewHolder();
                holder.nameTV = new TextView(context);
                holder.nameTV.setTextSize(16);
                holder.nameTV.setTextColor(Color.parseColor("#333333"));
                holder.nameTV.setTypeface(Typeface.DEFAULT_BOLD);
                holder.nameTV.setSingleLine(true);
                holder.messageTV = new TextView(context);
                holder.messageTV.setTextSize(14);
                holder.messageTV.setTextColor(Color.parseColor("#999999"));
                holder.messageTV.setSingleLine(true);
                texts.addView(holder.nameTV);
                texts.addView(holder.messageTV);
                row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                holder.unreadTV = new TextView(context);
                holder.unreadTV.setTextSize(12);
                holder.unreadTV.setTextColor(Color.WHITE);
                holder.unreadTV.setBackgroundColor(Color.parseColor("#f43530"));
                holder.unreadTV.setGravity(Gravity.CENTER);
                holder.unreadTV.setMinWidth(dp(20));
                holder.unreadTV.setPadding(dp(5), 0, dp(5), 0);
                row.addView(holder.unreadTV);
                row.setTag(holder);
                convertView = row;
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            EMConversation conversation = conversationList.get(position);
            // 昵称取对方最后一条消息的 nickName，没有时显示对方 id
            String name = conversation.conversationId();
            EMMessage fromOthers = conversation.getLatestMessageFromOthers();
            if (fromOthers != null) {
                try {
                    name = fromOthers.getStringAttribute("nickName");
                } catch (Exception e) {
                }
            }
            holder.nameTV.setText(name);
            // Rows show only the name, the last message text and the unread count, without the
            // avatar and message time that EaseUI's rows show.
            holder.messageTV.setText(conversation.getLastMessage().getBody().getMessage());
            int unread = conversation.getUnreadMsgCount();
            if (unread > 0) {
                holder.unreadTV.setText(String.valueOf(unread));
                holder.unreadTV.setVisibility(View.VISIBLE);
            } else {
                holder.unreadTV.setVisibility(View.GONE);
            }
            return convertView;
        }
    }
}
