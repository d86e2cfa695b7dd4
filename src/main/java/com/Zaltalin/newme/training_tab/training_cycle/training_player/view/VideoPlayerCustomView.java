/*
 * Abstract ConstraintLayout that inflates its subclass's layout into itself while it is being
 * constructed, then binds the subclass's annotated fields. The unbinder field tracks the binding
 * state: init binds, onDetachedFromWindow unbinds and clears it, and onAttachedToWindow binds
 * again only when it is null.
 */
package com.Zaltalin.newme.training_tab.training_cycle.training_player.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class VideoPlayerCustomView extends ConstraintLayout {

    private LayoutInflater mInflater;
    /**
     * Null means the view is not currently bound.
     */
    private Unbinder unbinder;


    public VideoPlayerCustomView(Context context) {
        super(context);
        this.mInflater = LayoutInflater.from(context);
        // init runs inside the superclass constructor, before any subclass field initializers.
        // getLayout must therefore return a value that does not depend on subclass instance state.
        init();
    }

    public VideoPlayerCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mInflater = LayoutInflater.from(context);
        init();
    }

    public VideoPlayerCustomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mInflater = LayoutInflater.from(context);
        init();
    }

    @Override protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The null check avoids a second bind on the first attach, because init already bound the
        // view during construction.
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this, this);
        }
    }

    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The binding is released here and recreated on the next attach.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    public void init(){
        // With attachToRoot set to true, inflate returns the root, which is this view. The
        // layout's children become direct children of it.
        View inflatedView = mInflater.inflate(getLayout(), this, true);
        // inflatedView is this view, so the view binds to itself here, the same as in
        // onAttachedToWindow.
        unbinder = ButterKnife.bind(inflatedView, this);
    }

    /**
     * Layout resource inflated as this view's children; it must contain every id the subclass
     * binds.
     */
    public abstract int getLayout();
}
