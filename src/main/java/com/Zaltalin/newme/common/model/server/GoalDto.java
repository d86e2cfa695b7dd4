/*
 * Wraps a single goal id, serialized under the JSON key id, with a builder.
 */
package com.Zaltalin.newme.common.model.server;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class GoalDto {

    @Expose
    @SerializedName("id")
    private int id;
}
