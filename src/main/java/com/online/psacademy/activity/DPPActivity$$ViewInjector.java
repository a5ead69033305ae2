/*
 * Connects DPPActivity's toolbar, title and list fields to views found by id, and clears them
 * again. inject asks the finder for each view as a required lookup, labelled with the field name
 * for its error text, then casts it to the field's type and stores it; reset sets the same three
 * fields back to null.
 */
package com.online.psacademy.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.online.psacademy.R;
import com.online.psacademy.helper.CustomTextMedium;

public class DPPActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.online.psacademy.activity.DPPActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolTitle'");
    target.toolTitle = (CustomTextMedium) view;
    view = finder.findRequiredView(source, R.id.lvFaq, "field 'faqRecyclerView'");
    target.faqRecyclerView = (RecyclerView) view;
  }

  public static void reset(com.online.psacademy.activity.DPPActivity target) {
    target.toolbar = null;
    target.toolTitle = null;
    target.faqRecyclerView = null;
  }
}
