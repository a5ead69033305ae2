/*
 * Shows the exams for the category and subcategory chosen on the previous screen. onCreate reads
 * the ids and names from the intent extras and requests the exam list only when extras are
 * present. The response fills mainExamItems, which backs a RecyclerView adapter, or switches to
 * the no-data layout when the status is not success. Back and the toolbar up arrow both start a
 * new MainTestActivity and finish this one.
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
import android.view.View;
import android.widget.LinearLayout;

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
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.online.psacademy.R;
import com.online.psacademy.adapter.MainTestExamAdapter;
import com.online.psacademy.customItem.MainExamItem;
import com.online.psacademy.helper.CustomTextMedium;
import com.online.psacademy.login.LoginActivity;
import com.online.psacademy.untils.Credentials;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainTestExamDetailActivity extends AppCompatActivity {
    @InjectView(R.id.historyRecycleView)
    RecyclerView mainExamRecycleView;
    @InjectView(R.id.toolbar_title)
    CustomTextMedium toolTitle;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.layNoData)
    LinearLayout noDataLinearLayout;
    /**
     * Set by showDialog(true) and dismissed by showDialog(false) or onDestroy. Only the latest
     * dialog is kept, so the two calls must alternate.
     */
    ProgressDialog dialog;

    /**
     * Cleared on each response and handed to the adapter built from it.
     */
    ArrayList<MainExamItem> mainExamItems = new ArrayList<>();
    MainTestExamAdapter mainTestExamAdapter;
    /**
     * Filled from the intent extras in onCreate. The names are read later inside the response
     * listener.
     */
    String mCategotyName,mSubCategoryName;
    String mCategotyId, mSubCategoryId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mainexam_detail);
        ButterKnife.inject(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        final Drawable upArrow = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_back);
        upArrow.setColorFilter(ContextCompat.getColor(this, R.color.color_white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolTitle.setText("Main Exam List");
        // Without extras no request is made, and the screen keeps its layout's initial state.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mCategotyId = bundle.getString("category_id");
            mSubCategoryId = bundle.getString("subcategory_id");
            mCategotyName = bundle.getString("category_name");
            mSubCategoryName = bundle.getString("subcategory_name");
            getExamData(mCategotyId, mSubCategoryId);
        }
    }

    /**
     * The parameters share names with the id fields and shadow them inside this method; onCreate
     * passes those same fields.
     */
    public void getExamData(String mCategotyId, String mSubCategoryId) {
        showDialog(true);
        // The center id is read from Credentials, unlike the student id sent on the previous
        // screen.
        StringRequest postRequest = new StringRequest(StringRequest.Method.GET, "https://api.academy-portal.example/api/GetExams" + "?categoryId=" + mCategotyId + "&" + "subCategoryId=" + mSubCategoryId + "&centerId=" + Credentials.getCenterId(MainTestExamDetailActivity.this),
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        showDialog(false);
                        Log.i("Resposne Exam Data", "Resposne Exam Data" + response);
                        try {
                            mainExamItems.clear();
                            JSONObject jobj = new JSONObject(response);
                            // optString returns an empty string for a missing status. That fails
                            // the equals check, so the no-data layout is shown.
                            String status = jobj.optString("status");

                            // The data array is read only for the literal success status.
                            // getJSONArray still throws into the catch if data is missing.
                            if (status.equals("success")) {
                                JSONArray jsonarray = jobj.getJSONArray("data");

                                for (int i = 0; i < jsonarray.length(); i++) {

                                    JSONObject object = jsonarray.getJSONObject(i);

                                    String e_id = object.optString("e_id");
                                    Log.i("", "mExamId: " + e_id);
                                    String exam_name = object.optString("exam_name");
                                    String termsConditions=object.optString("terms_condition");

                                    MainExamItem mainExamItem = new MainExamItem();
                                    mainExamItem.setExamId(e_id);
                                    mainExamItem.setExamName(exam_name);
                                    // The subcategory name goes to setExamType and the category
                                    // name to setExamLanguage. Both come from the extras, so every
                                    // row carries the same two values.
                                    mainExamItem.setExamType(mSubCategoryName);
                                    mainExamItem.setExamLanguage(mCategotyName);
                                    mainExamItem.setExamTermAndConditions(termsConditions);
                                    mainExamItems.add(mainExamItem);

                                    // The adapter, layout manager and animator are rebuilt on
                                    // every row. After the last row the list shows all exams in
                                    // response order. A success status with an empty array sets no
                                    // adapter and leaves view visibility unchanged.
                                    mainTestExamAdapter = new MainTestExamAdapter(MainTestExamDetailActivity.this, mainExamItems);
                                    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
                                    mainExamRecycleView.setLayoutManager(mLayoutManager);
                                    mainExamRecycleView.setItemAnimator(new DefaultItemAnimator());
                                    mainExamRecycleView.setAdapter(mainTestExamAdapter);
                                }
                            } else {
                                noDataLinearLayout.setVisibility(View.VISIBLE);
                                mainExamRecycleView.setVisibility(View.GONE);
                            }

                        } catch (final JSONException e) {
                            showDialog(false);
                            e.printStackTrace();
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On AuthFailureError the stored credentials are cleared and LoginActivity
                        // is started, as on the previous screen.
                        if (error instanceof AuthFailureError) {
                            showDialog(false);
                            Credentials.logout(MainTestExamDetailActivity.this);
                            Intent intent = new Intent(MainTestExamDetailActivity.this, LoginActivity.class);
                            startActivity(intent);
                        } else {
                            showDialog(false);
                        }
                        Log.i("Error::", "Error::" + error);
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<>();
                // Unlike the previous screen's requests, this one also adds a form-encoded
                // Content-Type header.
                params.put("Content-Type", "application/x-www-form-urlencoded");
                // Basic auth is built from the stored email and password. NO_WRAP keeps the
                // encoded value on one line.
                String creds1 = String.format("%s:%s", Credentials.getUserEmail(MainTestExamDetailActivity.this), Credentials.getUserPassword(MainTestExamDetailActivity.this));
                String auth1 = "Basic " + Base64.encodeToString(creds1.getBytes(), Base64.NO_WRAP);
                params.put("Authorization", auth1);
                params.put("authToken", Credentials.getAuthToken(MainTestExamDetailActivity.this));
                return params;
            }
        };
        Volley.newRequestQueue(this).add(postRequest);
        postRequest.setRetryPolicy(new
                DefaultRetryPolicy(500000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        );
    }

    /**
     * true creates and shows a modal loading dialog with an empty title, and false dismisses the
     * last one created.
     */
    private void showDialog(boolean b) {
        if (b) {
            dialog = ProgressDialog.show(this, "", "Loading.....");
            dialog.show();
        } else
            dialog.dismiss();
    }

    /**
     * Dismisses a loading dialog still shown, so a response that arrives after a rotation finds
     * it already gone.
     */
    @Override
    protected void onDestroy() {
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Starts a fresh MainTestActivity, which loads the categories again, because that screen
     * finished itself when it opened this one.
     */
    @Override
    public void onBackPressed() {
            startActivity(new Intent(MainTestExamDetailActivity.this,MainTestActivity.class));
            finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow behaves the same as Back, and the super call still runs.
        if (item.getItemId() == android.R.id.home) {
            startActivity(new Intent(MainTestExamDetailActivity.this,MainTestActivity.class));
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
