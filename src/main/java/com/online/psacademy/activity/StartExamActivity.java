/*
 * Runs a timed exam screen from an exam JSON passed in the launching intent. It fills a subject
 * tab strip, a question pager and a numbered question grid, and starts a countdown from the exam
 * duration. Answers reported by the pager adapter's callbacks are written to a local SQLite table
 * through SqlHandler when Next or Submit is pressed. On Submit, or when the timer runs out, the
 * stored rows are read back into bookServiceItems, turned into a JSON payload by getJsonData and
 * posted; a successful post clears the local tables and opens the result screen. getDetail must
 * run before getJsonData, and getJsonData must run before postExamData, because each reads the
 * state the previous one left.
 */
package com.online.psacademy.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.online.psacademy.ExamResultActivity;
import com.online.psacademy.R;
import com.online.psacademy.adapter.ExamTypeAdapter;
import com.online.psacademy.adapter.PlateAdpater;
import com.online.psacademy.adapter.RecyclerItemClickListener;
import com.online.psacademy.adapter.ViewPagerAdapter;
import com.online.psacademy.customItem.BookServiceItem;
import com.online.psacademy.customItem.CountItem;
import com.online.psacademy.customItem.CustomViewPager;
import com.online.psacademy.customItem.ExamTypeItem;
import com.online.psacademy.customItem.PlateItem;
import com.online.psacademy.customItem.ServiceCard;
import com.online.psacademy.database.SqlDbHelper;
import com.online.psacademy.database.SqlHandler;
import com.online.psacademy.drawer.DrawerActivity;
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

/**
 * Receives answer callbacks from ViewPagerAdapter (sendCounterId, sendCheck) and handles the
 * Previous, Next and Submit buttons itself.
 */
public class StartExamActivity extends AppCompatActivity implements ViewPagerAdapter.OnItemClick, ViewPagerAdapter.OnCheckClick, View.OnClickListener {

    @InjectView(R.id.toolbar_title)
    CustomTextMedium toolTitle;

    @InjectView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Pager adapter over customItemValues, created in getExamData.
     */
    PagerAdapter adapter;

    ProgressDialog dialog;

    /**
     * mExamId is used in the subject-tab request URL and as "e_id" in the submitted payload;
     * mExamName is passed on to the result screen.
     */
    String mExamId, mExamName;

    @InjectView(R.id.txtExamName)
    TextView examNameTextMedium;


    private Cursor cursor;

    @InjectView(R.id.tvTimeCount)
    TextView timeTextView;

    @InjectView(R.id.txtDuration)
    TextView durationTextMedium;

    @InjectView(R.id.exam_type_list)
    RecyclerView examTypeRecyclerView;

    ExamTypeAdapter examTypeAdapter;
    /**
     * Full question data in pager order; a pager position indexes straight into this list in
     * onClick. getExamData does not clear it.
     */
    ArrayList<PlateItem> customItemValues = new ArrayList<>();
    ArrayList<ServiceCard> serviceCards = new ArrayList<>();
    /**
     * Snapshot of every stored answer row, rebuilt from the table by each getDetail call.
     */
    ArrayList<BookServiceItem> bookServiceItems = new ArrayList<>();

    /**
     * Raw exam JSON from the intent extra "exam_response".
     */
    String mResponse;
    @InjectView(R.id.pager)
    CustomViewPager viewPager;
    @InjectView(R.id.previousquiz)
    Button previousButton;

    @InjectView(R.id.clearquiz)
    Button clearButton;

    @InjectView(R.id.nextquiz)
    Button nextButton;

    @InjectView(R.id.submitquiz)
    Button submitExamButton;
    SqlDbHelper mDbHelper;

    /**
     * Toggles the side panel that holds the question grid; each grid tap or "level" menu tap flips
     * it.
     */
    public boolean isClicked = false;

    @InjectView(R.id.QuestionPlate)
    RecyclerView sliderRecyclerView;

    @InjectView(R.id.side_click)
    RelativeLayout sideClickLinearLayout;


    ArrayList<ExamTypeItem> examTypeItems = new ArrayList<>();

    PlateAdpater sliderAdpater;

    /**
     * One grid entry per question, appended in the same loop and order as customItemValues, so
     * grid position n and pager position n are the same question.
     */
    ArrayList<PlateItem> sliderItems = new ArrayList<>();


    /**
     * Holds the running timer, or null when none runs; startTimer(String) and stopCountdown test
     * it for null.
     */
    CountDownTimer countDownTimer;


    String mServiceID;

    String mQtySelected;

    ArrayList<CountItem> countItems = new ArrayList<>();
    boolean isFirstTimeScroll = true;
    int mUnCheckPos;
    /**
     * Payload pieces built by getJsonData; finalObj is the object handed to postExamData.
     */
    JSONObject[] jsonObject;
    JSONArray jsonArray;
    JSONObject finalObj;
    String jsonService;
    Button oneButton, twoButton;
    SqlHandler sqlHandler;
    int id;
    Button btn_Clear, btn_next, btn_prev, btn_Finish;
    int[] flag;
    /**
     * Row id returned by the last insert into service_table.
     */
    long insert_id;
    int mIsCheck;
    /**
     * Latest option, check value and review flag reported through sendCounterId; onClick saves
     * them against the current question.
     */
    int mCheckValue, mSelectId, mSelectReview;
    SQLiteDatabase db, database;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // ButterKnife must bind the views before setListener and the toolbar code use them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_exam);

        ButterKnife.inject(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Tints the back arrow white with SRC_ATOP before setting it as the up indicator.
        Drawable yourdrawable = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_back);
        yourdrawable.setColorFilter(ContextCompat.getColor(this, R.color.color_white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(yourdrawable);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setListener();

        sqlHandler = new SqlHandler(StartExamActivity.this);

        // Without extras mExamId, mExamName and mResponse stay null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mExamId = bundle.getString("exam_id");
            Log.i(">>", "mExamId: " + mExamId);
            mExamName = bundle.getString("exam_name");
            toolTitle.setText(mExamName);
            mResponse = bundle.getString("exam_response");
        }

        // getExamData builds the lists and starts the timer; getDetail then loads answers already
        // in the table into bookServiceItems.
        getExamData(mResponse);
        viewPager.setCurrentItem(0, true);
        getDetail();

    }

    private void setListener() {
        nextButton.setOnClickListener(this);
        previousButton.setOnClickListener(this);
        submitExamButton.setOnClickListener(this);

        // Tapping subject tab i refetches the exam and moves the pager to that subject's first
        // question.
        examTypeRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                getSingleClickExamData(mExamId, position);
            }
        }));

        sliderRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A grid tap closes the panel if it was open and opens it if it was closed, as
                // well as jumping to the question.
                isClicked = !isClicked;
                sideClickLinearLayout.setVisibility(isClicked ? View.VISIBLE : View.GONE);

                int mQuestionIdClick = sliderItems.get(position).getQuestionId();
                // Works because sliderItems and customItemValues share positions.
                viewPager.setCurrentItem(position);

                // Sets the item's flags but does not notify the adapter; the grid redraws when the
                // "level" menu item calls notifyDataSetChanged.
                PlateItem plateItem = sliderItems.get(position);
                plateItem.isGreen = true;
                plateItem.isBlue = true;
            }
        }));

    }


    /**
     * Expects status, data.exam_name, data.exam_duration and data.SubjectData[], each subject with
     * s_id, subject_name and a Questions array. A JSONException anywhere shows a toast and closes
     * the screen.
     */
    private void getExamData(String response) {
        isFirstTimeScroll = false;
        try {
            JSONObject jsonObject = new JSONObject(response);
            System.out.println("Testing the water " + jsonObject.toString());

            // A status other than "success" leaves every list empty and starts no timer.
            JSONObject mRootKey = new JSONObject(response);
            String mStatusValue = mRootKey.optString("status");
            String mMessage = mRootKey.optString("message");

            if (mStatusValue.equals("success")) {
                JSONObject mDataKey = mRootKey.getJSONObject("data");
                String mExamName = mDataKey.optString("exam_name");
                String mDuration = mDataKey.optString("exam_duration");
                String mNegative = mDataKey.optString("negative_marks");


                JSONArray mSubjectDataKey = mDataKey.getJSONArray("SubjectData");

                examNameTextMedium.setText(mExamName);
                // Shows the raw duration text followed by "mins", for example "30mins".
                durationTextMedium.setText(mDuration + "mins");


                int duration = mDataKey.optInt("exam_duration");
                // The duration is taken as whole minutes in text form and converted by the String
                // overload.
                startTimer(mDuration);

                // Clearing the tab and grid lists stops a repeated call from duplicating their
                // entries.
                examTypeItems.clear();
                sliderItems.clear();

                for (int subjectItems = 0; subjectItems < mSubjectDataKey.length(); subjectItems++) {
                    JSONObject mSubjectsData = mSubjectDataKey.getJSONObject(subjectItems);
                    String mSubId = mSubjectsData.optString("s_id");
                    String mSubjectName = mSubjectsData.optString("subject_name");

                    ExamTypeItem examTypeItem = new ExamTypeItem();
                    examTypeItem.setExamTypeId(mSubId);
                    examTypeItem.setExamTypeName(mSubjectName);
                    examTypeItems.add(examTypeItem);

                    // The adapter and layout manager are rebuilt on every subject pass; only the
                    // last pass's objects stay attached, holding all subjects.
                    examTypeAdapter = new ExamTypeAdapter(StartExamActivity.this, examTypeItems);
                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(StartExamActivity.this, LinearLayoutManager.HORIZONTAL, false);
                    examTypeRecyclerView.setLayoutManager(mLayoutManager);
                    examTypeRecyclerView.setAdapter(examTypeAdapter);
                    examTypeAdapter.notifyDataSetChanged();

                    int itemCounter = 0;

                    // Questions is read with optJSONArray, so a missing key yields null rather
                    // than a JSONException.
                    JSONArray mQuestionAnswerArray = mSubjectsData.optJSONArray("Questions");

                    for (int qa = 0; qa < mQuestionAnswerArray.length(); qa++) {
                        JSONObject mQuestions = mQuestionAnswerArray.getJSONObject(qa);

                        // getInt throws JSONException when q_id is missing or not numeric, and the
                        // catch below then closes the whole exam.
                        int mQueId = mQuestions.getInt("q_id");

                        String mQuestIdOne = mQuestions.getString("q_id");

                        String mQuestion = mQuestions.getString("question");
                        String mQuestParagraph = mQuestions.optString("paragraph_text");
                        String mOptionOne = mQuestions.optString("option_a");
                        String mOptionTwo = mQuestions.optString("option_b");
                        String mOptionThree = mQuestions.optString("option_c");
                        String mOptionFour = mQuestions.optString("option_d");
                        String mOptionFive = mQuestions.optString("option_e");

                        String mQuesType = mQuestions.optString("typeofquestion");
                        String mQuesIndex = mQuestions.optString("index");

                        itemCounter++;

                        String itemCount = String.valueOf(itemCounter);
                        // The server's "index" value becomes the label shown on the grid cell.
                        String mPlatText = mQuestions.optString("index");
                        int mQuestionI = mQuestions.optInt("index");


                        // Full question with its paragraph, up to five options and question type,
                        // for the pager page.
                        PlateItem plateItem = new PlateItem();
                        plateItem.setQuestionId(mQueId);
                        plateItem.setmQuestionIndex(mQuesIndex);
                        plateItem.setmQuestionParagraph(mQuestParagraph);
                        plateItem.setOptionOne(mOptionOne);
                        plateItem.setQuestionName(mQuestion);
                        plateItem.setOptionOne(mOptionOne);
                        plateItem.setOptionTwo(mOptionTwo);
                        plateItem.setOptionThree(mOptionThree);
                        plateItem.setOptionFour(mOptionFour);
                        plateItem.setOptionFive(mOptionFive);
                        plateItem.setTypeOfQuestion(mQuesType);
                        customItemValues.add(plateItem);

                        // Light grid entry carrying only the label, the numeric id and the id as
                        // text.
                        PlateItem sliderItem = new PlateItem();
                        sliderItem.setId(mPlatText);
                        sliderItem.setQuestionId(mQueId);
                        sliderItem.setmQuestionNumber(mQuestIdOne);
                        sliderItems.add(sliderItem);

                        // Recreated after each question so the grid shows everything added so far.
                        sliderAdpater = new PlateAdpater(StartExamActivity.this, sliderItems);
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(StartExamActivity.this, 3);
                        sliderRecyclerView.setLayoutManager(gridLayoutManager);

                        sliderRecyclerView.setAdapter(sliderAdpater);
                        sliderAdpater.notifyDataSetChanged();


                    }
                    // Built once per subject over every question collected up to then; the
                    // activity is passed twice, as the item and check listeners.
                    adapter = new ViewPagerAdapter(StartExamActivity.this, customItemValues, this, this);

                    viewPager.setAdapter(adapter);
                    viewPager.disableScroll(true);


                }


            }

        } catch (JSONException e) {
            // A malformed exam closes the screen rather than showing a partial one.
            e.printStackTrace();
            Toast.makeText(StartExamActivity.this, "No data found.", Toast.LENGTH_SHORT).show();
            finish();
        }


    }

    /**
     * duration is in milliseconds and the timer ticks once a second.
     */
    private void startTimer(int duration) {
        countDownTimer = new CountDownTimer(duration, 1000) {//duration is the total time, 1000 milli seconds is the tick interval

            public void onTick(long millisUntilFinished) {
                // Splits the remaining time into hours, minutes and seconds. For 3,725,000 ms:
                // hours 1, minutes 62 minus 60 = 2, seconds 3725 minus 3720 = 5, shown as
                // "01:02:05".
                String hms = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millisUntilFinished), TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)), TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                timeTextView.setText(hms);//set text
            }

            public void onFinish() {

                timeTextView.setText("TIME'S UP!!"); //On finish change timer text
                // Nulling the field first makes a later stopCountdown call do nothing.
                countDownTimer = null;//set CountDownTimer to null
                // Clicking Submit programmatically runs the same save-and-post path as a manual
                // submit.
                findViewById(R.id.submitquiz).performClick();//submit the exam when the time is up
            }
        }.start();
    }

    /**
     * Starts a timer only when none is running; if one already runs, this call stops it instead.
     */
    private void startTimer(String mDuration) {
        if (countDownTimer == null) {//check if countdowntimer is null
            if (!mDuration.equals("") && (mDuration.length() > 0)) {//check if it is empty
                // Minutes to milliseconds: "30" gives 1,800,000. Integer.parseInt throws
                // NumberFormatException for text such as "30.5", and the JSONException catch in
                // getExamData does not handle it. Above 35,791 minutes the int product overflows.
                startTimer(1000 * 60 * Integer.parseInt(mDuration));
            } else {
                // An empty duration shows a toast and starts no timer.
                Toast.makeText(StartExamActivity.this, "Time", Toast.LENGTH_SHORT).show();
            }
        } else {
            stopCountdown();
        }
    }

    /**
     * Upserts one answer row: presence is checked by question text through ExistService, but an
     * update matches on service_id. Saving question 7 once inserts a row; pressing Next on it
     * again updates that row.
     */
    private void addDataOnNextButtonClick(int mQtySelected, String mQuestionName, int mQueId, int mCheckValue, int mSelectReview) {
        String mServiceIDCheck = SqlHandler.ExistService("service_table", mQuestionName);

        if (mQuestionName.equals(mServiceIDCheck)) {
            upDateDataOnNextButtonClick(mQtySelected, mQuestionName, mQueId, mCheckValue, mSelectReview);
        } else {
            try {
                // serivce_qty holds the selected option, 0 for none through 5; select_value and
                // select_review hold the check and review values. Any exception from the insert is
                // swallowed, so a failed save is silent.
                ContentValues values = new ContentValues();
                values.put("service_id", mQueId);
                values.put("serivce_title", mQuestionName);
                values.put("serivce_qty", mQtySelected);
                values.put("select_value", mCheckValue);
                values.put("select_review", mSelectReview);
                insert_id = sqlHandler.insert("service_table", values);
                String id = String.valueOf(insert_id);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Rewrites the title, option, check and review columns of the row whose service_id equals
     * mQueId; exceptions are swallowed.
     */
    private void upDateDataOnNextButtonClick(int mQtySelected, String mQuestionName, int mQueId, int mCheckValue, int mSelectReview) {
        ContentValues values = new ContentValues();
        values.put("serivce_title", mQuestionName);
        values.put("serivce_qty", mQtySelected);
        values.put("select_value", mCheckValue);
        values.put("select_review", mSelectReview);
        try {
            // mQueId is an int, so the concatenated where clause holds only digits.
            sqlHandler.UpdateTable("service_table", values, "service_id" + "='" + mQueId + "'");
        } catch (Exception e) {

        }

    }


    /**
     * Replaces bookServiceItems with every row of the answer table. SQLite table names ignore
     * case, so SERVICE_TABLE is the same table the insert writes.
     */
    private void getDetail() {
        bookServiceItems = new ArrayList<>();
        bookServiceItems.clear();

        String selectQuery = "SELECT * FROM " + "SERVICE_TABLE";

        Cursor cursor = sqlHandler.selectQuery(selectQuery);
        if (cursor != null) {
            // With no rows the list stays empty, and the submit path then sends nothing.
            if (cursor.getCount() == 0) {//no answers stored yet
            } else {
                if (cursor.moveToFirst()) {
                    do {
                        BookServiceItem bookServiceItem = new BookServiceItem();

                        // Every column is read as a string, including the numeric id and option.
                        bookServiceItem.setBookId(cursor.getString(cursor.getColumnIndex("service_id")));
                        bookServiceItem.setBookName(cursor.getString(cursor.getColumnIndex("serivce_title")));
                        bookServiceItem.setBookQty(cursor.getString(cursor.getColumnIndex("serivce_qty")));
                        bookServiceItem.setCheckValue(cursor.getString(cursor.getColumnIndex("select_value")));
                        bookServiceItem.setReviewValue(cursor.getString(cursor.getColumnIndex("select_review")));
                        bookServiceItems.add(bookServiceItem);

                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        }

    }

    /**
     * Turns each stored row into {question_id, answer, cehck_value, review_value}, with the keys
     * written exactly as spelled here. A row with serivce_qty "3" gives answer "C".
     */
    private void getJsonData() {

        // With no rows, jsonArray and finalObj keep whatever they held before.
        if (bookServiceItems.size() != 0) {
            jsonObject = new JSONObject[bookServiceItems.size()];
            jsonArray = new JSONArray();

            for (int i = 0; i < bookServiceItems.size(); i++) {
                jsonObject[i] = new JSONObject();
                try {
                    // the stored selection 0..5 maps to no answer or options A..E
                    if (bookServiceItems.get(i).getBookQty().equals("0")) {
                        jsonObject[i].put("question_id", bookServiceItems.get(i).getBookId());
                        jsonObject[i].put("answer", "");
                        jsonObject[i].put("cehck_value", bookServiceItems.get(i).getCheckValue());
                        jsonObject[i].put("review_value", bookServiceItems.get(i).getReviewValue());
                    } else if (bookServiceItems.get(i).getBookQty().equals("1")) {
                        jsonObject[i].put("question_id", bookServiceItems.get(i).getBookId());
                        jsonObject[i].put("answer", "A");
                        jsonObject[i].put("cehck_value", bookServiceItems.get(i).getCheckValue());
                        jsonObject[i].put("review_value", bookServiceItems.get(i).getReviewValue());
                    } else if (bookServiceItems.get(i).getBookQty().equals("2")) {
                        jsonObject[i].put("question_id", bookServiceItems.get(i).getBookId());
                        jsonObject[i].put("answer", "B");
                        jsonObject[i].put("cehck_value", bookServiceItems.get(i).getCheckValue());
                        jsonObject[i].put("review_value", bookServiceItems.get(i).getReviewValue());
                    } else if (bookServiceItems.get(i).getBookQty().equals("3")) {
                        jsonObject[i].put("question_id", bookServiceItems.get(i).getBookId());
                        jsonObject[i].put("answer", "C");
                        jsonObject[i].put("cehck_value", bookServiceItems.get(i).getCheckValue());
                        jsonObject[i].put("review_value", bookServiceItems.get(i).getReviewValue());
                    } else if (bookServiceItems.get(i).getBookQty().equals("4")) {
                        jsonObject[i].put("question_id", bookServiceItems.get(i).getBookId());
                        jsonObject[i].put("answer", "D");
                        jsonObject[i].put("cehck_value", bookServiceItems.get(i).getCheckValue());
                        jsonObject[i].put("review_value", bookServiceItems.get(i).getReviewValue());
                    } else if (bookServiceItems.get(i).getBookQty().equals("5")) {
                        jsonObject[i].put("question_id", bookServiceItems.get(i).getBookId());
                        jsonObject[i].put("answer", "E");
                        jsonObject[i].put("cehck_value", bookServiceItems.get(i).getCheckValue());
                        jsonObject[i].put("review_value", bookServiceItems.get(i).getReviewValue());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A row whose option is outside "0".."5" still gets an object added, but with no
                // fields.
                jsonArray.put(jsonObject[i]);
                // finalObj is rebuilt on every pass around the same growing jsonArray, so after
                // the last row it holds all answers plus e_id and the user id as s_id.
                finalObj = new JSONObject();
                try {
                    finalObj.put("e_id", mExamId);
                    finalObj.put("s_id", Credentials.getUserID(StartExamActivity.this));
                    finalObj.put("QuestionsAnswers", jsonArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                jsonService = finalObj.toString();

                Log.i("jsonService: ", "jsonService: " + jsonService);

            }
        }
    }


    /**
     * Called by the pager adapter when a selection changes. The three values are not reset after a
     * save, so they keep the last values reported.
     */
    @Override
    public void sendCounterId(int mQtySelected, int mValues, int mSelectReview) {
        Log.i(">>>", "sendCounterId: " + mQtySelected);
        this.mSelectId = mQtySelected;
        this.mCheckValue = mValues;
        this.mSelectReview = mSelectReview;
    }

    @Override
    public void sendCheck(int mCheckValue) {
        Log.i(">>>", "sendCounterId: " + mCheckValue);
        this.mIsCheck = mCheckValue;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // Toolbar back goes through the same exit confirmation as the hardware back key.
            case android.R.id.home:
                showDialog();
                return true;

            case R.id.level:
                // Redraws the grid so flags set by grid taps show, toggles the panel and reloads
                // the stored answers.
                sliderAdpater.notifyDataSetChanged();
                isClicked = !isClicked;
                sideClickLinearLayout.setVisibility(isClicked ? View.VISIBLE : View.GONE);

                getDetail();

                return true;


            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }


    @Override
    public void onBackPressed() {
        showDialog();


    }


    @Override
    protected void onDestroy() {
        stopCountdown();
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    private void stopCountdown() {
        if (countDownTimer != null) {//check if countdowntimer is running
            countDownTimer.cancel();//use cancel to stop countdown timer
            countDownTimer = null;//set CountDownTimer to null
        }
    }

    /**
     * Refetches the exam, takes the subject at mPosition and moves the pager to its first
     * question. Position is index minus one, so this holds only if indices start at 1 and run in
     * the same order as customItemValues; index 21 gives page 20.
     */
    public void getSingleClickExamData(String mExamId, int mPosition) {
        showDialog(true);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://api.exam-portal.example/api/GetExamDetails?examid=" + mExamId,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("Start Data ", "Start Data: " + response);
                        showDialog(false);


                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            System.out.println("Click Data " + jsonObject.toString());

                            JSONObject mRootKey = new JSONObject(response);
                            String mStatusValue = mRootKey.optString("status");

                            if (mStatusValue.equals("success")) {
                                JSONObject mDataKey = mRootKey.getJSONObject("data");
                                JSONArray mSubjectsData = mDataKey.getJSONArray("SubjectData");
                                countItems.clear();
                                JSONObject subjectList = null;
                                for (int i = 0; i < mSubjectsData.length(); i++) {
                                    // getJSONObject(mPosition) throws JSONException when the tab
                                    // position is past the end of SubjectData; the exception is
                                    // caught and logged and the page stays put.
                                    subjectList = mSubjectsData.getJSONObject(mPosition);
                                }

                                JSONArray mQuestions = subjectList.optJSONArray("Questions");
                                JSONObject mQuestionDictionary = mQuestions.getJSONObject(0);

                                int mItemCounter = mQuestionDictionary.optInt("index");

                                Log.i("", "LastValueOne: " + mItemCounter);
                                mItemCounter -= 1;
                                Log.i("mQuestionCounter:::", "mQuestionCounter:: " + mItemCounter);

                                viewPager.setCurrentItem(mItemCounter);


                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // An auth failure clears the stored login and opens the login screen; any other
                // error only hides the progress dialog.
                if (error instanceof AuthFailureError) {
                    showDialog(false);
                    Credentials.logout(StartExamActivity.this);
                    startActivity(new Intent(StartExamActivity.this, LoginActivity.class));
                } else {
                    showDialog(false);
                }
                Log.i("Error::", "Error::" + error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                String credentials = Credentials.getUserEmail(StartExamActivity.this) + ":" + Credentials.getUserPassword(StartExamActivity.this);
                String auth = "Basic " + Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP);
                headers.put("Authorization", auth);
                headers.put("authToken", Credentials.getAuthToken(StartExamActivity.this));
                return headers;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
        // Timeout of 500,000 ms with zero retries, so a failed request is not resent.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    /**
     * Hiding calls dismiss on the field, so it expects an earlier showDialog(true) to have set it.
     */
    private void showDialog(boolean isShow) {
        if (isShow) {
            dialog = ProgressDialog.show(this, "", "Loading.....");
            dialog.show();
        } else {
            dialog.dismiss();

        }
    }


    /**
     * Posts the answer payload. On success both local tables are cleared before the result screen
     * opens, so the next exam starts empty. On error the stored answers are kept.
     */
    private void postExamData(JSONObject object) {
        showDialog(true);
        RequestQueue rq = Volley.newRequestQueue(this);
        Log.i(">", "studentsObj>>>: " + object);
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, "https://api.exam-portal.example/api/PostExamDetails", object,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("RESPONSE", response.toString());

                        showDialog(false);
                        sqlHandler.DeleteALlService("service_table");
                        sqlHandler.DeleteALlCross("croos_table");

                        Toast.makeText(StartExamActivity.this, "Successfully Post the Exam Data..", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(StartExamActivity.this, ExamResultActivity.class);
                        // The result screen gets the server response as text and the exam name.
                        intent.putExtra("exam_result", response.toString());
                        intent.putExtra("exam_type", mExamName);
                        startActivity(intent);
                        StartExamActivity.this.finish();

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("RESPONSE", "That didn't work!");
                showDialog(false);

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                String credentials = Credentials.getUserEmail(StartExamActivity.this) + ":" + Credentials.getUserPassword(StartExamActivity.this);
                String auth = "Basic " + Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP);
                headers.put("Authorization", auth);
                headers.put("authToken", Credentials.getAuthToken(StartExamActivity.this));
                return headers;
            }
        };

        rq.add(jsObjRequest);
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(500000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    /**
     * Confirmation popup with a ready result string; Yes clears both tables and opens the result
     * screen without any network call.
     */
    private void submitPopMessage(String mExamResult) {
        final Dialog dialog = new Dialog(StartExamActivity.this, R.style.customDialog);
        dialog.setContentView(R.layout.exam_post_pop);
        Button no = (Button) dialog.findViewById(R.id.no);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        Button yes = (Button) dialog.findViewById(R.id.yes);
        yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                sqlHandler.DeleteALlService("service_table");
                sqlHandler.DeleteALlCross("croos_table");
                Toast.makeText(StartExamActivity.this, "Sucessfully Post the Exam Data..", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(StartExamActivity.this, ExamResultActivity.class);
                intent.putExtra("exam_result", mExamResult);
                intent.putExtra("exam_type", mExamName);
                startActivity(intent);
                StartExamActivity.this.finish();

            }
        });
        dialog.show();
    }


    /**
     * Exit confirmation. Yes stops the timer, returns to DrawerActivity and deletes all stored
     * answers, so nothing is submitted.
     */
    public void showDialog() {

        final Dialog dialog = new Dialog(StartExamActivity.this, R.style.customDialog);
        dialog.setContentView(R.layout.exist_exam_dialog);
        Button no = (Button) dialog.findViewById(R.id.no);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        Button yes = (Button) dialog.findViewById(R.id.yes);
        yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                stopCountdown();
                Intent intent = new Intent(StartExamActivity.this, DrawerActivity.class);
                startActivity(intent);
                // finish only schedules the close, so the table deletes below still run.
                StartExamActivity.this.finish();
                sqlHandler.DeleteALlService("service_table");
                sqlHandler.DeleteALlCross("croos_table");


            }
        });

        dialog.show();

    }



    @Override
    public void onClick(View v) {
        // The question is taken from the page shown when the button was pressed, before any page
        // change, so the saved row belongs to that question.
        int mSelectAnswer = mSelectId;
        String mQuestionName = customItemValues.get(viewPager.getCurrentItem()).getQuestionName();
        int mQueId = customItemValues.get(viewPager.getCurrentItem()).getQuestionId();

        switch (v.getId()) {
            case R.id.previousquiz:
                // Previous moves back without saving the current selection; ViewPager clamps the
                // position, so on the first page it stays at 0.
                getDetail();
                Log.i(">>", "onClick: " + mQuestionName);
                Log.i(">>", "onClick: " + mQueId);
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);

                getDetail();

                break;


            case R.id.nextquiz:
                getDetail();
                Log.i(">>", "mSelectAnswer::: " + mSelectAnswer);
                Log.i(">>", "onClick: " + mQuestionName);
                Log.i(">>", "onClick: " + mQueId);


                // Next saves the current question's answer, then moves forward; on the last page
                // the pager clamps and stays put, and the toast shows the new zero-based position.
                addDataOnNextButtonClick(mSelectAnswer, mQuestionName, mQueId, mCheckValue, mSelectReview);
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                Toast.makeText(StartExamActivity.this, "" + viewPager.getCurrentItem(), Toast.LENGTH_SHORT).show();
                break;

            case R.id.submitquiz:
                // Submit saves the current page first, reloads every row, builds the payload and
                // posts it; with no stored rows nothing is sent.
                addDataOnNextButtonClick(mSelectAnswer, mQuestionName, mQueId, mCheckValue, mSelectReview);
                getDetail();
                if (bookServiceItems.size() != 0) {
                    // getJsonData allocates these again, so these two assignments are replaced
                    // right away.
                    jsonObject = new JSONObject[bookServiceItems.size()];
                    jsonArray = new JSONArray();
                    getJsonData();
                    postExamData(finalObj);
                }
                break;
        }
    }
}
