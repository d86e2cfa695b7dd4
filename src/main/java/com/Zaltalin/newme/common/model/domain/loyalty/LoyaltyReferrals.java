package com.Zaltalin.newme.common.model.domain.loyalty;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Builder;
import lombok.Data;

/**
 * A member referred by the user, with their weekly training progress. Parcelable so it can be
 * handed to the cheer-friend screen.
 */
@Data
@Builder
public class LoyaltyReferrals implements Parcelable {

    /**
     * The referred member's id.
     */
    private long id;
    private String name;
    private String photo;
    /**
     * Weekly progress as sent by the server: trained so far, weekly target and what is left.
     */
    private int exerciseTimeActual;
    private int totalTime;
    private int remainingTime;

    /**
     * The friend has met this week's target when nothing is left to train.
     */
    public boolean isTrainingCompleted() {
        // A zero or negative remainder both count as completed, so going past the target never
        // reads as unfinished.
        return remainingTime <= 0;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    public static final Creator<LoyaltyReferrals> CREATOR = new Creator<LoyaltyReferrals>() {
        @Override
        public LoyaltyReferrals createFromParcel(Parcel source) {
            // The chained calls run in order, so the reads follow writeToParcel exactly; moving
            // one read shifts every later field.
            return LoyaltyReferrals.builder()
                    .id(source.readLong())
                    .name(source.readString())
                    .photo(source.readString())
                    .exerciseTimeActual(source.readInt())
                    .totalTime(source.readInt())
                    .remainingTime(source.readInt())
                    .build();
        }

        @Override
        public LoyaltyReferrals[] newArray(int size) {
            return new LoyaltyReferrals[size];
        }
    };

    @Override
    public int describeContents() {
        // Nothing written is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the format CREATOR reads back; a new field must go at the same
        // position on both sides.
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeString(this.photo);
        dest.writeInt(this.exerciseTimeActual);
        dest.writeInt(this.totalTime);
        dest.writeInt(this.remainingTime);
    }
}
