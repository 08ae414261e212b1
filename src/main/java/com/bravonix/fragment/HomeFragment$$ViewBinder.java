/*
 * Wires the views of the home screen layout into HomeFragment's fields and clears them again. bind
 * looks up each id in source through the finder, which fails when a required id is missing, then
 * casts the view to the field's type and assigns it; the quoted field name is only used in the
 * finder's error text. unbind sets the same twelve fields back to null, so the fragment keeps no
 * views once its view is torn down.
 */
package com.bravonix.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bravonix.R;
import com.bravonix.uc.StarBar;

/**
 * The bound T extends HomeFragment lets this binder assign the fragment's package-private fields
 * directly, which only works because both classes share a package.
 */
public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each find is immediately followed by the cast into its
    // field.
    View view;
    view = finder.findRequiredView(source, R.id.home_image, "field 'homeImage'");
    target.homeImage = finder.castView(view, R.id.home_image, "field 'homeImage'");
    view = finder.findRequiredView(source, R.id.sellername, "field 'sellername'");
    target.sellername = finder.castView(view, R.id.sellername, "field 'sellername'");
    view = finder.findRequiredView(source, R.id.starbar, "field 'starbar'");
    target.starbar = finder.castView(view, R.id.starbar, "field 'starbar'");
    view = finder.findRequiredView(source, R.id.scoreTV, "field 'scoreTV'");
    target.scoreTV = finder.castView(view, R.id.scoreTV, "field 'scoreTV'");
    view = finder.findRequiredView(source, R.id.home_order, "field 'homeOrder'");
    target.homeOrder = finder.castView(view, R.id.home_order, "field 'homeOrder'");
    view = finder.findRequiredView(source, R.id.home_renzheng, "field 'homeRenzheng'");
    target.homeRenzheng = finder.castView(view, R.id.home_renzheng, "field 'homeRenzheng'");
    view = finder.findRequiredView(source, R.id.home_sellerInfo, "field 'homeSellerInfo'");
    target.homeSellerInfo = finder.castView(view, R.id.home_sellerInfo, "field 'homeSellerInfo'");
    view = finder.findRequiredView(source, R.id.home_myInfo, "field 'homeMyInfo'");
    target.homeMyInfo = finder.castView(view, R.id.home_myInfo, "field 'homeMyInfo'");
    view = finder.findRequiredView(source, R.id.home_salesInfo, "field 'homeSalesInfo'");
    target.homeSalesInfo = finder.castView(view, R.id.home_salesInfo, "field 'homeSalesInfo'");
    view = finder.findRequiredView(source, R.id.home_news, "field 'homeNews'");
    target.homeNews = finder.castView(view, R.id.home_news, "field 'homeNews'");
    view = finder.findRequiredView(source, R.id.home_password, "field 'homePassword'");
    target.homePassword = finder.castView(view, R.id.home_password, "field 'homePassword'");
    view = finder.findRequiredView(source, R.id.home_logout, "field 'homeLogout'");
    target.homeLogout = finder.castView(view, R.id.home_logout, "field 'homeLogout'");
  }

  /**
   * Clears fields in the same order bind sets them, so any field added to bind needs a matching
   * null assignment here.
   */
  @Override public void unbind(T target) {
    target.homeImage = null;
    target.sellername = null;
    target.starbar = null;
    target.scoreTV = null;
    target.homeOrder = null;
    target.homeRenzheng = null;
    target.homeSellerInfo = null;
    target.homeMyInfo = null;
    target.homeSalesInfo = null;
    target.homeNews = null;
    target.homePassword = null;
    target.homeLogout = null;
  }
}
