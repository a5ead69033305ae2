/*
 * Runs a sign-up screen that checks the form, confirms the phone number with a Firebase one-time
 * code, then registers the student with a web service. onCreate binds the views, prefills the
 * country code, wires the click and spinner listeners, creates the Firebase callbacks and fetches
 * the batch list that fills the spinner. Tapping the OTP button sends a code, and onCodeSent keeps
 * its verification id. Tapping the login button validates the form, signs in with that id and the
 * typed code, and posts the registration only if sign-in succeeds. The chosen batch id flows from
 * the spinner selection into the posted request.
 */
package com.online.psacademy.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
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
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.online.psacademy.R;
import com.online.psacademy.customItem.CategoryItem;
import com.online.psacademy.helper.CustomEditTextMedium;
import com.online.psacademy.helper.CustomTextMedium;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SignUpActivity extends AppCompatActivity implements View.OnClickListener {

    String phoneNumber;
    String otp;
    @InjectView(R.id.btn_login)
    Button loginButton;
    @InjectView(R.id.btn_otp)
    Button otpButton;
    @InjectView(R.id.input_password)
    CustomEditTextMedium passwordCustomEditTextMedium;
    @InjectView(R.id.input_email)
    CustomEditTextMedium emailCustomEditTextMedium;
    @InjectView(R.id.txtSignIn)
    CustomTextMedium txtSignIn;
    @InjectView(R.id.input_name)
    CustomEditTextMedium nameCustomEditTextMedium;
    @InjectView(R.id.confirm_password)
    CustomEditTextMedium confirm_password;
    @InjectView(R.id.input_mobile)
    CustomEditTextMedium mobileCustomEditTextMedium;
    @InjectView(R.id.input_otp)
    CustomEditTextMedium OTPCustomEditTextMedium;
    @InjectView(R.id.spinner_batch)
    Spinner spinner_batch;
    FirebaseAuth auth;
    String emailPattern = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+";
    PhoneAuthProvider.OnVerificationStateChangedCallbacks mCallback;
    /**
     * Runs parallel to batchItems: index i of both lists holds the same batch, which lets a
     * spinner position select the matching item.
     */
    ArrayList<String> batchStrings = new ArrayList<>();
    ArrayList<CategoryItem> batchItems = new ArrayList<CategoryItem>();
    /**
     * Set from the spinner selection and null until a batch is selected. In that case postData's
     * put of a null value leaves batch_id out of the request body.
     */
    String mBatchId, mBatchName;

    /**
     * Verification id received in onCodeSent. It is null until a code has been sent, and the login
     * check relies on this to ask for Send OTP first.
     */
    private String verificationCode;
    /**
     * Kept as a field so that showDialog(false) can dismiss the dialog that showDialog(true)
     * opened.
     */
    ProgressDialog dialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        // Must come before any use of the bound fields below, which are null until injected.
        ButterKnife.inject(this);
        // Prefills the +91 prefix, so the 13-character length check in onClick leaves room for
        // exactly ten digits.
        mobileCustomEditTextMedium.setText("+91");
        setListener();
        // Creates auth and mCallback before the user can tap Send OTP, which passes mCallback to
        // Firebase.
        StartFirebaseLogin();
        getBatchData();
    }

    private void setListener() {
        loginButton.setOnClickListener(this);
        txtSignIn.setOnClickListener(this);
        otpButton.setOnClickListener(this);
        spinner_batch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes batchItems, whose order matches the adapter built from
                // batchStrings in getBatchData.
                mBatchId = batchItems.get(position).getCategoryId();
                mBatchName = batchItems.get(position).getCategoryName();

                Log.i("mCategoryId:", "onItemSelected: " + mBatchId);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                // The checks run in order and stop at the first failure, showing a single message.
                // The Firebase sign-in starts only when every check passes and a verification id
                // exists.
                if (nameCustomEditTextMedium.length() == 0) {
                    Toast.makeText(SignUpActivity.this, "Name field is empty.", Toast.LENGTH_SHORT).show();
                } else if (emailCustomEditTextMedium.length() == 0) {
                    Toast.makeText(SignUpActivity.this, "Email field is empty.", Toast.LENGTH_SHORT).show();
                } else if (!emailCustomEditTextMedium.getText().toString().trim().matches(emailPattern)) {
                    Toast.makeText(getApplicationContext(), "Invalid email address", Toast.LENGTH_SHORT).show();
                } else if (passwordCustomEditTextMedium.length() == 0) {
                    Toast.makeText(SignUpActivity.this, "Password field is empty.", Toast.LENGTH_SHORT).show();
                } else if (confirm_password.length() == 0) {
                    Toast.makeText(SignUpActivity.this, "Confirm Password field is empty.", Toast.LENGTH_SHORT).show();
                } else if (!confirm_password.getText().toString().equals(passwordCustomEditTextMedium.getText().toString())) {
                    Toast.makeText(SignUpActivity.this, "Confirm password is not match", Toast.LENGTH_SHORT).show();
                } else if (mobileCustomEditTextMedium.length() == 0) {
                    Toast.makeText(SignUpActivity.this, "Mobile number field is empty.", Toast.LENGTH_SHORT).show();
                } else if (mobileCustomEditTextMedium.length() != 13) {
                    Toast.makeText(SignUpActivity.this, "Invalid Mobile number.", Toast.LENGTH_SHORT).show();
                } else if (OTPCustomEditTextMedium.length() == 0) {
                    Toast.makeText(SignUpActivity.this, "Please enter OTP.", Toast.LENGTH_SHORT).show();
                } else if (verificationCode == null) {
                    Toast.makeText(SignUpActivity.this, "Please tap Send OTP first.", Toast.LENGTH_SHORT).show();
                } else {
                    otp = OTPCustomEditTextMedium.getText().toString();
                    // Pairs the stored verification id with the typed code; the sign-in result,
                    // not this call, decides whether the code is right.
                    PhoneAuthCredential credential = PhoneAuthProvider.getCredential(verificationCode,
                            otp);
                    auth.signInWithCredential(credential).addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                                @Override
                                public void onComplete(@NonNull Task<AuthResult> task) {
                                    if (task.isSuccessful()) {

                                        // Registration is posted only after Firebase accepts the
                                        // code. Any failed sign-in is reported to the user as an
                                        // incorrect code.
                                        postData();
                                    } else {
                                        Toast.makeText(SignUpActivity.this, "Incorrect OTP", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                    );
                }

                break;
            case R.id.btn_otp:
                phoneNumber = mobileCustomEditTextMedium.getText().toString();
                // Asks Firebase to send a code to the number as typed, with a 60-second timeout
                // and this activity as the owner; results arrive through mCallback. The number is
                // not put through the length check that the login button applies.
                PhoneAuthProvider.getInstance().verifyPhoneNumber(phoneNumber, 60, TimeUnit.SECONDS, this, mCallback);
                break;
            case R.id.txtSignIn:
                // Finishes this activity so it does not stay behind the login screen on the back
                // stack.
                Intent signInIntent = new Intent(SignUpActivity.this, LoginActivity.class);
                startActivity(signInIntent);
                finish();
                break;
        }
    }


    private void StartFirebaseLogin() {

        auth = FirebaseAuth.getInstance();

        mCallback = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
            @Override
            public void onVerificationCompleted(PhoneAuthCredential phoneAuthCredential) {

            }

            @Override
            public void onVerificationFailed(FirebaseException e) {

            }

            @Override
            public void onCodeSent(String verify, PhoneAuthProvider.ForceResendingToken token) {
                super.onCodeSent(verify, token);
                // Storing the id here unlocks the login branch, which refuses to sign in while
                // verificationCode is null.
                verificationCode = verify;
                Toast.makeText(SignUpActivity.this, "Code sent", Toast.LENGTH_SHORT).show();
            }
        };
    }


    private void postData() {
        // The dialog opened here is closed in both the response listener and the error listener.
        showDialog(true);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("student_name", nameCustomEditTextMedium.getText().toString());
            jsonObject.put("student_email", emailCustomEditTextMedium.getText().toString());
            // The confirm field is sent as the password; onClick has already required it to equal
            // the password field.
            jsonObject.put("password", confirm_password.getText().toString());
            jsonObject.put("student_phone", mobileCustomEditTextMedium.getText().toString());
            // The centre id is fixed and matches the centerid queried in getBatchData.
            jsonObject.put("center_id", "272");
            jsonObject.put("batch_id", mBatchId);


        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestQueue requestQueue = Volley.newRequestQueue(SignUpActivity.this);
        // The body is the JSON built above. A status of success sends the user to the login
        // screen, while any other status shows the server's message and stays on this screen.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "https://api.service.example/api/Register", jsonObject.toString(),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {

                        String status = jsonObject.optString("status");
                        String message = jsonObject.optString("message");
                        // optString returns an empty string when status is absent, so a missing
                        // field takes the else branch instead of throwing.
                        if (status.equals("success")) {
                            showDialog(false);
                            Toast.makeText(SignUpActivity.this, message, Toast.LENGTH_LONG).show();
                            Intent in = new Intent(SignUpActivity.this, LoginActivity.class);
                            startActivity(in);
                            finish();
                        } else {
                            showDialog(false);
                            Toast.makeText(SignUpActivity.this, message, Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                showDialog(false);

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Adds no extra headers to the request.
                return new HashMap<>();
            }
        };
        requestQueue.add(jsonObjectRequest);
        // Sets a 500000 ms timeout with zero retries on the request after it has been queued.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    /**
     * Each true call creates a new dialog and overwrites the field, so calls must alternate true
     * then false for the dismiss to reach the visible dialog.
     */
    private void showDialog(boolean show) {
        if (show) {
            dialog = ProgressDialog.show(SignUpActivity.this, "", "Loading.....");
            dialog.show();
        } else {
            dialog.dismiss();
        }

    }


    private void getBatchData() {

        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://api.service.example/api/GetCenterBatch?centerid=272&freebatch=true", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.i("Resposne Category", "Resposne State" + s);

                try {

                    // Clearing both lists first keeps them parallel and stops a repeated response
                    // from appending duplicate batches.
                    batchStrings.clear();
                    batchItems.clear();
                    JSONObject jobj = new JSONObject(s);
                    JSONArray array = jobj.getJSONArray("data");
                    for (int i = 0; i < array.length(); i++) {

                        JSONObject jsonObject = array.getJSONObject(i);
                        // optString returns an empty string for a missing key, so an entry without
                        // b_id or batch_name still adds an item, and the two lists stay aligned.
                        String batchId = jsonObject.optString("b_id");
                        String batchName = jsonObject.optString("batch_name");

                        CategoryItem item = new CategoryItem();
                        item.setCategoryId(batchId);
                        item.setCategoryName(batchName);
                        batchItems.add(item);
                        batchStrings.add(jsonObject.optString("batch_name"));

                        // The adapter is rebuilt from the whole list on each pass, so after the
                        // last element the spinner shows every batch. With an empty data array, no
                        // adapter is set and the spinner stays empty.
                        ArrayAdapter<String> categoryAdapter = new ArrayAdapter<>(
                                SignUpActivity.this, R.layout.spinner_item_batch);
                        categoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        categoryAdapter.addAll(batchStrings);
                        spinner_batch.setAdapter(categoryAdapter);
                    }
                } catch (JSONException e) {
                    // A malformed response or a missing data array stops the filling at that
                    // point, so the lists hold only the entries parsed before the error.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        };

        //Creating a Request Queue
        RequestQueue requestQueue = Volley.newRequestQueue(SignUpActivity.this);
        //Adding request to the queue
        requestQueue.add(stringRequest);

        // Same policy as postData: a 500000 ms timeout and zero retries, set after the request is
        // queued.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    @Override
    public void onBackPressed() {
        // Returns to the login screen and closes this one, the same as tapping the sign-in text.
        super.onBackPressed();
        Intent in = new Intent(SignUpActivity.this, LoginActivity.class);
        startActivity(in);
        finish();
    }
}
