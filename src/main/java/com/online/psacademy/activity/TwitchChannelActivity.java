/*
 * Lists the channels the server returns for the signed-in student under the title "Classes".
 * onCreate binds the views, styles the toolbar and calls getChannelData. getChannelData opens a
 * progress dialog and sends a GET request with Basic credentials and an auth token. A "success"
 * reply becomes ChannelsItem objects carrying id, title, chat URL and channel key, shown through a
 * new TwitchChannelAdapter. An auth failure logs out and opens LoginActivity. Back and up both
 * start DrawerActivity with no extras and finish this screen.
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
import com.online.psacademy.R;
import com.online.psacademy.adapter.TwitchChannelAdapter;
import com.online.psacademy.customItem.ChannelsItem;
import com.online.psacademy.drawer.DrawerActivity;
import com.online.psacademy.helper.CustomTextMedium;
import com.online.psacademy.login.LoginActivity;
import com.online.psacademy.untils.Credentials;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TwitchChannelActivity extends AppCompatActivity {


    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.toolbar_title)
    CustomTextMedium toolTitle;

    @InjectView(R.id.channelsRecycleView)
    RecyclerView channelRecycleView;
    /**
     * Rebuilt on every successful response over the shared channelsItems list.
     */
    TwitchChannelAdapter channelAdapter;

    /**
     * The dialog stored by showDialog(true) and dismissed by showDialog(false).
     */
    ProgressDialog dialog;
    StringRequest stringRequest;
    /**
     * Cleared before the request and again when the reply arrives, so old rows never mix with new
     * ones.
     */
    ArrayList<ChannelsItem> channelsItems = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_twitch_channels);
        // Has to follow setContentView, since the views are looked up by id in the inflated
        // layout.
        ButterKnife.inject(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        Drawable upArrow = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_back);
        // SRC_ATOP recolours the back arrow white while keeping its outline.
        upArrow.setColorFilter(ContextCompat.getColor(this, R.color.color_white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolTitle.setText("Classes");
        // Runs on every onCreate, so a recreated activity fetches the list again.
        getChannelData();
    }

    private void getChannelData() {

        // onResponse dismisses this dialog in both status branches and in its catch, and the
        // error listener dismisses it too.
        showDialog(true);
        channelsItems.clear();
        Log.i(">>", "Login ID: " + Credentials.getUserID(this));
        // The student id goes into the studentId query parameter unencoded. Volley calls the
        // listeners on the main thread.
        stringRequest = new StringRequest(Request.Method.GET, "https://api.learning.example/api/GetTwitchChannel?studentId=" + Credentials.getUserID(this), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.i("Response channels::", "Response channels::::" + response);

                try {
                    JSONObject obj = new JSONObject(response);
                    // optString gives "" for a missing status, which takes the else branch.
                    String status = obj.optString("status");
                    channelsItems.clear();
                    // Exact, case-sensitive match on "success".
                    if (status.equals("success")) {
                        showDialog(false);
                        // A missing or non-array "data" raises JSONException, which is printed
                        // below before the dialog closes.
                        JSONArray dataArry = obj.getJSONArray("data");
                        for (int j = 0; j < dataArry.length(); j++) {
                            JSONObject dataObj = dataArry.getJSONObject(j);
                            String title = dataObj.optString("title");
                            String id = dataObj.optString("id");
                            // Missing chat_url or channel_key values become "" through optString
                            // rather than failing the parse.
                            String chatUrl = dataObj.optString("chat_url");
                            String channelKey = dataObj.optString("channel_key");
                            Log.i(">>", ">>mid: " + id);

                            ChannelsItem channelsItem = new ChannelsItem();
                            // The server id fills both id and channelId, as in the other channel
                            // list.
                            channelsItem.setId(id);
                            channelsItem.setChannelId(id);
                            channelsItem.setTitle(title);
                            channelsItem.setChatUrl(chatUrl);
                            channelsItem.setChannelKey(channelKey);
                            channelsItems.add(channelsItem);
                        }
                        // Unlike the subjects list, this adapter takes no third argument.
                        channelAdapter = new TwitchChannelAdapter(TwitchChannelActivity.this, channelsItems);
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

                // Only authentication failures are acted on further; other errors such as timeouts
                // leave the list empty.
                if (error instanceof AuthFailureError) {
                    Credentials.logout(TwitchChannelActivity.this);
                    Intent in = new Intent(TwitchChannelActivity.this, LoginActivity.class);
                    startActivity(in);
                }

            }
        }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Returns an empty map, so no form parameters are attached.
                HashMap<String, String> params = new HashMap<String, String>();
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                String creds = String.format("%s:%s", Credentials.getUserEmail(TwitchChannelActivity.this), Credentials.getUserPassword(TwitchChannelActivity.this));
                String auth = "Basic " + Base64.encodeToString(creds.getBytes(), Base64.NO_WRAP);
                params.put("Authorization", auth);
                // The stored token is sent as a separate authToken header.
                params.put("authToken", Credentials.getAuthToken(TwitchChannelActivity.this));
                return params;
            }

        };
        // A new request queue is built on each call.
        RequestQueue requestQueue = Volley.newRequestQueue(TwitchChannelActivity.this);
        requestQueue.add(stringRequest);
        // The policy sets a 500 s (500000 ms) timeout, zero retries and a backoff multiplier of 1.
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
            // ProgressDialog.show already displays the dialog; the extra show() has no further
            // effect.
            dialog = ProgressDialog.show(TwitchChannelActivity.this, "", "Loading.....");
            dialog.show();
        } else {
            dialog.dismiss();
        }
    }

    /**
     * Back goes to DrawerActivity instead of the Study Material menu the other lists return to,
     * and finishes this screen.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(TwitchChannelActivity.this, DrawerActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate has this id; other items only reach super.
        if (item.getItemId() == android.R.id.home) {
            Intent intent = new Intent(TwitchChannelActivity.this, DrawerActivity.class);
            startActivity(intent);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
