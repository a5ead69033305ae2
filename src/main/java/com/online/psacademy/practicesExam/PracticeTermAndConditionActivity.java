/*
 * Shows a practice exam's terms in a WebView and lets the exam start only once they are accepted.
 * onCreate reads the terms, exam id, name and type from the intent extras, appends a note, and
 * loads the result as HTML. A tap on the checkbox opens a confirmation dialog and leaves the box
 * unchecked; only Yes checks it. The start button then calls getExamData, which fetches the exam
 * details and, on status success, opens the exam form with the raw reply. Back and Up go to the
 * drawer screen instead of the previous one.
 */
package com.online.psacademy.practicesExam;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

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
import com.online.psacademy.helper.CustomTextMedium;
import com.online.psacademy.login.LoginActivity;
import com.online.psacademy.untils.Credentials;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PracticeTermAndConditionActivity extends AppCompatActivity implements View.OnClickListener {

    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.toolbar_title)
    CustomTextMedium toolTitle;
    @InjectView(R.id.txtTermCondition)
    WebView termCondition;
    @InjectView(R.id.accept_checkbox)
    CheckBox acceptCheckbox;
    @InjectView(R.id.layStartExam)
    LinearLayout examStartLinearLayout;


    /**
     * All set from the intent extras in onCreate, and left null when the intent has none.
     */
    String mTermCondition, mExamName, mExamId;
    int mEaxmType;

    /**
     * Progress dialog shared by showDialog(boolean) and onDestroy; the confirmation dialog is a
     * separate local in showDialog().
     */
    ProgressDialog dialog;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_term_condition);

        // Must follow setContentView, and setListner below needs the views it fills.
        ButterKnife.inject(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        Drawable upArrow = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_back);
        upArrow.setColorFilter(ContextCompat.getColor(this, R.color.color_white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolTitle.setText("Terms & Conditions");

        setListner();

        Bundle bms = getIntent().getExtras();
        // Without extras nothing is loaded and the WebView stays blank.
        if (bms != null) {
            mTermCondition = bms.getString("term_condition");
            mExamId = bms.getString("exam_id");
            mExamName = bms.getString("exam_name");
            mEaxmType = bms.getInt("exam_type");
            Log.i(">>", "onCreate: " + mExamId);
            // If the extras carry no term_condition, the concatenation turns null into the text
            // null ahead of the note.
            mTermCondition = mTermCondition + "<br>" + "Click on Save and Next on every question including the last question also, " +
                    "Otherwise answer to that question will not be saved.";

            // The prepended style lets images shrink to the view's width with height auto, keeping
            // their proportions.
            termCondition.loadDataWithBaseURL(null, "<style>img{display: inline;height: auto;max-width: 100%;}</style>"
                    + mTermCondition, "text/html", "UTF-8", null);
        }
    }

    /**
     * The start area uses this activity as its listener, while the checkbox gets its own.
     */
    private void setListner() {
        examStartLinearLayout.setOnClickListener(this);
        acceptCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whatever state the tap left, the box is set unchecked right after the dialog
                // opens. It becomes checked only through Yes in that dialog.
                showDialog();
                acceptCheckbox.setChecked(false);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Opens the drawer screen and finishes this one, so Back leads to the drawer screen rather
        // than the previous one.
        startActivity(new Intent(this, DrawerActivity.class));
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up behaves like Back.
                startActivity(new Intent(this, DrawerActivity.class));
                finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        // Only the start area is registered with this listener. With the box unchecked, a toast
        // asks for acceptance; otherwise the exam details are fetched directly, without
        // checkUserExamLimit.
        switch (v.getId()) {
            case R.id.layStartExam:
                if (!acceptCheckbox.isChecked()) {
                    Toast.makeText(PracticeTermAndConditionActivity.this, "Please accept the terms and conditions", Toast.LENGTH_SHORT).show();
                } else {
                    getExamData(mExamId);
                }

        }
    }

    /**
     * Queries the exam limit for this student and exam. A data value of true fetches the exam
     * details; anything else shows the reply's message and returns to the drawer screen. Unlike
     * getExamData, it shows no progress dialog.
     */
    private void checkUserExamLimit() {
        String url = "https://api.exam-portal.example/api/GetExamLimit?" + "studentId=" + Credentials.getUserID(PracticeTermAndConditionActivity.this)
                + "&examid=" + mExamId;
        StringRequest strReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.i("Limit Data>>", "limit Data: " + response);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.optString("data");
                    String message = jsonObject.optString("message");

                    // optString gives a JSON boolean true as the text true, so both it and the
                    // string true pass. A missing data key gives an empty string and counts as a
                    // refusal.
                    if (status.equals("true")) {
                        getExamData(mExamId);
                    } else {
                        Toast.makeText(PracticeTermAndConditionActivity.this, message, Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(PracticeTermAndConditionActivity.this, DrawerActivity.class);
                        startActivity(intent);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Only an authentication failure triggers any action: the stored login is cleared
                // and the login screen opened. Other errors are just logged.
                if (error instanceof AuthFailureError) {
                    Credentials.logout(PracticeTermAndConditionActivity.this);
                    startActivity(new Intent(PracticeTermAndConditionActivity.this, LoginActivity.class));
                }
                Log.i("Error::", "Error::" + error);
            }
        }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Same headers as getExamData: Basic authentication built from the stored email
                // and password, Base64-encoded without line breaks, plus the stored token.
                Map<String, String> params = new HashMap<>();
                String auth;
                String credentials = Credentials.getUserEmail(PracticeTermAndConditionActivity.this) + ":" + Credentials.getUserPassword(PracticeTermAndConditionActivity.this);
                auth = "Basic "
                        + Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP);
                params.put("Authorization", auth);
                String token = Credentials.getAuthToken(PracticeTermAndConditionActivity.this);
                params.put("authToken", token);
                return params;
            }

        };
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(strReq);
        // Sets a 500000 ms timeout and no retries.
        strReq.setRetryPolicy(new DefaultRetryPolicy(500000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

    }


    /**
     * Confirmation dialog in the custom style. No only closes it, leaving the box unchecked, while
     * Yes closes it and checks the box, which is what allows the exam to start. The layout must
     * contain buttons with ids no and yes, or findViewById returns null and setting the listener
     * throws.
     */
    public void showDialog() {
        final Dialog dialog = new Dialog(this,
                R.style.customDialog);
        dialog.setContentView(R.layout.exam_pop);

        Button btnNo = (Button) dialog.findViewById(R.id.no);
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        Button btnYes = (Button) dialog.findViewById(R.id.yes);
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                acceptCheckbox.setChecked(true);
            }
        });

        dialog.show();

    }

    /**
     * The parameter hides the field of the same name; both callers pass the field. Shows the
     * progress dialog and requests the exam details. On status success it opens the exam form with
     * the id, the name from the intent and the whole reply text; any other status just closes the
     * dialog. This activity stays open underneath the form.
     */
    public void getExamData(final String mExamId) {
        showDialog(true);
        String url = "https://api.exam-portal.example/api/GetPracticeExamDetails?" + "examid=" + mExamId;

        StringRequest strReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                showDialog(false);
                Log.i("Start Data ", "Start Data: " + response);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // optString yields an empty string when status is missing, which counts as not
                    // successful.
                    String status = jsonObject.optString("status");


                    if (status.equals("success")) {
                        Intent intent = new Intent(PracticeTermAndConditionActivity.this, PracticeExamFormActiivty.class);
                        intent.putExtra("exam_id", mExamId);
                        intent.putExtra("exam_name", mExamName);
                        intent.putExtra("exam_response", response);
                        startActivity(intent);
                    }
                } catch (JSONException e) {
                    // Only the JSONObject constructor can throw here, and the dialog was already
                    // closed above.
                    showDialog(false);
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Both branches close the progress dialog. An authentication failure also clears
                // the stored login and opens the login screen, leaving this activity open.
                if (error instanceof AuthFailureError) {
                    showDialog(false);
                    Credentials.logout(PracticeTermAndConditionActivity.this);
                    startActivity(new Intent(PracticeTermAndConditionActivity.this, LoginActivity.class));
                } else {
                    showDialog(false);
                }

                Log.i("Error::", "Error::" + error);
            }
        })

        {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                String credentials = Credentials.getUserEmail(PracticeTermAndConditionActivity.this) + ":" + Credentials.getUserPassword(PracticeTermAndConditionActivity.this);
                String auth = "Basic "
                        + Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP);
                params.put("Authorization", auth);
                params.put("authToken", Credentials.getAuthToken(PracticeTermAndConditionActivity.this));
                return params;
            }

        };

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(strReq);
        // Same 500000 ms timeout with no retries, set after the request is queued.
        strReq.setRetryPolicy(new DefaultRetryPolicy(500000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

    }

    @Override
    protected void onDestroy() {
        // Closes the progress dialog if one was ever shown, so it does not outlive its window.
        // Requests are kept only in local variables, so none is cancelled here.
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * showDialog(false) needs a prior showDialog(true), since dialog is null until then.
     */
    private void showDialog(boolean isShow) {
        if (isShow) {
            dialog = ProgressDialog.show(this, "", "Loading.....");
            dialog.show();
        } else {
            dialog.dismiss();


        }
    }
}
