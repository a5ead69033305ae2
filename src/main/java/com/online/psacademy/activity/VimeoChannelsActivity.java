/*
 * Lists the channels available to the signed-in student. onCreate styles the toolbar and calls
 * getChannelData, which shows a progress dialog and sends one authenticated GET request through
 * Volley. The response listener turns each entry of the data array into a ChannelsItem and, on
 * success, builds a fresh VimeoChannelsAdapter over channelsItems for the recycler view. The
 * dialog is closed on success, on another status, on a parse failure and on a network error. Back
 * and the up button open ChildFragment with menutype Videos and finish this screen.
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
import com.online.psacademy.adapter.VimeoChannelsAdapter;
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

public class VimeoChannelsActivity extends AppCompatActivity {

    /**
     * Shared by the request callbacks and the adapter; it is cleared before the request and again
     * when the reply arrives, so it holds only the last reply's channels.
     */
    ArrayList<ChannelsItem> channelsItems = new ArrayList<>();
    VimeoChannelsAdapter channelAdapter;

    ProgressDialog dialog;
    StringRequest stringRequest;

    @InjectView(R.id.channelsRecycleView)
    RecyclerView channelRecycleView;
    @InjectView(R.id.toolbar_title)
    CustomTextMedium toolTitle;

    @InjectView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channels);

        // Binds toolbar, title and recycler view; it must follow setContentView, and toolbar is
        // used right after.
        ButterKnife.inject(this);


        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The back arrow is tinted white before it is installed as the up indicator.
        Drawable drawable = ContextCompat.getDrawable(getApplicationContext(),
                R.drawable.ic_back);
        drawable.setColorFilter(ContextCompat.getColor(VimeoChannelsActivity.this,
                R.color.color_white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(drawable);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolTitle.setText("Channels");

        getChannelData();
    }

    private void getChannelData() {
        showDialog(true);
        channelsItems.clear();
        // Logs the same student ID that is sent in the query string below.
        Log.i(">>", "Login ID: " +
                Credentials.getUserID(VimeoChannelsActivity.this));
        stringRequest = new StringRequest(Request.Method.GET,
                "https://api.service.example/api/GetVimeoChannels"
                        + "?studentId=" + Credentials.getUserID(VimeoChannelsActivity.this),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.i("Response channels::", "Response channels::::" + response);
                        try {
                            JSONObject jsonObj = new JSONObject(response);
                            // A missing status reads as an empty string, so it falls to the else
                            // branch, which only closes the dialog.
                            String conStr = jsonObj.optString("status");
                            String conMsg = jsonObj.optString("message");

                            channelsItems.clear();

                            if (conStr.equals("success")) {
                                showDialog(false);
                                JSONArray res = jsonObj.getJSONArray("data");
                                for (int i = 0; i < res.length(); i++) {
                                    JSONObject data = res.getJSONObject(i);
                                    // optString yields an empty string for a missing title or id
                                    // instead of throwing, so incomplete entries still become
                                    // items.
                                    String chtitle = data.optString("title");
                                    String chid = data.optString("id");
                                    Log.i(">>", ">>mid: " + chid);
                                    ChannelsItem item = new ChannelsItem();
                                    // The same id value fills both the id and the channelId of the
                                    // item.
                                    item.setId(chid);
                                    item.setChannelId(chid);
                                    item.setTitle(chtitle);
                                    channelsItems.add(item);

                                }
                                // A new adapter and layout manager are created on each successful
                                // reply, replacing whatever the recycler view showed before.
                                channelAdapter = new VimeoChannelsAdapter(VimeoChannelsActivity.this, channelsItems);
                                LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                                channelRecycleView.setLayoutManager(layoutManager);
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
                // An authorization failure clears the stored login and opens the login screen, but
                // this screen is not finished.
                if (error instanceof AuthFailureError) {
                    Credentials.logout(VimeoChannelsActivity.this);
                    startActivity(new Intent(VimeoChannelsActivity.this, LoginActivity.class));
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<>();
                // The Basic value is email:password in Base64, with NO_WRAP so no line break lands
                // in the header; the stored token goes in a separate authToken header.
                String auth = Credentials.getUserEmail(VimeoChannelsActivity.this) + ":" + Credentials.getUserPassword(VimeoChannelsActivity.this);
                params.put("Authorization", "Basic " + Base64.encodeToString(auth.getBytes(), Base64.NO_WRAP));
                params.put("authToken", Credentials.getAuthToken(VimeoChannelsActivity.this));
                return params;
            }

        };

        // Volley.newRequestQueue builds a new queue on each call, using the activity as its
        // context.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
        // A 500000 ms timeout with zero retries: the request is sent once and waited on for a long
        // time.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    @Override
    protected void onDestroy() {
        // A reply still on its way is dropped, and the dialog closes with the window it belongs to.
        if (dialog != null) {
            // dialog is assigned in the same call that builds stringRequest, so a non-null dialog
            // means there is a request to cancel.
            stringRequest.cancel();
            dialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * true replaces the field with a new loading dialog; false dismisses the dialog stored last.
     */
    private void showDialog(boolean isShow) {
        if (isShow) {
            dialog = ProgressDialog.show(VimeoChannelsActivity.this, "", "Loading.....");
            dialog.show();
        } else {
            dialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // Back starts ChildFragment with menutype Videos as a new activity and finishes this one,
        // so this screen is not left on the stack.
        Intent intent = new Intent(VimeoChannelsActivity.this, ChildFragment.class);
        intent.putExtra("menutype", "Videos");
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Up does the same as back, then still passes the item to super and returns its result.
        if (item.getItemId() == android.R.id.home) {
            Intent intent = new Intent(VimeoChannelsActivity.this, ChildFragment.class);
            intent.putExtra("menutype", "Videos");
            startActivity(intent);
            finish();
        }
        return super.onOptionsItemSelected(item);

    }

}
