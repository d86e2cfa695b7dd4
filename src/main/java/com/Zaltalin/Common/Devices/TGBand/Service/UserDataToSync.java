/*
 * Carries the four profile values pushed to the band, namely age, gender code, height in cm and
 * weight in kg, from a User into the sync service's intent as a Parcelable. buildDataFrom converts
 * the User's fields, and the parcel code writes and reads the four ints in one fixed order.
 */
package com.Zaltalin.Common.Devices.TGBand.Service;

import android.os.Parcel;
import android.os.Parcelable;

import com.Zaltalin.newme.common.model.domain.User;
import com.Zaltalin.newme.common.utils.DateFunctions;
import com.Zaltalin.tgbandkit.TGBandConstants;

import java.util.Calendar;

public class UserDataToSync implements Parcelable {
    public final int age;
    public final int gender;
    public final int heightInCm;
    public final int weightInKg;

    public static UserDataToSync buildDataFrom(User user) {
        int age = getAgeFromBirthdate(user.getBirthDateUtc());
        // Gender id 1 maps to the band's female constant; any other id maps to male.
        int gender = user.getIdGender() == 1 ? TGBandConstants.Gender.FEMALE : TGBandConstants.Gender.MALE;
        int heightInCm = user.getHeightInCm();
        // Math.round rounds half up before the cast, so 72.5 kg becomes 73 and 72.4 becomes 72.
        int weightInKg = (int) Math.round(user.getWeightInKg());

        return new UserDataToSync(age, gender, heightInCm, weightInKg);
    }

    /**
     * The age is the plain difference of calendar years, ignoring whether the birthday has passed
     * this year, and is raised to at least 18, so a difference of 14 gives 18; a parse failure
     * also yields 18.
     */
    private static int getAgeFromBirthdate(String birthdate) {
        try {
            Calendar today = Calendar.getInstance();
            int todayYear = today.get(Calendar.YEAR);

            Calendar birthday = Calendar.getInstance();
            birthday.setTime(DateFunctions.getDateBy(birthdate, "yyyy-MM-dd'T'HH:mm:ss"));
            int userAge = todayYear - birthday.get(Calendar.YEAR);

            if (userAge < 18) userAge = 18;

            return userAge;
        } catch (Exception e) {
            e.printStackTrace();
            return 18;
        }
    }

    public UserDataToSync(int age, int gender, int heightInCm, int weightInKg) {
        this.age = age;
        this.gender = gender;
        this.heightInCm = heightInCm;
        this.weightInKg = weightInKg;
    }

    //==============================================================================================
    // Parcelable Implementation
    //==============================================================================================

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the constructor argument order used in createFromParcel.
        dest.writeInt(age);
        dest.writeInt(gender);
        dest.writeInt(heightInCm);
        dest.writeInt(weightInKg);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<UserDataToSync> CREATOR = new Parcelable.Creator<UserDataToSync>() {
        @Override
        public UserDataToSync createFromParcel(Parcel in) {
            return new UserDataToSync(in.readInt(), in.readInt(), in.readInt(), in.readInt());
        }

        @Override
        public UserDataToSync[] newArray(int size) {
            return new UserDataToSync[size];
        }
    };
}
