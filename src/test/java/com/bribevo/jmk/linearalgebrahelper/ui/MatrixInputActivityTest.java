/*
 * Drives the matrix input screen through Screens the way a person would, then checks what it
 * shows. Each test starts a fresh activity, then moves seek bars, taps keypad or toolbar buttons,
 * or switches pages. It reads back grid sizes, tab labels, bar texts, cell text, focus and the
 * augmented icon. Each page, A or B, is expected to keep its own size, cells and augmented state,
 * and the bars and icon are expected to follow whichever page is current.
 */
package com.bribevo.jmk.linearalgebrahelper.ui;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bribevo.jmk.linearalgebrahelper.R;
import com.bribevo.jmk.linearalgebrahelper.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MatrixInputActivityTest {
    /** The page's grid and what the screen shows for it, e.g. "2x3|A: 2x3|ROW : 2|COLUMN : 3|1,2". */
    private static String shown(MatrixInputActivity a, int page) {
        ArrayList<ArrayList<EditText>> cells = Screens.cells(a, page);
        // The grid must be rectangular before its column count is taken from row 0.
        for (ArrayList<EditText> row : cells) assertEquals(cells.get(0).size(), row.size());
        return cells.size() + "x" + cells.get(0).size() + "|" + tab(a, page).getText() + "|"
                + ((TextView) a.findViewById(R.id.seekBarRowText)).getText() + "|"
                + ((TextView) a.findViewById(R.id.seekBarColText)).getText() + "|"
                + bar(a, R.id.seekBar_rows).getProgress() + "," + bar(a, R.id.seekBar_columns).getProgress();
    }

    private static TabLayout.Tab tab(MatrixInputActivity a, int page) {
        return ((TabLayout) a.findViewById(R.id.tabLayout)).getTabAt(page);
    }

    private static SeekBar bar(MatrixInputActivity a, int id) {
        return a.findViewById(id);
    }

    /**
     * Index 1 of the compound drawables is the top one, and its resource id tells the checked box
     * from the blank one.
     */
    private static int icon(MatrixInputActivity a) {
        return shadowOf(((TextView) a.findViewById(R.id.augmentedButton)).getCompoundDrawables()[1]).getCreatedFromResId();
    }

    private static void page(MatrixInputActivity a, int page) {
        ((ViewPager) a.findViewById(R.id.viewPager)).setCurrentItem(page);
        // idle lets the page-change callbacks run before anything is asserted.
        Screens.idle();
    }

    @Test
    public void startShowsPagesAAndBOfTwoByTwo() {
        MatrixInputActivity a = Screens.start();
        // Bar progress is zero-based, so progress 1 stands for size 2.
        assertEquals("2x2|A: 2x2|ROW : 2|COLUMN : 2|1,1", shown(a, 0));
        assertEquals("2x2|B: 2x2|ROW : 2|COLUMN : 2|1,1", shown(a, 1));
        assertEquals(2, ((TabLayout) a.findViewById(R.id.tabLayout)).getTabCount());
    }

    @Test
    public void seekBarsResizeThePageAndFollowPageSwitches() {
        MatrixInputActivity a = Screens.start();
        bar(a, R.id.seekBar_rows).setProgress(3);
        bar(a, R.id.seekBar_columns).setProgress(0);
        // Rows progress 3 gives 4 rows, and columns progress 0 gives 1 column.
        assertEquals("4x1|A: 4x1|ROW : 4|COLUMN : 1|3,0", shown(a, 0));
        page(a, 1);
        // Page B keeps its own 2x2 size, and the bars are set back to B's values.
        assertEquals("2x2|B: 2x2|ROW : 2|COLUMN : 2|1,1", shown(a, 1));
        bar(a, R.id.seekBar_columns).setProgress(4);
        assertEquals("2x5|B: 2x5|ROW : 2|COLUMN : 5|1,4", shown(a, 1));
        page(a, 0);
        assertEquals("4x1|A: 4x1|ROW : 4|COLUMN : 1|3,0", shown(a, 0));
    }

    @Test
    public void seekBarsStayWithinOneToSix() {
        MatrixInputActivity a = Screens.start();
        // The bars clamp out-of-range progress: 9 ends at the maximum 5, which is 6 rows.
        bar(a, R.id.seekBar_rows).setProgress(9);
        bar(a, R.id.seekBar_columns).setProgress(5);
        assertEquals("6x6|A: 6x6|ROW : 6|COLUMN : 6|5,5", shown(a, 0));
        // -1 is clamped to 0, which is 1 row.
        bar(a, R.id.seekBar_rows).setProgress(-1);
        bar(a, R.id.seekBar_columns).setProgress(0);
        assertEquals("1x1|A: 1x1|ROW : 1|COLUMN : 1|0,0", shown(a, 0));
    }

    @Test
    public void keypadEditsTheFocusedCellAndNextWalksTheColumns() {
        MatrixInputActivity a = Screens.start();
        ArrayList<ArrayList<EditText>> c = Screens.cells(a, 0);
        // A lone "/" in an empty cell is refused.
        assertEquals("", Screens.keys(a, c.get(0).get(0), "/"));
        // A leading 0 followed by 5 leaves just "5".
        assertEquals("5", Screens.keys(a, c.get(0).get(0), "05"));
        // Continuing from "5", the second "/" is refused, which gives "50/12".
        assertEquals("50/12", Screens.keys(a, c.get(0).get(0), "0/1/2"));
        // Each '<' drops the last character.
        assertEquals("50/", Screens.keys(a, c.get(0).get(0), "<<"));
        assertEquals("", Screens.keys(a, c.get(0).get(0), "c"));
        assertEquals("", c.get(1).get(0).getText().toString());
        // Next goes down a column, then to the top of the next column, and wraps from the last
        // cell back to (0,0). keys left the focus on (0,0).
        EditText[] order = {c.get(1).get(0), c.get(0).get(1), c.get(1).get(1), c.get(0).get(0)};
        for (EditText expected : order) {
            Screens.tap(a, R.id.nextButton);
            assertEquals(expected, Screens.followFocus(a));
        }
    }

    @Test
    public void dotIsAllowedTwiceOnlyWithTheSecondInTheDenominator() {
        MatrixInputActivity a = Screens.start();
        EditText cell = Screens.cells(a, 0).get(0).get(0);
        // A second dot in the numerator is refused.
        assertEquals("1.5", Screens.keys(a, cell, "1.5."));
        // After "/", one dot is allowed in the denominator, and a further one is refused.
        assertEquals("1.5/2.", Screens.keys(a, cell, "/2.."));
        // The denominator may take a dot even when the numerator has none.
        assertEquals("1/2.5", Screens.keys(a, cell, "c1/2.5."));
    }

    @Test
    public void signKeyTogglesALeadingMinus() {
        MatrixInputActivity a = Screens.start();
        EditText cell = Screens.cells(a, 0).get(0).get(0);
        assertEquals("-", Screens.keys(a, cell, "-"));
        assertEquals("-3/4", Screens.keys(a, cell, "3/4"));
        // Pressing the sign key again removes the leading minus rather than adding a second one.
        assertEquals("3/4", Screens.keys(a, cell, "-"));
    }

    @Test
    public void transposeTurnsTwoByThreeIntoThreeByTwo() {
        MatrixInputActivity a = Screens.start();
        // Columns progress 2 makes the grid 2x3, and the cells are filled 1 to 6 row by row.
        bar(a, R.id.seekBar_columns).setProgress(2);
        for (int i = 0; i < 2; i++)
            for (int j = 0; j < 3; j++) Screens.keys(a, Screens.cells(a, 0).get(i).get(j), "" + (3 * i + j + 1));
        Screens.tap(a, R.id.transposeButton);
        assertEquals("3x2|A: 3x2|ROW : 3|COLUMN : 2|2,1", shown(a, 0));
        for (int i = 0; i < 2; i++)
            for (int j = 0; j < 3; j++)
                assertEquals("" + (3 * i + j + 1), Screens.cells(a, 0).get(j).get(i).getText().toString());
    }

    @Test
    public void augmentedButtonShowsTheBColumnOfTheCurrentPage() {
        MatrixInputActivity a = Screens.start();
        assertEquals(R.drawable.ic_check_box_outline_blank_black_24dp, icon(a));
        Screens.tap(a, R.id.augmentedButton);
        assertEquals(View.VISIBLE, Screens.bColumn(a, 0).getVisibility());
        // The b column holds one cell per row.
        assertEquals(2, Screens.bColumn(a, 0).getChildCount());
        assertEquals(R.drawable.ic_check_box_black_24dp, icon(a));
        Screens.tap(tab(a, 1).view);
        // Page B's augmented state is its own, so its b column stays hidden and the button shows
        // B's unchecked box.
        assertEquals(View.GONE, Screens.bColumn(a, 1).getVisibility());
        assertEquals(R.drawable.ic_check_box_outline_blank_black_24dp, icon(a));
        Screens.tap(tab(a, 0).view);
        assertEquals(R.drawable.ic_check_box_black_24dp, icon(a));
        Screens.tap(a, R.id.augmentedButton);
        assertEquals(View.GONE, Screens.bColumn(a, 0).getVisibility());
        // Unticking removes the b cells instead of only hiding them.
        assertEquals(0, Screens.bColumn(a, 0).getChildCount());
        assertEquals(R.drawable.ic_check_box_outline_blank_black_24dp, icon(a));
    }

    @Test
    public void nextPassesThroughTheBColumnWhichFollowsTheRows() {
        MatrixInputActivity a = Screens.start();
        Screens.tap(a, R.id.augmentedButton);
        bar(a, R.id.seekBar_rows).setProgress(2);
        // The b column grows with the row count and, below, shrinks with it.
        assertEquals(3, Screens.bColumn(a, 0).getChildCount());
        bar(a, R.id.seekBar_rows).setProgress(1);
        ViewGroup b = Screens.bColumn(a, 0);
        assertEquals(2, b.getChildCount());
        Screens.focus(a, Screens.cells(a, 0).get(1).get(1));
        // From the last matrix cell, Next walks the b cells top to bottom, then wraps to the first
        // matrix cell.
        for (View expected : new View[]{b.getChildAt(0), b.getChildAt(1), Screens.cells(a, 0).get(0).get(0)}) {
            Screens.tap(a, R.id.nextButton);
            assertEquals(expected, Screens.followFocus(a));
        }
    }

    @Test
    public void resetEmptiesEveryCellOfTheCurrentPageOnly() {
        MatrixInputActivity a = Screens.start();
        Screens.tap(a, R.id.augmentedButton);
        Screens.keys(a, Screens.cells(a, 0).get(0).get(0), "7");
        Screens.keys(a, Screens.cells(a, 0).get(1).get(1), "1/2");
        Screens.keys(a, (EditText) Screens.bColumn(a, 0).getChildAt(1), "3");
        page(a, 1);
        Screens.keys(a, Screens.cells(a, 1).get(0).get(0), "4");
        page(a, 0);
        // Reset must clear page A's matrix cells and b cells but leave the 4 typed on page B.
        Screens.tap(a, R.id.resetButton);
        for (ArrayList<EditText> row : Screens.cells(a, 0))
            for (EditText cell : row) assertEquals("", cell.getText().toString());
        assertEquals("", ((EditText) Screens.bColumn(a, 0).getChildAt(1)).getText().toString());
        assertEquals("4", Screens.cells(a, 1).get(0).get(0).getText().toString());
    }
}
