/*
 * Binds StoreActivity's toolbar, title view and batch RecyclerView by resource id through
 * ButterKnife's Finder, casting each one, and findRequiredView fails when an id is absent. reset
 * sets the same three fields back to null so the activity stops holding those views.
 */
package com.online.psacademy.activity;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.online.psacademy.R;
import com.online.psacademy.helper.CustomTextMedium;

public class StoreActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.online.psacademy.activity.StoreActivity target, Object source) {
    target.toolbar = (androidx.appcompat.widget.Toolbar) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolTitle = (CustomTextMedium) finder.findRequiredView(source, R.id.toolbar_title, "field 'toolTitle'");
    target.channelRecycleView = (RecyclerView) finder.findRequiredView(source, R.id.channelsRecycleView, "field 'channelRecycleView'");
  }

  public static void reset(com.online.psacademy.activity.StoreActivity target) {
    target.toolbar = null;
    target.toolTitle = null;
    target.channelRecycleView = null;
  }
}
