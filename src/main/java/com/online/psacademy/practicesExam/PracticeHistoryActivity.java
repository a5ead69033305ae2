/*
 * Loads the signed-in student's practice test history from a web service and lists it. onCreate
 * binds the views, styles the toolbar and calls getHistoryData. getHistoryData opens a progress
 * dialog and queues a Volley GET carrying Basic and authToken headers. The success listener turns
 * each entry of the data array into a PracticeHistoryItem and attaches a new adapter. The dialog
 * and the request are held in fields so both callbacks can close the dialog and onDestroy can
 * cancel the request. Back and the home arrow open ChildFragment on the Section Wise Tests menu.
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
import com.online.psacademy.ChildFragment;
import com.online.psacademy.R;
import com.online.psacademy.adapter.PracticeHistoryTestAdapter;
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

public class PracticeHistoryActivity extends AppCompatActivity
{
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.toolbar_title)
    CustomTextMedium toolTitle;
    @InjectView(R.id.historyRecycleView)
    RecyclerView historyRecycleView;

    PracticeHistoryTestAdapter practiceHistoryTestAdapter;
    ArrayList<PracticeHistoryItem> practiceHistoryItems = new ArrayList<>();
    /**
     * Set by showDialog(true) and dismissed by showDialog(false) in the callbacks or by onDestroy.
     * stringRequest below is the request that onDestroy cancels.
     */
    ProgressDialog dialog;
    StringRequest stringRequest;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice_history);
        ButterKnife.inject(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        Drawable upArrow = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_back);
        upArrow.setColorFilter(ContextCompat.getColor(PracticeHistoryActivity.this, R.color.color_white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolTitle.setText("View Test Result");
        getHistoryData();
    }

    private void getHistoryData()
    {
        // The dialog opens before the request exists, so every reply path below must call
        // showDialog(false) to close it.
        showDialog(true);
        // The list is cleared here and again when the reply arrives, so a repeated load replaces
        // entries rather than appending to them.
        practiceHistoryItems.clear();
        Log.i(">>","Login ID: "+ Credentials.getUserID(PracticeHistoryActivity.this));
        // The studentId query parameter is the user id stored in Credentials.
        stringRequest = new StringRequest(Request.Method.GET, "https://api.exam-portal.example/api/GetPracticeTestHistory?studentId="+Credentials.getUserID(PracticeHistoryActivity.this),
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response)
                    {
                        Log.i("Response Notice::", "Response Notice::::" + response);
                        try
                        {
                            JSONObject jsonObject = new JSONObject(response);
                            // optString yields an empty string when status is missing, which takes
                            // the else branch just like any value other than success.
                            String status = jsonObject.optString("status");
                            practiceHistoryItems.clear();

                            if (status.equals("success"))
                            {
                                showDialog(false);
                                // A missing data array throws here and lands in the catch, which
                                // still closes the dialog. Entries lacking a key get empty strings
                                // from optString.
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                for (int i = 0; i < jsonArray.length(); i++)
                                {
                                    JSONObject objData = jsonArray.getJSONObject(i);
                                    String practiceExamId = objData.optString("p_e_id");
                                    String subject = objData.optString("exam_name");
                                    String date = objData.optString("exam_date");
                                    String rank = objData.optString("rank");
                                    Log.i(">>",">>date: "+date);

                                    PracticeHistoryItem historyItem = new PracticeHistoryItem();
                                    historyItem.setSubject(subject);
                                    historyItem.setPracticeExamId(practiceExamId);
                                    historyItem.setDate(date);
                                    historyItem.setRank(rank);
                                    practiceHistoryItems.add(historyItem);
                                }

                                // A new adapter and layout manager are attached on each successful
                                // reply, built over the same practiceHistoryItems list.
                                practiceHistoryTestAdapter = new PracticeHistoryTestAdapter(PracticeHistoryActivity.this, practiceHistoryItems);
                                LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                                historyRecycleView.setLayoutManager(layoutManager);
                                historyRecycleView.setItemAnimator(new DefaultItemAnimator());
                                historyRecycleView.setAdapter(practiceHistoryTestAdapter);
                            }
                            else
                            {
                                showDialog(false);
                            }
                        } catch (JSONException e)
                        {
                            e.printStackTrace();
                            showDialog(false);
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener()
                {
                    // Any network failure closes the dialog. Only an AuthFailureError, such as a
                    // 401 or 403 reply, also logs the user out and opens LoginActivity; this
                    // screen is not finished and stays in the back stack.
                    @Override
                    public void onErrorResponse(com.android.volley.VolleyError error)
                    {
                        showDialog(false);
                        if (error instanceof AuthFailureError)
                        {
                            Credentials.logout(PracticeHistoryActivity.this);
                            startActivity(new Intent(PracticeHistoryActivity.this, LoginActivity.class));
                        }
                    }
                })
        {
            // No body parameters are sent; the GET request carries its only input in the query
            // string.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError
            {
                Map<String, String> params = new HashMap<>();
                return params;
            }

            // Builds HTTP Basic credentials from the stored email and password joined by a colon.
            // They are Base64 encoded with NO_WRAP so that no line break ends up inside the header
            // value. The stored authToken is added as a separate header. Volley calls this when
            // the request is sent, so the values stored at that moment are used.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError
            {
                HashMap<String, String> headers = new HashMap<String, String>();
                String userPassword = Credentials.getUserEmail(PracticeHistoryActivity.this) + ":" + Credentials.getUserPassword(PracticeHistoryActivity.this);
                String encodedAuthorization = Base64.encodeToString(userPassword.getBytes(), Base64.NO_WRAP);
                headers.put("Authorization", "Basic " + encodedAuthorization);
                headers.put("authToken", Credentials.getAuthToken(PracticeHistoryActivity.this));
                return headers;
            }
        };

        // A new request queue is created for every load.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
        // The timeout is 500000 ms, that is 500 seconds, with zero retries, so a failed request
        // goes straight to the error listener.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    @Override
    protected void onDestroy()
    {
        // A reply still on its way is dropped, and the dialog closes with the window it belongs to.
        if (dialog != null)
        {
            // dialog is first set in getHistoryData just before stringRequest is assigned, so the
            // request exists by the time this cancels it.
            stringRequest.cancel();
            dialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * true creates and shows a new ProgressDialog and stores it in dialog. false dismisses the
     * stored one, so it needs a prior call with true.
     */
    private void showDialog(boolean isShow)
    {
        if (isShow)
        {
            dialog = ProgressDialog.show(this, "", "Loading.....");
            dialog.show();
        } else {
            dialog.dismiss();
        }
    }

    /**
     * Back leaves for ChildFragment with menutype Section Wise Tests and finishes this screen,
     * instead of popping the back stack.
     */
    @Override
    public void onBackPressed()
    {
        Intent backIntent = new Intent(PracticeHistoryActivity.this, ChildFragment.class);
        backIntent.putExtra("menutype", "Section Wise Tests");
        startActivity(backIntent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The toolbar home arrow repeats the Back behaviour, then still returns super's result.
        if (item.getItemId() == android.R.id.home)
        {
            Intent backIntetn = new Intent(PracticeHistoryActivity.this, ChildFragment.class);
            backIntetn.putExtra("menutype", "Section Wise Tests");
            startActivity(backIntetn);
            finish();

        }
        return super.onOptionsItemSelected(item);

    }
}
