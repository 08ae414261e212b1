package com.bravonix.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bravonix.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_container, "field 'fragmentContainer'");
    target.fragmentContainer = finder.castView(view, R.id.fragment_container, "field 'fragmentContainer'");
    view = finder.findRequiredView(source, R.id.tab_menu_home, "field 'tabMenuHome'");
    target.tabMenuHome = finder.castView(view, R.id.tab_menu_home, "field 'tabMenuHome'");
    view = finder.findRequiredView(source, R.id.tab_menu_deal_num, "field 'tabMenuDealNum'");
    target.tabMenuDealNum = finder.castView(view, R.id.tab_menu_deal_num, "field 'tabMenuDealNum'");
    view = finder.findRequiredView(source, R.id.ly_tab_menu_home, "field 'lyTabMenuHome'");
    target.lyTabMenuHome = finder.castView(view, R.id.ly_tab_menu_home, "field 'lyTabMenuHome'");
    view = finder.findRequiredView(source, R.id.tab_menu_message, "field 'tabMenuMessage'");
    target.tabMenuMessage = finder.castView(view, R.id.tab_menu_message, "field 'tabMenuMessage'");
    view = finder.findRequiredView(source, R.id.tab_menu_poi_num, "field 'tabMenuPoiNum'");
    target.tabMenuPoiNum = finder.castView(view, R.id.tab_menu_poi_num, "field 'tabMenuPoiNum'");
    view = finder.findRequiredView(source, R.id.ly_tab_menu_message, "field 'lyTabMenuMessage'");
    target.lyTabMenuMessage = finder.castView(view, R.id.ly_tab_menu_message, "field 'lyTabMenuMessage'");
    view = finder.findRequiredView(source, R.id.tab_menu_community, "field 'tabMenuCommunity'");
    target.tabMenuCommunity = finder.castView(view, R.id.tab_menu_community, "field 'tabMenuCommunity'");
    view = finder.findRequiredView(source, R.id.tab_menu_community_num, "field 'tabMenuCommunityNum'");
    target.tabMenuCommunityNum = finder.castView(view, R.id.tab_menu_community_num, "field 'tabMenuCommunityNum'");
    view = finder.findRequiredView(source, R.id.ly_tab_menu_community, "field 'lyTabMenuCommunity'");
    target.lyTabMenuCommunity = finder.castView(view, R.id.ly_tab_menu_community, "field 'lyTabMenuCommunity'");
    view = finder.findRequiredView(source, R.id.ly_tab_menu, "field 'lyTabMenu'");
    target.lyTabMenu = finder.castView(view, R.id.ly_tab_menu, "field 'lyTabMenu'");
    view = finder.findRequiredView(source, R.id.activity_main, "field 'activityMain'");
    target.activityMain = finder.castView(view, R.id.activity_main, "field 'activityMain'");
  }

  @Override public void unbind(T target) {
    target.fragmentContainer = null;
    target.tabMenuHome = null;
    target.tabMenuDealNum = null;
    target.lyTabMenuHome = null;
    target.tabMenuMessage = null;
    target.tabMenuPoiNum = null;
    target.lyTabMenuMessage = null;
    target.tabMenuCommunity = null;
    target.tabMenuCommunityNum = null;
    target.lyTabMenuCommunity = null;
    target.lyTabMenu = null;
    target.activityMain = null;
  }
}
