/*
 * Lists notices for the signed-in student and serves as a base screen. Subclasses override title,
 * noticeType and adapter to reuse the same toolbar, fetch and parsing for other notice kinds.
 * onCreate sets the toolbar title from title() and, only when a connection check passes, sends one
 * authenticated GET filtered by noticeType(). Offline, it shows an alert and leaves the list
 * empty. Each successful reply rebuilds the list from notice id and subject and attaches the
 * adapter returned by adapter(). An auth failure logs out and opens login, and back returns to the
 * drawer.
 */
package com.online.psacademy.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.online.psacademy.R;
import com.online.psacademy.adapter.NoticeAdapter;
import com.online.psacademy.customItem.NoticeItem;
import com.online.psacademy.drawer.DrawerActivity;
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

public class NoticeActivity extends AppCompatActivity {
    ProgressDialog dialog;
    CheckConnection chk;
    Toolbar toolbar;
    CustomTextMedium toolTitle;
    RecyclerView noticeRecyclerView;
    /**
     * Cleared and refilled on each reply, and passed as the same instance to the adapter.
     */
    ArrayList<NoticeItem> noticeItems = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_curent_affairs);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolTitle = (CustomTextMedium) findViewById(R.id.toolbar_title);
        noticeRecyclerView = (RecyclerView) findViewById(R.id.lvFaq);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        Drawable upArrow = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_back);
        upArrow.setColorFilter(ContextCompat.getColor(this, R.color.color_white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        // A hook. Overrides are called here, during the base onCreate, and may read the intent.
        toolTitle.setText(title());

        chk = new CheckConnection(this);
        if (chk.isConnected()) {
            getNotices();
        } else {
            getDialog();
        }
    }

    private void getNotices() {
        showDialog(true);
        // The query joins the stored student id with noticeType(), so with the defaults it asks
        // for type "notice".
        StringRequest request = new StringRequest(Request.Method.GET, "https://api.notices.example/Api/GetAllNotice"
                + "?" + "studentID=" + Credentials.getUserID(NoticeActivity.this) + "&" + "noticeType=" + noticeType(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("Response Notice::", "Response Notice::::" + response);
                        try {
                            JSONObject rootobject = new JSONObject(response);
                            String status = rootobject.optString("status");
                            // Cleared on every reply. If the status is not success, no adapter is
                            // attached and the view is left as it was.
                            noticeItems.clear();
                            // Dismissed before the array is read, so a missing or malformed data
                            // field still leaves the dialog closed. The catch also dismisses, for
                            // replies that are not JSON.
                            showDialog(false);
                            if (status.equals("success")) {
                                JSONArray jsonArray = rootobject.getJSONArray("data");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    NoticeItem noticeItem = new NoticeItem();
                                    // Only id and subject are read, and missing keys give empty
                                    // strings.
                                    noticeItem.setNoticeId(jsonObject.optString("n_id"));
                                    noticeItem.setNoticeSubject(jsonObject.optString("notice_subject"));
                                    noticeItems.add(noticeItem);
                                }

                                noticeRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                                // Whatever adapter() returns is attached, so subclasses can change
                                // the rows without touching the fetch.
                                noticeRecyclerView.setAdapter(adapter(noticeItems));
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
                        // Only an authentication failure clears the session; other errors just
                        // close the dialog.
                        if (error instanceof AuthFailureError) {
                            Credentials.logout(NoticeActivity.this);
                            startActivity(new Intent(NoticeActivity.this, LoginActivity.class));
                        }
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                String credentials = Credentials.getUserEmail(NoticeActivity.this) + ":" + Credentials.getUserPassword(NoticeActivity.this);
                // Sends "email:password" in Base64 without line wrapping, plus the stored token in
                // a separate header.
                headers.put("Authorization", "Basic " + Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP));
                headers.put("authToken", Credentials.getAuthToken(NoticeActivity.this));
                return headers;
            }
        };

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(request);
        // A 500-second timeout with zero retries, so the request is tried once.
        request.setRetryPolicy(new DefaultRetryPolicy(500000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    /**
     * Default hooks for the plain notice board; ExamUpdateActivity overrides all three.
     */
    protected String title() {
        return "Notice Board";
    }

    protected String noticeType() {
        return "notice";
    }

    protected RecyclerView.Adapter<?> adapter(ArrayList<NoticeItem> items) {
        return new NoticeAdapter(NoticeActivity.this, items);
    }

    /**
     * A call with true must come before one with false, because the false branch dismisses the
     * dialog saved by the last true.
     */
    private void showDialog(boolean flag) {
        if (flag) {
            dialog = ProgressDialog.show(NoticeActivity.this, "", "Loading.....");
        } else {
            dialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // Starts the drawer screen and closes this one rather than popping the back stack.
        startActivity(new Intent(NoticeActivity.this, DrawerActivity.class));
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    private void getDialog() {
        // Shown only when offline at start. Dismissing it leaves the empty screen and offers no
        // retry.
        new AlertDialog.Builder(NoticeActivity.this, android.R.style.Theme_DeviceDefault_Light_Dialog)
                .setMessage("It looks like your internet connection is off. Please turn it on and again")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
