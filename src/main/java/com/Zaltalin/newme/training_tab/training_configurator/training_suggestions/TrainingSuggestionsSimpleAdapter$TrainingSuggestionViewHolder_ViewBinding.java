/*
 * Connects a suggestion row's view holder to the five views of its row layout and later
 * disconnects it. The constructor looks each view up by id in the row and assigns it to the
 * matching holder field; unbind nulls the same fields and may run only once.
 */
package com.Zaltalin.newme.training_tab.training_configurator.training_suggestions;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Zaltalin.newme.R;

public class TrainingSuggestionsSimpleAdapter$TrainingSuggestionViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being bound; null once unbind has run, which is how a second unbind is detected.
     */
    private TrainingSuggestionsSimpleAdapter.TrainingSuggestionViewHolder target;

    @UiThread
    public TrainingSuggestionsSimpleAdapter$TrainingSuggestionViewHolder_ViewBinding(TrainingSuggestionsSimpleAdapter.TrainingSuggestionViewHolder target, View source) {
        this.target = target;

        // Each lookup throws an IllegalStateException quoting the description string when the id
        // is missing from the row or the view is not of the given class, so a layout change fails
        // when the holder is created rather than when it is bound.
        target.newme_tv_suggestion_title = Utils.findRequiredViewAsType(source, R.id.newme_tv_suggestion_title, "field 'newme_tv_suggestion_title'", TextView.class);
        target.newme_tv_suggestion_activity_time = Utils.findRequiredViewAsType(source, R.id.newme_tv_suggestion_activity_time, "field 'newme_tv_suggestion_activity_time'", TextView.class);
        target.newme_iv_suggestion_background = Utils.findRequiredViewAsType(source, R.id.newme_iv_suggestion_background, "field 'newme_iv_suggestion_background'", ImageView.class);
        target.newme_tv_suggestion_difficulty = Utils.findRequiredViewAsType(source, R.id.newme_tv_suggestion_difficulty, "field 'newme_tv_suggestion_difficulty'", TextView.class);
        target.newme_tv_suggestion_calories = Utils.findRequiredViewAsType(source, R.id.newme_tv_suggestion_calories, "field 'newme_tv_suggestion_calories'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TrainingSuggestionsSimpleAdapter.TrainingSuggestionViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.newme_tv_suggestion_title = null;
        target.newme_tv_suggestion_activity_time = null;
        target.newme_iv_suggestion_background = null;
        target.newme_tv_suggestion_difficulty = null;
        target.newme_tv_suggestion_calories = null;
    }
}
