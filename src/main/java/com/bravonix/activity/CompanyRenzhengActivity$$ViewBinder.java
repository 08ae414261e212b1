/*
 * Connects the activity's layout views to its fields and its single click handler, and clears them
 * again. bind looks up each id in source through the Finder, casts the view to the field's
 * declared type and stores it on target. Seven of those views also get a listener that forwards to
 * target.onViewClicked, so every tap on them ends in one switch on the view id. unbind nulls the
 * same eighteen fields, so the fields are only usable between the two calls.
 */
package com.bravonix.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bravonix.R;
import com.bravonix.uc.CustomImageView;
import com.bravonix.uc.MyNavigationBar;

/**
 * The type bound T lets one binder serve CompanyRenzhengActivity or any subclass, writing the
 * package-private fields directly.
 */
public class CompanyRenzhengActivity$$ViewBinder<T extends CompanyRenzhengActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup goes through findRequiredView, so every one of these ids must exist in the
     * inflated layout; the quoted description names the field when a lookup fails.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; it only needs to live long enough to be cast and,
        // for clickable views, to receive a listener.
        View view;
        view = finder.findRequiredView(source, R.id.navigationbar, "field 'navigationbar'");
        target.navigationbar = finder.<MyNavigationBar>castView(view, R.id.navigationbar, "field 'navigationbar'");
        view = finder.findRequiredView(source, R.id.company_name, "field 'companyName'");
        target.companyName = finder.<EditText>castView(view, R.id.company_name, "field 'companyName'");
        view = finder.findRequiredView(source, R.id.company_username, "field 'companyUsername'");
        target.companyUsername = finder.<EditText>castView(view, R.id.company_username, "field 'companyUsername'");
        view = finder.findRequiredView(source, R.id.company_location, "field 'companyLocation'");
        target.companyLocation = finder.<EditText>castView(view, R.id.company_location, "field 'companyLocation'");
        view = finder.findRequiredView(source, R.id.company_address, "field 'companyAddress'");
        target.companyAddress = finder.<EditText>castView(view, R.id.company_address, "field 'companyAddress'");
        // The description names both the field and the method because this one view is stored and
        // also wired to onViewClicked.
        view = finder.findRequiredView(source, R.id.company_cartype, "field 'companyCartype' and method 'onViewClicked'");
        target.companyCartype = finder.<Button>castView(view, R.id.company_cartype, "field 'companyCartype'");
        // The debouncing wrapper drops a second tap that arrives while the first is still being
        // handled, so a quick double tap does not start the car-type screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.company_product, "field 'companyProduct'");
        target.companyProduct = finder.<EditText>castView(view, R.id.company_product, "field 'companyProduct'");
        view = finder.findRequiredView(source, R.id.company_image_yyzz, "field 'companyImageYyzz'");
        target.companyImageYyzz = finder.<CustomImageView>castView(view, R.id.company_image_yyzz, "field 'companyImageYyzz'");
        // The clickable target is this LinearLayout row, not the CustomImageView bound just above,
        // which gets no listener; onViewClicked therefore matches on the row id.
        view = finder.findRequiredView(source, R.id.company_yyzz, "field 'companyYyzz' and method 'onViewClicked'");
        target.companyYyzz = finder.<LinearLayout>castView(view, R.id.company_yyzz, "field 'companyYyzz'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.company_image_sfzzm, "field 'companyImageSfzzm'");
        target.companyImageSfzzm = finder.<CustomImageView>castView(view, R.id.company_image_sfzzm, "field 'companyImageSfzzm'");
        view = finder.findRequiredView(source, R.id.company_sfzzm, "field 'companySfzzm' and method 'onViewClicked'");
        target.companySfzzm = finder.<LinearLayout>castView(view, R.id.company_sfzzm, "field 'companySfzzm'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.company_image_sfzfm, "field 'companyImageSfzfm'");
        target.companyImageSfzfm = finder.<CustomImageView>castView(view, R.id.company_image_sfzfm, "field 'companyImageSfzfm'");
        view = finder.findRequiredView(source, R.id.company_sfzfm, "field 'companySfzfm' and method 'onViewClicked'");
        target.companySfzfm = finder.<LinearLayout>castView(view, R.id.company_sfzfm, "field 'companySfzfm'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.company_image_czz, "field 'companyImageCzz'");
        target.companyImageCzz = finder.<CustomImageView>castView(view, R.id.company_image_czz, "field 'companyImageCzz'");
        view = finder.findRequiredView(source, R.id.company_czz, "field 'companyCzz' and method 'onViewClicked'");
        target.companyCzz = finder.<LinearLayout>castView(view, R.id.company_czz, "field 'companyCzz'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The location button goes to the same handler; onViewClicked tells it apart only by
        // R.id.company_button_location.
        view = finder.findRequiredView(source, R.id.company_button_location, "field 'companyButtonLocation' and method 'onViewClicked'");
        target.companyButtonLocation = finder.<Button>castView(view, R.id.company_button_location, "field 'companyButtonLocation'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Submit is debounced like the others, which keeps a double tap from posting the update
        // twice.
        view = finder.findRequiredView(source, R.id.company_submit, "field 'companySubmit' and method 'onViewClicked'");
        target.companySubmit = finder.<Button>castView(view, R.id.company_submit, "field 'companySubmit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // companyname is a plain TextView with no listener; the activity only uses it to take
        // initial focus.
        view = finder.findRequiredView(source, R.id.companyname, "field 'companyname'");
        target.companyname = finder.<TextView>castView(view, R.id.companyname, "field 'companyname'");
    }

    /**
     * Nulls exactly the fields that bind set, in the same order; listeners stay attached to the
     * views themselves.
     */
    @Override public void unbind(T target) {
        target.navigationbar = null;
        target.companyName = null;
        target.companyUsername = null;
        target.companyLocation = null;
        target.companyAddress = null;
        target.companyCartype = null;
        target.companyProduct = null;
        target.companyImageYyzz = null;
        target.companyYyzz = null;
        target.companyImageSfzzm = null;
        target.companySfzzm = null;
        target.companyImageSfzfm = null;
        target.companySfzfm = null;
        target.companyImageCzz = null;
        target.companyCzz = null;
        target.companyButtonLocation = null;
        target.companySubmit = null;
        target.companyname = null;
    }
}
