/*
 * Hosts the main dashboard: a toolbar with a drawer toggle, HomeFragment in the content frame, a
 * side drawer of LinearLayout entries and a bottom navigation bar. onCreate binds the views, wires
 * the toggle, shows the user name and routes each listed drawer entry's click to onClick, which
 * switches on the view id to open the matching screen and then finishes this activity. Bottom
 * navigation goes through handleBottomNavigationItemSelected, and the back key closes an open
 * drawer before leaving.
 */
package com.online.psacademy.drawer;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.ButterKnife;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.online.psacademy.HomeFragment;
import com.online.psacademy.R;
import com.online.psacademy.activity.AboutUsActivity;
import com.online.psacademy.activity.ChannelsActivity;
import com.online.psacademy.activity.ChatUsActivity;
import com.online.psacademy.activity.ContactActivity;
import com.online.psacademy.activity.CurrentAffairsActivity;
import com.online.psacademy.activity.DPPActivity;
import com.online.psacademy.activity.EditorialActivity;
import com.online.psacademy.activity.ExamUpdateActivity;
import com.online.psacademy.activity.MainTestActivity;
import com.online.psacademy.activity.MainTestHistoryActivity;
import com.online.psacademy.activity.NoticeActivity;
import com.online.psacademy.activity.ProfileActivity;
import com.online.psacademy.activity.StoreActivity;
import com.online.psacademy.activity.StudyNotesActivity;
import com.online.psacademy.activity.TwitchChannelActivity;
import com.online.psacademy.activity.VimeoChannelsActivity;
import com.online.psacademy.helper.CustomTextMedium;
import com.online.psacademy.login.LoginActivity;
import com.online.psacademy.practicesExam.PracticeTestActivity;
import com.online.psacademy.untils.Credentials;

public class DrawerActivity extends AppCompatActivity implements View.OnClickListener {
    // bound by the checked-in DrawerActivity$$ViewInjector
    LinearLayout conatctLinearLayout, discussionLinerLayout, mainTestLinearLayout, practiceTestLinearLayout;
    LinearLayout dashBoardLinearLayout, mainTestHistory, examUpdateLinearLayout, aboutUsLinearLayout;
    LinearLayout dPPLinearLayout, studyNotesLinearLayout, editorialLinearLayout, liveClassLinearLayout;
    LinearLayout myVideosLinearLayout, myVimeoVideosLinearLayout, accountLinearLayout, exitLayout;
    LinearLayout currentAffairs, noticeLinearLayout, changepassword, layDraweHeader, onlineStoreLinearLayout;
    DrawerLayout mDrawerLayout;
    Toolbar toolbar;
    CustomTextMedium toolTitle, usernameTextView;
    TextView toolBarTextView;
    BottomNavigationView navigation;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawer);
        // before HomeFragment is added: its layout repeats some of the drawer ids
        ButterKnife.inject(this);
        // setSupportActionBar needs toolbar already bound, which is why it follows
        // ButterKnife.inject.
        setSupportActionBar(toolbar);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar, R.string.app_name, R.string.app_name);
        // Registered as a drawer listener, the toggle's icon follows the drawer as it slides, and
        // syncState makes the icon match the drawer's current open or closed state.
        mDrawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        toolTitle.setText("Dashboard");
        usernameTextView.setText(Credentials.getUserName(this));

        // After a configuration change the fragment manager restores the existing HomeFragment, so
        // adding one only on a fresh start avoids two stacked copies.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.content_frame, new HomeFragment()).commit();
        }

        // Each entry in this array gets this activity as its click listener; a layout left out
        // here never reaches onClick, and a null binding would throw a NullPointerException in the
        // loop.
        LinearLayout[] items = {dashBoardLinearLayout, mainTestLinearLayout, mainTestHistory, practiceTestLinearLayout,
                examUpdateLinearLayout, aboutUsLinearLayout, dPPLinearLayout, studyNotesLinearLayout, editorialLinearLayout,
                liveClassLinearLayout, myVideosLinearLayout, myVimeoVideosLinearLayout, accountLinearLayout, currentAffairs,
                noticeLinearLayout, changepassword, onlineStoreLinearLayout, conatctLinearLayout, discussionLinerLayout, exitLayout};
        for (LinearLayout item : items) {
            item.setOnClickListener(this);
        }

        // A null tint list shows the menu icons in their own drawable colours instead of the theme
        // tint.
        navigation.setItemIconTintList(null);
        navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
                handleBottomNavigationItemSelected(menuItem);
                // Returning true lets the bar mark the tapped item as selected, even for the share
                // action.
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // The dashboard entry only closes the drawer, since the dashboard is already showing;
            // it returns before the shared startActivity and finish.
            case R.id.layDashBoard:
                mDrawerLayout.closeDrawer(GravityCompat.START);
                return;
            case R.id.layMainTest:
                intent = new Intent(this, MainTestActivity.class);
                break;
            case R.id.layMainTestHistory:
                intent = new Intent(this, MainTestHistoryActivity.class);
                break;
            case R.id.layPracticeTest:
                intent = new Intent(this, PracticeTestActivity.class);
                break;
            case R.id.layExamUpdate:
                intent = new Intent(this, ExamUpdateActivity.class);
                // The Exam Update, Editorial and Current Affairs screens receive their heading
                // through the "type_name" extra.
                intent.putExtra("type_name", "Exam Update");
                break;
            case R.id.layAboutUs:
                intent = new Intent(this, AboutUsActivity.class);
                break;
            case R.id.layDPP:
                intent = new Intent(this, DPPActivity.class);
                break;
            case R.id.layStudyNotes:
                intent = new Intent(this, StudyNotesActivity.class);
                break;
            case R.id.layEditorial:
                intent = new Intent(this, EditorialActivity.class);
                intent.putExtra("type_name", "Editorial");
                break;
            case R.id.layLiveClasses:
                intent = new Intent(this, TwitchChannelActivity.class);
                break;
            case R.id.layMyVideos:
                intent = new Intent(this, ChannelsActivity.class);
                break;
            case R.id.layVimeoVideos:
                intent = new Intent(this, VimeoChannelsActivity.class);
                break;
            // My Account and Change Password both open ProfileActivity.
            case R.id.layMyAccount:
            case R.id.layChangePassword:
                intent = new Intent(this, ProfileActivity.class);
                break;
            case R.id.layCurrentAffairs:
                intent = new Intent(this, CurrentAffairsActivity.class);
                intent.putExtra("type_name", "Current Affairs");
                break;
            case R.id.layNotice:
                intent = new Intent(this, NoticeActivity.class);
                break;
            case R.id.layOnlineStore:
                intent = new Intent(this, StoreActivity.class);
                break;
            case R.id.layContact:
                intent = new Intent(this, ContactActivity.class);
                break;
            case R.id.layDiscussion:
                intent = new Intent(this, ChatUsActivity.class);
                break;
            case R.id.exit_layout:
                // logout runs before LoginActivity is started, so it has finished by the time the
                // login screen opens.
                Credentials.logout(this);
                intent = new Intent(this, LoginActivity.class);
                break;
            // An id with no case returns without starting anything or finishing.
            default:
                return;
        }
        startActivity(intent);
        // finish removes this activity from the back stack, so Back from the opened screen does
        // not come back to this dashboard instance.
        finish();
    }

    private void handleBottomNavigationItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            // Home only closes the drawer, staying on this screen.
            case R.id.i_home:
                mDrawerLayout.closeDrawer(GravityCompat.START);
                break;

            case R.id.i_profile:
                startActivity(new Intent(this, ProfileActivity.class));
                // Profile finishes this activity, as the drawer entries do.
                finish();
                break;

            case R.id.i_store:
                // The share action sends a plain-text message built from the package name through
                // ACTION_SEND and, unlike Profile, does not finish this activity; the system lets
                // the user pick the receiving app.
                final String appPackageName = "com.online.psacademy";
                String urlApp = "Hey there! Download the Study Hub App at: https://play.google.com/store/apps/details?id=" + appPackageName + "&hl=en and prepare for exams online anywhere - anytime!";
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, urlApp);
                intent.setType("text/plain");
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first; only with the drawer closed does it fall through to
        // the default, which finishes the activity.
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }
}
