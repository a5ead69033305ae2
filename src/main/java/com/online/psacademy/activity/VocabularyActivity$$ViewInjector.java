/*
 * Binds the three views VocabularyActivity needs from its layout and clears them again. inject
 * looks up the toolbar, the title text and the list by id through the finder; findRequiredView
 * fails when an id is absent, and the text names the field.
 */
package com.online.psacademy.activity;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.online.psacademy.R;
import com.online.psacademy.helper.CustomTextMedium;

public class VocabularyActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final VocabularyActivity target, Object source) {
    target.toolbar = (Toolbar) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolTitle = (CustomTextMedium) finder.findRequiredView(source, R.id.toolbar_title, "field 'toolTitle'");
    target.faqRecyclerView = (RecyclerView) finder.findRequiredView(source, R.id.lvFaq, "field 'faqRecyclerView'");
  }

  /**
   * Setting all three fields back to null releases the views; inject has to run again before they
   * are used.
   */
  public static void reset(VocabularyActivity target) {
    target.toolbar = null;
    target.toolTitle = null;
    target.faqRecyclerView = null;
  }
}
