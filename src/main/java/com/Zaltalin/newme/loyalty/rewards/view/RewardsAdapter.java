/*
 * Shows each reward as a card with its name, point cost, image and a redeem button, and locks
 * cards whose item reports too few points. The adapter inflates one layout per holder. Each
 * holder, as an inner class, reads the adapter's label, listener and model list. A tap on redeem
 * resolves the holder's current position to its item and passes that item to the ClickListener.
 */
package com.Zaltalin.newme.loyalty.rewards.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.model.domain.loyalty.LoyaltyRewardItem;
import com.Zaltalin.newme.common.utils.NewMeImageFunctions;
import com.Zaltalin.newme.common.utils.NumberConverter;
import com.Zaltalin.newme.common.view.adapter.NewMeBaseRecyclerViewAdapter;
import com.Zaltalin.newme.common.view.adapter.NewMeBaseViewHolder;

import java.util.List;

public class RewardsAdapter extends NewMeBaseRecyclerViewAdapter<LoyaltyRewardItem, RewardsAdapter.RewardViewHolder> {

    /**
     * Receives the reward whose redeem button was tapped.
     */
    private final ClickListener listener;
    private final String pointsLabel;

    private int availablePoints = 0;

    public RewardsAdapter(Context context, ClickListener listener) {
        super(context);
        this.listener = listener;
        // Read and lowercased once with the default locale, then set on each holder when it is
        // created, since it does not vary per item.
        this.pointsLabel = context.getString(R.string.newme_loyalty_rewards_points).toLowerCase();

    }

    public void updateAvailablePoints(int newAvailablePoints) {
        this.availablePoints = newAvailablePoints;
    }

    @Override
    @NonNull
    public RewardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = super.getLayoutInflater().inflate(
                R.layout.newme_item_loyalty_reward, parent, false);
        return new RewardsAdapter.RewardViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RewardViewHolder holder, int position) {
        // position indexes the same model list that onRedeemClick later reads.
        LoyaltyRewardItem model = super.getModelList().get(position);
        holder.bindTo(model, position);
    }

    public interface ClickListener {
        void onRedeemItemClick(LoyaltyRewardItem selectedItem);
    }

    public class RewardViewHolder extends NewMeBaseViewHolder<LoyaltyRewardItem> {

        @BindView(R.id.tv_newme_reward_points_value)
        TextView tv_newme_reward_points_value;
        @BindView(R.id.tv_newme_reward_points_label)
        TextView tv_newme_reward_points_label;
        @BindView(R.id.tv_newme_reward_name)
        TextView tv_newme_reward_name;
        @BindView(R.id.iv_newme_reward_image)
        ImageView iv_newme_reward_image;
        @BindView(R.id.iv_newme_reward_lock)
        ImageView iv_newme_reward_lock;
        @BindView(R.id.view_newme_reward_disabled)
        View view_newme_reward_disabled;
        @BindView(R.id.btn_newme_reward_redeem)
        View btn_newme_reward_redeem;

        public RewardViewHolder(View itemView) {
            super(itemView);
            // The @BindView fields must already be bound when super returns, since the label is
            // used here at once.
            this.tv_newme_reward_points_label.setText(pointsLabel);
        }

        @Override
        public void bindTo(final LoyaltyRewardItem model, int position) {
            this.tv_newme_reward_name.setText(model.getName());
            this.tv_newme_reward_points_value.setText(NumberConverter.formatNumberWithUserLocale(model.getPoints()));
            NewMeImageFunctions.loadImageURL(
                    model.getImageUrl(), this.iv_newme_reward_image, R.drawable.newme_nothing);

            // Both branches set all three views because holders are recycled; skipping one would
            // leave the previous item's lock or hidden button in place.
            if (model.isEnoughtPoints()) {
                this.btn_newme_reward_redeem.setVisibility(View.VISIBLE);
                this.btn_newme_reward_redeem.setEnabled(true);
                this.view_newme_reward_disabled.setVisibility(View.INVISIBLE);
                this.iv_newme_reward_lock.setVisibility(View.INVISIBLE);
            } else {
                // Si el usuario no tiene puntos suficiente se deshabilita el botón (lo tapa con una
                // vista oscura) y muestra el icono del candado.
                this.btn_newme_reward_redeem.setVisibility(View.GONE);
                this.btn_newme_reward_redeem.setEnabled(false);
                this.view_newme_reward_disabled.setVisibility(View.VISIBLE);
                this.iv_newme_reward_lock.setVisibility(View.VISIBLE);
                this.iv_newme_reward_lock.bringToFront();
                this.view_newme_reward_disabled.bringToFront();
            }
        }

        @OnClick(R.id.btn_newme_reward_redeem)
        public void onRedeemClick() {
            // getAdapterPosition is -1 while the holder is detached or its position is pending
            // layout. With 3 items, -1 and 3 are ignored, and 2 passes the third item.
            final int position = super.getAdapterPosition();
            final List<LoyaltyRewardItem> listModel = getModelList();
            if (position >= 0 && position < listModel.size()) {
                // Executing listener
                listener.onRedeemItemClick(listModel.get(position));
            }
        }
    }
}
