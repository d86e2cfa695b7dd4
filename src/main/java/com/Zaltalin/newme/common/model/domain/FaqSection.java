/*
 * Groups FAQ questions under a section title; the list reference is stored as given, without a
 * copy.
 */
package com.Zaltalin.newme.common.model.domain;

import java.util.List;

/**
 * Group of FAQ questions
 */
public class FaqSection {
    public final String title;
    public final List<FaqQuestion> questions;

    public FaqSection(String title, List<FaqQuestion> questions) {
        this.title = title;
        this.questions = questions;
    }
}
