/*
 * Holds an FAQ section, with its name in each translation plus the questions it contains.
 */
package com.Zaltalin.newme.common.model.server;

import com.google.gson.annotations.Expose;

import lombok.Data;

@Data
public class FaqSectionDto {
    @Expose
    private Translation[] translations;

    @Expose
    private FaqQuestionDto[] questions;

    @Data
    public static class Translation {
        @Expose
        private String name;
    }
}
