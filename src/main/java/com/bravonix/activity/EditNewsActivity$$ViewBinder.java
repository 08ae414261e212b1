/*
 * Wires EditNewsActivity's six view fields to their layout views by id and sends clicks on the
 * submit button and the image button to the activity's onViewClicked through debouncing listeners.
 * bind must run before the activity reads any of these fields, and unbind sets the same six fields
 * back to null.
 */
package com.bravonix.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bravonix.R;
import com.bravonix.uc.MyNavigationBar;

public class EditNewsActivity$$ViewBinder<T extends EditNewsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails on a missing id instead of returning null, and the quoted text names
    // the field in that error.
    view = finder.findRequiredView(source, R.id.editnews_title, "field 'editnewsTitle'");
    target.editnewsTitle = finder.castView(view, R.id.editnews_title, "field 'editnewsTitle'");
    view = finder.findRequiredView(source, R.id.editnews_content, "field 'editnewsContent'");
    target.editnewsContent = finder.castView(view, R.id.editnews_content, "field 'editnewsContent'");
    view = finder.findRequiredView(source, R.id.editnews_phone, "field 'editnewsPhone'");
    target.editnewsPhone = finder.castView(view, R.id.editnews_phone, "field 'editnewsPhone'");
    // This view is both a field and a click source, so the listener goes on the same view object
    // that was just cast.
    view = finder.findRequiredView(source, R.id.editnews_submit, "field 'editnewsSubmit' and method 'onViewClicked'");
    target.editnewsSubmit = finder.castView(view, R.id.editnews_submit, "field 'editnewsSubmit'");
    // The debouncing listener drops further clicks that arrive before the current one has been
    // handled, so a quick double tap on submit reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.news_addIMG, "field 'newsAddIMG' and method 'onViewClicked'");
    target.newsAddIMG = finder.castView(view, R.id.news_addIMG, "field 'newsAddIMG'");
    // The image button shares the submit button's handler, and onViewClicked tells the two apart
    // by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.editnews_navigationbar, "field 'editnewsNavigationbar'");
    target.editnewsNavigationbar = finder.castView(view, R.id.editnews_navigationbar, "field 'editnewsNavigationbar'");
  }

  /**
   * Only the fields are cleared, and the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.editnewsTitle = null;
    target.editnewsContent = null;
    target.editnewsPhone = null;
    target.editnewsSubmit = null;
    target.newsAddIMG = null;
    target.editnewsNavigationbar = null;
  }
}
