/*
 * Binds MainTestActivity's view fields. inject looks up each view by id in the given source and
 * casts it to the field's type, and reset sets the same fields back to null.
 * ButterKnife.inject(this) reaches this class by its name.
 */
package com.online.psacademy.activity;

import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.online.psacademy.R;
import com.online.psacademy.helper.CustomTextMedium;

public class MainTestActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.online.psacademy.activity.MainTestActivity target, Object source) {
        View view;
        // findRequiredView fails and reports the quoted field name when the id is absent from the
        // layout. A view of a different type fails at the cast instead.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = (Toolbar) view;
        view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolTitle'");
        target.toolTitle = (CustomTextMedium) view;
        view = finder.findRequiredView(source, R.id.spinCategory, "field 'categorySpinner'");
        target.categorySpinner = (Spinner) view;
        view = finder.findRequiredView(source, R.id.spinSubCategory, "field 'subCategorySpinner'");
        target.subCategorySpinner = (Spinner) view;
        view = finder.findRequiredView(source, R.id.btn_search, "field 'searchButton'");
        target.searchButton = (Button) view;
    }

    public static void reset(com.online.psacademy.activity.MainTestActivity target) {
        target.toolbar = null;
        target.toolTitle = null;
        target.categorySpinner = null;
        target.subCategorySpinner = null;
        target.searchButton = null;
    }
}
