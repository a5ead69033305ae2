/*
 * Shows the videos of one channel as a list. onCreate sets up the toolbar, reads the channel id
 * from the intent extras and calls getVideosData, which opens a progress dialog and queues an
 * authenticated GET through Volley. The reply handler parses the JSON into VideoItem objects and
 * attaches a new VideoAdapter to the RecyclerView, and every path through the reply and error
 * handlers closes the dialog. The dialog and request fields are shared with onDestroy, which
 * cancels the request once a dialog has been shown. Back and the toolbar up arrow both return to
 * VimeoChannelsActivity.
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
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.online.psacademy.R;
import com.online.psacademy.adapter.VideoAdapter;
import com.online.psacademy.customItem.VideoItem;
import com.online.psacademy.helper.CustomTextMedium;
import com.online.psacademy.login.LoginActivity;
import com.online.psacademy.untils.Credentials;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VimeoVideosActivity extends AppCompatActivity {
    /**
     * showDialog(true) sets this field and showDialog(false) dismisses it; onDestroy also reads it
     * as the sign that a request was started.
     */
    ProgressDialog dialog;
    StringRequest stringRequest;
    /**
     * Both come from the intent extras. mchannelId goes into the query string; when the activity
     * starts without extras it stays null, and string concatenation writes it as the text null.
     */
    String mTitle, mchannelId;
    /**
     * The list is cleared before each request and again when a reply arrives, so it holds only the
     * items of the latest reply.
     */
    ArrayList<VideoItem> videoItems = new ArrayList<>();
    VideoAdapter videoAdapter;
    @InjectView(R.id.videoRecycleView)
    RecyclerView videoRecycleView;
    @InjectView(R.id.toolbar_title)
    CustomTextMedium toolTitle;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vimeo_videos);
        ButterKnife.inject(this);
        // getSupportActionBar is called right after this, so this call has to come first, or there
        // may be no action bar to configure.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        Drawable drawable = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_back);
        // SRC_ATOP keeps the icon's shape, its alpha, and paints it in the white color before it
        // becomes the up indicator.
        drawable.setColorFilter(ContextCompat.getColor(VimeoVideosActivity.this, R.color.color_white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(drawable);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolTitle.setText("Videos");
        // The extras are read before getVideosData runs because the request URL needs mchannelId.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mchannelId = bundle.getString("id");
            mTitle = bundle.getString("title");
        }
        getVideosData();
    }

    /**
     * Opens the dialog first, so each reply and error path can dismiss it. Then it builds the
     * request with its listeners and headers and queues it; the results arrive later on the main
     * thread.
     */
    private void getVideosData() {
        showDialog(true);
        videoItems.clear();
        Log.i(">>", "Login ID: " + Credentials.getUserID(VimeoVideosActivity.this));
        // The student id and the channel id travel as query parameters of the GET, for example
        // studentId=12&channelId=7.
        stringRequest = new StringRequest(Request.Method.GET, "https://api.learning.example/api/GetVimeoVideos?studentId=" + Credentials.getUserID(VimeoVideosActivity.this)
                + "&channelId="+ mchannelId,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("Response vimeo videos::", "Response videos::::" + response);
                        try {
                            JSONObject jsonRootObject = new JSONObject(response);
                            // optString returns an empty string for a missing key, so a reply
                            // without status takes the else branch like any status other than
                            // success.
                            String resp_status = jsonRootObject.optString("status");
                            videoItems.clear();
                            if (resp_status.equals("success")) {
                                // The dialog closes before parsing starts. If the parsing then
                                // throws, the catch block dismisses it a second time.
                                showDialog(false);
                                // getJSONArray throws JSONException when data is missing or is not
                                // an array, and that sends control to the catch block with no list
                                // shown.
                                JSONArray jsonArray = jsonRootObject.getJSONArray("data");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    // A field missing from an entry becomes an empty string in the
                                    // VideoItem rather than a null.
                                    String videotitle = object.optString("title");
                                    String mid = object.optString("id");
                                    String embed_data = object.optString("embed_data");

                                    Log.i(">>", ">>mid: " + mid);
                                    VideoItem videoItem = new VideoItem();
                                    videoItem.setId(mid);
                                    videoItem.setEmbedData(embed_data);
                                    videoItem.setTitle(videotitle);
                                    videoItems.add(videoItem);
                                }

                                // Each successful reply builds a new adapter and layout manager
                                // and replaces the ones the RecyclerView had.
                                videoAdapter = new VideoAdapter(VimeoVideosActivity.this, videoItems);
                                LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext());
                                videoRecycleView.setLayoutManager(manager);
                                videoRecycleView.setItemAnimator(new DefaultItemAnimator());
                                videoRecycleView.setAdapter(videoAdapter);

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
                // Volley reports this type for an HTTP 401 or 403 reply. The stored login is
                // cleared and the login screen opens on top, while this activity stays on the back
                // stack.
                if (error instanceof AuthFailureError) {
                    Credentials.logout(VimeoVideosActivity.this);
                    startActivity(new Intent(VimeoVideosActivity.this, LoginActivity.class));
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws com.android.volley.AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }

            // Volley reads these headers when it sends the request. They carry Basic
            // authentication built from the stored email and password, plus the stored token under
            // authToken.
            public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                String creds = String.format("%s:%s", Credentials.getUserEmail(VimeoVideosActivity.this), Credentials.getUserPassword(VimeoVideosActivity.this));
                // NO_WRAP keeps the encoded text on one line, as a header value needs. For example
                // a:b encodes to YTpi, which gives Basic YTpi.
                String auth = "Basic " + Base64.encodeToString(creds.getBytes(), Base64.NO_WRAP);
                headers.put("Authorization", auth);
                String auth_token = Credentials.getAuthToken(VimeoVideosActivity.this);
                headers.put("authToken", auth_token);
                return headers;
            }
        };
        // Each call creates its own request queue for this context.
        Volley.newRequestQueue(this).add(stringRequest);
        // Sets a 500000 ms (500 s) timeout with 0 retries, so a slow reply fails only after that
        // wait and the request is not sent again.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

    }
    @Override
    protected void onDestroy() {
        // A reply still on its way is dropped, and the dialog closes with the window it belongs to.
        if (dialog != null) {
            // dialog is non-null only after showDialog(true) has run, and showDialog(true) runs
            // just before stringRequest is assigned, so the request exists here.
            stringRequest.cancel();
            dialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * true creates a new dialog and stores it in the field; false dismisses the stored one. A true
     * call has to come first, because false reads the field without checking it.
     */
    private void showDialog(boolean s) {
        if (s) {
            dialog = ProgressDialog.show(VimeoVideosActivity.this, "", "Loading.....");
            dialog.show();
        } else {
            dialog.dismiss();
        }
    }
    /**
     * Opens the channel list with menutype Videos and finishes this screen, so going back does not
     * return here.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(VimeoVideosActivity.this, VimeoChannelsActivity.class);
        intent.putExtra("menutype", "Videos");
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The up arrow repeats what onBackPressed does, and the call then still goes on to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            Intent intent = new Intent(VimeoVideosActivity.this, VimeoChannelsActivity.class);
            intent.putExtra("menutype", "Videos");
            startActivity(intent);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
