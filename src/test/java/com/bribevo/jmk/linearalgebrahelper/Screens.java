package com.bribevo.jmk.linearalgebrahelper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.bribevo.jmk.linearalgebrahelper.ui.MatrixInputActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import static org.robolectric.Shadows.shadowOf;

/**
 * What a person does on the screens, for the job tests: start the app, tap, focus a cell, wait.
 */
public final class Screens {
    private Screens() {
    }

    /** Starts the launcher activity, shown and laid out. */
    public static MatrixInputActivity start() {
        MatrixInputActivity activity = Robolectric.buildActivity(MatrixInputActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Runs what the main thread has queued, as a device does between two taps. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void tap(View view) {
        view.performClick();
        idle();
    }

    public static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /**
     * Robolectric reports the current focus only as set through its shadow, so a tap on a cell
     * sets both.
     */
    public static void focus(Activity activity, EditText cell) {
        cell.requestFocus();
        shadowOf(activity).setCurrentFocus(cell);
    }

    /** Reports the view that now holds the focus as the activity's current focus. */
    public static View followFocus(Activity activity) {
        View focused = activity.getWindow().getDecorView().findFocus();
        shadowOf(activity).setCurrentFocus(focused);
        return focused;
    }

    private static final int[] DIGITS = {R.id.numberButton_0, R.id.numberButton_1, R.id.numberButton_2,
            R.id.numberButton_3, R.id.numberButton_4, R.id.numberButton_5, R.id.numberButton_6,
            R.id.numberButton_7, R.id.numberButton_8, R.id.numberButton_9};

    /**
     * Taps the cell, then presses one key per character: digits / . - , '<' delete, 'c' clear.
     * Returns what the cell then reads.
     */
    public static String keys(Activity activity, EditText cell, String keys) {
        focus(activity, cell);
        for (char k : keys.toCharArray()) {
            // Any other character indexes DIGITS by k - '0' and throws if it is not a digit.
            tap(activity, k == '/' ? R.id.divideButton : k == '.' ? R.id.dotButtton : k == '-' ? R.id.negativeButton
                    : k == '<' ? R.id.delButton : k == 'c' ? R.id.clearButton : DIGITS[k - '0']);
        }
        return cell.getText().toString();
    }

    /** The page's b column, shown while its augmented box is ticked. */
    public static ViewGroup bColumn(MatrixInputActivity activity, int page) {
        return page(activity, page).getView().findViewById(R.id.augmented_input_field);
    }

    /** The input page's cells, row by row, as MatrixInputFragment keeps them. */
    public static ArrayList<ArrayList<EditText>> cells(MatrixInputActivity activity, int page) {
        return page(activity, page).matrixEditTextList;
    }

    public static MatrixInputFragment page(MatrixInputActivity activity, int page) {
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>"; a page not
        // yet created gives null.
        return (MatrixInputFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + page);
    }

    /**
     * Taps analyze and opens the analysis screen that it starts, then waits until its pages have
     * been computed on the background executor and committed on the main thread.
     */
    public static AnalysisResult analyze(MatrixInputActivity activity) throws InterruptedException {
        tap(activity, R.id.analyzeButton);
        // The intent that analyze started; null if the tap started nothing.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        AnalysisResult result = Robolectric.buildActivity(AnalysisResult.class, intent).setup().get();
        // The latest dialog is taken to be the analysis screen's progress dialog.
        Dialog progress = ShadowDialog.getLatestDialog();
        // At most 1500 turns of 20 ms, about 30 s; after that it returns with the dialog still
        // showing.
        for (int i = 0; i < 1500 && progress.isShowing(); i++) {
            Thread.sleep(20);
            // Results posted from the background executor only run when the main looper is idled.
            idle();
        }
        // One more pass for work queued during the last turn.
        idle();
        return result;
    }
}
