/*
 * Shows the signed-in student's daily practice notices, fetched once from a web API when the
 * screen is created. onCreate sets up the toolbar, then either calls getDPPData or, with no
 * connection, shows an offline alert and loads nothing. getDPPData opens the shared progress
 * dialog and sends an authenticated GET through Volley. On a success reply it turns each entry of
 * data into a NoticeItem and shows the list through a DPPAdapter. The dialog and postRequest
 * fields are shared with onDestroy, and both back and the toolbar's up button start ChildFragment
 * and finish this activity.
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
import com.online.psacademy.adapter.DPPAdapter;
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

public class DPPActivity extends AppCompatActivity {

    /**
     * Set only by showDialog(true); onDestroy treats a non-null value as proof that a request was
     * sent.
     */
    ProgressDialog dialog;
    StringRequest postRequest;
    CheckConnection chk;
    @InjectView(R.id.lvFaq)
    RecyclerView faqRecyclerView;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.toolbar_title)
    CustomTextMedium toolTitle;
    /**
     * Refilled by each reply and handed to the adapter built from it.
     */
    ArrayList<NoticeItem> noticeItems = new ArrayList<>();

    private DPPAdapter dPPAdapter;
    RecyclerView.LayoutManager mLayoutManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dpp);
        ButterKnife.inject(this);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        final Drawable upArrow = ContextCompat.getDrawable(this.getApplicationContext(), R.drawable.ic_back);
        upArrow.setColorFilter(ContextCompat.getColor(this, R.color.color_white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolTitle.setText("Daily Practice Sheet");

        // With no connection no request is made at all, so the list stays empty until the screen
        // is opened again.
        chk = new CheckConnection(this);
        if (chk.isConnected()) {
            getDPPData();
        } else {
            getDialog();
        }

    }

    private void getDPPData() {
        // The dialog opens before postRequest is assigned, and both happen in this one call, so
        // once dialog exists postRequest is set too.
        showDialog(true);
        // The stored user ID and a fixed noticeType of dpp travel as query parameters of the GET
        // URL.
        postRequest = new StringRequest(Request.Method.GET, "https://api.learning-portal.example/Api/" + "GetAllNotice?studentID="  + Credentials.getUserID(this) +"&noticeType=dpp",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("Response DPP::", "Response DPP::::" + response);
                        try {
                            JSONObject jsonResponseObj = new JSONObject(response);
                            String status = jsonResponseObj.optString("status");
                            String message = jsonResponseObj.optString("message");

                            // Cleared before the status check, so a non-success reply also empties
                            // the list, though only a success attaches a new adapter.
                            noticeItems.clear();
                            if (status.equals("success")) {
                                showDialog(false);
                                // getJSONArray throws when data is missing or not an array, which
                                // lands in the catch below and still closes the dialog.
                                JSONArray jsonArray = jsonResponseObj.getJSONArray("data");

                                // One NoticeItem per entry, in reply order, taking n_id as its id
                                // and notice_subject as its subject; optString yields an empty
                                // string for a missing key.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    String noticeId = jsonObject.optString("n_id");
                                    String noticeSubject = jsonObject.optString("notice_subject");
                                    String notice = jsonObject.optString("notice");

                                    NoticeItem noticeItem = new NoticeItem();
                                    noticeItem.setNoticeId(noticeId);
                                    noticeItem.setNoticeSubject(noticeSubject);
                                    noticeItems.add(noticeItem);
                                }

                                // A new adapter and layout manager are attached on every success,
                                // replacing whatever the RecyclerView held before.
                                dPPAdapter = new DPPAdapter(DPPActivity.this, noticeItems);
                                mLayoutManager = new LinearLayoutManager(getApplicationContext());
                                faqRecyclerView.setLayoutManager(mLayoutManager);
                                faqRecyclerView.setAdapter(dPPAdapter);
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
                    Credentials.logout(DPPActivity.this);
                    startActivity(new Intent(DPPActivity.this, LoginActivity.class));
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
                String credentials = Credentials.getUserEmail(DPPActivity.this) + ":" + Credentials.getUserPassword(DPPActivity.this);
                String basicAuth = "Basic " + Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP);
                headers.put("Authorization", basicAuth);
                headers.put("authToken", Credentials.getAuthToken(DPPActivity.this));
                return headers;
            }
        };

        // A new queue is made on each call; the request gets a 500000 ms timeout, zero retries and
        // the default backoff multiplier.
        RequestQueue rQueue = Volley.newRequestQueue(DPPActivity.this);
        rQueue.add(postRequest);
        postRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    @Override
    protected void onDestroy() {
        // A reply still on its way is dropped, and the dialog closes with the window it belongs to.
        if (dialog != null) {
            // A non-null dialog means getDPPData ran and assigned postRequest, so there is a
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
        Intent notifyIntent = new Intent(DPPActivity.this, ChildFragment.class);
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
                Intent notifyIntent = new Intent(DPPActivity.this, ChildFragment.class);
                notifyIntent.putExtra("menutype", "Practice Sheets");
                startActivity(notifyIntent);
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void getDialog() {
        AlertDialog.Builder builder = null;
        // From Lollipop on, the alert uses the device default light dialog theme; older versions
        // get the builder's default theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(DPPActivity.this, android.R.style.Theme_DeviceDefault_Light_Dialog);
        } else
            builder = new AlertDialog.Builder(DPPActivity.this);
        builder.setMessage("It looks like your internet connection is off. Please turn it on and again")

                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })

                .show();
    }
}
