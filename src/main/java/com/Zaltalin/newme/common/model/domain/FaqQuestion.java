/*
 * Pairs one FAQ question title with its answer text in an immutable holder.
 */
package com.Zaltalin.newme.common.model.domain;

/**
 * Question and answer of FAQ
 */
public class FaqQuestion {
    public final String title;
    public final String answer;

    public FaqQuestion(String title, String answer) {
        this.title = title;
        this.answer = answer;
    }
}
