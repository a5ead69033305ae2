package com.online.psacademy.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.online.psacademy.R;
import com.online.psacademy.helper.CustomTextMedium;

/**
 * Fills StudyNotesActivity's toolbar, title and notes list fields from the layout by id, and reset
 * clears them to null. findRequiredView fails, naming the field, when an id is absent, so inject
 * must run after the content view is set.
 */
public class StudyNotesActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.online.psacademy.activity.StudyNotesActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolTitle'");
    target.toolTitle = (CustomTextMedium) view;
    view = finder.findRequiredView(source, R.id.lvFaq, "field 'faqRecyclerView'");
    // The cast fails if R.id.lvFaq is not a RecyclerView in the layout.
    target.faqRecyclerView = (RecyclerView) view;
  }

  public static void reset(com.online.psacademy.activity.StudyNotesActivity target) {
    target.toolbar = null;
    target.toolTitle = null;
    target.faqRecyclerView = null;
  }
}
