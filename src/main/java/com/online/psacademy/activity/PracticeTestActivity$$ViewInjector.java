/*
 * Binds the six @InjectView fields of PracticeTestActivity. inject resolves each resource id in
 * source through the ButterKnife finder and casts it to the field's declared type.
 * findRequiredView fails, naming the quoted field in its message, when the layout lacks that id.
 * reset sets the same six fields back to null, so any later use of the spinners or button would
 * throw NullPointerException.
 */
package com.online.psacademy.activity;

import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.online.psacademy.R;
import com.online.psacademy.helper.CustomButton;
import com.online.psacademy.helper.CustomTextMedium;

public class PracticeTestActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.online.psacademy.activity.PracticeTestActivity target, Object source) {
    target.toolbar = (Toolbar) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolTitle = (CustomTextMedium) finder.findRequiredView(source, R.id.toolbar_title, "field 'toolTitle'");
    target.categorySpinner = (Spinner) finder.findRequiredView(source, R.id.spinCategory, "field 'categorySpinner'");
    target.subCategorySpinner = (Spinner) finder.findRequiredView(source, R.id.spinSubCategory, "field 'subCategorySpinner'");
    target.subjectSpinner = (Spinner) finder.findRequiredView(source, R.id.spinSubject, "field 'subjectSpinner'");
    target.submit = (CustomButton) finder.findRequiredView(source, R.id.btn_search, "field 'submit'");
  }

  /**
   * Clears exactly the fields that inject assigns; any other field of the activity is left
   * untouched.
   */
  public static void reset(com.online.psacademy.activity.PracticeTestActivity target) {
    target.toolbar = null;
    target.toolTitle = null;
    target.categorySpinner = null;
    target.subCategorySpinner = null;
    target.subjectSpinner = null;
    target.submit = null;
  }
}
