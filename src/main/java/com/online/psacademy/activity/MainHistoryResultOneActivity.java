/*
 * Shows the result of one finished exam. onCreate sets up the toolbar, reads exam_id, exam_date
 * and exam_name from the launching Intent, then calls getResultData. That method opens a progress
 * dialog and queues a Volley GET built from the exam id and the stored student id. The success
 * listener closes the dialog, fills the summary text views from the ExamStatus object, and turns
 * each AnswerResults entry into a ResultItem shown in the RecyclerView. Every error closes the
 * dialog, and an auth failure also clears the stored login and opens LoginActivity; every hide
 * of the shared dialog field must follow a show. onDestroy drops a pending request with its dialog.
 */
package com.online.psacademy.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ImageView;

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
import com.online.psacademy.R;
import com.online.psacademy.adapter.ResultAdapter;
import com.online.psacademy.customItem.DividerItemDecoration;
import com.online.psacademy.customItem.ResultItem;
import com.online.psacademy.helper.CustomTextMedium;
import com.online.psacademy.login.LoginActivity;
import com.online.psacademy.untils.Credentials;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainHistoryResultOneActivity extends AppCompatActivity {


    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.toolbar_title)
    CustomTextMedium toolTitle;
    @InjectView(R.id.txtTotalQuestion)
    CustomTextMedium totalQuestionTextMedium;
    @InjectView(R.id.txtExamName)
    CustomTextMedium examNameTextMedium;
    @InjectView(R.id.tvFullScore)
    CustomTextMedium fullScoreTextMedium;
    @InjectView(R.id.txtCenterName)
    CustomTextMedium examCenterNameTextMedium;
    @InjectView(R.id.txtStudentName)
    CustomTextMedium studentNameTextMedium;
    @InjectView(R.id.txtUserScore)
    CustomTextMedium userScoreTextMedium;
    @InjectView(R.id.txtPassingScore)
    CustomTextMedium passScoreTextMedium;
    @InjectView(R.id.txtPassingStatus)
    CustomTextMedium passStatusTextMedium;
    @InjectView(R.id.txtExamDate)
    CustomTextMedium examDateTextMedium;
    @InjectView(R.id.txtRank)
    CustomTextMedium rankTextMedium;
    /**
     * Assigned by showDialog(true) and dismissed by showDialog(false); ButterKnife does not bind
     * it.
     */
    ProgressDialog dialog;
    StringRequest stringRequest;
    @InjectView(R.id.exam_recycleView)
    RecyclerView examRecyclerView;
    /**
     * The first three come from the Intent extras; mPassStatus is later overwritten with the
     * server's pass_or_fail value.
     */
    String mExamDate,mExamName,mExamId,mPassStatus;
    ImageView noImageView;
    /**
     * Holds one ResultItem per answer row, kept in the order of the AnswerResults array.
     */
    ArrayList<ResultItem> resultItems = new ArrayList<>();
    ResultAdapter resultAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_result);
        // Must run after setContentView so that the ids exist in the inflated layout; the
        // generated injector throws if any required id is missing.
        ButterKnife.inject(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        Drawable drawable = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_back);
        // SRC_ATOP keeps the icon's shape but paints its visible pixels white.
        drawable.setColorFilter(ContextCompat.getColor(this, R.color.color_white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(drawable);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolTitle.setText("Result");

        // The extras are optional; without them mExamId stays null, and string concatenation then
        // puts the text null into the examId query value.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mExamId = bundle.getString("exam_id");
            mExamDate = bundle.getString("exam_date");
            mExamName = bundle.getString("exam_name");
        }

         // The request is sent on every onCreate, including when a configuration change recreates
         // the activity.
         getResultData();


    }

    /**
     * Volley runs the listeners below on the main thread, which is why they can update widgets
     * directly.
     */
    public void getResultData() {
        showDialog(true);
        // examId and studentId are appended to the query string without URL encoding.
        stringRequest = new StringRequest(
                Request.Method.GET,
                "https://api.exam-portal.example/api/GetMainTestResult?examId="+mExamId+"&studentId="+ Credentials.getUserID(MainHistoryResultOneActivity.this),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        showDialog(false);
                        Log.i("Start Data ", "Start Data: "+response);
                        // These start as empty strings, and optString also returns an empty string
                        // for a missing key, so absent fields show as blank text instead of
                        // failing.
                        String passingStatus = "";
                        String attemptDate = "";
                        String attemptRank = "";
                        String userScore = "";
                        String passingScore = "";
                        String fullScore = "";
                        String totalQuestion = "";
                        try {
                            JSONObject mainObj = new JSONObject(response);
                            // getJSONObject throws JSONException when data or ExamStatus is
                            // absent, which skips every view update and goes to the catch block.
                            JSONObject mainObject = mainObj.getJSONObject("data");

                            JSONObject objExamStatus = mainObject.getJSONObject("ExamStatus");

                            userScore = objExamStatus.optString("user_score");
                            passingScore = objExamStatus.optString("passing_score");
                            fullScore =  objExamStatus.optString("total_score");
                            totalQuestion = objExamStatus.optString("total_question");
                            mPassStatus = objExamStatus.optString("pass_or_fail");
                            attemptDate = objExamStatus.optString("exam_date");
                            attemptRank = objExamStatus.optString("rank");

                            // Html.fromHtml with a flags argument exists only from API 24, so
                            // older devices use the overload without flags.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                // for 24 api and more
                                totalQuestionTextMedium.setText(Html.fromHtml(totalQuestion, Html.FROM_HTML_MODE_COMPACT));
                            } else {
                                totalQuestionTextMedium.setText(Html.fromHtml(totalQuestion));
                            }

                            // The exam name is taken from the Intent extra, not from the response.
                            examNameTextMedium.setText(mExamName);
                            fullScoreTextMedium.setText(fullScore);
                            userScoreTextMedium.setText(userScore);
                            passScoreTextMedium.setText(passingScore);
                            passStatusTextMedium.setText(mPassStatus);
                            examDateTextMedium.setText(attemptDate);
                            rankTextMedium.setText(attemptRank);

                            // If AnswerResults is missing, the exception is thrown after the
                            // summary views are already filled, so the summary still shows without
                            // any rows.
                            JSONArray answerResultArray = mainObject.getJSONArray("AnswerResults");

                            for(int i=0; i<answerResultArray.length(); i++){

                                JSONObject answerResultObj = answerResultArray.getJSONObject(i);

                                String question = answerResultObj.optString("question");
                                String marks = answerResultObj.optString("marks");
                                String user_ans = answerResultObj.optString("ans");
                                String correct_ans = answerResultObj.optString("correct_ans");
                                String passStatus = answerResultObj.optString("pass_or_fail");
                                String option_a = answerResultObj.optString("option_a");
                                String option_b = answerResultObj.optString("option_b");
                                String option_c = answerResultObj.optString("option_c");
                                String option_d = answerResultObj.optString("option_d");
                                String option_e = answerResultObj.optString("option_e");
                                String solution = answerResultObj.optString("solution");

                                ResultItem resultItem = new ResultItem();

                                // The row number is the 1-based array position; for example, the
                                // third entry (i = 2) gets id 3.
                                resultItem.setResultId(i+1);
                                resultItem.setResultQuestion(question);
                                resultItem.setResultPoint(marks);
                                resultItem.setResultresponse(user_ans);
                                resultItem.setCoreectAnswer(correct_ans);
                                resultItem.setResultStatus(passStatus);
                                resultItem.setOptionA(option_a);
                                resultItem.setOptionB(option_b);
                                resultItem.setOptionC(option_c);
                                resultItem.setOptionD(option_d);
                                resultItem.setOptionE(option_e);
                                resultItem.setSolution(solution);

                                resultItems.add(resultItem);


                            }
                            resultAdapter = new ResultAdapter(MainHistoryResultOneActivity.this, resultItems);
                            LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                            examRecyclerView.setLayoutManager(layoutManager);
                            examRecyclerView.setItemAnimator(new DefaultItemAnimator());
                            examRecyclerView.addItemDecoration(new DividerItemDecoration(MainHistoryResultOneActivity.this, LinearLayoutManager.VERTICAL));
                            examRecyclerView.setAdapter(resultAdapter);


                        } catch (JSONException e) {
                            // Parse errors are only logged; the dialog was already dismissed at
                            // the top of onResponse.
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // Both branches dismiss the dialog. The auth branch clears the stored
                        // login through Credentials.logout and starts LoginActivity without
                        // finishing this activity.
                        if(error instanceof AuthFailureError){
                            showDialog(false);
                            Credentials.logout(MainHistoryResultOneActivity.this);
                            startActivity(new Intent(MainHistoryResultOneActivity.this, LoginActivity.class));
                        } else {
                            showDialog(false);
                        }
                        Log.i("Error::", "Error::"+error);
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> header = new HashMap<>();
                header.put("Authorization", "Basic " + Base64.encodeToString((Credentials.getUserEmail(MainHistoryResultOneActivity.this) + ":" + Credentials.getUserPassword(MainHistoryResultOneActivity.this))
                        .getBytes(), Base64.NO_WRAP));
                header.put("authToken", Credentials.getAuthToken(MainHistoryResultOneActivity.this));
                return header;
            }
        };

        // A new RequestQueue is created on each call rather than shared.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);

        // The timeout is 5 * 100000 = 500000 ms with 0 retries, so one slow attempt can run about
        // eight minutes before the error listener fires.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5* 100000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

    }

    /**
     * Passing true replaces the dialog field with a newly shown dialog. Passing false dismisses
     * whatever the field holds, and throws NullPointerException if no show ever ran.
     */
    private void showDialog(boolean showBool) {
        if (showBool) {
            dialog = ProgressDialog.show(MainHistoryResultOneActivity.this, "", "Loading.....");
            dialog.show();
        } else {
            dialog.dismiss();
        }

    }

    @Override
    protected void onDestroy() {
        // A reply still on its way is dropped, and the dialog closes with the window it belongs to.
        if (dialog != null) {
            stringRequest.cancel();
            dialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow closes the screen like the back button; the event is still passed
        // on to the superclass.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


}
