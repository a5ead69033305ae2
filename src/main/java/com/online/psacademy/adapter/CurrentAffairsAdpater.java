/*
 * Shows notices as an expandable list where each collapsed row shows only the notice subject.
 * Tapping a row's header toggles its panel. When it opens and a connection is available, the
 * notice's details are fetched by id with Volley, the text is rendered in a MathView, and a file
 * link appears only when the response names a file. With no connection, an alert is shown instead.
 * One ProgressDialog field is shown before each request and dismissed on every response and error
 * path. An auth failure clears the stored credentials and opens LoginActivity.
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

public class CurrentAffairsAdpater extends RecyclerView.Adapter<CurrentAffairsAdpater.MyViewHolder>{
    Context context;
    ArrayList<NoticeItem> noticeItems = new ArrayList<>();
    int row_index;
    /**
     * Rebuilt on every expand, so the connectivity check reflects the state at tap time.
     */
    CheckConnection chk;
    boolean isClick = true;

    /**
     * Holds the file value of the most recent response only; each row keeps its own value as the
     * file link's view tag.
     */
    String mNoticeFile;
    /**
     * Shared by all rows; showDialog(false) dismisses whichever dialog was created last.
     */
    ProgressDialog dialog;

    public CurrentAffairsAdpater(Context context, ArrayList<NoticeItem> noticeItems) {
        this.context = context;
        this.noticeItems = noticeItems;
    }

    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.notice_item, parent, false);
        MyViewHolder myHolder = new MyViewHolder(v);
        return myHolder;

    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int mindex) {
        holder.questionTextView.setText(noticeItems.get(mindex).getNoticeSubject());
        // Holders are recycled, so every bind resets the row to collapsed with empty details and a
        // hidden file link; otherwise a reused row could show another notice's panel.
        holder.viewLinearLayout.setVisibility(View.GONE);
        holder.plusImageView.setImageResource(R.mipmap.plus_icon);
        holder.answerTextView.setDisplayText("");
        holder.txtNoticefile.setVisibility(View.GONE);

        holder.layHideGone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                row_index = mindex;
                // the row's own panel collapsed: expand and load the notice details
                if(holder.viewLinearLayout.getVisibility() == View.GONE)
                {
                    holder.viewLinearLayout.setVisibility(View.VISIBLE);
                    holder.plusImageView.setImageResource(R.mipmap.minus_icon);

                    chk = new CheckConnection(context);
                    // Details are fetched on every expand, including a second expand of the same
                    // row.
                    if (chk.isConnected()) {

                        getCurrentAffairsDetails(noticeItems.get(mindex).getNoticeId(),holder.answerTextView,holder.txtNoticefile);
                        // The link is hidden until a response makes it visible, so the tag it
                        // reads has been set by then.
                        holder.txtNoticefile.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse((String) view.getTag()));
                                context.startActivity(intent);
                            }
                        });

                    } else {

                        getDialog();
                    }
                }
                else
                {
                    // Collapsing only hides the panel; the rendered text stays until the row is
                    // rebound or expanded again.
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

    public class MyViewHolder extends RecyclerView.ViewHolder {

        CustomTextMedium questionTextView,txtNoticefile;
        MathView answerTextView;

        LinearLayout clickLinearLayout,layHideGone,viewLinearLayout;
        ImageView plusImageView;


        public MyViewHolder(View view) {
            super(view);
            questionTextView = (CustomTextMedium) view.findViewById(R.id.txtQuestion);
            answerTextView = (MathView) view.findViewById(R.id.txtAnswer);
            clickLinearLayout = (LinearLayout) view.findViewById(R.id.layClick);
            plusImageView = view.findViewById(R.id.imgPlus);
            txtNoticefile = view.findViewById(R.id.txtNoticefile);
            layHideGone = view.findViewById(R.id.layHideGone);
            viewLinearLayout = view.findViewById(R.id.layView);
        }

    }
    /**
     * Fetches one notice by id and writes its text into tvDetails and its file value into
     * txtNoticefile's tag. The views are passed in, not looked up by position, so the response
     * updates the row that was tapped.
     */
    private void getCurrentAffairsDetails(final String noticeId, final MathView tvDetails,final CustomTextMedium txtNoticefile)
    {
        // Every branch of both listeners below calls showDialog(false) to close this dialog.
        showDialog(true);
        StringRequest postRequest = new StringRequest(Request.Method.GET,
                "https://api.academy.example/Api/GetNoticeByID?id="+noticeId,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {

                        Log.i("Details Current::","Details Current::::" +response);
                        try
                        {
                            JSONObject jo = new JSONObject(response);

                            // optString returns "" for a missing key, so a reply without "status"
                            // takes the else branch and only closes the dialog.
                            String status = jo.optString("status");

                            if(status.equals("success"))
                            {
                                showDialog(false);

                                // Throws JSONException when "data" is absent, which the catch
                                // below handles.
                                JSONObject jsonObject = jo.getJSONObject("data");

                                // Read under the key "noitce" exactly as the server response names
                                // it, and defaults to "" when absent.
                                String noticeDetails = jsonObject.optString("noitce");
                                mNoticeFile = jsonObject.optString("notice_file");
                                txtNoticefile.setTag(mNoticeFile);
                                tvDetails.setDisplayText(noticeDetails);
                                tvDetails.setTextSize(14);

                                // For example, a notice_file of "" (or a missing key) hides the
                                // link, while any non-empty value shows it.
                                if(mNoticeFile.equals(""))
                                {
                                    txtNoticefile.setVisibility(View.GONE);
                                }
                                else
                                {
                                    txtNoticefile.setVisibility(View.VISIBLE);
                                }


                            }
                            else
                            {
                                showDialog(false);

                            }


                        }
                        catch (JSONException e)
                        {

                            e.printStackTrace();
                            showDialog(false);
                        }

                    }
                }, new Response.ErrorListener()
        {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley raises AuthFailureError for 401 and 403 responses.
                if (error instanceof AuthFailureError)
                {
                    showDialog(false);
                    // Credentials are cleared before LoginActivity starts.
                    Credentials.logout(context);

                    context.startActivity(new Intent(context, LoginActivity.class));
                }
                else {
                    showDialog(false);
                }
            }
        })
        {

            @Override
            protected Map<String, String> getParams()
            {
                // The request is a GET, so the id travels in the URL query and this map stays
                // empty.
                Map<String, String>  params = new HashMap<String, String>();

                return params;
            }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();

                // Builds "email:password" from the stored credentials. NO_WRAP keeps the Base64
                // output on one line, because a line break is not allowed in a header value.
                String creds = String.format("%s:%s",Credentials.getUserEmail(context),Credentials.getUserPassword(context));
                String auth = "Basic " + Base64.encodeToString(creds.getBytes(), Base64.NO_WRAP);
                headers.put("Authorization", auth);


                // The stored auth token is sent alongside Basic auth in its own "authToken"
                // header.
                headers.put("authToken", Credentials.getAuthToken(context));

                return headers;
            }
        };
        // A new request queue is created for every detail fetch.
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(postRequest);
        // Uses a 500000 ms timeout with zero retries, so a slow server yields one long wait and
        // then the error listener.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(500000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    /**
     * Passing true creates and shows a new dialog in the shared field; passing false dismisses the
     * one currently held there.
     */
    private void showDialog(boolean show)
    {
        if(show)
        {
            dialog = ProgressDialog.show(context, "", "Loading.....");
            dialog.show();
        }
        else
        {
            dialog.dismiss();
        }


    }

    private void getDialog() {
        AlertDialog.Builder builder;
        // Uses the device default light dialog theme on API 21 and above, and the default builder
        // below that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(context, android.R.style.Theme_DeviceDefault_Light_Dialog);
        } else {
            builder = new AlertDialog.Builder(context);
        }
        builder.setMessage("It looks like your internet connection is off. Please turn it on and again")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The button only closes the alert; nothing is retried, so the user must
                        // tap the row again.
                        dialog.dismiss();
                    }
                })
                .show();

    }

}
