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
 * Binds the activity's fields and click handlers to views in the layout. unbind undoes this.
 */
public class MatrixInputActivity_ViewBinding<T extends MatrixInputActivity> implements Unbinder {
    protected T target;

    /**
     * Keeps each view that has a listener so that unbind can detach it later.
     */
    private View view2131689598;

    private View view2131689734;

    private View view2131689721;

    private View view2131689722;

    private View view2131689723;

    private View view2131689725;

    private View view2131689726;

    private View view2131689727;

    private View view2131689729;

    private View view2131689730;

    private View view2131689731;

    private View view2131689733;

    private View view2131689735;

    private View view2131689732;

    private View view2131689724;

    private View view2131689736;

    private View view2131689728;

    private View view2131689596;

    private View view2131689597;

    private View view2131689599;

    private View view2131689737;

    @UiThread
    public MatrixInputActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each findRequired call throws if the layout lacks the id, and the message names the
        // field or method.
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
        target.rowSeekBar = Utils.findRequiredViewAsType(source, R.id.seekBar_rows, "field 'rowSeekBar'", SeekBar.class);
        target.colSeekBar = Utils.findRequiredViewAsType(source, R.id.seekBar_columns, "field 'colSeekBar'", SeekBar.class);
        target.seekBarColText = Utils.findRequiredViewAsType(source, R.id.seekBarColText, "field 'seekBarColText'", TextView.class);
        target.seekBarRowText = Utils.findRequiredViewAsType(source, R.id.seekBarRowText, "field 'seekBarRowText'", TextView.class);
        // augmentedButton is bound both as a field and as the target of a click handler.
        view = Utils.findRequiredView(source, R.id.augmentedButton, "field 'augmentedButton' and method 'onClickAugmentedButton'");
        target.augmentedButton = Utils.castView(view, R.id.augmentedButton, "field 'augmentedButton'", TextView.class);
        view2131689598 = view;
        // The debouncing listener skips clicks that arrive while a previous click is still being
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickAugmentedButton(p0);
            }
        });
        // All ten digit buttons use the same handler, which tells them apart by their label text.
        view = Utils.findRequiredView(source, R.id.numberButton_0, "method 'onClickButton'");
        view2131689734 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickButton(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.numberButton_1, "method 'onClickButton'");
        view2131689721 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickButton(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.numberButton_2, "method 'onClickButton'");
        view2131689722 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickButton(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.numberButton_3, "method 'onClickButton'");
        view2131689723 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickButton(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.numberButton_4, "method 'onClickButton'");
        view2131689725 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickButton(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.numberButton_5, "method 'onClickButton'");
        view2131689726 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickButton(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.numberButton_6, "method 'onClickButton'");
        view2131689727 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickButton(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.numberButton_7, "method 'onClickButton'");
        view2131689729 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickButton(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.numberButton_8, "method 'onClickButton'");
        view2131689730 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickButton(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.numberButton_9, "method 'onClickButton'");
        view2131689731 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickButton(p0);
            }
        });
        // The next three buttons edit the text of the focused EditText.
        view = Utils.findRequiredView(source, R.id.divideButton, "method 'onClickDividerButton'");
        view2131689733 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickDividerButton(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.dotButtton, "method 'onClickDotButton'");
        view2131689735 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickDotButton(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.delButton, "method 'onClickDelButton'");
        view2131689732 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickDelButton(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.negativeButton, "method 'onClickReverseSignButton'");
        view2131689724 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickReverseSignButton(p0);
            }
        });
        // These buttons act on the fragment for the current page.
        view = Utils.findRequiredView(source, R.id.nextButton, "method 'onClickNextButton'");
        view2131689736 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickNextButton(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.clearButton, "method 'onClickClearButton'");
        view2131689728 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickClearButton(p0);
            }
        });
        // The bookmark button opens the dialog under the tag "bookmark", which onPause looks up in
        // order to dismiss it.
        view = Utils.findRequiredView(source, R.id.bookmarkButton, "method 'onClickBookmarkButton'");
        view2131689596 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBookmarkButton(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.transposeButton, "method 'onClickTransposeButton'");
        view2131689597 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTransposeButton(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.resetButton, "method 'onClickResetButton'");
        view2131689599 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickResetButton(p0);
            }
        });
        // The analyze button gathers every registered page and starts the analysis screen.
        view = Utils.findRequiredView(source, R.id.analyzeButton, "method 'onClickGoButton'");
        view2131689737 = view;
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
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the fields stops the activity from keeping references to views after unbind.
        target.mTabLayout = null;
        target.mViewPager = null;
        target.rowSeekBar = null;
        target.colSeekBar = null;
        target.seekBarColText = null;
        target.seekBarRowText = null;
        target.augmentedButton = null;

        // Each listener is removed before its reference is cleared, so the views no longer call
        // back into the target.
        view2131689598.setOnClickListener(null);
        view2131689598 = null;
        view2131689734.setOnClickListener(null);
        view2131689734 = null;
        view2131689721.setOnClickListener(null);
        view2131689721 = null;
        view2131689722.setOnClickListener(null);
        view2131689722 = null;
        view2131689723.setOnClickListener(null);
        view2131689723 = null;
        view2131689725.setOnClickListener(null);
        view2131689725 = null;
        view2131689726.setOnClickListener(null);
        view2131689726 = null;
        view2131689727.setOnClickListener(null);
        view2131689727 = null;
        view2131689729.setOnClickListener(null);
        view2131689729 = null;
        view2131689730.setOnClickListener(null);
        view2131689730 = null;
        view2131689731.setOnClickListener(null);
        view2131689731 = null;
        view2131689733.setOnClickListener(null);
        view2131689733 = null;
        view2131689735.setOnClickListener(null);
        view2131689735 = null;
        view2131689732.setOnClickListener(null);
        view2131689732 = null;
        view2131689724.setOnClickListener(null);
        view2131689724 = null;
        view2131689736.setOnClickListener(null);
        view2131689736 = null;
        view2131689728.setOnClickListener(null);
        view2131689728 = null;
        view2131689596.setOnClickListener(null);
        view2131689596 = null;
        view2131689597.setOnClickListener(null);
        view2131689597 = null;
        view2131689599.setOnClickListener(null);
        view2131689599 = null;
        view2131689737.setOnClickListener(null);
        view2131689737 = null;

        // Clearing target last marks these bindings as released for the check at the top of
        // unbind.
        this.target = null;
    }
}
