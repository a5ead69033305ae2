/*
 * Copies the exam form screen's views from its layout into fields of PracticeExamFormActiivty, and
 * clears them again. inject finds each view by id in source through the ButterKnife Finder and
 * casts it to the field's type. reset sets the same thirteen fields to null. inject needs the
 * layout already in place, because every lookup is a required one.
 */
package com.online.psacademy.practicesExam;

import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.online.psacademy.R;
import com.online.psacademy.helper.CustomTextMedium;

public class PracticeExamFormActiivty$$ViewInjector
{
    /**
     * Each lookup uses findRequiredView, so an id absent from source stops the binding with an
     * error that names the field from the quoted third argument. A view whose class differs from
     * the cast throws ClassCastException.
     */
    public static void inject(ButterKnife.Finder finder, final PracticeExamFormActiivty target, Object source)
    {
        target.recyclerView = (RecyclerView) finder.findRequiredView(source, R.id.my_recycler_view, "field 'recyclerView'");
        target.toolbar = (Toolbar) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        // toolbar_title must be a CustomTextMedium in the layout rather than a plain TextView, or
        // this cast fails.
        target.toolTitle = (CustomTextMedium) finder.findRequiredView(source, R.id.toolbar_title, "field 'toolTitle'");
        target.sideClickLinearLayout = (RelativeLayout) finder.findRequiredView(source, R.id.side_click, "field 'sideClickLinearLayout'");
        target.timeTextView = (TextView) finder.findRequiredView(source, R.id.tvTimeCount, "field 'timeTextView'");
        target.examNameTextMedium = (TextView) finder.findRequiredView(source, R.id.txtExamName, "field 'examNameTextMedium'");
        target.durationTextMedium = (TextView) finder.findRequiredView(source, R.id.txtDuration, "field 'durationTextMedium'");
        target.sliderRecyclerView = (RecyclerView) finder.findRequiredView(source, R.id.QuestionPlate, "field 'sliderRecyclerView'");
        target.examTypeRecyclerView = (RecyclerView) finder.findRequiredView(source, R.id.exam_type_list, "field 'examTypeRecyclerView'");
        target.nextButton = (Button) finder.findRequiredView(source, R.id.nextquiz, "field 'nextButton'");
        target.clearButton = (Button) finder.findRequiredView(source, R.id.clearquiz, "field 'clearButton'");
        target.submitExamButton = (Button) finder.findRequiredView(source, R.id.submitquiz, "field 'submitExamButton'");
        target.previousButton = (Button) finder.findRequiredView(source, R.id.previousquiz, "field 'previousButton'");
    }

    /**
     * Drops the references set by inject so the views are no longer held by the activity. The
     * fields are nulled in the same order in which they were bound.
     */
    public static void reset(PracticeExamFormActiivty target)
    {
        target.recyclerView = null;
        target.toolbar = null;
        target.toolTitle = null;
        target.sideClickLinearLayout = null;
        target.timeTextView = null;
        target.examNameTextMedium = null;
        target.durationTextMedium = null;
        target.sliderRecyclerView = null;
        target.examTypeRecyclerView = null;
        target.nextButton = null;
        target.clearButton = null;
        target.submitExamButton = null;
        target.previousButton = null;
    }
}
