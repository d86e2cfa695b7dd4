/*
 * Adapts NewMeAPI's FAQ request to FaqAPI, passing the section array straight through and reducing
 * every failure to onGetError. The per-instance tag lets destroy cancel this object's pending
 * request.
 */
package com.Zaltalin.newme.common.api;

import android.support.annotation.Nullable;

import com.Zaltalin.newme.common.api.volley.GsonVolleyRequestProxy;
import com.Zaltalin.newme.common.model.server.FaqSectionDto;
import com.android.volley.VolleyError;

import java.util.Random;

public class VolleyFaqAPI implements FaqAPI {
    private final NewMeAPI api;
    private final String getFaqTag;

    public VolleyFaqAPI(NewMeAPI api) {
        this.api = api;
        // nextInt(99901) yields 0 to 99900, so the suffix runs from 100 to 100000, giving
        // newme_faq_100 at the low end.
        this.getFaqTag = ("newme_faq_" + (new Random().nextInt(99901) + 100));
    }

    @Override
    public void destroy() {
        api.cancelPendingRequests(getFaqTag);
    }

    @Override
    public void getFaq(String token, final GetFaqCallback callback) {
        api.doGetFaqRequest(token, new GsonVolleyRequestProxy.IGsonRequestCallback<FaqSectionDto[]>() {
            @Override
            public void onRequestSuccess(FaqSectionDto[] faqSectionDtos, String tag) {
                // The array is forwarded as received, with no copy and no null check.
                callback.onGetSuccess(faqSectionDtos);
            }

            @Override
            public void onRequestError(@Nullable VolleyError volleyError, @Nullable Exception e, String tag) {
                callback.onGetError();
            }
        }, getFaqTag);
    }
}
