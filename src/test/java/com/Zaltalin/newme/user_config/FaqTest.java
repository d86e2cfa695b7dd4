/*
 * Opens the FAQ screen from the settings list and reads back the flat list it builds from the
 * server's answer, then checks that a failed load hands over to the generic failure screen. texts
 * reads each child of the list container either as a plain TextView or, for other rows, through
 * their header label.
 */
package com.Zaltalin.newme.user_config;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.view.generic.NewMeGenericFailureActivity;
import com.Zaltalin.newme.user_config.about_newme.faq.FaqActivity;
import com.Zaltalin.newme.user_config.options_list.UserConfigActivity;
import com.Zaltalin.server.NewMeServer;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The FAQ, loaded from the server in the user's language and listed by section; then a load
 * that fails.
 */
public class FaqTest extends UserConfigTestBase {

    @Test
    public void readTheFaq() {
        UserConfigActivity settings = logInToSettings();
        FaqActivity faq = open(FaqActivity.class, choose(settings, R.string.newme_user_config_faq_option));
        // The questions arrive asynchronously, so the list is read only once the loading overlay
        // is gone.
        idleUntil("the questions", () -> !loading(faq));

        // Each section title comes before its question and answer pairs, all in one list in
        // display order.
        assertEquals(Arrays.asList("Workouts",
                "How is my workout built?", "From your goal, your time and your equipment.",
                "Can I skip the warm-up?", "Yes, but we do not recommend it.",
                "Points",
                "How do I earn points?", "By reaching your weekly goal, and when the friends you invited reach theirs."),
                texts(faq));
    }

    @Test
    public void aFailedLoadOpensTheFailureScreen() {
        UserConfigActivity settings = logInToSettings();
        Intent faqIntent = choose(settings, R.string.newme_user_config_faq_option);
        // The intent is built while the server is still up; stopping it now makes only the FAQ
        // request fail.
        NewMeServer.stop();
        FaqActivity faq = open(FaqActivity.class, faqIntent);

        Intent failure = nextStarted(faq);
        assertStarts(NewMeGenericFailureActivity.class, failure);
        // The failure screen gets the load error text in the "error_description" extra.
        assertEquals(faq.getString(R.string.newme_generic_load_error_message), failure.getStringExtra("error_description"));
        // The FAQ screen finishes itself after handing over.
        assertTrue(faq.isFinishing());
    }

    /** The texts of the FAQ list, in order: section titles, questions and answers. */
    private static List<String> texts(FaqActivity faq) {
        LinearLayout container = faq.findViewById(R.id.newme_faq_container);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            // Rows that are not TextViews are read through their header label view.
            TextView text = child instanceof TextView ? (TextView) child
                    : (TextView) child.findViewById(R.id.item_user_config_header_label);
            texts.add(text.getText().toString());
        }
        return texts;
    }
}
