package com.Zaltalin.newme.training_tab.common.multiple_progress_bar;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Display;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.Zaltalin.newme.training_tab.training_cycle.training_player.model.entities.VideoSample;

import java.util.ArrayList;
import java.util.List;

/**
 * Class to create personalized multiple progress bars.
 * It is the main class that is responsible for manipulating different multiple personalized progress bars.
 * It is responsible for creating the individual/single progress bars and add them to a multiple progress bar,
 * as well as update the progress of the each exercice or instruction.
 */
public class MultipleProgressBar extends LinearLayout {
    public static final int START_PROGRESS = 0;

    /**
     * Kept in step with the child views: each bar is both added as a view and put in this list,
     * and reset clears both.
     */
    private List<ProgressBar> progressBarList = new ArrayList<>();
    /**
     * Index of the bar that setCurrentProgress updates.
     */
    private int currentProgressBar = 0;

    public MultipleProgressBar(Context context) {
        super(context);
    }

    public MultipleProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MultipleProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * It allows to set up a multiple progress bar for a list of samples.
     * Each Sample is associated with an individual progress bar.
     *
     * @param samplesList of samples associated with the current living scenario (exercise)
     */
    public void setupMultipleProgressBarWith(List<VideoSample> samplesList) {
        try {
            // only set up when no progress bar exists yet
            if (progressBarList.isEmpty()) {
                int screenWidth = getScreenWidthInPixels();
                int trackSize = samplesList.size();
                int summarizedWidth = 0;
                for (int index = 0; index < trackSize; index++) {
                    VideoSample sample = samplesList.get(index);
                    // Widths are handed out in order so summarizedWidth holds the space used by
                    // all earlier bars.
                    int progressBarWidth = getProgressBarWidth(screenWidth, trackSize, summarizedWidth, index);
                    ProgressBar progressBar = createProgressBar(progressBarWidth, index, sample);
                    summarizedWidth += progressBarWidth;
                    addView(progressBar);
                    progressBarList.add(progressBar);
                }
            }
        } catch (Exception e) {
            // Any failure, such as an empty sample list making the width division fail, is only
            // logged and may leave some bars created.
            e.printStackTrace();
        }
    }

    /**
     * It allows to set the current progress.
     *
     * @param currentProgress progress of the current progress bar
     */
    public void setCurrentProgress(int currentProgress) {
        try {
            if (!progressBarList.isEmpty()) {
                progressBarList.get(currentProgressBar).setProgress(currentProgress);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * It allows to change to another exercise's progress bar
     *
     * @param newProgressBar index
     */
    public void changeProgressBarTo(int newProgressBar) {
        try {
            if (!progressBarList.isEmpty()) {
                // Moving forward fills every bar before the new index to its max, so skipped bars
                // show as complete.
                if (currentProgressBar <= newProgressBar) {
                    // A current index of -1 skips the filling step.
                    if (currentProgressBar != -1) {
                        for (int i = 0; i < newProgressBar; i++) {
                            progressBarList.get(i).setProgress(progressBarList.get(i).getMax());
                        }
                    }
                } else {
                    // Moving backward empties both the bar being left and the target bar so they
                    // can run again.
                    progressBarList.get(currentProgressBar).setProgress(START_PROGRESS);
                    progressBarList.get(newProgressBar).setProgress(START_PROGRESS);
                }
            }
            // The index is stored even when no bars exist, and is not range checked.
            currentProgressBar = newProgressBar;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * It allows to reset the multiple progress bar.
     */
    public void resetProgressBar() {
        try {
            // START_PROGRESS is 0, which also happens to be the first bar index.
            currentProgressBar = START_PROGRESS;
            progressBarList.clear();
            removeAllViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isEvenNumber(int integerNumber) {
        return (integerNumber % 2 == 0);
    }

    private ProgressBar createProgressBar(int width, int index, VideoSample videoSample) {
        return MultipleProgressBarFactory.createWith(
                getContext(),
                new ProgressBarConfig(
                        width,
                        (int) videoSample.getDurationInMillis(),
                        !isEvenNumber(index)));
    }

    // the last bar takes the remaining width so the bars fill the whole screen
    private int getProgressBarWidth(int screenWidth, int trackSize, int summarizedWidth, int index) {
        // Integer division leaves a remainder; e.g. 1080 px over 7 bars gives 154 each, and the
        // last gets 1080 - 924 = 156.
        int progressBarWidth = screenWidth / trackSize;
        int lastIndex = trackSize - 1;
        return index == lastIndex ? screenWidth - summarizedWidth : progressBarWidth;
    }

    private int getScreenWidthInPixels() {
        // Display metrics width is the fallback when no WindowManager is available.
        int width = getContext().getResources().getDisplayMetrics().widthPixels;
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            Display display = wm.getDefaultDisplay();
            Point size = new Point();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // getRealSize includes system decoration such as a navigation bar, so the bars
                // span the full physical width; it needs API 17.
                display.getRealSize(size);
                width = size.x;
            } else {
                display.getSize(size);
                width = size.x;
            }
        }
        return width;
    }
}
