/*
 * Fills CommunityFragment's navigation bar, load-more list and swipe-refresh layout from the view
 * passed to ButterKnife.bind, with no click handlers; unbind nulls the same three fields, which
 * the fragment triggers in onDestroyView.
 */
package com.bravonix.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bravonix.R;

/**
 * Binds fragment_community's three views to CommunityFragment's fields.
 */
public class CommunityFragment$$ViewBinder<T extends CommunityFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.community_navigationbar, "field 'communityNavigationbar'");
    target.communityNavigationbar = finder.castView(view, R.id.community_navigationbar, "field 'communityNavigationbar'");
    view = finder.findRequiredView(source, R.id.community_list, "field 'communityList'");
    target.communityList = finder.castView(view, R.id.community_list, "field 'communityList'");
    // The field is named refreshLayout although the id is community_refreshLayout; the quoted
    // description uses the field name.
    view = finder.findRequiredView(source, R.id.community_refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.community_refreshLayout, "field 'refreshLayout'");
  }

  @Override public void unbind(T target) {
    target.communityNavigationbar = null;
    target.communityList = null;
    target.refreshLayout = null;
  }
}
