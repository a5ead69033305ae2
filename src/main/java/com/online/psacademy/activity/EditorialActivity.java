/*
 * Shows a list of previous_paper notice subjects fetched for the signed-in student. onCreate binds
 * the views, sets up the white back arrow and the title from the "type_name" extra, then either
 * calls getNoticeData or, when CheckConnection reports no network, shows an alert instead.
 * getNoticeData sends an authenticated Volley GET, parses the JSON reply into noticeItems and
 * attaches a new EditorialAdapter; showDialog wraps the request in a progress spinner. Back and
 * the toolbar home arrow both leave by starting ChildFragment with menutype "Daily Updates".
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
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.online.psacademy.ChildFragment;
import com.online.psacademy.R;
import com.online.psacademy.adapter.EditorialAdapter;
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

public class EditorialActivity extends AppCompatActivity {
    private EditorialAdapter editorialAdapter;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.toolbar_title)
    CustomTextMedium toolTitle;
    RecyclerView.LayoutManager mLayoutManager;
    @InjectView(R.id.lvFaq)
    RecyclerView faqRecyclerView;
    CheckConnection chk;
    ProgressDialog dialog;
    /**
     * Refilled from scratch on each successful response and handed to the adapter, so the list
     * shows only the latest reply.
     */
    ArrayList<NoticeItem> noticeItems = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editorial);
        // Must run after setContentView so the toolbar, title and RecyclerView exist to be bound;
        // every later line touching them relies on it.
        ButterKnife.inject(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        Drawable upArrow = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_back);
        // SRC_ATOP keeps the icon's shape and alpha but paints it fully white.
        upArrow.setColorFilter(ContextCompat.getColor(this, R.color.color_white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Bundle extras = getIntent().getExtras();
        // Without extras the title keeps its layout text.
        if (extras != null) {
            String typeName = extras.getString("type_name");
            toolTitle.setText(typeName);

        }
        chk = new CheckConnection(this);
        // No request is sent offline; the alert only informs, and nothing in this class tries
        // again, so the list stays empty until the activity starts over.
        if (chk.isConnected()) {
            getNoticeData();
        } else {
            getDialog();
        }

    }

    private void getNoticeData() {
        showDialog(true);
        // The query string carries the student id from Credentials and the fixed
        // noticeType=previous_paper; the id is appended as is, without URL encoding.
        String appUrl = "https://api.exam-portal.example/Api/GetAllNotice?studentID=" + Credentials.getUserID(EditorialActivity.this) + "&noticeType=previous_paper";
        StringRequest stringRequest = new StringRequest(Request.Method.GET, appUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("Response Notice::", "Response Notice::::" + response);
                        try {
                            JSONObject object = new JSONObject(response);
                            // optString yields "" for a missing key, so a reply without "status"
                            // takes the else branch rather than throwing.
                            String status = object.optString("status");
                            String message = object.optString("message");
                            noticeItems.clear();
                            if (status.equals("success")) {
                                showDialog(false);
                                // getJSONArray throws when "data" is absent or not an array, which
                                // lands in the catch below and only hides the spinner.
                                JSONArray jsonArray = object.getJSONArray("data");
                                // Each array element becomes one NoticeItem in reply order, e.g. a
                                // data array of three objects gives three rows; missing fields
                                // become empty strings.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    String n_id = jsonObject.optString("n_id");
                                    String notice_subject = jsonObject.optString("notice_subject");
                                    String notice = jsonObject.optString("notice");
                                    NoticeItem noticeItem = new NoticeItem();
                                    noticeItem.setNoticeId(n_id);
                                    noticeItem.setNoticeSubject(notice_subject);
                                    noticeItems.add(noticeItem);
                                }
                                // A fresh adapter and LinearLayoutManager are attached on every
                                // success, replacing earlier ones instead of updating them.
                                editorialAdapter = new EditorialAdapter(EditorialActivity.this, noticeItems);
                                mLayoutManager = new LinearLayoutManager(getApplicationContext());
                                faqRecyclerView.setLayoutManager(mLayoutManager);
                                faqRecyclerView.setAdapter(editorialAdapter);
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
                // The spinner is hidden for every network error; only an authentication failure
                // also clears the stored login and opens LoginActivity, leaving this activity
                // beneath it.
                showDialog(false);
                if (error instanceof AuthFailureError) {
                    Credentials.logout(EditorialActivity.this);
                    startActivity(new Intent(EditorialActivity.this, LoginActivity.class));
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> param = new HashMap<>();
                return param;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                String auth = Credentials.getUserEmail(EditorialActivity.this) + ":" + Credentials.getUserPassword(EditorialActivity.this);
                String base64EncodedCredentials = "Basic " + Base64.encodeToString(auth.getBytes(), Base64.NO_WRAP);
                headers.put("Authorization", base64EncodedCredentials);
                headers.put("authToken", Credentials.getAuthToken(EditorialActivity.this));
                return headers;
            }
        };

        Volley.newRequestQueue(this).add(stringRequest);
        // The arguments are timeout in milliseconds, retry count and backoff multiplier: a 500
        // second wait with zero retries, so the multiplier never applies.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                500000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ));
    }

    /**
     * true creates, shows and stores a new ProgressDialog; false dismisses the stored one, so a
     * false call must follow a true one, as the field starts null.
     */
    private void showDialog(boolean status) {
        if (status) {
            dialog = ProgressDialog.show(this, "", "Loading.....");
            dialog.show();
        } else {
            dialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // finish() after starting ChildFragment keeps this screen from being returned to; the home
        // arrow below does the same, then still passes the item to super.
        Intent intent = new Intent(EditorialActivity.this, ChildFragment.class);
        intent.putExtra("menutype", "Daily Updates");
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            Intent intent = new Intent(EditorialActivity.this, ChildFragment.class);
            intent.putExtra("menutype", "Daily Updates");
            startActivity(intent);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void getDialog() {
        AlertDialog.Builder builder;
        // From Lollipop (API 21) on, the device-default light dialog theme is used; older versions
        // take the default alert style.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(EditorialActivity.this, android.R.style.Theme_DeviceDefault_Light_Dialog);
        } else {
            builder = new AlertDialog.Builder(EditorialActivity.this);
        }
        builder.setMessage("It looks like your internet connection is off. Please turn it on and again")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
