package com.Zaltalin.newme.user_config.about_newme.faq.model;

import com.Zaltalin.newme.common.api.FaqAPI;
import com.Zaltalin.newme.common.model.domain.FaqSection;
import com.Zaltalin.newme.common.model.mapper.faq.FaqSectionServerToDomainMapper;
import com.Zaltalin.newme.common.model.server.FaqSectionDto;
import com.Zaltalin.newme.common.repository.persistence.UserPersistence;

import java.util.Arrays;
import java.util.List;

/**
 * Asks the FAQ API with the stored user's session token and maps the server sections to domain
 * sections.
 */
public class FaqInteractorImpl implements FaqInteractor {

    private final FaqAPI api;
    private final FaqSectionServerToDomainMapper mapper;
    private final UserPersistence userPersistence;

    public FaqInteractorImpl(FaqAPI api, FaqSectionServerToDomainMapper mapper, UserPersistence userPersistence) {
        this.api = api;
        this.mapper = mapper;
        this.userPersistence = userPersistence;
    }

    @Override
    public void getFaq(final GetFaqCallback callback) {
        // The token is read on each call, so the session stored at that moment is the one used.
        api.getFaq(userPersistence.getProperties().getJwt(), new FaqAPI.GetFaqCallback() {
            @Override
            public void onGetSuccess(FaqSectionDto[] faqSectionDtos) {
                List<FaqSection> faqSections;
                try {
                    // The mapper needs every section to carry its question array; a malformed
                    // answer is reported as an error.
                    faqSections = mapper.map(Arrays.asList(faqSectionDtos));
                } catch (Exception e) {
                    // Returns so that a failed mapping never also reports success.
                    callback.onGetError();
                    return;
                }
                // Outside the try, so an exception thrown by the caller's success handler is not
                // turned into onGetError.
                callback.onGetSuccess(faqSections);
            }

            @Override
            public void onGetError() {
                callback.onGetError();
            }
        });
    }

    @Override
    public void destroy() {
        // Cancellation is left to the API.
        api.destroy();
    }
}
