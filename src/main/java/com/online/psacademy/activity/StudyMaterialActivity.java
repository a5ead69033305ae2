/*
 * Shows the study material list for one subject and type, loaded from the server for the logged-in
 * student. onCreate reads the title, subjectId and itemType from the launching intent, then either
 * fetches the list through getStudyData or, when CheckConnection reports no connection, shows an
 * offline alert. Each entry's id, title and PDF url become StudyMaterialItem objects that a
 * StudyMaterialAdapter displays, and the adapter also receives itemType and subjectId. itemType
 * decides where back and up lead: "1" goes to StudyMaterialChannelsActivity, and any other value
 * goes to DailyPracticeChannelsActivity.
 */
package com.online.psacademy.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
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
import com.online.psacademy.adapter.StudyMaterialAdapter;
import com.online.psacademy.customItem.StudyMaterialItem;
import com.online.psacademy.helper.CustomTextMedium;
import com.online.psacademy.login.LoginActivity;
import com.online.psacademy.untils.CheckConnection;
import com.online.psacademy.untils.Credentials;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StudyMaterialActivity extends AppCompatActivity {

    RecyclerView.LayoutManager mLayoutManager;
    private StudyMaterialAdapter studyMaterialAdapter;
    @InjectView(R.id.toolbar_title)
    CustomTextMedium toolTitle;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.lvFaq)
    RecyclerView faqRecyclerView;
    ArrayList<StudyMaterialItem> studyItems=new ArrayList<>();
    ProgressDialog dialog;
    /**
     * Kept in a field so onDestroy can cancel it.
     */
    StringRequest stringRequest;
    CheckConnection chk;

    String subjectId;
    String itemType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_material);
        ButterKnife.inject(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        Drawable upArrow = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_back);
        upArrow.setColorFilter(ContextCompat.getColor(this, R.color.color_white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Bundle extras = getIntent().getExtras();
        // Defaults to "1" before the extras are read; an intent with extras replaces it with its
        // own itemType value.
        itemType="1";
        if(extras != null){
            String title = extras.getString("title");
            toolTitle.setText(title);
            subjectId = extras.getString("subjectId");
            itemType=extras.getString("itemType");

        }
        chk = new CheckConnection(StudyMaterialActivity.this);
        // Without a connection no request is made, so the list stays empty and no loading dialog
        // is shown.
        if(chk.isConnected()) {
            getStudyData(subjectId,itemType);
        }else
        {
            getDialog();
        }

    }

    /**
     * Both arguments are final so the listener can hand them to the adapter; they go into the
     * query string as categoryId and TypeId, next to the user id from Credentials.
     */
    private void getStudyData(final String subjectId,final String itemType) {

        showDialog(true);
        stringRequest = new StringRequest(Request.Method.GET, "https://api.academy-portal.example/api/GetStudyMaterial?studentId="+Credentials.getUserID(this)+"&categoryId="+subjectId+"&TypeId="+itemType, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("Response Study Notes::", "Response Study Notes::::" + response);

                try {
                    JSONObject jObj = new JSONObject(response);

                    String success = jObj.optString("status");
                    String message = jObj.optString("message");

                    // The list is emptied for any reply that parses, before the status is checked.
                    studyItems.clear();

                    // A "success" reply rebuilds the list with a new adapter and layout manager;
                    // any other status shows "No data found." and closes the dialog.
                    if (success.equals("success")) {
                        showDialog(false);
                        JSONArray jArr = jObj.getJSONArray("data");

                        for (int i = 0; i < jArr.length(); i++) {
                            JSONObject jsonObject = jArr.getJSONObject(i);

                             // optString yields an empty string for a missing field instead of
                             // throwing, so incomplete entries are still listed.
                             String mID = jsonObject.optString("ID");
                            String mTitle = jsonObject.optString("title");
                            String mUrl = jsonObject.optString("pdf_url");


                            StudyMaterialItem studyMaterialItem = new StudyMaterialItem();
                            studyMaterialItem.setId(mID);
                            studyMaterialItem.setTitle(mTitle);
                            studyMaterialItem.setUrl(mUrl);
                            studyItems.add(studyMaterialItem);

                        }
                        studyMaterialAdapter = new StudyMaterialAdapter(StudyMaterialActivity.this, studyItems,itemType,subjectId);

                        mLayoutManager = new LinearLayoutManager(getApplicationContext());
                        faqRecyclerView.setLayoutManager(mLayoutManager);
                        faqRecyclerView.setAdapter(studyMaterialAdapter);

                    } else {
                        Toast.makeText(StudyMaterialActivity.this, "No data found.", Toast.LENGTH_SHORT).show();
                        showDialog(false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showDialog(false);
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Every failure closes the dialog; an AuthFailureError, which Volley raises for
                // 401 and 403 replies, also calls Credentials.logout and opens LoginActivity.
                showDialog(false);

                if(volleyError instanceof AuthFailureError){
                    Credentials.logout(StudyMaterialActivity.this);
                    startActivity(new Intent(StudyMaterialActivity.this, LoginActivity.class));
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Left empty; Volley sends params only as a POST or PUT body, so this GET carries
                // none.
                Map<String, String> params = new HashMap<String, String>();

                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                // Basic auth from "email:password" encoded without line wrapping, plus the stored
                // authToken, matching the headers StoreActivity sends.
                String auth = "Basic "
                        + Base64.encodeToString((Credentials.getUserEmail(StudyMaterialActivity.this) + ":" + Credentials.getUserPassword(StudyMaterialActivity.this)).getBytes(), Base64.NO_WRAP);
                headers.put("Authorization", auth);
                headers.put("authToken",Credentials.getAuthToken(StudyMaterialActivity.this));
                return headers;
            }
        };

        RequestQueue requestQueue = Volley.newRequestQueue(StudyMaterialActivity.this);
        requestQueue.add(stringRequest);
        // 500000 ms timeout with no retries.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

    }

    @Override
    protected void onDestroy() {
        // A reply still on its way is dropped, and the dialog closes with the window it belongs to.
        if (dialog != null) {
            // dialog is set only by showDialog(true), which getStudyData calls just before
            // assigning stringRequest, so a non-null dialog means there is a request to cancel.
            stringRequest.cancel();
            dialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * true replaces the field with a newly shown dialog; false dismisses the one stored last.
     */
    private void showDialog(boolean b) {
        if (b) {
            dialog = ProgressDialog.show(StudyMaterialActivity.this, "", "Loading.....");
            dialog.show();
        } else {
            dialog.dismiss();
        }
    }
    @Override
    public void onBackPressed() {
           // For example, itemType "2" goes to DailyPracticeChannelsActivity; this screen is
           // finished either way, so it does not stay under the new one.
           if(itemType.equals("1")){
               Intent i = new Intent(StudyMaterialActivity.this, StudyMaterialChannelsActivity.class);
               startActivity(i);
               finish();
           }else{
               Intent i = new Intent(StudyMaterialActivity.this, DailyPracticeChannelsActivity.class);
               startActivity(i);
               finish();
           }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The up button follows the same itemType rule as back, and super is still called for
        // every item.
        switch (item.getItemId()) {
            case android.R.id.home:
                if(itemType.equals("1")) {
                    Intent i = new Intent(StudyMaterialActivity.this, StudyMaterialChannelsActivity.class);
                    startActivity(i);
                    finish();
                }else  {
                Intent i = new Intent(StudyMaterialActivity.this, DailyPracticeChannelsActivity.class);
                startActivity(i);
                finish();
            }
            break;
    }
        return super.onOptionsItemSelected(item);
}

    private void getDialog() {
        AlertDialog.Builder alertDialogbuider;

        // From API 21 on, the device-default light dialog theme is used; older versions get the
        // builder's default theme.
        if(Build.VERSION.SDK_INT  >= Build.VERSION_CODES.LOLLIPOP)
        {
            alertDialogbuider = new AlertDialog.Builder(StudyMaterialActivity.this, android.R.style.Theme_DeviceDefault_Light_Dialog);

        }else {
            alertDialogbuider = new AlertDialog.Builder(StudyMaterialActivity.this);
        }

        alertDialogbuider.setMessage("It looks like your internet connection is off. Please turn it on and again")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener()
                {
                    // The button only closes the alert; the request is not retried, so the screen
                    // stays empty until it is opened again.
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                }).show();
    }
}
