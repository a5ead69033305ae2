/*
 * Fetches the current-affairs notices for the signed-in student and lists their subjects. onCreate
 * sets up the toolbar and takes the title from the "type_name" extra, then calls getCurrentAffairs
 * or, with no connection, shows an alert. getCurrentAffairs sends an authenticated Volley GET and
 * keeps a progress dialog up until the reply or the error arrives. It parses the JSON into
 * NoticeItem objects in noticeItems and attaches a new CurrentAffairsAdpater to the RecyclerView.
 * An auth failure logs the user out and opens LoginActivity, and back and up both open
 * ChildFragment with the "Daily Updates" menu type.
 */
package com.online.psacademy.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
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
import com.online.psacademy.adapter.CurrentAffairsAdpater;
import com.online.psacademy.customItem.NoticeItem;
import com.online.psacademy.helper.CustomTextMedium;
import com.online.psacademy.login.LoginActivity;
import com.online.psacademy.untils.CheckConnection;
import com.online.psacademy.untils.Credentials;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CurrentAffairsActivity extends AppCompatActivity {
    /**
     * Shared by the show and dismiss branches of showDialog. It is set only by showDialog(true),
     * which getCurrentAffairs calls before it queues the request.
     */
    ProgressDialog dialog;
    CheckConnection chk;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.toolbar_title)
    CustomTextMedium toolTitle;

    @InjectView(R.id.lvFaq)
    RecyclerView faqRecyclerView;
    RecyclerView.LayoutManager mLayoutManager;
    /**
     * Cleared at the start of each parsed reply, so the list holds only the latest results. The
     * adapter is given this same list object.
     */
    ArrayList<NoticeItem> noticeItems = new ArrayList<>();
    private CurrentAffairsAdpater currentAffairsAdpater;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_curent_affairs);
        ButterKnife.inject(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        final Drawable upArrow = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_back);
        upArrow.setColorFilter(ContextCompat.getColor(CurrentAffairsActivity.this, R.color.color_white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Without extras the title keeps whatever text the layout gives it.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            String typestrng = b.getString("type_name");
            toolTitle.setText(typestrng);
        }

        chk = new CheckConnection(this);
        if (chk.isConnected()) {
            getCurrentAffairs();
        } else {
            getDialog();
        }

    }

    private void getCurrentAffairs() {
        showDialog(true);
        // The query sends the stored user id as studentID and the fixed noticeType
        // current_affairs. For user id 42 it ends in "?studentID=42&noticeType=current_affairs".
        StringRequest postRequest = new StringRequest(Request.Method.GET, "https://api.academy.example/Api/GetAllNotice"
                + "?" + "studentID=" + Credentials.getUserID(CurrentAffairsActivity.this) + "&" + "noticeType=" + "current_affairs",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.i("Response Current::", "Response Current::::" + response);
                        try {
                            JSONObject rootobject = new JSONObject(response);
                            // optString does not throw for a missing key, so a reply without a
                            // "success" status takes the else branch and only closes the dialog.
                            String status = rootobject.optString("status");
                            String msge = rootobject.optString("message");
                            // Clearing before the status check means a failed reply also empties
                            // the list, while the adapter already attached is not replaced.
                            noticeItems.clear();
                            if (status.equals("success")) {
                                showDialog(false);
                                // getJSONArray throws JSONException when "data" is missing or is
                                // not an array, and the catch closes the dialog. Only the id and
                                // the subject of each element go into its NoticeItem.
                                JSONArray jsonArray = rootobject.getJSONArray("data");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    String n_id = jsonObject.optString("n_id");
                                    String subject = jsonObject.optString("notice_subject");
                                    String notice = jsonObject.optString("notice");

                                    NoticeItem noticeItem = new NoticeItem();
                                    noticeItem.setNoticeId(n_id);
                                    noticeItem.setNoticeSubject(subject);
                                    noticeItems.add(noticeItem);
                                }

                                // A fresh adapter and layout manager are built on every successful
                                // reply, rather than notifying an existing adapter.
                                currentAffairsAdpater = new CurrentAffairsAdpater(CurrentAffairsActivity.this, noticeItems);
                                mLayoutManager = new LinearLayoutManager(getApplicationContext());
                                faqRecyclerView.setLayoutManager(mLayoutManager);
                                faqRecyclerView.setAdapter(currentAffairsAdpater);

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
                        // Every error closes the dialog. Only AuthFailureError, which Volley
                        // raises for HTTP 401 or 403, clears the stored credentials and opens
                        // LoginActivity. Other errors leave the list empty with no message.
                        showDialog(false);
                        if (error instanceof AuthFailureError) {

                            Credentials.logout(CurrentAffairsActivity.this);
                            startActivity(new Intent(CurrentAffairsActivity.this, LoginActivity.class));
                        }
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                String credentials = Credentials.getUserEmail(CurrentAffairsActivity.this) + ":" + Credentials.getUserPassword(CurrentAffairsActivity.this);
                String auth = "Basic " + Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP);
                headers.put("Authorization", auth);
                headers.put("authToken", Credentials.getAuthToken(CurrentAffairsActivity.this));
                return headers;
            }
        };

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(postRequest);
        // DefaultRetryPolicy takes an initial timeout in milliseconds and a retry count. Here that
        // is 500000 ms with zero retries, so a timeout goes straight to the error listener.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(500000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    /**
     * true creates a progress dialog, shows it and keeps it in dialog. false dismisses that
     * dialog, so a false call must follow a true call.
     */
    private void showDialog(boolean flag) {
        if (flag) {
            dialog = ProgressDialog.show(CurrentAffairsActivity.this, "", "Loading.....");
            dialog.show();
        } else {
            dialog.dismiss();
        }
    }


    @Override
    public void onBackPressed() {
        // Back opens ChildFragment as an activity with menutype "Daily Updates" and finishes this
        // screen.
        Intent intent = new Intent(CurrentAffairsActivity.this, ChildFragment.class);
        intent.putExtra("menutype", "Daily Updates");
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow arrives as android.R.id.home and does the same as onBackPressed,
        // then still falls through to the superclass.
        if (item.getItemId() == android.R.id.home) {
            Intent intent = new Intent(CurrentAffairsActivity.this, ChildFragment.class);
            intent.putExtra("menutype", "Daily Updates");
            startActivity(intent);
            finish();

        }
        return super.onOptionsItemSelected(item);
    }

    private void getDialog() {


        // From Lollipop on, the alert uses the device-default light dialog theme. Both branches
        // show the same message with a button that only dismisses it, so no request is ever sent
        // from here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            new AlertDialog.Builder(CurrentAffairsActivity.this, android.R.style.Theme_DeviceDefault_Light_Dialog)
                    .setMessage("It looks like your internet connection is off. Please turn it on and again")
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        } else {

            new AlertDialog.Builder(CurrentAffairsActivity.this)
                    .setMessage("It looks like your internet connection is off. Please turn it on and again")
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();

        }


    }
}
