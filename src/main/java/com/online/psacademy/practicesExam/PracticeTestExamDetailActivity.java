/*
 * Shows the practice exams for the subject whose id and name arrive as intent extras, or a no-data
 * panel when the server does not report success. onCreate sets up the toolbar, reads the extras
 * and calls getExamData. Its Volley response turns each exam entry into a MainExamItem and hands
 * the list to PracticeTestExamAdapter in the RecyclerView. Back and home both restart
 * PracticeTestActivity and finish this screen.
 */
package com.online.psacademy.practicesExam;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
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
import com.online.psacademy.R;
import com.online.psacademy.adapter.PracticeTestExamAdapter;
import com.online.psacademy.customItem.MainExamItem;
import com.online.psacademy.helper.CustomTextMedium;
import com.online.psacademy.login.LoginActivity;
import com.online.psacademy.untils.Credentials;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PracticeTestExamDetailActivity extends AppCompatActivity {

    @InjectView(R.id.toolbar_title)
    CustomTextMedium toolTitle;

    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    // Progress dialog shown while loading
    ProgressDialog dialog;
    /**
     * Rebuilt from mainExamItems for every entry parsed in getExamData.
     */
    PracticeTestExamAdapter practiceTestExamAdapter;
    @InjectView(R.id.historyRecycleView)
    RecyclerView mainExamRecycleView;
    /**
     * Filled from the "subject_id" and "subject_name" extras; mSubjectName is also stored as each
     * exam's language.
     */
    String mSubjectId;
    String mSubjectName;
    @InjectView(R.id.layNoData)
    LinearLayout noDataLinearLayout;
    /**
     * Cleared at the start of each successful parse, so it holds only the latest response.
     */
    ArrayList<MainExamItem> mainExamItems = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mainexam_detail);

        ButterKnife.inject(this);

        // The toolbar setup matches the subject screen: a white-tinted ic_back arrow used as the
        // up indicator.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        Drawable backArrow = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_back);
        backArrow.setColorFilter(ContextCompat.getColor(this, R.color.color_white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(backArrow);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolTitle.setText("Practice Exam List");

        Bundle extras = getIntent().getExtras();
        // With no extras, no request is sent and the list stays empty.
        if (extras != null) {
            mSubjectId = extras.getString("subject_id");
            mSubjectName = extras.getString("subject_name");


            getExamData(mSubjectId);
        }


    }

    /**
     * The mSubjectId parameter becomes the subjectId query value, and the stored center id is added
     * alongside it.
     */
    public void getExamData(String mSubjectId) {

        // This dialog is dismissed by the response listener or by the non-auth error branch.
        showDialog(true);
        StringRequest jsonObjReq = new StringRequest(Request.Method.GET,
                "https://api.practice-server.example/api/GetPracticeExams?subjectId=" + mSubjectId + "&centerId=" + Credentials.getCenterId(PracticeTestExamDetailActivity.this), new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                showDialog(false);
                Log.i("Resposne Exam Data", "Resposne Exam Data" + response);
                try {

                    mainExamItems.clear();
                    JSONObject main = new JSONObject(response);
                    String status = main.optString("status");
                    String message = main.optString("message");
                    // Only status "success" fills the list. Any other status, including a missing
                    // one that optString turns into "", shows the no-data panel and hides the
                    // RecyclerView.
                    if (status.equals("success")) {
                        JSONArray jsonArray = main.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            // Each entry supplies "p_e_id", "exam_name" and "terms_condition";
                            // optString yields "" for any that is absent.
                            String mExamId = jsonObject.optString("p_e_id");
                            Log.i("", "mExamId: " + mExamId);
                            String mExamName = jsonObject.optString("exam_name");
                            String mExamTandC = jsonObject.optString("terms_condition");

                            MainExamItem mainExamItem = new MainExamItem();
                            mainExamItem.setExamId(mExamId);
                            mainExamItem.setExamName(mExamName);
                            mainExamItem.setExamLanguage(mSubjectName);
                            mainExamItem.setExamTermAndConditions(mExamTandC);
                            mainExamItems.add(mainExamItem);


                            // The adapter, layout manager and animator are set again for each
                            // entry. The view ends up bound to the full list; with two exams the
                            // second adapter holds both items. An empty "data" array attaches no
                            // adapter and leaves both views as laid out.
                            practiceTestExamAdapter = new PracticeTestExamAdapter(PracticeTestExamDetailActivity.this, mainExamItems);
                            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
                            mainExamRecycleView.setLayoutManager(mLayoutManager);
                            mainExamRecycleView.setItemAnimator(new DefaultItemAnimator());
                            mainExamRecycleView.setAdapter(practiceTestExamAdapter);
                        }
                    } else {
                        noDataLinearLayout.setVisibility(View.VISIBLE);
                        mainExamRecycleView.setVisibility(View.GONE);
                    }

                } catch (JSONException e) {
                    showDialog(false);
                    e.printStackTrace();
                }
            }
        },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Auth failure logs out and opens the login screen; other errors only
                        // dismiss the dialog.
                        if (error instanceof AuthFailureError) {
                            Credentials.logout(PracticeTestExamDetailActivity.this);
                            startActivity(new Intent(PracticeTestExamDetailActivity.this, LoginActivity.class));
                        } else {
                            showDialog(false);
                        }
                        Log.i("Error::", "Error::" + error);
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                headers.put("Authorization", "Basic " + Base64.encodeToString((Credentials.getUserEmail(PracticeTestExamDetailActivity.this) + ":" + (Credentials.getUserPassword(PracticeTestExamDetailActivity.this))).getBytes(), Base64.NO_WRAP));
                headers.put("authToken", Credentials.getAuthToken(PracticeTestExamDetailActivity.this));
                return headers;
            }
        };

        // A new queue per request; the retry policy means one attempt with a 500000 ms timeout.
        RequestQueue requestQueue = Volley.newRequestQueue(PracticeTestExamDetailActivity.this);
        requestQueue.add(jsonObjReq);
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(500),
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }


    /**
     * true stores a new dialog; false dismisses the most recently stored one.
     */
    private void showDialog(boolean show) {
        if (show) {
            dialog = ProgressDialog.show(PracticeTestExamDetailActivity.this, "", "Loading.....");
            dialog.show();
        } else {
            dialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // Returns by starting a new PracticeTestActivity, which also sends a fresh subject
        // request, and then finishes this screen.
        Intent mainIntent = new Intent(PracticeTestExamDetailActivity.this, PracticeTestActivity.class);
        startActivity(mainIntent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up arrow behaves like back, then defers to super.
        if (item.getItemId() == android.R.id.home) {
            Intent mainIntent = new Intent(PracticeTestExamDetailActivity.this, PracticeTestActivity.class);
            startActivity(mainIntent);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
