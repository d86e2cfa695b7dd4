/*
 * Converts FAQ questions between the server DTO, which holds an array of translations, and the
 * domain FaqQuestion, which holds one title and one answer. Reading keeps only the first
 * translation. Writing wraps the domain values in a one-element array, so a round trip keeps only
 * that first translation.
 */
package com.Zaltalin.newme.common.model.mapper.faq;

import com.Zaltalin.newme.common.model.domain.FaqQuestion;
import com.Zaltalin.newme.common.model.mapper.BaseMapper;
import com.Zaltalin.newme.common.model.server.FaqQuestionDto;

public class FaqQuestionServerToDomainMapper extends BaseMapper<FaqQuestion, FaqQuestionDto> {
    @Override
    public FaqQuestion map(FaqQuestionDto entity) {
        if (entity == null) {
            return null;
        }
        // Empty-string defaults mean a DTO with a null or empty translations array still gives a
        // FaqQuestion, not null.
        String answer = "";
        String title = "";
        FaqQuestionDto.Translation[] translations = entity.getTranslations();
        if (translations != null && translations.length > 0) {
            // Only index 0 is read: with translations [A, B], the title and answer come from A and
            // B is dropped.
            title = translations[0].getTitle();
            answer = translations[0].getAnswer();
        }
        return new FaqQuestion(title, answer);
    }

    @Override
    public FaqQuestionDto reverse(FaqQuestion faqQuestion) {
        if (faqQuestion == null) {
            return null;
        }
        FaqQuestionDto faqDto = new FaqQuestionDto();
        FaqQuestionDto.Translation translation = new FaqQuestionDto.Translation();
        translation.setAnswer(faqQuestion.answer);
        translation.setTitle(faqQuestion.title);
        // The single translation holds both fields, matching what map reads back from index 0.
        faqDto.setTranslations(new FaqQuestionDto.Translation[]{translation});
        return faqDto;
    }
}
