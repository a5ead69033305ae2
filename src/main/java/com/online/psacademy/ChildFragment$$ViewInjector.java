/*
 * Binds the views of a ChildFragment's layout to its fields and releases them again. inject looks
 * up each view by its resource id in the given source through the ButterKnife finder, casts it to
 * the field's type and stores it on the fragment. reset sets every one of those fields back to
 * null. inject must run once the layout exists and before the fragment reads any of these fields;
 * after reset the fields stay null until inject runs again.
 */
package com.online.psacademy;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.online.psacademy.helper.CustomTextMedium;

public class ChildFragment$$ViewInjector {
  /**
   * Every lookup is required, so a layout without one of these ids makes the finder fail with the
   * quoted description naming the field. A view of a different type than the cast expects fails
   * with a ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final ChildFragment target, Object source) {
    target.toolbar = (Toolbar) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolTitle = (CustomTextMedium) finder.findRequiredView(source, R.id.toolbar_title, "field 'toolTitle'");
    target.myVideos = (LinearLayout) finder.findRequiredView(source, R.id.layMyVideos, "field 'myVideos'");
    target.vimeoVideos = (LinearLayout) finder.findRequiredView(source, R.id.layVimeoVideos, "field 'vimeoVideos'");
    target.mainTest = (LinearLayout) finder.findRequiredView(source, R.id.layMainTest, "field 'mainTest'");
    target.mainHistoryTest = (LinearLayout) finder.findRequiredView(source, R.id.layMainHistoryTest, "field 'mainHistoryTest'");
    target.practiceTest = (LinearLayout) finder.findRequiredView(source, R.id.layPracticeTest, "field 'practiceTest'");
    target.practiceHistoryTest = (LinearLayout) finder.findRequiredView(source, R.id.layPracticeHistoryTest, "field 'practiceHistoryTest'");
    target.examUpdate = (LinearLayout) finder.findRequiredView(source, R.id.layExamUpdate, "field 'examUpdate'");
    target.vocabulary = (LinearLayout) finder.findRequiredView(source, R.id.layVocabulary, "field 'vocabulary'");
    target.editorial = (LinearLayout) finder.findRequiredView(source, R.id.layEditorial, "field 'editorial'");
    target.currentAffairs = (LinearLayout) finder.findRequiredView(source, R.id.layCurrentAffairs, "field 'currentAffairs'");
    target.navigation = (BottomNavigationView) finder.findRequiredView(source, R.id.navigationView, "field 'navigation'");
    target.studyMaterial = (LinearLayout) finder.findRequiredView(source, R.id.layStudyMaterial, "field 'studyMaterial'");
    target.studyNotes = (LinearLayout) finder.findRequiredView(source, R.id.layStudyNotes, "field 'studyNotes'");
    target.dailyPractice = (LinearLayout) finder.findRequiredView(source, R.id.layDailyPractice, "field 'dailyPractice'");
    target.dpp = (LinearLayout) finder.findRequiredView(source, R.id.layDpp, "field 'dpp'");
    target.userName = (TextView) finder.findRequiredView(source, R.id.userName, "field 'userName'");
    // centerId is bound to txtId rather than to an id named after the field, so renaming the field
    // or the layout id means updating this line by hand.
    target.centerId = (TextView) finder.findRequiredView(source, R.id.txtId, "field 'centerId'");
    target.email = (TextView) finder.findRequiredView(source, R.id.txtEmail, "field 'email'");
    target.batchName = (TextView) finder.findRequiredView(source, R.id.txtbatch, "field 'batchName'");
  }

  /**
   * Clears exactly the fields that inject set, so the two lists must change together. A field left
   * out here keeps its view referenced after the fragment's view is gone.
   */
  public static void reset(ChildFragment target) {
    target.toolbar = null;
    target.toolTitle = null;
    target.myVideos = null;
    target.vimeoVideos = null;
    target.mainTest = null;
    target.mainHistoryTest = null;
    target.practiceTest = null;
    target.practiceHistoryTest = null;
    target.examUpdate = null;
    target.vocabulary = null;
    target.editorial = null;
    target.currentAffairs = null;
    target.navigation = null;
    target.studyMaterial = null;
    target.studyNotes = null;
    target.dailyPractice = null;
    target.dpp = null;
    target.userName = null;
    target.centerId = null;
    target.email = null;
    target.batchName = null;
  }
}
