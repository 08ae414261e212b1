/*
 * Looks up the four chat views in the source passed by ButterKnife and stores each one in
 * ChatActivity's package-visible fields, then sends clicks on the send button to onViewClicked;
 * unbind clears the same four fields so the activity no longer holds those views.
 */
package com.bravonix.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bravonix.R;

/**
 * Binds the chat screen's views and its send click handler.
 */
public class ChatActivity$$ViewBinder<T extends ChatActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws with the quoted description when the id is absent from the
        // inflated layout, so every id bound here must exist in the chat layout.
        view = finder.findRequiredView(source, R.id.chat_navigationbar, "field 'chatNavigationbar'");
        target.chatNavigationbar = finder.castView(view, R.id.chat_navigationbar, "field 'chatNavigationbar'");
        view = finder.findRequiredView(source, R.id.chat_listview, "field 'chatListview'");
        target.chatListview = finder.castView(view, R.id.chat_listview, "field 'chatListview'");
        view = finder.findRequiredView(source, R.id.chat_input, "field 'chatInput'");
        target.chatInput = finder.castView(view, R.id.chat_input, "field 'chatInput'");
        view = finder.findRequiredView(source, R.id.chat_send, "field 'chatSend' and method 'onViewClicked'");
        target.chatSend = finder.castView(view, R.id.chat_send, "field 'chatSend'");
        // The debouncing listener ignores a repeat click that arrives before it re-enables itself
        // on the next main-loop pass, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.chatNavigationbar = null;
        target.chatListview = null;
        target.chatInput = null;
        target.chatSend = null;
    }
}
