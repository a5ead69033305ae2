/*
 * Walks through the full-length test screens end to end under Robolectric. It covers searching by
 * category and subcategory, taking and submitting an exam and reading its scored answers, past
 * results, the empty and refused cases, and the older exam runner. Each test logs in, opens a
 * screen, acts on its views and uses follow to take the screen that comes next. The form helpers
 * come from ExamRulesTest, while page and press drive the older runner's ViewPager. Lists are read
 * only after until sees their rows bound, since their data arrives asynchronously.
 */
package com.online.psacademy;

import static com.online.psacademy.ExamRulesTest.accept;
import static com.online.psacademy.ExamRulesTest.choose;
import static com.online.psacademy.ExamRulesTest.idle;
import static com.online.psacademy.ExamRulesTest.next;
import static com.online.psacademy.ExamRulesTest.question;
import static com.online.psacademy.ExamRulesTest.web;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.online.psacademy.activity.ExamFormActiivty;
import com.online.psacademy.activity.ExamTermAndConditionActivity;
import com.online.psacademy.activity.MainHistoryResultOneActivity;
import com.online.psacademy.activity.MainTestActivity;
import com.online.psacademy.activity.MainTestExamDetailActivity;
import com.online.psacademy.activity.MainTestHistoryActivity;
import com.online.psacademy.activity.StartExamActivity;
import com.online.psacademy.drawer.DrawerActivity;
import com.online.psacademy.login.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** The full-length test jobs, from ChildFragment's "Full Length Tests" entries. */
public class FullLengthTestJobsTest extends AppRun {

    /**
     * A tall screen lets both exam rows be laid out at once, so the child count can reach two.
     */
    @Test
    @Config(qualifiers = "h1200dp")
    public void findTakeAndSubmitAnExam() {
        login();
        menu("Full Length Tests").findViewById(R.id.layMainTest).performClick();
        MainTestActivity search = follow(MainTestActivity.class);
        // Subcategory 0 of the first category is the one holding exams.
        searchFor(search, 0);
        MainTestExamDetailActivity list = follow(MainTestExamDetailActivity.class);
        RecyclerView exams = list.findViewById(R.id.historyRecycleView);
        until(() -> exams.getChildCount() == 2);
        assertEquals("SSC CGL Mock 1\nSSC CGL\nSSC\nStart\n", text(exams.getChildAt(0)));
        exams.getChildAt(0).performClick();

        ExamTermAndConditionActivity terms = follow(ExamTermAndConditionActivity.class);
        // The terms are HTML in a WebView, read back through web.
        assertTrue(web(terms.findViewById(R.id.txtTermCondition)).contains("The test has <b>5 questions</b>"));
        accept(terms);
        terms.findViewById(R.id.layStartExam).performClick();
        ExamFormActiivty form = follow(ExamFormActiivty.class);
        assertTrue(screen(form).contains("SSC CGL Mock 1\n30mins\n"));
        assertTrue(web(question(form).findViewById(R.id.tvQuestion)).contains("1) Which number comes next"));
        choose(form, "B");
        next(form);
        choose(form, "A", "C");
        next(form);
        assertTrue(web(question(form).findViewById(R.id.tvQuestionParagraph)).contains("Geeta is taller than Ravi."));
        choose(form, "A");
        next(form);
        ((EditText) question(form).findViewById(R.id.edtAnswer)).setText("42");
        next(form);
        form.findViewById(R.id.submitquiz).performClick();

        ExamResultActivity result = follow(ExamResultActivity.class);
        // 4.75 is the sum of the per-question marks checked below: 1 + 2 - 0.25 + 2 + 0. The wrong
        // A on question 3 costs 0.25 and the unanswered question 5 earns 0.
        assertTrue(screen(result).contains("Total questions\n5\nFull score\n7\nYour score\n4.75\nPassing score\n3\nResult\nPass\n"));
        RecyclerView answers = result.findViewById(R.id.exam_recycleView);
        until(() -> answers.getChildCount() > 0);
        String[] marks = {"1", "2", "-0.25", "2", "0"};
        String[] given = {"B", "A,C", "A", "42", ""};
        String[] correct = {"B", "A,C", "D", "42", "E"};
        for (int i = 0; i < 5; i++) {
            // Rows off screen are not bound; scrolling and then waiting makes each holder
            // available in turn.
            answers.scrollToPosition(i);
            int position = i;
            until(() -> answers.findViewHolderForAdapterPosition(position) != null);
            View row = answers.findViewHolderForAdapterPosition(i).itemView;
            assertEquals((i + 1) + ") \nPoints\n" + marks[i] + "\nYour answer\n" + given[i] + "\nCorrect answer\n"
                    + correct[i] + "\n", text(row));
        }
        // Question 5's solution is HTML in a WebView inside its row.
        assertTrue(web(answers.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.txtsolution))
                .contains("Solution) 200 x 15 / 100 = 30."));
        // The answer list must carry exactly one item decoration.
        assertEquals(1, answers.getItemDecorationCount());
    }

    /**
     * Subcategory 1 has no exams: the empty view shows and the list is hidden.
     */
    @Test
    public void subcategoryWithoutExamsShowsNoData() {
        login();
        searchFor(open(MainTestActivity.class), 1);
        MainTestExamDetailActivity list = follow(MainTestExamDetailActivity.class);
        until(() -> list.findViewById(R.id.layNoData).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.findViewById(R.id.historyRecycleView).getVisibility());
    }

    /**
     * A student with one past sitting: the row shows date, exam and rank and opens the detailed
     * result.
     */
    @Test
    public void pastResults() {
        login("rohan@academy.example", "rohan456");
        menu("Full Length Tests").findViewById(R.id.layMainHistoryTest).performClick();
        MainTestHistoryActivity history = follow(MainTestHistoryActivity.class);
        RecyclerView exams = history.findViewById(R.id.historyRecycleView);
        until(() -> exams.getChildCount() == 1);
        String row = text(exams.getChildAt(0));
        assertTrue(row, row.contains("10-12-2025") && row.contains("SSC CGL Mock 1") && row.contains("Rank: 1"));
        exams.getChildAt(0).performClick();

        MainHistoryResultOneActivity result = follow(MainHistoryResultOneActivity.class);
        // Waiting on the score text means the result has loaded before the other fields are read.
        until(() -> screen(result).contains("Your score\n5\n"));
        assertTrue(screen(result).contains("SSC CGL Mock 1\n"));
        assertTrue(screen(result).contains("Exam date\n10-12-2025\nTotal questions\n5\nFull score\n7\nYour score\n5\n"));
        RecyclerView answers = result.findViewById(R.id.exam_recycleView);
        until(() -> answers.getAdapter() != null);
        assertEquals(1, answers.getItemDecorationCount());
    }

    /**
     * Opened without a login: the request is refused and the app moves to LoginActivity, and by
     * then the loading dialog taken at open must be closed.
     */
    @Test
    public void aRefusedResultLetsGoOfItsDialog() {
        open(MainHistoryResultOneActivity.class); // not logged in: the server refuses
        Dialog loading = ShadowDialog.getLatestDialog();
        follow(LoginActivity.class);
        assertFalse(loading.isShowing());
    }

    @Test
    public void historyScreensClosedWhileLoadingTakeTheirDialogAlong() {
        login();
        for (Class<? extends Activity> screen : List.of(MainTestHistoryActivity.class, MainHistoryResultOneActivity.class)) {
            destroyWhileLoading(screen);
        }
    }

    /** The earlier screens that nothing starts still open: the older exam runner and the fixed practice screens. */
    @Test
    public void earlierScreensOpen() {
        login();
        ExamTermAndConditionActivity terms = open(ExamTermAndConditionActivity.class,
                ExamRulesTest.termsIntent("12", "SSC CGL Mock 1"));
        accept(terms);
        terms.findViewById(R.id.layStartExam).performClick();
        until(() -> peekStarted() != null);
        // Takes the start the terms screen queued and reopens it as StartExamActivity with the
        // same extras.
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        StartExamActivity runner = open(StartExamActivity.class, start.setClass(RuntimeEnvironment.getApplication(),
                StartExamActivity.class));
        idle(Duration.ofMillis(500));
        assertTrue(screen(runner).contains("SSC CGL Mock 1\n30mins\n"));
        assertTrue(screen(runner).contains("Reasoning\nQuantitative Aptitude\n"));

        // The practice screens show fixed content: a hint text and a history date.
        assertTrue(screen(open(com.online.psacademy.activity.PracticeTestActivity.class)).contains("eg Hindi etc.."));
        com.online.psacademy.activity.PracticeHistoryActivity history =
                open(com.online.psacademy.activity.PracticeHistoryActivity.class);
        idle(Duration.ofMillis(500));
        assertTrue(screen(history).contains("17-Jan-2018"));
    }

    @Test
    public void categoryWithoutSubcategoriesSearchesNone() {
        login();
        MainTestActivity search = open(MainTestActivity.class);
        Spinner subcategories = search.findViewById(R.id.spinSubCategory);
        // Waits for the first category's two subcategories before switching category.
        until(() -> subcategories.getAdapter() != null && subcategories.getAdapter().getCount() == 2);
        ((Spinner) search.findViewById(R.id.spinCategory)).setSelection(2); // Railways, with none
        // Either no adapter or an empty one counts as no subcategories.
        until(() -> subcategories.getAdapter() == null || subcategories.getAdapter().getCount() == 0);
        // Searching with no subcategory still opens the list, which then shows its empty view.
        search.findViewById(R.id.btn_search).performClick();
        MainTestExamDetailActivity list = follow(MainTestExamDetailActivity.class);
        until(() -> list.findViewById(R.id.layNoData).getVisibility() == View.VISIBLE);
    }

    /** The older runner keeps each question's own answer and star, and its countdown ends with the screen. */
    @Test
    public void olderRunnerKeepsEachAnswerAndStopsOnExit() throws InterruptedException {
        login("meera@academy.example", "meera789"); // her attempts leave the others' limits
        ExamTermAndConditionActivity terms = open(ExamTermAndConditionActivity.class,
                ExamRulesTest.termsIntent("12", "SSC CGL Mock 1"));
        accept(terms);
        terms.findViewById(R.id.layStartExam).performClick();
        until(() -> peekStarted() != null);
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                .setClass(RuntimeEnvironment.getApplication(), StartExamActivity.class);
        // Records the toast count, so opening the runner can be shown to add none.
        int toasts = ShadowToast.shownToastCount();
        StartExamActivity left = open(StartExamActivity.class, start);
        idle(Duration.ofMillis(500));
        assertEquals(toasts, ShadowToast.shownToastCount());
        // Up only opens the leave dialog; nothing starts until yes is pressed.
        shadowOf(left).clickMenuItem(android.R.id.home);
        assertNull(peekStarted());
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertEquals(DrawerActivity.class.getName(), ExamRulesTest.nextStarted());
        // 31 minutes passes the left runner's 30-minute countdown; real sleeps between small
        // looper steps give other threads time, and still no result may be queued.
        idle(Duration.ofMinutes(31));
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            idle(Duration.ofMillis(10));
        }
        assertNull("the left runner submitted", peekStarted());

        // A fresh runner from the same intent, checked for answers and stars that stay with their
        // own questions.
        StartExamActivity runner = open(StartExamActivity.class, start);
        idle(Duration.ofMillis(500));
        // Chooses B on question 1, steps forward and back, then marks question 1, so the answer
        // must survive a revisit.
        page(runner, 1).findViewById(R.id.layTwo).performClick();
        press(runner, R.id.nextquiz);
        press(runner, R.id.previousquiz);
        page(runner, 1).findViewById(R.id.layStar).performClick();
        press(runner, R.id.nextquiz);
        page(runner, 2).findViewById(R.id.layStar).performClick();
        assertEquals(View.VISIBLE, page(runner, 2).findViewById(R.id.laySelectStar).getVisibility());
        press(runner, R.id.nextquiz);
        page(runner, 3).findViewById(R.id.layFour).performClick();
        press(runner, R.id.nextquiz);
        page(runner, 4).findViewById(R.id.layThree).performClick();
        press(runner, R.id.nextquiz);
        press(runner, R.id.nextquiz); // 5 passed unanswered, then answered and submitted at once
        page(runner, 5).findViewById(R.id.layFive).performClick();
        press(runner, R.id.submitquiz);
        String result = screen(follow(ExamResultActivity.class));
        // 2.75 relies on every answer being kept with the question it was given on.
        assertTrue(result, result.contains("Your score\n2.75\n"));
    }

    /** The older runner's page for a question. */
    private static View page(StartExamActivity runner, int question) {
        // Searches only the pages the pager holds as children; the question number followed by ")
        // " in the question HTML identifies the page.
        ViewPager pager = runner.findViewById(R.id.pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (web(pager.getChildAt(i).findViewById(R.id.tvQuestion)).contains(question + ") ")) {
                return pager.getChildAt(i);
            }
        }
        // Reached when the question's page is not among the pager's children.
        throw new AssertionError("no page for question " + question);
    }

    private static void press(StartExamActivity runner, int id) {
        // Half a second of looper time lets the pager settle after each press.
        runner.findViewById(id).performClick();
        idle(Duration.ofMillis(500));
    }

    /** ChildFragment with the intent HomeFragment builds for a dashboard tile. */
    static ChildFragment menu(String type) {
        // ChildFragment is opened as an activity, with the menutype extra naming the tile.
        return open(ChildFragment.class,
                new Intent(RuntimeEnvironment.getApplication(), ChildFragment.class).putExtra("menutype", type));
    }

    /** Picks the first category and the given subcategory, then searches. */
    private static void searchFor(MainTestActivity search, int subcategory) {
        Spinner subcategories = search.findViewById(R.id.spinSubCategory);
        // Two subcategories mean the first category's list has loaded.
        until(() -> subcategories.getAdapter() != null && subcategories.getAdapter().getCount() == 2);
        // Idling before and after the selection lets the spinner's listeners run before the
        // search.
        idle(Duration.ofMillis(500));
        subcategories.setSelection(subcategory);
        idle(Duration.ofMillis(500));
        search.findViewById(R.id.btn_search).performClick();
    }
}
