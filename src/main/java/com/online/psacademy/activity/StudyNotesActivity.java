/*
 * Loads the student's study notes from the server and lists their subjects. onCreate sets up the
 * toolbar titled "Study Notes" and then checks connectivity through CheckConnection. When a
 * connection exists it calls getStudyNotesData; otherwise it shows the alert built in getDialog.
 * getStudyNotesData opens a progress dialog and sends a GET request with Basic credentials and an
 * auth token. On "success" it turns each data entry into a NoticeItem and attaches a new
 * StudyNotesAdapter. An auth failure logs the user out and opens LoginActivity. Back and up both
 * go to ChildFragment with menutype "Study Material".
 */
package com.online.psacademy.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.online.psacademy.ChildFragment;
import com.online.psacademy.R;
import com.online.psacademy.adapter.StudyNotesAdapter;
import com.online.psacademy.customItem.NoticeItem;
import com.online.psacademy.helper.CustomTextMedium;
import com.online.psacademy.login.LoginActivity;
import com.online.psacademy.untils.CheckConnection;
import com.online.psacademy.untils.Credentials;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StudyNotesActivity extends AppCompatActivity {

    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.toolbar_title)
    CustomTextMedium toolTitle;

    @InjectView(R.id.lvFaq)
    RecyclerView faqRecyclerView;
    /**
     * Replaced on each successful load with an adapter over noticeItems.
     */
    private StudyNotesAdapter studyNotesAdapter;
    /**
     * Kept as a field but assigned only when a successful reply arrives.
     */
    RecyclerView.LayoutManager mLayoutManager;

    /**
     * Holds the dialog last opened by showDialog(true); showDialog(false) dismisses this instance.
     */
    ProgressDialog dialog;
    StringRequest stringRequest;
    /**
     * Cleared as each reply arrives and refilled, so a reload replaces rows instead of adding to
     * them.
     */
    ArrayList<NoticeItem> noticeItems = new ArrayList<>();
    CheckConnection chk;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_notes);
        // Must come after setContentView, since the injector finds the views by id in the inflated
        // layout.
        ButterKnife.inject(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        Drawable upArrow = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_back);
        // Tints the back arrow white while keeping its shape (SRC_ATOP).
        upArrow.setColorFilter(ContextCompat.getColor(this, R.color.color_white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolTitle.setText("Study Notes");

        chk = new CheckConnection(this);
        // A single check at creation; without a connection no request is made, and the alert is
        // the only feedback.
        if (chk.isConnected()) {
            getStudyNotesData();
        } else {
            getDialog();
        }
    }

    private void getStudyNotesData() {

        // Opened before the request is built; onResponse dismisses it on both the success and
        // non-success paths and on a parse error, and the error listener dismisses it too.
        showDialog(true);

        // Queries the notice endpoint with the student id and the fixed noticeType "study_notes",
        // both appended unencoded to the URL.
        stringRequest = new StringRequest(Request.Method.GET, "https://api.learning.example/Api/GetAllNotice?studentID=" + Credentials.getUserID(StudyNotesActivity.this) + "&noticeType=study_notes", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.i("Response Study Notes::", "Response Study Notes::::" + response);

                try {
                    JSONObject obj = new JSONObject(response);
                    // A missing status becomes "", which falls to the else branch like any other
                    // non-"success" value.
                    String status = obj.optString("status");
                    noticeItems.clear();
                    // Case-sensitive match on the exact string "success".
                    if (status.equals("success")) {
                        showDialog(false);
                        // A missing or non-array "data" throws JSONException, which the catch
                        // below prints before closing the dialog.
                        JSONArray dataArry = obj.getJSONArray("data");
                        // Each entry keeps only n_id and notice_subject; for example
                        // {n_id:"3",notice_subject:"Algebra"} becomes one NoticeItem with id "3"
                        // and subject "Algebra".
                        for (int j = 0; j < dataArry.length(); j++) {
                            JSONObject dataObj = dataArry.getJSONObject(j);
                            String nId = dataObj.optString("n_id");
                            String subjectNotice = dataObj.optString("notice_subject");
                            // The notice body is read but not stored in the item.
                            NoticeItem noticeItem = new NoticeItem();
                            noticeItem.setNoticeId(nId);
                            noticeItem.setNoticeSubject(subjectNotice);
                            noticeItems.add(noticeItem);
                        }
                        studyNotesAdapter = new StudyNotesAdapter(StudyNotesActivity.this, noticeItems);
                        // A new layout manager and adapter are set on the list for every
                        // successful load.
                        mLayoutManager = new LinearLayoutManager(getApplicationContext());
                        faqRecyclerView.setLayoutManager(mLayoutManager);
                        faqRecyclerView.setAdapter(studyNotesAdapter);
                    } else {
                        showDialog(false);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    showDialog(false);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showDialog(false);

                // Only authentication failures trigger logout and the login screen; other Volley
                // errors, such as timeouts, only close the dialog.
                if (error instanceof AuthFailureError) {
                    Credentials.logout(StudyNotesActivity.this);
                    Intent in = new Intent(StudyNotesActivity.this, LoginActivity.class);
                    startActivity(in);
                }

            }
        }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // An empty map, so the request sends no form parameters.
                HashMap<String, String> params = new HashMap<String, String>();
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Joins email and password as "email:password". The NO_WRAP Base64 below keeps the
                // header value on one line.
                String creds = String.format("%s:%s", Credentials.getUserEmail(StudyNotesActivity.this), Credentials.getUserPassword(StudyNotesActivity.this));
                String auth = "Basic " + Base64.encodeToString(creds.getBytes(), Base64.NO_WRAP);
                params.put("Authorization", auth);
                // The stored token is sent as its own authToken header next to Authorization.
                params.put("authToken", Credentials.getAuthToken(StudyNotesActivity.this));
                return params;
            }

        };
        // Each call builds a fresh request queue.
        RequestQueue requestQueue = Volley.newRequestQueue(StudyNotesActivity.this);
        requestQueue.add(stringRequest);
        // A 500000 ms (500 s) timeout, no retries and a backoff multiplier of 1.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));


    }

    @Override
    protected void onDestroy() {
        // A reply still on its way is dropped, and the dialog closes with the window it belongs to.
        if (dialog != null) {
            stringRequest.cancel();
            dialog.dismiss();
        }
        super.onDestroy();
    }

    private void showDialog(boolean isShow) {
        if (isShow) {
            // ProgressDialog.show already makes the dialog visible, so the next show() adds
            // nothing.
            dialog = ProgressDialog.show(StudyNotesActivity.this, "", "Loading.....");
            dialog.show();
        } else {
            dialog.dismiss();
        }
    }

    /**
     * Back always returns to ChildFragment with menutype "Study Material" and finishes this
     * screen.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(StudyNotesActivity.this, ChildFragment.class);
        intent.putExtra("menutype", "Study Material");
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Matches the up arrow enabled in onCreate; any other item goes only to super.
        if (item.getItemId() == android.R.id.home) {
            Intent intent = new Intent(StudyNotesActivity.this, ChildFragment.class);
            intent.putExtra("menutype", "Study Material");
            startActivity(intent);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows a one-button alert about the missing connection. The OK button just closes it, and the
     * screen is left with an empty list.
     */
    private void getDialog() {
        AlertDialog.Builder builder;
        // From Lollipop onward the light device-default dialog theme is used; older versions fall
        // back to the builder's default theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(StudyNotesActivity.this, android.R.style.Theme_DeviceDefault_Light_Dialog);
        } else {
            builder = new AlertDialog.Builder(StudyNotesActivity.this);
        }
        builder.setMessage("It looks like your internet connection is off. Please turn it on and again")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }
}
