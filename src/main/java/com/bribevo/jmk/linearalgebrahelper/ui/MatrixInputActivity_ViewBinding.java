/*
 * Connects MatrixInputActivity to its layout. The constructor finds each view by ID and stores the
 * needed ones in the activity's fields. It also attaches a click listener to each button that
 * forwards to the matching @OnClick method. Each clickable view is kept in its own field so that
 * unbind can detach the listeners, null the activity's view fields and then drop the target. The
 * constructor is marked @UiThread, and unbind may run only once because a second call throws.
 */
package com.bribevo.jmk.linearalgebrahelper.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bribevo.jmk.linearalgebrahelper.R;

/**
 * T is the bound activity type; target stays set from construction until unbind clears it.
 */
public class MatrixInputActivity_ViewBinding<T extends MatrixInputActivity> implements Unbinder {
    /**
     * Non-null while bound; unbind treats a null value as a repeat call.
     */
    protected T target;

    /**
     * Each clickable view is held in a field only so that unbind can remove its listener and
     * release it.
     */
    private View augmentedButtonView;

    private View numberButton0View;

    private View numberButton1View;

    private View numberButton2View;

    private View numberButton3View;

    private View numberButton4View;

    private View numberButton5View;

    private View numberButton6View;

    private View numberButton7View;

    private View numberButton8View;

    private View numberButton9View;

    private View divideButtonView;

    private View dotButtonView;

    private View delButtonView;

    private View negativeButtonView;

    private View nextButtonView;

    private View clearButtonView;

    private View bookmarkButtonView;

    private View transposeButtonView;

    private View resetButtonView;

    private View analyzeButtonView;

    @UiThread
    public MatrixInputActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Reused for each clickable view in turn before that view is stored in its own field.
        View view;
        // findRequiredViewAsType throws if the ID is absent from source or the view has another
        // type; the quoted string names the field in that error.
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
        target.rowSeekBar = Utils.findRequiredViewAsType(source, R.id.seekBar_rows, "field 'rowSeekBar'", SeekBar.class);
        target.colSeekBar = Utils.findRequiredViewAsType(source, R.id.seekBar_columns, "field 'colSeekBar'", SeekBar.class);
        target.seekBarColText = Utils.findRequiredViewAsType(source, R.id.seekBarColText, "field 'seekBarColText'", TextView.class);
        target.seekBarRowText = Utils.findRequiredViewAsType(source, R.id.seekBarRowText, "field 'seekBarRowText'", TextView.class);
        // This button is both a field and a click target, so it is found once, cast for the field,
        // and then given a listener. The description names both uses for the error raised if the
        // ID is missing.
        view = Utils.findRequiredView(source, R.id.augmentedButton, "field 'augmentedButton' and method 'onClickAugmentedButton'");
        target.augmentedButton = Utils.castView(view, R.id.augmentedButton, "field 'augmentedButton'", TextView.class);
        augmentedButtonView = view;
        // Each listener is ButterKnife's DebouncingOnClickListener, which filters rapid repeated
        // clicks before calling doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickAugmentedButton(p0);
            }
        });
        // All ten digit buttons forward to the same onClickButton, which tells them apart by their
        // text rather than by their ID. Each still gets its own field so that unbind can detach
        // it.
        view = Utils.findRequiredView(source, R.id.numberButton_0, "method 'onClickButton'");
        numberButton0View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickButton(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.numberButton_1, "method 'onClickButton'");
        numberButton1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickButton(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.numberButton_2, "method 'onClickButton'");
        numberButton2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickButton(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.numberButton_3, "method 'onClickButton'");
        numberButton3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickButton(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.numberButton_4, "method 'onClickButton'");
        numberButton4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickButton(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.numberButton_5, "method 'onClickButton'");
        numberButton5View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickButton(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.numberButton_6, "method 'onClickButton'");
        numberButton6View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickButton(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.numberButton_7, "method 'onClickButton'");
        numberButton7View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickButton(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.numberButton_8, "method 'onClickButton'");
        numberButton8View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickButton(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.numberButton_9, "method 'onClickButton'");
        numberButton9View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickButton(p0);
            }
        });
        // Forwards to onClickDividerButton, which adds one slash to a non-empty focused field.
        view = Utils.findRequiredView(source, R.id.divideButton, "method 'onClickDividerButton'");
        divideButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickDividerButton(p0);
            }
        });
        // Forwards to onClickDotButton, which adds a dot only when the field's existing dots and
        // slash allow it.
        view = Utils.findRequiredView(source, R.id.dotButtton, "method 'onClickDotButton'");
        dotButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickDotButton(p0);
            }
        });
        // Forwards to onClickDelButton, which removes the last character of the focused field.
        view = Utils.findRequiredView(source, R.id.delButton, "method 'onClickDelButton'");
        delButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickDelButton(p0);
            }
        });
        // Forwards to onClickReverseSignButton, which toggles a leading minus.
        view = Utils.findRequiredView(source, R.id.negativeButton, "method 'onClickReverseSignButton'");
        negativeButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickReverseSignButton(p0);
            }
        });
        // Forwards to onClickNextButton, which asks the current page to move focus.
        view = Utils.findRequiredView(source, R.id.nextButton, "method 'onClickNextButton'");
        nextButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickNextButton(p0);
            }
        });
        // Forwards to onClickClearButton, which empties the focused field.
        view = Utils.findRequiredView(source, R.id.clearButton, "method 'onClickClearButton'");
        clearButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickClearButton(p0);
            }
        });
        // Forwards to onClickBookmarkButton, which shows the dialog that the activity's onPause
        // later dismisses.
        view = Utils.findRequiredView(source, R.id.bookmarkButton, "method 'onClickBookmarkButton'");
        bookmarkButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBookmarkButton(p0);
            }
        });
        // Forwards to onClickTransposeButton, which acts on the page currently shown in the pager.
        view = Utils.findRequiredView(source, R.id.transposeButton, "method 'onClickTransposeButton'");
        transposeButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTransposeButton(p0);
            }
        });
        // Forwards to onClickResetButton, which resets the page currently shown in the pager.
        view = Utils.findRequiredView(source, R.id.resetButton, "method 'onClickResetButton'");
        resetButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickResetButton(p0);
            }
        });
        // Forwards to onClickGoButton, which starts the analysis screen with every page's entries.
        view = Utils.findRequiredView(source, R.id.analyzeButton, "method 'onClickGoButton'");
        analyzeButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickGoButton(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so the null check and the field clears work on one reference.
        T target = this.target;
        // A second unbind call fails here, because the last step below nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Only the seven view fields are cleared on the activity; the button views that have no
        // activity field were never stored there.
        target.mTabLayout = null;
        target.mViewPager = null;
        target.rowSeekBar = null;
        target.colSeekBar = null;
        target.seekBarColText = null;
        target.seekBarRowText = null;
        target.augmentedButton = null;

        // Each listener is removed before its view reference is dropped, so the views no longer
        // call into the activity.
        augmentedButtonView.setOnClickListener(null);
        augmentedButtonView = null;
        numberButton0View.setOnClickListener(null);
        numberButton0View = null;
        numberButton1View.setOnClickListener(null);
        numberButton1View = null;
        numberButton2View.setOnClickListener(null);
        numberButton2View = null;
        numberButton3View.setOnClickListener(null);
        numberButton3View = null;
        numberButton4View.setOnClickListener(null);
        numberButton4View = null;
        numberButton5View.setOnClickListener(null);
        numberButton5View = null;
        numberButton6View.setOnClickListener(null);
        numberButton6View = null;
        numberButton7View.setOnClickListener(null);
        numberButton7View = null;
        numberButton8View.setOnClickListener(null);
        numberButton8View = null;
        numberButton9View.setOnClickListener(null);
        numberButton9View = null;
        divideButtonView.setOnClickListener(null);
        divideButtonView = null;
        dotButtonView.setOnClickListener(null);
        dotButtonView = null;
        delButtonView.setOnClickListener(null);
        delButtonView = null;
        negativeButtonView.setOnClickListener(null);
        negativeButtonView = null;
        nextButtonView.setOnClickListener(null);
        nextButtonView = null;
        clearButtonView.setOnClickListener(null);
        clearButtonView = null;
        bookmarkButtonView.setOnClickListener(null);
        bookmarkButtonView = null;
        transposeButtonView.setOnClickListener(null);
        transposeButtonView = null;
        resetButtonView.setOnClickListener(null);
        resetButtonView = null;
        analyzeButtonView.setOnClickListener(null);
        analyzeButtonView = null;

        // Marks the binding as cleared for the check at the top of this method.
        this.target = null;
    }
}
