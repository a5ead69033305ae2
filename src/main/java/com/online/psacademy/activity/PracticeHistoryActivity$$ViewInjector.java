/*
 * Binds PracticeHistoryActivity's three @InjectView fields. inject looks up each id in source
 * through the ButterKnife finder and casts the view to the field's type, failing with the quoted
 * field description if the id is missing. reset sets the same fields back to null.
 */
package com.online.psacademy.activity;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.online.psacademy.R;
import com.online.psacademy.helper.CustomTextMedium;

public class PracticeHistoryActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.online.psacademy.activity.PracticeHistoryActivity target, Object source) {
    target.toolbar = (Toolbar) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolTitle = (CustomTextMedium) finder.findRequiredView(source, R.id.toolbar_title, "field 'toolTitle'");
    target.historyRecycleView = (RecyclerView) finder.findRequiredView(source, R.id.historyRecycleView, "field 'historyRecycleView'");
  }

  public static void reset(com.online.psacademy.activity.PracticeHistoryActivity target) {
    target.toolbar = null;
    target.toolTitle = null;
    target.historyRecycleView = null;
  }
}
