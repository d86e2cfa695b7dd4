/*
 * Converts FAQ sections between server and domain form. Each section's questions go through the
 * injected FaqQuestionServerToDomainMapper, using its list map and reverse methods. As with
 * questions, the section name is read from the first translation only, and reverse writes back
 * exactly one translation.
 */
package com.Zaltalin.newme.common.model.mapper.faq;

import com.Zaltalin.newme.common.model.domain.FaqQuestion;
import com.Zaltalin.newme.common.model.domain.FaqSection;
import com.Zaltalin.newme.common.model.mapper.BaseMapper;
import com.Zaltalin.newme.common.model.server.FaqQuestionDto;
import com.Zaltalin.newme.common.model.server.FaqSectionDto;

import java.util.Arrays;
import java.util.List;

public class FaqSectionServerToDomainMapper extends BaseMapper<FaqSection, FaqSectionDto> {
    /**
     * Set once in the constructor and used by both directions, so it must be non-null.
     */
    private final FaqQuestionServerToDomainMapper questionMapper;

    public FaqSectionServerToDomainMapper(FaqQuestionServerToDomainMapper mapper) {
        questionMapper = mapper;
    }

    @Override
    public FaqSection map(FaqSectionDto entity) {
        if (entity == null) {
            return null;
        }
        // The empty-string default keeps the name non-null when translations are null or empty.
        String name = "";
        if (entity.getTranslations() != null && entity.getTranslations().length > 0) {
            name = entity.getTranslations()[0].getName();
        }
        // Arrays.asList wraps the questions array as a fixed-size list view before it goes to the
        // question mapper's list overload.
        List<FaqQuestion> questions = questionMapper.map(Arrays.asList(entity.getQuestions()));
        return new FaqSection(name, questions);
    }


    @Override
    public FaqSectionDto reverse(FaqSection section) {
        if (section == null) {
            return null;
        }
        FaqSectionDto sectionDto = new FaqSectionDto();
        FaqSectionDto.Translation translation = new FaqSectionDto.Translation();
        // The domain title becomes the translation's name, the same field that map reads into the
        // section.
        translation.setName(section.title);
        sectionDto.setTranslations(new FaqSectionDto.Translation[]{translation});
        // toArray with a zero-length array only fixes the element type; it returns a new array
        // sized to the list.
        sectionDto.setQuestions(questionMapper.reverse(section.questions).toArray(new FaqQuestionDto[0]));

        return sectionDto;
    }
}
