/*
 * Looks up the contact screen's toolbar, title, subject and message inputs and submit button in a
 * view source, then casts each one and stores it in the matching ContactActivity field.
 * ButterKnife.inject in the activity drives inject after the layout is set, and reset clears the
 * same five fields again.
 */
package com.online.psacademy.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.online.psacademy.R;
import com.online.psacademy.helper.CustomButton;
import com.online.psacademy.helper.CustomEditTextMedium;
import com.online.psacademy.helper.CustomTextMedium;

public class ContactActivity$$ViewInjector {
  /**
   * Every lookup is required, so a layout without one of these ids makes the finder fail, naming
   * the quoted field. The cast then gives each field its concrete widget type.
   */
  public static void inject(ButterKnife.Finder finder, final com.online.psacademy.activity.ContactActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolTitle'");
    target.toolTitle = (CustomTextMedium) view;
    view = finder.findRequiredView(source, R.id.input_subject, "field 'subjectCustomEditTextMedium'");
    target.subjectCustomEditTextMedium = (CustomEditTextMedium) view;
    view = finder.findRequiredView(source, R.id.input_message, "field 'messageCustomEditTextMedium'");
    target.messageCustomEditTextMedium = (CustomEditTextMedium) view;
    view = finder.findRequiredView(source, R.id.btnSubmit, "field 'submitCustomButton'");
    target.submitCustomButton = (CustomButton) view;
  }

  /**
   * Nulls every field that inject set, so the activity no longer refers to the bound views.
   */
  public static void reset(com.online.psacademy.activity.ContactActivity target) {
    target.toolbar = null;
    target.toolTitle = null;
    target.subjectCustomEditTextMedium = null;
    target.messageCustomEditTextMedium = null;
    target.submitCustomButton = null;
  }
}
