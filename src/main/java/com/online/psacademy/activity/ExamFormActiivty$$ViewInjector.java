/*
 * Binds thirteen views of the ExamFormActiivty layout into fields of the activity: the main,
 * question-plate and exam-type RecyclerViews, the toolbar and its title, a side-click container,
 * time, exam-name and duration texts, and the next, clear, submit and previous buttons. reset
 * nulls the same thirteen fields.
 */
package com.online.psacademy.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.online.psacademy.R;
import com.online.psacademy.helper.CustomTextMedium;

public class ExamFormActiivty$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final ExamFormActiivty target, Object source)
    {
        // Each lookup uses findRequiredView, so an id missing from the layout stops injection with
        // the quoted field description; lookups run in order, so a failure leaves every later
        // field unset.
        View view;
        view = finder.findRequiredView(source, R.id.my_recycler_view, "field 'recyclerView'");
        target.recyclerView = (RecyclerView) view;

        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = (Toolbar) view;

        view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolTitle'");
        target.toolTitle = (CustomTextMedium) view;

        // side_click is cast to RelativeLayout whatever the field name suggests; the layout must
        // declare that type or a subclass, or the cast throws ClassCastException.
        view = finder.findRequiredView(source, R.id.side_click, "field 'sideClickLinearLayout'");
        target.sideClickLinearLayout = (RelativeLayout) view;

        view = finder.findRequiredView(source, R.id.tvTimeCount, "field 'timeTextView'");
        target.timeTextView = (TextView) view;

        // Exam-name and duration views are cast to plain TextView, so the layout may use any
        // TextView subclass for them.
        view = finder.findRequiredView(source, R.id.txtExamName, "field 'examNameTextMedium'");
        target.examNameTextMedium = (TextView) view;

        view = finder.findRequiredView(source, R.id.txtDuration, "field 'durationTextMedium'");
        target.durationTextMedium = (TextView) view;

        // The QuestionPlate id binds to the field sliderRecyclerView.
        view = finder.findRequiredView(source, R.id.QuestionPlate, "field 'sliderRecyclerView'");
        target.sliderRecyclerView = (RecyclerView) view;

        view = finder.findRequiredView(source, R.id.exam_type_list, "field 'examTypeRecyclerView'");
        target.examTypeRecyclerView = (RecyclerView) view;

        view = finder.findRequiredView(source, R.id.nextquiz, "field 'nextButton'");
        target.nextButton = (Button) view;

        view = finder.findRequiredView(source, R.id.clearquiz, "field 'clearButton'");
        target.clearButton = (Button) view;

        view = finder.findRequiredView(source, R.id.submitquiz, "field 'submitExamButton'");
        target.submitExamButton = (Button) view;

        view = finder.findRequiredView(source, R.id.previousquiz, "field 'previousButton'");
        target.previousButton = (Button) view;

    }

    /**
     * Clears all thirteen references so the activity no longer holds its views; any later use of
     * these fields needs a fresh inject.
     */
    public static void reset(ExamFormActiivty target)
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
