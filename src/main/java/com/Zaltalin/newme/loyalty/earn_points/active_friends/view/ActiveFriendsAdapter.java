/*
 * Shows the user's referred friends as rows in a recycler list, one row per LoyaltyReferrals in
 * the base adapter's model list. The view holder draws each row in one of three ways: a friend who
 * finished training, a friend still training, or a null entry that becomes an add-friend row. Row
 * clicks are not handled here but passed to the listener given at construction. The friend is
 * attached only in the still-training case.
 */
package com.Zaltalin.newme.loyalty.earn_points.active_friends.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.model.domain.loyalty.LoyaltyReferrals;
import com.Zaltalin.newme.common.utils.NewMeImageFunctions;
import com.Zaltalin.newme.common.view.adapter.NewMeBaseRecyclerViewAdapter;
import com.Zaltalin.newme.common.view.adapter.NewMeBaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

public class ActiveFriendsAdapter extends NewMeBaseRecyclerViewAdapter<LoyaltyReferrals, ActiveFriendsAdapter.ActiveFriendViewHolder> {
    private Context context;
    private ActiveFriendsAdapterListener listener;

    /**
     * Placeholder text that is searched for in the incomplete-row string and replaced with the
     * friend's remaining time.
     */
    private static String WEEK_MIN = "WEEK_MIN";

    public interface ActiveFriendsAdapterListener {
        void onClickFriendCompleteAdapter();

        void onClickFriendIncompleteAdapter(LoyaltyReferrals friend);

        void onClickAddFriendAdapter();
    }

    public ActiveFriendsAdapter(Context context,
                                ActiveFriendsAdapterListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public ActiveFriendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout whatever the view type, and attachToRoot is false so the
        // recycler view attaches the row itself.
        View v = getLayoutInflater().inflate(R.layout.newme_item_friend_progress, parent, false);
        return new ActiveFriendViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ActiveFriendViewHolder holder, int position) {
        // Entries may be null, and bindTo turns a null entry into the add-friend row.
        holder.bindTo(getModelList().get(position), position);
    }

    class ActiveFriendViewHolder extends NewMeBaseViewHolder {

        @BindView(R.id.tv_newme_friend_row_1)
        TextView tv_friend_row_1;
        @BindView(R.id.tv_newme_friend_row_2)
        TextView tv_friend_row_2;
        @BindView(R.id.tv_newme_friend_row_3)
        TextView tv_friend_row_3;
        @BindView(R.id.pb_newme_friend_progress)
        ProgressBar pb_friend;
        @BindView(R.id.iv_newme_friend_image)
        CircleImageView iv_image_profile;
        @BindView(R.id.iv_newme_friend_complete)
        CircleImageView iv_friend_progress_complete;
        @BindView(R.id.iv_newme_friend_ic)
        ImageView iv_friend_ic;

        ActiveFriendViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindTo(Object object, int position) {
            final LoyaltyReferrals friend = (LoyaltyReferrals) object;

            if (friend != null) {
                // Finished friends get the completion badge and icon as well as the progress bar,
                // and their click carries no friend.
                if (friend.isTrainingCompleted()) {
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            listener.onClickFriendCompleteAdapter();
                        }
                    });
                    tv_friend_row_1.setText(context.getString(R.string.newme_active_friends_complete_row_1));
                    tv_friend_row_2.setText(context.getString(R.string.newme_active_friends_complete_row_2));
                    tv_friend_row_3.setText(context.getString(R.string.newme_active_friends_complete_row_3));

                    // A loading image is set first so a recycled holder does not keep the previous
                    // friend's photo while the new one loads. The no-photo image is the fallback
                    // passed to the loader.
                    iv_image_profile.setImageResource(R.drawable.newme_ic_loading_small);
                    NewMeImageFunctions.loadImageURL(friend.getPhoto(), iv_image_profile,
                            R.drawable.newme_ic_no_photo_small);

                    iv_friend_progress_complete.setVisibility(View.VISIBLE);
                    iv_friend_ic.setVisibility(View.VISIBLE);
                    pb_friend.setVisibility(View.VISIBLE);

                    pb_friend.setMax(friend.getTotalTime());
                    pb_friend.setProgress(friend.getRemainingTime());
                } else {
                    // The click captures this final local, so the listener receives the friend of
                    // this row.
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            listener.onClickFriendIncompleteAdapter(friend);
                        }
                    });

                    // Every WEEK_MIN in the resource text becomes the remaining time as a decimal
                    // number, so a remaining time of 45 shows 45 in its place.
                    tv_friend_row_1.setText(context
                            .getString(R.string.newme_active_friends_incomplete_row_1).replace(WEEK_MIN, String.valueOf(friend.getRemainingTime())));
                    tv_friend_row_2.setText(context
                            .getString(R.string.newme_active_friends_incomplete_row_2));
                    tv_friend_row_3.setText(context
                            .getString(R.string.newme_active_friends_incomplete_row_3));

                    iv_image_profile.setImageResource(R.drawable.newme_ic_loading_small);
                    NewMeImageFunctions.loadImageURL(friend.getPhoto(), iv_image_profile,
                            R.drawable.newme_ic_no_photo_small);

                    iv_friend_progress_complete.setVisibility(View.GONE);
                    iv_friend_ic.setVisibility(View.GONE);
                    pb_friend.setVisibility(View.VISIBLE);

                    pb_friend.setMax(friend.getTotalTime());
                    pb_friend.setProgress(friend.getRemainingTime());
                }
            } else {
                // A null entry means there is no friend, and the row invites the user to add one.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onClickAddFriendAdapter();
                    }
                });
                tv_friend_row_1.setText(context.getString(R.string.newme_add_friend_row_1));
                tv_friend_row_2.setText(context.getString(R.string.newme_add_friend_row_2));
                // The third line is emptied so that text from a reused holder is not shown.
                tv_friend_row_3.setText("");

                iv_image_profile.setImageDrawable(context.getResources().getDrawable(R.drawable.newme_ic_add_user));

                iv_friend_progress_complete.setVisibility(View.GONE);
                iv_friend_ic.setVisibility(View.GONE);
                // INVISIBLE rather than GONE keeps the bar's space in the layout. Its max and
                // progress are left unchanged because it is not shown.
                pb_friend.setVisibility(View.INVISIBLE);
            }
        }
    }
}
