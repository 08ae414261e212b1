/*
 * Fills AccountListActivity's title bar, list and swipe-refresh fields from its layout by id,
 * checking that each view is present and of the field's type, and nulls those three fields in
 * unbind.
 */
package com.bravonix.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.bravonix.R;

public class AccountListActivity$$ViewBinder<T extends AccountListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.accountlist_navigationbar, "field 'accountlistNavigationbar'");
    target.accountlistNavigationbar = finder.castView(view, R.id.accountlist_navigationbar, "field 'accountlistNavigationbar'");
    view = finder.findRequiredView(source, R.id.accountlist_listview, "field 'accountlistListview'");
    target.accountlistListview = finder.castView(view, R.id.accountlist_listview, "field 'accountlistListview'");
    // This id carries no screen prefix, unlike the other two, so the layout must define it under
    // exactly this name.
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
  }

  @Override public void unbind(T target) {
    target.accountlistNavigationbar = null;
    target.accountlistListview = null;
    target.refreshLayout = null;
  }
}
