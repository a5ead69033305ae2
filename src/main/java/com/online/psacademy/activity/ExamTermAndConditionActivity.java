/*
 * Shows an exam's terms as HTML and gates the start of the exam behind two server checks. The
 * accept box can become checked only through the confirmation popup; tapping the start container
 * with it checked calls checkUserExamLimit, whose "true" reply leads to getExamData, whose success
 * reply opens ExamFormActiivty carrying the raw response. A refused limit toasts the server
 * message and returns to DrawerActivity. Both requests send the same Basic and authToken headers,
 * and an authentication failure logs the user out and opens LoginActivity.
 */
package com.online.psacademy.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.online.psacademy.R;
import com.online.psacademy.drawer.DrawerActivity;
import com.online.psacademy.helper.CustomTextMedium;
import com.online.psacademy.login.LoginActivity;
import com.online.psacademy.untils.Credentials;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ExamTermAndConditionActivity extends AppCompatActivity implements View.OnClickListener {

    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.toolbar_title)
    CustomTextMedium toolTitle;
    @InjectView(R.id.txtTermCondition)
    WebView termCondition;
    @InjectView(R.id.accept_checkbox)
    CheckBox acceptCheckbox;
    @InjectView(R.id.layStartExam)
    LinearLayout examStartLinearLayout;
    /**
     * Copied from the launching intent's extras in onCreate; with no extras they stay null or
     * zero, and mExamId then enters both request URLs as the text "null".
     */
    int mEaxmType;
    String  mExamId, mExamName,mTermCondition;
    /**
     * Progress spinner for getExamData; onDestroy dismisses it if one was ever created.
     */
    ProgressDialog dialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_term_condition);
        ButterKnife.inject(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        Drawable upArrow = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_back);
        upArrow.setColorFilter(ContextCompat.getColor(this, R.color.color_white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolTitle.setText("Terms & Conditions");
        // Listeners are attached before extras are read, so they work even when no terms arrive.
        setListner();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mTermCondition = extras.getString("term_condition");
             mExamId = extras.getString("exam_id");
             mExamName = extras.getString("exam_name");
             mEaxmType = extras.getInt("exam_type");
            Log.i(">>", "onCreate: " + mExamId);
            // The usage notice is always appended after a line break, so the WebView shows it even
            // when "term_condition" is missing, the text then starting with "null".
            mTermCondition=mTermCondition+"<br>Click on Save and Next on every question including the last question also, Otherwise answer to that question will not be saved.";
            // max-width 100% with height auto scales wide images down to the WebView width while
            // keeping their aspect; the null base URL leaves relative links and images in the
            // terms with no base to resolve against.
            termCondition.loadDataWithBaseURL(null, "<style>img{display: inline;height: auto;max-width: 100%;}</style>" + mTermCondition, "text/html", "UTF-8", null);
        }
    }

    private void setListner() {
        examStartLinearLayout.setOnClickListener(this);
        acceptCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box is only checked after confirming in the popup
                showDialog();
                // The CheckBox toggles itself before this listener runs, and forcing false undoes
                // that toggle whichever state it reached; tapping a checked box therefore unchecks
                // it and asks again.
                acceptCheckbox.setChecked(false);
            }
        });
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(ExamTermAndConditionActivity.this, DrawerActivity.class);

        startActivity(intent);
        finish();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            Intent intent = new Intent(ExamTermAndConditionActivity.this, DrawerActivity.class);

            startActivity(intent);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        // Only the start container is registered with this listener, so layStartExam is the only
        // case.
        switch (v.getId()) {
            case R.id.layStartExam:
                if (!acceptCheckbox.isChecked()) {
                    Toast.makeText(ExamTermAndConditionActivity.this, "Please accept the terms and conditions", Toast.LENGTH_SHORT).show();
                } else {
                    checkUserExamLimit();
                }
                break;
        }

    }

    /**
     * No spinner is shown for this request. optString turns a JSON boolean true into "true", so
     * both true and "true" pass, while a missing "data" key gives "" and takes the refusal path.
     */
    private void checkUserExamLimit() {
        String appUrl = "https://api.exam-portal.example/api/GetExamLimit?studentId=" + Credentials.getUserID(ExamTermAndConditionActivity.this) + "&examid=" + mExamId;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, appUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("Limit Data>>", "limit Data: " + response);

                        try {
                            JSONObject jsonRootObject = new JSONObject(response);
                            String data = jsonRootObject.optString("data");
                            String message = jsonRootObject.optString("message");
                            if(data.equals("true")){
                                getExamData(mExamId);

                            }else {

                                // Refusal path: the server message is toasted, DrawerActivity
                                // started and this screen finished.
                                Toast.makeText(ExamTermAndConditionActivity.this,message,Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(ExamTermAndConditionActivity.this, DrawerActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        } catch (JSONException e) {
                            // A malformed reply only logs the stack trace; the user stays on this
                            // screen with no message.
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if (error instanceof AuthFailureError) {
                    Credentials.logout(ExamTermAndConditionActivity.this);
                    startActivity(new Intent(ExamTermAndConditionActivity.this, LoginActivity.class));
                }
                // Errors other than authentication failure are only logged.
                Log.i("Error::", "Error::" + error);
            }

        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                String auth = Credentials.getUserEmail(ExamTermAndConditionActivity.this) + ":" + Credentials.getUserPassword(ExamTermAndConditionActivity.this);
                String base64EncodedCredentials = "Basic " + Base64.encodeToString(auth.getBytes(), Base64.NO_WRAP);
                headers.put("Authorization", base64EncodedCredentials);
                headers.put("authToken", Credentials.getAuthToken(ExamTermAndConditionActivity.this));
                return headers;
            }
        };

        Volley.newRequestQueue(this).add(stringRequest);
        // 500000 ms is a 500 second wait, and zero retries means one attempt only.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                500000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ));

    }


    /**
     * Builds the confirmation popup from exam_pop with the customDialog style; this Dialog is
     * local and separate from the dialog field used by showDialog(boolean). "no" closes it leaving
     * the box unchecked, "yes" closes it and checks the box.
     */
    public void showDialog() {
        final Dialog dialog = new Dialog(this,R.style.customDialog);
        dialog.setContentView(R.layout.exam_pop);

        Button no = dialog.findViewById(R.id.no);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        Button yes = dialog.findViewById(R.id.yes);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                acceptCheckbox.setChecked(true);
            }
        });

        dialog.show();
    }


    /**
     * The parameter shadows the field of the same name; the only caller passes the field, so the
     * URL and the exam_id extra carry the same value.
     */
    public void getExamData(String mExamId) {
        showDialog(true);
        String appUrl = "https://api.exam-portal.example/api/GetExamDetails?examid=" + mExamId;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, appUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The spinner is hidden as soon as any reply arrives; a non-success status
                        // then does nothing more, leaving the user on this screen.
                        showDialog(false);
                        Log.i("Start Data ", "Start Data: " + response);
                        try {
                            JSONObject jsonRootObject = new JSONObject(response);
                            String status = jsonRootObject.optString("status");
                            String msg =  jsonRootObject.optString("message");

                            if(status.equals("success")){
                                Intent intent = new Intent(ExamTermAndConditionActivity.this, ExamFormActiivty.class);
                                intent.putExtra("exam_id",mExamId);
                                intent.putExtra("exam_name",mExamName);
                                // The whole JSON reply travels as the string extra exam_response,
                                // so ExamFormActiivty receives the exam details without a second
                                // request; this screen stays beneath it.
                                intent.putExtra("exam_response",response);
                                startActivity(intent);
                            }
                        } catch (JSONException e) {
                            showDialog(false);
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Both branches hide the spinner; only authentication failure also clears the
                // login and opens LoginActivity.
                if (error instanceof AuthFailureError) {
                    showDialog(false);
                    Credentials.logout(ExamTermAndConditionActivity.this);
                    startActivity(new Intent(ExamTermAndConditionActivity.this, LoginActivity.class));
                } else {
                    showDialog(false);
                }
                Log.i("Error::", "Error::" + error);
            }

        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                String auth = Credentials.getUserEmail(ExamTermAndConditionActivity.this) + ":" + Credentials.getUserPassword(ExamTermAndConditionActivity.this);
                String base64EncodedCredentials = "Basic " + Base64.encodeToString(auth.getBytes(), Base64.NO_WRAP);
                headers.put("Authorization", base64EncodedCredentials);
                headers.put("authToken", Credentials.getAuthToken(ExamTermAndConditionActivity.this));
                return headers;
            }
        };

        Volley.newRequestQueue(this).add(stringRequest);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                500000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ));

    }


    @Override
    protected void onDestroy() {
        // Dismissing here keeps a still-open spinner from outliving the activity's window.
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Same pairing rule as the spinner calls above: false dismisses the dialog stored by the last
     * true call.
     */
    private void showDialog(boolean status) {
        if (status) {
            dialog = ProgressDialog.show(this, "", "Loading.....");
            dialog.show();
        } else {
            dialog.dismiss();
        }
    }

    /**
     * Html.ImageGetter that treats an img src as a drawable resource name in this app's package,
     * e.g. src "logo" looks up R.drawable.logo; bounds are set to the intrinsic size so the image
     * renders at its natural dimensions.
     */
    private class DrawableImageGetter implements Html.ImageGetter {
        @Override
        public Drawable getDrawable(String source) {
            int id;
            id = getResources().getIdentifier(source, "drawable", getPackageName());

            Drawable d = ContextCompat.getDrawable(getApplicationContext(), id);
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            return d;
        }
    }

}
