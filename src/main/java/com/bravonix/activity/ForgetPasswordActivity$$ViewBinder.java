/*
 * Wires the forget-password screen's views to the activity's fields and routes clicks from its two
 * buttons to one handler. bind looks up each required view by id in source, casts it to the
 * field's type and stores it on target. unbind clears the same six fields so the activity no
 * longer holds the views.
 */
package com.bravonix.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bravonix.R;
import com.bravonix.uc.MyNavigationBar;

public class ForgetPasswordActivity$$ViewBinder<T extends ForgetPasswordActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description if the id is missing from the layout,
        // so a renamed layout id breaks here at bind time rather than later as a null field.
        view = finder.findRequiredView(source, R.id.forget_navigationbar, "field 'forgetNavigationbar'");
        target.forgetNavigationbar = finder.castView(view, R.id.forget_navigationbar, "field 'forgetNavigationbar'");
        view = finder.findRequiredView(source, R.id.forget_username, "field 'forgetUsername'");
        target.forgetUsername = finder.castView(view, R.id.forget_username, "field 'forgetUsername'");
        view = finder.findRequiredView(source, R.id.forget_verifyCode, "field 'forgetVerifyCode'");
        target.forgetVerifyCode = finder.castView(view, R.id.forget_verifyCode, "field 'forgetVerifyCode'");
        view = finder.findRequiredView(source, R.id.forget_getVerifyCode, "field 'forgetGetVerifyCode' and method 'onViewClicked'");
        target.forgetGetVerifyCode = finder.castView(view, R.id.forget_getVerifyCode, "field 'forgetGetVerifyCode'");
        // The listener goes on the same view just stored in forgetGetVerifyCode. Debouncing
        // ignores clicks that arrive in quick succession after one it has just dispatched, so a
        // double tap does not send two code requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.forget_newPassword, "field 'forgetNewPassword'");
        target.forgetNewPassword = finder.castView(view, R.id.forget_newPassword, "field 'forgetNewPassword'");
        view = finder.findRequiredView(source, R.id.forget_submit, "field 'forgetSubmit' and method 'onViewClicked'");
        target.forgetSubmit = finder.castView(view, R.id.forget_submit, "field 'forgetSubmit'");
        // Shares onViewClicked with the code button; the handler tells the two apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clears every field set in bind; the click listeners stay on the views.
        target.forgetNavigationbar = null;
        target.forgetUsername = null;
        target.forgetVerifyCode = null;
        target.forgetGetVerifyCode = null;
        target.forgetNewPassword = null;
        target.forgetSubmit = null;
    }
}
