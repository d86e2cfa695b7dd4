/*
 * Walks the training tab's configurator from login to generated suggestions. The tests set the
 * slider, choose a goal and equipment on their own screens, hand results back to the main activity
 * and tap the suggestions button. They then check the local user and training persistence, the
 * member's record on the server, the request the app sent and the screen it starts next. Error
 * paths call serverDown before the request that must fail and, where a retry follows, serverBack,
 * so each failure is tied to one call.
 */
package com.Zaltalin.newme.training_tab;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.NewMeInjector;
import com.Zaltalin.newme.common.model.domain.training.Workout;
import com.Zaltalin.newme.common.repository.persistence.UserPersistence;
import com.Zaltalin.newme.common.view.generic.NewMeGenericFailureActivity;
import com.Zaltalin.newme.main.NewMeMainActivity;
import com.Zaltalin.newme.training_tab.training_configurator.choose_equipment.ChooseEquipmentActivity;
import com.Zaltalin.newme.training_tab.training_configurator.choose_goal.ChooseGoalActivity;
import com.Zaltalin.newme.training_tab.training_configurator.main.view.TrainingConfiguratorFragment;
import com.Zaltalin.newme.training_tab.training_configurator.training_generator.GenerateTrainingActivity;
import com.Zaltalin.newme.training_tab.training_configurator.training_generator.GenerateTrainingErrorActivity;
import com.etiennelawlor.discreteslider.library.ui.DiscreteSlider;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The training tab's configurator (goal, available time, equipment) and the generation
 * of the day's suggestions, with their error paths.
 */
public class TrainingConfiguratorTest extends TrainingTestBase {

    @Test
    public void setUpTodaysTraining() {
        NewMeMainActivity main = logInToMain(ANA, "ana12345");
        assertTrue(tab(main) instanceof TrainingConfiguratorFragment);
        // "Tone up" is the text for the member's stored goal, checked as 2 in the next test.
        assertTrue(texts(main).contains("Tone up"));
        // No time stored yet: the slider shows 30' and stores it.
        DiscreteSlider slider = main.findViewById(R.id.ds_newme_training_availble_time_slider);
        // Slider position 1 gives 30 minutes and position 3 gives 60. The stored time follows the
        // slider with no save tap.
        assertEquals(1, slider.getPosition());
        assertEquals(30, user().getAvailableTimeMin());
        slider.setPosition(3);
        assertEquals(60, user().getAvailableTimeMin());
        // The feeling state is 5 without being set here; the generation later sends it as
        // idStatus.
        assertEquals(5, user().getFeelingState());
        assertTrue(main.findViewById(R.id.btn_newme_training_training_suggestions).isEnabled());
    }

    @Test
    public void chooseTheGoalForThisTraining() {
        NewMeMainActivity main = logInToMain(ANA, "ana12345");
        click(main, R.id.snb_newme_training_goal_button);
        // The goal screen is started for a result, so the request is kept to hand that result back
        // to main below.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        ChooseGoalActivity choose = open(ChooseGoalActivity.class, request.intent);
        // The second button is preselected, matching goal 2 on the member.
        assertTrue(choose.findViewById(R.id.cv_newme_choose_goal_second_button).isSelected());

        click(choose, R.id.cv_newme_choose_goal_third_button);
        click(choose, R.id.btn_newme_chooose_goal_save_goal);
        assertTrue(choose.isFinishing());
        // Robolectric does not deliver a finished activity's result by itself; receiveResult
        // passes the goal screen's code and data to main's onActivityResult.
        shadowOf(main).receiveResult(request.intent, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        idle();
        assertTrue(texts(main).contains("Gain strength"));
        // Kept for this training only: the profile keeps its goal, the generation gets the new one.
        assertEquals(2, member(ANA).idGoal);
        click(main, R.id.btn_newme_training_training_suggestions);
        assertEquals(3, states().getTrainingGoal());
    }

    @Test
    public void chooseTheEquipmentIHave() {
        NewMeMainActivity main = logInToMain(ANA, "ana12345");
        click(main, R.id.snb_newme_training_equipment_button);
        ChooseEquipmentActivity choose = openNext(main, ChooseEquipmentActivity.class);
        List<View> cells = cells(choose);
        List<String> names = new ArrayList<>();
        for (View cell : cells) {
            names.add(((TextView) cell.findViewById(R.id.tv_newme_grid_item_equipment)).getText().toString());
        }
        assertEquals(Arrays.asList("Mat", "Dumbbells", "Resistance band", "Kettlebell"), names);
        // Only the first cell starts selected.
        assertTrue(cells.get(0).isSelected());

        // Tapping cell 1 selects it and tapping cell 0 clears it, leaving only the second cell,
        // which the server stores as the set {2}.
        cells.get(1).performClick();
        cells.get(0).performClick();
        click(choose, R.id.btn_newme_choose_equipment_save);
        // The server's set is read only after the screen finishes.
        idleUntil("the equipment saved", choose::isFinishing);
        assertEquals(new HashSet<>(Arrays.asList(2)), member(ANA).equipment);
    }

    @Test
    public void equipmentThatCannotBeSavedOrLoadedIsReported() {
        NewMeMainActivity main = logInToMain(ANA, "ana12345");
        click(main, R.id.snb_newme_training_equipment_button);
        final ChooseEquipmentActivity choose = openNext(main, ChooseEquipmentActivity.class);
        cells(choose).get(1).performClick();
        // Taken down after the list loaded, so only the save fails. The screen stays open with its
        // loading view hidden.
        serverDown();
        click(choose, R.id.btn_newme_choose_equipment_save);
        idleUntil("the save error", () -> texts(choose).contains(choose.getString(R.string.newme_save_equipment_error)));
        assertFalse(shown(choose, R.id.container_newme_loading));
        assertFalse(choose.isFinishing());

        // A fresh equipment screen, built while the server is still down, fails its own load and
        // finishes.
        final ChooseEquipmentActivity again = Robolectric.buildActivity(ChooseEquipmentActivity.class).setup().get();
        idleUntil("the load error", () -> {
            // Each pass also lets 100 ms pass, so a failure posted after a delay is still reached.
            idleFor(100);
            return again.isFinishing();
        });
        // The failure screen opened by the finishing screen carries the equipment load subtitle.
        NewMeGenericFailureActivity failure = openNext(again, NewMeGenericFailureActivity.class);
        assertTrue(texts(failure).contains(failure.getString(R.string.newme_get_equipment_error_subtitle)));
    }

    @Test
    public void generateWorkoutSuggestions() throws Exception {
        NewMeMainActivity main = logInToMain(ANA, "ana12345");
        // Recording starts before the tap, so the request the generation sends is captured.
        List<String> sent = recordBodies("suggestions");
        click(main, R.id.btn_newme_training_training_suggestions);
        // With no goal chosen, the generation uses the member's stored goal 2.
        assertEquals(2, states().getTrainingGoal());
        GenerateTrainingActivity generator = openNext(main, GenerateTrainingActivity.class);
        Intent next = nextStarted(generator);

        assertTrue(texts(generator).contains("Stay hydrated\nDrink water before, during and after training."));
        JSONObject asked = new JSONObject(sent.get(0));
        assertEquals(2, asked.getInt("idGoal"));
        // 1800 is the slider's default 30 minutes in seconds, and idStatus carries the feeling
        // state 5.
        assertEquals(1800, asked.getInt("timeAvailable"));
        assertEquals(5, asked.getInt("idStatus"));
        // State 20 is what generation stores; the retry below expects the same value.
        assertEquals(20, state());
        // Each phase's other suggestions are kept locally in this order.
        assertEquals(Arrays.asList("Full body tone", "Strength builder", "Core and cardio"),
                names(NewMeInjector.provideTrainingPersistence().getTrainingOtherSuggestions()));
        assertEquals(Arrays.asList("Dynamic warm-up", "Band activation"),
                names(NewMeInjector.provideTrainingPersistence().getWarmUpOtherSuggestions()));
        assertEquals(Arrays.asList("Full stretch", "Relax"),
                names(NewMeInjector.provideTrainingPersistence().getStretchOtherSuggestions()));
        assertStarts(NewMeMainActivity.class, next);
    }

    @Test
    public void aFailedGenerationCanBeRetriedOrCancelledAndBackLeavesIt() throws Exception {
        NewMeMainActivity main = logInToMain(ANA, "ana12345");
        click(main, R.id.btn_newme_training_training_suggestions);
        // Down only after the tap, so the generator built next is the call that fails.
        serverDown();
        // The controller is kept, not just the activity, so the generator can be paused and
        // resumed to generate again.
        ActivityController<GenerateTrainingActivity> generator =
                Robolectric.buildActivity(GenerateTrainingActivity.class, nextStarted(main)).setup();
        GenerateTrainingErrorActivity error = openNext(generator.get(), GenerateTrainingErrorActivity.class);
        assertTrue(texts(error).contains(error.getString(R.string.newme_training_generation_error)));

        // Retry closes the error; the generator, shown again, generates again.
        serverBack();
        click(error, R.id.btn_newme_general_info_positive_button);
        assertTrue(error.isFinishing());
        // Pausing and resuming makes the generator run again, now with the server back, and it
        // reaches main with state 20.
        generator.pause().resume();
        assertStarts(NewMeMainActivity.class, nextStarted(generator.get()));
        assertEquals(20, state());

        serverDown();
        generator.pause().resume();
        error = openNext(generator.get(), GenerateTrainingErrorActivity.class);
        // The negative button on the second error leaves for the main screen.
        click(error, R.id.btn_newme_general_info_negative_button);
        assertStarts(NewMeMainActivity.class, nextStarted(error));

        // Back on the generator clears the stored state to -1 and finishes it before it goes to
        // main.
        generator.get().onBackPressed();
        idle();
        assertEquals(-1, state());
        assertTrue(generator.get().isFinishing());
        assertStarts(NewMeMainActivity.class, nextStarted(generator.get()));
    }

    private static UserPersistence.PropertiesPersistence user() {
        return NewMeInjector.provideUserPersistence().getProperties();
    }

    /** The equipment grid's cells, once loaded and laid out. */
    private static List<View> cells(final ChooseEquipmentActivity choose) {
        final RecyclerView grid = choose.findViewById(R.id.rv_newme_choose_equipment);
        idleUntil("the equipment list", () -> grid.getChildCount() == 4);
        List<View> cells = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            cells.add(grid.getChildAt(i));
        }
        return cells;
    }

    private static List<String> names(List<Workout> workouts) {
        List<String> names = new ArrayList<>();
        for (Workout w : workouts) {
            names.add(w.getName());
        }
        return names;
    }
}
