/*
 * Carries a discount's name, tag, id, percentage text and two duration values. Lombok generates
 * the accessors, equality and a builder whose defaults are empty strings and zeros. It crosses
 * Android components as a Parcelable through the hand-written constructor and writeToParcel.
 */
package com.Zaltalin.newme.common.model.domain;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Builder.Default;
import lombok.Data;

/**
 * Porcentaje y duración del descuento
 */
@Data
@Builder
@AllArgsConstructor
public class Discount implements Parcelable {
    @Default
    private String name = "";

    @Default
    private String tag = "";

    @Default
    private int id = 0;

    @Default
    private String percent = "";

    @Default
    private int duration = 0;

    @Default
    private int durationInMonths = 0;

    /**
     * Reads the fields in exactly the order writeToParcel writes them; a new field must be added
     * at the same position in both places.
     */
    protected Discount(Parcel in) {
        name = in.readString();
        tag = in.readString();
        id = in.readInt();
        percent = in.readString();
        duration = in.readInt();
        durationInMonths = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(tag);
        dest.writeInt(id);
        dest.writeString(percent);
        dest.writeInt(duration);
        dest.writeInt(durationInMonths);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Discount> CREATOR = new Creator<Discount>() {
        @Override
        public Discount createFromParcel(Parcel in) {
            return new Discount(in);
        }

        @Override
        public Discount[] newArray(int size) {
            return new Discount[size];
        }
    };
}
