/*
 * Robolectric tests that type matrices into the input screen, start the analysis screen and read
 * back what it shows. Each test fills input with enter, picks a pager page with page, and flattens
 * every card under it with cards, cardViews, render and matrix into one line such as "Matrix | [1
 * 2; 3 4] | rank = 2". Expected results are then compared as plain strings. Pages 0, 1 and 2 hold
 * A, B and the combined A-with-B list. hold and drain control the serial background queue, so one
 * test can stop or destroy the screen while its work is pending.
 */
package com.bribevo.jmk.linearalgebrahelper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bribevo.jmk.linearalgebrahelper.ui.MatrixInputActivity;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 9-14: the analysis screen as reached from the input screen's keypad and analyze button. */
@RunWith(RobolectricTestRunner.class)
public class AnalysisResultTest {
    /**
     * The cells typed are "1/2", "1.5", "-2" and nothing, which read as 1/2, 3/2, -2 and 0. The
     * determinant is 1/2 * 0 - 3/2 * (-2) = 3.
     */
    @Test
    public void analyzeShowsTheTypedMatricesOnThreePages() throws Exception {
        MatrixInputActivity a = Screens.start();
        enter(a, 0, new String[][]{{"1/2", "1.5"}, {"-2", ""}});
        AnalysisResult r = Screens.analyze(a);
        // The latest dialog is the progress dialog, and it is already dismissed once analyze
        // returns.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Matrix | [1/2 3/2; -2 0] | rank = 2 | dim N(A) = 0 | dim N(A^T) = 0 | determinant = 3",
                cards(r, 0).get(0));
        // B was never edited, so its page shows the untouched 2x2 grid as zeros, and rank 0 leaves
        // both nullspaces of dimension 2.
        assertEquals("Matrix | [0 0; 0 0] | rank = 0 | dim N(A) = 2 | dim N(A^T) = 2 | determinant = 0",
                cards(r, 1).get(0));
        assertEquals("Matrix A | [1/2 3/2; -2 0]", cards(r, 2).get(0));

        ViewPager pager = r.findViewById(R.id.analysis_result_pager);
        View aButton = r.findViewById(R.id.analysis_result_button_a);
        View bButton = r.findViewById(R.id.analysis_result_button_b);
        View abButton = r.findViewById(R.id.analysis_result_button_ab);
        Screens.tap(bButton);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(bButton.isSelected() && !aButton.isSelected());
        Screens.tap(abButton);
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(0, true); // a swipe back to A
        Screens.idle();
        // Moving the pager directly must update the button selection as well, so pager and buttons
        // stay linked both ways.
        assertTrue(aButton.isSelected() && !abButton.isSelected());

        Screens.tap(r, R.id.analysis_result_back_button);
        assertTrue(r.isFinishing());
    }

    /** Home while the pages are computed, then back to the screen; then a second run closed early. */
    @Test
    public void leavingWhileTheAnalysisRunsKeepsTheAppAndTheResults() throws Exception {
        List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Uncaught exceptions from any thread are collected, because a crash on a worker thread
        // would not fail the test by itself. The old handler is restored in finally.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            MatrixInputActivity a = Screens.start();
            enter(a, 0, new String[][]{{"1", "2"}, {"3", "4"}}, "5", "6");
            // hold blocks the serial queue, so the work started by the analysis screen waits
            // behind it until the activity has gone to the background.
            CountDownLatch hold = hold();
            Screens.tap(a, R.id.analyzeButton);
            ActivityController<AnalysisResult> c = Robolectric.buildActivity(AnalysisResult.class,
                    shadowOf(a).getNextStartedActivity()).setup();
            // Pause, state save and stop follow the order of a Home press.
            c.pause().saveInstanceState(new Bundle()).stop();
            // The queued work now runs and posts its results while the activity is stopped.
            hold.countDown();
            drain();
            c.restart().resume();
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            // For [1 2; 3 4] and b = (5, 6) the determinant is -2, so Cramer's rule gives x1 =
            // (4*5 - 2*6) / -2 = -4 and x2 = (1*6 - 3*5) / -2 = 9/2.
            assertEquals("Solution for Ax = b | [-4; 9/2]", augmentedCards(c.get(), 0).get(2));

            hold = hold();
            Screens.tap(a, R.id.analyzeButton);
            // This run's activity is destroyed before its work is released, and that work must
            // then finish without throwing.
            Robolectric.buildActivity(AnalysisResult.class, shadowOf(a).getNextStartedActivity()).setup()
                    .pause().stop().destroy();
            hold.countDown();
            drain();
            Thread.sleep(200); // a dying worker thread reports its exception just after the queue moves on
            assertEquals("[]", crashes.toString());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    /** Holds the pages' background work queue until the returned latch is counted down. */
    private static CountDownLatch hold() {
        CountDownLatch hold = new CountDownLatch(1);
        // SERIAL_EXECUTOR runs one task at a time in submission order, so every task queued after
        // this one waits for the latch.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                hold.await();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        });
        return hold;
    }

    /** Waits until the queued background work is done, then runs what it posted to the main thread. */
    private static void drain() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // This task runs only after everything queued before it. The 30-second cap makes a stuck
        // queue fail the test instead of hanging it.
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        assertTrue(done.await(30, TimeUnit.SECONDS));
        Screens.idle();
    }

    /**
     * A is invertible, with inverse 1/-2 * [4 -2; -3 1] = [-2 1; 3/2 -1/2], and L times U gives
     * back [1 2; 3 4]. In B the second row is twice the first, so its rank is 1 and its nullspace
     * has dimension 3 - 1 = 2, with x1 = -2x2 - 3x3. A non-square B gets no determinant line.
     */
    @Test
    public void matrixPagesShowTheirAnalysisAndSectionsFold() throws Exception {
        MatrixInputActivity a = Screens.start();
        enter(a, 0, new String[][]{{"1", "2"}, {"3", "4"}});
        enter(a, 1, new String[][]{{"1", "2", "3"}, {"2", "4", "6"}});
        AnalysisResult r = Screens.analyze(a);
        assertEquals(Arrays.asList(
                "Matrix | [1 2; 3 4] | rank = 2 | dim N(A) = 0 | dim N(A^T) = 0 | determinant = -2",
                "Basis for nullspace | Nullspace is empty.",
                "Inverse matrix | [-2 1; 3/2 -1/2]",
                "Cofactor matrix | [4 -3; -2 1]",
                "Reduced row echelon form | [1 0; 0 1]",
                "LU decomposition | [1 0; 3 1] | [1 2; 0 -2]"), cards(r, 0));
        assertEquals(Arrays.asList(
                "Matrix | [1 2 3; 2 4 6] | rank = 1 | dim N(A) = 2 | dim N(A^T) = 1",
                "Basis for nullspace | [-2; 1; 0] | [-3; 0; 1]",
                "Inverse matrix | Not an invertible matrix.",
                "Cofactor matrix | Not an invertible matrix.",
                "Reduced row echelon form | [1 2 3; 0 0 0]",
                "LU decomposition | LU decomposition for singular / rectangular is not supported yet."), cards(r, 1));

        View page = page(r, 0);
        // Tapping the basic header hides its section and a second tap shows it again. The
        // elimination section has its own hide button.
        Screens.tap(page.findViewById(R.id.header_basic_container));
        assertEquals(View.GONE, page.findViewById(R.id.container_basic).getVisibility());
        Screens.tap(page.findViewById(R.id.header_basic_container));
        assertEquals(View.VISIBLE, page.findViewById(R.id.container_basic).getVisibility());
        Screens.tap(page.findViewById(R.id.elimination_hide_button));
        assertEquals(View.GONE, page.findViewById(R.id.container_elimination).getVisibility());
    }

    /**
     * The identity matrix gives b itself as the only solution. For B the second equation is twice
     * the first, and b = (3, 6) is 3 times the first column, so Xp = [3; 0] and Xs = [-2; 1] spans
     * the nullspace.
     */
    @Test
    public void augmentedPagesSolveAxEqualsB() throws Exception {
        MatrixInputActivity a = Screens.start();
        enter(a, 0, new String[][]{{"1", "0", "0"}, {"0", "1", "0"}, {"0", "0", "1"}}, "1", "2", "3");
        enter(a, 1, new String[][]{{"1", "2"}, {"2", "4"}}, "3", "6");
        AnalysisResult r = Screens.analyze(a);
        assertEquals(View.VISIBLE, page(r, 0).findViewById(R.id.header_augmented_container).getVisibility());
        assertEquals(Arrays.asList(
                "Augmented matrix | [1 0 0 | 1; 0 1 0 | 2; 0 0 1 | 3]",
                "Reduced row echelon form | [1 0 0 | 1; 0 1 0 | 2; 0 0 1 | 3]",
                "Solution for Ax = b | [1; 2; 3]"), augmentedCards(r, 0));
        assertEquals(Arrays.asList(
                "Augmented matrix | [1 2 | 3; 2 4 | 6]",
                "Reduced row echelon form | [1 2 | 3; 0 0 | 0]",
                "Solutions for Ax = b | Xp = | [3; 0] | Xs = | [-2; 1]"), augmentedCards(r, 1));
    }

    /**
     * A's two columns are independent, but b = (1, 1, 0) lies outside its column space. So A^T A =
     * [2 1; 1 2] and A^T b = (1, 1) give x = 1/3 * [2 -1; -1 2] * (1, 1) = (1/3, 1/3). B's columns
     * are dependent, so its list stops after the no-solution card.
     */
    @Test
    public void inconsistentSystemsShowNoSolutionAndLeastSquaresOnlyForIndependentColumns() throws Exception {
        MatrixInputActivity a = Screens.start();
        enter(a, 0, new String[][]{{"1", "0"}, {"0", "1"}, {"1", "1"}}, "1", "1", "0");
        enter(a, 1, new String[][]{{"1", "2"}, {"2", "4"}}, "1", "3");
        AnalysisResult r = Screens.analyze(a);
        List<String> independent = augmentedCards(r, 0);
        assertEquals("Solution for Ax = b | There is no solution.", independent.get(2));
        assertEquals("Least squares solution | [1/3; 1/3]", independent.get(3));
        String[] rest = {"A(T) * A", "Projection Matrix", "Error Vector", "Height Vector"};
        // Augmented matrix, reduced form, solution and least squares come first, then the 4 named
        // cards, 8 in all.
        assertEquals(4 + rest.length, independent.size());
        for (int i = 0; i < rest.length; i++) {
            // For these cards only the title and the start of a matrix are checked.
            assertTrue(independent.get(4 + i).startsWith(rest[i] + " | ["));
        }
        List<String> dependent = augmentedCards(r, 1);
        assertEquals(3, dependent.size());
        assertEquals("Solution for Ax = b | There is no solution.", dependent.get(2));
    }

    /**
     * In AB, row 1 is (1*5 + 2*7, 1*6 + 2*8) = (19, 22). In BA, row 1 is (5*1 + 6*3, 5*2 + 6*4) =
     * (23, 34).
     */
    @Test
    public void abPageShowsSumsDifferencesAndProducts() throws Exception {
        MatrixInputActivity a = Screens.start();
        enter(a, 0, new String[][]{{"1", "2"}, {"3", "4"}});
        enter(a, 1, new String[][]{{"5", "6"}, {"7", "8"}});
        AnalysisResult r = Screens.analyze(a);
        assertEquals(Arrays.asList("Matrix A | [1 2; 3 4]", "Matrix B | [5 6; 7 8]",
                "A+B | [6 8; 10 12]", "A-B | [-4 -4; -4 -4]", "B-A | [4 4; 4 4]",
                "AB | [19 22; 43 50]", "BA | [23 34; 31 46]"), cards(r, 2));
    }

    /**
     * A is 2x1 and B keeps its default 2x2 zeros. Sums need equal sizes, and AB needs A's 1 column
     * to match B's 2 rows, but BA is 2x2 times 2x1 and gives a 2x1 zero column.
     */
    @Test
    public void abPageNamesTheSizeMismatches() throws Exception {
        MatrixInputActivity a = Screens.start();
        enter(a, 0, new String[][]{{"1"}, {"2"}});
        AnalysisResult r = Screens.analyze(a);
        assertEquals(Arrays.asList("Matrix A | [1; 2]", "Matrix B | [0 0; 0 0]",
                "A±B | matrices are not the same size.", "AB | incorrect dimensions.", "BA | [0; 0]"), cards(r, 2));
    }

    /**
     * The shared image is the card minus its save-button container, written to the cache
     * directory. It is offered through a chooser that wraps a SEND intent with a content URI. The
     * first log entry comes from the tap and the second from the returned result.
     */
    @Test
    public void shareOffersTheCardImageInAChooserAndLogsTheResult() throws Exception {
        AnalysisResult r = Screens.analyze(Screens.start());
        View card = cardViews(page(r, 0)).get(0);
        Screens.tap(card.findViewById(R.id.share_button));

        File image = new File(r.getCacheDir(), "images/image.png");
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(image.getPath(), size);
        assertEquals(card.getWidth(), size.outWidth);
        assertEquals(card.getHeight() - card.findViewById(R.id.save_button_container).getMeasuredHeight(), size.outHeight);

        ShadowActivity.IntentForResult started = shadowOf(r).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, started.intent.getAction());
        Intent send = started.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.parse("content://com.bribevo.jmk.linearalgebrahelper.fileprovider/images/image.png"),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("Share clicked", ShadowLog.getLogsForTag("FlurryAgent").get(0).msg);

        shadowOf(r).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertTrue(ShadowLog.getLogsForTag("FlurryAgent").get(1).msg.startsWith("Sharing"));
    }

    /**
     * The banner container must hold exactly one child, an AdView.
     */
    @Test
    public void analysisScreenHoldsABanner() throws Exception {
        AnalysisResult r = Screens.analyze(Screens.start());
        ViewGroup ad = r.findViewById(R.id.analysis_result_ad_container);
        assertEquals(1, ad.getChildCount());
        assertTrue(ad.getChildAt(0) instanceof AdView);
    }

    /** Types the rows (and, if given, the b column) into an input page through the keypad. */
    private static void enter(MatrixInputActivity a, int page, String[][] rows, String... b) {
        ((ViewPager) a.findViewById(R.id.viewPager)).setCurrentItem(page);
        Screens.idle();
        ((SeekBar) a.findViewById(R.id.seekBar_rows)).setProgress(rows.length - 1);
        ((SeekBar) a.findViewById(R.id.seekBar_columns)).setProgress(rows[0].length - 1);
        // The seek bars take the size minus one, so a 2x3 input sets 1 and 2. Idling lets the grid
        // take that size before its cells are fetched.
        Screens.idle();
        for (int i = 0; i < rows.length; i++) {
            for (int j = 0; j < rows[i].length; j++) {
                Screens.keys(a, Screens.cells(a, page).get(i).get(j), rows[i][j]);
            }
        }
        if (b.length > 0) {
            // The augmented button shows the b column, whose children are then typed in order.
            Screens.tap(a, R.id.augmentedButton);
            ViewGroup column = Screens.bColumn(a, page);
            for (int i = 0; i < b.length; i++) {
                Screens.keys(a, (EditText) column.getChildAt(i), b[i]);
            }
        }
    }

    private static View page(AnalysisResult r, int page) {
        // FragmentPagerAdapter tags each page with the switcher prefix plus the pager id and
        // position, which is how the page fragment is found here.
        Fragment f = r.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.analysis_result_pager + ":" + page);
        return f.getView();
    }

    private static List<String> cards(AnalysisResult r, int page) {
        return cards(page(r, page));
    }

    private static List<String> augmentedCards(AnalysisResult r, int page) {
        // Searching only the augmented container lets the indexes start at its first card.
        return cards(page(r, page).findViewById(R.id.container_augmented));
    }

    /** Each result card under root as shown: "title | message | [matrix rows] | info lines". */
    private static List<String> cards(View root) {
        List<String> out = new ArrayList<>();
        for (View card : cardViews(root)) {
            List<String> parts = new ArrayList<>();
            render(card, parts);
            out.add(String.join(" | ", parts));
        }
        return out;
    }

    private static List<View> cardViews(View v) {
        List<View> found = new ArrayList<>();
        // The search stops at a card, so nested views are not counted again, and cards come depth
        // first in child order.
        if (v.getId() == R.id.cardView) {
            found.add(v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                found.addAll(cardViews(((ViewGroup) v).getChildAt(i)));
            }
        }
        return found;
    }

    private static void render(View v, List<String> parts) {
        // Grids become one matrix string. Buttons are skipped so their labels stay out, and blank
        // texts are dropped.
        if (v instanceof GridLayout) {
            parts.add(matrix((GridLayout) v));
        } else if (v instanceof TextView && !(v instanceof Button)) {
            String s = ((TextView) v).getText().toString().trim();
            if (!s.isEmpty()) parts.add(s);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                render(((ViewGroup) v).getChildAt(i), parts);
            }
        }
    }

    /** The grid as shown, "[1 2; 3 4]"; the bar before an augmented column reads "|". */
    private static String matrix(GridLayout g) {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < g.getRowCount(); i++) {
            for (int j = 0; j < g.getColumnCount(); j++) {
                // Each grid position is found by scanning every child for one whose row and column
                // specs equal spec(i, RIGHT) and spec(j, RIGHT). Only cells placed that way are
                // read, and an empty position adds nothing.
                for (int k = 0; k < g.getChildCount(); k++) {
                    GridLayout.LayoutParams lp = (GridLayout.LayoutParams) g.getChildAt(k).getLayoutParams();
                    if (lp.rowSpec.equals(GridLayout.spec(i, GridLayout.RIGHT))
                            && lp.columnSpec.equals(GridLayout.spec(j, GridLayout.RIGHT))) {
                        String s = ((TextView) g.getChildAt(k)).getText().toString();
                        // A blank cell marks the separator before b, so a row "1 0 0" with b = 1
                        // reads "1 0 0 | 1".
                        sb.append(j > 0 ? " " : "").append(s.isEmpty() ? "|" : s);
                    }
                }
            }
            sb.append(i < g.getRowCount() - 1 ? "; " : "]");
        }
        return sb.toString();
    }
}
