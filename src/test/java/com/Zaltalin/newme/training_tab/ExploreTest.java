package com.Zaltalin.newme.training_tab;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.Zaltalin.newme.R;
import com.Zaltalin.newme.main.NewMeMainActivity;
import com.Zaltalin.newme.training_tab.training_configurator.training_detail.view.TrainingInfoActivity;
import com.Zaltalin.newme.training_tab.training_configurator.training_generator.GenerateTrainingActivity;
import com.Zaltalin.newme.training_tab.training_cycle.add_new_exercises.DoYouWantAddWarmUpExerciseActivity;
import com.Zaltalin.newme.training_tab.training_cycle.training_player.view.VideoPlayerActivity;

import org.junit.Test;

public class ExploreTest extends TrainingTestBase {
    @Test
    public void explore() {
        long t0 = System.currentTimeMillis();
        NewMeMainActivity main = logInToMain("ana@newme.test", "ana12345");
        System.out.println("TAB " + tab(main));
        main.findViewById(R.id.btn_newme_training_training_suggestions).performClick();
        GenerateTrainingActivity gen = openNext(main, GenerateTrainingActivity.class);
        NewMeMainActivity main2 = openNext(gen, NewMeMainActivity.class);
        System.out.println("TAB " + tab(main2) + " state " + state());
        RecyclerView rv = main2.findViewById(R.id.newme_rv_suggestions);
        System.out.println("rows " + rv.getAdapter().getItemCount() + " children " + rv.getChildCount());
        rv.getChildAt(0).performClick();
        TrainingInfoActivity info = openNext(main2, TrainingInfoActivity.class);
        info.findViewById(R.id.btn_newme_training_info_start_training).performClick();
        DoYouWantAddWarmUpExerciseActivity ask = openNext(info, DoYouWantAddWarmUpExerciseActivity.class);
        ask.findViewById(R.id.btn_videoplayer_add_warm_up_exercise_cancel).performClick();
        final VideoPlayerActivity player = openNext(ask, VideoPlayerActivity.class);
        System.out.println("state " + state() + " playlist " + states().getTrainingPlayList().size());
        waitFor("tracks", () -> !shown(player, R.id.view_videoplayer_loading_circle));
        System.out.println("touch shown " + shown(player, R.id.tv_videoplayer_touch_to_start) + " t=" + (System.currentTimeMillis() - t0));
        tap(player.findViewById(R.id.blurred_background_player_controls));
        player.findViewById(R.id.newme_btn_videoplayer_tutorial_close).performClick();
        idle();
        System.out.println("state " + state());
        long t1 = System.currentTimeMillis();
        idleFor(60000);
        System.out.println("after 60s state " + state() + " total " + states().getTotalTimePlayed() + " took " + (System.currentTimeMillis() - t1));
        idleFor(1200000);
        System.out.println("after all state " + state() + " total " + states().getTotalTimePlayed() + " took " + (System.currentTimeMillis() - t1));
    }
}
