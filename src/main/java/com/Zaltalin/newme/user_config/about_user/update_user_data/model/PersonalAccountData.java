/*
 * Holds the values entered in the user-data form, built through the Lombok builder, and checks
 * them. Name, surname, email and password validity are each delegated to the shared validation
 * functions. Checks on an empty password and on a matching repeat are handled here.
 */
package com.Zaltalin.newme.user_config.about_user.update_user_data.model;

import android.text.TextUtils;

import com.Zaltalin.newme.common.utils.NewMeValidationFunctions;

import lombok.Builder;
import lombok.Data;
import lombok.Getter;

@Data
@Builder
public class PersonalAccountData {

    @Getter
    private String name;
    @Getter
    private String surname;
    @Getter
    private String email;
    @Getter
    private String password;
    @Getter
    private String passwordRepeated;
    @Getter
    private String countryCode;
    @Getter
    private String postalCode;

    public boolean isNameValid() {
        return NewMeValidationFunctions.isNameValid(name);
    }

    public boolean isSurnameValid() {
        return NewMeValidationFunctions.isLastNameValid(surname);
    }

    public boolean isEmailValid() {
        return NewMeValidationFunctions.isEmailValid(email);
    }

    /**
     * With acceptEmpty true, a null or empty password counts as valid; in every other case the
     * shared password rule decides.
     */
    public boolean isValidPassword(boolean acceptEmpty) {
        boolean isPasswordEmpty = TextUtils.isEmpty(password);
        if (acceptEmpty && isPasswordEmpty) {
            return true;
        } else {
            return NewMeValidationFunctions.isValidPassword(password);
        }
    }

    /**
     * A null password throws here, while a null passwordRepeated just gives false.
     */
    public boolean arePasswordEquals() {
        return password.equals(passwordRepeated);
    }
}
