/*
 * Builds the rows of the friend list used to give a reward. Every entry of the model list becomes
 * one row, inflated from the same layout. bindTo picks between two row kinds by whether the entry
 * is null and wires the whole-row click to the matching listener method. The view holder sets a
 * starting visibility in its constructor and adjusts it on each bind, because RecyclerView reuses
 * holders across positions.
 */
package com.Zaltalin.newme.loyalty.rewards.choose_receiver_reward.ChooseFriendGiveReward.view;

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

public class ChooseFriendGiveRewardAdapter extends NewMeBaseRecyclerViewAdapter<LoyaltyReferrals, ChooseFriendGiveRewardAdapter.ChooseFriendGiveRewardViewHolder> {

    /**
     * Must be non-null before any row is clicked, because both click handlers call it directly.
     */
    private OnClickFriendGiveReward listener;

    /**
     * Used for the row strings and for the add-user drawable. The base adapter receives it too.
     */
    private Context context;

    public ChooseFriendGiveRewardAdapter(Context context, OnClickFriendGiveReward listener) {
        super(context);

        this.context = context;
        this.listener = listener;
    }

    @Override
    public ChooseFriendGiveRewardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself. The parent is still
        // passed so the layout's parameters are applied.
        View view = getLayoutInflater().inflate(R.layout.newme_item_friend_progress, parent, false);

        return new ChooseFriendGiveRewardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ChooseFriendGiveRewardViewHolder holder, int position) {
        // The entry reaches bindTo as an Object. A null entry is allowed and is passed on
        // unchanged.
        holder.bindTo(getModelList().get(position), position);
    }

    class ChooseFriendGiveRewardViewHolder extends NewMeBaseViewHolder {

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
        CircleImageView iv_friend_complete;
        @BindView(R.id.iv_newme_friend_ic)
        ImageView iv_friend_ic;

        /**
         * Kept so bindTo can put the click listener on the whole row, not on a single child view.
         */
        View itemView;

        public ChooseFriendGiveRewardViewHolder(View itemView) {
            super(itemView);

            this.itemView = itemView;

            // Starting state before any bind: badge and icon gone, and the progress bar invisible
            // but still taking space. bindTo never changes pb_friend, so it stays invisible in
            // every row.
            iv_friend_complete.setVisibility(View.GONE);
            iv_friend_ic.setVisibility(View.GONE);
            pb_friend.setVisibility(View.INVISIBLE);
        }

        @Override
        public void bindTo(Object item, int position) {
            final LoyaltyReferrals friend = (LoyaltyReferrals) item;

            // Only a friend row shows the badge and icon. The "add friend" row hides them again, as
            // the holder may have been recycled from a friend row.
            if(friend != null){
                // A friend row gives the reward to this friend
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // friend is final, so this listener captures the entry of this bind. When
                        // a holder is recycled, its next bind replaces the listener.
                        listener.onClickFriendGiveReward(friend);
                    }
                });

                iv_friend_complete.setVisibility(View.VISIBLE);
                iv_friend_ic.setVisibility(View.VISIBLE);

                // The loading placeholder is set first so a recycled row does not keep the
                // previous image until loadImageURL sets the photo.
                iv_image_profile.setImageResource(R.drawable.newme_ic_loading_small);
                NewMeImageFunctions.loadImageURL(friend.getPhoto(), iv_image_profile, R.drawable.newme_ic_no_photo_small);

                tv_friend_row_1.setText(friend.getName());
                tv_friend_row_2.setText(context.getString(R.string.newme_choose_friend_give_reward_row_2));
                tv_friend_row_3.setText(context.getString(R.string.newme_choose_friend_give_reward_row_3));
            }
            else{
                // A null entry is the "add friend" row
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onClickAddFriend();
                    }
                });

                tv_friend_row_1.setText(context.getString(R.string.newme_add_friend_row_1));
                tv_friend_row_2.setText(context.getString(R.string.newme_add_friend_row_2));
                // The third line is emptied so text from a recycled friend row does not remain.
                tv_friend_row_3.setText("");
                iv_friend_complete.setVisibility(View.GONE);
                iv_friend_ic.setVisibility(View.GONE);
                // The add-user icon replaces any photo or placeholder left from a friend row.
                iv_image_profile.setImageDrawable(context.getResources().getDrawable(R.drawable.newme_ic_add_user));
            }
        }

    }

    /**
     * One method for each row kind: a friend row calls the first with its entry, and the add row
     * calls the second with no argument.
     */
    public interface OnClickFriendGiveReward{

        void onClickFriendGiveReward(LoyaltyReferrals loyaltyReferrals);
        void onClickAddFriend();
    }

}
