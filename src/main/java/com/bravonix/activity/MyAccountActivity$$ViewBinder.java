package com.bravonix.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bravonix.R;
import com.bravonix.uc.MyNavigationBar;

public class MyAccountActivity$$ViewBinder<T extends MyAccountActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.account_navigationbar, "field 'accountNavigationbar'");
    target.accountNavigationbar = finder.castView(view, R.id.account_navigationbar, "field 'accountNavigationbar'");
    view = finder.findRequiredView(source, R.id.account_totalprice, "field 'accountTotalprice'");
    target.accountTotalprice = finder.castView(view, R.id.account_totalprice, "field 'accountTotalprice'");
    view = finder.findRequiredView(source, R.id.account_apply, "field 'accountApply' and method 'onViewClicked'");
    target.accountApply = finder.castView(view, R.id.account_apply, "field 'accountApply'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.accountNavigationbar = null;
    target.accountTotalprice = null;
    target.accountApply = null;
  }
}
