/*
 * Lists the YouTube channels for the signed-in student. onCreate binds the toolbar, tints the back
 * arrow white and calls getChannelData. That method shows a progress dialog and sends a Volley GET
 * with the student id in the query, and Basic credentials plus an auth token in the headers. On a
 * success status, each entry of the reply's data array becomes a ChannelsItem shown through a new
 * ChannelsAdapter. Every handled reply or error closes the dialog, and an auth failure also signs
 * the user out and opens LoginActivity. Back and the toolbar's home both open ChildFragment with
 * menutype Videos and then finish.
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
import com.online.psacademy.adapter.ChannelsAdapter;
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

public class ChannelsActivity extends AppCompatActivity {

    ProgressDialog dialog;
    /**
     * This is kept as a field so onDestroy can cancel a request that is still in flight.
     */
    StringRequest stringRequest;

    ChannelsAdapter channelAdapter;
    /**
     * The same list object is cleared, refilled and handed to the adapter.
     */
    ArrayList<ChannelsItem> channelsItems = new ArrayList<>();

    @InjectView(R.id.channelsRecycleView)
    RecyclerView channelRecycleView;

    @InjectView(R.id.toolbar)
    Toolbar toolbar;

    @InjectView(R.id.toolbar_title)
    CustomTextMedium toolTitle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_channels);

        ButterKnife.inject(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);


        final Drawable upArrow = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_back);
        upArrow.setColorFilter(ContextCompat.getColor(this, R.color.color_white), PorterDuff.Mode.SRC_ATOP);

        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolTitle.setText("Channels");

        getChannelData();


    }


    private void getChannelData() {

        // The dialog field is set here before the request is built, so the callbacks and onDestroy
        // find it non-null.
        showDialog(true);

        channelsItems.clear();

        Log.i(">>", "Login ID: " + Credentials.getUserID(ChannelsActivity.this));
        stringRequest = new StringRequest(Request.Method.GET,
                "https://api.academy.example/api/GetYoutubeChannels?studentId=" + Credentials.getUserID(ChannelsActivity.this),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("Response channels::", "Response channels::::" + response);
                        try {
                            JSONObject mainObj = new JSONObject(response);
                            String status = mainObj.optString("status");
                            String message = mainObj.optString("message");

                            // The list is cleared again so each reply fills it from empty.
                            channelsItems.clear();
                            // Any other status, including a missing one, only closes the dialog
                            // and leaves the list empty.
                            if (status.equals("success")) {

                                showDialog(false);

                                // getJSONArray throws when data is absent or not an array, which
                                // sends control to the catch below.
                                JSONArray array = mainObj.getJSONArray("data");

                                for (int i = 0; i < array.length(); i++) {

                                    JSONObject jsonObject = array.getJSONObject(i);

                                    String title = jsonObject.optString("title");

                                    // Both the id and the channel id come from the entry's id
                                    // field, so an entry with id "7" passes "7" to both setters.
                                    String channelId = jsonObject.optString("id");
                                    String mid = jsonObject.optString("id");

                                    Log.i(">>", ">>mid: " + mid);

                                    ChannelsItem channelsItem = new ChannelsItem();
                                    channelsItem.setId(mid);
                                    channelsItem.setChannelId(channelId);
                                    channelsItem.setTitle(title);
                                    channelsItems.add(channelsItem);
                                }

                                // The adapter and layout manager are created anew on each
                                // successful reply; LinearLayoutManager lays the rows out
                                // vertically by default.
                                channelAdapter = new ChannelsAdapter(ChannelsActivity.this,channelsItems);
                                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
                                channelRecycleView.setLayoutManager(linearLayoutManager);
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
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        showDialog(false);
                        // Only an authentication failure logs out and opens login; any other error
                        // just closes the dialog with no list shown.
                        if (error instanceof AuthFailureError) {
                            Credentials.logout(ChannelsActivity.this);
                            startActivity(new Intent(ChannelsActivity.this, LoginActivity.class));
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
                // For email a@b and password pw this builds "a@b:pw", which is sent as "Basic "
                // plus its Base64 form; NO_WRAP keeps line breaks out of the header.
                String credentials = Credentials.getUserEmail(ChannelsActivity.this) + ":" + Credentials.getUserPassword(ChannelsActivity.this);
                String auth = "Basic "
                        + Base64.encodeToString(credentials.getBytes(),
                        Base64.NO_WRAP);
                headers.put("Authorization", auth);
                headers.put("authToken", Credentials.getAuthToken(ChannelsActivity.this));
                return headers;
            }
        };
        // A new request queue is created for every call to getChannelData.
        RequestQueue requestQueue = Volley.newRequestQueue(ChannelsActivity.this);
        requestQueue.add(stringRequest);

        // The policy allows 500000 ms, a little over eight minutes, per attempt, with zero
        // retries, so a slow or failed request ends in one error instead of being resent.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                500000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

    }

    @Override
    protected void onDestroy() {
        // A reply still on its way is dropped, and the dialog closes with the window it belongs to.
        if (dialog != null) {
            // getChannelData always runs from onCreate, and it sets dialog just before building
            // stringRequest, so both are set by this point.
            stringRequest.cancel();
            dialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * show(true) replaces the field with a newly shown dialog; show(false) dismisses whatever the
     * field holds, so it needs an earlier show(true).
     */
    private void showDialog(boolean show) {
        if (show) {

            dialog = ProgressDialog.show(this, "",
                    "Loading.....");
            dialog.show();
        } else {
            dialog.dismiss();
        }
    }


    @Override
    public void onBackPressed() {
        // Back opens ChildFragment with menutype Videos, the same target as the toolbar's home
        // button, and finishes this screen.
        Intent intent = new Intent(ChannelsActivity.this, ChildFragment.class);
        intent.putExtra("menutype", "Videos");
        startActivity(intent);
        finish();
    }

    /**
     * The home case has no break, so after finishing, the item still passes to the superclass.
     */
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                Intent intent = new Intent(ChannelsActivity.this, ChildFragment.class);
                intent.putExtra("menutype", "Videos");
                startActivity(intent);
                finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
