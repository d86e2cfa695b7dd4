/*
 * Holds one FAQ question as an array of translations, each a title and answer pair, for Gson.
 */
package com.Zaltalin.newme.common.model.server;

import com.google.gson.annotations.Expose;

import lombok.Data;

@Data
public class FaqQuestionDto {
    @Expose
    private Translation[] translations;

    @Data
    public static class Translation {
        @Expose
        private String title;

        @Expose
        private String answer;
    }
}
