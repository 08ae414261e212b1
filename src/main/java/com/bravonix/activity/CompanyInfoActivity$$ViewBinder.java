/*
 * Attaches the views of a company-info screen to an activity's fields and routes their clicks to
 * it. bind looks each view up by id in the source, casts it to the field's type and stores it on
 * the target. Six of the views also get a click listener that passes the clicked view to the
 * target's single onViewClicked method, which tells them apart by id. bind has to run after the
 * layout holding these ids is in place, and unbind later drops the field references again.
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
 * T is bounded by CompanyInfoActivity so the code can write its package-private view fields and
 * call onViewClicked directly.
 */
public class CompanyInfoActivity$$ViewBinder<T extends CompanyInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each lookup, so it always holds the view that the next cast and
    // setOnClickListener call act on.
    View view;
    // findRequiredView fails at once when the id is absent from source, so a layout without one of
    // these ids breaks binding rather than leaving a null field; the quoted text names the field
    // in that error.
    view = finder.findRequiredView(source, R.id.navigationbar, "field 'navigationbar'");
    target.navigationbar = (MyNavigationBar) finder.castView(view, R.id.navigationbar, "field 'navigationbar'");
    view = finder.findRequiredView(source, R.id.companyname, "field 'companyname'");
    target.companyname = (TextView) finder.castView(view, R.id.companyname, "field 'companyname'");
    view = finder.findRequiredView(source, R.id.companyinfo_name, "field 'companyinfoName'");
    target.companyinfoName = (EditText) finder.castView(view, R.id.companyinfo_name, "field 'companyinfoName'");
    // The description names both the field and onViewClicked because this view supplies a field
    // and a click target.
    view = finder.findRequiredView(source, R.id.companyinfo_cartype, "field 'companyinfoCartype' and method 'onViewClicked'");
    target.companyinfoCartype = (Button) finder.castView(view, R.id.companyinfo_cartype, "field 'companyinfoCartype'");
    // The debouncing listener suppresses a rapid second click, so a double tap does not start two
    // child screens or send two submits; doClick simply forwards the view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.companyinfo_username, "field 'companyinfoUsername'");
    target.companyinfoUsername = (EditText) finder.castView(view, R.id.companyinfo_username, "field 'companyinfoUsername'");
    view = finder.findRequiredView(source, R.id.companyinfo_userphone, "field 'companyinfoUserphone'");
    target.companyinfoUserphone = (EditText) finder.castView(view, R.id.companyinfo_userphone, "field 'companyinfoUserphone'");
    view = finder.findRequiredView(source, R.id.companyinfo_location, "field 'companyinfoLocation'");
    target.companyinfoLocation = (EditText) finder.castView(view, R.id.companyinfo_location, "field 'companyinfoLocation'");
    view = finder.findRequiredView(source, R.id.companyinfo_button_location, "field 'companyinfoButtonLocation' and method 'onViewClicked'");
    target.companyinfoButtonLocation = (Button) finder.castView(view, R.id.companyinfo_button_location, "field 'companyinfoButtonLocation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.companyinfo_address, "field 'companyinfoAddress'");
    target.companyinfoAddress = (EditText) finder.castView(view, R.id.companyinfo_address, "field 'companyinfoAddress'");
    view = finder.findRequiredView(source, R.id.companyinfo_sellerphone, "field 'companyinfoSellerPhone'");
    target.companyinfoSellerPhone = (EditText) finder.castView(view, R.id.companyinfo_sellerphone, "field 'companyinfoSellerPhone'");
    view = finder.findRequiredView(source, R.id.companyinfo_image_one, "field 'companyinfoImageOne'");
    target.companyinfoImageOne = (CustomImageView) finder.castView(view, R.id.companyinfo_image_one, "field 'companyinfoImageOne'");
    // The three photo containers, like the buttons, forward clicks, and onViewClicked uses the
    // view's id to pick the action.
    view = finder.findRequiredView(source, R.id.companyinfo_one, "field 'companyinfoOne' and method 'onViewClicked'");
    target.companyinfoOne = (LinearLayout) finder.castView(view, R.id.companyinfo_one, "field 'companyinfoOne'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.companyinfo_image_two, "field 'companyinfoImageTwo'");
    target.companyinfoImageTwo = (CustomImageView) finder.castView(view, R.id.companyinfo_image_two, "field 'companyinfoImageTwo'");
    view = finder.findRequiredView(source, R.id.companyinfo_two, "field 'companyinfoTwo' and method 'onViewClicked'");
    target.companyinfoTwo = (LinearLayout) finder.castView(view, R.id.companyinfo_two, "field 'companyinfoTwo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.companyinfo_image_three, "field 'companyinfoImageThree'");
    target.companyinfoImageThree = (CustomImageView) finder.castView(view, R.id.companyinfo_image_three, "field 'companyinfoImageThree'");
    view = finder.findRequiredView(source, R.id.companyinfo_three, "field 'companyinfoThree' and method 'onViewClicked'");
    target.companyinfoThree = (LinearLayout) finder.castView(view, R.id.companyinfo_three, "field 'companyinfoThree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.companyinfo_image_four, "field 'companyinfoImageFour'");
    target.companyinfoImageFour = (CustomImageView) finder.castView(view, R.id.companyinfo_image_four, "field 'companyinfoImageFour'");
    // companyinfo_four is bound as a field only and gets no listener, matching the ids listed in
    // the activity's @OnClick.
    view = finder.findRequiredView(source, R.id.companyinfo_four, "field 'companyinfoFour'");
    target.companyinfoFour = (LinearLayout) finder.castView(view, R.id.companyinfo_four, "field 'companyinfoFour'");
    view = finder.findRequiredView(source, R.id.companyinfo_submit, "field 'companyinfoSubmit' and method 'onViewClicked'");
    target.companyinfoSubmit = (Button) finder.castView(view, R.id.companyinfo_submit, "field 'companyinfoSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Sets each of the 19 fields that bind filled to null, so the target no longer holds the views;
   * the click listeners stay on the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.navigationbar = null;
    target.companyname = null;
    target.companyinfoName = null;
    target.companyinfoCartype = null;
    target.companyinfoUsername = null;
    target.companyinfoUserphone = null;
    target.companyinfoLocation = null;
    target.companyinfoButtonLocation = null;
    target.companyinfoAddress = null;
    target.companyinfoSellerPhone = null;
    target.companyinfoImageOne = null;
    target.companyinfoOne = null;
    target.companyinfoImageTwo = null;
    target.companyinfoTwo = null;
    target.companyinfoImageThree = null;
    target.companyinfoThree = null;
    target.companyinfoImageFour = null;
    target.companyinfoFour = null;
    target.companyinfoSubmit = null;
  }
}
