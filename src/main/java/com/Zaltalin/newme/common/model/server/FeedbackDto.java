/*
 * Carries a feedback level together with program results. The constants give the known idFeedback
 * values: easy 1, normal 5 and hard 10, with 0 as unknown.
 */
package com.Zaltalin.newme.common.model.server;

import com.google.gson.annotations.Expose;

import java.util.List;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class FeedbackDto {

    public static final int UNKNOWN_ID = 0;
    public static final int EASY_FEEDBACK_ID = 1;
    public static final int NORMAL_FEEDBACK_ID = 5;
    public static final int HARD_FEEDBACK_ID = 10;

    @Expose
    private int idFeedback;

    @Expose
    private List<ProgramResultDto> programResult;
}
