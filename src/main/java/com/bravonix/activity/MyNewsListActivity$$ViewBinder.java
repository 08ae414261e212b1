/*
 * Looks up the three views of the news-list screen by resource id and stores them in the
 * activity's fields, then clears those fields again on unbind.
 */
package com.bravonix.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.bravonix.R;
import com.bravonix.uc.LoadMoreListView;
import com.bravonix.uc.MyNavigationBar;

public class MyNewsListActivity$$ViewBinder<T extends MyNewsListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is a required one, so a layout that lacks any of these ids fails here rather than
   * leaving a field null. The description string names the field so that failure is easy to trace.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.new_navigationbar, "field 'newNavigationbar'");
    target.newNavigationbar = finder.castView(view, R.id.new_navigationbar, "field 'newNavigationbar'");
    view = finder.findRequiredView(source, R.id.news_list, "field 'newsList'");
    target.newsList = finder.castView(view, R.id.news_list, "field 'newsList'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
  }

  /**
   * Nulls every bound field so the activity no longer holds references to its views.
   */
  @Override public void unbind(T target) {
    target.newNavigationbar = null;
    target.newsList = null;
    target.refreshLayout = null;
  }
}
