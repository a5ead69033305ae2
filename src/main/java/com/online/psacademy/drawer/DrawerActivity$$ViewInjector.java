/*
 * Binds the drawer screen's views into fields of a DrawerActivity and clears them again. inject
 * looks up each view by resource id through the ButterKnife Finder, casts it to the field's type
 * and stores it. The description string passed with each lookup names the field or fields, for the
 * error raised when a required view is absent. reset nulls every field that inject sets. inject
 * must therefore run before any of these fields is read, and reset leaves them all null.
 */
package com.online.psacademy.drawer;

import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.ButterKnife;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.online.psacademy.R;
import com.online.psacademy.helper.CustomTextMedium;

public class DrawerActivity$$ViewInjector
{
  /**
   * source is the object the Finder searches for views, such as the activity itself or an inflated
   * root view; the Finder decides how each id is resolved against it. Each lookup is required, so
   * a layout lacking any one of these ids fails the whole call instead of leaving that field null.
   */
  public static void inject(ButterKnife.Finder finder, DrawerActivity activity, Object source)
  {
    activity.conatctLinearLayout = ((LinearLayout)finder.findRequiredView(source, R.id.layContact, "field 'conatctLinearLayout'"));
    activity.discussionLinerLayout = ((LinearLayout)finder.findRequiredView(source, R.id.layDiscussion, "field 'discussionLinerLayout'"));
    activity.mainTestLinearLayout = ((LinearLayout)finder.findRequiredView(source, R.id.layMainTest, "field 'mainTestLinearLayout'"));
    activity.mDrawerLayout = ((DrawerLayout)finder.findRequiredView(source, R.id.drawer_layout, "field 'mDrawerLayout'"));
    activity.toolbar = ((Toolbar)finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"));
    // One lookup fills two fields: toolTitle and toolBarTextView end up holding the same
    // CustomTextMedium instance, which is why the description names both fields.
    activity.toolBarTextView = (activity.toolTitle = (CustomTextMedium)finder.findRequiredView(source, R.id.toolbar_title, "field 'toolTitle' and field 'toolBarTextView'"));
    activity.practiceTestLinearLayout = ((LinearLayout)finder.findRequiredView(source, R.id.layPracticeTest, "field 'practiceTestLinearLayout'"));
    activity.dashBoardLinearLayout = ((LinearLayout)finder.findRequiredView(source, R.id.layDashBoard, "field 'dashBoardLinearLayout'"));
    activity.mainTestHistory = ((LinearLayout)finder.findRequiredView(source, R.id.layMainTestHistory, "field 'mainTestHistory'"));
    activity.examUpdateLinearLayout = ((LinearLayout)finder.findRequiredView(source, R.id.layExamUpdate, "field 'examUpdateLinearLayout'"));
    activity.aboutUsLinearLayout = ((LinearLayout)finder.findRequiredView(source, R.id.layAboutUs, "field 'aboutUsLinearLayout'"));
    activity.dPPLinearLayout = ((LinearLayout)finder.findRequiredView(source, R.id.layDPP, "field 'dPPLinearLayout'"));
    activity.studyNotesLinearLayout = ((LinearLayout)finder.findRequiredView(source, R.id.layStudyNotes, "field 'studyNotesLinearLayout'"));
    activity.editorialLinearLayout = ((LinearLayout)finder.findRequiredView(source, R.id.layEditorial, "field 'editorialLinearLayout'"));
    activity.liveClassLinearLayout = ((LinearLayout)finder.findRequiredView(source, R.id.layLiveClasses, "field 'liveClassLinearLayout'"));
    activity.myVideosLinearLayout = ((LinearLayout)finder.findRequiredView(source, R.id.layMyVideos, "field 'myVideosLinearLayout'"));
    activity.myVimeoVideosLinearLayout = ((LinearLayout)finder.findRequiredView(source, R.id.layVimeoVideos, "field 'myVimeoVideosLinearLayout'"));
    activity.accountLinearLayout = ((LinearLayout)finder.findRequiredView(source, R.id.layMyAccount, "field 'accountLinearLayout'"));
    activity.usernameTextView = ((CustomTextMedium)finder.findRequiredView(source, R.id.user_text, "field 'usernameTextView'"));
    activity.exitLayout = ((LinearLayout)finder.findRequiredView(source, R.id.exit_layout, "field 'exitLayout'"));
    activity.currentAffairs = ((LinearLayout)finder.findRequiredView(source, R.id.layCurrentAffairs, "field 'currentAffairs'"));
    activity.noticeLinearLayout = ((LinearLayout)finder.findRequiredView(source, R.id.layNotice, "field 'noticeLinearLayout'"));
    activity.changepassword = ((LinearLayout)finder.findRequiredView(source, R.id.layChangePassword, "field 'changepassword'"));
    activity.layDraweHeader = ((LinearLayout)finder.findRequiredView(source, R.id.layDraweHeader, "field 'layDraweHeader'"));
    // This is the only field bound as a BottomNavigationView; the id navigationView must point to
    // that type, or the cast fails.
    activity.navigation = ((BottomNavigationView)finder.findRequiredView(source, R.id.navigationView, "field 'navigation'"));
    activity.onlineStoreLinearLayout = ((LinearLayout)finder.findRequiredView(source, R.id.layOnlineStore, "field 'onlineStoreLinearLayout'"));
  }
  
  /**
   * Clears the 27 fields assigned in inject, including both aliases of the toolbar title. A field
   * added to inject must also be cleared here, or the activity keeps a reference to that view
   * after reset.
   */
  public static void reset(DrawerActivity activity)
  {
    activity.conatctLinearLayout = null;
    activity.discussionLinerLayout = null;
    activity.mainTestLinearLayout = null;
    activity.mDrawerLayout = null;
    activity.toolbar = null;
    activity.toolTitle = null;
    // toolTitle was nulled on the line above, but this field holds the same view, so it has to be
    // cleared separately.
    activity.toolBarTextView = null;
    activity.practiceTestLinearLayout = null;
    activity.dashBoardLinearLayout = null;
    activity.mainTestHistory = null;
    activity.examUpdateLinearLayout = null;
    activity.aboutUsLinearLayout = null;
    activity.dPPLinearLayout = null;
    activity.studyNotesLinearLayout = null;
    activity.editorialLinearLayout = null;
    activity.liveClassLinearLayout = null;
    activity.myVideosLinearLayout = null;
    activity.myVimeoVideosLinearLayout = null;
    activity.accountLinearLayout = null;
    activity.usernameTextView = null;
    activity.exitLayout = null;
    activity.currentAffairs = null;
    activity.noticeLinearLayout = null;
    activity.changepassword = null;
    activity.layDraweHeader = null;
    activity.navigation = null;
    activity.onlineStoreLinearLayout = null;
  }
}
