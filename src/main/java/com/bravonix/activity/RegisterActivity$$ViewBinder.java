/*
 * Looks up the six registration views by id, casts them and stores them in RegisterActivity's
 * fields, then wires both buttons to the same onViewClicked(View). Each listener passes on the
 * clicked view, and that is how the activity's switch on getId tells the verify-code button apart
 * from the submit button. unbind nulls every field that bind set.
 */
package com.bravonix.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bravonix.R;

/**
 * Fills RegisterActivity's bound fields and click listeners from the inflated layout. It runs
 * inside ButterKnife.bind, so setContentView must come first.
 */
public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.register_navigationbar, "field 'registerNavigationbar'");
        target.registerNavigationbar = finder.castView(view, R.id.register_navigationbar, "field 'registerNavigationbar'");
        view = finder.findRequiredView(source, R.id.register_username, "field 'registerUsername'");
        target.registerUsername = finder.castView(view, R.id.register_username, "field 'registerUsername'");
        view = finder.findRequiredView(source, R.id.register_verifyCode, "field 'registerVerifyCode'");
        target.registerVerifyCode = finder.castView(view, R.id.register_verifyCode, "field 'registerVerifyCode'");
        // The description names both the field and the method because this one view serves both; a
        // missing id throws with that text.
        view = finder.findRequiredView(source, R.id.register_getVerifyCode, "field 'registerGetVerifyCode' and method 'onViewClicked'");
        target.registerGetVerifyCode = finder.castView(view, R.id.register_getVerifyCode, "field 'registerGetVerifyCode'");
        // Debouncing drops a second tap that comes before the listener re-enables, so a double tap
        // does not send two code requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.register_password, "field 'registerPassword'");
        target.registerPassword = finder.castView(view, R.id.register_password, "field 'registerPassword'");
        view = finder.findRequiredView(source, R.id.register_submit, "field 'registerSubmit' and method 'onViewClicked'");
        target.registerSubmit = finder.castView(view, R.id.register_submit, "field 'registerSubmit'");
        // Same listener as the code button; p0 carries R.id.register_submit, so onViewClicked
        // routes it to submitData.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Called through ButterKnife.unbind; clearing the fields stops the activity holding on to
        // its views.
        target.registerNavigationbar = null;
        target.registerUsername = null;
        target.registerVerifyCode = null;
        target.registerGetVerifyCode = null;
        target.registerPassword = null;
        target.registerSubmit = null;
    }
}
