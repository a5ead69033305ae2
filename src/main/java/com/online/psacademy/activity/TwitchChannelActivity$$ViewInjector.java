package com.online.psacademy.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.online.psacademy.R;
import com.online.psacademy.helper.CustomTextMedium;

/**
 * Copies TwitchChannelActivity's toolbar, title and channel list from the layout into its fields
 * by id, and reset clears those fields to null. findRequiredView fails with the quoted field name
 * when an id is missing, so inject only works after the activity's content view exists.
 */
public class TwitchChannelActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.online.psacademy.activity.TwitchChannelActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolTitle'");
    target.toolTitle = (CustomTextMedium) view;
    view = finder.findRequiredView(source, R.id.channelsRecycleView, "field 'channelRecycleView'");
    // The cast throws if the layout holds a different view type under channelsRecycleView.
    target.channelRecycleView = (RecyclerView) view;
  }

  public static void reset(com.online.psacademy.activity.TwitchChannelActivity target) {
    target.toolbar = null;
    target.toolTitle = null;
    target.channelRecycleView = null;
  }
}
