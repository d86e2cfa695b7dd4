package com.Zaltalin.newme.user_config.about_newme.faq.model;

import com.Zaltalin.newme.common.model.domain.FaqSection;

import java.util.List;

/**
 * Loads the frequently asked questions, grouped in sections, from the backend.
 */
public interface FaqInteractor {

    /**
     * Answers through one of the callback's methods unless destroy cancels the load first.
     */
    void getFaq(GetFaqCallback callback);

    /**
     * Cancels a pending load; its callback is then never called.
     */
    void destroy();

    interface GetFaqCallback {
        void onGetSuccess(List<FaqSection> faqSections);

        void onGetError();
    }
}
