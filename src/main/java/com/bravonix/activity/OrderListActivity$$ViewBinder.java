/*
 * Connects the order list screen's layout views to OrderListActivity fields and routes their taps
 * to its click handlers. bind looks up each required view in source, casts it and stores it on the
 * target. It attaches debouncing click listeners that call one of the two onViewClicked overloads.
 * unbind later clears the stored references.
 */
package com.bravonix.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bravonix.R;
import com.bravonix.uc.LoadMoreListView;
import com.bravonix.uc.MyNavigationBar;

public class OrderListActivity$$ViewBinder<T extends OrderListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up with findRequiredView, so a layout without one of these ids makes
   * binding fail instead of leaving a null field; the quoted text names the field or method in
   * that failure.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.navigationbar, "field 'navigationbar'");
    target.navigationbar = finder.castView(view, R.id.navigationbar, "field 'navigationbar'");
    view = finder.findRequiredView(source, R.id.order_title, "field 'orderTitle'");
    target.orderTitle = finder.castView(view, R.id.order_title, "field 'orderTitle'");
    // menuButton is the only view whose listener calls the no-argument onViewClicked, which
    // toggles the menu overlay.
    view = finder.findRequiredView(source, R.id.menuButton, "field 'menuButton' and method 'onViewClicked'");
    target.menuButton = finder.castView(view, R.id.menuButton, "field 'menuButton'");
    // The debouncing listener passes a tap on to doClick and drops further taps that arrive right
    // after it, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.menuBgView, "field 'menuBgView'");
    target.menuBgView = finder.castView(view, R.id.menuBgView, "field 'menuBgView'");
    view = finder.findRequiredView(source, R.id.order_listview, "field 'orderListview'");
    target.orderListview = finder.castView(view, R.id.order_listview, "field 'orderListview'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    // Each of the six order_menu views below calls onViewClicked(View) with itself, and the
    // activity switches on the view id to pick an order status filter.
    view = finder.findRequiredView(source, R.id.order_menu_wfh, "field 'orderMenuWfh' and method 'onViewClicked'");
    target.orderMenuWfh = finder.castView(view, R.id.order_menu_wfh, "field 'orderMenuWfh'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.order_menu_yfh, "field 'orderMenuYfh' and method 'onViewClicked'");
    target.orderMenuYfh = finder.castView(view, R.id.order_menu_yfh, "field 'orderMenuYfh'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.order_menu_jywc, "field 'orderMenuJywc' and method 'onViewClicked'");
    target.orderMenuJywc = finder.castView(view, R.id.order_menu_jywc, "field 'orderMenuJywc'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.order_menu_ypj, "field 'orderMenuYpj' and method 'onViewClicked'");
    target.orderMenuYpj = finder.castView(view, R.id.order_menu_ypj, "field 'orderMenuYpj'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.order_menu_tkz, "field 'orderMenuTkz' and method 'onViewClicked'");
    target.orderMenuTkz = finder.castView(view, R.id.order_menu_tkz, "field 'orderMenuTkz'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.order_menu_ytk, "field 'orderMenuYtk' and method 'onViewClicked'");
    target.orderMenuYtk = finder.castView(view, R.id.order_menu_ytk, "field 'orderMenuYtk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // order_menu_all only gets a listener and is never stored in a field, so unbind has nothing of
    // its own to clear for it.
    view = finder.findRequiredView(source, R.id.order_menu_all, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the field references are nulled here; the click listeners set in bind stay attached to
   * their views.
   */
  @Override public void unbind(T target) {
    target.navigationbar = null;
    target.orderTitle = null;
    target.menuButton = null;
    target.menuBgView = null;
    target.orderListview = null;
    target.refreshLayout = null;
    target.orderMenuWfh = null;
    target.orderMenuYfh = null;
    target.orderMenuJywc = null;
    target.orderMenuYpj = null;
    target.orderMenuTkz = null;
    target.orderMenuYtk = null;
  }
}
