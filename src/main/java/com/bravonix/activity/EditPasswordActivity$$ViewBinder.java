/*
 * Binds EditPasswordActivity's navigation bar, its three password fields and its submit button by
 * id, and forwards debounced submit clicks to the activity's no-argument onViewClicked. unbind
 * sets the same five fields back to null.
 */
package com.bravonix.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bravonix.R;
import com.bravonix.uc.MyNavigationBar;

public class EditPasswordActivity$$ViewBinder<T extends EditPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails on a missing id, and the quoted text names the field in that error.
    view = finder.findRequiredView(source, R.id.editpassword_navigationbar, "field 'editpasswordNavigationbar'");
    target.editpasswordNavigationbar = finder.castView(view, R.id.editpassword_navigationbar, "field 'editpasswordNavigationbar'");
    view = finder.findRequiredView(source, R.id.editpassword_old, "field 'editpasswordOld'");
    target.editpasswordOld = finder.castView(view, R.id.editpassword_old, "field 'editpasswordOld'");
    view = finder.findRequiredView(source, R.id.editpassword_new, "field 'editpasswordNew'");
    target.editpasswordNew = finder.castView(view, R.id.editpassword_new, "field 'editpasswordNew'");
    view = finder.findRequiredView(source, R.id.editpassword_confirm, "field 'editpasswordConfirm'");
    target.editpasswordConfirm = finder.castView(view, R.id.editpassword_confirm, "field 'editpasswordConfirm'");
    // The submit button is the only click source here, and its handler passes no View because the
    // activity method takes none.
    view = finder.findRequiredView(source, R.id.editpassword_submit, "field 'editpasswordSubmit' and method 'onViewClicked'");
    target.editpasswordSubmit = finder.castView(view, R.id.editpassword_submit, "field 'editpasswordSubmit'");
    // Debouncing drops a second tap that arrives before the first is handled, so a quick double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Only the fields are cleared, and the submit listener set in bind stays on the view.
   */
  @Override public void unbind(T target) {
    target.editpasswordNavigationbar = null;
    target.editpasswordOld = null;
    target.editpasswordNew = null;
    target.editpasswordConfirm = null;
    target.editpasswordSubmit = null;
  }
}
