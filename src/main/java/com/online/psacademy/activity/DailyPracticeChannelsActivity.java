/*
 * Lists the subject channels open to the signed-in student, fetched once from a web API when the
 * screen opens. onCreate sets up the toolbar and calls getChannelData without checking
 * connectivity. getChannelData opens the shared progress dialog and sends an authenticated GET
 * through Volley. On a success reply it builds one ChannelsItem per entry of data and shows them
 * through a StudyMaterialChannelsAdapter. The dialog and postRequest fields are shared with
 * onDestroy, and back or the up button start ChildFragment and finish this activity.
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

public class DailyPracticeChannelsActivity extends AppCompatActivity {

    /**
     * Set only by showDialog(true); onDestroy treats a non-null value as proof that a request was
     * sent.
     */
    ProgressDialog dialog;
    StringRequest postRequest;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.toolbar_title)
    CustomTextMedium toolTitle;
    ArrayList<ChannelsItem> channelsItems = new ArrayList<>();
    @InjectView(R.id.channelsRecycleView)
    RecyclerView channelRecycleView;
    StudyMaterialChannelsAdapter channelAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channels);
        ButterKnife.inject(this);

        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        final Drawable upArrow = ContextCompat.getDrawable(this.getApplicationContext(), R.drawable.ic_back);
        upArrow.setColorFilter(ContextCompat.getColor(this, R.color.color_white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolTitle.setText("Subjects");

        // Runs with no connectivity check; a failed request reaches the error listener, which only
        // closes the dialog unless the failure is an auth error.
        getChannelData();

    }

    private void getChannelData() {
        showDialog(true);
        // Emptied before sending and again when the reply arrives, so items from an earlier load
        // are never kept.
        channelsItems.clear();
        Log.i(">>", "Login ID: " + Credentials.getUserID(this));
        // The stored user ID travels as the studentId query parameter of the GET URL.
        postRequest = new StringRequest(Request.Method.GET, "https://api.learning-portal.example/api/" + "GetVimeoChannels?studentId=" + Credentials.getUserID(DailyPracticeChannelsActivity.this),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("Response channels::", "Response channels::::" + response);
                        try {
                            JSONObject jsonResponseObj = new JSONObject(response);
                            String status = jsonResponseObj.optString("status");
                            String message = jsonResponseObj.optString("message");
                            channelsItems.clear();
                            if (status.equals("success")) {
                                showDialog(false);

                                // getJSONArray throws when data is missing or not an array, which
                                // lands in the catch below and still closes the dialog.
                                JSONArray jsonArray = jsonResponseObj.getJSONArray("data");

                                // One ChannelsItem per entry, in reply order; optString yields an
                                // empty string for a missing title or id.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    String title = jsonObject.optString("title");
                                    String mId = jsonObject.optString("id");

                                    Log.i(">>", ">>mid: " + mId);
                                    ChannelsItem channelsListItem = new ChannelsItem();
                                    // The entry's id is stored as both the item's id and its
                                    // channel id.
                                    channelsListItem.setId(mId);
                                    channelsListItem.setChannelId(mId);
                                    channelsListItem.setTitle(title);

                                    channelsItems.add(channelsListItem);
                                }

                                // A new adapter, layout manager and DefaultItemAnimator are
                                // attached on every success; the adapter also receives the fixed
                                // string argument "2".
                                channelAdapter = new StudyMaterialChannelsAdapter(DailyPracticeChannelsActivity.this, channelsItems, "2");
                                LinearLayoutManager llm = new LinearLayoutManager(getApplicationContext());
                                channelRecycleView.setLayoutManager(llm);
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
                // Volley reports an HTTP 401 or 403 as AuthFailureError; the stored login is then
                // cleared and the login screen started, without finishing this activity.
                if (error instanceof AuthFailureError) {
                    Credentials.logout(DailyPracticeChannelsActivity.this);
                    startActivity(new Intent(DailyPracticeChannelsActivity.this, LoginActivity.class));
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                // The email and password are joined as email:password and Base64-encoded with
                // NO_WRAP so the header value has no line break; authToken carries the stored
                // token in a second header.
                String credentials = Credentials.getUserEmail(DailyPracticeChannelsActivity.this) + ":" + Credentials.getUserPassword(DailyPracticeChannelsActivity.this);
                String basicAuth = "Basic " + Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP);
                headers.put("Authorization", basicAuth);
                headers.put("authToken", Credentials.getAuthToken(DailyPracticeChannelsActivity.this));
                return headers;
            }
        };

        // A new queue is made on each call; the request gets a 500000 ms timeout, zero retries and
        // the default backoff multiplier.
        RequestQueue rQueue = Volley.newRequestQueue(DailyPracticeChannelsActivity.this);
        rQueue.add(postRequest);
        postRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    @Override
    protected void onDestroy() {
        // A reply still on its way is dropped, and the dialog closes with the window it belongs to.
        if (dialog != null) {
            // A non-null dialog means getChannelData ran and assigned postRequest, so there is a
            // request to cancel here.
            postRequest.cancel();
            dialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * true creates and shows a new dialog and stores it in the field; false dismisses the stored
     * one and needs an earlier true call, since dialog is null until then.
     */
    private void showDialog(boolean b) {
        if (b) {
            dialog = ProgressDialog.show(this, "", "Loading.....");
            dialog.show();
        } else {
            dialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not return to the previous screen: it starts ChildFragment with menutype set
        // to Practice Sheets, then finish removes this activity.
        Intent notifyIntent = new Intent(DailyPracticeChannelsActivity.this, ChildFragment.class);
        notifyIntent.putExtra("menutype", "Practice Sheets");
        startActivity(notifyIntent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar up arrow does the same as back; the result of super is still returned
            // afterwards.
            case android.R.id.home:
                Intent notifyIntent = new Intent(DailyPracticeChannelsActivity.this, ChildFragment.class);
                notifyIntent.putExtra("menutype", "Practice Sheets");
                startActivity(notifyIntent);
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

}
