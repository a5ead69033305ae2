/*
 * Shows the dashboard screen: it inflates new_dashboard, binds its views through ButterKnife,
 * fills the header from stored credentials and makes each menu tile open another screen.
 * onCreateView calls setListener only after ButterKnife.inject, because setListener dereferences
 * the injected fields. setListener also sends one GET profile request with Volley, and the reply
 * decides whether the store tile is shown or its parent row is resized. onClick routes by view id
 * to an activity, passing a menutype extra for the content lists, and finishes the host activity
 * on each handled id.
 */
package com.online.psacademy;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.online.psacademy.activity.AboutUsActivity;
import com.online.psacademy.activity.ChatUsActivity;
import com.online.psacademy.activity.ContactUsActivity;
import com.online.psacademy.activity.NoticeActivity;
import com.online.psacademy.activity.StoreActivity;
import com.online.psacademy.activity.TwitchChannelActivity;
import com.online.psacademy.login.LoginActivity;
import com.online.psacademy.untils.Credentials;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment implements View.OnClickListener{
    /**
     * Root of the inflated layout, kept in this field after onCreateView returns.
     */
    View view=null;
    @InjectView(R.id.userName) TextView  userName;
    @InjectView(R.id.txtId) TextView  centerId;
    @InjectView(R.id.txtEmail) TextView  email;
    @InjectView(R.id.txtbatch) TextView  batchName;

    @InjectView(R.id.layLiveClasses) LinearLayout liveClass;
    @InjectView(R.id.layVideos) LinearLayout myVideos;
    @InjectView(R.id.layStudyNotes) LinearLayout studyNotes;
    @InjectView(R.id.layFullLengthTest) LinearLayout fullLengthTest;
    @InjectView(R.id.laySectionTest) LinearLayout sectionTest;
    @InjectView(R.id.layDPP) LinearLayout dpp;
    @InjectView(R.id.layNoticeBoard) LinearLayout noticeBoard;
    @InjectView(R.id.layDailyUpdate) LinearLayout dailyUpdate;
    @InjectView(R.id.layDiscussion) LinearLayout discussion;
    @InjectView(R.id.layAboutUs) LinearLayout aboutUs;
    @InjectView(R.id.layContact) LinearLayout contactLinearLayout;
    @InjectView(R.id.layOnlineStore) LinearLayout onlineStoreLinearLayout;
    @InjectView(R.id.layStoreParent) LinearLayout storeParent;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        view=inflater.inflate(R.layout.new_dashboard,container,false);
        // Must run before setListener, whose field accesses would otherwise throw
        // NullPointerException.
        ButterKnife.inject(this, view);
        setListener();
        return view;
    }

    /**
     * Wires clicks and fills the header synchronously, then fires the profile request, whose reply
     * arrives later on the main thread.
     */
    private void setListener(){

        // All twelve tiles share this fragment as their listener, so onClick tells them apart by
        // view id.
        liveClass.setOnClickListener(this);
        myVideos.setOnClickListener(this);
        studyNotes.setOnClickListener(this);
        fullLengthTest.setOnClickListener(this);
        sectionTest.setOnClickListener(this);
        dpp.setOnClickListener(this);
        noticeBoard.setOnClickListener(this);
        dailyUpdate.setOnClickListener(this);
        discussion.setOnClickListener(this);
        aboutUs.setOnClickListener(this);
        contactLinearLayout.setOnClickListener(this);
        onlineStoreLinearLayout.setOnClickListener(this);

        // Header text comes from values saved by Credentials, so it appears at once, before any
        // network reply.
        userName.setText(Credentials.getUserName(getActivity()));
        email.setText(Credentials.getUserEmail(getActivity()));
        centerId.setText(Credentials.getCenterId(getActivity()));
        batchName.setText(Credentials.getBatchName(getActivity()));

        // The student id is appended as-is to the query string; an empty id still sends the
        // request.
        String student_id = Credentials.getUserID(getActivity());
        String url = "https://api.academy.example/api/GetProfile?student_id=" + student_id;
        Log.i("MAIN_GET_PROFILE", url);
        StringRequest request = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("MAIN_GET_PROFILE", "MAIN_GET_PROFILE" + response);
                        try {
                            JSONObject object = new JSONObject(response);
                            JSONObject data = object.getJSONObject("data");
                            // optInt yields 0 when show_store is missing or not numeric, so only a
                            // value of 1 reveals the store tile; for example 0, an absent key or
                            // "yes" all take the else branch.
                            if (data.optInt("show_store")==1){
                                onlineStoreLinearLayout.setVisibility(View.VISIBLE);
                            }else {
                                // Instead of showing the store, the parent row width is set to a
                                // fixed 980; LayoutParams width is in pixels, so the on-screen
                                // size depends on screen density.
                                ViewGroup.LayoutParams layoutParams=storeParent.getLayoutParams();
                                layoutParams.width=980;
                                storeParent.setLayoutParams(layoutParams);
                            }
                        } catch (JSONException e) {
                            // A malformed body or a missing data object lands here; the tiles keep
                            // their layout defaults and nothing is shown to the user.
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Only an authentication failure clears the stored login and opens
                        // LoginActivity; other errors, such as timeouts or no connection, are only
                        // logged.
                        if (error instanceof AuthFailureError) {
                            Credentials.logout(getActivity());
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                        }
                        Log.i("Error::", "Error::" + error);
                    }
                }) {

            // Volley calls this while sending the request. It sends HTTP Basic credentials built
            // from email and password, plus the stored token in a separate authToken header.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                Map<String, String> params = new HashMap<String, String>();
                // For example, email user and password pw give the string user:pw, which encodes
                // to dXNlcjpwdw== and becomes the value Basic dXNlcjpwdw==.
                String credentials = Credentials.getUserEmail(getActivity()) + ":" + Credentials.getUserPassword(getActivity());
                String auth = "Basic "
                        + Base64.encodeToString(credentials.getBytes(),
                        Base64.NO_WRAP);
                params.put("Authorization", auth);
                params.put("authToken", Credentials.getAuthToken(getActivity()));
                return params;
            }
        };

        // Each call builds a new request queue from the host activity's context.
        Volley.newRequestQueue(getActivity()).add(request);
        // Sets a 500000 ms timeout with zero retries, so a failed attempt goes straight to
        // onErrorResponse.
        request.setRetryPolicy(new DefaultRetryPolicy(500000,0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

    }

    @Override
    public void onClick(View v) {
        // Ids not listed here, such as storeParent, match no case and do nothing.
        switch (v.getId()){
            case R.id.layLiveClasses:
                // Each branch starts its target and then finishes the host activity, removing it
                // from the back stack.
                startActivity(new Intent(getActivity(), TwitchChannelActivity.class));
                getActivity().finish();
                break;
            case R.id.layVideos:
                // The content-list tiles all start ChildFragment and differ only in the menutype
                // string passed as an extra.
                Intent intentVideos = new Intent(getActivity(), ChildFragment.class);
                intentVideos.putExtra("menutype", "Videos");
                startActivity(intentVideos);
                getActivity().finish();
                break;
            case R.id.layStudyNotes:
                Intent intentStudyNotes = new Intent(getActivity(), ChildFragment.class);
                intentStudyNotes.putExtra("menutype", "Study Material");
                startActivity(intentStudyNotes);
                getActivity().finish();
                break;
            case R.id.layFullLengthTest:
                Intent intentFullLength = new Intent(getActivity(), ChildFragment.class);
                intentFullLength.putExtra("menutype", "Full Length Tests");
                startActivity(intentFullLength);
                getActivity().finish();
                break;
            case R.id.laySectionTest:
                Intent intentSection = new Intent(getActivity(), ChildFragment.class);
                intentSection.putExtra("menutype", "Section Wise Tests");
                startActivity(intentSection);
                getActivity().finish();
                break;
            case R.id.layDPP:
                Intent intentPracticeSheet = new Intent(getActivity(), ChildFragment.class);
                intentPracticeSheet.putExtra("menutype", "Practice Sheets");
                startActivity(intentPracticeSheet);
                getActivity().finish();
                break;
            case R.id.layDailyUpdate:
                Intent intentDailyUpdate = new Intent(getActivity(), ChildFragment.class);
                intentDailyUpdate.putExtra("menutype", "Daily Updates");
                startActivity(intentDailyUpdate);
                getActivity().finish();
                break;
            case R.id.layNoticeBoard:
                startActivity(new Intent(getActivity(), NoticeActivity.class));
                getActivity().finish();
                break;
            case R.id.layDiscussion:
                startActivity(new Intent(getActivity(), ChatUsActivity.class));
                getActivity().finish();
                break;
            case R.id.layAboutUs:
                startActivity(new Intent(getActivity(), AboutUsActivity.class));
                getActivity().finish();
                break;
            case R.id.layContact:
                startActivity(new Intent(getActivity(), ContactUsActivity.class));
                getActivity().finish();
                break;
            case R.id.layOnlineStore:
                startActivity(new Intent(getActivity(), StoreActivity.class));
                getActivity().finish();
                break;
        }
    }
}
