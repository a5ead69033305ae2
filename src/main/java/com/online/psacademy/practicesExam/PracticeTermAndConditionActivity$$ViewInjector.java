/*
 * Connects the five view fields of the terms screen to their layout views by id and clears them
 * again. inject looks each id up through the finder, casts the view and stores it on the activity,
 * and reset sets the same five fields back to null.
 */
package com.online.psacademy.practicesExam;

import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.online.psacademy.R;
import com.online.psacademy.helper.CustomTextMedium;

public class PracticeTermAndConditionActivity$$ViewInjector
{

    public static void inject(ButterKnife.Finder finder, PracticeTermAndConditionActivity activity, Object source) {
        activity.toolbar = ((Toolbar)finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"));
        activity.toolTitle = ((CustomTextMedium)finder.findRequiredView(source, R.id.toolbar_title, "field 'toolTitle'"));
        // The terms text is shown in a WebView, so this id must name a WebView in the layout or
        // the cast fails.
        activity.termCondition = ((WebView)finder.findRequiredView(source, R.id.txtTermCondition, "field 'termCondition'"));
        activity.acceptCheckbox = ((CheckBox)finder.findRequiredView(source, R.id.accept_checkbox, "field 'acceptCheckbox'"));
        activity.examStartLinearLayout = ((LinearLayout)finder.findRequiredView(source, R.id.layStartExam, "field 'examStartLinearLayout'"));
    }

    public static void reset(PracticeTermAndConditionActivity activity)
    {
        activity.toolbar = null;
        activity.toolTitle = null;
        activity.termCondition = null;
        activity.acceptCheckbox = null;
        activity.examStartLinearLayout = null;
    }
}
