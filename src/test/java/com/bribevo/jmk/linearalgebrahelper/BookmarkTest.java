/*
 * Robolectric tests of the bookmark panel opened from the input screen. Its preset list and
 * saved-matrix list give each row an A and a B button naming the input page the row goes to. Done
 * imports the chosen rows and closes the panel, while close drops the choices. Saved rows come
 * from result cards saved on the analysis screen as numbered files in the app's files directory,
 * and can be deleted one by one or all at once. page flattens an input page into one comparable
 * string.
 */
package com.bribevo.jmk.linearalgebrahelper;

import android.content.DialogInterface;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bribevo.jmk.linearalgebrahelper.ui.MatrixInputActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class BookmarkTest {
    /**
     * Short names for the two slot buttons in each row.
     */
    private static final int A = R.id.bookmark_set_a_button, B = R.id.bookmark_set_b_button;

    @Test
    public void presetsDoneFillsPagesAndCloseLeavesThem() {
        MatrixInputActivity a = Screens.start();
        Screens.keys(a, Screens.cells(a, 0).get(0).get(0), "5");
        BookmarkFragment f = open(a);
        assertEquals("[Zero Matrix(2), Zero Matrix(3), Zero Matrix(4), Identity Matrix(2), "
                + "Identity Matrix(3), Identity Matrix(4)]", titles(f, 0).toString());
        // The rows are Zero 2, 3, 4 and then Identity 2, 3, 4, so row 3 is Identity(2). Closing
        // drops that choice, and the typed 5 stays.
        tapRow(f, 0, 3, A);
        Screens.tap(f.getView().findViewById(R.id.bookmark_close_button));
        assertNull(a.getSupportFragmentManager().findFragmentByTag("bookmark"));
        assertEquals("A: 2x2 [5 _; _ _]", page(a, 0));

        f = open(a);
        // Row 4 is Identity(3) for A and row 2 is Zero(4) for B.
        tapRow(f, 0, 4, A);
        tapRow(f, 0, 2, B);
        Screens.tap(f.getView().findViewById(R.id.bookmark_done_button));
        assertNull(a.getSupportFragmentManager().findFragmentByTag("bookmark"));
        assertEquals("A: 3x3 [1 0 0; 0 1 0; 0 0 1]", page(a, 0));
        assertEquals("B: 4x4 [0 0 0 0; 0 0 0 0; 0 0 0 0; 0 0 0 0]", page(a, 1));
    }

    /** A slot moves to the row tapped last; tapping its holder again clears it; an unset slot is left
     *  alone; a preset clears the b column. */
    @Test
    public void onlyTheRowLastChosenForASlotIsImported() {
        MatrixInputActivity a = Screens.start();
        Screens.tap(a, R.id.augmentedButton);
        BookmarkFragment f = open(a);
        tapRow(f, 0, 5, A);
        // A moves from Identity(4) to Zero(3). B is tapped twice on Zero(2) and ends unset, so
        // page B keeps its empty default.
        tapRow(f, 0, 1, A);
        tapRow(f, 0, 3, B);
        tapRow(f, 0, 3, B);
        Screens.tap(f.getView().findViewById(R.id.bookmark_done_button));
        // The page string has no " | ..." part, so the b column shown earlier is hidden after the
        // import.
        assertEquals("A: 3x3 [0 0 0; 0 0 0; 0 0 0]", page(a, 0));
        assertEquals("B: 2x2 [_ _; _ _]", page(a, 1));
    }

    @Test
    public void savedCardsAreListedImportedDeletedAndDeletedAll() throws Exception {
        MatrixInputActivity a = Screens.start();
        Screens.tap(a, R.id.augmentedButton);
        Screens.keys(a, Screens.cells(a, 0).get(0).get(0), "1");
        Screens.keys(a, Screens.cells(a, 0).get(1).get(1), "2");
        Screens.keys(a, (EditText) Screens.bColumn(a, 0).getChildAt(0), "3");
        // An augmented card and Matrix A are saved in that order, as matricesSaved0000 and
        // matricesSaved0001.
        View result = Screens.analyze(a).findViewById(R.id.analysis_result_pager);
        save(result, "Augmented matrix");
        assertEquals("Matrix saved.", ShadowToast.getTextOfLatestToast());
        save(result, "Matrix A");
        assertTrue(new File(a.getFilesDir(), "matricesSaved0000").exists());
        assertTrue(new File(a.getFilesDir(), "matricesSaved0001").exists());

        BookmarkFragment f = open(a);
        Screens.tap(f.getView().findViewById(R.id.saved_button_bookmark));
        for (String t : titles(f, 1))
            assertTrue(t, t.matches("\\d{4}-\\d\\d-\\d\\d, \\d\\d:\\d\\d:\\d\\d"));
        tapRow(f, 1, 0, A); // newest first: "Matrix A"
        tapRow(f, 1, 1, B); // the augmented one
        Screens.tap(f.getView().findViewById(R.id.bookmark_done_button));
        assertEquals("A: 2x2 [1 0; 0 2]", page(a, 0));
        // A saved augmented card brings its b column, shown after the bar.
        assertEquals("B: 2x2 [1 0; 0 2 | 3 0]", page(a, 1));

        f = open(a); // a deleted row is hidden and no longer imported
        Screens.tap(f.getView().findViewById(R.id.saved_button_bookmark));
        // Row 0 is Matrix A, the newest. Deleting it removes file 0001 and hides its row, while
        // row 1 stays visible.
        tapRow(f, 1, 0, B);
        tapRow(f, 1, 0, R.id.bookmark_del_button);
        assertFalse(new File(a.getFilesDir(), "matricesSaved0001").exists());
        assertEquals(View.GONE, list(f, 1).getChildAt(0).getVisibility());
        assertEquals(View.VISIBLE, list(f, 1).getChildAt(1).getVisibility());
        Screens.tap(f.getView().findViewById(R.id.bookmark_done_button));
        assertEquals("B: 2x2 [1 0; 0 2 | 3 0]", page(a, 1));

        f = open(a);
        // One saved matrix is left after that deletion.
        assertEquals(1, titles(f, 1).size());
        View delAll = listPage(f, 1).findViewById(R.id.bookmark_list_del_all_button);
        Screens.tap(delAll);
        // Delete all asks first with CANCEL and DELETE. Confirming removes every saved file,
        // leaves only the placeholder text and hides the button.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("CANCEL", ask.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        assertEquals("DELETE", ask.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        Screens.tap(ask.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(0, a.getFilesDir().list((d, n) -> n.contains("matricesSaved")).length);
        assertEquals("[There is no saved matrix.]", texts(list(f, 1)).toString());
        assertEquals(View.GONE, delAll.getVisibility());
    }

    private static BookmarkFragment open(MatrixInputActivity a) {
        Screens.tap(a, R.id.bookmarkButton);
        // Idling lets the fragment transaction run before the tag lookup.
        Screens.idle();
        return (BookmarkFragment) a.getSupportFragmentManager().findFragmentByTag("bookmark");
    }

    private static View listPage(BookmarkFragment f, int page) {
        // The panel's list pages live in its child fragment manager, under FragmentPagerAdapter's
        // switcher tags.
        return f.getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.bookmark_pager + ":" + page).getView();
    }

    private static ViewGroup list(BookmarkFragment f, int page) {
        return (ViewGroup) listPage(f, page).findViewById(R.id.bookmark_list_container);
    }

    private static void tapRow(BookmarkFragment f, int page, int row, int button) {
        Screens.tap(list(f, page).getChildAt(row).findViewById(button));
    }

    private static List<String> titles(BookmarkFragment f, int page) {
        List<String> titles = new ArrayList<>();
        ViewGroup list = list(f, page);
        for (int i = 0; i < list.getChildCount(); i++)
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.bookmark_list_matrix_title)).getText().toString());
        return titles;
    }

    private static List<String> texts(ViewGroup group) {
        List<String> texts = new ArrayList<>();
        // Only visible TextViews count, so hidden rows and other controls are left out.
        for (int i = 0; i < group.getChildCount(); i++)
            if (group.getChildAt(i).getVisibility() == View.VISIBLE && group.getChildAt(i) instanceof TextView)
                texts.add(((TextView) group.getChildAt(i)).getText().toString());
        return texts;
    }

    /** Tab, then the cells row by row, then the b column when it is shown: "A: 2x2 [1 0; 0 2 | 3 0]". */
    private static String page(MatrixInputActivity a, int page) {
        StringBuilder s = new StringBuilder(((TabLayout) a.findViewById(R.id.tabLayout)).getTabAt(page).getText() + " [");
        List<String> rows = new ArrayList<>();
        // An empty cell is written as "_" so blanks stay visible in the string.
        for (ArrayList<EditText> row : Screens.cells(a, page)) {
            List<String> cells = new ArrayList<>();
            for (EditText cell : row) cells.add(cell.getText().length() == 0 ? "_" : cell.getText().toString());
            rows.add(String.join(" ", cells));
        }
        s.append(String.join("; ", rows));
        if (Screens.bColumn(a, page).getVisibility() == View.VISIBLE) s.append(" | ").append(String.join(" ", texts(Screens.bColumn(a, page))));
        return s.append(']').toString();
    }

    /** Taps the save button of the result card with this title. */
    private static void save(View root, String title) {
        // The title view sits inside the card, so walking up the parents stops at the first
        // ancestor that holds a save button.
        View v = find(root, title);
        while (v.findViewById(R.id.save_button) == null) v = (View) v.getParent();
        Screens.tap(v.findViewById(R.id.save_button));
    }

    private static View find(View v, String title) {
        // The search is depth first. The first view with the title id and exactly this text is
        // returned, or null if there is none.
        if (v.getId() == R.id.title_text && title.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), title);
            if (found != null) return found;
        }
        return null;
    }
}
