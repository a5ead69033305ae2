/*
 * Drives the section-wise practice test screens through Robolectric: finding a subject's exams,
 * accepting the terms, answering and submitting, and reading a past result. Each test moves from
 * screen to screen by clicking views and following the activity the click starts, logging in first
 * wherever the server needs it. Other tests leave the user logged out, mark an API path
 * unreachable, or close a screen mid-load, and then check that the screen's loading dialog is no
 * longer showing. searchFor serves the first two tests and needs the subject spinner to hold its
 * three entries before it selects by position.
 */
package com.online.psacademy;

import static com.online.psacademy.ExamRulesTest.accept;
import static com.online.psacademy.ExamRulesTest.choose;
import static com.online.psacademy.ExamRulesTest.idle;
import static com.online.psacademy.ExamRulesTest.next;
import static com.online.psacademy.ExamRulesTest.question;
import static com.online.psacademy.ExamRulesTest.web;
import static com.online.psacademy.FullLengthTestJobsTest.menu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.online.psacademy.login.LoginActivity;
import com.online.psacademy.practicesExam.PracticeExamFormActiivty;
import com.online.psacademy.practicesExam.PracticeExamResultActivity;
import com.online.psacademy.practicesExam.PracticeHistoryActivity;
import com.online.psacademy.practicesExam.PracticeHistoryResultActivity;
import com.online.psacademy.practicesExam.PracticeTermAndConditionActivity;
import com.online.psacademy.practicesExam.PracticeTestActivity;
import com.online.psacademy.practicesExam.PracticeTestExamDetailActivity;

import com.online.psacademy.untils.Credentials;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

/** The section-wise practice test jobs, from ChildFragment's "Section Wise Tests" entries. */
public class PracticeTestJobsTest extends AppRun {

    @Test
    public void findTakeAndSubmitAPracticeTest() {
        login();
        // The practice test entry of the Section Wise Tests menu starts the search screen that the
        // next line follows.
        menu("Section Wise Tests").findViewById(R.id.layPracticeTest).performClick();
        // Spinner position 1 is the subject whose search returns exactly one exam; the next test's
        // position 2 returns none.
        searchFor(follow(PracticeTestActivity.class), 1);
        PracticeTestExamDetailActivity list = follow(PracticeTestExamDetailActivity.class);
        RecyclerView exams = list.findViewById(R.id.historyRecycleView);
        // Rows are bound only after the exam list arrives, so the test waits for exactly one child
        // before reading it.
        until(() -> exams.getChildCount() == 1);
        // The row's text must begin with the exam name on a line of its own.
        assertTrue(text(exams.getChildAt(0)).startsWith("Maths Set 1\n"));
        exams.getChildAt(0).performClick();

        PracticeTermAndConditionActivity terms = follow(PracticeTermAndConditionActivity.class);
        // The terms arrive as web content, and web reads that content so the negative-marking rule
        // can be checked.
        assertTrue(web(terms.findViewById(R.id.txtTermCondition)).contains("Each wrong answer costs 0.5 marks."));
        // Starting before the terms are accepted must show a toast and start no activity, which
        // the null from peekStarted confirms.
        terms.findViewById(R.id.layStartExam).performClick();
        assertEquals("Please accept the terms and conditions", toast());
        assertNull(peekStarted());
        // Once the terms are accepted, the second Start click goes through to the exam form.
        accept(terms);
        terms.findViewById(R.id.layStartExam).performClick();
        PracticeExamFormActiivty form = follow(PracticeExamFormActiivty.class);
        // The form's header shows the exam name and then its duration.
        assertTrue(screen(form).contains("Maths Set 1\n15mins\n"));
        // The first question is answered by choosing A, and each next call moves on one question.
        choose(form, "A");
        next(form);
        ((EditText) question(form).findViewById(R.id.edtAnswer)).setText("3");
        next(form);
        form.findViewById(R.id.submitquiz).performClick();

        PracticeExamResultActivity result = follow(PracticeExamResultActivity.class);
        // Two questions give a full score of 2. A score of 0.5 against a passing score of 1 gives
        // Fail, which matches one right answer (1) less one 0.5 deduction for a wrong answer.
        assertTrue(screen(result).contains("Total questions\n2\nFull score\n2\nYour score\n0.5\nPassing score\n1\nResult\nFail\n"));
        RecyclerView answers = result.findViewById(R.id.exam_recycleView);
        // The answer list gets its adapter only after the result has loaded, so the count of item
        // decorations is read after that.
        until(() -> answers.getAdapter() != null);
        assertEquals(1, answers.getItemDecorationCount());
    }

    @Test
    public void subjectWithoutExamsShowsNoData() {
        login();
        // Opens the search screen directly; position 2 picks a subject whose exam list comes back
        // empty.
        searchFor(open(PracticeTestActivity.class), 2);
        PracticeTestExamDetailActivity list = follow(PracticeTestExamDetailActivity.class);
        // With no exams, the no-data layout becomes visible and the list is set to GONE rather
        // than shown empty.
        until(() -> list.findViewById(R.id.layNoData).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.findViewById(R.id.historyRecycleView).getVisibility());
    }

    @Test
    public void pastResults() {
        // A second account is needed because this one has a past practice result in its history.
        login("rohan@academy.example", "rohan456");
        menu("Section Wise Tests").findViewById(R.id.layPracticeHistoryTest).performClick();
        PracticeHistoryActivity history = follow(PracticeHistoryActivity.class);
        RecyclerView exams = history.findViewById(R.id.historyRecycleView);
        until(() -> exams.getChildCount() == 1);
        String row = text(exams.getChildAt(0));
        // The row text is the assertion message, so a failure shows what the row actually held.
        assertTrue(row, row.contains("11-12-2025") && row.contains("English Set 1") && row.contains("Rank: 1"));
        exams.getChildAt(0).performClick();

        PracticeHistoryResultActivity result = follow(PracticeHistoryResultActivity.class);
        // The result screen fills in after its own request, so the test waits for the score before
        // reading the rest.
        until(() -> screen(result).contains("Your score\n1\n"));
        assertTrue(screen(result).contains("English Set 1\n"));
        // A full score of 4 over 3 questions shows that a question's marks here are not fixed at
        // one.
        assertTrue(screen(result).contains("Exam date\n11-12-2025\nTotal questions\n3\nFull score\n4\nYour score\n1\n"));
        RecyclerView answers = result.findViewById(R.id.exam_recycleView);
        until(() -> answers.getAdapter() != null);
        assertEquals(1, answers.getItemDecorationCount());
    }

    @Test
    public void historyScreensLetGoOfTheirDialogWhenRefused() {
        // Both history screens are opened with no login, so the server refuses, and the app must
        // go to LoginActivity with its dialog gone.
        for (Class<? extends Activity> screen : List.of(PracticeHistoryActivity.class, PracticeHistoryResultActivity.class)) {
            open(screen); // not logged in: the server refuses
            // The dialog is captured before the screen moves on, so its state can be checked after
            // LoginActivity starts.
            Dialog loading = ShadowDialog.getLatestDialog();
            follow(LoginActivity.class);
            assertFalse(loading.isShowing());
        }
    }

    @Test
    public void historyLetsGoOfItsDialogWhenTheNetworkFails() {
        login();
        // Cutting the history endpoint makes the request fail at the network level rather than
        // with a refusal.
        UNREACHABLE.add("/api/GetPracticeTestHistory");
        open(PracticeHistoryActivity.class);
        Dialog loading = ShadowDialog.getLatestDialog();
        until(() -> !loading.isShowing());
    }

    @Test
    public void historyScreensClosedWhileLoadingTakeTheirDialogAlong() {
        login();
        for (Class<? extends Activity> screen : List.of(PracticeHistoryActivity.class, PracticeHistoryResultActivity.class)) {
            // The check runs once for each history screen through destroyWhileLoading.
            destroyWhileLoading(screen);
        }
    }

    @Test
    public void rejectedCredentialsOnStartLeaveNoLoadingDialog() {
        login();
        // The terms screen is opened straight from an intent that carries the extras it reads; the
        // terms text is empty because only the start path matters here.
        PracticeTermAndConditionActivity terms = open(PracticeTermAndConditionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PracticeTermAndConditionActivity.class)
                        .putExtra("term_condition", "").putExtra("exam_id", "31").putExtra("exam_name", "Maths Set 1"));
        accept(terms);
        // Saving a different password makes the stored credentials fail, so the start request is
        // rejected.
        Credentials.SaveUserPassword("changed-elsewhere", terms);
        terms.findViewById(R.id.layStartExam).performClick();
        // The rejected start must lead to LoginActivity, and the dialog shown for the request must
        // be dismissed.
        assertEquals(LoginActivity.class.getName(), ExamRulesTest.nextStarted());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Waits for the subject list to load, selects the given position, idles for 500 ms and clicks
     * search; the caller follows the list activity that the search starts.
     */
    private static void searchFor(PracticeTestActivity search, int subject) {
        Spinner subjects = search.findViewById(R.id.spinSubject);
        // Selecting before the three entries are in place would land on a spinner that is still
        // empty.
        until(() -> subjects.getAdapter() != null && subjects.getAdapter().getCount() == 3);
        subjects.setSelection(subject);
        idle(Duration.ofMillis(500));
        search.findViewById(R.id.btn_search).performClick();
    }
}
