/*
 * Binds TrainingSurveyActivity's fields and button clicks to views of its layout, and undoes this
 * on unbind. The constructor looks up each required view, stores the text and container views into
 * the activity, and wires three button containers to its click methods. It keeps those buttons so
 * unbind can detach their listeners. unbind clears everything once and fails if called again.
 */
package com.Zaltalin.newme.training_tab.training_cycle.survey;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Zaltalin.newme.R;

public class TrainingSurveyActivity_ViewBinding implements Unbinder {
    private TrainingSurveyActivity target;

    /**
     * Kept only so unbind can remove the listener set on each button.
     */
    private View view2131231162;
    private View view2131231163;
    private View view2131231164;

    @UiThread
    public TrainingSurveyActivity_ViewBinding(TrainingSurveyActivity target) {
        // Without an explicit root, the window's decor view is searched, which covers the whole
        // activity content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TrainingSurveyActivity_ViewBinding(final TrainingSurveyActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView calls throw when the id is absent and name the field or method in the
        // message, so a layout missing one of these ids fails at bind time.
        target.tv_videoplayer_survey_congrats = Utils.findRequiredViewAsType(source, R.id.tv_videoplayer_survey_congrats, "field 'tv_videoplayer_survey_congrats'", TextView.class);
        target.rootLayout = Utils.findRequiredView(source, R.id.rootLayout, "field 'rootLayout'");
        target.container_newme_loading = Utils.findRequiredView(source, R.id.container_newme_loading, "field 'container_newme_loading'");
        view = Utils.findRequiredView(source, R.id.sb_videoplayer_survey_easy_button_container, "method 'onEasyButtonClicked'");
        view2131231162 = view;
        // DebouncingOnClickListener ignores further clicks until a reset posted after the current
        // click runs, so a fast double tap yields one survey answer.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onEasyButtonClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.sb_videoplayer_survey_good_button_container, "method 'onGoodButtonClicked'");
        view2131231163 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onGoodButtonClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.sb_videoplayer_survey_very_hard_button_container, "method 'onHardButtonClicked'");
        view2131231164 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onHardButtonClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TrainingSurveyActivity target = this.target;
        // Clearing target first makes a second unbind fail here instead of touching fields that
        // are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_videoplayer_survey_congrats = null;
        target.rootLayout = null;
        target.container_newme_loading = null;

        view2131231162.setOnClickListener(null);
        view2131231162 = null;
        view2131231163.setOnClickListener(null);
        view2131231163 = null;
        view2131231164.setOnClickListener(null);
        view2131231164 = null;
    }
}
