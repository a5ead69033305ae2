/*
 * Shows the outcome of a practice exam from a JSON string passed in the starting Intent. onCreate
 * binds the views, styles the toolbar with a white back arrow, then hands the exam_result extra to
 * getResultData. getResultData fills the summary fields from the ExamStatus object and turns each
 * AnswerResults entry into a ResultItem for the answer list. The exam name shown comes from the
 * exam_type extra, not from the JSON. Back and the toolbar home button both open DrawerActivity
 * and close this screen.
 */
package com.online.psacademy.practicesExam;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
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

import com.online.psacademy.R;
import com.online.psacademy.adapter.ResultAdapter;
import com.online.psacademy.customItem.DividerItemDecoration;
import com.online.psacademy.customItem.ResultItem;
import com.online.psacademy.drawer.DrawerActivity;
import com.online.psacademy.helper.CustomTextMedium;
import com.online.psacademy.untils.Credentials;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PracticeExamResultActivity extends AppCompatActivity {

    /**
     * mExamName and mExamResult are set from the Intent extras in onCreate. mPassStatus is set in
     * getResultData and shown in the pass status field.
     */
    String mExamName, mExamResult,mPassStatus;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.toolbar_title)
    CustomTextMedium toolTitle;
    ImageView noImageView;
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
    @InjectView(R.id.exam_recycleView)
    RecyclerView examRecyclerView;

    ResultAdapter resultAdapter;
    /**
     * Filled by getResultData in AnswerResults order and passed to ResultAdapter as the answer
     * list's data.
     */
    ArrayList<ResultItem> resultItems = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_result);
        // Must follow setContentView, since the injector looks the views up in the inflated
        // layout; every field used below depends on it.
        ButterKnife.inject(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The back icon is tinted white with SRC_ATOP, which keeps its shape and replaces its
        // colour, before it becomes the home-as-up indicator.
        Drawable upArrow = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_back);
        upArrow.setColorFilter(ContextCompat.getColor(PracticeExamResultActivity.this, R.color.color_white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolTitle.setText("Exam Result");

        Bundle bundle = getIntent().getExtras();
        // Without extras nothing is parsed, and only the title and toolbar are set.
        if (bundle != null)
        {
            // exam_result must hold the whole JSON reply, with an ExamStatus object and an
            // AnswerResults array, because getResultData reads both.
            mExamResult = bundle.getString("exam_result");
            mExamName = bundle.getString("exam_type");
            Log.i(">>","mExamResult: "+mExamResult);
            studentNameTextMedium.setText(Credentials.getUserName(this));
            getResultData(mExamResult);
        }

    }

    /**
     * Reads the result JSON in two stages. The ExamStatus header is read first and written
     * straight to the text fields. Then the AnswerResults array is built into ResultItems and
     * bound to the RecyclerView. A JSONException is only logged, so if AnswerResults is missing,
     * the header values stay on screen while the list is never set up.
     */
    private void getResultData(String response)
    {
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONObject objExamStatus = jsonObject.getJSONObject("ExamStatus");
            // optString returns an empty string for a missing key, so an absent header field shows
            // as blank text rather than failing.
            String mUserScore = objExamStatus.optString("user_score");
            String mPassingScore = objExamStatus.optString("passing_score");
            String mFullScore = objExamStatus.optString("total_score");
            String mTotalQuestion = objExamStatus.optString("total_question");
            mPassStatus = objExamStatus.optString("pass_or_fail");
            String mExamDate = objExamStatus.optString("exam_date");
            String mRank = objExamStatus.optString("rank");

            // total_question is rendered as HTML. API 24 and later use the overload that takes a
            // flag; older releases only have the single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                totalQuestionTextMedium.setText(Html.fromHtml(mTotalQuestion, Html.FROM_HTML_MODE_COMPACT));
            } else {
                totalQuestionTextMedium.setText(Html.fromHtml(mTotalQuestion));
            }
            examNameTextMedium.setText(mExamName);
            fullScoreTextMedium.setText(mFullScore);
            userScoreTextMedium.setText(mUserScore);
            passScoreTextMedium.setText(mPassingScore);
            passStatusTextMedium.setText(mPassStatus);
            examDateTextMedium.setText(mExamDate);
            rankTextMedium.setText(mRank);

            JSONArray jsonAnswerArray = jsonObject.getJSONArray("AnswerResults");
            for (int k = 0; k < jsonAnswerArray.length(); k++) {

                JSONObject objAnswer = jsonAnswerArray.getJSONObject(k);
                String mQuestion = objAnswer.optString("question");
                String mMark =  objAnswer.optString("marks");
                String mResposeAnswer = objAnswer.optString("ans");
                String mCorrectAnswer = objAnswer.optString("correct_ans");
                String mOption_A = objAnswer.optString("option_a");
                String mOption_B = objAnswer.optString("option_b");
                String mOption_C = objAnswer.optString("option_c");
                String mOption_D = objAnswer.optString("option_d");
                String mOption_E = objAnswer.optString("option_e");
                String mSolution = objAnswer.optString("solution");

                // Questions are numbered from 1: the first entry, k = 0, gets id 1, and the fifth
                // entry gets 5.
                int kk = k+1;
                ResultItem resultItem = new ResultItem();
                resultItem.setResultId(kk);
                resultItem.setResultQuestion(mQuestion);
                resultItem.setResultPoint(mMark);
                resultItem.setResultresponse(mResposeAnswer);
                resultItem.setCoreectAnswer(mCorrectAnswer);
                resultItem.setOptionA(mOption_A);
                resultItem.setOptionB(mOption_B);
                resultItem.setOptionC(mOption_C);
                resultItem.setOptionD(mOption_D);
                resultItem.setOptionE(mOption_E);
                resultItem.setSolution(mSolution);
                resultItems.add(resultItem);
            }

            // The adapter, vertical layout and divider are set only after the loop, so the list
            // appears once with all answers already in it.
            resultAdapter = new ResultAdapter(PracticeExamResultActivity.this, resultItems);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
            examRecyclerView.setLayoutManager(layoutManager);
            examRecyclerView.setItemAnimator(new DefaultItemAnimator());
            examRecyclerView.addItemDecoration(new DividerItemDecoration(PracticeExamResultActivity.this, LinearLayoutManager.VERTICAL));
            examRecyclerView.setAdapter(resultAdapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Back opens DrawerActivity as a fresh screen and finishes this one, rather than returning to
     * whatever started the result screen.
     */
    @Override
    public void onBackPressed() {
        Intent backintent = new Intent(PracticeExamResultActivity.this, DrawerActivity.class);
        startActivity(backintent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home arrow does the same as Back. The call still falls through to super,
        // whose return value is passed on.
        if (item.getItemId() == android.R.id.home) {
            Intent backIntetn = new Intent(PracticeExamResultActivity.this, DrawerActivity.class);
            startActivity(backIntetn);
            finish();

        }
        return super.onOptionsItemSelected(item);

    }
}
