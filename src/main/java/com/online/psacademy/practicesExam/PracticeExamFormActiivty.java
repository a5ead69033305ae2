/*
 * Runs a timed practice exam from a JSON string handed over in the launching intent. getExamData
 * fills a horizontal question pager, a subject strip and a numbered question grid, then starts a
 * countdown whose finish clicks the submit button. Each Next tap saves the current question's
 * answer into the local service_table. Submit reloads that table through getDetail, turns the rows
 * into a JSON payload in getJsonData and posts it; success clears the local tables and opens the
 * result screen. Prev, Next, grid taps and subject taps all move the pager through the shared
 * currentposition index.
 */
package com.online.psacademy.practicesExam;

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
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.online.psacademy.R;
import com.online.psacademy.adapter.CustomAdapter;
import com.online.psacademy.adapter.ExamTypeAdapter;
import com.online.psacademy.adapter.PlateAdpater;
import com.online.psacademy.adapter.RecyclerItemClickListener;
import com.online.psacademy.customItem.BookServiceItem;
import com.online.psacademy.customItem.CountItem;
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
 * Acts as the listener for the exam adapter's answer callbacks and for the Prev, Next and Submit
 * buttons, so all answer state passes through this one object.
 */
public class PracticeExamFormActiivty extends AppCompatActivity implements CustomAdapter.OnItemClick, CustomAdapter.OnCheckClick, View.OnClickListener {

    @InjectView(R.id.my_recycler_view)
    RecyclerView recyclerView;
    @InjectView(R.id.previousquiz)
    Button previousButton;
    @InjectView(R.id.nextquiz)
    Button nextButton;
    @InjectView(R.id.exam_type_list)
    RecyclerView examTypeRecyclerView;
    @InjectView(R.id.QuestionPlate)
    RecyclerView sliderRecyclerView;
    /*
    * Exam Data List,Service List*/
    @InjectView(R.id.submitquiz)
    Button submitExamButton;
    @InjectView(R.id.clearquiz)
    Button clearButton;
    @InjectView(R.id.toolbar_title)
    CustomTextMedium toolTitle;
    /**
     * One PlateItem per question, holding the text, options and type, in the order parsed; its
     * indexes are the pager positions that currentposition points at.
     */
    ArrayList<PlateItem> customItemValues = new ArrayList<>();
    ArrayList<ServiceCard> serviceCards = new ArrayList<>();
    /**
     * Rows read back from service_table by getDetail; getJsonData builds the submitted answers
     * only from this list, so it must be refreshed before use.
     */
    ArrayList<BookServiceItem> bookServiceItems = new ArrayList<>();
    /**
     * Static, so the exam adapter reference is shared by every instance of this activity rather
     * than held per screen.
     */
    private static RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    static View.OnClickListener myOnClickListener;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.side_click)
    RelativeLayout sideClickLinearLayout;
    /**
     * Tracks whether the side panel with the question grid is shown; both the grid tap handler and
     * the menu item flip it and apply the matching visibility.
     */
    public boolean isClicked = false;
    int[] flag;
    int id;
    Button btn_prev;
    Button btn_next;
    Button btn_Clear;
    Button btn_Finish;
    ProgressDialog dialog;
    ExamTypeAdapter examTypeAdapter;
    String mExamId, mExamName, mResponse;
    /**
     * Subjects in response order; a tap on this strip passes its position to
     * getSingleClickExamData, which uses it as a SubjectData index.
     */
    ArrayList<ExamTypeItem> examTypeItems = new ArrayList<>();
    /**
     * Grid entries built in the same order as customItemValues, one per question, so a grid
     * position can be used directly as a pager position.
     */
    ArrayList<PlateItem> sliderItems = new ArrayList<>();
    PlateAdpater sliderAdpater;
    /*Add Timer in my Application*/
    @InjectView(R.id.tvTimeCount)
    TextView timeTextView;
    @InjectView(R.id.txtExamName)
    TextView examNameTextMedium;
    @InjectView(R.id.txtDuration)
    TextView durationTextMedium;
    /**
     * Non-null while a countdown is running; startTimer(String) reads this to decide between
     * starting and stopping, and stopCountdown resets it to null.
     */
    CountDownTimer countDownTimer;
    /*Add Local DataBase*/
    SqlDbHelper mDbHelper;
    private Cursor cursor;
    SQLiteDatabase database, db;
    JSONArray jsonArray;
    JSONObject[] jsonObject;
    /**
     * The request body posted on submit: the exam id, the user id and the array of answer objects.
     */
    JSONObject finalObj;
    String jsonService, mServiceID, mQtySelected;
    long insert_id;
    /**
     * Access to the local SQLite tables that hold the answers between Next taps and are emptied on
     * submit or exit.
     */
    SqlHandler sqlHandler;
    int mIsCheck;
    int mSelectId;
    /**
     * Last check value reported by the adapter through sendCounterId; it is stored with the next
     * answer saved on Next.
     */
    int mCheckValue;
    /**
     * Last review flag reported by the adapter; saved alongside the answer on Next in the same way
     * as mCheckValue.
     */
    int mSelectReview;
    ArrayList<CountItem> countItems = new ArrayList<>();
    /**
     * Index of the question currently shown in the pager; Prev, Next, grid taps and subject taps
     * all change it before scrolling.
     */
    int currentposition = 0;
    int Total_data = 0;
    Button oneButton, twoButton;
    int selectPosition = 0;
    int mUnCheckPos;


    @Override
    public void
    onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_exam);
        ButterKnife.inject(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        /*Enable the Home Button*/
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        Drawable drawable = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_back);
        drawable.setColorFilter(ContextCompat.getColor(this, R.color.color_white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(drawable);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setListener();

        sqlHandler = new SqlHandler(this);
        /*Get Exam Detail From Main Activity*/
        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            mExamId = extras.getString("exam_id");
            Log.i(">>", "mExamId: " + mExamId);
            mExamName = extras.getString("exam_name");
            toolTitle.setText(mExamName);
            mResponse = extras.getString("exam_response");
        }
        // mResponse stays null when the intent has no extras; parsing it then throws a
        // JSONException, which getExamData only logs, leaving the lists empty.
        getExamData(mResponse);

        getDetail();
    }

    /**
     * Submit is wired here with Prev and Next; the timer's onFinish relies on this listener,
     * because it triggers submission by calling performClick on the submit button.
     */
    private void setListener() {
        nextButton.setOnClickListener(this);
        previousButton.setOnClickListener(this);
        submitExamButton.setOnClickListener(this);
        // Returning true consumes every touch on the question pager, so the user cannot swipe
        // between questions; only the buttons, the grid and the subject strip move it.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        /*
        Get particular Question on Click with Exam Type*/
        examTypeRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                getSingleClickExamData(mExamId, position);
            }
        }));
        /*
        * Get Particular Question position on Click*/

        sliderRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            // Toggles the grid panel, jumps the pager to the tapped question and sets both colour
            // flags on that grid item. The adapter is not notified here, so the new colours show
            // only after a later notifyDataSetChanged, such as the one in the level menu item.
            @Override
            public void onItemClick(View view, int position) {
                isClicked = !isClicked;
                sideClickLinearLayout.setVisibility(isClicked ? View.VISIBLE : View.GONE);
                sliderItems.get(position).getQuestionId();
                currentposition = position;
                recyclerView.scrollToPosition(currentposition);
                PlateItem values = sliderItems.get(position);
                values.isGreen = true;
                values.isBlue = true;
            }
        }));

    }

    /**
     * get the All Exam Question and Option Data from the Server
     * Parse the object from json Response
     *
     * @param mResponse
     */
    private void getExamData(String mResponse) {
        /*Create JSON Object from String*/
        try {
            JSONObject jsonObject = new JSONObject(mResponse);
            System.out.println("Testing the water " + jsonObject.toString());
            JSONObject mMainJsonObject = new JSONObject(mResponse);
            /*Exam Status*/
            String mExamSucess = mMainJsonObject.optString("status");
            String mExamMessage = mMainJsonObject.optString("message");
            if (mExamSucess.equals("success")) {
                JSONObject mDataObject = mMainJsonObject.getJSONObject("data");
                String mExamName = mDataObject.optString("exam_name");
                String mExamDuration = mDataObject.optString("exam_duration");
                String mNegativeMarks = mDataObject.optString("negative_marks");
                JSONArray mSubjectArray = mDataObject.getJSONArray("SubjectData");
                examNameTextMedium.setText(mExamName);
                durationTextMedium.setText(mExamDuration + "mins");
                int durationTime = mDataObject.optInt("exam_duration");
                /*Start Timer Here*/
                startTimer(mExamDuration);
                examTypeItems.clear();
                sliderItems.clear();
                /*Loop through  SubjectData*/
                for (int i = 0; i < mSubjectArray.length(); i++) {
                    JSONObject mSubjectObject = mSubjectArray.getJSONObject(i);
                    String mSubId = mSubjectObject.optString("ID");
                    String mSubName = mSubjectObject.optString("SubjectName");
                    ExamTypeItem examTypeItem = new ExamTypeItem();
                    examTypeItem.setExamTypeId(mSubId);
                    examTypeItem.setExamTypeName(mSubName);
                    examTypeItems.add(examTypeItem);
                    examTypeAdapter = new ExamTypeAdapter(this, examTypeItems);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
                    examTypeRecyclerView.setLayoutManager(linearLayoutManager);
                    examTypeRecyclerView.setAdapter(examTypeAdapter);
                    examTypeAdapter.notifyDataSetChanged();
                    /*Get the Array Detail of Question*/
                    JSONArray mQuestionDataArray = mSubjectObject.optJSONArray("Questions");

                    // Each question yields two items appended in step, a full PlateItem for the
                    // pager and a grid PlateItem carrying the same p_q_id. This keeps both lists
                    // aligned by position.
                    for (int j = 0; j < mQuestionDataArray.length(); j++) {
                        JSONObject mQuestionObject = mQuestionDataArray.getJSONObject(j);
                        int mQuestionId = mQuestionObject.getInt("p_q_id");
                        String mPQid = mQuestionObject.getString("p_q_id");
                        String mQuestion = mQuestionObject.getString("question");
                        String mAnswerOne = mQuestionObject.optString("option_a");
                        String mAnswerTwo = mQuestionObject.optString("option_b");
                        String mAnswerThree = mQuestionObject.optString("option_c");
                        String mAnswerFour = mQuestionObject.optString("option_d");
                        String mAnswerFive = mQuestionObject.optString("option_e");
                        String mIndex = mQuestionObject.optString("index");
                        String mTypeOfQuestion = mQuestionObject.optString("typeofquestion");
                        // Position of the question within its subject, counting from 1, so the
                        // third question gets "3".
                        String mArrayCount = String.valueOf(j + 1);
                        String mIndex2 = mQuestionObject.optString("index");
                        int mindex = mQuestionObject.optInt("index");

                        PlateItem quizPlateValues = new PlateItem();
                        quizPlateValues.setQuestionId(mQuestionId);
                        quizPlateValues.setmQuestionIndex(mIndex);
                        quizPlateValues.setOptionOne(mAnswerOne);
                        quizPlateValues.setQuestionName(mQuestion);
                        quizPlateValues.setOptionOne(mAnswerOne);
                        quizPlateValues.setOptionTwo(mAnswerTwo);
                        quizPlateValues.setOptionThree(mAnswerThree);
                        quizPlateValues.setOptionFour(mAnswerFour);
                        quizPlateValues.setOptionFive(mAnswerFive);
                        quizPlateValues.setTypeOfQuestion(mTypeOfQuestion);
                        customItemValues.add(quizPlateValues);

                        PlateItem sliderPlateItem = new PlateItem();
                        sliderPlateItem.setId(mIndex2);
                        sliderPlateItem.setQuestionId(mQuestionId);
                        sliderPlateItem.setmQuestionNumber(mPQid);
                        sliderItems.add(sliderPlateItem);
                        // Like the subject adapter, the grid adapter is rebuilt per question with
                        // a three-column grid, so the final pass leaves it showing every question
                        // parsed so far.
                        sliderAdpater = new PlateAdpater(this, sliderItems);
                        GridLayoutManager mGridLayoutManager = new GridLayoutManager(this, 3);
                        sliderRecyclerView.setLayoutManager(mGridLayoutManager);
                        sliderRecyclerView.setAdapter(sliderAdpater);
                        sliderAdpater.notifyDataSetChanged();

                    }
                    /*Set this list in Adapter*/
                    adapter = new CustomAdapter(this, customItemValues, this, this);
                    layoutManager = new LinearLayoutManager(PracticeExamFormActiivty.this, LinearLayoutManager.HORIZONTAL, false);
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();

                }

            }
        } catch (JSONException err) {
            err.printStackTrace();
        }
    }

    /*Start Count Down Timer*/

    private void startTimer(int mExamDuration) {

        // Ticks once a second for mExamDuration milliseconds; when it ends it shows a message,
        // clears the timer reference and presses submit so answers are posted automatically.
        countDownTimer = new CountDownTimer(mExamDuration, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Splits the remaining time into hours, minutes left after the hours and seconds
                // left after the minutes; 3,725,000 ms shows as 01:02:05.
                String hms = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                timeTextView.setText(hms);
            }

            @Override
            public void onFinish() {
                timeTextView.setText("TIME'S UP!!");
                countDownTimer = null;
                PracticeExamFormActiivty.this.findViewById(R.id.submitquiz).performClick(); // Call your button click here
            }
        }.start();
    }

    /**
     * Starts a countdown only when none is running; a second call while one is running stops it.
     * An empty duration shows a toast instead of starting. A non-numeric value makes parseInt
     * throw, which getExamData does not catch because it catches only JSONException.
     */
    private void startTimer(String mDuration) {

        if (countDownTimer == null) {
            if (!mDuration.equals("") && mDuration.length() > 0) {
                int milliSeconds = Integer.parseInt(mDuration) * 60 * 1000;
                startTimer(milliSeconds);
            } else {
                Toast.makeText(PracticeExamFormActiivty.this, "Time", Toast.LENGTH_SHORT).show();
            }
        } else {
            stopCountdown();
        }
    }

    /**
     * Saves one question's answer keyed by question id. When ExistService returns the same
     * question text the row is updated through upDateDataOnNextButtonClick, otherwise a new row is
     * inserted. The question text goes in serivce_title and the answer string in serivce_qty. Any
     * exception from the insert is swallowed, so a failed save leaves no trace.
     */
    private void addDataOnNextButtonClick(String mQtySelected, String mServiceName, int mServiceId, int mCheckValue, int selectReview) {
        if (mServiceName.equals(SqlHandler.ExistService("service_table", mServiceName))) {
            upDateDataOnNextButtonClick(mQtySelected, mServiceName, mServiceId, mCheckValue, selectReview);
        } else {
            try {
                ContentValues initialValues = new ContentValues();
                initialValues.put("service_id", mServiceId);
                initialValues.put("serivce_title", mServiceName);
                initialValues.put("serivce_qty", mQtySelected);
                initialValues.put("select_value", mCheckValue);
                initialValues.put("select_review", selectReview);
                insert_id = sqlHandler.insert("service_table", initialValues);

            } catch (Exception e) {

            }

        }
    }

    private void upDateDataOnNextButtonClick(String mQtySelected, String mServiceName, int mServiceId, int checkValue, int selectReview) {
        // Builds the WHERE clause from the question id, so only the row for this question is
        // changed; the id column itself is not rewritten.
        String where = "service_id=" + "'" + mServiceId + "'";
        try {
            ContentValues updateValues = new ContentValues();
            updateValues.put("serivce_title", mServiceName);
            updateValues.put("serivce_qty", mQtySelected);
            updateValues.put("select_value", checkValue);
            updateValues.put("select_review", selectReview);
            sqlHandler.UpdateTable("service_table", updateValues, where);
        } catch (Exception e) {
        }

    }

    /**
     * Replaces bookServiceItems with every row of the answer table, read column by column into
     * BookServiceItem objects. When the table is empty or the cursor is null the list stays empty,
     * which Submit treats as nothing to post.
     */
    private void getDetail() {
        bookServiceItems = new ArrayList<BookServiceItem>();
        bookServiceItems.clear();
        String selectQuery = "SELECT * FROM SERVICE_TABLE";
        Cursor cursor = sqlHandler.selectQuery(selectQuery);
        if (cursor != null && cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {
                do {
                    BookServiceItem information = new BookServiceItem();
                    information.setBookId(cursor.getString(cursor.getColumnIndex("service_id")));
                    information.setBookName(cursor.getString(cursor.getColumnIndex("serivce_title")));
                    information.setBookQty(cursor.getString(cursor.getColumnIndex("serivce_qty")));
                    information.setCheckValue(cursor.getString(cursor.getColumnIndex("select_value")));
                    information.setReviewValue(cursor.getString(cursor.getColumnIndex("select_review")));
                    bookServiceItems.add(information);

                } while (cursor.moveToNext());
            }
            cursor.close();
        }
    }

    /**
     * Turns each saved answer into an object with question_id, answer, cehck_value and
     * review_value, then wraps the array with the exam id and user id. The wrapper is rebuilt on
     * every pass, so after the last row finalObj and jsonService hold the full array.
     */
    private void getJsonData() {
        if (bookServiceItems.size() != 0) {
            jsonObject = new JSONObject[bookServiceItems.size()];
            jsonArray = new JSONArray();
            for (int i = 0; i < bookServiceItems.size(); i++) {
                jsonObject[i] = new JSONObject();
                try {
                    String mQuestionAnswere = bookServiceItems.get(i).getBookQty();
                    String optionVal = "";
                    //1-a, 2-b, 3-c, 4-d , 5-e
                    try {
                        // A saved answer may be a JSON object with type and answer fields. A
                        // missing or null type counts as 0 and falls to the final else, which
                        // copies the answer text unchanged.
                        JSONObject temp = new JSONObject(mQuestionAnswere);
                        int type = temp.has("type") && !temp.isNull("type") ? temp.getInt("type") : 0;
                        // Single choice: the digit string maps to a letter, so "3" becomes "C";
                        // "0" gives an empty answer and any other value leaves it empty as well.
                        if (type == 1) {
                            String qpt = temp.getString("answer");
                            if (qpt.equals("0"))
                                optionVal = "";
                            else if (qpt.equals("1"))
                                optionVal = "A";
                            else if (qpt.equals("2"))
                                optionVal = "B";
                            else if (qpt.equals("3"))
                                optionVal = "C";
                            else if (qpt.equals("4"))
                                optionVal = "D";
                            else if (qpt.equals("5"))
                                optionVal = "E";
                        } else if (type == 2) {
                            String qpt = temp.getString("answer");
                            // String.split takes a regex here, and "|" matches the empty string at
                            // every position, so the answer is cut into single characters. For
                            // "1|3" the pieces "1", "|" and "3" give "A,C": the bar fails parseInt
                            // and is skipped by continue.
                            String[] mMultipleSelectedValues = qpt.split("|");
                            int total = mMultipleSelectedValues.length;
                            for (int i1 = 0; i1 < total; i1++) {
                                String pt = mMultipleSelectedValues[i1];
                                if (!TextUtils.isEmpty(pt)) {
                                    int multipleValues;
                                    try {
                                        multipleValues = Integer.parseInt(pt);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                        continue;
                                    }
                                    if (multipleValues >= 1 && multipleValues <= 5) {
                                        try {
                                            if (multipleValues == 1)
                                                optionVal += "A,";
                                            else if (multipleValues == 2)
                                                optionVal += "B,";
                                            else if (multipleValues == 3)
                                                optionVal += "C,";
                                            else if (multipleValues == 4)
                                                optionVal += "D,";
                                            else if (multipleValues == 5)
                                                optionVal += "E,";
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    }
                                }
                            }
                            // Drops the trailing comma left by the loop, so "A,C," becomes "A,C".
                            if (optionVal.endsWith(","))
                                optionVal = optionVal.substring(0, optionVal.length() - 1);
                        } else {
                            optionVal = temp.getString("answer");
                        }
                    } catch (JSONException jex) {
                        // Not a JSON answer: treat it as a plain option number
                        if (mQuestionAnswere.equals("0"))
                            optionVal = "";
                        else if (mQuestionAnswere.equals("1"))
                            optionVal = "A";
                        else if (mQuestionAnswere.equals("2"))
                            optionVal = "B";
                        else if (mQuestionAnswere.equals("3"))
                            optionVal = "C";
                        else if (mQuestionAnswere.equals("4"))
                            optionVal = "D";
                        else if (mQuestionAnswere.equals("5"))
                            optionVal = "E";
                    }
                    jsonObject[i].put("question_id", bookServiceItems.get(i).getBookId());
                    jsonObject[i].put("answer", optionVal);
                    jsonObject[i].put("cehck_value", bookServiceItems.get(i).getCheckValue());
                    jsonObject[i].put("review_value", bookServiceItems.get(i).getReviewValue());

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                /*add this response to json Array*/
                jsonArray.put(jsonObject[i]);
                finalObj = new JSONObject();
                try {
                    finalObj.put("e_id", mExamId);
                    finalObj.put("s_id", Credentials.getUserID(this));
                    finalObj.put("QuestionsAnswers", jsonArray);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                jsonService = finalObj.toString();
                Log.i("jsonService: ", "jsonService: " + jsonService);
            }
        }
    }

    @Override
    public void sendCounterId(int id, int value, int mSelectReview) {
        Log.i(">>>", "sendCounterId: " + id);
        mSelectId = id;
        mCheckValue = value;
        this.mSelectReview = mSelectReview;
    }


    @Override
    public void sendCheck(int mIsCheck) {
        Log.i(">>>", "sendCounterId: " + mIsCheck);
        this.mIsCheck = mIsCheck;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                showDialog();
                return true;
            case R.id.level:
                sliderAdpater.notifyDataSetChanged();
                isClicked = !isClicked;
                sideClickLinearLayout.setVisibility(isClicked ? View.VISIBLE : View.GONE);
                getDetail();

                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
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

    /**
     * Safe to call repeatedly: it cancels only a running timer and nulls the field, which also
     * lets startTimer(String) start a new one.
     */
    private void stopCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Fetches the exam again to find where the tapped subject begins. It picks the subject at
     * mPosition, reads the index of its first question and scrolls the pager to index minus one; a
     * first index of 11 lands on position 10.
     */
    public void getSingleClickExamData(String mExamId, int mPosition) {
        showDialog(true);
        StringRequest request = new StringRequest(Request.Method.GET, "https://api.examportal.example/api/GetPracticeExamDetails?examid=" + mExamId, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("Start Data ", "Start Data: " + response);
                showDialog(false);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                    System.out.println("Click Data " + jsonObject.toString());
                    JSONObject mMainJsonObject = new JSONObject(response);
                    /*Exam Status*/
                    String mExamSucess = mMainJsonObject.optString("status");
                    if (mExamSucess.equals("success")) {
                        JSONObject mDataObject = mMainJsonObject.getJSONObject("data");
                        JSONArray mSubjectArray = mDataObject.getJSONArray("SubjectData");
                        countItems.clear();
                        JSONObject mSubjectObject = null;
                        // Every pass reads the same element, so mSubjectObject ends as the subject
                        // at mPosition, and stays null when SubjectData is empty.
                        for (int i = 0; i < mSubjectArray.length(); i++) {
                            mSubjectObject = mSubjectArray.getJSONObject(mPosition);
                        }
                        JSONArray mQuestionDataArray = mSubjectObject.optJSONArray("Questions");
                        JSONObject mLastQuestion = mQuestionDataArray.getJSONObject(0);
                        int LastValueOne = mLastQuestion.optInt("index");
                        Log.i("", "LastValueOne: " + LastValueOne);
                        int mQuestionCounter = LastValueOne - 1;
                        Log.i("mQuestionCounter:::", "mQuestionCounter:: " + mQuestionCounter);
                        currentposition = mQuestionCounter;
                        recyclerView.scrollToPosition(currentposition);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // An auth failure logs the user out and opens the login screen; any other error
                // only hides the loading dialog and logs the error.
                if (error instanceof AuthFailureError) {
                    showDialog(false);
                    Credentials.logout(PracticeExamFormActiivty.this);
                    Intent intent = new Intent(PracticeExamFormActiivty.this, LoginActivity.class);
                    startActivity(intent);
                } else
                    showDialog(false);
                Log.i("Error::", "Error::" + error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                String creds = String.format("%s:%s", Credentials.getUserEmail(PracticeExamFormActiivty.this), Credentials.getUserPassword(PracticeExamFormActiivty.this));
                String auth = "Basic " + Base64.encodeToString(creds.getBytes(), Base64.NO_WRAP);
                headers.put("Authorization", auth);
                headers.put("authToken", Credentials.getAuthToken(PracticeExamFormActiivty.this));

                return headers;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(request);
        // A 500,000 ms timeout with zero retries, so a slow request is sent once and then waits a
        // long time before failing.
        int socketTimeout = 500000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        request.setRetryPolicy(policy);

    }

    /**
     * true creates and shows a new progress dialog into the dialog field; false dismisses
     * whichever dialog that field holds, so calls are expected to come in pairs.
     */
    private void showDialog(boolean active) {
        if (active) {
            dialog = ProgressDialog.show(PracticeExamFormActiivty.this, "", "Loading.....");
            dialog.show();
        } else {
            dialog.dismiss();
        }
    }
    /*
     * this method is used to post the exam data on submit button*/

    private void postExamData(JSONObject studentsObj) {
        showDialog(true);
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        Log.i(">", "studentsObj>>>: " + studentsObj);
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, "https://api.examportal.example/api/PostPracticeExamDetails",
                studentsObj, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("RESPONSE", response.toString());
                showDialog(false);
                stopCountdown();
                sqlHandler.DeleteALlService("service_table");
                sqlHandler.DeleteALlCross("croos_table");
                Toast.makeText(PracticeExamFormActiivty.this, "Sucessfully Post the Exam Data..", Toast.LENGTH_SHORT).show();
                Intent examIntent = new Intent(PracticeExamFormActiivty.this, PracticeExamResultActivity.class);
                examIntent.putExtra("exam_result", response.toString());
                examIntent.putExtra("exam_type", mExamName);
                startActivity(examIntent);
                finish();
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("RESPONSE", "That didn't work!");
                // hide the progress dialog
                showDialog(false);
            }
        }) {
            /** Passing some request headers* */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                String creds = String.format("%s:%s", Credentials.getUserEmail(PracticeExamFormActiivty.this), Credentials.getUserPassword(PracticeExamFormActiivty.this));
                String auth = "Basic " + Base64.encodeToString(creds.getBytes(), Base64.NO_WRAP);
                headers.put("Authorization", auth);
                headers.put("authToken", Credentials.getAuthToken(PracticeExamFormActiivty.this));

                return headers;
            }
        };
        requestQueue.add(req);
        int socketTimeout = 500000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        req.setRetryPolicy(policy);

    }

    /**
     * Confirmation dialog: No only closes it; Yes empties both local tables and opens the result
     * screen with the given result string and the exam name.
     */
    private void submitPopMessage(String mExamResult) {
        final Dialog dialog = new Dialog(this, R.style.customDialog);
        dialog.setContentView(R.layout.exam_post_pop);
        Button no = (Button) dialog.findViewById(R.id.no);
        Button yes = (Button) dialog.findViewById(R.id.yes);

        // if button is clicked, close the custom dialog
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                sqlHandler.DeleteALlService("service_table");
                sqlHandler.DeleteALlCross("croos_table");
                Toast.makeText(PracticeExamFormActiivty.this, "Sucessfully Post the Exam Data..", Toast.LENGTH_SHORT).show();
                Intent examIntent = new Intent(PracticeExamFormActiivty.this, PracticeExamResultActivity.class);
                examIntent.putExtra("exam_result", mExamResult);
                examIntent.putExtra("exam_type", mExamName);
                startActivity(examIntent);
                finish();
            }
        });
        dialog.show();
    }

    /**
     * Exit confirmation: Yes stops the timer, opens the drawer screen, finishes this one and
     * empties both answer tables, so a later exam starts with no saved answers.
     */
    public void showDialog() {
        final Dialog dialog = new Dialog(this, R.style.customDialog);
        dialog.setContentView(R.layout.exist_exam_dialog);
        Button no = (Button) dialog.findViewById(R.id.no);
        Button yes = (Button) dialog.findViewById(R.id.yes);
        // if button is clicked, close the custom dialog
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopCountdown();
                Intent drawerIntent = new Intent(PracticeExamFormActiivty.this, DrawerActivity.class);
                startActivity(drawerIntent);
                finish();
                sqlHandler.DeleteALlService("service_table");
                sqlHandler.DeleteALlCross("croos_table");


            }
        });
        dialog.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            // Prev reloads saved answers and steps back one question; at position 0 it stays put.
            case R.id.previousquiz:
                getDetail();
                if (currentposition == 0) {
                } else {
                    currentposition--;
                    recyclerView.scrollToPosition(currentposition);
                    Log.i("", "onClick>>: " + currentposition);
                }
                break;
            // Next saves the shown question's answer string with the last check and review values,
            // then advances. Nothing happens once currentposition equals the question count.
            case R.id.nextquiz:
                adapter.notifyDataSetChanged();
                getDetail();
                if (currentposition == customItemValues.size()) {

                } else {
                    PlateItem currentPlateItem = customItemValues.get(currentposition);
                    String mAnswerString = currentPlateItem.getAnswerString();
                    String mQuestionName = currentPlateItem.getQuestionName();
                    int mQuestionId = currentPlateItem.getQuestionId();
                    addDataOnNextButtonClick(mAnswerString, mQuestionName, mQuestionId, mCheckValue, mSelectReview);
                    currentposition++;
                    recyclerView.scrollToPosition(currentposition);
                    Log.i("", "onClick>>: " + currentposition);

                }
                break;

            // Submit posts only when at least one answer row exists; with an empty table nothing
            // is sent and the screen stays open.
            case R.id.submitquiz:
                getDetail();
                if (bookServiceItems.size() != 0) {
                    jsonObject = new JSONObject[bookServiceItems.size()];
                    jsonArray = new JSONArray();
                    getJsonData();
                    /*Post Data Here*/
                    postExamData(finalObj);
                }

                break;

        }

    }
}
