/*
 * Fetches the signed-in student's subject channels from the server and shows them as a vertical
 * list. onCreate inflates the layout, binds the views, styles the toolbar and then calls
 * getChannelData. getChannelData opens a progress dialog and queues a GET request that carries
 * Basic credentials and the stored auth token as headers. A "success" reply fills channelsItems
 * and attaches a new StudyMaterialChannelsAdapter. An auth failure logs the user out and opens
 * LoginActivity. Both the back key and the toolbar up arrow go to ChildFragment with menutype
 * "Study Material" and finish this screen.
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
import com.online.psacademy.adapter.StudyMaterialChannelsAdapter;
import com.online.psacademy.customItem.ChannelsItem;
import com.online.psacademy.helper.CustomTextMedium;
import com.online.psacademy.login.LoginActivity;
import com.online.psacademy.untils.Credentials;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StudyMaterialChannelsActivity extends AppCompatActivity {


    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.toolbar_title)
    CustomTextMedium toolTitle;

    @InjectView(R.id.channelsRecycleView)
    RecyclerView channelRecycleView;
    /**
     * Rebuilt on every successful response and handed the shared channelsItems list.
     */
    StudyMaterialChannelsAdapter channelAdapter;

    /**
     * Shared by showDialog: showing stores the new dialog here, and hiding dismisses whichever
     * dialog was stored last.
     */
    ProgressDialog dialog;
    StringRequest stringRequest;
    /**
     * Cleared before each request and again when the reply arrives, so a repeated load never
     * appends to old rows.
     */
    ArrayList<ChannelsItem> channelsItems = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channels);
        // Must follow setContentView, because the injector looks the fields up by id in the
        // inflated layout and fails if one is missing.
        ButterKnife.inject(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        Drawable upArrow = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_back);
        // SRC_ATOP keeps the arrow's shape and replaces its colour with white.
        upArrow.setColorFilter(ContextCompat.getColor(this, R.color.color_white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolTitle.setText("Subjects");
        // onCreate runs again whenever the activity is recreated, for example on rotation, so the
        // list is fetched anew each time.
        getChannelData();
    }

    private void getChannelData() {

        // The dialog is dismissed in both branches of the status check in onResponse, in its
        // catch and in the error listener.
        showDialog(true);
        channelsItems.clear();
        Log.i(">>", "Login ID: " + Credentials.getUserID(StudyMaterialChannelsActivity.this));
        // The student id is appended raw as the studentId query value. Volley delivers both
        // listeners on the main thread, so they can touch the views directly.
        stringRequest = new StringRequest(Request.Method.GET, "https://api.learning.example/api/GetVimeoChannels?studentId=" + Credentials.getUserID(StudyMaterialChannelsActivity.this), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.i("Response channels::", "Response channels::::" + response);

                try {
                    JSONObject obj = new JSONObject(response);
                    // optString yields "" when the key is absent, so a reply without a status
                    // takes the else branch.
                    String status = obj.optString("status");
                    channelsItems.clear();
                    // The comparison is case-sensitive: "Success" or "SUCCESS" also counts as
                    // failure.
                    if (status.equals("success")) {
                        showDialog(false);
                        // getJSONArray throws JSONException when "data" is missing or is not an
                        // array; the catch below prints it and closes the dialog.
                        JSONArray dataArry = obj.getJSONArray("data");
                        // One ChannelsItem per array element, in server order; a reply with data
                        // [{id:"7",title:"Maths"}] gives a single row titled Maths.
                        for (int j = 0; j < dataArry.length(); j++) {
                            JSONObject dataObj = dataArry.getJSONObject(j);
                            String title = dataObj.optString("title");
                            String channelId = dataObj.optString("id");
                            Log.i(">>", ">>mid: " + channelId);

                            ChannelsItem channelsItem = new ChannelsItem();
                            // The same server id is stored both as id and as channelId.
                            channelsItem.setId(channelId);
                            channelsItem.setChannelId(channelId);
                            channelsItem.setTitle(title);
                            channelsItems.add(channelsItem);
                        }
                        channelAdapter = new StudyMaterialChannelsAdapter(StudyMaterialChannelsActivity.this, channelsItems, "1");
                        // A fresh LinearLayoutManager and animator are set on every successful
                        // load, along with the new adapter.
                        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
                        channelRecycleView.setLayoutManager(mLayoutManager);
                        channelRecycleView.setItemAnimator(new DefaultItemAnimator());
                        channelRecycleView.setAdapter(channelAdapter);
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

                // Every error closes the dialog; only authentication failures are handled further.
                // Timeouts, network errors and other server errors leave the list empty.
                if (error instanceof AuthFailureError) {
                    // The stored credentials are cleared before the login screen opens, so the
                    // next request does not resend them.
                    Credentials.logout(StudyMaterialChannelsActivity.this);
                    Intent in = new Intent(StudyMaterialChannelsActivity.this, LoginActivity.class);
                    startActivity(in);
                }

            }
        }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // No form parameters are sent; the query string holds everything the GET needs.
                HashMap<String, String> params = new HashMap<String, String>();
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                String creds = String.format("%s:%s", Credentials.getUserEmail(StudyMaterialChannelsActivity.this), Credentials.getUserPassword(StudyMaterialChannelsActivity.this));
                String auth = "Basic " + Base64.encodeToString(creds.getBytes(), Base64.NO_WRAP);
                params.put("Authorization", auth);
                // The stored token travels as a separate authToken header alongside the Basic
                // Authorization header.
                params.put("authToken", Credentials.getAuthToken(StudyMaterialChannelsActivity.this));
                return params;
            }

        };
        // A new queue is created for every call of getChannelData.
        RequestQueue requestQueue = Volley.newRequestQueue(StudyMaterialChannelsActivity.this);
        requestQueue.add(stringRequest);
        // 500000 ms gives a 500 second timeout, 0 retries and a backoff multiplier of 1.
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
            // ProgressDialog.show already displays the dialog, so the following show() call has no
            // further effect on an open dialog.
            dialog = ProgressDialog.show(StudyMaterialChannelsActivity.this, "", "Loading.....");
            dialog.show();
        } else {
            dialog.dismiss();
        }
    }

    /**
     * Replaces the default back behaviour with an explicit jump to ChildFragment, and finishes
     * this screen so it is not left on the stack.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(StudyMaterialChannelsActivity.this, ChildFragment.class);
        intent.putExtra("menutype", "Study Material");
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the id of the up arrow enabled in onCreate. Other menu items skip
        // straight to super.
        if (item.getItemId() == android.R.id.home) {
            Intent intent = new Intent(StudyMaterialChannelsActivity.this, ChildFragment.class);
            intent.putExtra("menutype", "Study Material");
            startActivity(intent);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
