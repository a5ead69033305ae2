/*
 * Robolectric tests that log in and then drive the dashboard: the home fragment's tiles, the
 * ChildFragment section lists, the drawer menu, the bottom navigation, and the web pages whose
 * links login saved. Most checks click a view and then read the Intent the app started. Some
 * consume that Intent with nextStarted and check only its class and one string extra; others open
 * it with follow when the next screen must be driven too. Results that wait on a server answer are
 * polled with until, which runs the main looper, while clicks that start activities directly are
 * checked at once.
 */
package com.online.psacademy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.online.psacademy.activity.AboutUsActivity;
import com.online.psacademy.activity.ChannelsActivity;
import com.online.psacademy.activity.ChatUsActivity;
import com.online.psacademy.activity.ContactActivity;
import com.online.psacademy.activity.ContactUsActivity;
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
import com.online.psacademy.drawer.DrawerActivity;
import com.online.psacademy.practicesExam.PracticeTestActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The dashboard: HomeFragment's tiles, ChildFragment's sections, the drawer, the bottom navigation, the web pages. */
public class DashboardJobsTest extends AppRun {

    private static View home(DrawerActivity drawer) {
        // Returns the view of whatever fragment DrawerActivity shows in content_frame, so tile
        // lookups search only that fragment and not the drawer menu, which reuses ids such as
        // layAboutUs.
        return drawer.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView();
    }

    private static Intent nextStarted() {
        // Unlike follow, this takes the started Intent off the queue without waiting and without
        // opening the activity, so it only suits clicks that start something straight away; if
        // nothing was started it returns null and the caller's next call on it throws.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Clicks each view and checks the screen it starts: {view id, activity class, extra name, extra value}. */
    private static void assertOpens(View parent, Object[][] items) {
        for (Object[] item : items) {
            // Each row's Intent is taken off the queue before the next click, so an earlier row
            // never leaves a started activity behind for a later one to read.
            parent.findViewById((Integer) item[0]).performClick();
            Intent next = nextStarted();
            assertEquals(((Class<?>) item[1]).getName(), next.getComponent().getClassName());
            // Rows with two entries check only the class; rows with four compare the extra named
            // by item[2] with item[3]. For example, {layVideos, ChildFragment, "menutype",
            // "Videos"} needs getStringExtra("menutype") to equal "Videos".
            if (item.length > 2) {
                assertEquals(item[3], next.getStringExtra((String) item[2]));
            }
        }
    }

    @Test
    public void homeTilesOpenTheirScreens() {
        View home = home(login());
        // The store tile becomes visible only after a server answer, so waiting for it means every
        // tile is in its final state before the clicks.
        until(() -> home.findViewById(R.id.layOnlineStore).getVisibility() == View.VISIBLE);
        assertOpens(home, new Object[][]{
                {R.id.layVideos, ChildFragment.class, "menutype", "Videos"},
                {R.id.layStudyNotes, ChildFragment.class, "menutype", "Study Material"},
                {R.id.layFullLengthTest, ChildFragment.class, "menutype", "Full Length Tests"},
                {R.id.laySectionTest, ChildFragment.class, "menutype", "Section Wise Tests"},
                {R.id.layDPP, ChildFragment.class, "menutype", "Practice Sheets"},
                {R.id.layDailyUpdate, ChildFragment.class, "menutype", "Daily Updates"},
                {R.id.layNoticeBoard, NoticeActivity.class},
                {R.id.layDiscussion, ChatUsActivity.class},
                {R.id.layAboutUs, AboutUsActivity.class},
                {R.id.layContact, ContactUsActivity.class},
                {R.id.layLiveClasses, TwitchChannelActivity.class},
                {R.id.layOnlineStore, StoreActivity.class}});
    }

    /** Clicks a home tile and opens the ChildFragment it starts. */
    private static ChildFragment child(View home, int tile) {
        home.findViewById(tile).performClick();
        // follow both consumes and opens the started screen, so each call here gives a fresh
        // ChildFragment for that tile.
        return follow(ChildFragment.class);
    }

    /** The visible section labels of ChildFragment (its list below the student's header). */
    private static String sections(ChildFragment child) {
        ViewGroup list = (ViewGroup) child.findViewById(R.id.layoutFullAttemptTest).getParent();
        // Finds the list as the parent of one known section, then cuts off the front as many
        // characters as its first child, the student header, shows. So with a header text of
        // length 40, everything after character 40 is the section labels.
        return text(list).substring(text(list.getChildAt(0)).length());
    }

    /** The sections of the tile's ChildFragment once GetProfile has answered (the last label shows). */
    private static String sections(View home, int tile, String last) {
        ChildFragment child = child(home, tile);
        // The wait is for the last expected label, because labels can still be missing before the
        // answer is handled; the text is then read again for the exact comparison.
        until(() -> sections(child).contains(last));
        return sections(child);
    }

    @Test
    public void childScreensShowTheSectionsTheirMenuTypeAndTheFlagsEnable() {
        View home = home(login());
        // Each expected string lists the visible labels in screen order, each ending with the
        // newline that text adds, so a label that is shown but not expected makes the comparison
        // fail.
        assertEquals("YouTube Lectures\nRecorded Classes\n", sections(home, R.id.layVideos, "Recorded Classes"));
        assertEquals("Full Length Tests\nFull Length Test Results\n", sections(home, R.id.layFullLengthTest, "Results"));
        assertEquals("Section Wise Tests\nSection Wise Test Results\n", sections(home, R.id.laySectionTest, "Results"));
        assertEquals("Exam Updates\nCurrent Affairs\nPrevious Papers\nVocabulary\n",
                sections(home, R.id.layDailyUpdate, "Vocabulary"));
        assertEquals("Daily Practice\nDPP\n", sections(home, R.id.layDPP, "DPP"));
        assertEquals("Study Material\nStudy Notes\n", sections(home, R.id.layStudyNotes, "Study Notes"));
    }

    @Test
    public void withTheFlagsOffNeitherTheStoreTileNorTheSectionsShow() {
        // Logs in as another student, for whom the store tile and every section must stay hidden,
        // as the checks below require.
        View home = home(login("meera@academy.example", "meera789"));
        View storeParent = home.findViewById(R.id.layStoreParent);
        // Waits for the store parent's width to become 980, so the answer has been applied before
        // the tile's visibility is checked.
        until(() -> storeParent.getLayoutParams().width == 980);
        assertEquals(View.GONE, home.findViewById(R.id.layOnlineStore).getVisibility());
        for (int tile : new int[]{R.id.layVideos, R.id.layDailyUpdate, R.id.layDPP, R.id.layStudyNotes}) {
            // ChildFragment logs the URL, then the answer
            int answered = ShadowLog.getLogsForTag("MAIN_GET_PROFILE").size() + 2;
            ChildFragment child = child(home, tile);
            // With no label to wait for, the test counts log entries instead: two more
            // MAIN_GET_PROFILE entries mean the answer was handled. For example, 4 entries before
            // the click means waiting until there are 6.
            until(() -> ShadowLog.getLogsForTag("MAIN_GET_PROFILE").size() == answered);
            // An empty string means nothing visible below the header at all.
            assertEquals("", sections(child));
        }
    }

    /** Runs the drawer's closing slide (the host draws no frames, which would step it) and checks it closed. */
    private static void assertClosed(DrawerLayout layout) {
        until(() -> {
            // Each pass runs the looper and steps the closing slide once, until the drawer no
            // longer reports itself open.
            layout.computeScroll();
            return !layout.isDrawerOpen(GravityCompat.START);
        });
    }

    @Test
    public void drawerItemsOpenTheScreensTheyName() {
        DrawerActivity drawer = login();
        DrawerLayout layout = drawer.findViewById(R.id.drawer_layout);
        // Opened without animation, so it is open at once; the menu is the drawer layout's second
        // child.
        layout.openDrawer(GravityCompat.START, false);
        View menu = layout.getChildAt(1);
        menu.findViewById(R.id.layDashBoard).performClick();
        assertClosed(layout);
        // Nothing was started, so the dashboard item only closes the drawer.
        assertNull(peekStarted());
        // Both layMyAccount and layChangePassword must open ProfileActivity; only the exam update,
        // editorial and current affairs items also check the type_name extra.
        assertOpens(menu, new Object[][]{
                {R.id.layMainTest, MainTestActivity.class},
                {R.id.layMainTestHistory, MainTestHistoryActivity.class},
                {R.id.layPracticeTest, PracticeTestActivity.class},
                {R.id.layExamUpdate, ExamUpdateActivity.class, "type_name", "Exam Update"},
                {R.id.layAboutUs, AboutUsActivity.class},
                {R.id.layDPP, DPPActivity.class},
                {R.id.layStudyNotes, StudyNotesActivity.class},
                {R.id.layEditorial, EditorialActivity.class, "type_name", "Editorial"},
                {R.id.layLiveClasses, TwitchChannelActivity.class},
                {R.id.layMyVideos, ChannelsActivity.class},
                {R.id.layVimeoVideos, VimeoChannelsActivity.class},
                {R.id.layMyAccount, ProfileActivity.class},
                {R.id.layChangePassword, ProfileActivity.class},
                {R.id.layCurrentAffairs, CurrentAffairsActivity.class, "type_name", "Current Affairs"},
                {R.id.layNotice, NoticeActivity.class},
                {R.id.layOnlineStore, StoreActivity.class},
                {R.id.layDiscussion, ChatUsActivity.class},
                {R.id.layContact, ContactActivity.class}});
    }

    @Test
    public void theContactFormMailsTheMessageAndBackGoesToTheDashboard() {
        DrawerActivity drawer = login();
        ((ViewGroup) drawer.findViewById(R.id.drawer_layout)).getChildAt(1).findViewById(R.id.layContact).performClick();
        ContactActivity contact = follow(ContactActivity.class);
        View submit = contact.findViewById(R.id.btnSubmit);
        submit.performClick();
        assertEquals("Subject field is empty.", toast());
        type(contact, R.id.input_subject, "Fee receipt");
        submit.performClick();
        assertEquals("Message field is empty.", toast());
        type(contact, R.id.input_message, "Please mail my receipt.");
        submit.performClick();
        // Once both fields are filled, the form starts an ACTION_SEND Intent carrying the
        // recipient, the subject and the message as extras, instead of opening a screen inside the
        // app.
        Intent mail = nextStarted();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"contact@support.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Fee receipt", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Please mail my receipt.", mail.getStringExtra(Intent.EXTRA_TEXT));
        // Back must start DrawerActivity again, which follow then waits for and checks.
        contact.onBackPressed();
        follow(DrawerActivity.class);
    }

    @Test
    public void bottomNavigationGoesHomeSharesAndOpensTheProfile() {
        DrawerActivity drawer = login();
        DrawerLayout layout = drawer.findViewById(R.id.drawer_layout);
        BottomNavigationView navigation = drawer.findViewById(R.id.navigationView);
        layout.openDrawer(GravityCompat.START, false);
        navigation.setSelectedItemId(R.id.i_home);
        // Selecting the home item must close the drawer opened above.
        assertClosed(layout);
        navigation.setSelectedItemId(R.id.i_store);
        // The store item starts a share Intent whose text holds the app's store listing link, not
        // the in-app store screen.
        Intent share = nextStarted();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=com.online.psacademy"));
        navigation.setSelectedItemId(R.id.i_profile);
        follow(ProfileActivity.class);
    }

    private static String loadedUrl(Activity activity, int webView) {
        // The URL comes from Robolectric's WebView shadow, which records the last URL passed to
        // loadUrl; it is null until the page has been loaded.
        return shadowOf((WebView) activity.findViewById(webView)).getLastLoadedUrl();
    }

    @Test
    public void aboutContactAndChatLoadThePagesThatLoginSaved() {
        View home = home(login());
        home.findViewById(R.id.layAboutUs).performClick();
        AboutUsActivity about = follow(AboutUsActivity.class);
        // The page is loaded after the screen starts, so the test polls until the WebView's last
        // URL equals the about link saved at login, with the 272 as the center parameter.
        until(() -> "https://api.academy.example/pages/about?center=272".equals(loadedUrl(about, R.id.webviewAboutUs)));
        about.onBackPressed();
        // Back starts a new DrawerActivity, so home is looked up again in that instance; the
        // earlier view belongs to the activity that was left.
        home = home(follow(DrawerActivity.class));
        home.findViewById(R.id.layContact).performClick();
        ContactUsActivity contact = follow(ContactUsActivity.class);
        until(() -> "https://api.academy.example/pages/contact?center=272".equals(loadedUrl(contact, R.id.webviewContactUs)));
        contact.onBackPressed();
        home = home(follow(DrawerActivity.class));
        home.findViewById(R.id.layDiscussion).performClick();
        ChatUsActivity chat = follow(ChatUsActivity.class);
        // The chat page URL combines the saved chat link with the user name, the 272, an
        // isadmin=false flag and a channel built from 272, all of which must match exactly.
        until(() -> "https://chat.academy.example/?username=Asha Verma&center=272&isadmin=false&channel=center272"
                .equals(loadedUrl(chat, R.id.webviewChatUs)));
    }
}
