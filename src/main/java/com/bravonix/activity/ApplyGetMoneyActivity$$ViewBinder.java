/*
 * Fills ApplyGetMoneyActivity's view fields from its layout, checking that each is present and of
 * the field's type, and routes taps on the submit button to onViewClicked. unbind sets all eight
 * fields back to null.
 */
package com.bravonix.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bravonix.R;

public class ApplyGetMoneyActivity$$ViewBinder<T extends ApplyGetMoneyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Several of these ids are also used by the detail screen's binder, but castView follows the
    // field types of this target, so some come out as EditText here.
    view = finder.findRequiredView(source, R.id.apply_navigationbar, "field 'applyNavigationbar'");
    target.applyNavigationbar = finder.castView(view, R.id.apply_navigationbar, "field 'applyNavigationbar'");
    view = finder.findRequiredView(source, R.id.apply_money, "field 'applyMoney'");
    target.applyMoney = finder.castView(view, R.id.apply_money, "field 'applyMoney'");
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
    // The submit view is both stored in a field and given a click handler, so its error text names
    // both.
    view = finder.findRequiredView(source, R.id.apply_submit, "field 'applySubmit' and method 'onViewClicked'");
    target.applySubmit = finder.castView(view, R.id.apply_submit, "field 'applySubmit'");
    // ButterKnife's DebouncingOnClickListener ignores further clicks until a re-enable it posts to
    // the view has run, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Only the fields are cleared; the click listener set in bind stays on the button.
   */
  @Override public void unbind(T target) {
    target.applyNavigationbar = null;
    target.applyMoney = null;
    target.applyGetmoney = null;
    target.applyTotalmoney = null;
    target.applyBanknum = null;
    target.applyBankuername = null;
    target.applyBankphone = null;
    target.applySubmit = null;
  }
}
