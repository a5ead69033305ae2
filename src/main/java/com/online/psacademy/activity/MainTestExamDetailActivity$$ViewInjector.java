/*
 * Binds MainTestExamDetailActivity's toolbar, title, exam list and no-data layout. inject finds
 * each view by id in the source and casts it to the field type, and reset sets the fields back to
 * null. ButterKnife.inject(this) in onCreate reaches this class by its name.
 */
package com.online.psacademy.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.online.psacademy.R;
import com.online.psacademy.helper.CustomTextMedium;

public class MainTestExamDetailActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.online.psacademy.activity.MainTestExamDetailActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = (Toolbar) view;
        view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolTitle'");
        target.toolTitle = (CustomTextMedium) view;
        // historyRecycleView must exist in the detail layout. If it does not, findRequiredView
        // reports the quoted field name.
        view = finder.findRequiredView(source, R.id.historyRecycleView, "field 'mainExamRecycleView'");
        target.mainExamRecycleView = (RecyclerView) view;
        view = finder.findRequiredView(source, R.id.layNoData, "field 'noDataLinearLayout'");
        target.noDataLinearLayout = (LinearLayout) view;
    }

    public static void reset(com.online.psacademy.activity.MainTestExamDetailActivity target) {
        target.toolbar = null;
        target.toolTitle = null;
        target.mainExamRecycleView = null;
        target.noDataLinearLayout = null;
    }
}
