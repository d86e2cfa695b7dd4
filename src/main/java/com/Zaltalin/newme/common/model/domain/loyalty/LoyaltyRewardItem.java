package com.Zaltalin.newme.common.model.domain.loyalty;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Builder;
import lombok.Data;

/**
 * A reward of the loyalty catalogue. Parcelable, like MemberCode, so a redeemed reward can be
 * handed to the screens that choose its recipient.
 */
@Data
@Builder
public class LoyaltyRewardItem implements Parcelable {

    private int id;
    private String name;
    private String description;
    private String imageUrl;
    /**
     * Price in points.
     */
    private int points;
    /**
     * Whether the reward can be given to a friend.
     */
    private boolean toGiveAway;
    /**
     * Whether the member has enough points to redeem it (spelling as sent by the server).
     */
    private boolean enoughtPoints;

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    public static final Creator<LoyaltyRewardItem> CREATOR = new Creator<LoyaltyRewardItem>() {
        @Override
        public LoyaltyRewardItem createFromParcel(Parcel source) {
            // Reads in the exact order writeToParcel writes; the two flags come last, one byte
            // each.
            return LoyaltyRewardItem.builder()
                    .id(source.readInt())
                    .name(source.readString())
                    .description(source.readString())
                    .imageUrl(source.readString())
                    .points(source.readInt())
                    .toGiveAway(source.readByte() != 0)
                    .enoughtPoints(source.readByte() != 0)
                    .build();
        }

        @Override
        public LoyaltyRewardItem[] newArray(int size) {
            return new LoyaltyRewardItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match CREATOR; changing it here alone mixes up fields of the same type, such
        // as the three strings.
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.description);
        dest.writeString(this.imageUrl);
        dest.writeInt(this.points);
        // Each flag is written as one byte, 1 or 0.
        dest.writeByte((byte) (this.toGiveAway ? 1 : 0));
        dest.writeByte((byte) (this.enoughtPoints ? 1 : 0));
    }
}
