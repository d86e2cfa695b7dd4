/*
 * Immutable user snapshot. Lombok generates its getters, equals, hashCode, toString and the
 * builder.
 */
package com.Zaltalin.newme.points_tab.model;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class UserData {
    private final long id;
    private final int loyaltyPoints;
    private final String profileImage;
}
