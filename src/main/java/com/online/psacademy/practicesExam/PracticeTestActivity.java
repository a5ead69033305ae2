/*
 * Lets the student pick a practice subject from a spinner filled from the server, then opens the
 * practice exam list for that subject. onCreate sets up the toolbar, starts the subject request
 * and attaches the listeners. The Volley response fills two parallel lists, subjectItems and
 * subjectStrings. Spinner selections copy the chosen id and name into mSubjectId and mSubjectName.
 * The search button clears two local tables and passes those two values as extras to
 * PracticeTestExamDetailActivity. Back and home both go to ChildFragment and finish this screen.
 */
package com.online.psacademy.practicesExam;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.annotation.Nullable;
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
import com.online.psacademy.ChildFragment;
import com.online.psacademy.R;
import com.online.psacademy.customItem.CategoryItem;
import com.online.psacademy.database.SqlHandler;
import com.online.psacademy.helper.CustomButton;
import com.online.psacademy.helper.CustomTextMedium;
import com.online.psacademy.login.LoginActivity;
import com.online.psacademy.untils.Credentials;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PracticeTestActivity extends AppCompatActivity implements View.OnClickListener {

    @InjectView(R.id.toolbar_title)
    CustomTextMedium toolTitle;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(value = R.id.spinSubject)
    Spinner spinSubject;
    /**
     * Display names, appended in the same order as subjectItems, so spinner position i indexes
     * both lists.
     */
    ArrayList<String> subjectStrings = new ArrayList<>();
    ArrayList<CategoryItem> subjectItems = new ArrayList<>();
    @InjectView(R.id.btn_search)
    CustomButton submit;

    /**
     * Used only in onClick, to clear two local tables before the detail screen opens.
     */
    SqlHandler sqlHandler;
    // Progress dialog shown while loading
    ProgressDialog dialog;
    /**
     * Set only by the spinner listener and null until a selection arrives; sent as the
     * "subject_id" and "subject_name" extras.
     */
    String mSubjectId;
    String mSubjectName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practicetest);

        ButterKnife.inject(this);

        sqlHandler = new SqlHandler(PracticeTestActivity.this);

        // The up indicator is replaced by ic_back, tinted white with SRC_ATOP so only its opaque
        // pixels take the color.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        Drawable backArrow = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_back);
        backArrow.setColorFilter(ContextCompat.getColor(this, R.color.color_white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(backArrow);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolTitle.setText("Attempt Test");
        // The request runs asynchronously and Volley delivers results on the main thread, so
        // setListener is in place before any response can fill the spinner.
        getSubjectData();
        setListener();
    }

    private void setListener() {
        submit.setOnClickListener(this);
        spinSubject.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i maps to subjectItems.get(i) because the adapter strings were added in
                // the same loop order.
                mSubjectId = subjectItems.get(i).getPracticeId();
                mSubjectName = subjectItems.get(i).getPracticesubject();
                Log.i("mSubjectId:", "onItemSelected: " + mSubjectId);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    private void getSubjectData() {
        // The dialog opened here is dismissed by the response listener or by the non-auth error
        // branch.
        showDialog(true);
        StringRequest jsonObjReq = new StringRequest(Request.Method.GET,
                "https://api.practice-server.example/api/GetPracticeSubjects?studentid=" + Credentials.getUserID(PracticeTestActivity.this), new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                showDialog(false);
                Log.i("Resposne Subject", "Resposne State" + response);

                try {
                    subjectItems.clear();
                    subjectItems.clear();
                    // The body must be a JSON object holding a "data" array; a missing key or bad
                    // JSON throws JSONException, which the catch below handles. optString returns
                    // "" for absent "ID" or "SubjectName".
                    JSONObject main = new JSONObject(response);
                    JSONArray jsonArray = main.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String practiceId = jsonObject.optString("ID");
                        String practiceSubject = jsonObject.optString("SubjectName");
                        CategoryItem categoryItem = new CategoryItem();
                        categoryItem.setPracticeId(practiceId);
                        categoryItem.setPracticesubject(practiceSubject);
                        subjectItems.add(categoryItem);
                        subjectStrings.add(jsonObject.optString("SubjectName"));

                        // A new adapter is built from the whole subjectStrings list on each pass.
                        // After the loop, the spinner holds the last one, listing every name; with
                        // three subjects, three adapters are built and the third is kept.
                        ArrayAdapter<String> arr = new ArrayAdapter<String>(PracticeTestActivity.this, R.layout.spinner_item_row);
                        arr.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        arr.addAll(subjectStrings);
                        spinSubject.setAdapter(arr);


                    }

                } catch (JSONException e) {
                    showDialog(false);
                    e.printStackTrace();
                }
            }
        },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On an auth failure the stored credentials are cleared through logout and
                        // the login screen opens. Any other error only dismisses the dialog. The
                        // error is logged in both cases.
                        if (error instanceof AuthFailureError) {
                            Credentials.logout(PracticeTestActivity.this);
                            startActivity(new Intent(PracticeTestActivity.this, LoginActivity.class));
                        } else {
                            showDialog(false);
                        }
                        Log.i("Error::", "Error::" + error);
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Basic " + Base64.encodeToString((Credentials.getUserEmail(PracticeTestActivity.this) + ":" + (Credentials.getUserPassword(PracticeTestActivity.this))).getBytes(), Base64.NO_WRAP));
                headers.put("authToken", Credentials.getAuthToken(PracticeTestActivity.this));
                return headers;
            }
        };

        // A new queue is created for every call to getSubjectData.
        RequestQueue requestQueue = Volley.newRequestQueue(PracticeTestActivity.this);
        requestQueue.add(jsonObjReq);
        // 500 seconds becomes 500000 ms of socket timeout; 0 retries means one attempt only.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(500),
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    @Override
    public void onBackPressed() {
        // Instead of returning to an earlier screen, this starts ChildFragment with menutype
        // "Section Wise Tests" and finishes, so this activity does not stay behind.
        Intent intent = new Intent(PracticeTestActivity.this, ChildFragment.class);
        intent.putExtra("menutype", "Section Wise Tests");
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow follows the same route as back; super is still called and its
        // result returned.
        if (item.getItemId() == android.R.id.home) {
            Intent intent = new Intent(PracticeTestActivity.this, ChildFragment.class);
            intent.putExtra("menutype", "Section Wise Tests");
            startActivity(intent);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Each true call creates and stores a new dialog; false dismisses whichever one was stored
     * last.
     */
    private void showDialog(boolean show) {
        if (show) {
            dialog = ProgressDialog.show(PracticeTestActivity.this, "", "Loading.....");
            dialog.show();
        } else {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btn_search:
                // Both tables are emptied before the detail screen opens, so it starts with no
                // rows left from an earlier run.
                sqlHandler.DeleteALlService("service_table");
                sqlHandler.DeleteALlCross("croos_table");
                Intent detailActivity = new Intent(PracticeTestActivity.this, PracticeTestExamDetailActivity.class);
                detailActivity.putExtra("subject_id", mSubjectId);
                detailActivity.putExtra("subject_name", mSubjectName);
                startActivity(detailActivity);
                // finish removes this screen, so back from the detail screen starts a new
                // PracticeTestActivity.
                finish();
                break;
        }
    }
}
