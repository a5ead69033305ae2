/*
 * Shows the result of a finished exam. The launching intent carries the server's result as a JSON
 * string plus an exam name. onCreate binds the views, sets up a toolbar with a white back arrow
 * and hands the string to getResultData. That method fills the summary text views from the
 * ExamStatus object and turns each AnswerResults entry into a ResultItem, which ResultAdapter
 * lists in the recycler view. Both the back button and the toolbar's home arrow open
 * DrawerActivity and finish this screen instead of returning to the previous one.
 */
package com.online.psacademy;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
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

public class ExamResultActivity extends AppCompatActivity  {

    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.exam_recycleView)
    RecyclerView examRecyclerView;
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
     * Holds the parsed answers in array order. Items are only ever added to it, and the adapter is
     * built over this same list.
     */
    ArrayList<ResultItem> resultItems = new ArrayList<>();

    String mExamResult;
    String mPassStatus;
    String mExamName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_result);
        // Must follow setContentView, because injection looks the annotated views up in the layout
        // that was just set.
        ButterKnife.inject(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        Drawable drawable = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_back);
        // SRC_ATOP tints the back icon's opaque pixels with the white color while keeping the
        // icon's shape.
        drawable.setColorFilter(ContextCompat.getColor(this, R.color.color_white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(drawable);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolTitle.setText("Exam Result");
        Bundle bundle = getIntent().getExtras();
        // Without extras nothing is parsed and the views keep whatever their layout shows. The
        // student name comes from Credentials rather than from the JSON.
        if (bundle!= null){
            mExamResult = bundle.getString("exam_result");
            mExamName = bundle.getString("exam_type");
            Log.i(">>","mExamResult: " +mExamResult);

            studentNameTextMedium.setText(Credentials.getUserName(this));
            getResultData(mExamResult);
        }

    }

    /**
     * Expects an object whose data member holds an ExamStatus object and an AnswerResults array.
     * getJSONObject and getJSONArray throw when these are missing, which lands in the catch below,
     * so every view after the failing step stays unfilled. optString instead yields an empty
     * string for a missing field, so an absent value simply shows blank.
     */
    private void getResultData(String result){
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONObject jsonObject1 = jsonObject.getJSONObject("data");
            JSONObject jsonObject2 = jsonObject1.getJSONObject("ExamStatus");

            String user_score = jsonObject2.optString("user_score");
            String passing_score = jsonObject2.optString("passing_score");
            String total_score = jsonObject2.optString("total_score");
            String total_question = jsonObject2.optString("total_question");
             mPassStatus = jsonObject2.optString("pass_or_fail");
            String negative_mark = jsonObject2.optString("negative_mark");
            String exam_date = jsonObject2.optString("exam_date");
            String mRank = jsonObject2.optString("rank");

            // The total question text is rendered as HTML; the overload with flags exists only on
            // API 24 and up, so older devices use the one without.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                totalQuestionTextMedium.setText((Html.fromHtml(total_question, Html.FROM_HTML_MODE_COMPACT)));
            } else {
                totalQuestionTextMedium.setText(Html.fromHtml(total_question));
            }

            examNameTextMedium.setText(mExamName);
            fullScoreTextMedium.setText(total_score);
            examCenterNameTextMedium.setText(Credentials.getCenterName(this));
            userScoreTextMedium.setText(user_score);
            passScoreTextMedium.setText(passing_score);
            passStatusTextMedium.setText(mPassStatus);
            examDateTextMedium.setText(exam_date);
            rankTextMedium.setText(mRank);

            // The adapter, layout manager and divider are attached once, after the loop; an empty
            // array leaves the list blank. A malformed entry aborts the loop before they are
            // attached, and the entries before it remain in resultItems.
            JSONArray jsonArray = jsonObject1.getJSONArray("AnswerResults");
            for (int i=0; i<jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);

                String mQuestion = object.optString("question");
                String mPoint = object.optString("marks");
                String mResponse = object.optString("ans");
                String mAnswer = object.optString("correct_ans");
                String mStatus = object.optString("pass_or_fail");
                String mOptionA = object.optString("option_a");
                String mOptionB = object.optString("option_b");
                String mOptionC = object.optString("option_c");
                String mOptionD = object.optString("option_d");
                String mOptionE = object.optString("option_e");
                String mSolution = object.optString("solution");

                ResultItem resultItem = new ResultItem();
                // Items are numbered from 1 by their position in the array. For example, the third
                // entry (i = 2) gets id 3, whatever the server sends.
                resultItem.setResultId(i+1);
                resultItem.setResultQuestion(mQuestion);
                resultItem.setResultPoint(mPoint);
                resultItem.setResultresponse(mResponse);
                resultItem.setCoreectAnswer(mAnswer);
                resultItem.setResultStatus(mStatus);
                resultItem.setOptionA(mOptionA);
                resultItem.setOptionB(mOptionB);
                resultItem.setOptionC(mOptionC);
                resultItem.setOptionD(mOptionD);
                resultItem.setOptionE(mOptionE);
                resultItem.setSolution(mSolution);

                resultItems.add(resultItem);
            }
            resultAdapter = new ResultAdapter(this, resultItems);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
            examRecyclerView.setLayoutManager(linearLayoutManager);
            examRecyclerView.setItemAnimator(new DefaultItemAnimator());
            examRecyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
            examRecyclerView.setAdapter(resultAdapter);

        } catch (JSONException e) {
            // A parse error is only printed. The screen stays open and shows whatever was filled
            // in before the error.
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back always starts DrawerActivity anew, and finish removes this screen from the back
        // stack, so the user cannot return to it.
        startActivity(new Intent(this, DrawerActivity.class));
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow takes the same route as the back button. super still runs and its result
        // is returned.
        if (item.getItemId() == android.R.id.home) {
            startActivity(new Intent(this, DrawerActivity.class));
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
