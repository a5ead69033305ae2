/*
 * Binds the views of the sign-up screen to the matching fields of a SignUpActivity, and later
 * clears them. inject looks up each field's view by resource id through the given finder and
 * source, then casts it to the field's declared widget type. reset sets those same ten fields to
 * null so the activity no longer holds the views. inject must run before the activity reads any of
 * these fields, because they stay null until then.
 */
package com.online.psacademy.login;

import android.widget.Button;
import android.widget.Spinner;

import butterknife.ButterKnife;

import com.online.psacademy.R;
import com.online.psacademy.helper.CustomEditTextMedium;
import com.online.psacademy.helper.CustomTextMedium;

public class SignUpActivity$$ViewInjector {
    /**
     * Each lookup is required, so a layout that lacks one of these ids makes the lookup fail
     * rather than leave a null field. The quoted field name is the text used to describe the
     * missing view.
     */
    public static void inject(ButterKnife.Finder finder, final com.online.psacademy.login.SignUpActivity target, Object source) {
        target.loginButton = (Button) finder.findRequiredView(source, R.id.btn_login, "field 'loginButton'");
        target.otpButton = (Button) finder.findRequiredView(source, R.id.btn_otp, "field 'otpButton'");
        target.passwordCustomEditTextMedium = (CustomEditTextMedium) finder.findRequiredView(source, R.id.input_password, "field 'passwordCustomEditTextMedium'");
        target.emailCustomEditTextMedium = (CustomEditTextMedium) finder.findRequiredView(source, R.id.input_email, "field 'emailCustomEditTextMedium'");
        target.txtSignIn = (CustomTextMedium) finder.findRequiredView(source, R.id.txtSignIn, "field 'txtSignIn'");
        target.nameCustomEditTextMedium = (CustomEditTextMedium) finder.findRequiredView(source, R.id.input_name, "field 'nameCustomEditTextMedium'");
        target.confirm_password = (CustomEditTextMedium) finder.findRequiredView(source, R.id.confirm_password, "field 'confirm_password'");
        target.mobileCustomEditTextMedium = (CustomEditTextMedium) finder.findRequiredView(source, R.id.input_mobile, "field 'mobileCustomEditTextMedium'");
        target.OTPCustomEditTextMedium = (CustomEditTextMedium) finder.findRequiredView(source, R.id.input_otp, "field 'OTPCustomEditTextMedium'");
        target.spinner_batch = (Spinner) finder.findRequiredView(source, R.id.spinner_batch, "field 'spinner_batch'");
    }

    /**
     * Clears exactly the fields that inject sets, in the same order, so the two methods must be
     * changed together whenever a view is added or removed.
     */
    public static void reset(com.online.psacademy.login.SignUpActivity target) {
        target.loginButton = null;
        target.otpButton = null;
        target.passwordCustomEditTextMedium = null;
        target.emailCustomEditTextMedium = null;
        target.txtSignIn = null;
        target.nameCustomEditTextMedium = null;
        target.confirm_password = null;
        target.mobileCustomEditTextMedium = null;
        target.OTPCustomEditTextMedium = null;
        target.spinner_batch = null;
    }
}
