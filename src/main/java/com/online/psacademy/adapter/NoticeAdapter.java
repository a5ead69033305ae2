/*
 * Shows a list of notices as rows that expand and collapse, and loads a notice's full text and
 * optional attachment from the server when its row is opened. Binding puts every row in the
 * collapsed state. A tap on a collapsed header checks the connection and then calls getNoticeData.
 * That method shows a progress dialog, sends a GET with credential headers, and writes the reply
 * into that row's MathView and attachment link. Each response path closes the dialog stored by the
 * earlier showDialog(true). An auth failure logs out and opens login, and with no connection an
 * alert is shown instead.
 */
package com.online.psacademy.adapter;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.online.psacademy.R;
import com.online.psacademy.customItem.NoticeItem;
import com.online.psacademy.helper.CustomTextMedium;
import com.online.psacademy.login.LoginActivity;
import com.online.psacademy.untils.CheckConnection;
import com.online.psacademy.untils.Credentials;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import katex.hourglass.in.mathlib.MathView;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeAdapter extends RecyclerView.Adapter<NoticeAdapter.MyViewHolder> {


    /**
     * Needed for the connection check, both dialogs, the request queue and starting the viewer and
     * login activities.
     */
    Context context;
    int row_index;
    ArrayList<NoticeItem> noticeItems = new ArrayList<>();
    boolean isClick = true;
    CheckConnection chk;
    /**
     * The progress dialog last created by showDialog(true); a later showDialog(false) dismisses
     * this same stored instance.
     */
    ProgressDialog dialog;
    /**
     * Attachment URL from the last successful reply; the link's click reads the copy kept in the
     * view's tag.
     */
    String mNoticeFile;

    public NoticeAdapter(Context context, ArrayList<NoticeItem> noticeItems) {

        this.context = context;
        this.noticeItems = noticeItems;

    }


    /**
     * Holds the row's header tap area, subject text, hidden panel with the MathView body,
     * attachment link and plus/minus icon.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        CustomTextMedium questionTextView, txtNoticefile;
        MathView answerTextView;
        LinearLayout viewLinearLayout, clickLinearLayout, layHideGone;
        ImageView plusImageView;


        public MyViewHolder(View view) {
            super(view);

            questionTextView = (CustomTextMedium) view.findViewById(R.id.txtQuestion);
            answerTextView = (MathView) view.findViewById(R.id.txtAnswer);
            clickLinearLayout = (LinearLayout) view.findViewById(R.id.layClick);
            plusImageView = (ImageView) view.findViewById(R.id.imgPlus);
            layHideGone = (LinearLayout) view.findViewById(R.id.layHideGone);
            txtNoticefile = (CustomTextMedium) view.findViewById(R.id.txtNoticefile);
            viewLinearLayout = (LinearLayout) view.findViewById(R.id.layView);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.notice_item, parent, false);

        return new MyViewHolder(itemView);
    }

    /**
     * Every bind resets the row to collapsed and clears the body and link, because recycled
     * holders would otherwise keep another notice's expanded content.
     */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int mindex) {

        holder.questionTextView.setText(noticeItems.get(mindex).getNoticeSubject());
        holder.viewLinearLayout.setVisibility(View.GONE);
        holder.plusImageView.setImageResource(R.mipmap.plus_icon);
        holder.answerTextView.setDisplayText("");
        holder.txtNoticefile.setVisibility(View.GONE);

        // Expanded or collapsed is read from the panel's visibility, so no per-row flag is stored
        // in the adapter.
        holder.layHideGone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                row_index = mindex;

                // the row's own panel says whether it is collapsed or expanded
                if (holder.viewLinearLayout.getVisibility() == View.GONE) {

                    holder.viewLinearLayout.setVisibility(View.VISIBLE);
                    holder.plusImageView.setImageResource(R.mipmap.minus_icon);

                    chk = new CheckConnection(context);
                    if (chk.isConnected()) {

                        // Nothing is cached: each expand sends a new request and overwrites the
                        // body.
                        getNoticeData(noticeItems.get(mindex).getNoticeId(), holder.answerTextView, holder.txtNoticefile);

                        // The link is visible only after a successful reply with a non-empty
                        // notice_file, the same moment its tag is set, so the tag holds a URL by
                        // the time it can be tapped.
                        holder.txtNoticefile.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                // The tag string is parsed as a URI and handed to ACTION_VIEW, so
                                // the system chooses the app that opens the file.
                                intent.setData(Uri.parse((String) view.getTag()));
                                context.startActivity(intent);
                            }
                        });

                    } else {

                        // By this point the panel is already open, so with no connection it shows
                        // empty until the user collapses it.
                        getDialog();
                    }

                } else {
                    // Collapsing hides the panel but keeps the loaded text, which is cleared only
                    // on the next bind.
                    holder.viewLinearLayout.setVisibility(View.GONE);
                    holder.plusImageView.setImageResource(R.mipmap.plus_icon);
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        return noticeItems.size();
    }


    /**
     * Requests one notice by id; the views passed in belong to the row that was tapped and get the
     * reply when it arrives.
     */
    private void getNoticeData(final String noticeItemId, final MathView answerTextView, final CustomTextMedium txtNoticefile) {

        showDialog(true);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://api.exam-portal.example/Api/GetNoticeByID?id=" + noticeItemId,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("Details Notice::", "Details Notice::::" + response);

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // A reply without status gives "" here and falls into the branch that
                            // only closes the dialog.
                            String status = jsonObject.optString("status");

                            if (status.equals("success")) {
                                showDialog(false);
                                // A missing data object throws JSONException, which is caught
                                // below and also closes the dialog.
                                JSONObject dataJsonObject = jsonObject.getJSONObject("data");
                                String noticeDetails = dataJsonObject.optString("noitce");
                                mNoticeFile = dataJsonObject.optString("notice_file");
                                txtNoticefile.setTag(mNoticeFile);

                                answerTextView.setDisplayText(noticeDetails);
                                answerTextView.setTextSize(14);

                                // An absent or empty notice_file hides the link; any other value
                                // shows it.
                                if (mNoticeFile.equals("")) {
                                    txtNoticefile.setVisibility(View.GONE);
                                } else {
                                    txtNoticefile.setVisibility(View.VISIBLE);
                                }

                            } else {

                                showDialog(false);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showDialog(false);
                        }

                    }
                },
                new com.android.volley.Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // An AuthFailureError clears the saved login through Credentials and opens
                        // the login screen; other errors just close the dialog.
                        if (error instanceof AuthFailureError) {

                            showDialog(false);
                            Credentials.logout(context);
                            Intent mIntent = new Intent(context, LoginActivity.class);
                            context.startActivity(mIntent);

                        } else {

                            showDialog(false);
                        }
                    }
                }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<String, String>();

                return params;
            }

            // The Authorization value is "Basic " plus the Base64 of "email:password" from stored
            // credentials, with NO_WRAP so no newline ends up in the header; the stored auth token
            // goes in a second header.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();


                String creds = String.format("%s:%s", Credentials.getUserEmail(context), Credentials.getUserPassword(context));
                String auth = "Basic " + Base64.encodeToString(creds.getBytes(), Base64.NO_WRAP);
                headers.put("Authorization", auth);
                headers.put("authToken", Credentials.getAuthToken(context));

                return headers;
            }
        };

        // Each call creates its own request queue.
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(stringRequest);
        // Allows up to 500000 ms (about 8.3 minutes) per attempt with 0 retries, so a timeout goes
        // straight to the error listener.
        stringRequest.setRetryPolicy(new

                DefaultRetryPolicy(500000,

                0,

                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

    }

    /**
     * Passing true creates, shows and stores a progress dialog; passing false dismisses the stored
     * one.
     */
    private void showDialog(boolean shouldShow) {

        if (shouldShow) {
            dialog = ProgressDialog.show(context, "", "Loading.....");
            dialog.show();
        } else {
            dialog.dismiss();
        }
    }

    /**
     * Alert used when the connection check fails; API 21 (Lollipop) and above get the device
     * default light dialog theme.
     */
    private void getDialog() {
        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(context, android.R.style.Theme_DeviceDefault_Light_Dialog);
        } else {
            builder = new AlertDialog.Builder(context);
        }


        builder.setMessage("It looks like your internet connection is off. Please turn it on and again")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                })

                .show();

    }

}
