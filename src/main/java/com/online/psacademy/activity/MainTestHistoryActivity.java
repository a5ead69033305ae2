/*
 * Shows the signed-in student's full-length test results. onCreate sets up the toolbar and starts
 * one GET, whose reply is parsed into PracticeHistoryItem rows for a list. The request carries
 * Basic credentials and a token from Credentials, and an auth failure logs the student out and
 * opens the login screen. A progress dialog is shown before the request and closed by whichever
 * callback runs, and onDestroy cancels the request if the dialog exists. Back, from the key or the
 * toolbar, returns to the full-length tests menu.
 */
package com.online.psacademy.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.online.psacademy.adapter.MainTestHistoryAdapter;
import com.online.psacademy.customItem.PracticeHistoryItem;
import com.online.psacademy.helper.CustomTextMedium;
import com.online.psacademy.login.LoginActivity;
import com.online.psacademy.untils.Credentials;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainTestHistoryActivity extends AppCompatActivity {
    Toolbar toolbar;
    CustomTextMedium toolTitle;
    RecyclerView historyRecycleView;

    MainTestHistoryAdapter mainTestHistoryAdapter;
    /**
     * The same list instance is handed to the adapter, so clearing or filling it changes what the
     * adapter shows.
     */
    ArrayList<PracticeHistoryItem> historyItems = new ArrayList<>();
    ProgressDialog dialog;
    StringRequest stringRequest;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice_history);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolTitle = (CustomTextMedium) findViewById(R.id.toolbar_title);
        historyRecycleView = (RecyclerView) findViewById(R.id.historyRecycleView);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        Drawable upArrow = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_back);
        upArrow.setColorFilter(ContextCompat.getColor(MainTestHistoryActivity.this, R.color.color_white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        toolTitle.setText("View Test Result");
        getHistoryData();
    }

    private void getHistoryData() {
        // Must run before any showDialog(false), which dismisses the dialog created here.
        showDialog(true);
        stringRequest = new StringRequest(Request.Method.GET, "https://api.exam-portal.example/api/GetMainTestHistory?studentId=" + Credentials.getUserID(MainTestHistoryActivity.this),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("Response History::", "Response History::::" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // optString gives an empty string for a missing status, which then
                            // fails the success test below.
                            String status = jsonObject.optString("status");
                            // Cleared on every reply, so repeated loads do not stack rows. On a
                            // non-success status the list stays empty and no adapter is set.
                            historyItems.clear();
                            // Closed before the array is read, so a bad data field still leaves
                            // the dialog shut. The catch dismisses again, which covers replies
                            // that are not JSON at all.
                            showDialog(false);
                            if (status.equals("success")) {
                                // getJSONArray and getJSONObject throw on a missing or wrongly
                                // typed field, which jumps to the catch. Items added before that
                                // stay in the list, but no adapter is attached.
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject objData = jsonArray.getJSONObject(i);
                                    PracticeHistoryItem historyItem = new PracticeHistoryItem();
                                    // Missing fields become empty strings, so an entry holding
                                    // only e_id 7 yields id "7" with a blank name, date,
                                    // categories and rank.
                                    historyItem.setPracticeExamId(objData.optString("e_id"));
                                    historyItem.setSubject(objData.optString("exam_name"));
                                    historyItem.setDate(objData.optString("exam_date"));
                                    historyItem.setCategory(objData.optString("category_name"));
                                    historyItem.setSubCategory(objData.optString("subcategory_name"));
                                    historyItem.setRank(objData.optString("rank"));
                                    historyItems.add(historyItem);
                                }

                                mainTestHistoryAdapter = new MainTestHistoryAdapter(MainTestHistoryActivity.this, historyItems);
                                historyRecycleView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                                historyRecycleView.setItemAnimator(new DefaultItemAnimator());
                                historyRecycleView.setAdapter(mainTestHistoryAdapter);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showDialog(false);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        showDialog(false);
                        // Only an authentication failure changes the session; timeouts and other
                        // errors just close the dialog.
                        if (error instanceof AuthFailureError) {
                            Credentials.logout(MainTestHistoryActivity.this);
                            startActivity(new Intent(MainTestHistoryActivity.this, LoginActivity.class));
                        }
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                // Basic auth is the Base64 of "email:password". NO_WRAP keeps the header on one
                // line, since the default flag ends the output with a newline.
                String userPassword = Credentials.getUserEmail(MainTestHistoryActivity.this) + ":" + Credentials.getUserPassword(MainTestHistoryActivity.this);
                headers.put("Authorization", "Basic " + Base64.encodeToString(userPassword.getBytes(), Base64.NO_WRAP));
                headers.put("authToken", Credentials.getAuthToken(MainTestHistoryActivity.this));
                return headers;
            }
        };

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
        // 500000 ms is a 500-second timeout, and zero retries means a single attempt with no
        // backoff.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    @Override
    protected void onDestroy() {
        // A reply still on its way is dropped, and the dialog closes with the window it belongs to.
        if (dialog != null) {
            // A non-null dialog means getHistoryData has run, and that method assigns
            // stringRequest right after showing the dialog.
            stringRequest.cancel();
            dialog.dismiss();
        }
        super.onDestroy();
    }

    private void showDialog(boolean isShow) {
        if (isShow) {
            // Each show makes a new dialog and replaces the reference, so only the latest one can
            // be dismissed through this field.
            dialog = ProgressDialog.show(this, "", "Loading.....");
        } else {
            // Expects an earlier show. Dismissing a dialog that is already closed has no effect.
            dialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // Opens the menu screen on the full-length tests section and closes this one.
        Intent backIntent = new Intent(MainTestHistoryActivity.this, ChildFragment.class);
        backIntent.putExtra("menutype", "Full Length Tests");
        startActivity(backIntent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
