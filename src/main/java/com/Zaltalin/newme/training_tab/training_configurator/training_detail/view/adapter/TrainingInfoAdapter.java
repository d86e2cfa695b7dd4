/*
 * Lays out one workout's detail screen as a RecyclerView list. The first four positions are fixed
 * rows (description, equipment header, equipment grid, exercises header), followed by one row per
 * exercise. Position alone decides both the view type, which is a layout resource id, and which
 * holder's bindTo receives which data, so getItemViewType, onCreateViewHolder and onBindViewHolder
 * must follow the same position table. Exercise rows share the adapter's expandedExercises set,
 * keyed by adapter position, so open or closed state outlives view recycling. The description row
 * sends back-button taps to an optional listener.
 */
package com.Zaltalin.newme.training_tab.training_configurator.training_detail.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.Zaltalin.newme.NewMeApp;
import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.model.domain.training.Equipment;
import com.Zaltalin.newme.common.model.domain.training.Exercise;
import com.Zaltalin.newme.common.model.domain.training.Workout;
import com.Zaltalin.newme.common.utils.NewMeImageFunctions;
import com.Zaltalin.newme.common.view.adapter.NewMeBaseViewHolder;
import com.Zaltalin.newme.common.view.adapter.NewMeListDividerItemDecoration;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.cachapa.expandablelayout.ExpandableLayout;

public class TrainingInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Number of rows before the first exercise. Exercise i sits at position i + 4: the first
     * exercise is at position 4 and maps to list index 0.
     */
    private static final int FIXED_SIZE_ROWS = 4;
    private static final int TRAINING_DESCRIPTION_POS = 0;
    private static final int EQUIPMENT_HEADER_POS = 1;
    private static final int EQUIPMENT_GRID_POS = 2;
    private static final int EXERCISE_HEADER_POS = 3;
    /**
     * May be null. getItemCount then reports only the fixed rows, and the description and grid
     * rows bind without workout data.
     */
    private final Workout trainingInfo;
    private final LayoutInflater layoutInflater;
    /**
     * Adapter positions of exercise rows that are currently expanded. The same instance is handed
     * to every ExerciseViewHolder, and the holders add and remove entries. The adapter itself
     * never clears it.
     */
    private final Set<Integer> expandedExercises;
    /**
     * Optional. When it is null, taps on the back button do nothing.
     */
    private TrainingInfoAdapterListener trainingInfoAdapterListener;

    public TrainingInfoAdapter(Context context, Workout trainingInfo) {
        this.trainingInfo = trainingInfo;
        this.expandedExercises = new HashSet<>();
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * The listener is passed into the description holder when that holder is created. A listener
     * set after the holder exists does not reach it.
     */
    public void setTrainingInfoAdapterListener(TrainingInfoAdapterListener trainingInfoAdapterListener) {
        this.trainingInfoAdapterListener = trainingInfoAdapterListener;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is a layout id (see getItemViewType), so it is inflated directly. Passing false
        // for attachToRoot leaves attaching the row to RecyclerView.
        View view = layoutInflater.inflate(viewType, parent, false);
        switch (viewType) {
            case R.layout.newme_item_training_info_description:
                return new TrainingDescriptionViewHolder(view, trainingInfoAdapterListener);
            case R.layout.newme_item_training_info_equipment_grid:
                return new EquipmentGridViewHolder(view);
            case R.layout.newme_item_training_info_exercise:
                return new ExerciseViewHolder(view, expandedExercises);
            // The header layout and any unknown type both produce a plain header holder.
            case R.layout.newme_item_training_info_header_section:
            default:
                return new HeaderViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        setIfIsNecessaryToShowDivider(holder, position);
        // These casts rely on getItemViewType having created the matching holder for the same
        // position. Changing one table without the other leads to a ClassCastException here.
        switch (position) {
            case TRAINING_DESCRIPTION_POS:
                ((TrainingDescriptionViewHolder) holder).bindTo(trainingInfo, position);
                break;
            case EQUIPMENT_HEADER_POS:
                ((HeaderViewHolder) holder).bindTo(holder.itemView.getContext().getString(R.string.newme_general_equipment), position);
                break;
            case EQUIPMENT_GRID_POS:
                ((EquipmentGridViewHolder) holder).bindTo(trainingInfo != null ? trainingInfo.getRequiredEquipment() : null, position);
                break;
            case EXERCISE_HEADER_POS:
                ((HeaderViewHolder) holder).bindTo(holder.itemView.getContext().getString(R.string.newme_general_exercises), position);
                break;
            default:
                ((ExerciseViewHolder) holder).bindTo(trainingInfo.getExercises().get(position - FIXED_SIZE_ROWS), position);
                break;
        }
    }

    /**
     * With three exercises the list has 3 + 4 = 7 rows, at positions 0 to 6.
     */
    @Override
    public int getItemCount() {
        // A null workout or an empty exercise list still yields the four fixed rows. Those rows
        // bind with no workout data when the workout is null.
        return trainingInfo != null && !trainingInfo.getExercises().isEmpty() ?
                trainingInfo.getExercises().size() + FIXED_SIZE_ROWS : FIXED_SIZE_ROWS;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Only exercise rows, at position 4 and above, get a divider. The flag is written on every
     * bind, both true and false, so a row never keeps a value from an earlier bind.
     */
    private void setIfIsNecessaryToShowDivider(RecyclerView.ViewHolder holder, int position) {
        if (position >= FIXED_SIZE_ROWS) {
            NewMeListDividerItemDecoration.setHasDivider(holder.itemView, true);
        } else {
            NewMeListDividerItemDecoration.setHasDivider(holder.itemView, false);
        }
    }

    // The view type is the layout resource to inflate for the row.
    @Override
    public int getItemViewType(int position) {
        // Positions 1 and 3 return the same header layout, so their holders are interchangeable in
        // the recycled pool and differ only in the title that onBindViewHolder passes.
        switch (position) {
            case TRAINING_DESCRIPTION_POS:
                return R.layout.newme_item_training_info_description;
            case EQUIPMENT_HEADER_POS:
                return R.layout.newme_item_training_info_header_section;
            case EQUIPMENT_GRID_POS:
                return R.layout.newme_item_training_info_equipment_grid;
            case EXERCISE_HEADER_POS:
                return R.layout.newme_item_training_info_header_section;
            default:
                return R.layout.newme_item_training_info_exercise;
        }
    }

    /**
     * Callback for the back button that is drawn inside the description row.
     */
    public interface TrainingInfoAdapterListener {
        void onBackButtonPressed();
    }

    static class HeaderViewHolder extends NewMeBaseViewHolder<String> {
        @BindView(R.id.tv_newme_training_info_header_title) TextView tv_newme_training_info_header_title;

        HeaderViewHolder(View view) {
            super(view);
        }

        /**
         * position is not used. The title comes from a string resource chosen by the adapter.
         */
        @Override
        public void bindTo(String title, int position) {
            tv_newme_training_info_header_title.setText(title);
        }
    }

    static class TrainingDescriptionViewHolder extends NewMeBaseViewHolder<Workout> {
        @BindView(R.id.iv_newme_training_info_background_image) ImageView iv_newme_training_info_background_image;
        @BindView(R.id.tv_newme_training_info_name) TextView tv_newme_training_info_name;
        @BindView(R.id.tv_newme_training_info_active_time) TextView tv_newme_training_info_active_time;
        @BindView(R.id.tv_newme_training_info_calories) TextView tv_newme_training_info_calories;
        @BindView(R.id.tv_newme_training_info_description) TextView tv_newme_training_info_description;
        @BindView(R.id.iv_newme_training_info_back_button) ImageView iv_newme_training_info_back_button;

        TrainingDescriptionViewHolder(View view, TrainingInfoAdapterListener trainingInfoAdapterListener) {
            super(view);
            // This call dereferences the back-button field, so that field must already be bound
            // when super(view) returns.
            setupBackButtonListener(trainingInfoAdapterListener);
        }

        @Override
        public void bindTo(Workout workout, int position) {
            // A null workout leaves the texts and the image as they were, either from the layout
            // or from an earlier bind of this holder.
            if (workout != null) {
                tv_newme_training_info_name.setText(workout.getName());
                tv_newme_training_info_active_time.setText(workout.getActiveTimeText());
                tv_newme_training_info_calories.setText(workout.getCaloriesText());
                tv_newme_training_info_description.setText(workout.getDescription());
                NewMeImageFunctions.loadImageURL(workout.getUrlImage(), iv_newme_training_info_background_image, -1);
            }
        }

        private void setupBackButtonListener(final TrainingInfoAdapterListener trainingInfoAdapterListener) {
            iv_newme_training_info_back_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is captured when the holder is created. A null listener makes
                    // taps do nothing.
                    if (trainingInfoAdapterListener != null) {
                        trainingInfoAdapterListener.onBackButtonPressed();
                    }
                }
            });
        }
    }

    static class EquipmentGridViewHolder extends NewMeBaseViewHolder<List<Equipment>> {
        @BindView(R.id.gl_newme_training_info_equipment_root_container) GridLayout equipmentGridLayout;

        EquipmentGridViewHolder(View view) {
            super(view);
        }

        @Override
        public void bindTo(List<Equipment> equipmentList, int position) {
            // Clearing first is needed because holders are reused. Without it, a rebind would add
            // its labels after those of the previous bind.
            equipmentGridLayout.removeAllViews();
            if (equipmentList != null && !equipmentList.isEmpty()) {
                for (Equipment equipment : equipmentList) {
                    equipmentGridLayout.addView(createEquipmentView(equipment.getName()));
                }
            } else {
                // An empty or null list still produces exactly one label, so the grid is never
                // left blank. The label text is read through the application instance.
                equipmentGridLayout.addView(createEquipmentView(NewMeApp.INSTANCE.getString(R.string.newme_training_info_no_equipment)));
            }
        }

        /**
         * Each label is left-padded by the training-info margin dimension. Its text is built from
         * a string resource that takes the equipment name as its argument.
         */
        private AppCompatTextView createEquipmentView(String equipmentName) {
            AppCompatTextView equipmentView = new AppCompatTextView(itemView.getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int paddingLeft = (int) itemView.getResources().getDimension(R.dimen.newme_margin_left_training_info);
            equipmentView.setPadding(paddingLeft, 0, 0, 0);
            equipmentView.setLayoutParams(layoutParams);
            equipmentView.setText(itemView.getContext().getString(R.string.newme_training_info_equipment_name, equipmentName));
            equipmentView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.newme_color_general_black));
            return equipmentView;
        }
    }

    static class ExerciseViewHolder extends NewMeBaseViewHolder<Exercise> {
        @BindView(R.id.tv_newme_training_info_exercise_time) TextView tv_newme_training_info_exercise_time;
        @BindView(R.id.tv_newme_training_info_exercise_name) TextView tv_newme_training_info_exercise_name;
        @BindView(R.id.ly_newme_training_info_video_container) ExpandableLayout ly_newme_training_info_video_container;
        @BindView(R.id.iv_newme_training_info_desplegable_arrow) ImageView iv_newme_training_info_desplegable_arrow;
        @BindView(R.id.iv_newme_training_info_exercise_preview) ImageView exercisePreviewImage;
        /**
         * This is the adapter's own set, so a toggle made through one holder is seen when any
         * holder later binds that position.
         */
        private final Set<Integer> expandedExercises;

        ExerciseViewHolder(View view, Set<Integer> expandedExercises) {
            super(view);
            this.expandedExercises = expandedExercises;
            // The whole row acts as the tap target for expanding and collapsing.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onToggleExpand();
                }
            });
        }

        private void onToggleExpand() {

            // The key is the row's adapter position, which matches the position that bindTo later
            // looks up.
            final int currentItemPosition = getAdapterPosition();

            // Taps call expand and collapse with no argument, while bindTo passes false. The arrow
            // icon is switched together with the container so the two stay consistent.
            if (expandedExercises.contains(currentItemPosition)) {
                expandedExercises.remove(currentItemPosition);
                iv_newme_training_info_desplegable_arrow.setImageResource(R.drawable.newme_ic_arrow_down);
                ly_newme_training_info_video_container.collapse();
            } else {
                expandedExercises.add(currentItemPosition);
                iv_newme_training_info_desplegable_arrow.setImageResource(R.drawable.newme_ic_arrow_up);
                ly_newme_training_info_video_container.expand();
            }
        }

        @Override
        public void bindTo(Exercise item, int position) {
            // State is restored with false passed to expand or collapse, so a recycled holder
            // shows the stored state of its new position at once instead of the state it had for
            // its old one.
            if (expandedExercises.contains(position)) {
                iv_newme_training_info_desplegable_arrow.setImageResource(R.drawable.newme_ic_arrow_up);
                ly_newme_training_info_video_container.expand(false);
            } else {
                iv_newme_training_info_desplegable_arrow.setImageResource(R.drawable.newme_ic_arrow_down);
                ly_newme_training_info_video_container.collapse(false);
            }

            tv_newme_training_info_exercise_time.setText(formatExerciseDuration(item.getDurationInSec()));
            tv_newme_training_info_exercise_name.setText(item.getName());
            // A loading drawable is set first so a recycled row does not keep the previous
            // exercise's image while the URL load starts. The no-photo drawable is passed as the
            // load's third argument.
            exercisePreviewImage.setImageResource(R.drawable.newme_ic_loading_big);
            NewMeImageFunctions.loadImageURL(item.getUrlImage(), exercisePreviewImage, R.drawable.newme_ic_no_photo_big);
        }

        /**
         * Splits a duration in seconds into minutes and seconds and pads each to two digits. For
         * example, 125 gives 2 and 5, shown as 02' 05". Durations of 100 minutes or more print
         * three minute digits.
         */
        private String formatExerciseDuration(int exerciseDuration) {
            int min = exerciseDuration / 60;
            int sec = exerciseDuration % 60;
            return String.format(Locale.getDefault(), "%02d' %02d\"", min, sec);
        }
    }
}
