/*
 * Walks the study-material and daily-practice screens from the dashboard to their lists, opens a
 * study PDF, and checks that screens whose requests fail, or that close mid-load, let go of their
 * loading dialog. child and rows are package-visible helpers. maths expects the subjects Maths and
 * then Reasoning and opens the first. PDF rendering goes through two shadows installed only for
 * the PDF test: ShadowPdfRenderer reads the file once and counts its page objects, and
 * ShadowPdfPage reports a fixed 612 by 792 size, so the viewer's page height follows from the
 * screen width alone.
 */
package com.online.psacademy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.online.psacademy.activity.DPPActivity;
import com.online.psacademy.activity.DailyPracticeChannelsActivity;
import com.online.psacademy.activity.PDFViewerActivity;
import com.online.psacademy.activity.StudyMaterialActivity;
import com.online.psacademy.activity.StudyMaterialChannelsActivity;
import com.online.psacademy.activity.StudyNotesActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The study-material PDFs (Study Notes tile) and the daily practice sheets (DPP tile). */
public class StudyJobsTest extends AppRun {

    /** Dashboard tile → ChildFragment, once GetProfile has shown the sub-tile. */
    static ChildFragment child(int tile, int shown) {
        // Logs in, clicks the tile, and waits for the sub-tile id given as shown to become visible
        // before returning the fragment.
        login().findViewById(tile).performClick();
        ChildFragment child = follow(ChildFragment.class);
        until(() -> child.findViewById(shown).getVisibility() == View.VISIBLE);
        return child;
    }

    static RecyclerView rows(RecyclerView list) {
        // Returns the same list once it has an adapter and at least one child, so callers can read
        // its rows at once.
        until(() -> list.getAdapter() != null && list.getChildCount() > 0);
        return list;
    }

    /** The subjects list: opens Maths, the first subject, and returns the list of its material. */
    private static RecyclerView maths(RecyclerView subjects) {
        rows(subjects);
        // The exact text fixes both the count and the order of the subjects, which is why child 0
        // is Maths.
        assertEquals("Maths\nOpen\nReasoning\nOpen\n", text(subjects));
        subjects.getChildAt(0).performClick();
        StudyMaterialActivity material = follow(StudyMaterialActivity.class);
        assertTrue(screen(material).contains("Maths"));
        return rows(material.findViewById(R.id.lvFaq));
    }

    @Test
    @Config(shadows = {ShadowPdfRenderer.class, ShadowPdfPage.class})
    public void studyMaterialPdfShowsItsPagesAndBackReturnsToTheList() throws IOException {
        child(R.id.layStudyNotes, R.id.layoutStudyMaterial).findViewById(R.id.layStudyMaterial).performClick();
        RecyclerView material = maths(follow(StudyMaterialChannelsActivity.class).findViewById(R.id.channelsRecycleView));
        assertEquals("Algebra notes\n", text(material));

        // layHideGone inside the row is the view whose click opens the PDF.
        material.getChildAt(0).findViewById(R.id.layHideGone).performClick();
        PDFViewerActivity viewer = follow(PDFViewerActivity.class);
        LinearLayout pages = viewer.findViewById(R.id.layPdfPages);
        until(() -> pages.getChildCount() > 0);
        // The viewer saves the download as study_material.pdf in its cache dir. Reading it as
        // ISO-8859-1 turns each byte into one char, so the header and the text operator can be
        // matched.
        String pdf = new String(Files.readAllBytes(new File(viewer.getCacheDir(), "study_material.pdf").toPath()),
                StandardCharsets.ISO_8859_1);
        assertTrue(pdf.startsWith("%PDF") && pdf.contains("(algebra-notes) Tj"));
        // The file holds one page object, so the viewer adds one page view.
        assertEquals(1, pages.getChildCount());
        Bitmap page = ((BitmapDrawable) ((ImageView) pages.getChildAt(0)).getDrawable()).getBitmap();
        // The page bitmap takes the screen width and keeps the 612:792 ratio. With a width of
        // 1080, the height is 1080 * 792 / 612 = 855360 / 612 = 1397 after integer division.
        assertEquals(viewer.getResources().getDisplayMetrics().widthPixels * 792 / 612, page.getHeight());

        // Back returns to the material list, which still holds the note.
        viewer.onBackPressed();
        StudyMaterialActivity back = follow(StudyMaterialActivity.class);
        assertEquals("Algebra notes\n", text(rows(back.findViewById(R.id.lvFaq))));
    }

    @Test
    public void dailyPracticeSheetsListTheSubjectsSheets() {
        child(R.id.layDPP, R.id.layoutDailyPractice).findViewById(R.id.layDailyPractice).performClick();
        RecyclerView sheets = maths(follow(DailyPracticeChannelsActivity.class).findViewById(R.id.channelsRecycleView));
        assertEquals("Daily practice: Algebra 1\n", text(sheets));
    }

    @Test
    public void studyListsCloseTheirLoadingDialogWhenTheNetworkFails() {
        login();
        // All three paths are cut before any screen opens, the notice path with its capital-A
        // prefix exactly as the request uses it.
        UNREACHABLE.addAll(List.of("/api/GetVimeoChannels", "/api/GetStudyMaterial", "/Api/GetAllNotice"));
        for (Class<? extends Activity> screen : List.of(StudyMaterialChannelsActivity.class,
                DailyPracticeChannelsActivity.class, StudyMaterialActivity.class, DPPActivity.class, StudyNotesActivity.class)) {
            open(screen);
            // The loading dialog is captured right after opening, so each screen is checked on its
            // own dialog.
            Dialog loading = ShadowDialog.getLatestDialog();
            until(() -> !loading.isShowing());
        }
    }

    @Test
    public void subjectsClosedWhileLoadingTakeTheirDialogAlong() {
        login();
        destroyWhileLoading(StudyMaterialChannelsActivity.class);
    }

    @Test
    public void studyNoteFileLinkOpensThatNotesOwnFile() {
        login();
        RecyclerView notes = rows(open(StudyNotesActivity.class).findViewById(R.id.lvFaq));
        // The second note is opened, then the first, and then the second note's file link is used.
        // This checks that the link opens the second note's own file, not the file of the note
        // opened last.
        View simple = notes.getChildAt(0).findViewById(R.id.layHideGone);
        View compound = notes.getChildAt(1);
        compound.findViewById(R.id.layHideGone).performClick();
        until(() -> !ShadowDialog.getLatestDialog().isShowing());
        simple.performClick();
        until(() -> !ShadowDialog.getLatestDialog().isShowing());
        compound.findViewById(R.id.txtNoticefile).performClick();
        assertEquals("https://api.academy.example/files/compound-interest.pdf", peekStarted().getDataString());
    }

    /**
     * Test-only stand-in for the device's PDF renderer, which has no host build under Robolectric: it counts the
     * pages in the file and gives blank US-letter pages.
     */
    @Implements(PdfRenderer.class)
    public static class ShadowPdfRenderer {
        /**
         * Robolectric fills this with the real renderer, and openPage passes it on to the page
         * constructor.
         */
        @RealObject
        PdfRenderer renderer;
        /**
         * Kept open until close.
         */
        FileInputStream file;
        /**
         * Starts at 0 and is set only by the constructor.
         */
        int pages;

        @Implementation
        protected void __constructor__(ParcelFileDescriptor input) throws IOException {
            file = new FileInputStream(input.getFileDescriptor());
            // Reads the whole file at once as ISO-8859-1, one char per byte, so the regex can scan
            // the raw PDF text.
            String pdf = new String(file.readAllBytes(), StandardCharsets.ISO_8859_1);
            // The negative lookahead counts /Type /Page entries but skips /Type /Pages, the
            // page-tree node, and any whitespace may separate the two names.
            Matcher page = Pattern.compile("/Type\\s*/Page(?!s)").matcher(pdf);
            while (page.find()) {
                pages++;
            }
        }

        @Implementation
        protected int getPageCount() {
            return pages;
        }

        @Implementation
        protected PdfRenderer.Page openPage(int index) {
            // Builds a real Page through its hidden constructor, which ShadowPdfPage's empty
            // constructor replaces, so no native page is opened.
            return ReflectionHelpers.callConstructor(PdfRenderer.Page.class,
                    ClassParameter.from(PdfRenderer.class, renderer), ClassParameter.from(int.class, index));
        }

        @Implementation
        protected void close() throws IOException {
            file.close();
        }
    }

    /**
     * Every page reports a fixed 612 by 792 size, and render and close do nothing, so the target
     * bitmap keeps whatever the viewer put in it.
     */
    @Implements(PdfRenderer.Page.class)
    public static class ShadowPdfPage {
        @Implementation
        protected void __constructor__(PdfRenderer renderer, int index) {
        }

        @Implementation
        protected int getWidth() {
            return 612;
        }

        @Implementation
        protected int getHeight() {
            return 792;
        }

        @Implementation
        protected void render(Bitmap destination, Rect destClip, Matrix transform, int renderMode) {
        }

        @Implementation
        protected void close() {
        }
    }
}
