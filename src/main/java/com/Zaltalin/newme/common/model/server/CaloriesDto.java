package com.Zaltalin.newme.common.model.server;

import com.google.gson.annotations.Expose;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Calories burnt (kcal) on a date: the workout calories history, and the user's current value
 * as the first entry of UserDto.caloriesHistory.
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class CaloriesDto {

    @Expose
    private Long idMember;

    /**
     * A double, so fractions of a kcal are kept; User and UserRealm hold calories as a double too.
     */
    @Expose
    private double calories;

    /**
     * yyyy-MM-dd'T'HH:mm:ss.
     */
    @Expose
    private String date;
}
