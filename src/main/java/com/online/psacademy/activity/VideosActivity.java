/*
 * Shows the videos of one channel. onCreate styles the toolbar, reads the channel ID from the
 * launching intent and calls getLiveVideoData once. That method opens a progress dialog and sends
 * one authenticated GET request through Volley; its listener parses the JSON reply into
 * VideoDetails objects that VideoListAdapter shows in the list view. The dialog field is shared by
 * the request callbacks, the delayed handler task and onDestroy. Back and the toolbar's up button
 * both open ChannelsActivity and close this screen.
 */
package com.online.psacademy.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ListView;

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
import com.online.psacademy.adapter.VideoListAdapter;
import com.online.psacademy.helper.CustomTextMedium;
import com.online.psacademy.login.LoginActivity;
import com.online.psacademy.untils.Credentials;
import com.online.psacademy.untils.VideoDetails;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideosActivity extends AppCompatActivity {

    /**
     * Holds whichever dialog was opened last: either the loading dialog or the no-videos notice
     * shown after a non-success reply.
     */
    ProgressDialog dialog;
    StringRequest stringRequest;
    String TAG = "VideosActivity";
    /**
     * Backing list shared with videoListAdapter; the response listener appends to it and then
     * notifies the adapter.
     */
    ArrayList<VideoDetails> videoDetailsArrayList;

    ListView lvVideo;
    VideoListAdapter videoListAdapter;
    String mchannelId, mTitle;
    @InjectView(R.id.toolbar_title)
    CustomTextMedium toolTitle;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    private Handler mHandler = new Handler();
    /**
     * Posted with a 2000 ms delay after a non-success reply, so the no-videos notice closes itself
     * after about two seconds.
     */
    private Runnable mUpdateTimeTask = new Runnable() {
        public void run() {
            showDialog(false);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videos);

        // Must run after setContentView so the injected toolbar and title views can be found;
        // toolbar is used a few lines below.
        ButterKnife.inject(this);

        lvVideo = findViewById(R.id.videoList);
        videoDetailsArrayList = new ArrayList<VideoDetails>();
        videoListAdapter = new VideoListAdapter(this, videoDetailsArrayList);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // SRC_ATOP keeps the back arrow's shape but paints it white before it becomes the up
        // indicator.
        Drawable drawable = ContextCompat.getDrawable(getApplicationContext(),
                R.drawable.ic_back);
        drawable.setColorFilter(ContextCompat.getColor(VideosActivity.this,
                R.color.color_white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(drawable);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolTitle.setText("Videos");

        // The caller passes the channel under the key id; without extras both fields stay null.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mchannelId = extras.getString("id");
            mTitle = extras.getString("title");
        }



        getLiveVideoData();
    }

    private void getLiveVideoData() {
        showDialog(true);

        // The student ID and the channel ID travel in the query string, while the credentials go
        // in the headers below.
        stringRequest = new StringRequest(Request.Method.GET, "https://api.service.example/api/GetVideos" +
                "?studentId=" + Credentials.getUserID(VideosActivity.this)
                + "&channelId=" + mchannelId, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("Response Notice::", "Response Notice::::  " + response);
                try {
                    // The loading dialog is closed before parsing, so a reply that fails to parse
                    // leaves no loading dialog open.
                    showDialog(false);
                    JSONObject jsonObj = new JSONObject(response);
                    // optString gives an empty string for a missing status, so such a reply takes
                    // the no-videos branch.
                    String conStr = jsonObj.optString("status");
                    String conMsg = jsonObj.optString("message");
                    if (conStr.equals("success")) {
                        // getJSONArray and getString throw when a key is missing; the catch below
                        // only prints the trace, and entries parsed so far stay unseen because the
                        // adapter is attached only after the loop.
                        JSONArray res = jsonObj.getJSONArray("data");
                        for (int i = 0; i < res.length(); i++) {
                            JSONObject c = res.getJSONObject(i);
                            VideoDetails details = new VideoDetails();
                            String videoId = c.getString("videoId");
                            Log.e(TAG, " New Video Id" + videoId);

                            details.setURL(c.getString("url"));
                            details.setVideoName(c.getString("title"));
                            details.setVideoDesc(c.getString("description"));
                            details.setVideoId(videoId);

                            videoDetailsArrayList.add(details);
                        }
                        // Attaching after the loop shows all parsed entries at once; the list is
                        // never cleared, so another call would append to the earlier entries.
                        lvVideo.setAdapter(videoListAdapter);
                        videoListAdapter.notifyDataSetChanged();
                    } else {
                        // Replaces the dialog field with a notice that has no buttons;
                        // mUpdateTimeTask dismisses it through showDialog(false).
                        dialog = ProgressDialog.show(VideosActivity.this, "", "No video available.");
                        dialog.show();
                        mHandler.postDelayed(mUpdateTimeTask, 2000);
                    }

                } catch (final Exception e) {
                    e.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showDialog(false);
                // Only an authorization failure clears the stored login and opens the login
                // screen, without finishing this one; other errors just close the dialog.
                if (error instanceof AuthFailureError) {
                    Credentials.logout(VideosActivity.this);
                    startActivity(new Intent(VideosActivity.this, LoginActivity.class));
                }
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<>();
                // Basic authentication: a user x with password y is sent as the Base64 of x:y, and
                // NO_WRAP keeps that text on one line with no trailing newline.
                String auth = Credentials.getUserEmail(VideosActivity.this) + ":" + Credentials.getUserPassword(VideosActivity.this);
                params.put("Authorization", "Basic " + Base64.encodeToString(auth.getBytes(), Base64.NO_WRAP));
                params.put("authToken", Credentials.getAuthToken(VideosActivity.this));
                return params;
            }

        };

        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(stringRequest);
        // A 500000 ms timeout with zero retries, so the request is sent once and waited on for a
        // long time; the backoff multiplier only matters between retries.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    @Override
    public void onBackPressed() {
        // Back starts the channel list as a new activity instead of popping the stack, then
        // finishes this screen.
        startActivity(new Intent(VideosActivity.this, ChannelsActivity.class));
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            startActivity(new Intent(VideosActivity.this, ChannelsActivity.class));
            finish();
        }
        return super.onOptionsItemSelected(item);

    }

    @Override
    protected void onDestroy() {
        // A reply still on its way is dropped, and the dialog closes with the window it belongs to.
        if (dialog != null) {
            // dialog is set in the same call that builds stringRequest, so a non-null dialog means
            // there is a request to cancel.
            stringRequest.cancel();
            dialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * true opens a new loading dialog and stores it; false dismisses whatever dialog currently
     * holds, which may be the no-videos notice.
     */
    private void showDialog(boolean isShow) {
        if (isShow) {
            dialog = ProgressDialog.show(VideosActivity.this, "", "Loading.....");
            dialog.show();
        } else {
            dialog.dismiss();

        }
    }

}
