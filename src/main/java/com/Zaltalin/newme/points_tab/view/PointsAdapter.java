/*
 * Shows the points tab as one list: position 0 is the user header, position 1 is the weekly
 * progress row or, when loyalty data is empty, an empty-progress row, and after that come the
 * loyalty history entries, each run of equal week values headed by a week indicator row. View
 * types are layout resource ids, so onCreateViewHolder inflates the type directly. Three walks
 * over entryList map positions to rows, in countLoyaltyItems, getItemViewType and
 * getEntryForAdapterPosition, and they must agree on where indicators fall. Each setter swaps in
 * new data and redraws every row.
 */
package com.Zaltalin.newme.points_tab.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.model.domain.loyalty.LoyaltyActionHistory;
import com.Zaltalin.newme.common.utils.DateFunctions;
import com.Zaltalin.newme.common.utils.NewMeImageFunctions;
import com.Zaltalin.newme.common.utils.NumberConverter;
import com.Zaltalin.newme.points_tab.model.LoyaltyData;
import com.Zaltalin.newme.points_tab.model.UserData;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Locale;

public class PointsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives the header button and profile image clicks forwarded by UserHeaderViewHolder.
     */
    private  final PointsAdapterListener listener;
    /**
     * Format and label strings are read once from resources at construction and reused by every
     * bind.
     */
    private final String pointsText;
    private final String pointsDeltaText;
    private final String reachGoalText;
    private final String reachedGoalText;
    private final String loyaltyActionGoalComplete;
    private final String loyaltyActionReferredGoalComplete;
    private final String weekCountText;
    private final LayoutInflater layoutInflater;

    /**
     * Null until the first setLoyaltyData; while null the list holds only the header.
     */
    private LoyaltyData loyaltyData;
    private UserData userData;
    private static final int HEADER_POS = 0;

    public PointsAdapter(Context context, PointsAdapterListener listener) {
        layoutInflater = LayoutInflater.from(context);
        this.listener = listener;

        pointsDeltaText = context.getString(R.string.newme_loyalty_points_delta);
        pointsText = context.getString(R.string.newme_general_points);
        reachGoalText = context.getString(R.string.newme_loyalty_points_reach_goal);
        reachedGoalText = context.getString(R.string.newme_loyalty_points_reached_goal);
        weekCountText = context.getString(R.string.newme_loyalty_points_week_count);
        loyaltyActionGoalComplete = context.getString(R.string.newme_loyalty_points_goal_completed);
        loyaltyActionReferredGoalComplete = context.getString(R.string.newme_loyalty_points_goal_friend_completed);
    }

    public void setLoyaltyData(LoyaltyData loyaltyData) {
        this.loyaltyData = loyaltyData;
        notifyDataSetChanged();
    }

    public void setUserData(UserData userData) {
        this.userData = userData;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        // The type is a layout id returned by getItemViewType, so it is inflated as is and then
        // matched to a holder class.
        View view = layoutInflater.inflate(type, viewGroup, false);
        switch (type) {
            case R.layout.newme_item_points_header:
                return new UserHeaderViewHolder(view);
            case R.layout.newme_item_progress_empty_progress:
                return new EmptyProgressViewHolder(view);
            case R.layout.newme_item_circular_progress:
                return new WeekProgressViewHolder(view);
            case R.layout.newme_item_time_indicator:
                return new WeekIndicatorViewHolder(view);
            case R.layout.newme_item_feed_loyalty:
            // Both feed layouts share one holder; bindData picks text and image by action id.
            case R.layout.newme_item_feed_loyalty_friend:
                return new LoyaltyEntryViewHolder(view);
            default:
                throw new IllegalArgumentException("Unknown view type");
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof UserHeaderViewHolder){
            ((UserHeaderViewHolder) holder).bindUserData();
        } else if(holder instanceof WeekProgressViewHolder){
            ((WeekProgressViewHolder) holder).bindWeeklyProgressData();
        } else if (holder instanceof WeekIndicatorViewHolder){
            // Indicator rows get the first entry of their week, whose week number they show.
            LoyaltyActionHistory entry = getEntryForAdapterPosition(position);
            if (entry!=null){
                ((WeekIndicatorViewHolder) holder).bindWeek(entry.getWeek());
            }
        }else if (holder instanceof LoyaltyEntryViewHolder){
            LoyaltyActionHistory entry = getEntryForAdapterPosition(position);
            // The last list row hides its bottom separator: isLast is true when position equals
            // getItemCount minus 1.
            if (entry!=null){
                ((LoyaltyEntryViewHolder) holder).bindData(entry, position+1==getItemCount());
            }
        }
    }

    // Each change of week in the entry list adds a week indicator row before the entries
    private LoyaltyActionHistory getEntryForAdapterPosition(int position) {
        // Positions 0 and 1 are header and progress, so adapter position 2 is internal position 0.
        // For weeks [5,5,4], internal 0 is the week 5 indicator, 1 and 2 the first two entries, 3
        // the week 4 indicator and 4 the third entry.
        int internalPosition = position -2;
        int i = 0;
        // Starting at -1 makes the first entry open a week unless its own week is -1;
        // countLoyaltyItems starts the same way, so the counts still match.
        int lastWeek = -1;
        try{
            for(LoyaltyActionHistory entry : loyaltyData.entryList){
                int week = entry.getWeek();
                if (week != lastWeek){
                    if (i == internalPosition){
                        return entry;
                    }
                    i++;
                    lastWeek = week;
                }
                if (i == internalPosition){
                    return entry;
                }
                i++;
            }
        }catch (Exception e){
            // A null loyaltyData or entryList ends here and yields null, which onBindViewHolder
            // skips.
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int getItemCount() {
        // Null data shows only the header, empty data the header plus the empty-progress row,
        // otherwise the header plus countLoyaltyItems. For weeks [5,5,4] that is 1 + 6 = 7 rows.
        return loyaltyData!=null?loyaltyData.isEmpty()?2:1+countLoyaltyItems() : 1;
    }

    private int countLoyaltyItems() {
        int lastWeek = -1;
        // Starts at 1 for the progress row, then adds one per week change and one per entry:
        // [5,5,4] gives 1 + 2 + 3 = 6.
        int i = 1;
        for (LoyaltyActionHistory entry : loyaltyData.entryList){
            int week = entry.getWeek();
            if (week != lastWeek){
                i++;
                lastWeek = week;
            }
            i++;
        }
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        if (position==HEADER_POS) return R.layout.newme_item_points_header;
        // Only the header is checked before this, so loyaltyData is read unguarded from position 1
        // on; getItemCount yields such positions only when it is non-null.
        if (loyaltyData.isEmpty()) return R.layout.newme_item_progress_empty_progress;
        if (position==1) return R.layout.newme_item_circular_progress;

        // Same walk as getEntryForAdapterPosition, returning a layout instead of the entry.
        int internalPosition = position -2;
        int i = 0;
        int lastWeek = -1;
        for (LoyaltyActionHistory entry : loyaltyData.entryList){
            int week = entry.getWeek();
            if (week != lastWeek){
                if (i == internalPosition){
                    return R.layout.newme_item_time_indicator;
                }
                i++;
                lastWeek = week;
            }
            if (i == internalPosition){
                // action 8 is a goal completed by a referred friend
                return entry.getIdAction()==8?
                        R.layout.newme_item_feed_loyalty_friend:R.layout.newme_item_feed_loyalty;
            }
            i++;
        }

        // Positions past the last entry fall back to the empty-progress layout.
        return R.layout.newme_item_progress_empty_progress;
    }

    class EmptyProgressViewHolder extends RecyclerView.ViewHolder{

        EmptyProgressViewHolder(View view) {
            super(view);
        }
    }

    class WeekProgressViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.pb_newme_weekly_progress)
        ProgressBar pb_newme_weekly_progress;

        @BindView(R.id.tv_newme_progress_minutes_value)
        TextView amountOfMinustesLabel;

        @BindView(R.id.tv_newme_week_goal_text)
        TextView tv_newme_week_goal_text;

        WeekProgressViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        void bindWeeklyProgressData(){
            try{
                // The bar's maximum is the target minutes and its progress the current minutes, so
                // 90 of 150 fills three fifths.
                pb_newme_weekly_progress.setMax(loyaltyData.progressGoal.getTrainingGoalTargetMin());
                pb_newme_weekly_progress.setProgress(loyaltyData.progressGoal.getTrainingGoalCurrentMin());
                amountOfMinustesLabel.setText(String.valueOf(loyaltyData.progressGoal.getTrainingGoalCurrentMin()));
                // The reached or reach format gets the target minutes and the user's loyalty
                // points as its two arguments.
                String goalFormat = loyaltyData.isGoalCompleted()?reachedGoalText:reachGoalText;
                String goalText = String.format(goalFormat,loyaltyData.progressGoal.getTrainingGoalTargetMin(),userData.getLoyaltyPoints());
                tv_newme_week_goal_text.setText(goalText);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    class UserHeaderViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.tv_newme_points_value)
        TextView tv_newme_points_value;

        @BindView(R.id.item_newme_points_profile_image)
        CircleImageView item_newme_points_profile_image;

        UserHeaderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        void bindUserData(){
            try{
                // Points are formatted with the user's locale and followed by the points label.
                String points = NumberConverter.formatNumberWithUserLocale(userData.getLoyaltyPoints())+" "+pointsText;
                tv_newme_points_value.setText(points);
                NewMeImageFunctions.loadImageURL(userData.getProfileImage(),item_newme_points_profile_image, R.drawable.newme_ic_no_photo_small);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @OnClick(R.id.item_newme_points_profile_image)
        public void onProfileImageClick(){
            listener.onProfileImageClick();
        }

        @OnClick(R.id.btn_newme_spend_points)
        public void onSpendPointsClick(){
            listener.onSpendPointsClick();
        }

        @OnClick(R.id.btn_newme_earn_points)
        public void onEarnPointsClick(){
            listener.onEarnPointsClick();
        }
    }

    class LoyaltyEntryViewHolder extends RecyclerView.ViewHolder{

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

        LoyaltyEntryViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        void bindData(LoyaltyActionHistory entry, boolean isLast){
            tv_newme_feed_entry_date.setText(DateFunctions.getDateBy(entry.getDate(),"dd MMMM"));
            tv_newme_feed_entry_delta.setText(String.format(pointsDeltaText,entry.getPoints()));
            // Action 8 fills the friend text with the referred name under the default locale;
            // every other action shows the plain goal-complete text.
            String text = entry.getIdAction()==8?
                    String.format(Locale.getDefault(),loyaltyActionReferredGoalComplete, entry.getReferredName()):loyaltyActionGoalComplete;
            tv_newme_feed_entry_text.setText(text);
            // The loading drawable replaces whatever image a reused row held before the new image
            // is requested.
            civ_newme_feed_entry_image.setImageResource(R.drawable.newme_ic_loading_small);
            // Action 8 rows show the referred friend's photo, all others the user's own profile
            // image.
            String imageUrl = entry.getIdAction()==8?
                    entry.getReferredPhoto():userData.getProfileImage();
            NewMeImageFunctions.loadImageURL(imageUrl,civ_newme_feed_entry_image, R.drawable.newme_ic_no_photo_small);
            // INVISIBLE keeps the separator's space while hiding it on the last row.
            view_newme_middle_separator_bottom.setVisibility(isLast?View.INVISIBLE:View.VISIBLE);
        }
    }

    class WeekIndicatorViewHolder extends RecyclerView.ViewHolder {

        private final TextView weekLabel;

        WeekIndicatorViewHolder(View view) {
            super(view);
            // The indicator layout's root view must itself be a TextView, or this cast throws.
            weekLabel = (TextView)view;
        }

        void bindWeek(int week){
            // weekCountText receives the entry's week number as its one argument.
            weekLabel.setText(String.format(weekCountText,week));
        }
    }

    /**
     * Callback for the three header clicks; UserHeaderViewHolder calls it on each click.
     */
    public interface PointsAdapterListener {

        void onSpendPointsClick();

        void onEarnPointsClick();

        void onProfileImageClick();

    }
}
