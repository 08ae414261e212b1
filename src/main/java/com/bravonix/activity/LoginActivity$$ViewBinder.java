/*
 * Wires the login screen's views into LoginActivity's fields and sends clicks on its submit and
 * forgot-password buttons to onViewClicked. bind finds each required view by id in source and
 * casts it to the field's type. unbind nulls the same five fields.
 */
package com.bravonix.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bravonix.R;
import com.bravonix.uc.MyNavigationBar;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A missing id fails here with the quoted field description, at bind time rather than as a
        // later null field.
        view = finder.findRequiredView(source, R.id.login_navigationbar, "field 'loginNavigationbar'");
        target.loginNavigationbar = finder.castView(view, R.id.login_navigationbar, "field 'loginNavigationbar'");
        view = finder.findRequiredView(source, R.id.login_username, "field 'loginUsername'");
        target.loginUsername = finder.castView(view, R.id.login_username, "field 'loginUsername'");
        view = finder.findRequiredView(source, R.id.login_password, "field 'loginPassword'");
        target.loginPassword = finder.castView(view, R.id.login_password, "field 'loginPassword'");
        view = finder.findRequiredView(source, R.id.login_submit, "field 'loginSubmit' and method 'onViewClicked'");
        target.loginSubmit = finder.castView(view, R.id.login_submit, "field 'loginSubmit'");
        // Debounced so rapid repeated taps on submit do not start several login requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.login_forget, "field 'loginForget' and method 'onViewClicked'");
        target.loginForget = finder.castView(view, R.id.login_forget, "field 'loginForget'");
        // Uses the same handler as submit; onViewClicked chooses the action by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the listeners stay on the views.
        target.loginNavigationbar = null;
        target.loginUsername = null;
        target.loginPassword = null;
        target.loginSubmit = null;
        target.loginForget = null;
    }
}
