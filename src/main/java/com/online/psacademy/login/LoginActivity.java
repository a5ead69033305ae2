/*
 * Login screen. It checks that the email and password fields are non-empty, then sends both with
 * the device installation id as query parameters of a Volley GET request. On a "success" status it
 * stores the returned profile through Credentials and opens DrawerActivity. Any other status, a
 * parse failure or a network error only closes the progress dialog, with a toast for a non-success
 * status. The dialog field is shared between showDialog(true) before the request and
 * showDialog(false) on each outcome.
 */
package com.online.psacademy.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.online.psacademy.R;
import com.online.psacademy.drawer.DrawerActivity;
import com.online.psacademy.helper.CustomEditTextMedium;
import com.online.psacademy.helper.CustomTextMedium;
import com.online.psacademy.untils.Credentials;
import com.online.psacademy.untils.Installation;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * These fields stay null until ButterKnife.inject runs LoginActivity$$ViewInjector.
     */
    @InjectView(R.id.btn_login)
    Button loginButton;

    @InjectView(R.id.input_password)
    CustomEditTextMedium passwordCustomEditTextMedium;

    @InjectView(R.id.input_email)
    CustomEditTextMedium emailCustomEditTextMedium;

    @InjectView(R.id.txtSignUp)
    CustomTextMedium txtSignUp;

    /**
     * Set only by showDialog(true); showDialog(false) dismisses whatever dialog is stored here, so
     * it needs an earlier show.
     */
    ProgressDialog dialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters. The content view must exist before inject looks up the ids, and
        // inject must finish before setListener dereferences the fields.
        setContentView(R.layout.new_login);
        ButterKnife.inject(this);
        setListener();
    }


    private void setListener() {
        loginButton.setOnClickListener(this);
        txtSignUp.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Any other id falls through the switch and does nothing.
        switch (view.getId()) {
            case R.id.btn_login:
                // The email is checked first, so with both fields empty only the email message
                // appears. length() counts characters, so input made only of spaces passes the
                // check.
                if (emailCustomEditTextMedium.length() == 0) {
                    Toast.makeText(this, "Email field is empty.", Toast.LENGTH_SHORT).show();
                } else if (passwordCustomEditTextMedium.length() == 0) {
                    Toast.makeText(this, "Password field is empty.", Toast.LENGTH_SHORT).show();
                } else {
                    postData();
                }
                break;
            case R.id.txtSignUp:
                // finish removes the login screen from the back stack once SignUpActivity starts.
                startActivity(new Intent(this, SignUpActivity.class));
                finish();
                break;
        }
    }

    private void postData() {
        showDialog(true);
        final String mEmail = emailCustomEditTextMedium.getText().toString();
        final String mPassword = passwordCustomEditTextMedium.getText().toString();

        new Installation();
        String installationToken = Installation.id(LoginActivity.this);

        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                "https://api.login-service.example/Api/Login?userName=" + Uri.encode(mEmail) + "&password=" + Uri.encode(mPassword) + "&authtoken=" + Uri.encode(installationToken),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The response carries the user's password, so only its arrival is logged
                        Log.i("Response Login::", "Response Login received");
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // optString returns "" for a missing key, so a reply without "status"
                            // reaches the else branch and toasts the message, which may itself be
                            // empty.
                            final String status = jsonObject.optString("status");
                            final String message = jsonObject.optString("message");
                            if (status.equals("success")) {
                                showDialog(false);
                                // getJSONObject throws a JSONException when "data" is absent,
                                // which the catch below handles.
                                JSONObject dataObject = jsonObject.getJSONObject("data");
                                String mStudentId = dataObject.optString("student_id");
                                String mStudentName = dataObject.optString("student_name");
                                String mStudentEmail = dataObject.optString("student_email");
                                String mStudentFather = dataObject.optString("student_father");
                                String mStudentMother = dataObject.optString("student_mother");
                                String mStudentPhone = dataObject.optString("student_phone");
                                String mStudentDob = dataObject.optString("student_dob");
                                String mStudentUserName = dataObject.optString("user_name");
                                String mStudentAddress = dataObject.optString("student_address");
                                String mCenterId = dataObject.optString("center_id");
                                String mUserPassword = dataObject.optString("password");
                                String mBatchName = dataObject.optString("batch_name");
                                String mAboutUrl = dataObject.optString("about_us_url");
                                String mContactUsUrl = dataObject.optString("contact_us_url");
                                String mChatUsUrl = dataObject.optString("chat_us_channel");
                                String mCenterName = dataObject.optString("centername");
                                Log.i(">>", "mStudentId: " + mStudentId);
                                // Each profile value is stored through Credentials, and the
                                // installation id is saved as the auth token.
                                Credentials.SaveUserID(mStudentId, LoginActivity.this);
                                Credentials.SaveUserEmail(mStudentEmail, LoginActivity.this);
                                Credentials.SaveUserPassword(mUserPassword, LoginActivity.this);
                                Credentials.SaveUserName(mStudentName, LoginActivity.this);
                                Credentials.SaveCenterId(mCenterId, LoginActivity.this);
                                Credentials.SaveCenterName(mCenterName, LoginActivity.this);
                                Credentials.SaveUserFather(mStudentFather, LoginActivity.this);
                                Credentials.SaveUserMother(mStudentMother, LoginActivity.this);
                                Credentials.SaveUserPhone(mStudentPhone, LoginActivity.this);
                                Credentials.SaveUserDob(mStudentDob, LoginActivity.this);
                                Credentials.SaveUserAddress(mStudentAddress, LoginActivity.this);
                                Credentials.SaveAuthToken(installationToken, LoginActivity.this);
                                Credentials.SaveBatchName(mBatchName, LoginActivity.this);
                                Credentials.SaveAboutUsUrl(mAboutUrl, LoginActivity.this);
                                Credentials.SaveContactUsUrl(mContactUsUrl, LoginActivity.this);
                                Credentials.SaveChatUsChannel(mChatUsUrl, LoginActivity.this);
                                // The login flag is saved after all the profile values, which are
                                // already stored by then.
                                Credentials.SaveuserLogin(true, LoginActivity.this);
                                Toast.makeText(LoginActivity.this, "User successfully login..!", Toast.LENGTH_SHORT).show();
                                // finish keeps the back button from returning to the login screen
                                // after a successful login.
                                Intent intent = new Intent(LoginActivity.this, DrawerActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                showDialog(false);
                                Toast.makeText(LoginActivity.this, message, Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            // If the reply is malformed, the dialog closes with no message shown
                            // to the user.
                            showDialog(false);
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure or timeout likewise only closes the dialog.
                showDialog(false);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> map = new HashMap<>();
                return map;
            }
        };
        // A new RequestQueue is created on every login attempt.
        RequestQueue requestQueue = Volley.newRequestQueue(LoginActivity.this);
        requestQueue.add(stringRequest);
        // Sets a timeout of 500000 ms (500 seconds) and zero retries, so each login makes a single
        // attempt.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    private void showDialog(boolean show) {
        if (show) {
            dialog = ProgressDialog.show(LoginActivity.this, "", "Loading.....");
            dialog.show();
        } else {
            dialog.dismiss();
        }
    }
}
