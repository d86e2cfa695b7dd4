/*
 * onCreate obtains the interactor and starts the single load at once, with the loading overlay
 * shown. The callback either rebuilds the list or hands off to the failure screen and closes this
 * one. The list is built in code: for each section one inflated header row, then two TextViews per
 * question, a bold question and its answer. onDestroy releases the interactor before the base
 * activity is torn down.
 */
package com.Zaltalin.newme.user_config.about_newme.faq;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.NewMeInjector;
import com.Zaltalin.newme.common.model.domain.FaqQuestion;
import com.Zaltalin.newme.common.model.domain.FaqSection;
import com.Zaltalin.newme.common.utils.NewMeLoadingFunctions;
import com.Zaltalin.newme.common.view.NewMeBaseToolbarTextActivity;
import com.Zaltalin.newme.common.view.generic.NewMeGenericFailureActivity;
import com.Zaltalin.newme.user_config.about_newme.faq.model.FaqInteractor;

import java.util.List;

/**
 * FAQ screen: loads the questions from the backend and lists them by section, each question with
 * its answer below. A load error opens the generic failure screen and closes this one.
 */
public class FaqActivity extends NewMeBaseToolbarTextActivity {

    @BindView(R.id.newme_faq_container)
    LinearLayout newme_faq_container;
    @BindView(R.id.container_newme_loading)
    View container_newme_loading;

    private FaqInteractor interactor;

    public static void start(Context context) {
        context.startActivity(new Intent(context, FaqActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.newme_activity_faq;
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.newme_user_config_faq_option);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before loadFaq runs, because loadFaq and onDestroy both use it.
        interactor = NewMeInjector.provideFaqInteractor();
        loadFaq();
    }

    @Override
    protected void onDestroy() {
        // Cancels a pending load, so its answer never reaches the released views.
        interactor.destroy();
        super.onDestroy();
    }

    private void loadFaq() {
        // The overlay stays up until one of the two callbacks hides it.
        NewMeLoadingFunctions.showLoading(this, container_newme_loading);
        interactor.getFaq(new FaqInteractor.GetFaqCallback() {
            @Override
            public void onGetSuccess(List<FaqSection> faqSections) {
                // The overlay is hidden before the rows are added, on success and on error alike.
                NewMeLoadingFunctions.hideLoading(container_newme_loading);
                showFaq(faqSections);
            }

            @Override
            public void onGetError() {
                NewMeLoadingFunctions.hideLoading(container_newme_loading);
                // The error path opens the failure screen with the generic load message.
                NewMeGenericFailureActivity.start(FaqActivity.this, getString(R.string.newme_generic_load_error_message));
                // Finishing means back from the failure screen does not return to an empty FAQ
                // list.
                finish();
            }
        });
    }

    private void showFaq(List<FaqSection> faqSections) {
        // Clearing first keeps a repeated call from appending the sections a second time.
        newme_faq_container.removeAllViews();
        for (FaqSection section : faqSections) {
            // Section titles use the same header row as the settings list.
            View header = getLayoutInflater().inflate(R.layout.newme_item_user_config_header, newme_faq_container, false);
            ((TextView) header.findViewById(R.id.item_user_config_header_label)).setText(section.title);
            newme_faq_container.addView(header);
            // A section without a question list still shows its header and nothing under it.
            if (section.questions != null) {
                for (FaqQuestion question : section.questions) {
                    newme_faq_container.addView(buildText(question.title, true));
                    newme_faq_container.addView(buildText(question.answer, false));
                }
            }
        }
    }

    private TextView buildText(String text, boolean isQuestion) {
        // With a margin of 16 px, a question gets 16 px above and 4 px below, and its answer gets
        // 0 px above and 16 px below, so each pair reads as one block.
        int margin = getResources().getDimensionPixelSize(R.dimen.newme_margin);
        TextView textView = new TextView(this);
        // Full width and wrap height, so long answers wrap inside the container.
        textView.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // A question sits close above its answer; the answer keeps a full margin below.
        textView.setPadding(margin, isQuestion ? margin : 0, margin, isQuestion ? margin / 4 : margin);
        textView.setText(text);
        if (isQuestion) {
            // Only questions are bold; answers keep the default typeface.
            textView.setTypeface(Typeface.DEFAULT_BOLD);
        }
        return textView;
    }
}
