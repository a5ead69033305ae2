/*
 * Connects an ExamResultActivity to its layout. inject finds each view by resource id in the
 * source through the ButterKnife finder, casts it and stores it in the matching activity field,
 * and reset nulls those same fields. inject must run after the layout is set, because each lookup
 * is required and fails with the quoted field description when the id is absent.
 */
package com.online.psacademy;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.online.psacademy.helper.CustomTextMedium;

public class ExamResultActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ExamResultActivity target, Object source) {
    target.toolbar = (Toolbar) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolTitle = (CustomTextMedium) finder.findRequiredView(source, R.id.toolbar_title, "field 'toolTitle'");
    target.totalQuestionTextMedium = (CustomTextMedium) finder.findRequiredView(source, R.id.txtTotalQuestion, "field 'totalQuestionTextMedium'");
    target.examNameTextMedium = (CustomTextMedium) finder.findRequiredView(source, R.id.txtExamName, "field 'examNameTextMedium'");
    target.fullScoreTextMedium = (CustomTextMedium) finder.findRequiredView(source, R.id.tvFullScore, "field 'fullScoreTextMedium'");
    target.examCenterNameTextMedium = (CustomTextMedium) finder.findRequiredView(source, R.id.txtCenterName, "field 'examCenterNameTextMedium'");
    target.studentNameTextMedium = (CustomTextMedium) finder.findRequiredView(source, R.id.txtStudentName, "field 'studentNameTextMedium'");
    target.userScoreTextMedium = (CustomTextMedium) finder.findRequiredView(source, R.id.txtUserScore, "field 'userScoreTextMedium'");
    target.passScoreTextMedium = (CustomTextMedium) finder.findRequiredView(source, R.id.txtPassingScore, "field 'passScoreTextMedium'");
    target.passStatusTextMedium = (CustomTextMedium) finder.findRequiredView(source, R.id.txtPassingStatus, "field 'passStatusTextMedium'");
    target.examDateTextMedium = (CustomTextMedium) finder.findRequiredView(source, R.id.txtExamDate, "field 'examDateTextMedium'");
    target.rankTextMedium = (CustomTextMedium) finder.findRequiredView(source, R.id.txtRank, "field 'rankTextMedium'");
    // The answer list is the only RecyclerView here. The order of the lookups does not matter,
    // because each lookup and assignment is independent of the others.
    target.examRecyclerView = (RecyclerView) finder.findRequiredView(source, R.id.exam_recycleView, "field 'examRecyclerView'");
  }

  /**
   * Mirrors inject field for field. Any view added there has to be cleared here too, or the
   * activity keeps holding it after reset.
   */
  public static void reset(ExamResultActivity target) {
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
