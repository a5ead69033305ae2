/*
 * Binds the three views VimeoVideosActivity needs from its layout and clears them again. inject
 * looks up the toolbar, the title text and the list by id through the finder; findRequiredView
 * fails when an id is absent, and the text names the field.
 */
package com.online.psacademy.activity;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.online.psacademy.R;
import com.online.psacademy.helper.CustomTextMedium;

public class VimeoVideosActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final VimeoVideosActivity target, Object source) {
    target.toolbar = (Toolbar) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolTitle = (CustomTextMedium) finder.findRequiredView(source, R.id.toolbar_title, "field 'toolTitle'");
    target.videoRecycleView = (RecyclerView) finder.findRequiredView(source, R.id.videoRecycleView, "field 'videoRecycleView'");
  }

  /**
   * Setting all three fields back to null releases the views; inject has to run again before they
   * are used.
   */
  public static void reset(VimeoVideosActivity target) {
    target.toolbar = null;
    target.toolTitle = null;
    target.videoRecycleView = null;
  }
}
