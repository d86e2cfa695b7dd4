/*
 * Feeds the progress tab's RecyclerView from userData, shown in the header row, and progressData,
 * shown as the weekly goal circle and a history feed. Position 0 is the header, and position 1 is
 * either the empty-progress row or the goal circle. After that, each run of entries sharing a
 * getMonth value gets a month label row before its entries. getItemCount, getItemViewType and
 * getEntryForAdapterPosition each walk progressList with this same month-change rule, so they must
 * change together. Layout ids serve as view types, and header taps go to ProgressAdapterListener.
 */
package com.Zaltalin.newme.progress_tab.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.model.domain.ActionHistoryEntry;
import com.Zaltalin.newme.common.utils.DateFunctions;
import com.Zaltalin.newme.common.utils.NewMeImageFunctions;
import com.Zaltalin.newme.progress_tab.model.ProgressData;
import com.Zaltalin.newme.progress_tab.model.UserData;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Date;

public class ProgressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Position of the header row. The feed index math subtracts it, then one more for the header
     * and one for the goal circle.
     */
    private static final int HEADER_POS = 0;
    private final LayoutInflater layoutInflater;
    private final ProgressAdapterListener listener;
    /**
     * These texts are read once in the constructor. The duration and week-goal texts are later
     * passed to String.format with a minute count.
     */
    private final String progressEntryDurationText;
    private final String reachWeekGoalText;
    private final String reachedWeekGoalText;
    private final String friendGoalReachedText;
    /**
     * Null until setProgressData is called; while it is null the list shows only the header row.
     */
    private ProgressData progressData;
    /**
     * Read by UserHeaderViewHolder on each bind. If it is still null, bindUserData stops at its
     * first line and prints the exception.
     */
    private UserData userData;

    public ProgressAdapter(Context context, ProgressAdapterListener listener) {
        this.layoutInflater = LayoutInflater.from(context);
        this.listener = listener;

        progressEntryDurationText = context.getString(R.string.newme_progress_entry_duration);
        reachWeekGoalText = context.getString(R.string.newme_progress_weekly_goal);
        reachedWeekGoalText = context.getString(R.string.newme_progress_weekly_goal_reached);
        friendGoalReachedText = context.getString(R.string.newme_progress_friend_goal_reached);
    }

    /**
     * Always redraws every row, because a changed list can shift every month label and entry
     * position.
     */
    public void setProgressData(ProgressData progress) {
        this.progressData = progress;
        notifyDataSetChanged();
    }

    /**
     * With notify false the data is only stored; the header shows it the next time it is bound.
     */
    public void setUserData(UserData userData, boolean notify) {
        this.userData = userData;
        if (notify) {
            notifyDataSetChanged();
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is the layout id returned by getItemViewType, so it can be inflated directly.
        // attachToRoot is false because RecyclerView attaches the row itself.
        final View view = layoutInflater.inflate(viewType, parent, false);
        switch (viewType) {
            case R.layout.newme_item_progress_header_config:
                return new UserHeaderViewHolder(view);
            case R.layout.newme_item_progress_empty_progress:
                return new EmptyProgressViewHolder(view);
            case R.layout.newme_item_circular_progress:
                return new WeekProgressViewHolder(view);
            case R.layout.newme_item_time_indicator:
                return new MonthIndicatorViewHolder(view);
            // Loyalty and training rows share one holder, so both layouts must contain every id
            // that ProgressEntryViewHolder binds.
            case R.layout.newme_item_feed_loyalty_friend:
            case R.layout.newme_item_feed_training:
                return new ProgressEntryViewHolder(view);
            default:
                // Reached only for a layout id that getItemViewType never returns.
                throw new IllegalArgumentException("Unknown view type");
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof UserHeaderViewHolder) {
            ((UserHeaderViewHolder) holder).bindUserData();
        } else if (holder instanceof WeekProgressViewHolder) {
            ((WeekProgressViewHolder) holder).bindWeeklyProgressData();
        } else if (holder instanceof MonthIndicatorViewHolder) {
            // For a month label this returns the first entry of that month, and that entry's date
            // gives the label text.
            final ActionHistoryEntry entry = getEntryForAdapterPosition(position);
            // Null when progressData is missing or the position lies past the list; the row is
            // then left as it was.
            if (entry != null) {
                ((MonthIndicatorViewHolder) holder).bindMonthFromDate(entry.getDate());
            }
        } else if (holder instanceof ProgressEntryViewHolder) {
            final ActionHistoryEntry entry = getEntryForAdapterPosition(position);
            if (entry != null) {
                ((ProgressEntryViewHolder) holder).bindData(entry, position + 1 == getItemCount());
            }
        }
    }

    /**
     * The ProgressTab contains two lists that integrate differently in the Adapter:
     * - UserData, that has a data and behaviour related to the configuration view;
     * - ProgressData, that contains a progress list and the current and target training minutes.
     * This method takes into account the "offset" that is generated by merging the two lists.
     *
     * @param position The position in the Adapter
     * @return The entry in the ProgressData list
     */
    private ActionHistoryEntry getEntryForAdapterPosition(int position) {
        // Index among the feed rows, so adapter position 2 maps to 0. Example with entries in
        // months [3, 3, 4]: idx 0 is the month-3 label and returns entry 1, idx 1 is entry 1, idx
        // 2 is entry 2, idx 3 is the month-4 label and returns entry 3, and idx 4 is entry 3.
        final int idx = position - HEADER_POS - 1 - 1;  //minus 1 pos to the config and to the points bar
        ActionHistoryEntry result = null;
        int i = 0;
        int lastMonth = -1;
        try {
            for (ActionHistoryEntry entry : progressData.progressList) {
                final int currentMonth = entry.getMonth();

                // A month change uses up one index for the label before the entry itself. A match
                // there returns the entry that opens the month.
                if (lastMonth != currentMonth) {
                    if (i == idx) {
                        result = entry;
                        break;
                    }
                    ++i;
                    lastMonth = currentMonth;
                }

                if (i == idx) {
                    result = entry;
                    break;
                }

                ++i;
            }
        } catch (Exception e) {
            // Any failure, such as progressData being null, is printed and the method returns
            // null.
            e.printStackTrace();
        }

        return result;
    }

    @Override
    public int getItemCount() {
        int result;
        // Example: entries in months [3, 3, 4] give countProgressItems 6 (circle, two labels,
        // three entries), so the count is 7 with the header.
        if (progressData != null) {
            // Empty data shows the header plus the empty-progress row.
            if (progressData.isEmpty()) {
                result = 2;
            } else {
                //1 is for the points circle
                // +1 for each month header & progress
                result = 1 + (countProgressItems());
            }
        } else {
            // Without progress data only the header row exists.
            result = 1;
        }

        return result;
    }

    private int countProgressItems() {
        // Adds one per month change and one per entry. The total covers the circle, the labels and
        // the entries, but not the header.
        int result = 1; //1 is for the WeekProgressData
        int lastMonth = -1;
        for (ActionHistoryEntry entry : progressData.progressList) {
            final int currentMonth = entry.getMonth();

            if (lastMonth != currentMonth) {
                ++result;
                lastMonth = currentMonth;
            }

            ++result;
        }
        return result;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is checked first, so the header gets its type even while progressData is
        // null. Other positions exist only once progressData is set.
        if (position == HEADER_POS) {
            return R.layout.newme_item_progress_header_config;
        } else if (progressData.isEmpty()) {
            return R.layout.newme_item_progress_empty_progress;
        } else if (position == 1) {
            //1 is for the points circle
            return R.layout.newme_item_circular_progress;
        }

        // Walks the list the same way as getEntryForAdapterPosition. With months [3, 3, 4], idx 0
        // and 3 are month labels, and idx 1, 2 and 4 are entries.
        final int idx = position - HEADER_POS - 1 - 1; //minus 1 pos to the config and to the points bar
        int currentPosition = 0;
        int lastMonth = -1;
        for (ActionHistoryEntry entry : progressData.progressList) {
            final int currentMonth = entry.getMonth();

            if (lastMonth != currentMonth) {
                if (currentPosition == idx) return R.layout.newme_item_time_indicator;
                ++currentPosition;
                lastMonth = currentMonth;
            }

            if (currentPosition == idx) {
                return entry.isLoyaltyEntry() ?
                        R.layout.newme_item_feed_loyalty_friend :
                        R.layout.newme_item_feed_training;
            }
            ++currentPosition;
        }

        // Positions past the end of the feed fall back to the empty-progress layout.
        return R.layout.newme_item_progress_empty_progress;
    }

    /**
     * Header row: shows the user's name, weight, calories, points and friends, and forwards taps
     * on them to the adapter's listener.
     */
    class UserHeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_newme_progress_config_user_name)
        TextView item_newme_progress_config_user_name;
        @BindView(R.id.item_newme_progress_config_user_button)
        Button configButton;
        @BindView(R.id.item_newme_progress_profile_image)
        CircleImageView profileImage;

        UserHeaderViewHolder(View itemView) {
            super(itemView);
            // Binding must come before setupListeners, which uses the bound configButton and
            // profileImage.
            ButterKnife.bind(this, itemView);
            // Listeners are attached once per holder, not on each bind. They only call the
            // adapter's listener field, so a recycled holder needs no rewiring.
            setupListeners();
        }

        void bindUserData() {
            try {
                // Any exception, such as userData still being null, is caught below, and the views
                // after the failing line keep their old content.
                item_newme_progress_config_user_name.setText(userData.getFullName());
                // The stat tiles are looked up by id on every bind, because only the name, button
                // and photo are bound fields. The same value_with_unit string formats weight,
                // calories and points, each with its unit.
                Context context = itemView.getContext();
                ((TextView) itemView.findViewById(R.id.item_newme_progress_weight)).setText(context.getString(R.string.newme_utils_value_with_unit, userData.getWeightValue(), userData.getWeightUnit()));
                ((TextView) itemView.findViewById(R.id.item_newme_progress_calories)).setText(context.getString(R.string.newme_utils_value_with_unit, userData.getKilocalories(), context.getString(R.string.newme_unit_calories_short)));
                ((TextView) itemView.findViewById(R.id.item_newme_progress_points)).setText(context.getString(R.string.newme_utils_value_with_unit, userData.getLoyaltyPoints(), context.getString(R.string.newme_general_points)));
                ((TextView) itemView.findViewById(R.id.item_newme_progress_friends)).setText(context.getString(R.string.newme_progress_friends_count, userData.getFriendsCount()));
                // The loading drawable is set before loadImageURL, so the holder does not keep
                // showing the previous row's photo. The no-photo drawable is passed along with the
                // URL.
                profileImage.setImageResource(R.drawable.newme_ic_loading_small);
                NewMeImageFunctions.loadImageURL(userData.getProfileImage(), profileImage, R.drawable.newme_ic_no_photo_small);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        void setupListeners() {
            configButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onUserConfigClick();
                }
            });

            profileImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onProfileImageClick();
                }
            });

            // The stat tiles are also found by id here; if an id is absent, findViewById returns
            // null and constructing the holder throws a NullPointerException.
            itemView.findViewById(R.id.item_newme_progress_weight).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onWeightClick();
                }
            });

            itemView.findViewById(R.id.item_newme_progress_calories).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onCaloriesClick();
                }
            });

            itemView.findViewById(R.id.item_newme_progress_points).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onPointsClick();
                }
            });

            itemView.findViewById(R.id.item_newme_progress_friends).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onFriendsClick();
                }
            });
        }
    }

    /**
     * Goal circle row, bound from progressData.progressGoal.
     */
    class WeekProgressViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.pb_newme_weekly_progress)
        ProgressBar pb_newme_weekly_progress;
        @BindView(R.id.tv_newme_progress_minutes_value)
        TextView amountOfMinustesLabel;

        @BindView(R.id.tv_newme_week_goal_text)
        TextView tv_newme_week_goal_text;

        WeekProgressViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bindWeeklyProgressData() {
            try {
                // Max is set before progress. ProgressBar limits progress to max, while the label
                // shows the raw minutes: with target 150 and current 200, the bar is full and the
                // label reads 200.
                pb_newme_weekly_progress.setMax(progressData.progressGoal.getTrainingGoalTargetMin());
                pb_newme_weekly_progress.setProgress(progressData.progressGoal.getTrainingGoalCurrentMin());
                amountOfMinustesLabel.setText(String.valueOf(progressData.progressGoal.getTrainingGoalCurrentMin()));
                // Update weekly goal label
                final String trainingGoalMessage = progressData.progressGoal.isGoalCompleted() ?
                        reachedWeekGoalText : reachWeekGoalText;

                // The chosen text is formatted with the target minutes whether or not the goal is
                // completed.
                tv_newme_week_goal_text.setText(String.format(
                        trainingGoalMessage,
                        progressData.progressGoal.getTrainingGoalTargetMin()
                ));

            } catch (Exception e) {
                // Failures, such as progressData or progressGoal being null, are printed and leave
                // the row partly set.
                e.printStackTrace();
            }
        }
    }

    /**
     * Placeholder row shown at position 1 when progressData is empty; it binds nothing.
     */
    class EmptyProgressViewHolder extends RecyclerView.ViewHolder {
        EmptyProgressViewHolder(View itemView) {
            super(itemView);
        }
    }

    class MonthIndicatorViewHolder extends RecyclerView.ViewHolder {
        private final TextView monthLabel;

        MonthIndicatorViewHolder(View itemView) {
            super(itemView);
            // The row layout's root must itself be a TextView, or this cast throws.
            monthLabel = (TextView) itemView;
        }

        void bindMonthFromDate(Date date) {
            // Pattern MMMM yyyy gives the full month name followed by the four-digit year.
            monthLabel.setText(DateFunctions.getDateBy(date, "MMMM yyyy"));
        }
    }

    /**
     * Feed row used for both training and loyalty entries.
     */
    class ProgressEntryViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_newme_feed_entry_date)
        TextView tv_newme_feed_entry_date;
        @BindView(R.id.tv_newme_feed_entry_delta)
        TextView tv_newme_feed_entry_delta;
        @BindView(R.id.tv_newme_feed_entry_text)
        TextView tv_newme_feed_entry_text;
        @BindView(R.id.civ_newme_feed_entry_image)
        ImageView civ_newme_feed_entry_image;
        @BindView(R.id.view_newme_middle_separator_bottom)
        View view_newme_middle_separator_bottom;

        ProgressEntryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bindData(ActionHistoryEntry entry, boolean isLast) {
            // Training entries show their duration in minutes through the duration format string.
            // Loyalty entries show the fixed friend-goal text instead, and both show the entry
            // text.
            if (!entry.isLoyaltyEntry()) {
                tv_newme_feed_entry_delta.setText(String.format(progressEntryDurationText, entry.getDurationInMin()));
                tv_newme_feed_entry_text.setText(entry.getText());
            } else {
                tv_newme_feed_entry_delta.setText(friendGoalReachedText);
                tv_newme_feed_entry_text.setText(entry.getText());
            }

            // Shows the day and full month name without a year; the year appears in the month
            // label above.
            tv_newme_feed_entry_date.setText(DateFunctions.getDateBy(entry.getDate(), "dd MMMM"));
            civ_newme_feed_entry_image.setImageResource(R.drawable.newme_ic_loading_small);
            NewMeImageFunctions.loadImageURL(entry.getImageUrl(), civ_newme_feed_entry_image, R.drawable.newme_ic_no_photo_small);

            // INVISIBLE rather than GONE keeps the separator's space on the last row. The VISIBLE
            // branch restores the separator on a recycled holder.
            view_newme_middle_separator_bottom.setVisibility(isLast ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * Header clicks: the config button, the photo and the weight, calories, points and friends
     * tiles.
     */
    public interface ProgressAdapterListener {
        void onUserConfigClick();

        void onProfileImageClick();

        void onCaloriesClick();

        void onWeightClick();

        void onFriendsClick();

        void onPointsClick();
    }
}
