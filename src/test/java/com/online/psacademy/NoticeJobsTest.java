/*
 * Checks the notice lists behind several screens. Each lists subjects, and a tap on a row's header
 * expands it and loads its text into a WebView. The row's file link then starts a view intent for
 * the attachment URL. expand feeds opensAttachment and ownRows, which check that a row keeps its
 * own state when another row opens or its holder is rebound. Two tests check that the loading
 * dialog closes when the network fails and when the saved login is refused.
 */
package com.online.psacademy;

import static com.online.psacademy.StudyJobsTest.child;
import static com.online.psacademy.StudyJobsTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.online.psacademy.activity.CurrentAffairsActivity;
import com.online.psacademy.activity.DPPActivity;
import com.online.psacademy.activity.EditorialActivity;
import com.online.psacademy.activity.ExamUpdateActivity;
import com.online.psacademy.activity.NoticeActivity;
import com.online.psacademy.activity.StudyNotesActivity;
import com.online.psacademy.activity.VocabularyActivity;
import com.online.psacademy.login.LoginActivity;
import com.online.psacademy.untils.Credentials;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The notice lists (GetAllNotice by noticeType): a row expands to its text (GetNoticeByID) and its attachment. */
public class NoticeJobsTest extends AppRun {

    /** Taps the row with that subject and waits for the text that GetNoticeByID brings. */
    private static View expand(RecyclerView list, String subject, String body) {
        // Scans the laid-out rows by subject; a later match wins, and no match leaves row null so
        // the click below throws.
        View row = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i)).startsWith(subject)) {
                row = list.getChildAt(i);
            }
        }
        // The header tap shows the detail area at once, before its text arrives.
        row.findViewById(R.id.layHideGone).performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.layView).getVisibility());
        WebView answer = row.findViewById(R.id.txtAnswer);
        // Nothing loaded yet reads as null, so that is ruled out before reading the page.
        until(() -> shadowOf(answer).getLastLoadDataWithBaseURL() != null
                && shadowOf(answer).getLastLoadDataWithBaseURL().data.contains(body));
        return row;
    }

    private static void opensAttachment(View row, String url) {
        // The file link queues a VIEW intent whose data is the attachment URL;
        // getNextStartedActivity removes it from the queue.
        row.findViewById(R.id.txtNoticefile).performClick();
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(url, view.getDataString());
    }

    /** With the first row open, the other row opens at one tap, the first still opens its own file, and a row bound to the other notice, as in a scroll, comes closed. */
    @SuppressWarnings("unchecked")
    private static void ownRows(RecyclerView list, View first, String url, String other, String body) {
        // Opening the other row must leave the first row's link pointing at its own file.
        expand(list, other, body);
        opensAttachment(first, url);
        // Rebinds the first row's holder to the other position; 1 minus the position swaps 0 and
        // 1, so this fits a two-row list only. The rebound row must come closed even though the
        // other notice is expanded.
        list.getAdapter().bindViewHolder(list.getChildViewHolder(first), 1 - list.getChildAdapterPosition(first));
        assertEquals(View.GONE, first.findViewById(R.id.layView).getVisibility());
    }

    @Test
    public void studyNoteExpandsAndOpensItsAttachment() {
        child(R.id.layStudyNotes, R.id.layoutStudyNotes).findViewById(R.id.layStudyNotes).performClick();
        RecyclerView list = rows(follow(StudyNotesActivity.class).findViewById(R.id.lvFaq));
        assertEquals("Notes: Simple interest\nNotes: Compound interest\n", text(list));
        View row = expand(list, "Notes: Compound interest", "<p>A = P(1 + R/100)^T</p>");
        ownRows(list, row, "https://api.academy.example/files/compound-interest.pdf", "Notes: Simple interest", "<p>SI = ");
    }

    @Test
    public void dppNoticeExpands() {
        child(R.id.layDPP, R.id.layoutDpp).findViewById(R.id.layDpp).performClick();
        RecyclerView list = rows(follow(DPPActivity.class).findViewById(R.id.lvFaq));
        assertEquals("DPP 12: Percentages\n", text(list));
        View row = expand(list, "DPP 12: Percentages", "<p>Ten questions on percentages.</p>");
        // Once expanded, the row adds its attachment link text.
        assertEquals("DPP 12: Percentages\nOpen attachment\n", text(row));
    }

    /** Each daily update from its ChildFragment tile, back to the tiles in between; a row expands and collapses. */
    @Test
    public void dailyUpdatesListTheirNoticesAndExpandOne() {
        // Each call returns the ChildFragment reached by going back, so the next tile is tapped on
        // that screen.
        ChildFragment child = child(R.id.layDailyUpdate, R.id.layoutVocabulary);
        child = update(child, R.id.layExamUpdate, ExamUpdateActivity.class, "Exam Updates", "SBI PO 2025 admit cards out\n",
                "SSC CGL 2025 notification out", "<p>Online applications are open until the 30th.</p>");
        child = update(child, R.id.layCurrentAffairs, CurrentAffairsActivity.class, "Current Affairs",
                "RBI keeps the repo rate unchanged\n", "New national sports policy",
                "<p>The policy aims at broad participation in sports.</p>");
        // The editorial screen is titled Previous Papers and lists the one row.
        child = update(child, R.id.layEditorial, EditorialActivity.class, "Previous Papers", "",
                "SSC CGL 2024 Tier 1 paper", "<p>The full paper with answers.</p>");
        update(child, R.id.layVocabulary, VocabularyActivity.class, "Vocabulary", "",
                "Word of the day: Ephemeral", "<p><b>Ephemeral</b>: lasting a very short time.</p>");
    }

    private static ChildFragment update(ChildFragment child, int tile, Class<? extends Activity> type, String title,
                                        String before, String subject, String body) {
        child.findViewById(tile).performClick();
        Activity update = follow(type);
        assertTrue(screen(update).contains(title));
        RecyclerView list = rows(update.findViewById(R.id.lvFaq));
        assertEquals(before + subject + "\n", text(list));
        View row = expand(list, subject, body);
        // A second tap on the header collapses the row.
        row.findViewById(R.id.layHideGone).performClick();
        assertEquals(View.GONE, row.findViewById(R.id.layView).getVisibility());
        // Back returns to ChildFragment; waiting on layoutVocabulary means its tiles are shown
        // before the next click.
        update.onBackPressed();
        ChildFragment back = follow(ChildFragment.class);
        until(() -> back.findViewById(R.id.layoutVocabulary).getVisibility() == View.VISIBLE);
        return back;
    }

    @Test
    public void noticeBoardListsNoticesAndExpandsOne() {
        login().findViewById(R.id.layNoticeBoard).performClick();
        RecyclerView list = rows(follow(NoticeActivity.class).findViewById(R.id.lvFaq));
        assertEquals("Centre closed on Sunday\nFee deposit schedule\n", text(list));
        View row = expand(list, "Fee deposit schedule", "<p>Deposit the fee by the 10th of each month.</p>");
        ownRows(list, row, "https://api.academy.example/files/fee-schedule.pdf", "Centre closed on Sunday",
                "<p>The centre stays closed on Sunday for maintenance.</p>");
    }

    @Test
    public void dailyUpdateRowsKeepTheirOwnStateAndFile() {
        login();
        // Daily update screens opened directly, each with two rows.
        RecyclerView list = rows(open(CurrentAffairsActivity.class).findViewById(R.id.lvFaq));
        ownRows(list, expand(list, "New national sports policy", "<p>The policy aims"),
                "https://api.academy.example/files/sports-policy.pdf", "RBI keeps the repo rate unchanged", "<p>The Reserve Bank");
        list = rows(open(ExamUpdateActivity.class).findViewById(R.id.lvFaq));
        ownRows(list, expand(list, "SBI PO 2025 admit cards out", "<p>Download the admit card"),
                "https://api.academy.example/files/sbi-po-admit-card.pdf", "SSC CGL 2025 notification out", "<p>Online applications");
    }

    @Test
    public void noticeListsCloseTheirLoadingDialogWhenTheNetworkFails() {
        login();
        // With the GetAllNotice path listed in UNREACHABLE, each screen's list request cannot get
        // through, yet its loading dialog must still close.
        UNREACHABLE.add("/Api/GetAllNotice");
        for (Class<? extends Activity> screen : List.of(CurrentAffairsActivity.class, EditorialActivity.class, VocabularyActivity.class)) {
            open(screen);
            Dialog loading = ShadowDialog.getLatestDialog();
            until(() -> !loading.isShowing());
        }
    }

    /** The password changed elsewhere: a row's details are refused, and the loading dialog goes with the way to the login. */
    @Test
    public void noticeRowsCloseTheirLoadingDialogWhenTheLoginIsRefused() {
        login();
        List<RecyclerView> lists = new ArrayList<>();
        // Every list loads while the login still works, so each has rows to tap.
        for (Class<? extends Activity> screen : List.of(NoticeActivity.class, CurrentAffairsActivity.class,
                ExamUpdateActivity.class, StudyNotesActivity.class)) {
            lists.add(rows(open(screen).findViewById(R.id.lvFaq)));
        }
        // A saved password that no longer matches gets the detail requests refused.
        Credentials.SaveUserPassword("changed", RuntimeEnvironment.getApplication());
        for (RecyclerView list : lists) {
            // Each list's first header opens a loading dialog; the refusal leads to LoginActivity,
            // and by then that dialog must be closed.
            list.getChildAt(0).findViewById(R.id.layHideGone).performClick();
            Dialog loading = ShadowDialog.getLatestDialog();
            follow(LoginActivity.class);
            assertFalse(loading.isShowing());
        }
    }
}
