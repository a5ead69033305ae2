/*
 * Wires the views of LiveClassPortraitActivity to its fields by resource id: inject fills the
 * toolbar, its title and the chat side panel, and reset sets the same three fields back to null.
 */
package com.online.psacademy.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.online.psacademy.R;
import com.online.psacademy.helper.CustomTextMedium;

public class LiveClassPortraitActivity$$ViewInjector {
  /**
   * Each findRequiredView call fails with the quoted field description if the id is missing from
   * source; the result is then cast to the field's declared type.
   */
  public static void inject(ButterKnife.Finder finder, final com.online.psacademy.activity.LiveClassPortraitActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolTitle'");
    target.toolTitle = (CustomTextMedium) view;
    view = finder.findRequiredView(source, R.id.side_click, "field 'sideClickLinearLayout'");
    target.sideClickLinearLayout = (RelativeLayout) view;
  }

  public static void reset(com.online.psacademy.activity.LiveClassPortraitActivity target) {
    target.toolbar = null;
    target.toolTitle = null;
    target.sideClickLinearLayout = null;
  }
}
