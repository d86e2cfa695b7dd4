package com.Zaltalin.newme.training_tab;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.Zaltalin.newme.R;
import com.Zaltalin.newme.main.NewMeMainActivity;
import com.Zaltalin.newme.training_tab.training_configurator.training_detail.view.TrainingInfoActivity;
import com.Zaltalin.newme.training_tab.training_configurator.training_generator.GenerateTrainingActivity;
import com.Zaltalin.newme.training_tab.training_cycle.add_new_exercises.*;
import com.Zaltalin.newme.training_tab.training_cycle.survey.TrainingSurveyActivity;
import com.Zaltalin.newme.training_tab.training_cycle.add_training_reminder.AddTrainingReminderActivity;
import com.Zaltalin.newme.training_tab.training_cycle.training_player.view.VideoPlayerActivity;
import com.etiennelawlor.discreteslider.library.ui.DiscreteSlider;
import android.widget.TextView;
import org.junit.Test;

public class ExploreTest extends TrainingTestBase {
    static void p(Object o) { System.out.println("XX " + o); }
    @Test
    public void explore() {
        long t0 = System.currentTimeMillis();
        NewMeMainActivity main = logInToMain("ana@newme.test", "ana12345");
        p("slider " + ((DiscreteSlider) main.findViewById(R.id.ds_newme_training_availble_time_slider)).getPosition());
        ((DiscreteSlider) main.findViewById(R.id.ds_newme_training_availble_time_slider)).setPosition(0);
        main.findViewById(R.id.btn_newme_training_training_suggestions).performClick();
        GenerateTrainingActivity gen = openNext(main, GenerateTrainingActivity.class);
        NewMeMainActivity main2 = openNext(gen, NewMeMainActivity.class);
        RecyclerView rv = main2.findViewById(R.id.newme_rv_suggestions);
        rv.getChildAt(0).performClick();
        TrainingInfoActivity info = openNext(main2, TrainingInfoActivity.class);
        info.findViewById(R.id.btn_newme_training_info_start_training).performClick();
        DoYouWantAddWarmUpExerciseActivity ask = openNext(info, DoYouWantAddWarmUpExerciseActivity.class);
        ask.findViewById(R.id.btn_videoplayer_add_warm_up_exercises_add).performClick();
        NewMeMainActivity main3 = openNext(ask, NewMeMainActivity.class);
        p("tab " + tab(main3) + " state " + state());
        rv = main3.findViewById(R.id.newme_rv_suggestions);
        p("rows " + rv.getAdapter().getItemCount());
        rv.getChildAt(1).performClick();
        info = openNext(main3, TrainingInfoActivity.class);
        info.findViewById(R.id.btn_newme_training_info_start_training).performClick();
        final VideoPlayerActivity player = openNext(info, VideoPlayerActivity.class);
        p("state " + state() + " warm " + states().getWarmUpPlayList().size() + " train " + states().getTrainingPlayList().size());
        waitFor("tracks", () -> !shown(player, R.id.view_videoplayer_loading_circle));
        p("touch shown " + shown(player, R.id.tv_videoplayer_touch_to_start) + " t=" + (System.currentTimeMillis() - t0));
        tap(player.findViewById(R.id.blurred_background_player_controls));
        player.findViewById(R.id.newme_btn_videoplayer_tutorial_close).performClick();
        idle();
        p("state " + state());
        watch(30000);
        p("state " + state() + " break " + ((TextView) player.findViewById(R.id.tv_videoplayer_break_time)).getText() + " total " + states().getTotalTimePlayed());
        idleFor(11500);
        p("state " + state() + " total " + states().getTotalTimePlayed());
        watch(30000);
        p("state " + state() + " total " + states().getTotalTimePlayed());
        idleFor(11500);
        p("state " + state() + " total " + states().getTotalTimePlayed() + " loading " + shown(player, R.id.view_videoplayer_loading_circle));
        waitFor("tracks", () -> !shown(player, R.id.view_videoplayer_loading_circle));
        p("touch shown " + shown(player, R.id.tv_videoplayer_touch_to_start));
        tap(player.findViewById(R.id.blurred_background_player_controls));
        p("state " + state());
        watch(5000);
        doubleTap(player.findViewById(R.id.view_doubletap_gesture_container_detector));
        p("controls " + shown(player, R.id.button_player_next) + " total " + states().getTotalTimePlayed());
        for (int i = 0; i < 30 && !player.isFinishing(); i++) { player.findViewById(R.id.button_player_next).performClick(); idle(); }
        p("finishing " + player.isFinishing() + " state " + state());
        DoYoWantAddStretchingUpExerciseActivity ask2 = openNext(player, DoYoWantAddStretchingUpExerciseActivity.class);
        ask2.findViewById(R.id.btn_videoplayer_add_stretching_exercises_add).performClick();
        NewMeMainActivity main4 = openNext(ask2, NewMeMainActivity.class);
        rv = main4.findViewById(R.id.newme_rv_suggestions);
        p("stretch rows " + rv.getAdapter().getItemCount() + " state " + state());
        rv.getChildAt(0).performClick();
        info = openNext(main4, TrainingInfoActivity.class);
        info.findViewById(R.id.btn_newme_training_info_start_training).performClick();
        final VideoPlayerActivity player2 = openNext(info, VideoPlayerActivity.class);
        p("state " + state() + " server programs " + com.Zaltalin.server.NewMeServer.store().workoutSessions.get(1).programs.size());
        waitFor("tracks", () -> !shown(player2, R.id.view_videoplayer_loading_circle));
        tap(player2.findViewById(R.id.blurred_background_player_controls));
        p("state " + state() + " tutorial? " + player2.findViewById(R.id.newme_btn_videoplayer_tutorial_close));
        watch(3000);
        player2.findViewById(R.id.iv_videoplayer_tip).performClick();
        idle();
        android.content.Intent tipIntent = org.robolectric.Shadows.shadowOf(player2).getNextStartedActivity();
        p("tip " + tipIntent + " finishing " + player2.isFinishing());
        final VideoPlayerActivity[] player3ref = new VideoPlayerActivity[1];
        if (tipIntent != null) {
            final com.Zaltalin.newme.training_tab.training_cycle.tips.view.TipActivity tip = open(com.Zaltalin.newme.training_tab.training_cycle.tips.view.TipActivity.class, tipIntent);
            waitFor("tip", () -> !shown(tip, R.id.container_newme_loading));
            tip.findViewById(R.id.btn_tips_back).performClick();
            final VideoPlayerActivity player3 = openNext(tip, VideoPlayerActivity.class);
            waitFor("tracks", () -> !shown(player3, R.id.view_videoplayer_loading_circle));
            player3ref[0] = player3;
            p("controls " + shown(player3, R.id.button_player_play) + " state " + state());
        }
        VideoPlayerActivity pl = player3ref[0];
        pl.findViewById(R.id.button_player_next).performClick(); idle();
        pl.findViewById(R.id.button_player_next).performClick(); idle();
        pl.findViewById(R.id.button_player_next).performClick(); idle();
        p("state " + state());
        TrainingSurveyActivity survey = openNext(pl, TrainingSurveyActivity.class);
        p("congrats " + ((TextView) survey.findViewById(R.id.tv_videoplayer_survey_congrats)).getText());
        java.util.List<String> bodies = recordBodies("finish");
        survey.findViewById(R.id.sb_videoplayer_survey_good_button_container).performClick();
        AddTrainingReminderActivity rem = openNext(survey, AddTrainingReminderActivity.class);
        p("bodies " + bodies + " state " + state());
        p("took " + (System.currentTimeMillis() - t0));
    }
}
