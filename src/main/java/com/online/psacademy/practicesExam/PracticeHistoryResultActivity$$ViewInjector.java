/*
 * Connects each view field of the result activity to the view with the matching id and clears them
 * again. inject asks the finder to look up every id in source, casts the view to the field's type
 * and stores it on the activity. reset sets the same thirteen fields back to null. The two methods
 * must name the same fields, so a field added to one belongs in the other.
 */
package com.online.psacademy.practicesExam;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.online.psacademy.R;
import com.online.psacademy.helper.CustomTextMedium;

public class PracticeHistoryResultActivity$$ViewInjector
{

    /**
     * findRequiredView fails instead of handing back null when an id is absent from source, and
     * its last argument names the field in that failure's message. Each cast needs the view under
     * that id to be of the field's type, or the call throws ClassCastException.
     */
    public static void inject(ButterKnife.Finder finder, PracticeHistoryResultActivity activity, Object source) {
        activity.toolbar = ((Toolbar)finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"));
        activity.toolTitle = ((CustomTextMedium)finder.findRequiredView(source, R.id.toolbar_title, "field 'toolTitle'"));
        activity.totalQuestionTextMedium = ((CustomTextMedium)finder.findRequiredView(source, R.id.txtTotalQuestion, "field 'totalQuestionTextMedium'"));
        activity.examNameTextMedium = ((CustomTextMedium)finder.findRequiredView(source, R.id.txtExamName, "field 'examNameTextMedium'"));
        activity.fullScoreTextMedium = ((CustomTextMedium)finder.findRequiredView(source, R.id.tvFullScore, "field 'fullScoreTextMedium'"));
        activity.examCenterNameTextMedium = ((CustomTextMedium)finder.findRequiredView(source, R.id.txtCenterName, "field 'examCenterNameTextMedium'"));
        activity.studentNameTextMedium = ((CustomTextMedium)finder.findRequiredView(source, R.id.txtStudentName, "field 'studentNameTextMedium'"));
        activity.userScoreTextMedium = ((CustomTextMedium)finder.findRequiredView(source, R.id.txtUserScore, "field 'userScoreTextMedium'"));
        activity.passScoreTextMedium = ((CustomTextMedium)finder.findRequiredView(source, R.id.txtPassingScore, "field 'passScoreTextMedium'"));
        activity.passStatusTextMedium = ((CustomTextMedium)finder.findRequiredView(source, R.id.txtPassingStatus, "field 'passStatusTextMedium'"));
        activity.examDateTextMedium = ((CustomTextMedium)finder.findRequiredView(source, R.id.txtExamDate, "field 'examDateTextMedium'"));
        activity.rankTextMedium = ((CustomTextMedium)finder.findRequiredView(source, R.id.txtRank, "field 'rankTextMedium'"));
        // The list is cast to RecyclerView; every other binding here is either the Toolbar or a
        // CustomTextMedium.
        activity.examRecyclerView = ((RecyclerView)finder.findRequiredView(source, R.id.exam_recycleView, "field 'examRecyclerView'"));
    }

    /**
     * Drops every reference inject stored, so the activity holds no views after this call and any
     * field read afterwards is null.
     */
    public static void reset(PracticeHistoryResultActivity activity)
    {
        activity.toolbar = null;
        activity.toolTitle = null;
        activity.totalQuestionTextMedium = null;
        activity.examNameTextMedium = null;
        activity.fullScoreTextMedium = null;
        activity.examCenterNameTextMedium = null;
        activity.studentNameTextMedium = null;
        activity.userScoreTextMedium = null;
        activity.passScoreTextMedium = null;
        activity.passStatusTextMedium = null;
        activity.examDateTextMedium = null;
        activity.rankTextMedium = null;
        activity.examRecyclerView = null;
    }
}
