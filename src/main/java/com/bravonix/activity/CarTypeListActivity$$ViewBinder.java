/*
 * Fills the two view fields of a CarTypeListActivity from its layout and clears them again, for
 * ButterKnife's bind and unbind calls.
 */
package com.bravonix.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.bravonix.R;
import com.bravonix.uc.MyNavigationBar;

public class CarTypeListActivity$$ViewBinder<T extends com.bravonix.activity.CarTypeListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source; the quoted field name only labels
    // that error.
    view = finder.findRequiredView(source, R.id.addorder_navigationbar, "field 'addorderNavigationbar'");
    target.addorderNavigationbar = finder.castView(view, R.id.addorder_navigationbar, "field 'addorderNavigationbar'");
    view = finder.findRequiredView(source, R.id.cartype_listView, "field 'cartypeListView'");
    target.cartypeListView = finder.castView(view, R.id.cartype_listView, "field 'cartypeListView'");
  }

  /**
   * Nulling both fields drops the activity's references to the views of its layout.
   */
  @Override public void unbind(T target) {
    target.addorderNavigationbar = null;
    target.cartypeListView = null;
  }
}
