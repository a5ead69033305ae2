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
import com.online.psacademy.ChildFragment;
import com.online.psacademy.R;
import com.online.psacademy.adapter.ExamUpdateAdapter;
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

public class ExamUpdateActivity extends AppCompatActivity {
    ProgressDialog dialog;
    CheckConnection chk;
    Toolbar toolbar;
    CustomTextMedium toolTitle;
    RecyclerView examUpdateRecyclerView;
    ArrayList<NoticeItem> noticeItems = new ArrayList<>();
    private ExamUpdateAdapter examUpdateAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_curent_affairs);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolTitle = (CustomTextMedium) findViewById(R.id.toolbar_title);
        examUpdateRecyclerView = (RecyclerView) findViewById(R.id.lvFaq);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        Drawable upArrow = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_back);
        upArrow.setColorFilter(ContextCompat.getColor(this, R.color.color_white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        Bundle b = getIntent().getExtras();
        if (b != null) {
            toolTitle.setText(b.getString("type_name"));
        }

        chk = new CheckConnection(this);
        if (chk.isConnected()) {
            getExamUpdates();
        } else {
            getDialog();
        }
    }

    private void getExamUpdates() {
        showDialog(true);
        StringRequest request = new StringRequest(Request.Method.GET, "https://api.notices.example/Api/GetAllNotice"
                + "?" + "studentID=" + Credentials.getUserID(ExamUpdateActivity.this) + "&" + "noticeType=" + "exam_update",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("Response ExamUpdate::", "Response ExamUpdate::::" + response);
                        try {
                            JSONObject rootobject = new JSONObject(response);
                            String status = rootobject.optString("status");
                            noticeItems.clear();
                            showDialog(false);
                            if (status.equals("success")) {
                                JSONArray jsonArray = rootobject.getJSONArray("data");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    NoticeItem noticeItem = new NoticeItem();
                                    noticeItem.setNoticeId(jsonObject.optString("n_id"));
                                    noticeItem.setNoticeSubject(jsonObject.optString("notice_subject"));
                                    noticeItems.add(noticeItem);
                                }

                                examUpdateAdapter = new ExamUpdateAdapter(ExamUpdateActivity.this, noticeItems);
                                examUpdateRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                                examUpdateRecyclerView.setAdapter(examUpdateAdapter);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        showDialog(false);
                        if (error instanceof AuthFailureError) {
                            Credentials.logout(ExamUpdateActivity.this);
                            startActivity(new Intent(ExamUpdateActivity.this, LoginActivity.class));
                        }
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                String credentials = Credentials.getUserEmail(ExamUpdateActivity.this) + ":" + Credentials.getUserPassword(ExamUpdateActivity.this);
                headers.put("Authorization", "Basic " + Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP));
                headers.put("authToken", Credentials.getAuthToken(ExamUpdateActivity.this));
                return headers;
            }
        };

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(request);
        request.setRetryPolicy(new DefaultRetryPolicy(500000, 0, 1.0f));
    }

    private void showDialog(boolean flag) {
        if (flag) {
            dialog = ProgressDialog.show(ExamUpdateActivity.this, "", "Loading.....");
        } else {
            dialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(ExamUpdateActivity.this, ChildFragment.class);
        intent.putExtra("menutype", "Daily Updates");
        startActivity(intent);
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
        new AlertDialog.Builder(ExamUpdateActivity.this, android.R.style.Theme_DeviceDefault_Light_Dialog)
                .setMessage("It looks like your internet connection is off. Please turn it on and again")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
