/*
 * Declares a token-authenticated FAQ fetch that reports an array of sections or an error through a
 * callback, plus destroy.
 */
package com.Zaltalin.newme.common.api;

import com.Zaltalin.newme.common.model.server.FaqSectionDto;

public interface FaqAPI {
    void getFaq(String token, GetFaqCallback callback);
    void destroy();

    public interface GetFaqCallback {
        void onGetSuccess(FaqSectionDto[] faqSectionDtos);

        void onGetError();
    }
}
