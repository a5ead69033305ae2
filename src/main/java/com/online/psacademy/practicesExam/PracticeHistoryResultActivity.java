/*
 * Fetches one finished practice test's result and shows it as a summary plus a per-question list.
 * onCreate sets up the toolbar, reads the exam id, date and name from the intent extras, and then
 * calls getResultData, which shows a progress dialog and sends an authenticated GET. The success
 * listener closes the dialog, fills the summary views from data.ExamStatus and turns each entry of
 * data.AnswerResults into a row of the list. An authentication failure logs the user out and opens
 * the login screen. The dialog and request fields are shared with onDestroy, which cancels the
 * request and closes the dialog.
 */
package com.online.psacademy.practicesExam;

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

public class PracticeHistoryResultActivity extends AppCompatActivity {

    @InjectView(R.id.exam_recycleView)
    RecyclerView examRecyclerView;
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

    ResultAdapter resultAdapter;
    /**
     * Rows for the list; the response handler appends to it without clearing it first, and the
     * adapter is built over this same list.
     */
    ArrayList<ResultItem> resultItems = new ArrayList<>();
    /**
     * Copied from the intent extras in onCreate. They stay null when the intent has none, and
     * mExamId then enters the URL as the text null.
     */
    String mExamId, mExamDate, mExamName;
    /**
     * Taken from pass_or_fail of the reply and shown in the status view.
     */
    String mPassStatus;
    /**
     * Progress dialog created by showDialog(true) and closed by showDialog(false) or onDestroy; it
     * is non-null once getResultData has run.
     */
    ProgressDialog dialog;
    /**
     * Kept in a field so that onDestroy can cancel it.
     */
    StringRequest strReq;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_result);
        // Must come after setContentView, because the fields are filled from views of the content
        // set there, and before any use of toolbar or toolTitle.
        ButterKnife.inject(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        Drawable upArrow = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_back);
        // SRC_ATOP keeps the icon's shape and paints its visible pixels white.
        upArrow.setColorFilter(ContextCompat.getColor(this, R.color.color_white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolTitle.setText("Result");


        // Read before getResultData, whose URL is built from mExamId.
        Bundle bms = getIntent().getExtras();
        if (bms != null) {
            mExamId = bms.getString("exam_id");
            mExamDate = bms.getString("exam_date");
            mExamName = bms.getString("exam_name");
        }
        getResultData();


    }


    /**
     * Shows the progress dialog, then queues the request; whichever listener runs closes the
     * dialog. For exam 12 and student 34 the URL ends in examid=12&studentId=34.
     */
    public void getResultData() {
        showDialog(true);
        String url = "https://api.exam-portal.example/api/GetPracticeTestResult?" + "examid=" + mExamId +
                "&studentId=" + Credentials.getUserID(PracticeHistoryResultActivity.this);

        strReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // Closed before parsing so that a malformed reply still leaves the screen usable.
                showDialog(false);
                Log.i("Start Data ", "Start Data: " + response);
                JSONArray jsonarray;

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getJSONObject throws JSONException when data or ExamStatus is missing, which
                    // skips every view update below. The optString reads that follow give an empty
                    // string for absent keys instead of throwing.
                    JSONObject jsonData = jsonObject.getJSONObject("data");
                    JSONObject jsonStatus = jsonData.getJSONObject("ExamStatus");
                    String userScore = jsonStatus.optString("user_score");
                    String passingScore = jsonStatus.optString("passing_score");
                    String fullMarks = jsonStatus.optString("total_score");
                    String totalQuestion = jsonStatus.optString("total_question");
                    mPassStatus = jsonStatus.optString("pass_or_fail");
                    String examDate = jsonStatus.optString("exam_date");
                    String rankOfExam = jsonStatus.optString("rank");


                    // The flagged form of Html.fromHtml exists only from API 24, so older devices
                    // use the one-argument form. Only the question count is parsed as HTML; the
                    // other values are shown as plain text.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        totalQuestionTextMedium.setText(Html.fromHtml(totalQuestion, Html.FROM_HTML_MODE_COMPACT));
                    } else {
                        totalQuestionTextMedium.setText(Html.fromHtml(totalQuestion));
                    }


                    // The exam name comes from the intent, not from the reply.
                    examNameTextMedium.setText(mExamName);
                    fullScoreTextMedium.setText(fullMarks);
                    userScoreTextMedium.setText(userScore);
                    passScoreTextMedium.setText(passingScore);
                    passStatusTextMedium.setText(mPassStatus);
                    examDateTextMedium.setText(examDate);
                    rankTextMedium.setText(rankOfExam);


                    // Throws when AnswerResults is missing, after the summary views are already
                    // filled, so the summary can show with an empty list.
                    jsonarray = jsonData.getJSONArray("AnswerResults");
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonobject = jsonarray.getJSONObject(i);
                        String questionName = jsonobject.optString("question");
                        String point = jsonobject.optString("marks");
                        String response1 = jsonobject.optString("ans");
                        String corectAns = jsonobject.optString("correct_ans");
                        String resultStatus = jsonobject.optString("pass_or_fail");
                        String optionA = jsonobject.optString("option_a");
                        String optionB = jsonobject.optString("option_b");
                        String optionC = jsonobject.optString("option_c");
                        String optionD = jsonobject.optString("option_d");
                        String optionE = jsonobject.optString("option_e");
                        String solution = jsonobject.optString("solution");

                        ResultItem resultItem = new ResultItem();
                        // Rows are numbered from 1: the third entry, i = 2, gets id 3.
                        resultItem.setResultId(i + 1);
                        resultItem.setResultQuestion(questionName);
                        resultItem.setResultPoint(point);
                        resultItem.setResultresponse(response1);
                        resultItem.setCoreectAnswer(corectAns);
                        resultItem.setResultStatus(resultStatus);
                        resultItem.setOptionA(optionA);
                        resultItem.setOptionB(optionB);
                        resultItem.setOptionC(optionC);
                        resultItem.setOptionD(optionD);
                        resultItem.setOptionE(optionE);
                        resultItem.setSolution(solution);
                        resultItems.add(resultItem);
                    }
                    // The layout manager, animator, divider and adapter are attached here, after
                    // all rows are in the list. Each successful reply adds one more divider
                    // decoration.
                    resultAdapter = new ResultAdapter(PracticeHistoryResultActivity.this, resultItems);
                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
                    examRecyclerView.setLayoutManager(mLayoutManager);
                    examRecyclerView.setItemAnimator(new DefaultItemAnimator());
                    examRecyclerView.addItemDecoration(new DividerItemDecoration(PracticeHistoryResultActivity.this, LinearLayoutManager.VERTICAL));
                    examRecyclerView.setAdapter(resultAdapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                // On an authentication failure the stored login is cleared and the login screen
                // opened. This activity is not finished, so it stays beneath the login screen.
                // Either way the progress dialog is closed.
                if (error instanceof AuthFailureError) {
                    showDialog(false);
                    Credentials.logout(PracticeHistoryResultActivity.this);
                    startActivity(new Intent(PracticeHistoryResultActivity.this, LoginActivity.class));
                } else {
                    showDialog(false);
                }

                Log.i("Error::", "Error::" + error);
            }
        })

        {
            // Sends the stored email and password as HTTP Basic authentication, Base64-encoded
            // with NO_WRAP so the header value has no line break. The stored token goes in a
            // separate authToken header.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                String credentials = Credentials.getUserEmail(PracticeHistoryResultActivity.this) + ":" + Credentials.getUserPassword(PracticeHistoryResultActivity.this);
                String auth = "Basic "
                        + Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP);
                params.put("Authorization", auth);
                params.put("authToken", Credentials.getAuthToken(PracticeHistoryResultActivity.this));
                return params;
            }

        };

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(strReq);
        // Sets a 500000 ms timeout with zero retries, so a failed or slow request is reported once
        // and never sent again.
        strReq.setRetryPolicy(new DefaultRetryPolicy(500000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

    }


    /**
     * showDialog(true) replaces the field with a new dialog. showDialog(false) needs a prior
     * showDialog(true); otherwise dialog is null and dismiss throws NullPointerException.
     */
    private void showDialog(boolean isShow) {
        if (isShow) {
            dialog = ProgressDialog.show(this, "", "Loading.....");
            dialog.show();
        } else {
            dialog.dismiss();


        }
    }


    @Override
    protected void onDestroy() {
        // A reply still on its way is dropped, and the dialog closes with the window it belongs to.
        if (dialog != null) {
            // Reached only after getResultData has run, since that call sets dialog and strReq
            // together. A cancelled request delivers neither listener.
            strReq.cancel();
            dialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Closes this screen, returning to whatever screen opened it.
        finish();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's Up button closes this screen like Back instead of navigating to a
            // parent.
            case android.R.id.home:
                finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
