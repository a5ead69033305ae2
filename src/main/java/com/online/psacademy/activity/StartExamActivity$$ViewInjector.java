/*
 * Binds the thirteen view fields of StartExamActivity to views in its layout, and clears them
 * again. inject finds each view by resource id in the source through the ButterKnife Finder and
 * casts it to the field's declared type. Those types are a toolbar, a CustomTextMedium title, a
 * RelativeLayout, three TextViews, two RecyclerViews, four Buttons and a CustomViewPager. reset
 * nulls the same thirteen fields.
 */
package com.online.psacademy.activity;

import butterknife.ButterKnife;

import com.online.psacademy.R;

public class StartExamActivity$$ViewInjector {
    /**
     * Several fields take ids with different names: toolTitle comes from toolbar_title,
     * sideClickLinearLayout from side_click and sliderRecyclerView from QuestionPlate. Renaming a
     * layout id therefore means editing the id here, not the field. A missing id makes
     * findRequiredView fail, and a view of another type fails the cast with a ClassCastException.
     */
    public static void inject(ButterKnife.Finder finder, final com.online.psacademy.activity.StartExamActivity target, Object source) {
        target.toolbar = (androidx.appcompat.widget.Toolbar) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolTitle = (com.online.psacademy.helper.CustomTextMedium) finder.findRequiredView(source, R.id.toolbar_title, "field 'toolTitle'");
        target.sideClickLinearLayout = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.side_click, "field 'sideClickLinearLayout'");
        target.timeTextView = (android.widget.TextView) finder.findRequiredView(source, R.id.tvTimeCount, "field 'timeTextView'");
        target.examNameTextMedium = (android.widget.TextView) finder.findRequiredView(source, R.id.txtExamName, "field 'examNameTextMedium'");
        target.durationTextMedium = (android.widget.TextView) finder.findRequiredView(source, R.id.txtDuration, "field 'durationTextMedium'");
        target.sliderRecyclerView = (androidx.recyclerview.widget.RecyclerView) finder.findRequiredView(source, R.id.QuestionPlate, "field 'sliderRecyclerView'");
        target.examTypeRecyclerView = (androidx.recyclerview.widget.RecyclerView) finder.findRequiredView(source, R.id.exam_type_list, "field 'examTypeRecyclerView'");
        target.nextButton = (android.widget.Button) finder.findRequiredView(source, R.id.nextquiz, "field 'nextButton'");
        target.clearButton = (android.widget.Button) finder.findRequiredView(source, R.id.clearquiz, "field 'clearButton'");
        target.submitExamButton = (android.widget.Button) finder.findRequiredView(source, R.id.submitquiz, "field 'submitExamButton'");
        target.previousButton = (android.widget.Button) finder.findRequiredView(source, R.id.previousquiz, "field 'previousButton'");
        target.viewPager = (com.online.psacademy.customItem.CustomViewPager) finder.findRequiredView(source, R.id.pager, "field 'viewPager'");
    }

    /**
     * Leaves the activity with no bound views, so touching any of these fields afterwards needs a
     * fresh inject.
     */
    public static void reset(com.online.psacademy.activity.StartExamActivity target) {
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
        target.viewPager = null;
    }
}
