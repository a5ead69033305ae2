/*
 * Builds a sub-dashboard screen whose visible rows depend on the "menutype" string passed in the
 * launching intent. onCreate binds the views, fills the header from values stored by Credentials,
 * and hides whichever test rows do not belong to the chosen menu. For "Videos", "Daily Updates",
 * "Practice Sheets" and "Study Material" it also fetches the student profile over Volley, and the
 * profile's "1" flags decide which extra rows are shown and wired. Every row, bottom-navigation
 * item, the back key and the toolbar home button start another activity, and all except the share
 * item also finish this one.
 */
package com.online.psacademy;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.online.psacademy.activity.ChannelsActivity;
import com.online.psacademy.activity.CurrentAffairsActivity;
import com.online.psacademy.activity.DPPActivity;
import com.online.psacademy.activity.DailyPracticeChannelsActivity;
import com.online.psacademy.activity.EditorialActivity;
import com.online.psacademy.activity.ExamUpdateActivity;
import com.online.psacademy.activity.MainTestActivity;
import com.online.psacademy.activity.MainTestHistoryActivity;
import com.online.psacademy.activity.ProfileActivity;
import com.online.psacademy.activity.StudyMaterialChannelsActivity;
import com.online.psacademy.activity.StudyNotesActivity;
import com.online.psacademy.activity.VimeoChannelsActivity;
import com.online.psacademy.activity.VocabularyActivity;
import com.online.psacademy.drawer.DrawerActivity;
import com.online.psacademy.helper.CustomTextMedium;
import com.online.psacademy.login.LoginActivity;
import com.online.psacademy.practicesExam.PracticeHistoryActivity;
import com.online.psacademy.practicesExam.PracticeTestActivity;
import com.online.psacademy.untils.Credentials;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A plain activity despite its name; all setup happens in onCreate, and the other methods only
 * route navigation events to other activities.
 */
public class ChildFragment extends AppCompatActivity {

    View view = null;
    /**
     * These four header text views are bound by ButterKnife, so they stay null until
     * ButterKnife.inject runs in onCreate. After that they are filled once from the values
     * Credentials holds.
     */
    @InjectView(R.id.txtId)
    TextView centerId;
    @InjectView(R.id.txtbatch)
    TextView batchName;
    @InjectView(R.id.txtEmail)
    TextView email;
    @InjectView(R.id.userName)
    TextView userName;
    /**
     * Toolbar installed as the support action bar, so its home button reaches
     * onOptionsItemSelected as android.R.id.home.
     */
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.toolbar_title)
    CustomTextMedium toolTitle;
    /**
     * Holds the caller's "menutype" extra. It picks the branch in onCreate and is read again
     * inside the profile response callback to choose which group of rows to reveal. It stays null
     * when the intent has no extras.
     */
    String menuType;

    /**
     * Container rows looked up with findViewById only inside the branch that needs them. For any
     * other menu type they stay null, so only the branch that assigned a field may use it.
     */
    LinearLayout layoutMyVideos, layoutVimeo;
    LinearLayout layoutFullTest, layoutFullTestResult, layoutSectionTest, layoutSectionTestResult;
    LinearLayout layoutCurrentAffairs, layoutEditorial, layoutVocabulary, layoutExamUpdate;
    LinearLayout layoutStudyMaterial, layoutStudyNotes, layoutDailyPractice, layoutDpp;


    /**
     * Clickable rows for the two video channels. They get a click listener only after the profile
     * response sets the matching show flag to "1"; until then, tapping them does nothing.
     */
    @InjectView(R.id.layMyVideos)
    LinearLayout myVideos;

    @InjectView(R.id.layVimeoVideos)
    LinearLayout vimeoVideos;

    /**
     * The four test rows, unlike the rows below, always get listeners at the end of onCreate,
     * whatever the menu type.
     */
    @InjectView(R.id.layMainTest)
    LinearLayout mainTest;

    @InjectView(R.id.layMainHistoryTest)
    LinearLayout mainHistoryTest;

    @InjectView(R.id.layPracticeTest)
    LinearLayout practiceTest;

    @InjectView(R.id.layPracticeHistoryTest)
    LinearLayout practiceHistoryTest;

    /**
     * Rows for the "Daily Updates" menu. Each is wired only when its show_type flag from the
     * profile is "1".
     */
    @InjectView(R.id.layCurrentAffairs)
    LinearLayout currentAffairs;

    @InjectView(R.id.layExamUpdate)
    LinearLayout examUpdate;

    @InjectView(R.id.layEditorial)
    LinearLayout editorial;

    @InjectView(R.id.layVocabulary)
    LinearLayout vocabulary;

    /**
     * Rows for the "Study Material" and "Practice Sheets" menus. Each is wired only when its own
     * show flag in the profile is "1".
     */
    @InjectView(R.id.layStudyMaterial)
    LinearLayout studyMaterial;

    @InjectView(R.id.layStudyNotes)
    LinearLayout studyNotes;

    @InjectView(R.id.layDailyPractice)
    LinearLayout dailyPractice;

    @InjectView(R.id.layDpp)
    LinearLayout dpp;


    /**
     * Bottom bar; its selections go to handleBottomNavigationItemSelected.
     */
    @InjectView(R.id.navigationView)
    BottomNavigationView navigation;

    /**
     * Sets up the whole screen in one pass. It binds views, fills the header, applies the
     * menu-type branch (which may start an asynchronous profile request), and then attaches the
     * fixed listeners. The profile callback can run after onCreate has returned, so the rows it
     * reveals appear later than the rest.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.inject, because injection looks up each
        // annotated id in the content view; with the order reversed every bound field would be
        // missing.
        setContentView(R.layout.child_dashboard);
        ButterKnife.inject(this);

        // Shows the up arrow so that the home item is delivered to onOptionsItemSelected.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Tints the back icon white. SRC_ATOP keeps the drawable's own transparency and paints
        // only its opaque pixels with the colour.
        Drawable icon = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_back);
        icon.setColorFilter(ContextCompat.getColor(this, R.color.color_white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(icon);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Default title, kept only when the intent carries no extras; otherwise it is replaced by
        // menuType just below.
        toolTitle.setText("Channels");

        // Header values come from Credentials, read once here; later changes to the stored values
        // are not shown until the screen is created again.
        userName.setText(Credentials.getUserName(this));
        email.setText(Credentials.getUserEmail(this));
        centerId.setText(Credentials.getCenterId(this));
        batchName.setText(Credentials.getBatchName(this));

        // A null tint list makes the bottom bar draw each icon in its own colours instead of one
        // selection tint.
        navigation.setItemIconTintList(null);

        // With no extras, no row is hidden or revealed here and no request is made; the layout
        // shows its defaults, and only the listeners at the end of onCreate are attached.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            menuType = bundle.getString("menutype");
            toolTitle.setText(menuType);
            // The menu strings are matched exactly and case-sensitively, so a caller must pass one
            // of these literals. Any other value leaves only the title changed.
            if (menuType.equals("Videos")){
                // The video menu hides both the full-length and the section-wise test groups, so
                // only the video rows can appear.
                layoutFullTest = findViewById(R.id.layoutFullAttemptTest);
                layoutFullTestResult = findViewById(R.id.layoutFullResultTest);
                layoutFullTest.setVisibility(View.GONE);
                layoutFullTestResult.setVisibility(View.GONE);

                layoutSectionTest = findViewById(R.id.layoutSectionAttemptTest);
                layoutSectionTestResult = findViewById(R.id.layoutSectionResultTest);
                layoutSectionTest.setVisibility(View.GONE);
                layoutSectionTestResult.setVisibility(View.GONE);

                // The stored student id is appended unencoded to the GetProfile query, so the
                // request depends on it already being URL-safe.
                String student_id = Credentials.getUserID(this);
                Log.i("MAIN_GET_PROFILE", "https://api.portal.example/api/GetProfile?student_id="+ student_id);
                // GET request whose body is handed back as a String. Volley delivers both
                // listeners on the main thread, so the callbacks can change views directly.
                StringRequest request = new StringRequest(com.android.volley.Request.Method.GET, "https://api.portal.example/api/GetProfile?student_id="+ student_id, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.i("MAIN_GET_PROFILE","MAIN_GET_PROFILE"+ response);

                        try {
                            // The reply must be a JSON object holding a "data" object. A malformed
                            // body or a missing "data" key throws JSONException, which is caught
                            // below, so no video row is revealed.
                            JSONObject jsonObject1 = new JSONObject(response);
                            JSONObject jsonObject = jsonObject1.getJSONObject("data");
                            String mYoutubeName = jsonObject.optString("youtube_name");
                            String mVimeoName = jsonObject.optString("vimeo_name");
                            // optString returns an empty string for a missing key. A missing flag
                            // therefore fails the "1" test and the row is left as the layout set
                            // it.
                            String showYoutube = jsonObject.optString("show_youtube");
                            String showVimeo = jsonObject.optString("show_vimeo");

                            // For example, show_youtube "1" with show_vimeo "0" reveals only the
                            // YouTube row, labelled with youtube_name; the Vimeo row is never
                            // touched. This code only ever sets these rows VISIBLE.
                            if (showYoutube.equals("1")){
                                layoutMyVideos = findViewById(R.id.layoutMyVideos);
                                layoutMyVideos.setVisibility(View.VISIBLE);

                                TextView textview = findViewById(R.id.youtube_lebel);
                                textview.setText(mYoutubeName);
                                // The listener captures mYoutubeName and passes it on as
                                // "type_name" so the next screen can use the same label.
                                myVideos.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent(ChildFragment.this, ChannelsActivity.class);
                                        intent.putExtra("type_name", mYoutubeName);
                                        startActivity(intent);
                                        // finish removes this screen from the back stack, so
                                        // leaving the channel screen does not return here.
                                        finish();
                                    }
                                });
                            }

                            if (showVimeo.equals("1")){
                                layoutVimeo = findViewById(R.id.layoutVimeoVideos);
                                layoutVimeo.setVisibility(View.VISIBLE);

                                TextView textview = findViewById(R.id.vimeo_lebel);
                                textview.setText(mVimeoName);
                                // Same pattern as the YouTube row, but it opens
                                // VimeoChannelsActivity with vimeo_name.
                                vimeoVideos.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent(ChildFragment.this, VimeoChannelsActivity.class);
                                        intent.putExtra("type_name", mVimeoName);
                                        startActivity(intent);
                                        finish();
                                    }
                                });
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
                    // On any network or HTTP error the rows stay as they were. An authorization
                    // failure also clears the stored login and opens the login screen, but this
                    // activity is not finished, so it stays under the login screen.
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        if (error instanceof AuthFailureError){
                            Credentials.logout(ChildFragment.this);
                            Intent in = new Intent(ChildFragment.this, LoginActivity.class);
                            startActivity(in);
                        }
                        Log.i("Error::","Error::"+error);

                    }
                }){
                    // Called by Volley when the request is sent, so it always reads the current
                    // stored credentials.
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        Map<String, String> headers = new HashMap<>();
                        // Basic authentication value: "email:password" taken from Credentials,
                        // Base64-encoded with NO_WRAP so no line break ends up inside the header
                        // value.
                        headers.put("Authorization", "Basic "+Base64.encodeToString((Credentials.getUserEmail(ChildFragment.this)+":"+Credentials.getUserPassword(ChildFragment.this)).getBytes(), Base64.NO_WRAP));
                        // A separate authToken header carries the stored token alongside the Basic
                        // value; both are sent on every profile call.
                        headers.put("authToken", Credentials.getAuthToken(ChildFragment.this));
                        return headers;
                    }
                };
                // A new RequestQueue is created for this one request rather than reusing a shared
                // one.
                RequestQueue queue = Volley.newRequestQueue(this);
                queue.add(request);
                // A timeout of 500000 ms with zero retries means one attempt that may wait a long
                // time before the error listener fires; with no retries, the backoff multiplier
                // has no effect.
                request.setRetryPolicy(new DefaultRetryPolicy(500000,
                        0,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            }else if (menuType.equals("Full Length Tests")){
                layoutSectionTest = findViewById(R.id.layoutSectionAttemptTest);
                layoutSectionTestResult = findViewById(R.id.layoutSectionResultTest);
                layoutSectionTest.setVisibility(View.GONE);
                layoutSectionTestResult.setVisibility(View.GONE);

            }else if (menuType.equals("Section Wise Tests")){
                layoutFullTest = findViewById(R.id.layoutFullAttemptTest);
                layoutFullTestResult = findViewById(R.id.layoutFullResultTest);
                layoutFullTest.setVisibility(View.GONE);
                layoutFullTestResult.setVisibility(View.GONE);

            }else if (menuType.equals("Daily Updates") || menuType.equals("Practice Sheets") || menuType.equals("Study Material")){
                layoutFullTest = findViewById(R.id.layoutFullAttemptTest);
                layoutFullTestResult = findViewById(R.id.layoutFullResultTest);
                layoutFullTest.setVisibility(View.GONE);
                layoutFullTestResult.setVisibility(View.GONE);

                layoutSectionTest = findViewById(R.id.layoutSectionAttemptTest);
                layoutSectionTestResult = findViewById(R.id.layoutSectionResultTest);
                layoutSectionTest.setVisibility(View.GONE);
                layoutSectionTestResult.setVisibility(View.GONE);

                // Same endpoint, headers and retry settings as the video branch; only the keys
                // read from the reply differ.
                String student_id = Credentials.getUserID(this);
                Log.i("MAIN_GET_PROFILE", "https://api.portal.example/api/GetProfile?student_id="+ student_id);
                StringRequest request = new StringRequest(com.android.volley.Request.Method.GET, "https://api.portal.example/api/GetProfile?student_id="+ student_id, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.i("MAIN_GET_PROFILE","MAIN_GET_PROFILE"+ response);

                        try {
                            JSONObject jsonObject1 = new JSONObject(response);
                            JSONObject jsonObject = jsonObject1.getJSONObject("data");
                            // All sixteen values are read whatever the menu type. Keys that are
                            // absent become empty strings and are simply never used by the
                            // sub-branch that runs.
                            String type1Name = jsonObject.optString("type1_name");
                            String type2Name = jsonObject.optString("type2_name");
                            String type3Name = jsonObject.optString("type3_name");
                            String type4Name = jsonObject.optString("type4_name");
                            String showType1 = jsonObject.optString("show_type1");
                            String showType2 = jsonObject.optString("show_type2");
                            String showType3 = jsonObject.optString("show_type3");
                            String showType4 = jsonObject.optString("show_type4");

                            String showStudyMaterial = jsonObject.optString("show_study_material");
                            String studyMaterialName = jsonObject.optString("study_material_name");
                            String showDailyPractice = jsonObject.optString("show_daily_practice");
                            String dailyPracticeName = jsonObject.optString("daily_practice_name");
                            String showDpp = jsonObject.optString("show_dpp");
                            String dppName = jsonObject.optString("dpp_name");
                            String showStudyNotes = jsonObject.optString("show_study_notes");
                            String studyNotesName = jsonObject.optString("study_notes_name");

                            // Only the rows of the current menu are considered. For example,
                            // "Daily Updates" with show_type1 "1", show_type2 "0", show_type3 "1"
                            // and show_type4 missing reveals the exam-update and editorial rows
                            // and ignores the study and practice flags.
                            if (menuType.equals("Daily Updates")){
                                if (showType1.equals("1")){
                                    layoutExamUpdate = findViewById(R.id.layoutExamUpdates);
                                    layoutExamUpdate.setVisibility(View.VISIBLE);

                                    TextView textview = findViewById(R.id.examUpdate_lebel);
                                    textview.setText(type1Name);
                                    // type1Name is a local captured by the anonymous listener, so
                                    // the label shown and the "type_name" extra always match.
                                    examUpdate.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            Intent intent = new Intent(ChildFragment.this, ExamUpdateActivity.class);
                                            intent.putExtra("type_name", type1Name);
                                            startActivity(intent);
                                            finish();
                                        }
                                    });
                                }

                                if (showType2.equals("1")){
                                    layoutCurrentAffairs = findViewById(R.id.layoutCurrentAffairs);
                                    layoutCurrentAffairs.setVisibility(View.VISIBLE);

                                    TextView textview = findViewById(R.id.currentAffairs_lebel);
                                    textview.setText(type2Name);
                                    // Current-affairs row, driven by show_type2 and labelled with
                                    // type2_name.
                                    currentAffairs.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            Intent intent = new Intent(ChildFragment.this, CurrentAffairsActivity.class);
                                            intent.putExtra("type_name", type2Name);
                                            startActivity(intent);
                                            finish();
                                        }
                                    });
                                }

                                if (showType3.equals("1")){
                                    layoutEditorial = findViewById(R.id.layoutEditorials);
                                    layoutEditorial.setVisibility(View.VISIBLE);

                                    TextView textview = findViewById(R.id.editorials_lebel);
                                    textview.setText(type3Name);
                                    // Editorial row, driven by show_type3 and labelled with
                                    // type3_name.
                                    editorial.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            Intent intent = new Intent(ChildFragment.this, EditorialActivity.class);
                                            intent.putExtra("type_name", type3Name);
                                            startActivity(intent);
                                            finish();
                                        }
                                    });
                                }

                                if (showType4.equals("1")){
                                    layoutVocabulary = findViewById(R.id.layoutVocabulary);
                                    layoutVocabulary.setVisibility(View.VISIBLE);

                                    TextView textview = findViewById(R.id.vocabulary_lebel);
                                    textview.setText(type4Name);
                                    // Vocabulary row, driven by show_type4 and labelled with
                                    // type4_name.
                                    vocabulary.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            Intent intent = new Intent(ChildFragment.this, VocabularyActivity.class);
                                            intent.putExtra("type_name", type4Name);
                                            startActivity(intent);
                                            finish();
                                        }
                                    });
                                }
                            }else if (menuType.equals("Practice Sheets")){
                                if (showDailyPractice.equals("1")){
                                    layoutDailyPractice = findViewById(R.id.layoutDailyPractice);
                                    layoutDailyPractice.setVisibility(View.VISIBLE);

                                    TextView textview = findViewById(R.id.dailyPractice_lebel);
                                    textview.setText(dailyPracticeName);
                                    dailyPractice.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            Intent intent = new Intent(ChildFragment.this, DailyPracticeChannelsActivity.class);
                                            intent.putExtra("type_name", dailyPracticeName);
                                            startActivity(intent);
                                            finish();
                                        }
                                    });
                                }

                                if (showDpp.equals("1")){
                                    layoutDpp = findViewById(R.id.layoutDpp);
                                    layoutDpp.setVisibility(View.VISIBLE);

                                    TextView textview = findViewById(R.id.dpp_lebel);
                                    textview.setText(dppName);
                                    dpp.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            Intent intent = new Intent(ChildFragment.this, DPPActivity.class);
                                            intent.putExtra("type_name", dppName);
                                            startActivity(intent);
                                            finish();
                                        }
                                    });
                                }
                            }else if (menuType.equals("Study Material")){
                                if (showStudyMaterial.equals("1")){
                                    layoutStudyMaterial = findViewById(R.id.layoutStudyMaterial);
                                    layoutStudyMaterial.setVisibility(View.VISIBLE);

                                    TextView textview = findViewById(R.id.studyMaterial_lebel);
                                    textview.setText(studyMaterialName);
                                    studyMaterial.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            Intent intent = new Intent(ChildFragment.this, StudyMaterialChannelsActivity.class);
                                            intent.putExtra("type_name", studyMaterialName);
                                            startActivity(intent);
                                            finish();
                                        }
                                    });
                                }

                                if (showStudyNotes.equals("1")){
                                    layoutStudyNotes = findViewById(R.id.layoutStudyNotes);
                                    layoutStudyNotes.setVisibility(View.VISIBLE);

                                    TextView textview = findViewById(R.id.studyNotes_lebel);
                                    textview.setText(studyNotesName);
                                    studyNotes.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            Intent intent = new Intent(ChildFragment.this, StudyNotesActivity.class);
                                            intent.putExtra("type_name", studyNotesName);
                                            startActivity(intent);
                                            finish();
                                        }
                                    });
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        if (error instanceof AuthFailureError){
                            Credentials.logout(ChildFragment.this);
                            Intent in = new Intent(ChildFragment.this, LoginActivity.class);
                            startActivity(in);
                        }
                        Log.i("Error::","Error::"+error);

                    }
                }){
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        Map<String, String> headers = new HashMap<>();
                        headers.put("Authorization", "Basic "+Base64.encodeToString((Credentials.getUserEmail(ChildFragment.this)+":"+Credentials.getUserPassword(ChildFragment.this)).getBytes(), Base64.NO_WRAP));
                        headers.put("authToken", Credentials.getAuthToken(ChildFragment.this));
                        return headers;
                    }
                };
                RequestQueue queue = Volley.newRequestQueue(this);
                queue.add(request);
                request.setRetryPolicy(new DefaultRetryPolicy(500000,
                        0,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            }
        }

        // The test-row listeners are attached for every menu type, even when the rows were hidden
        // above. Each opens its screen without extras and finishes this activity.
        mainTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ChildFragment.this, MainTestActivity.class);
                startActivity(intent);
                finish();
            }
        });

        mainHistoryTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ChildFragment.this, MainTestHistoryActivity.class);
                startActivity(intent);
                finish();
            }
        });

        practiceTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ChildFragment.this, PracticeTestActivity.class);
                startActivity(intent);
                finish();
            }
        });

        practiceHistoryTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ChildFragment.this, PracticeHistoryActivity.class);
                startActivity(intent);
                finish();
            }
        });

        // Returning true marks the tapped item as selected in the bar; the actual work is done in
        // handleBottomNavigationItemSelected.
        navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
                handleBottomNavigationItemSelected(menuItem);
                return true;
            }
        });
    }

    private void setListener() {
    }

    /**
     * Routes a bottom-bar tap by item id; an id not listed in the switch does nothing. Home and
     * profile replace this screen, while share opens a chooser over it and keeps this screen open.
     */
    private void handleBottomNavigationItemSelected(MenuItem menuItem) {

        switch (menuItem.getItemId()) {
            case R.id.i_home:
                // The intent variable declared in the first case is in scope for the later cases
                // of the same switch, which is why they assign it without declaring it.
                Intent intent = new Intent(this, DrawerActivity.class);
                startActivity(intent);
                finish();
                break;

            case R.id.i_profile:
                intent = new Intent(this, ProfileActivity.class);
                startActivity(intent);
                finish();
                break;

            // Builds a plain-text message containing a store link made from the fixed package
            // name. ACTION_SEND with type text/plain lets the user choose any app that accepts
            // shared text.
            case R.id.i_store:
                final String appPackageName = "com.online.psacademy";

                String urlApp = "Hey there! Download the Study Hub App at: https://play.google.com/store/apps/details?id="+appPackageName+"&hl=en and prepare for exams online anywhere - anytime!";
                intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, urlApp);
                intent.setType("text/plain");
                startActivity(intent);
                break;
        }
    }

    /**
     * Back does not pop to the previous activity. It always opens DrawerActivity and finishes this
     * screen, and the default back handling in super is never called.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, DrawerActivity.class);
        startActivity(intent);
        finish();
        return;
    }

    /**
     * Only the toolbar home id is handled here, opening DrawerActivity in the same way as the back
     * key.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                Intent intent = new Intent(this, DrawerActivity.class);
                startActivity(intent);
                finish();
                break;
        }
        // The superclass result is returned even after the home case, so the framework sees
        // whatever it reports for that item.
        return super.onOptionsItemSelected(item);
    }

}
