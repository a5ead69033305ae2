/*
 * Binds the toolbar, title and channel list of StudyMaterialChannelsActivity by id into its
 * fields, and reset sets them back to null. findRequiredView fails with the quoted field name when
 * an id is absent from the layout, so inject only works after the activity has set its content
 * view.
 */
package com.online.psacademy.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.online.psacademy.R;
import com.online.psacademy.helper.CustomTextMedium;

public class StudyMaterialChannelsActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.online.psacademy.activity.StudyMaterialChannelsActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    // The cast throws ClassCastException if the layout puts a different view type under this id.
    target.toolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolTitle'");
    target.toolTitle = (CustomTextMedium) view;
    view = finder.findRequiredView(source, R.id.channelsRecycleView, "field 'channelRecycleView'");
    target.channelRecycleView = (RecyclerView) view;
  }

  public static void reset(com.online.psacademy.activity.StudyMaterialChannelsActivity target) {
    target.toolbar = null;
    target.toolTitle = null;
    target.channelRecycleView = null;
  }
}
