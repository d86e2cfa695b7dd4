/*
 * Shows a list of Workout suggestions as RecyclerView rows and reports a tapped row's workout to a
 * click listener. onCreateViewHolder inflates the row layout and wraps it in a holder whose
 * @BindView fields name the row's views. onBindViewHolder hands the workout at that position to
 * the holder's bindTo. The model list lives in the base adapter and is read both when binding and
 * when a row is clicked.
 */
package com.Zaltalin.newme.training_tab.training_configurator.training_suggestions;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.model.domain.training.Workout;
import com.Zaltalin.newme.common.utils.NewMeImageFunctions;
import com.Zaltalin.newme.common.view.adapter.NewMeBaseRecyclerViewAdapter;
import com.Zaltalin.newme.common.view.adapter.NewMeBaseViewHolder;

public class TrainingSuggestionsSimpleAdapter extends
        NewMeBaseRecyclerViewAdapter<Workout, TrainingSuggestionsSimpleAdapter.TrainingSuggestionViewHolder> {
    private final TrainingSuggestionClickListener listener;

    public TrainingSuggestionsSimpleAdapter(Context context, TrainingSuggestionClickListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public TrainingSuggestionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself; the parent
        // is still passed so the row's layout params are resolved against it.
        View row = getLayoutInflater().inflate(R.layout.newme_item_training_suggestion_simple, parent, false);
        return new TrainingSuggestionViewHolder(row);
    }

    @Override
    public void onBindViewHolder(TrainingSuggestionViewHolder holder, int position) {
        // Any exception while binding, such as a position outside the model list, is printed and
        // swallowed, leaving the row with whatever it showed before.
        try {
            holder.bindTo(getModelList().get(position), position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Non-static inner class so clicks can reach the adapter's listener and model list.
     */
    class TrainingSuggestionViewHolder extends NewMeBaseViewHolder<Workout> implements View.OnClickListener {
        @BindView(R.id.newme_tv_suggestion_title)
        TextView newme_tv_suggestion_title;
        @BindView(R.id.newme_tv_suggestion_activity_time)
        TextView newme_tv_suggestion_activity_time;
        @BindView(R.id.newme_iv_suggestion_background)
        ImageView newme_iv_suggestion_background;
        @BindView(R.id.newme_tv_suggestion_difficulty)
        TextView newme_tv_suggestion_difficulty;
        @BindView(R.id.newme_tv_suggestion_calories)
        TextView newme_tv_suggestion_calories;

        TrainingSuggestionViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void bindTo(Workout model, int position) {
            newme_tv_suggestion_difficulty.setText(model.getLevelText());
            newme_tv_suggestion_title.setText(model.getName());
            newme_tv_suggestion_activity_time.setText(model.getActiveTimeText());
            newme_tv_suggestion_calories.setText(model.getCaloriesText());
            // The placeholder is set first so a recycled row does not keep showing the previous
            // workout's picture while the new image loads.
            newme_iv_suggestion_background.setImageResource(R.drawable.newme_nothing);
            NewMeImageFunctions.loadImageURL(model.getUrlImage(), newme_iv_suggestion_background,
                    R.drawable.newme_nothing);
        }

        @Override
        public void onClick(View v) {
            try {
                // getAdapterPosition is -1 (RecyclerView.NO_POSITION) when the row has no adapter
                // position; get(-1) then throws and the catch drops the click.
                listener.onWorkoutClick(getModelList().get(getAdapterPosition()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
