/*
 * Display-ready snapshot of the user's profile figures, created through the Lombok builder. @Data
 * adds getters, equals, hashCode and toString, and the all-arguments constructor is
 * package-private.
 */
package com.Zaltalin.newme.progress_tab.model;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;

@AllArgsConstructor(access = AccessLevel.PACKAGE)
@Data
@Builder
public class UserData {
    private final String fullName;
    private final int weightValue;
    private final String weightUnit;
    private final int kilocalories;
    private final int loyaltyPoints;
    private final int friendsCount;
    private final String profileImage;
}
