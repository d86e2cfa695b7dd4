/*
 * Builds one horizontal ProgressBar segment from a ProgressBarConfig. It applies the custom
 * progress drawable, takes the width from the config while filling the parent's height, and sets
 * the maximum. For odd positions it recolours the drawable's background layer, so neighbouring
 * segments alternate in colour.
 */
package com.Zaltalin.newme.training_tab.common.multiple_progress_bar;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.Zaltalin.newme.R;

class MultipleProgressBarFactory {
    static ProgressBar createWith(Context context, ProgressBarConfig progressBarConfig) {
        ProgressBar progressBar = new ProgressBar(context, null, android.R.style.Widget_ProgressBar_Horizontal);
        Drawable customProgressbar = ContextCompat.getDrawable(context, R.drawable.newme_background_custom_progressbar);
        progressBar.setProgressDrawable(customProgressbar);
        progressBar.setLayoutParams(createLayoutParamsForProgressBar(progressBarConfig.getWidth()));
        // MultipleProgressBar sets the max to the sample's duration in milliseconds, so later
        // progress values must be in the same unit.
        progressBar.setMax(progressBarConfig.getMax());

        if (progressBarConfig.isOddPosition()) {
            changeBackgroundColor(context, progressBar);
        }

        return progressBar;
    }

    @NonNull
    private static LinearLayout.LayoutParams createLayoutParamsForProgressBar(int width) {
        return new LinearLayout.LayoutParams(
                width,
                LinearLayout.LayoutParams.MATCH_PARENT);
    }

    private static void changeBackgroundColor(Context context, ProgressBar progressBar) {
        // The cast relies on the custom drawable resource being a layer list. Layer 0 is tinted
        // with SRC_IN, which replaces its colour but keeps its shape.
        LayerDrawable progressDrawable = (LayerDrawable) progressBar.getProgressDrawable();
        progressDrawable
                .getDrawable(0)     // 0: The index of the Layer Item's Background
                .setColorFilter(ContextCompat.getColor(context, R.color.newme_color_progressbar_background), PorterDuff.Mode.SRC_IN);
    }
}
