/*
 * Drives the exam and practice-test screens through Robolectric to check the rules a sitting
 * keeps. The start button does nothing until the accept box is confirmed, and a used-up attempt is
 * refused. The question palette shows each question's state, and only the sitting still on screen
 * is submitted when its countdown ends. The tests chain shared helpers: startExam opens the terms,
 * accept confirms them and follow picks up the form. choose, next and question act on whichever
 * question the form shows, and idle moves the paused main looper's clock so a countdown expires
 * without real waiting. The package-visible helpers are also imported by FullLengthTestJobsTest.
 */
package com.online.psacademy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.online.psacademy.activity.ExamFormActiivty;
import com.online.psacademy.activity.ExamTermAndConditionActivity;
import com.online.psacademy.drawer.DrawerActivity;
import com.online.psacademy.practicesExam.PracticeExamFormActiivty;
import com.online.psacademy.practicesExam.PracticeExamResultActivity;
import com.online.psacademy.practicesExam.PracticeTermAndConditionActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.Supplier;

/**
 * The rules the test jobs rest on: the accept box, the attempt limit, the answer states in the question palette and
 * the countdown.
 */
public class ExamRulesTest extends AppRun {

    /**
     * Option views in letter order, so choose maps "A" to index 0 and "E" to index 4; a letter
     * past E would index outside the array.
     */
    static final int[] OPTIONS = {R.id.layOne, R.id.layTwo, R.id.layThree, R.id.layFour, R.id.layFive};

    /**
     * Exam 91 gets two presses. Without the box ticked, a press only toasts and queues nothing.
     * After one submitted sitting, a second start of the same exam sends the student to
     * DrawerActivity instead of the form.
     */
    @Test
    public void startNeedsTheAcceptBoxAndAnAttemptLeft() {
        login();
        ExamTermAndConditionActivity terms = open(ExamTermAndConditionActivity.class, termsIntent("91", "One Attempt Mock"));
        terms.findViewById(R.id.layStartExam).performClick();
        assertEquals("Please accept the terms and conditions", toast());
        assertNull(peekStarted());
        accept(terms);
        terms.findViewById(R.id.layStartExam).performClick();
        ExamFormActiivty form = follow(ExamFormActiivty.class);
        choose(form, "A");
        next(form);
        form.findViewById(R.id.submitquiz).performClick();
        // Answering A on the first question scores 2 against a passing score of 1.
        assertTrue(screen(follow(ExamResultActivity.class)).contains("Your score\n2\nPassing score\n1\nResult\nPass\n"));

        // Same student and same exam again: ticking and confirming the box no longer leads to the
        // form.
        terms = open(ExamTermAndConditionActivity.class, termsIntent("91", "One Attempt Mock"));
        accept(terms);
        terms.findViewById(R.id.layStartExam).performClick();
        assertEquals(DrawerActivity.class.getName(), nextStarted());
        assertEquals("You have already attempted this exam", toast());
    }

    /**
     * Leaves questions in different states and then reads the palette: the backgrounds tell
     * cleared, answered, visited and marked apart, and the star shows on the marked plate only.
     */
    @Test
    public void paletteShowsAnsweredVisitedMarkedAndCleared() {
        login();
        ExamFormActiivty form = startExam("12", "SSC CGL Mock 1");
        choose(form, "B");
        next(form);
        choose(form, "A", "C");
        next(form);
        next(form); // question 3 only visited
        ((EditText) question(form).findViewById(R.id.edtAnswer)).setText("42");
        next(form);
        // Question 5 is marked for review without an answer.
        question(form).findViewById(R.id.layStar).performClick();
        next(form);
        // back to question 4, which shows its typed answer again
        form.findViewById(R.id.previousquiz).performClick();
        form.findViewById(R.id.previousquiz).performClick();
        assertEquals("42", ((EditText) question(form).findViewById(R.id.edtAnswer)).getText().toString());

        // The section tabs; tapping Reasoning at position 0 jumps back to the first question,
        // whose text holds the number series.
        RecyclerView tabs = form.findViewById(R.id.exam_type_list);
        assertEquals("Reasoning\nQuantitative Aptitude\n", text(tabs));
        tap(tabs, 0);
        until(() -> web(question(form).findViewById(R.id.tvQuestion)).contains("2, 4, 8, 16"));
        // Question 1 still shows its second option chosen; btnClear then drops that answer, so
        // plate 1 ends as cleared rather than answered.
        assertEquals(View.VISIBLE, question(form).findViewById(R.id.imageTwo).getVisibility());
        question(form).findViewById(R.id.btnClear).performClick();

        // the palette: 1 cleared, 2 and 4 answered, 3 visited, 5 marked for review
        shadowOf(form).clickMenuItem(R.id.level);
        RecyclerView plates = form.findViewById(R.id.QuestionPlate);
        // Plates are bound asynchronously, so this waits for all five before reading their
        // holders.
        until(() -> plates.getChildCount() == 5);
        int[] expected = {R.drawable.bg_check, R.drawable.bg_select_green, R.drawable.bg_visiter_blue,
                R.drawable.bg_select_green, R.drawable.bg_unselect_orange};
        for (int i = 0; i < 5; i++) {
            View plate = plates.findViewHolderForAdapterPosition(i).itemView;
            // getCreatedFromResId gives the drawable resource the background came from, so states
            // are compared by resource id.
            assertEquals("plate " + (i + 1), expected[i], shadowOf(plate.getBackground()).getCreatedFromResId());
            assertEquals(i == 4 ? View.VISIBLE : View.GONE, plate.findViewById(R.id.layStar).getVisibility());
        }

        // the up button only asks whether to leave
        shadowOf(form).clickMenuItem(android.R.id.home);
        // Up shows a confirmation dialog while the form's side_click view stays visible.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, form.findViewById(R.id.side_click).getVisibility());
    }

    /**
     * A review mark survives answering and moving away, and unmarking returns a question to merely
     * visited.
     */
    @Test
    public void reviewMarksAndParagraphsStayWithTheirQuestions() {
        login();
        ExamFormActiivty form = startExam("12", "SSC CGL Mock 1");
        question(form).findViewById(R.id.layStar).performClick(); // 1 marked, not answered
        next(form);
        question(form).findViewById(R.id.layStar).performClick(); // 2 marked too
        assertEquals(View.VISIBLE, question(form).findViewById(R.id.laySelectStar).getVisibility());
        choose(form, "A", "C");
        next(form);
        form.findViewById(R.id.previousquiz).performClick();
        form.findViewById(R.id.previousquiz).performClick();
        idle(Duration.ofMillis(500));
        next(form); // 1 passed again, still marked
        next(form);
        // Question 3 carries a paragraph shown above its text.
        assertEquals(View.VISIBLE, question(form).findViewById(R.id.tvQuestionParagraph).getVisibility());
        question(form).findViewById(R.id.layStar).performClick(); // 3 marked and unmarked, only visited
        question(form).findViewById(R.id.layStar).performClick();

        shadowOf(form).clickMenuItem(R.id.level);
        RecyclerView plates = form.findViewById(R.id.QuestionPlate);
        until(() -> plates.getChildCount() == 5);
        // A mark outranks an answer on the palette: plate 2 holds answers A and C yet shares plate
        // 1's orange, while plate 3, marked then unmarked, is blue.
        int[] expected = {R.drawable.bg_unselect_orange, R.drawable.bg_unselect_orange, R.drawable.bg_visiter_blue};
        for (int i = 0; i < 3; i++) {
            View plate = plates.findViewHolderForAdapterPosition(i).itemView;
            assertEquals("plate " + (i + 1), expected[i], shadowOf(plate.getBackground()).getCreatedFromResId());
        }
    }

    /** A screen rotated away a third of the way in submits nothing; the shown one submits once, when its time is up. */
    @Test
    public void aRotatedSittingIsSubmittedOnce() {
        login("meera@academy.example", "meera789"); // her attempts leave the others' limits
        // One-minute exam first, then a fifteen-minute practice test reached through its own terms
        // screen.
        rotated(startExam("92", "One Minute Mock"), ExamResultActivity.class, 1);
        PracticeTermAndConditionActivity terms = open(PracticeTermAndConditionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PracticeTermAndConditionActivity.class)
                        .putExtra("term_condition", "").putExtra("exam_id", "31").putExtra("exam_name", "Maths Set 1"));
        accept(terms);
        terms.findViewById(R.id.layStartExam).performClick();
        rotated(follow(PracticeExamFormActiivty.class), PracticeExamResultActivity.class, 15);
    }

    /**
     * Answers one question, rotates the form a third of the way in, and checks timing against both
     * screens' clocks. For 1 minute the third is 20 s: the rotation comes at 20 s and the idle
     * runs to 70 s. That is past the first screen's 60 s end but before 80 s, the end of the
     * recreated screen's own minute, so no start may be queued yet. A further 20 s reaches 90 s
     * and the result must follow exactly once. For 15 minutes the marks are 5, 17.5 and 22.5
     * minutes against ends at 15 and 20.
     */
    private static void rotated(Activity form, Class<? extends Activity> result, int minutes) {
        Duration third = Duration.ofMinutes(minutes).dividedBy(3);
        choose(form, "A");
        next(form);
        idle(third);
        form.recreate();
        idle(third.multipliedBy(5).dividedBy(2));
        // Small looper steps with real 20 ms sleeps give work on other threads time to post back
        // before the check.
        for (int i = 0; i < 100; i++) {
            idle(Duration.ofMillis(10));
            sleep();
        }
        assertNull("a rotated-away screen submitted", peekStarted());
        idle(third);
        follow(result);
        // A second queued start would mean the sitting was submitted twice.
        assertNull(peekStarted());
    }

    /**
     * On the exam form C is the right first answer; the open sitting takes A instead.
     */
    @Test
    public void timeUpSubmitsTheOpenExamOnly() {
        login();
        onlyTheOpenSittingIsSubmitted(() -> startExam("92", "One Minute Mock"), ExamResultActivity.class, "C", 1);
    }

    /**
     * The same check on a fifteen-minute practice test whose right first answer is A.
     */
    @Test
    public void timeUpSubmitsTheOpenPracticeTestOnly() {
        login();
        onlyTheOpenSittingIsSubmitted(() -> {
            PracticeTermAndConditionActivity terms = open(PracticeTermAndConditionActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), PracticeTermAndConditionActivity.class)
                            .putExtra("term_condition", "").putExtra("exam_id", "31").putExtra("exam_type", 1)
                            .putExtra("exam_name", "Maths Set 1"));
            accept(terms);
            terms.findViewById(R.id.layStartExam).performClick();
            return follow(PracticeExamFormActiivty.class);
        }, PracticeExamResultActivity.class, "A", 15);
    }

    /**
     * Leaves a first sitting, submits a second and keeps a third open, each a third of the time apart: when the
     * closed sittings' time is up nothing is submitted; when the open one's is, its answers are.
     */
    private static void onlyTheOpenSittingIsSubmitted(Supplier<Activity> start, Class<? extends Activity> result,
            String right, int minutes) {
        // With one minute the third is 20 s, so the left sitting starts at 0, the submitted one at
        // 20 s and the open one at 40 s; their countdowns end at 60, 80 and 100 s.
        Duration third = Duration.ofMinutes(minutes).dividedBy(3);
        Activity left = start.get();
        choose(left, right);
        next(left);
        // Back asks to leave; yes returns to DrawerActivity with one answer given and nothing
        // submitted.
        left.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertEquals(DrawerActivity.class.getName(), nextStarted());
        idle(third);

        Activity submitted = start.get();
        choose(submitted, right);
        next(submitted);
        submitted.findViewById(R.id.submitquiz).performClick();
        // One right answer scores 1.
        assertTrue(screen(follow(result)).contains("Your score\n1\n"));
        idle(third);

        Activity form = start.get();
        // A wrong option, so the open sitting's score tells it apart from the submitted one.
        choose(form, right.equals("A") ? "B" : "A");
        next(form);
        // 45 s more reaches 85 s: past the closed sittings' 60 s and 80 s ends, short of the open
        // one's 100 s.
        idle(third.multipliedBy(9).dividedBy(4));
        for (int i = 0; i < 100; i++) {
            idle(Duration.ofMillis(10));
            sleep();
        }
        assertNull("a closed sitting was submitted", peekStarted());
        idle(third);
        // Another 20 s reaches 105 s; the open sitting shows its time-up text and submits its
        // single wrong answer, worth -0.5.
        assertEquals("TIME'S UP!!", ((TextView) form.findViewById(R.id.tvTimeCount)).getText().toString());
        assertTrue(screen(follow(result)).contains("Your score\n-0.5\nPassing score\n1\nResult\nFail\n"));
    }

    /** The intent MainTestExamAdapter builds for a row of the exam list. */
    static Intent termsIntent(String examId, String name) {
        return new Intent(RuntimeEnvironment.getApplication(), ExamTermAndConditionActivity.class)
                .putExtra("term_condition", "").putExtra("exam_id", examId).putExtra("exam_type", 0)
                .putExtra("exam_name", name);
    }

    /**
     * Opens the terms for the exam, confirms acceptance, presses start and returns the form that
     * follows.
     */
    static ExamFormActiivty startExam(String examId, String name) {
        ExamTermAndConditionActivity terms = open(ExamTermAndConditionActivity.class, termsIntent(examId, name));
        accept(terms);
        terms.findViewById(R.id.layStartExam).performClick();
        return follow(ExamFormActiivty.class);
    }

    /** Ticks the accept box and confirms it in the popup, as the student does. */
    static void accept(Activity terms) {
        terms.findViewById(R.id.accept_checkbox).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
    }

    /** The question the exam form shows now. */
    static View question(Activity form) {
        RecyclerView list = form.findViewById(R.id.my_recycler_view);
        idle(Duration.ofMillis(500));
        // Half a second of looper time lets the list settle; the child under the top edge at
        // mid-width is the question now shown.
        return list.findChildViewUnder(list.getWidth() / 2f, 1);
    }

    /** Taps the shown question's options, by letter. */
    static void choose(Activity form, String... letters) {
        // The question is looked up once, so every letter is tapped on the same question.
        View question = question(form);
        for (String letter : letters) {
            question.findViewById(OPTIONS[letter.charAt(0) - 'A']).performClick();
        }
    }

    /**
     * The half second after the press lets the list move to the next question before it is read.
     */
    static void next(Activity form) {
        form.findViewById(R.id.nextquiz).performClick();
        idle(Duration.ofMillis(500));
    }

    /**
     * Sends a down and an up event 50 ms apart at the row's centre to the list itself, so the
     * list's own touch handling sees a tap; performClick on the row would not go through it.
     */
    static void tap(RecyclerView list, int position) {
        View child = list.findViewHolderForAdapterPosition(position).itemView;
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The page a WebView (the questions, options and solutions) was given. */
    static String web(View view) {
        // Reads the HTML last passed to loadDataWithBaseURL; a view that never got any yields null
        // and this throws.
        return shadowOf((WebView) view).getLastLoadDataWithBaseURL().data;
    }

    /** Takes the next activity the app started, without opening it. */
    static String nextStarted() {
        // Waits until a start is queued, then removes it from the queue, so the next call sees the
        // one after it.
        until(() -> peekStarted() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    static void idle(Duration time) {
        // Advances the paused main looper's clock by the given time, running each task that falls
        // due, so countdowns and delayed posts fire at once.
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            // An interrupted wait fails the test.
            throw new AssertionError(e);
        }
    }
}
