/*
 * Shows notices as expandable rows. Each row starts collapsed with only its subject, and tapping
 * the header toggles a detail area. When the device is online, expanding sends a GET request by
 * notice id. The response fills the math-rendering view with the notice body and, when a file link
 * is present, reveals a file label whose tag holds the link and which opens it with an external
 * viewer. A progress dialog kept in the shared dialog field spans the request, and an auth failure
 * logs the user out and starts the login screen. Collapsing only hides the area.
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

import androidx.annotation.NonNull;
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

public class StudyNotesAdapter extends RecyclerView.Adapter<StudyNotesAdapter.MyViewHolder>  {
    Context context;
    ArrayList<NoticeItem> noticeItems=new ArrayList<>();
    ProgressDialog dialog;
    int row_index;
    boolean isClick=true;
    CheckConnection chk;
    /**
     * Holds the file link of the most recent successful response, whichever row made it. Each row
     * keeps its own copy in its file label's tag, and that tag is what the label's click handler
     * reads.
     */
    String mNoticeFile;

    public StudyNotesAdapter(Context context, ArrayList<NoticeItem> noticeItems) {
        this.context=context;
        this.noticeItems=noticeItems;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.notice_item,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int mindex) {

        holder.questionTextView.setText(noticeItems.get(mindex).getNoticeSubject());
        // Every bind resets the row to the collapsed state: detail hidden, plus icon, empty body
        // and hidden file label. A recycled holder therefore never shows another notice's expanded
        // content.
        holder.viewLinearLayout.setVisibility(View.GONE);
        holder.plusImageView.setImageResource(R.mipmap.plus_icon);
        holder.answerTextView.setDisplayText("");
        holder.txtNoticefile.setVisibility(View.GONE);


        holder.layHideGone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                row_index=mindex;
                // The detail area's visibility is the only toggle state; no per-row flag exists,
                // so the expanded state lives in the view alone.
                if(holder.viewLinearLayout.getVisibility() == View.GONE){
                    holder.viewLinearLayout.setVisibility(View.VISIBLE);
                    holder.plusImageView.setImageResource(R.mipmap.minus_icon);
                    // Connectivity is checked only on expand. When offline, the area still opens
                    // with an empty body and the minus icon, and then the alert appears.
                    chk = new CheckConnection(context);
                    if (chk.isConnected()) {

                        // Details are fetched again on every expand, because nothing here keeps an
                        // earlier response.
                        getStudyNotesDetails(noticeItems.get(mindex).getNoticeId(),holder.answerTextView,holder.txtNoticefile);
                        // The link is read from the label's tag at tap time rather than captured
                        // now. The label becomes visible only after a response with a non-empty
                        // file has set that tag.
                        holder.txtNoticefile.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                // ACTION_VIEW with the parsed link leaves it to the system to pick
                                // an app that can open it.
                                i.setData(Uri.parse((String) v.getTag()));
                                context.startActivity(i);

                            }
                        });


                    } else {
                        getDialog();
                    }
                }else {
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
     * Fetches one notice by id and writes the result straight into the views passed in, which is
     * why the caller hands over the row's views instead of receiving data back. The progress
     * dialog opens first, and every outcome closes it: success, non-success status, JSON parse
     * failure, auth failure and any other error.
     */
    private void getStudyNotesDetails(String itemId,MathView answerTextView,CustomTextMedium txtNoticefile) {
        showDialog(true);
        StringRequest jsonObjReq = new StringRequest(Request.Method.GET,
                "https://api.notices.example/Api/GetNoticeByID?id="+itemId, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.i("Details study notes::","Details study notes::::"+response);

                JSONObject jo;
                try {

                    jo = new JSONObject(response);
                    // optString returns an empty string for a missing key, so a response without
                    // "status" takes the non-success branch without throwing.
                    String status = jo.optString("status");
                    String msg = jo.optString("message");

                    if (status.equals("success")) {


                        showDialog(false);
                        // Unlike optString, getJSONObject throws JSONException when "data" is
                        // missing or is not an object. Control then lands in the catch block,
                        // which still closes the dialog.
                        JSONObject data=jo.getJSONObject("data");
                        String noticeText = data.optString("noitce");
                        mNoticeFile= data.optString("notice_file");
                        // The tag carries the link to the click handler that onBindViewHolder set
                        // on this label.
                        txtNoticefile.setTag(mNoticeFile);
                        answerTextView.setDisplayText(noticeText);
                        answerTextView.setTextSize(14);
                        // For example, a "notice_file" of "" keeps the label hidden, and so does
                        // an absent key, which optString also turns into "". Any other value shows
                        // the label.
                        if(mNoticeFile.equals("")){
                            txtNoticefile.setVisibility(View.GONE);
                        }else {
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
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // An AuthFailureError means the server rejected the request's credentials. The
                // user is logged out through Credentials.logout and the login screen is started.
                // Any other error only closes the dialog and leaves the body empty.
                if (error instanceof AuthFailureError) {
                    showDialog(false);
                    Credentials.logout(context);
                    Intent intent = new Intent(context, LoginActivity.class);

                    context.startActivity(intent);
                } else {
                    showDialog(false);
                }

            }
        }) {

            // Returns an empty map. For a GET request Volley sends no body params, so the id
            // travels only in the query string.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> jsonParams = new HashMap<String, String>();

                return jsonParams;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                String userandPass = Credentials.getUserEmail(context)+ ":" + Credentials.getUserPassword(context);
                String encoded = Base64.encodeToString(userandPass.getBytes(), Base64.NO_WRAP);
                headers.put("Authorization", "Basic " + encoded);
                headers.put("authToken", Credentials.getAuthToken(context));
                return headers;
            }

        };
        // A new request queue is created on every call to this method.
        RequestQueue requestQueue2 = Volley.newRequestQueue(context);
        requestQueue2.add(jsonObjReq);

        // The timeout is 500000 ms, that is 500 seconds, with 0 retries, so a single failed
        // attempt goes straight to the error listener.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                500000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    /**
     * With true it opens a "Loading" progress dialog and stores it; with false it dismisses the
     * stored one. Because there is a single field, a second expand before the first request
     * finishes replaces the reference to the earlier dialog.
     */
    private void showDialog(boolean show) {
        if (show) {
            dialog = ProgressDialog.show(context, "", "Loading.....");
            dialog.show();
        } else {
            dialog.dismiss();
        }
    }

    /**
     * Builds and shows the no-connection alert at once. On API 21 and later it uses the device
     * default light dialog theme, and otherwise the builder's default theme. Its positive button
     * only dismisses the alert.
     */
    private void getDialog(){
        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(context, android.R.style.Theme_DeviceDefault_Light_Dialog);
        } else {
            builder = new AlertDialog.Builder(context);
        }
        builder.setMessage("It looks like your internet connection is off. Please turn it on and again")
                // Specifying a listener allows you to take an action before dismissing the dialog.
                // The dialog is automatically dismissed when a dialog button is clicked.
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })

                .show();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        CustomTextMedium questionTextView,txtNoticefile;
        MathView answerTextView;
        LinearLayout clickLinearLayout,layHideGone,viewLinearLayout;
        ImageView plusImageView;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            questionTextView=(CustomTextMedium) itemView.findViewById(R.id.txtQuestion);
            answerTextView=(MathView) itemView.findViewById(R.id.txtAnswer);
            clickLinearLayout=(LinearLayout) itemView.findViewById(R.id.layClick);
            plusImageView=(ImageView) itemView.findViewById(R.id.imgPlus);
            // The file label's tag is the link set by getStudyNotesDetails and read by the label's
            // click handler.
            txtNoticefile=(CustomTextMedium) itemView.findViewById(R.id.txtNoticefile);
            viewLinearLayout=(LinearLayout) itemView.findViewById(R.id.layView);
            layHideGone=(LinearLayout) itemView.findViewById(R.id.layHideGone);
        }
    }


}
