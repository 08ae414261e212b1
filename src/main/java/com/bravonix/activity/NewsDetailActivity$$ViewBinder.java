/*
 * Binds the six views of the news-detail screen to the activity's fields, wires the phone button's
 * click to the activity, and clears the fields on unbind.
 */
package com.bravonix.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bravonix.R;
import com.bravonix.uc.MyNavigationBar;

public class NewsDetailActivity$$ViewBinder<T extends NewsDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.navigationbar, "field 'navigationbar'");
    target.navigationbar = finder.castView(view, R.id.navigationbar, "field 'navigationbar'");
    view = finder.findRequiredView(source, R.id.newsdetail_title, "field 'newsdetailTitle'");
    target.newsdetailTitle = finder.castView(view, R.id.newsdetail_title, "field 'newsdetailTitle'");
    view = finder.findRequiredView(source, R.id.newsdetail_content, "field 'newsdetailContent'");
    target.newsdetailContent = finder.castView(view, R.id.newsdetail_content, "field 'newsdetailContent'");
    view = finder.findRequiredView(source, R.id.newsdetail_image, "field 'newsdetailImage'");
    target.newsdetailImage = finder.castView(view, R.id.newsdetail_image, "field 'newsdetailImage'");
    // The phone view is both stored in a field and given a click handler, so its lookup
    // description names both the field and the method.
    view = finder.findRequiredView(source, R.id.newsdetail_phone, "field 'newsdetailPhone' and method 'onViewClicked'");
    target.newsdetailPhone = finder.castView(view, R.id.newsdetail_phone, "field 'newsdetailPhone'");
    // ButterKnife's debouncing listener drops a repeat click that arrives before the previous one
    // has been handled. This keeps a quick double tap from dialling twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.newsdetail_date, "field 'newsdetailDate'");
    target.newsdetailDate = finder.castView(view, R.id.newsdetail_date, "field 'newsdetailDate'");
  }

  /**
   * Drops the view references. The click listener stays attached to the phone view itself.
   */
  @Override public void unbind(T target) {
    target.navigationbar = null;
    target.newsdetailTitle = null;
    target.newsdetailContent = null;
    target.newsdetailImage = null;
    target.newsdetailPhone = null;
    target.newsdetailDate = null;
  }
}
