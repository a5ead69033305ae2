/*
 * Binds each view field of a HomeFragment to its view in a layout and clears them again. inject
 * looks up every id through the ButterKnife.Finder on the given source and casts the result to
 * LinearLayout or TextView. reset sets the same seventeen fields back to null. inject must run
 * before the fragment touches any of these fields, and after reset they stay null until inject
 * runs again.
 */
package com.online.psacademy;

import butterknife.ButterKnife;

public class HomeFragment$$ViewInjector {
  /**
   * The description string passed to findRequiredView names the field in the failure report when
   * an id is not found in source. Each cast assumes the layout declares that id with a matching
   * widget type, or a ClassCastException results.
   */
  public static void inject(ButterKnife.Finder finder, final com.online.psacademy.HomeFragment target, Object source) {
    target.liveClass = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.layLiveClasses, "field 'liveClass'");
    target.myVideos = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.layVideos, "field 'myVideos'");
    target.studyNotes = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.layStudyNotes, "field 'studyNotes'");
    target.fullLengthTest = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.layFullLengthTest, "field 'fullLengthTest'");
    target.sectionTest = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.laySectionTest, "field 'sectionTest'");
    target.dpp = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.layDPP, "field 'dpp'");
    target.noticeBoard = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.layNoticeBoard, "field 'noticeBoard'");
    target.dailyUpdate = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.layDailyUpdate, "field 'dailyUpdate'");
    target.discussion = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.layDiscussion, "field 'discussion'");
    target.aboutUs = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.layAboutUs, "field 'aboutUs'");
    target.contactLinearLayout = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.layContact, "field 'contactLinearLayout'");
    target.onlineStoreLinearLayout = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.layOnlineStore, "field 'onlineStoreLinearLayout'");
    // These four TextViews are filled later with the stored profile strings in
    // HomeFragment.setListener.
    target.userName = (android.widget.TextView) finder.findRequiredView(source, R.id.userName, "field 'userName'");
    target.centerId = (android.widget.TextView) finder.findRequiredView(source, R.id.txtId, "field 'centerId'");
    target.email = (android.widget.TextView) finder.findRequiredView(source, R.id.txtEmail, "field 'email'");
    target.batchName = (android.widget.TextView) finder.findRequiredView(source, R.id.txtbatch, "field 'batchName'");
    // storeParent gets no click listener; HomeFragment only resizes it when the profile reply does
    // not enable the store.
    target.storeParent = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.layStoreParent, "field 'storeParent'");
  }
  /**
   * Drops every reference set by inject so the fragment no longer holds these views; any access to
   * these fields before the next inject throws NullPointerException.
   */
  public static void reset(com.online.psacademy.HomeFragment target) {
    target.liveClass = null;
    target.myVideos = null;
    target.studyNotes = null;
    target.fullLengthTest = null;
    target.sectionTest = null;
    target.dpp = null;
    target.noticeBoard = null;
    target.dailyUpdate = null;
    target.discussion = null;
    target.aboutUs = null;
    target.contactLinearLayout = null;
    target.onlineStoreLinearLayout = null;
    target.userName = null;
    target.centerId = null;
    target.email = null;
    target.batchName = null;
    target.storeParent = null;
  }
}
