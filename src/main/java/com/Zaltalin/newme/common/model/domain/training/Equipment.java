/*
 * Holds one piece of training equipment and carries it through an Android Parcel. Lombok supplies
 * the builder, getters, setters, equals and hashCode. The Parcel constructor and writeToParcel
 * must keep the same field order.
 */
package com.Zaltalin.newme.common.model.domain.training;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Builder
@Data
@EqualsAndHashCode(exclude = "isSelected")
public class Equipment implements Parcelable {
    /**
     * Builder.Default keeps these defaults (id -1, empty strings, unselected) when the builder
     * leaves a field unset; the explicit constructors do not apply them.
     */
    @Builder.Default
    private int id = -1;
    @Builder.Default
    private String name = "";
    @Builder.Default
    private String description = "";
    @Builder.Default
    private boolean isSelected = false;

    public Equipment(int id, String name, String description, boolean isSelected) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.isSelected = isSelected;
    }

    /**
     * Reads id, name, description, then the flag, exactly mirroring writeToParcel; reordering
     * either side shifts every following value.
     */
    public Equipment(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.description = in.readString();
        // booleans are stored as ints.
        this.isSelected = in.readInt() == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.description);
        // booleans are stored as ints.
        dest.writeInt(this.isSelected ? 1 : 0);
    }

    public static final Creator<Equipment> CREATOR = new Creator<Equipment>() {
        @Override
        public Equipment createFromParcel(Parcel in) {
            return new Equipment(in);
        }

        @Override
        public Equipment[] newArray(int size) {
            return new Equipment[size];
        }
    };
}
