/*
 * Runs a timed exam screen: it parses the exam JSON passed in the launching intent into a
 * horizontally paged question list, a subject strip and a grid of question plates, and starts a
 * countdown from the exam duration. Answer selections reach the activity through CustomAdapter
 * callbacks and are written to the local service_table each time Next is pressed, keyed by
 * question id. Submit, whether tapped or fired when the timer runs out, reloads that table into
 * bookServiceItems, converts each stored answer into option letters and posts the whole set as one
 * JSON object. A successful post empties the local tables and opens the result screen; leaving
 * through the exit dialog empties them too.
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
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.online.psacademy.ExamResultActivity;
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
 * Acts as its own click listener for the Next, Previous and Submit buttons, and receives answer
 * selections from CustomAdapter through the two callback interfaces.
 */
public class ExamFormActiivty extends AppCompatActivity implements CustomAdapter.OnItemClick, CustomAdapter.OnCheckClick, View.OnClickListener {
    Button oneButton, twoButton;
    ProgressDialog dialog;
    Button btn_prev, btn_next, btn_Clear, btn_Finish;
    SqlDbHelper mDbHelper;
    /**
     * One entry per question across all subjects, in display order; currentposition indexes this
     * list and the question RecyclerView together, so the two must stay aligned.
     */
    ArrayList<PlateItem> customItemValues = new ArrayList<>();
    ArrayList<ServiceCard> serviceCards = new ArrayList<>();
    /**
     * Snapshot of the service_table rows, rebuilt by getDetail; submit sends exactly these rows.
     */
    ArrayList<BookServiceItem> bookServiceItems = new ArrayList<>();
    private RecyclerView.LayoutManager layoutManager;
    private static RecyclerView.Adapter adapter;
    private Cursor cursor;
    int id;
    @InjectView(R.id.side_click)
    RelativeLayout sideClickLinearLayout;
    @InjectView(R.id.txtExamName)
    TextView examNameTextMedium;
    @InjectView(R.id.nextquiz)
    Button nextButton;
    @InjectView(R.id.clearquiz)
    Button clearButton;
    @InjectView(R.id.previousquiz)
    Button previousButton;
    @InjectView(R.id.submitquiz)
    Button submitExamButton;
    @InjectView(R.id.my_recycler_view)
    RecyclerView recyclerView;
    @InjectView(R.id.QuestionPlate)
    RecyclerView sliderRecyclerView;
    @InjectView(R.id.exam_type_list)
    RecyclerView examTypeRecyclerView;
    @InjectView(R.id.tvTimeCount)
    TextView timeTextView;
    @InjectView(R.id.txtDuration)
    TextView durationTextMedium;
    @InjectView(R.id.toolbar_title)
    CustomTextMedium toolTitle;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;

    static View.OnClickListener myOnClickListener;
    /**
     * Open or closed state of the side plate panel, flipped both by plate taps and by the level
     * menu item, so the two share one state.
     */
    public boolean isClicked = false;
    ExamTypeAdapter examTypeAdapter;
    PlateAdpater sliderAdpater;
    ArrayList<ExamTypeItem> examTypeItems = new ArrayList<>();
    /**
     * Parallel to customItemValues: one plate per question in the same order, so a plate's
     * position is also its question's position.
     */
    ArrayList<PlateItem> sliderItems = new ArrayList<>();
    /**
     * currentposition is the index of the question on screen; Next moves it up as far as
     * customItemValues.size(), Previous down to 0.
     */
    int mIsCheck, mSelectId, currentposition = 0, mUnCheckPos, mSelectReview;
    /**
     * Last values reported by sendCounterId; Next writes them with whichever question is current,
     * so they belong to the latest selection rather than to a particular question.
     */
    int mCheckValue;
    int Total_data = 0, selectPosition = 0;
    String mExamId, mExamName, mResponse, mQtySelected, mServiceID;
    SqlHandler sqlHandler;
    SQLiteDatabase db;
    String jsonService;
    JSONArray jsonArray;
    SQLiteDatabase database;
    long insert_id;
    ArrayList<CountItem> countItems = new ArrayList<>();
    JSONObject[] jsonObject;
    /**
     * Request body built by getJsonData and posted on submit.
     */
    JSONObject finalObj;
    /**
     * Null whenever no countdown runs; startTimer(String) starts one only when this is null, and
     * stopCountdown resets it.
     */
    CountDownTimer countDownTimer;
    int[] flag;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_exam);
        ButterKnife.inject(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        //toolbar fancy stuff
        Drawable upArrow = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_back);
        upArrow.setColorFilter(ContextCompat.getColor(this, R.color.color_white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setListener();
        sqlHandler = new SqlHandler(this);
        // The exam JSON arrives as a string extra, so the screen builds itself without a network
        // call; without extras, mExamId and mResponse stay null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mExamId = bundle.getString("exam_id");
            Log.i(">>", "mExamId: " + mExamId);
            mExamName = bundle.getString("exam_name");
            toolTitle.setText(mExamName);
            mResponse = bundle.getString("exam_response");

        }
        // Builds the lists and starts the timer first, then loads any answers already in
        // service_table into bookServiceItems.
        getExamData(mResponse);
        getDetail();
    }


    private void setListener() {
        nextButton.setOnClickListener(this);
        previousButton.setOnClickListener(this);
        submitExamButton.setOnClickListener(this);
        // Consuming every touch stops the user from swiping between questions, so the visible
        // question changes only through Next, Previous, subject taps or plate taps, each of which
        // keeps currentposition in step.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // A subject tap fetches the exam details again to find where that subject's questions
        // begin.
        examTypeRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(ExamFormActiivty.this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                getSingleClickExamData(mExamId, position);
            }
        }));
        sliderRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(ExamFormActiivty.this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // Each plate tap flips the side panel, so tapping a plate while the panel is open
                // also hides it.
                isClicked = !isClicked;
                sideClickLinearLayout.setVisibility(isClicked ? View.VISIBLE : View.GONE);
                sliderItems.get(position).getQuestionId();
                // Plates and questions share positions, so the plate's position is used directly
                // as the question index.
                currentposition = position;
                recyclerView.scrollToPosition(currentposition);
                PlateItem mSliderItemView = sliderItems.get(position);
                // Marks the plate; the grid shows the change only once sliderAdpater is notified,
                // which the level menu item does.
                mSliderItemView.isGreen = true;
                mSliderItemView.isBlue = true;
            }
        }));
    }


    /**
     * Parses the exam response once at startup. Only a status of success is handled: for each
     * subject it adds a subject entry, then for each of that subject's questions a full PlateItem
     * for the question pager and a light PlateItem for the plate grid, both in the same order. A
     * JSONException stops parsing where it occurs and leaves the lists filled up to that point.
     */
    private void getExamData(String mResponse) {
        try {
            JSONObject mObj = new JSONObject(mResponse);
            System.out.println("Testing the water " + mObj.toString());
            JSONObject jsonRootObject = new JSONObject(mResponse);
            String status = jsonRootObject.optString("status");
            String smessage = jsonRootObject.optString("message");
            if (status.equals("success")) {
                JSONObject data = jsonRootObject.getJSONObject("data");
                String examName = data.optString("exam_name");
                String durationString = data.optString("exam_duration");
                String negativeMarks = data.optString("negative_marks");
                final JSONArray subjectData = data.getJSONArray("SubjectData");
                examNameTextMedium.setText(examName);
                durationTextMedium.setText(durationString + "mins");
                int mDuration = data.optInt("exam_duration");
                // The duration string is taken as whole minutes; an empty value shows a toast and
                // no timer runs.
                startTimer(durationString);
                // Only these two lists are cleared here; customItemValues is appended to as it
                // stands.
                examTypeItems.clear();
                sliderItems.clear();
                for (int j = 0; j < subjectData.length(); j++) {
                    JSONObject jb = subjectData.getJSONObject(j);
                    String mSubId = jb.optString("s_id");
                    String mSubName = jb.optString("subject_name");
                    ExamTypeItem mExamTypeItem = new ExamTypeItem();
                    mExamTypeItem.setExamTypeId(mSubId);
                    mExamTypeItem.setExamTypeName(mSubName);
                    examTypeItems.add(mExamTypeItem);
                    // Adapter and layout manager are rebuilt on each pass; the pair left after the
                    // last subject holds the full list.
                    examTypeAdapter = new ExamTypeAdapter(ExamFormActiivty.this, examTypeItems);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ExamFormActiivty.this, LinearLayoutManager.HORIZONTAL, false);
                    examTypeRecyclerView.setLayoutManager(linearLayoutManager);
                    examTypeRecyclerView.setAdapter(examTypeAdapter);
                    examTypeAdapter.notifyDataSetChanged();

                    JSONArray questions = jb.optJSONArray("Questions");
                    for (int i = 0; i < questions.length(); i++) {
                        JSONObject mQuestionObject = questions.getJSONObject(i);
                        int qId = mQuestionObject.getInt("q_id");
                        String mQuestionId = mQuestionObject.getString("q_id");
                        String question = mQuestionObject.getString("question");
                        String paragraphText = mQuestionObject.optString("paragraph_text");
                        String option_a = mQuestionObject.optString("option_a");
                        String option_b = mQuestionObject.optString("option_b");
                        String option_c = mQuestionObject.optString("option_c");
                        String option_d = mQuestionObject.optString("option_d");
                        String option_e = mQuestionObject.optString("option_e");
                        // The question's index field is stored both as the pager item's answer
                        // index and as the plate's id.
                        String correct_ans = mQuestionObject.optString("index");
                        String mTypeOfQuestion = mQuestionObject.optString("typeofquestion");
                        String mQuestionNubmber = String.valueOf(i + 1);
                        String mOptIndex = mQuestionObject.optString("index");
                        int mQuestionIndex = mQuestionObject.optInt("index");

                        PlateItem item = new PlateItem();
                        item.setQuestionId(qId);
                        item.setmQuestionIndex(correct_ans);
                        item.setmQuestionParagraph(paragraphText);
                        item.setOptionOne(option_a);
                        item.setQuestionName(question);
                        item.setOptionOne(option_a);
                        item.setOptionTwo(option_b);
                        item.setOptionThree(option_c);
                        item.setOptionFour(option_d);
                        item.setOptionFive(option_e);
                        item.setTypeOfQuestion(mTypeOfQuestion);

                        customItemValues.add(item);
                        // The plate item carries only the index, the question id and the q_id text
                        // as its number, which is enough for the grid and for matching back by
                        // position.
                        PlateItem slider = new PlateItem();
                        slider.setId(mOptIndex);
                        slider.setQuestionId(qId);
                        slider.setmQuestionNumber(mQuestionId);
                        sliderItems.add(slider);
                        sliderAdpater = new PlateAdpater(ExamFormActiivty.this, sliderItems);
                        GridLayoutManager mGridLayoutManager = new GridLayoutManager(ExamFormActiivty.this, 3);
                        sliderRecyclerView.setLayoutManager(mGridLayoutManager);
                        sliderRecyclerView.setAdapter(sliderAdpater);
                        sliderAdpater.notifyDataSetChanged();
                    }
                    // Because this is set once per subject, the pager ends up bound to
                    // customItemValues holding every subject's questions, in subject order.
                    adapter = new CustomAdapter(this, customItemValues, this, this);
                    layoutManager = new LinearLayoutManager(ExamFormActiivty.this, LinearLayoutManager.HORIZONTAL, false);
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Counts down in one-second ticks and shows the time left as hours, minutes and seconds. For
     * 90 minutes, 5,400,000 ms, a tick at 5,399,000 ms gives 1 hour, 89 - 60 = 29 minutes and 5399
     * - 5340 = 59 seconds, shown as 01:29:59.
     */
    private void startTimer(int milliSeconds) {
        countDownTimer = new CountDownTimer(milliSeconds, 1000) {
            public void onTick(final long millisUntilFinished) {
                String time = String.format("%02d:%02d:%02d",
                        TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) -
                                TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                timeTextView.setText(time);
            }

            // The field is cleared first so stopCountdown has nothing to cancel when the submit
            // path runs; the programmatic click then goes through onClick like a user tap and
            // posts whatever answers are in service_table.
            public void onFinish() {
                timeTextView.setText("TIME'S UP!!");
                countDownTimer = null;
                Button submitButton = findViewById(R.id.submitquiz);
                submitButton.performClick();
            }
        }.start();
    }

    /**
     * Converts whole minutes to milliseconds and starts the countdown, but only when none is
     * running; if one already exists it is cancelled and none is started, so a second call acts as
     * a stop. The int product stays exact up to 35,791 minutes, and a non-numeric value throws
     * NumberFormatException from parseInt.
     */
    private void startTimer(String mDuration) {
        if (countDownTimer == null) {
            if (!(mDuration.equals("")) && mDuration.length() > 0) {
                int minutes = Integer.parseInt(mDuration);
                //Remember: 60 seconds
                int secondsPerMinute = 60;
                //Remember: 1000 milliseconds
                int milliSec = 1000;
                //Remember: 1sec=1000millisec
                startTimer((minutes * secondsPerMinute * milliSec));
            } else {
                Toast.makeText(this, "Time", Toast.LENGTH_SHORT).show();
            }
        } else {
            stopCountdown();
        }
    }

    /**
     * Saves the current question's answer in service_table. When SqlHandler.ExistService returns
     * the question text itself, the existing row with this service_id is updated; otherwise a new
     * row is inserted, keyed by the question id. Any exception from either write is caught and
     * dropped, so a failed save leaves the previous row, or none, without notice.
     */
    private void addDataOnNextButtonClick(String mQtySelected, String mQuestionName, int mSelectId, int mCheckValue, int mSelectReview) {

        if (mQuestionName.equals(SqlHandler.ExistService("service_table", mQuestionName))) {
            try {
                ContentValues cv = new ContentValues();
                // Column names keep the table's own spelling and must match it exactly.
                cv.put("serivce_title", mQuestionName);
                cv.put("serivce_qty", mQtySelected);
                cv.put("select_value", mCheckValue);
                cv.put("select_review", mSelectReview);

                // The condition is built by concatenating the integer id into the text, giving for
                // example service_id='42'.
                sqlHandler.UpdateTable("service_table", cv, "service_id" + "='" + mSelectId + "'");
            } catch (Exception e) {
            }

        } else {
            ContentValues cv = new ContentValues();
            cv.put("service_id", mSelectId);
            cv.put("serivce_title", mQuestionName);
            cv.put("serivce_qty", mQtySelected);
            cv.put("select_value", mCheckValue);
            cv.put("select_review", mSelectReview);
            try {
                insert_id = sqlHandler.insert("service_table", cv);
                String descr = String.valueOf(insert_id);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Replaces bookServiceItems with every row of SERVICE_TABLE, in the order the cursor returns
     * them; with a null cursor or no rows the list is simply empty. Each column is read as a
     * string, including the integer select_value and select_review.
     */
    private void getDetail() {
        bookServiceItems = new ArrayList<BookServiceItem>();
        bookServiceItems.clear();
        //Getting data from sqlite database
        String query = "SELECT * FROM SERVICE_TABLE";
        Cursor cursor = sqlHandler.selectQuery(query);
        if (cursor != null && cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {
                do {
                    BookServiceItem bookServiceItem = new BookServiceItem();
                    bookServiceItem.setBookId(cursor.getString(cursor.getColumnIndex("service_id")));
                    bookServiceItem.setBookName(cursor.getString(cursor.getColumnIndex("serivce_title")));
                    bookServiceItem.setBookQty(cursor.getString(cursor.getColumnIndex("serivce_qty")));
                    bookServiceItem.setCheckValue(cursor.getString(cursor.getColumnIndex("select_value")));
                    bookServiceItem.setReviewValue(cursor.getString(cursor.getColumnIndex("select_review")));
                    bookServiceItems.add(bookServiceItem);
                }
                while (cursor.moveToNext());
            }
            cursor.close();
        }
    }

    /**
     * Turns bookServiceItems into the submission body. Each stored answer is first read as JSON:
     * type 1 holds one option number, type 2 several, and any other type is sent as given. The
     * result goes into jsonObject[i] and jsonArray, and finalObj is rebuilt after every row, so
     * the object left at the end holds all rows.
     */
    private void getJsonData() {
        if (bookServiceItems.size() != 0) {
            jsonObject = new JSONObject[bookServiceItems.size()];
            jsonArray = new JSONArray();
            for (int i = 0; i < bookServiceItems.size(); i++) {
                jsonObject[i] = new JSONObject();
                try {
                    String userOption = "";
                    String mUserOption = bookServiceItems.get(i).getBookQty();
                    // Stored answers are option numbers; they are sent as letters A-E
                    try {
                        JSONObject optionObject = new JSONObject(mUserOption);
                        int mAnswerStatus;
                        // A missing or null type counts as 0, which falls to the last branch and
                        // sends the answer text unchanged.
                        if (optionObject.has("type") && !optionObject.isNull("type")) {
                            mAnswerStatus = optionObject.getInt("type");
                        } else {
                            mAnswerStatus = 0;
                        }
                        if (mAnswerStatus == 1) {
                            String singleValue = optionObject.getString("answer");
                            switch (singleValue) {
                                case "1":
                                    userOption = "A";
                                    break;
                                case "2":
                                    userOption = "B";
                                    break;
                                case "3":
                                    userOption = "C";
                                    break;
                                case "4":
                                    userOption = "D";
                                    break;
                                case "5":
                                    userOption = "E";
                                    break;
                                default:
                                    userOption = "";
                                    break;
                            }
                        } else if (mAnswerStatus == 2) {
                            int multipleValues;
                            // Every piece that parses as 1 to 5 adds its letter and a comma;
                            // pieces that are empty or not numbers are skipped, the latter through
                            // the caught exception. For an answer of 1|3 the pieces add A and then
                            // C, and once the trailing comma is removed the answer is A,C.
                            String[] mMultipleSelectedValues = optionObject.getString("answer").split("|");
                            int lengthOfSplitChecked = mMultipleSelectedValues.length;
                            for (int mIndex = 0; mIndex < lengthOfSplitChecked; mIndex++) {
                                String mCheckedSelectAns = mMultipleSelectedValues[mIndex];
                                if (!TextUtils.isEmpty(mCheckedSelectAns)) {
                                    try {
                                        multipleValues = Integer.parseInt(mCheckedSelectAns);
                                        if (multipleValues >= 1 && multipleValues <= 5) {
                                            switch (multipleValues) {
                                                case 1:
                                                    userOption += "A,";
                                                    break;

                                                case 2:
                                                    userOption += "B,";
                                                    break;

                                                case 3:
                                                    userOption += "C,";
                                                    break;

                                                case 4:
                                                    userOption += "D,";
                                                    break;

                                                case 5:
                                                    userOption += "E,";
                                                    break;

                                                default:
                                                    break;
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            if (userOption.endsWith(",")) {
                                userOption = userOption.substring(0, userOption.length() - 1);
                            }
                        } else {
                            userOption = optionObject.getString("answer");
                        }
                    } catch (JSONException e) {
                        // Reached when the stored value is not a JSON object or lacks a needed
                        // field; it is then read as a bare option number where 0 means unanswered,
                        // and values outside 0 to 5 leave the answer empty.
                        if (mUserOption.equals("0")) {
                            userOption = "";
                        } else if (mUserOption.equals("1")) {
                            userOption = "A";
                        } else if (mUserOption.equals("2")) {
                            userOption = "B";
                        } else if (mUserOption.equals("3")) {
                            userOption = "C";
                        } else if (mUserOption.equals("4")) {
                            userOption = "D";
                        } else if (mUserOption.equals("5")) {
                            userOption = "E";
                        }
                    }
                    // cehck_value is the key the request uses and is sent spelled exactly this
                    // way.
                    jsonObject[i].put("question_id", bookServiceItems.get(i).getBookId());
                    jsonObject[i].put("answer", userOption);
                    jsonObject[i].put("cehck_value", bookServiceItems.get(i).getCheckValue());
                    jsonObject[i].put("review_value", bookServiceItems.get(i).getReviewValue());

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                jsonArray.put(jsonObject[i]);
                finalObj = new JSONObject();
                try {
                    finalObj.put("e_id", mExamId);
                    // s_id here carries Credentials.getUserID, not the subject s_id parsed from
                    // the exam data.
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

    /**
     * Called by CustomAdapter when an option is chosen; the values wait here until Next saves them
     * with the current question.
     */
    @Override
    public void sendCounterId(int selectId, int checkValue, int mSelectReview) {
        Log.i(">>>", "sendCounterId: " + selectId);
        mSelectId = selectId;
        mCheckValue = checkValue;
        ExamFormActiivty.this.mSelectReview = mSelectReview;
    }

    @Override
    public void sendCheck(int isCheck) {
        Log.i(">>>", "sendCounterId: " + isCheck);
        mIsCheck = isCheck;
    }

    /**
     * The level item breaks out of the switch to refresh the plate grid, toggle the side panel and
     * reload saved answers. Home opens the exit dialog instead of navigating up, so the up arrow,
     * like Back, asks first.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        switch (id) {
            case R.id.level:
                //open the side click menu with different action
                break;
            case android.R.id.home:
                showDialog();
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
        // Notifying here is what makes plate flags set by earlier taps appear in the grid.
        sliderAdpater.notifyDataSetChanged();
        isClicked = !isClicked;
        sideClickLinearLayout.setVisibility(isClicked ? View.VISIBLE : View.GONE);
        ExamFormActiivty.this.getDetail();
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * Back never leaves directly; the exit dialog decides.
     */
    @Override
    public void onBackPressed() {
        showDialog();
    }

    /**
     * Cancelling the timer keeps onFinish from clicking submit after the screen is gone, and
     * dismissing the progress dialog stops it from outliving the activity window.
     */
    @Override
    protected void onDestroy() {
        stopCountdown();
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Does nothing when no timer runs, so it can be called from several exit paths.
     */
    private void stopCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    //Method to get the Exam data
    public void getSingleClickExamData(String mExamId, final int mPosition) {
        // Fetches the exam details again and moves the pager to the first question of the tapped
        // subject. That question's index minus one becomes currentposition, so an index of 21
        // shows position 20. A loading dialog is shown for the call and dismissed in both
        // outcomes.
        showDialog(true);
        StringRequest request = new StringRequest(Request.Method.GET, "https://api.testcenter.example/api/GetExamDetails?examid=" + mExamId,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("Start Data ", "Start Data: " + response);
                        showDialog(false);
                        try {
                            JSONObject mObj = new JSONObject(response);
                            System.out.println("Click Data " + mObj.toString());
                            JSONObject jsonRootObject = new JSONObject(response);
                            String status = jsonRootObject.optString("status");
                            if (status.equals("success")) {
                                JSONObject data = jsonRootObject.getJSONObject("data");
                                JSONArray subjectData = data.getJSONArray("SubjectData");
                                JSONObject subObj = null;
                                countItems.clear();
                                // Each pass reads the same element at mPosition, leaving subObj as
                                // the tapped subject.
                                for (int j = 0; j < subjectData.length(); j++) {
                                    subObj = subjectData.getJSONObject(mPosition);
                                }
                                JSONArray subAarray = subObj.optJSONArray("Questions");

                                JSONObject subArrayObject = subAarray.getJSONObject(0);
                                int subId = subArrayObject.optInt("index");
                                Log.i("", "LastValueOne: " + subId);

                                // The index is taken as 1-based, hence the minus one.
                                int intValue = subId - 1;
                                Log.i("mQuestionCounter:::", "mQuestionCounter:: " + intValue);
                                ExamFormActiivty.this.currentposition = intValue;
                                recyclerView.scrollToPosition(ExamFormActiivty.this.currentposition);
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // An auth failure logs the user out and opens the login screen; this screen is not
                // finished, so it stays beneath it.
                if (error instanceof AuthFailureError) {
                    showDialog(false);
                    Credentials.logout(ExamFormActiivty.this);
                    startActivity(new Intent(ExamFormActiivty.this, LoginActivity.class));
                } else {
                    showDialog(false);
                }
                Log.i("Error::", "Error::" + error);
            }
        }) {
            // Sends the stored email and password as HTTP Basic credentials, Base64-encoded
            // without line breaks, plus the stored auth token in its own header.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                String auth = "Basic "
                        + Base64.encodeToString((Credentials.getUserEmail(ExamFormActiivty.this) + ":"
                        + Credentials.getUserPassword(ExamFormActiivty.this)).getBytes(), Base64.NO_WRAP);
                headers.put("Authorization", auth);
                headers.put("authToken", Credentials.getAuthToken(ExamFormActiivty.this));
                return headers;
            }
        };
        // A new request queue is created on every call.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(request);
        // A timeout of 500,000 ms with zero retries, so a slow response is waited for once and
        // never resent.
        request.setRetryPolicy(new DefaultRetryPolicy(
                500000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    /**
     * Shows or hides the shared progress dialog; hiding relies on an earlier show having set
     * dialog, as both request methods do before their callbacks can run.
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
     * Posts the built answer object. On success the timer stops, both local tables are emptied,
     * the result screen opens with the server response and the exam name, and this screen
     * finishes. On failure only the loading dialog goes away, so answers stay in service_table and
     * submit can be tried again.
     */
    private void postExamData(JSONObject studentsObj) {
        showDialog(true);
        RequestQueue queue = Volley.newRequestQueue(this);
        Log.i(">", "studentsObj>>>: " + studentsObj);
        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (Request.Method.POST, "https://api.testcenter.example/api/PostExamDetails", studentsObj, new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("RESPONSE", response.toString());
                        showDialog(false);
                        stopCountdown();
                        sqlHandler.DeleteALlService("service_table");
                        sqlHandler.DeleteALlCross("croos_table");
                        Toast.makeText(ExamFormActiivty.this, "Successfully Post the Exam Data..", Toast.LENGTH_SHORT).show();
                        Intent nextIntent = new Intent(ExamFormActiivty.this, ExamResultActivity.class);
                        nextIntent.putExtra("exam_result", response.toString());
                        nextIntent.putExtra("exam_type", mExamName);
                        startActivity(nextIntent);
                        finish();

                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("RESPONSE", "That didn't work!");
                        showDialog(false);
                    }
                }) {
                    /**
                     * Passing some request headers
                     */
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        Map<String, String> headers = new HashMap<String, String>();
                        String auth = "Basic "
                                + Base64.encodeToString((Credentials.getUserEmail(ExamFormActiivty.this) + ":"
                                + Credentials.getUserPassword(ExamFormActiivty.this)).getBytes(), Base64.NO_WRAP);
                        headers.put("Authorization", auth);
                        headers.put("authToken", Credentials.getAuthToken(ExamFormActiivty.this));
                        return headers;
                    }

                };
        // Same timeout and no-retry policy as the detail request.
        queue.add(jsObjRequest);
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(
                500000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    /**
     * Confirmation dialog that, on yes, does the same cleanup and navigation as a successful post,
     * using the result string it is given; no just closes it.
     */
    private void submitPopMessage(final String mExamResult) {
        final Dialog dialog = new Dialog(ExamFormActiivty.this, R.style.customDialog);
        dialog.setContentView(R.layout.exam_post_pop);
        Button cance = (Button) dialog.findViewById(R.id.no);
        cance.setOnClickListener(new View.OnClickListener() {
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
                Toast.makeText(ExamFormActiivty.this, "Sucessfully Post the Exam Data..", Toast.LENGTH_SHORT).show();
                Intent nextIntent = new Intent(ExamFormActiivty.this, ExamResultActivity.class);
                nextIntent.putExtra("exam_result", mExamResult);
                nextIntent.putExtra("exam_type", mExamName);
                startActivity(nextIntent);
                finish();
            }
        });
        dialog.show();
    }

    /**
     * Exit confirmation used by Back and the up arrow. Yes stops the timer, opens the drawer
     * screen, finishes and empties both local tables, discarding saved answers; no keeps the exam
     * running.
     */
    public void showDialog() {
        final Dialog dialog = new Dialog(ExamFormActiivty.this, R.style.customDialog);
        dialog.setContentView(R.layout.exist_exam_dialog);
        Button cance = (Button) dialog.findViewById(R.id.no);
        cance.setOnClickListener(new View.OnClickListener() {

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
                Intent intent = new Intent(ExamFormActiivty.this, DrawerActivity.class);
                startActivity(intent);
                finish();
                // These deletes still run after finish(), which only schedules the activity's end.
                sqlHandler.DeleteALlService("service_table");
                sqlHandler.DeleteALlCross("croos_table");
            }
        });
        dialog.show();

    }

    /**
     * Routes the bottom buttons registered in setListener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nextquiz:
                adapter.notifyDataSetChanged();
                // getDetail runs before the save, so bookServiceItems reflects the table as it was
                // before this click.
                ExamFormActiivty.this.getDetail();
                // Next stops once currentposition equals the question count: with 10 questions,
                // saving at position 9 moves it to 10, and later clicks only refresh.
                if (currentposition != customItemValues.size()) {
                    PlateItem currentPlateItem = customItemValues.get(currentposition);
                    String mQuestionName = currentPlateItem.getQuestionName();
                    // The answer saved is the one held by the current PlateItem, while mCheckValue
                    // and mSelectReview are the latest values from the adapter callback.
                    String mQtySelected = currentPlateItem.getAnswerString();
                    int mSelectId = currentPlateItem.getQuestionId();
                    addDataOnNextButtonClick(mQtySelected, mQuestionName, mSelectId, mCheckValue, mSelectReview);
                    currentposition++;
                    recyclerView.scrollToPosition(currentposition);
                    Log.i("", "onClick>>: " + currentposition);
                }
                break;
            case R.id.previousquiz:
                // Previous saves nothing; it only reloads the snapshot and moves back, stopping at
                // 0.
                getDetail();
                if (currentposition != 0) {
                    currentposition--;
                    recyclerView.scrollToPosition(currentposition);
                    Log.i("", "onClick>>: " + currentposition);
                }

                break;
            case R.id.submitquiz:
                // Submit writes nothing itself, so only answers saved by earlier Next clicks are
                // sent; with no saved rows nothing is posted and no loading dialog appears.
                getDetail();
                if (bookServiceItems.size() != 0) {
                    jsonObject = new JSONObject[bookServiceItems.size()];
                    jsonArray = new JSONArray();
                    getJsonData();
                    postExamData(finalObj);
                }
        }
    }
}
