/*
 * Fills AccountDetailActivity's seven view fields from its layout and empties them again. bind
 * runs each id through findRequiredView and then castView, which gives the view the type of the
 * field it is assigned to. unbind sets the same fields back to null.
 */
package com.bravonix.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.bravonix.R;

public class AccountDetailActivity$$ViewBinder<T extends AccountDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the finder searches for views, here the activity whose content view is
   * already set; a missing id makes findRequiredView throw at that field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field so that the error for a missing view can say which one it
    // was.
    view = finder.findRequiredView(source, R.id.apply_navigationbar, "field 'applyNavigationbar'");
    target.applyNavigationbar = finder.castView(view, R.id.apply_navigationbar, "field 'applyNavigationbar'");
    view = finder.findRequiredView(source, R.id.apply_status, "field 'applyStatus'");
    target.applyStatus = finder.castView(view, R.id.apply_status, "field 'applyStatus'");
    view = finder.findRequiredView(source, R.id.apply_getmoney, "field 'applyGetmoney'");
    target.applyGetmoney = finder.castView(view, R.id.apply_getmoney, "field 'applyGetmoney'");
    view = finder.findRequiredView(source, R.id.apply_totalmoney, "field 'applyTotalmoney'");
    target.applyTotalmoney = finder.castView(view, R.id.apply_totalmoney, "field 'applyTotalmoney'");
    view = finder.findRequiredView(source, R.id.apply_banknum, "field 'applyBanknum'");
    target.applyBanknum = finder.castView(view, R.id.apply_banknum, "field 'applyBanknum'");
    view = finder.findRequiredView(source, R.id.apply_bankuername, "field 'applyBankuername'");
    target.applyBankuername = finder.castView(view, R.id.apply_bankuername, "field 'applyBankuername'");
    view = finder.findRequiredView(source, R.id.apply_bankphone, "field 'applyBankphone'");
    target.applyBankphone = finder.castView(view, R.id.apply_bankphone, "field 'applyBankphone'");
  }

  @Override public void unbind(T target) {
    target.applyNavigationbar = null;
    target.applyStatus = null;
    target.applyGetmoney = null;
    target.applyTotalmoney = null;
    target.applyBanknum = null;
    target.applyBankuername = null;
    target.applyBankphone = null;
  }
}
