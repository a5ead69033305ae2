/*
 * Binds the login screen's button, two input fields and sign-up text into LoginActivity fields by
 * resource id, and nulls them again in reset.
 */
package com.online.psacademy.login;

import android.widget.Button;

import butterknife.ButterKnife;

import com.online.psacademy.R;
import com.online.psacademy.helper.CustomEditTextMedium;
import com.online.psacademy.helper.CustomTextMedium;

public class LoginActivity$$ViewInjector
{
  /**
   * Each required lookup casts the found view to the field's declared type, so the layout ids must
   * refer to views of those types.
   */
  public static void inject(ButterKnife.Finder finder, LoginActivity activity, Object source)
  {
    activity.loginButton = ((Button)finder.findRequiredView(source, R.id.btn_login, "field 'loginButton'"));
    activity.passwordCustomEditTextMedium = ((CustomEditTextMedium)finder.findRequiredView(source, R.id.input_password, "field 'passwordCustomEditTextMedium'"));
    activity.emailCustomEditTextMedium = ((CustomEditTextMedium)finder.findRequiredView(source, R.id.input_email, "field 'emailCustomEditTextMedium'"));
    activity.txtSignUp = ((CustomTextMedium)finder.findRequiredView(source, R.id.txtSignUp, "field 'txtSignUp'"));
  }
  
  /**
   * Clears the same four fields that inject sets, in the same order.
   */
  public static void reset(LoginActivity activity)
  {
    activity.loginButton = null;
    activity.passwordCustomEditTextMedium = null;
    activity.emailCustomEditTextMedium = null;
    activity.txtSignUp = null;
  }
}
