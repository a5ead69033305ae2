/*
 * Binds the view fields of MainHistoryResultOneActivity for ButterKnife. inject looks up each
 * required id in source through the Finder and casts the view to the field's type. reset sets the
 * same fields back to null. The lookups run in order, so a missing id stops binding at that field
 * with an error that names it.
 */
package com.online.psacademy.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.online.psacademy.R;
import com.online.psacademy.helper.CustomTextMedium;

/**
 * The activity fields are assigned directly from this class, so they must stay at least
 * package-visible in the same package.
 */
public class MainHistoryResultOneActivity$$ViewInjector {

  /**
   * The description string passed with each id is used in the error message when the view is
   * absent. Each cast throws ClassCastException if the layout uses a different widget type at that
   * id.
   */
  public static void inject(ButterKnife.Finder finder, final com.online.psacademy.activity.MainHistoryResultOneActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolTitle'");
    target.toolTitle = (CustomTextMedium) view;
    view = finder.findRequiredView(source, R.id.txtTotalQuestion, "field 'totalQuestionTextMedium'");
    target.totalQuestionTextMedium = (CustomTextMedium) view;
    view = finder.findRequiredView(source, R.id.txtExamName, "field 'examNameTextMedium'");
    target.examNameTextMedium = (CustomTextMedium) view;
    view = finder.findRequiredView(source, R.id.tvFullScore, "field 'fullScoreTextMedium'");
    target.fullScoreTextMedium = (CustomTextMedium) view;
    view = finder.findRequiredView(source, R.id.txtCenterName, "field 'examCenterNameTextMedium'");
    target.examCenterNameTextMedium = (CustomTextMedium) view;
    view = finder.findRequiredView(source, R.id.txtStudentName, "field 'studentNameTextMedium'");
    target.studentNameTextMedium = (CustomTextMedium) view;
    view = finder.findRequiredView(source, R.id.txtUserScore, "field 'userScoreTextMedium'");
    target.userScoreTextMedium = (CustomTextMedium) view;
    view = finder.findRequiredView(source, R.id.txtPassingScore, "field 'passScoreTextMedium'");
    target.passScoreTextMedium = (CustomTextMedium) view;
    view = finder.findRequiredView(source, R.id.txtPassingStatus, "field 'passStatusTextMedium'");
    target.passStatusTextMedium = (CustomTextMedium) view;
    view = finder.findRequiredView(source, R.id.txtExamDate, "field 'examDateTextMedium'");
    target.examDateTextMedium = (CustomTextMedium) view;
    view = finder.findRequiredView(source, R.id.txtRank, "field 'rankTextMedium'");
    target.rankTextMedium = (CustomTextMedium) view;
    view = finder.findRequiredView(source, R.id.exam_recycleView, "field 'examRecyclerView'");
    target.examRecyclerView = (RecyclerView) view;
  }

  /**
   * Clears exactly the fields that inject assigned; dialog, noImageView and the adapter data are
   * left untouched.
   */
  public static void reset(com.online.psacademy.activity.MainHistoryResultOneActivity target) {
    target.toolbar = null;
    target.toolTitle = null;
    target.totalQuestionTextMedium = null;
    target.examNameTextMedium = null;
    target.fullScoreTextMedium = null;
    target.examCenterNameTextMedium = null;
    target.studentNameTextMedium = null;
    target.userScoreTextMedium = null;
    target.passScoreTextMedium = null;
    target.passStatusTextMedium = null;
    target.examDateTextMedium = null;
    target.rankTextMedium = null;
    target.examRecyclerView = null;
  }
}
