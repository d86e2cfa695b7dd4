package com.Zaltalin.newme.common.utils;

import android.text.TextUtils;
import android.util.Patterns;

/**
 * Checks of the account form fields.
 */
public final class NewMeValidationFunctions {

    /** Shortest password accepted. */
    private static final int MIN_PASSWORD_LENGTH = 6;

    private NewMeValidationFunctions() {
    }

    /**
     * An email address with a local part, an "@" and a domain.
     */
    public static boolean isEmailValid(String email) {
        // isEmpty rejects both null and "". matches() needs the whole string to be an address, not
        // just a part of it.
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * At least {@value #MIN_PASSWORD_LENGTH} characters and no blanks.
     */
    public static boolean isValidPassword(String password) {
        // length() counts UTF-16 units, so a character outside the basic plane counts as two.
        if (password == null || password.length() < MIN_PASSWORD_LENGTH) {
            return false;
        }
        for (int i = 0; i < password.length(); i++) {
            // A blank anywhere fails, leading and trailing ones too; nothing is trimmed.
            if (Character.isWhitespace(password.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * A name with at least one character that is not blank.
     */
    public static boolean isNameValid(String name) {
        // trim drops spaces and control characters, so "   " is not a valid name.
        return name != null && !name.trim().isEmpty();
    }

    /**
     * Same rule as the name.
     */
    public static boolean isLastNameValid(String lastName) {
        return isNameValid(lastName);
    }
}
