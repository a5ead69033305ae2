/*
 * Shows a student's profile fetched from the server and lets the student edit and resend it.
 * onCreate inflates the layout, binds the text views through ButterKnife and calls getProfileData,
 * whose Volley response handler fills the shared m-prefixed fields and the views. The floating
 * button passes those fields to getPopWindow, a form dialog; its update button packs the edited
 * values into JSON and hands them to submitPopMessage for a yes or no confirmation, and yes calls
 * updateData to POST them. Both requests send the same Basic and authToken headers and wrap their
 * work in the shared progress dialog, and on an authentication failure they call
 * Credentials.logout and open LoginActivity.
 */
package com.online.psacademy.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.online.psacademy.R;
import com.online.psacademy.drawer.DrawerActivity;
import com.online.psacademy.helper.CustomTextMedium;
import com.online.psacademy.login.LoginActivity;
import com.online.psacademy.untils.Credentials;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileActivity extends AppCompatActivity {
    /**
     * Each field below is assigned by ButterKnife.inject in onCreate and stays null until then;
     * the profile response handler writes to all of them.
     */
    @InjectView(R.id.tvStudentName)
    CustomTextMedium tvStudentName;
    @InjectView(R.id.tvFathertName)
    CustomTextMedium tvFathertName;
    @InjectView(R.id.tvMotherName)
    CustomTextMedium tvMotherName;
    @InjectView(R.id.tvNumberPhone)
    CustomTextMedium tvNumberPhone;
    @InjectView(R.id.tvNumberEmail)
    CustomTextMedium tvNumberEmail;
    @InjectView(R.id.tvNumberAddress)
    CustomTextMedium tvNumberAddress;
    @InjectView(R.id.tvBatchName)
    CustomTextMedium tvBatchName;
    @InjectView(R.id.tvJoiningDate)
    CustomTextMedium tvJoiningDate;
    @InjectView(R.id.tvDob)
    CustomTextMedium tvDob;
    @InjectView(R.id.tvPaymentStatus)
    CustomTextMedium tvPaymentStatus;
    @InjectView(R.id.tvLiveAttended)
    CustomTextMedium tvLiveAttended;
    @InjectView(R.id.tvMainAttempted)
    CustomTextMedium tvMainAttempted;
    @InjectView(R.id.tvPracticeAttempted)
    CustomTextMedium tvPracticeAttempted;

    /**
     * These hold profile values from the last successful profile response. The floating button
     * reads them when tapped, so a tap before the response arrives opens the form with them still
     * null.
     */
    String mStudentName;
    String mStudentEmail;
    String mStudentFather;
    String mStudentMother;
    String mStudentPhone;
    String mStudentDob;
    /**
     * Starts empty rather than null, because getPopWindow passes it straight to Html.fromHtml and
     * a tap can reach that before any response has set it.
     */
    String mStudentAddress = "";
    String mStudentUser;

    /**
     * showDialog(true) replaces this with a new dialog and showDialog(false) dismisses whichever
     * one is stored. Each show therefore has to be paired with one hide before the next show, or
     * the earlier dialog can no longer be reached.
     */
    ProgressDialog dialog;

    String mUserPassword;


    /**
     * The form is rebuilt on every floating-button tap, and the cross icon dismisses whichever
     * instance is stored here at the moment it is tapped.
     */
    Dialog select_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        // Must come after setContentView, since the bindings look up their views in the layout
        // that was just set.
        ButterKnife.inject(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The request is asynchronous, so the fields it fills stay unset until its response
        // arrives, even though this call comes before the button is wired.
        getProfileData();

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fields are read when the button is tapped, so the form shows values from the
                // latest response.
                getPopWindow(mStudentName, mStudentEmail, mStudentMother, mStudentFather, mStudentPhone, mStudentDob, mStudentAddress, mUserPassword);

            }
        });
    }

    /**
     * Loads the profile with a GET that carries the stored user id as student_id, showing the
     * progress dialog until the response or error listener hides it. Each call creates a new
     * RequestQueue.
     */
    private void getProfileData() {
        showDialog(true);
        String id = Credentials.getUserID(this);
        String url = "https://api.portal.example/api/GetProfile?student_id=" + id;
        Log.i("MAIN_GET_PROFILE", url);
        StringRequest request = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        showDialog(false);
                        Log.i("MAIN_GET_PROFILE", "MAIN_GET_PROFILE");
                        String batchName;
                        String joiningDate;
                        String paymentStatus;
                        String liveAttended;
                        String mainAttempted;
                        String practiceAttempted;

                        try {
                            JSONObject mainObj = new JSONObject(response);
                            // getJSONObject throws when data is missing or not an object, which
                            // jumps to the catch and leaves every field and view unchanged. The
                            // optString calls below return an empty string for an absent key, so a
                            // partial object still fills every view.
                            JSONObject secObj = mainObj.getJSONObject("data");

                            mStudentName = secObj.optString("student_name");
                            mStudentEmail = secObj.optString("student_email");
                            mStudentFather = secObj.optString("student_father");
                            mStudentMother = secObj.optString("student_mother");
                            mStudentPhone = secObj.optString("student_phone");
                            mStudentDob = secObj.optString("student_dob");
                            mStudentUser = secObj.optString("user_name");
                            mStudentAddress = secObj.optString("student_address");
                            mUserPassword = secObj.optString("password");
                            batchName = secObj.optString("batch_name");
                            joiningDate = secObj.optString("joining_date");
                            paymentStatus = secObj.optString("payment_status");
                            liveAttended = secObj.optString("live_class_attended");
                            mainAttempted = secObj.optString("main_test_attended");
                            practiceAttempted = secObj.optString("practice_test_attended");

                            // Saves the name read straight from the response through Credentials,
                            // apart from the in-memory field.
                            Credentials.SaveUserName(secObj.optString("student_name"), ProfileActivity.this);

                            tvStudentName.setText(mStudentName);
                            tvFathertName.setText(mStudentFather);
                            tvMotherName.setText(mStudentMother);
                            tvNumberPhone.setText(mStudentPhone);
                            tvNumberEmail.setText(mStudentEmail);
                            // FROM_HTML_MODE_COMPACT needs API 24 (N), so older devices use the
                            // one-argument form. Either way, markup in the address is rendered as
                            // styled text instead of being shown as tags.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                tvNumberAddress.setText(Html.fromHtml(mStudentAddress, Html.FROM_HTML_MODE_COMPACT));
                            } else {
                                tvNumberAddress.setText(Html.fromHtml(mStudentAddress));
                            }

                            tvBatchName.setText(batchName);
                            tvDob.setText(mStudentDob);
                            tvJoiningDate.setText(joiningDate);
                            tvPaymentStatus.setText(paymentStatus);
                            tvLiveAttended.setText(liveAttended);
                            tvMainAttempted.setText(mainAttempted);
                            tvPracticeAttempted.setText(practiceAttempted);
                        } catch (JSONException e) {
                            showDialog(false);
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // An authentication failure logs the user out and opens LoginActivity. Any other
                // error only hides the progress dialog and leaves the views as they were.
                if (error instanceof AuthFailureError) {
                    showDialog(false);
                    Credentials.logout(ProfileActivity.this);
                    startActivity(new Intent(ProfileActivity.this, LoginActivity.class));
                } else {
                    showDialog(false);
                }
                Log.i("Error::", "Error::" + error);
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                // The Basic credentials are the stored email and password joined by a colon, so e
                // and p give e:p. They are Base64 encoded with NO_WRAP, so no line break ends up
                // inside the header value, and the authToken header is sent alongside.
                String creds = String.format("%s:%s", Credentials.getUserEmail(ProfileActivity.this), Credentials.getUserPassword(ProfileActivity.this));
                String auth = "Basic " + Base64.encodeToString(creds.getBytes(), Base64.NO_WRAP);
                headers.put("Authorization", auth);
                headers.put("authToken", Credentials.getAuthToken(ProfileActivity.this));
                return headers;
            }

        };
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(request);
        // 500000 ms is a 500-second socket timeout, and zero retries means only a single attempt
        // is made.
        request.setRetryPolicy(new DefaultRetryPolicy(500000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    /**
     * true builds and shows a new ProgressDialog with an empty title and a loading message and
     * stores it; false dismisses the stored one.
     */
    private void showDialog(boolean t) {
        if (t) {
            dialog = ProgressDialog.show(ProfileActivity.this, "", "Loading.....");
            dialog.show();
        } else
            dialog.dismiss();
    }

    /**
     * Back always goes to DrawerActivity and finishes this screen, instead of returning to
     * whatever started it.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, DrawerActivity.class));
        finish();
    }

    /**
     * Builds the edit form, prefills it with the values passed in, and wires the date field, the
     * update button and the cross icon before showing it.
     */
    private void getPopWindow(final String name, final String email, final String mother, final String father, final String phone, final String dob
            , final String address, final String password) {


        select_type = new Dialog(this, R.style.DialogTheme_alphablack);
        select_type.setContentView(R.layout.package_dialog);
        final ImageView cross_img = (ImageView) select_type.findViewById(R.id.cross);
        final EditText studentName = (EditText) select_type.findViewById(R.id.etStudentName);
        final EditText fatherName = (EditText) select_type.findViewById(R.id.etFatherName);
        final EditText motherName = (EditText) select_type.findViewById(R.id.etMotherName);
        final EditText emailName = (EditText) select_type.findViewById(R.id.txtEmail);
        final EditText phoneName = (EditText) select_type.findViewById(R.id.etPhone);
        final TextView dobName = (TextView) select_type.findViewById(R.id.etDob);
        final EditText addressName = (EditText) select_type.findViewById(R.id.etAddress);
        final EditText passwordName = (EditText) select_type.findViewById(R.id.etPwd);
        Button btn_update = (Button) select_type.findViewById(R.id.btnUpdate);

        dobName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Calendar c = Calendar.getInstance();

                int mYear = c.get(Calendar.YEAR); // current year
                int mMonth = c.get(Calendar.MONTH); // current month
                int mDay = c.get(Calendar.DAY_OF_MONTH); // current day

                // The picker opens on today's date, not on the current date of birth.
                DatePickerDialog mDatePicker = new DatePickerDialog(ProfileActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {
                        // Months arrive zero-based, hence the +1. For example, 5 March 2001 comes
                        // in as 5, 2, 2001 and is written as 5-3-2001, in day-month-year order
                        // with no zero padding.
                        dobName.setText(selectedday + "-" + (selectedmonth + 1) + "-" + selectedyear);
                    }
                }, mYear, mMonth, mDay);
                mDatePicker.setTitle("Select Date");
                mDatePicker.show();
            }
        });

        studentName.setText(name);
        fatherName.setText(father);
        motherName.setText(mother);
        emailName.setText(email);
        phoneName.setText(phone);
        dobName.setText(dob);
        // The address goes into the field as rendered text, so reading the field later returns
        // that text and not the original markup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            addressName.setText(Html.fromHtml(address, Html.FROM_HTML_MODE_COMPACT));
        } else {
            addressName.setText(Html.fromHtml(address));
        }
        passwordName.setText(password);

        btn_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap reads what the fields hold at that moment. user_name is always sent
                // empty, and student_id comes from the stored user id rather than from the form.
                // The form stays open while the confirmation shows.
                JSONObject postData = new JSONObject();
                try {
                    postData.put("student_id", Credentials.getUserID(ProfileActivity.this));
                    postData.put("student_name", studentName.getText().toString());
                    postData.put("student_father", fatherName.getText().toString());
                    postData.put("student_mother", motherName.getText().toString());
                    postData.put("student_dob", dobName.getText().toString());
                    postData.put("student_address", addressName.getText().toString());
                    postData.put("student_phone", phoneName.getText().toString());
                    postData.put("student_email", emailName.getText().toString());
                    postData.put("user_name", "");
                    postData.put("password", passwordName.getText().toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                submitPopMessage(postData.toString());
            }
        });
        cross_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                select_type.dismiss();
            }
        });
        select_type.show();

    }

    /**
     * Asks for confirmation before sending; the local dialog here shadows the progress dialog
     * field. No only closes it, while yes closes it and then starts the update, so the
     * confirmation is gone before the progress dialog appears.
     */
    private void submitPopMessage(final String postData) {
        Log.i(">>", ">>:::");
        final Dialog dialog = new Dialog(this, R.style.customDialog);
        dialog.setContentView(R.layout.profile_pop);
        final Button noButton = (Button) dialog.findViewById(R.id.no);
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }

        });
        final Button yesButton = (Button) dialog.findViewById(R.id.yes);
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                updateData(postData);
            }
        });

        dialog.show();
    }


    /**
     * POSTs the JSON text as the request body, with the same headers as the profile GET. The reply
     * must parse as a JSON object, otherwise Volley passes the request to the error listener.
     */
    private void updateData(String postData) {
        Log.i(">>", "updateData>>: ");
        showDialog(true);
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, "https://api.portal.example/api/PostProfile", postData,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("RESPONSE", response.toString());
                        showDialog(false);
                        // On success the screen restarts as a fresh ProfileActivity, whose
                        // onCreate fetches the profile again so the saved values show, and this
                        // instance is finished.
                        Intent intent = new Intent(ProfileActivity.this, ProfileActivity.class);
                        startActivity(intent);
                        finish();
                        Toast.makeText(ProfileActivity.this, "Updated Successfully", Toast.LENGTH_SHORT).show();

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Handles failures the same way as the profile GET, except that the error is not
                // logged.
                if (error instanceof AuthFailureError) {
                    showDialog(false);
                    Credentials.logout(ProfileActivity.this);
                    startActivity(new Intent(ProfileActivity.this, LoginActivity.class));

                } else {
                    showDialog(false);

                }

            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                String creds = String.format("%s:%s", Credentials.getUserEmail(ProfileActivity.this), Credentials.getUserPassword(ProfileActivity.this));
                String auth = "Basic " + Base64.encodeToString(creds.getBytes(), Base64.NO_WRAP);
                headers.put("Authorization", auth);
                headers.put("authToken", Credentials.getAuthToken(ProfileActivity.this));
                return headers;
            }
        };
        requestQueue.add(req);
        // Uses the same 500-second timeout and single attempt as the profile request.
        req.setRetryPolicy(new DefaultRetryPolicy(500000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

}
