/*
 * Binds the terms screen's toolbar, title, the WebView holding the terms, the accept CheckBox and
 * the start-exam container into ExamTermAndConditionActivity's fields; reset sets all five back to
 * null.
 */
package com.online.psacademy.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.online.psacademy.R;
import com.online.psacademy.helper.CustomTextMedium;

public class ExamTermAndConditionActivity$$ViewInjector
{
    /**
     * Every id is required, so the layout must contain all five with matching types, or injection
     * fails at the first missing or mismatched view.
     */
    public static void inject(ButterKnife.Finder finder, final ExamTermAndConditionActivity target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = (Toolbar) view;

        view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolTitle'");
        target.toolTitle = (CustomTextMedium) view;

        view = finder.findRequiredView(source, R.id.txtTermCondition, "field 'termCondition'");
        target.termCondition = (WebView) view;

        view = finder.findRequiredView(source, R.id.accept_checkbox, "field 'acceptCheckbox'");
        target.acceptCheckbox = (CheckBox) view;

        view = finder.findRequiredView(source, R.id.layStartExam, "field 'examStartLinearLayout'");
        target.examStartLinearLayout = (LinearLayout) view;

    }

    public static void reset(ExamTermAndConditionActivity target)
    {
        target.toolbar = null;
        target.toolTitle = null;
        target.termCondition = null;
        target.acceptCheckbox = null;
        target.examStartLinearLayout = null;

    }
}
