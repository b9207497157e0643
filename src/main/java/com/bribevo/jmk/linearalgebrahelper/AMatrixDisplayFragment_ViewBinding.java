/*
 * Looks up a fragment's save-button container and card view under a source view, stores them in
 * the fragment's fields, and routes share-button taps to the fragment's onClickShareButton. The
 * constructor does all the binding at once. unbind then nulls the fields, detaches the share
 * listener and drops the target, so it can run only once per binding.
 */
package com.bribevo.jmk.linearalgebrahelper;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the result card's fields and its share handler to views in the layout. unbind undoes this.
 */
public class AMatrixDisplayFragment_ViewBinding<T extends AMatrixDisplayFragment> implements Unbinder {
    protected T target;

    /**
     * Keeps the share button so that unbind can detach its listener later.
     */
    private View shareButtonView;

    @UiThread
    public AMatrixDisplayFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view has another type, and the
        // quoted text names the field in that message.
        target.save_button_container = Utils.findRequiredViewAsType(source, R.id.save_button_container, "field 'save_button_container'", ViewGroup.class);
        target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
        view = Utils.findRequiredView(source, R.id.share_button, "method 'onClickShareButton'");
        shareButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickShareButton(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is nulled at the end of this method, so a second call lands here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.save_button_container = null;
        target.cardView = null;

        // Detaching the listener drops its reference to the fragment.
        shareButtonView.setOnClickListener(null);
        shareButtonView = null;

        this.target = null;
    }
}
