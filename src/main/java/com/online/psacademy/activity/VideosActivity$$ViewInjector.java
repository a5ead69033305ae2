/*
 * Copies the toolbar and title views found in the source into a VideosActivity's fields, and reset
 * sets both back to null.
 */
package com.online.psacademy.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.online.psacademy.R;
import com.online.psacademy.helper.CustomTextMedium;

public class VideosActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final VideosActivity target, Object source) {
    View view;
    // Each lookup is required, so a missing ID makes the finder fail, and the quoted text names
    // the field in that failure message.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolTitle'");
    target.toolTitle = (CustomTextMedium) view;
  }

  public static void reset(VideosActivity target) {
    target.toolbar = null;
    target.toolTitle = null;
  }
}
