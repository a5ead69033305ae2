/*
 * Lists study-material notices for the signed-in student. onCreate sets up the toolbar and titles
 * it from the type_name extra. When CheckConnection reports a connection it calls getNoticeData;
 * otherwise getDialog shows an offline alert whose only button closes it, and the list stays
 * empty. getNoticeData opens a progress dialog and queues an authenticated GET through Volley,
 * whose reply handler turns the JSON data array into NoticeItem objects for a VocabularyAdapter on
 * the RecyclerView. Each reply and error path closes the progress dialog, and Back and the up
 * arrow both go to ChildFragment with menutype Daily Updates.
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
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.online.psacademy.ChildFragment;
import com.online.psacademy.R;
import com.online.psacademy.adapter.VocabularyAdapter;
import com.online.psacademy.customItem.NoticeItem;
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

public class VocabularyActivity extends AppCompatActivity {
    private VocabularyAdapter vocabularyAdapter;
    /**
     * The reply handler clears this list before filling it, so it holds only the notices of the
     * latest reply.
     */
    ArrayList<NoticeItem> noticeItems = new ArrayList<>();
    RecyclerView.LayoutManager mLayoutManager;
    /**
     * showDialog(true) sets this field and showDialog(false) dismisses it; no other method reads
     * it.
     */
    ProgressDialog dialog;
    CheckConnection chk;
    @InjectView(R.id.toolbar_title)
    CustomTextMedium toolTitle;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.lvFaq)
    RecyclerView faqRecyclerView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vocabulary);
        ButterKnife.inject(this);
        // getSupportActionBar is called right after this, so this call has to come first, or there
        // may be no action bar to configure.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        Drawable drawable = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_back);
        // SRC_ATOP keeps the icon's shape, its alpha, and paints it in the white color before it
        // becomes the up indicator.
        drawable.setColorFilter(ContextCompat.getColor(VocabularyActivity.this, R.color.color_white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(drawable);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Bundle bundle = getIntent().getExtras();
        // Without extras, the title keeps whatever text the layout gives it.
        if (bundle != null) {
            String title = bundle.getString("type_name");
            toolTitle.setText(title);
        }
        chk = new CheckConnection(this);
        // The request is sent only when a connection is reported at creation time. There is no
        // later attempt from this code, even after the alert is closed.
        if (chk.isConnected()) {
            getNoticeData();
        } else {
            getDialog();
        }

    }

    /**
     * Opens the dialog first, so each reply and error path can dismiss it. The notice type is
     * fixed to study_material in the query string, next to the student id.
     */
    private void getNoticeData() {
        showDialog(true);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://api.learning.example/Api/GetAllNotice?studentID=" + Credentials.getUserID(VocabularyActivity.this) + "&noticeType=study_material",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("Response Notice::", "Response Notice::::" + response);
                        try {
                            JSONObject jsonRootObject = new JSONObject(response);
                            // optString returns an empty string for a missing key, so a reply
                            // without status takes the else branch like any status other than
                            // success.
                            String resp_status = jsonRootObject.optString("status");
                            noticeItems.clear();
                            if (resp_status.equals("success")) {
                                // The dialog closes before parsing starts. If the parsing then
                                // throws, the catch block dismisses it a second time.
                                showDialog(false);
                                // getJSONArray throws JSONException when data is missing or is not
                                // an array, and that sends control to the catch block with no list
                                // shown.
                                JSONArray jsonArray = jsonRootObject.getJSONArray("data");
                                for (int i = 0; i < jsonArray.length(); i++) {

                                    JSONObject object = jsonArray.getJSONObject(i);
                                    // Only the id and the subject are read from each entry. A
                                    // missing field becomes an empty string in the NoticeItem.
                                    String n_id = object.optString("n_id");
                                    String notice_subject = object.optString("notice_subject");

                                    NoticeItem noticeItem = new NoticeItem();
                                    noticeItem.setNoticeId(n_id);
                                    noticeItem.setNoticeSubject(notice_subject);
                                    noticeItems.add(noticeItem);
                                }

                                // Each successful reply builds a new adapter and layout manager
                                // and replaces the ones the RecyclerView had.
                                vocabularyAdapter = new VocabularyAdapter(VocabularyActivity.this, noticeItems);
                                mLayoutManager = new LinearLayoutManager(getApplicationContext());
                                faqRecyclerView.setLayoutManager(mLayoutManager);
                                faqRecyclerView.setAdapter(vocabularyAdapter);

                            } else {
                                showDialog(false);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showDialog(false);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showDialog(false);
                // Volley reports this type for an HTTP 401 or 403 reply. The stored login is
                // cleared and the login screen opens on top, while this activity stays on the back
                // stack.
                if (error instanceof AuthFailureError) {
                    Credentials.logout(VocabularyActivity.this);
                    startActivity(new Intent(VocabularyActivity.this, LoginActivity.class));
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws com.android.volley.AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }

            // Volley reads these headers when it sends the request. They carry Basic
            // authentication built from the stored email and password, plus the stored token under
            // authToken.
            public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                String creds = String.format("%s:%s", Credentials.getUserEmail(VocabularyActivity.this), Credentials.getUserPassword(VocabularyActivity.this));
                // NO_WRAP keeps the encoded text on one line, as a header value needs. For example
                // a:b encodes to YTpi, which gives Basic YTpi.
                String auth = "Basic " + Base64.encodeToString(creds.getBytes(), Base64.NO_WRAP);
                headers.put("Authorization", auth);
                String auth_token = Credentials.getAuthToken(VocabularyActivity.this);
                headers.put("authToken", auth_token);
                return headers;
            }
        };
        Volley.newRequestQueue(this).add(stringRequest);
        // Sets a 500000 ms (500 s) timeout with 0 retries, so a slow reply fails only after that
        // wait and the request is not sent again.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

    }

    /**
     * true creates a new dialog and stores it in the field; false dismisses the stored one. A true
     * call has to come first, because false reads the field without checking it.
     */
    private void showDialog(boolean s) {
        if (s) {
            dialog = ProgressDialog.show(VocabularyActivity.this, "", "Loading.....");
            dialog.show();
        } else {
            dialog.dismiss();
        }
    }

    /**
     * Starts ChildFragment with menutype Daily Updates and finishes this screen, so going back
     * does not return here.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(VocabularyActivity.this, ChildFragment.class);
        intent.putExtra("menutype", "Daily Updates");
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The up arrow repeats what onBackPressed does, and the call then still goes on to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            Intent i = new Intent(VocabularyActivity.this, ChildFragment.class);
            i.putExtra("menutype", "Daily Updates");
            startActivity(i);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
    private void getDialog() {
        // From Lollipop (API 21) on, the builder uses the light device-default dialog theme; older
        // versions get the default builder.
        AlertDialog.Builder builder =
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? new AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Light_Dialog)
                        : new AlertDialog.Builder(this);
        builder
                .setMessage("It looks like your internet connection is off. Please turn it on and again")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // The button only closes the alert. It neither retries the request nor
                        // leaves the screen.
                        dialog.dismiss();
                    }
                })
                .show();
    }

}
