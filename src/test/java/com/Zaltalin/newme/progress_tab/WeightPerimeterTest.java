/*
 * Exercises the weight and abdominal perimeter screen. openScreen logs in, builds the activity and
 * idles until its loading container is gone. openRecordDialog and save tap a record button, type
 * into the dialog's first EditText and tap the positive button. Each test then reads the shown
 * value and unit, the line charts' points, the last measure in the server's store and the local
 * persistence, so it checks both what is displayed and what was sent. Units are switched on the
 * member's store record before the screen opens, and the server is stopped to produce failures.
 */
package com.Zaltalin.newme.progress_tab;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.NewMeInjector;
import com.Zaltalin.newme.common.view.generic.NewMeGenericFailureActivity;
import com.Zaltalin.newme.user_config.about_user.update_weight_perimeter.view.UpdateWeightPerimeterActivity;
import com.Zaltalin.server.NewMeServer;
import com.Zaltalin.server.Store;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The weight and waist screen shows the histories from the server in the user's units and
 * records today's values, refusing those out of range.
 */
public class WeightPerimeterTest extends ProgressPointsTestBase {

    @Test
    public void seeWeightAndPerimeterHistory() {
        UpdateWeightPerimeterActivity screen = openScreen();
        View root = screen.getWindow().getDecorView();

        // The stored weight is 62.2 kg (the 62200 grams checked in the failed-record test), shown
        // rounded to 62.
        assertEquals("62", text(root, R.id.tv_weight_value));
        assertEquals("kg", text(root, R.id.tv_weight_unit));
        // The newest point is last, matching the shown current value; recording appends after it.
        assertArrayEquals(new float[]{63, 62}, values(screen, R.id.lc_weight_historical), 0f);
        assertEquals("81", text(root, R.id.tv_perimeter_value));
        assertEquals("cm", text(root, R.id.tv_perimeter_unit));
        assertArrayEquals(new float[]{81}, values(screen, R.id.lc_perimeter_historical), 0f);
    }

    @Test
    public void recordTodaysWeight() {
        UpdateWeightPerimeterActivity screen = openScreen();
        EditText input = openRecordDialog(screen, R.id.btn_weight_record);
        // The dialog opens prefilled with the currently shown value.
        assertEquals("62", input.getText().toString());
        // 60.4 kg is kept exactly on the server and as 60400 grams locally, while the screen and
        // the chart show 60.
        save(input, "60.4");
        // The wait works because findText needs the whole text to be equal, so "62" or "60.4" do
        // not satisfy it.
        waitForText(screen.getWindow().getDecorView(), "60");

        assertEquals(60.4, last(ana().weights).value, 1e-9);
        assertEquals(60400, NewMeInjector.provideUserPersistence().getProperties().getWeightInGrams());
        assertArrayEquals(new float[]{63, 62, 60}, values(screen, R.id.lc_weight_historical), 0f);
    }

    @Test
    public void recordTodaysPerimeter() {
        UpdateWeightPerimeterActivity screen = openScreen();
        save(openRecordDialog(screen, R.id.btn_perimeter_record), "79");
        waitForText(screen.getWindow().getDecorView(), "79");

        // The perimeter is kept as a whole 79 on the server and as centimetres locally.
        assertEquals(79, last(ana().perimeters).value, 0);
        assertEquals(79, NewMeInjector.provideUserPersistence().getProperties().getAbdominalPerimeterInCm());
    }

    @Test
    public void valuesOutOfRangeAreRefusedWithTheLimits() {
        UpdateWeightPerimeterActivity screen = openScreen();
        View root = screen.getWindow().getDecorView();

        // 25 kg is below the 30 kg lower limit and 201 cm is above the 200 cm upper one. Each
        // refusal shows a message naming both limits.
        save(openRecordDialog(screen, R.id.btn_weight_record), "25");
        assertNotNull(waitForText(root, "The weight must be between 30 and 250 kg."));
        save(openRecordDialog(screen, R.id.btn_perimeter_record), "201");
        assertNotNull(waitForText(root, "The abdominal perimeter must be between 30 and 200 cm."));

        // These are the counts the screen opened with, two weights and one perimeter, so neither
        // refused value reached the server.
        assertEquals(2, ana().weights.size());
        assertEquals(1, ana().perimeters.size());
    }

    @Test
    public void poundsAndInchesAreShownAndSentInKilogramsAndCentimetres() {
        // Set before openScreen logs in, so the screen opens already in pounds and inches.
        ana().unitWeight = "lb";
        ana().unitLength = "ft";
        UpdateWeightPerimeterActivity screen = openScreen();
        View root = screen.getWindow().getDecorView();
        // 62.2 kg × 2.2046 ≈ 137.1 lb is shown as 137, and the 81 cm perimeter ÷ 2.54 ≈ 31.9 in as
        // 32.
        assertEquals("137", text(root, R.id.tv_weight_value));
        assertEquals("lb", text(root, R.id.tv_weight_unit));
        assertEquals("32", text(root, R.id.tv_perimeter_value));
        assertEquals("in", text(root, R.id.tv_perimeter_unit));

        // In inches the centimetre limits become 12 and 78 (30 ÷ 2.54 ≈ 11.8, 200 ÷ 2.54 ≈ 78.7),
        // so 80 in is refused.
        save(openRecordDialog(screen, R.id.btn_perimeter_record), "80");
        assertNotNull(waitForText(root, "The abdominal perimeter must be between 12 and 78 in."));
        save(openRecordDialog(screen, R.id.btn_perimeter_record), "40");
        // Each save is waited for by its new whole value before the next dialog is opened, so the
        // two records do not overlap.
        waitForText(root, "40");
        save(openRecordDialog(screen, R.id.btn_weight_record), "150");
        waitForText(root, "150");

        // 40 in × 2.54 = 101.6 cm reaches the server as 102, while 150 lb × 0.4536 ≈ 68.04 kg
        // keeps its decimals within 0.01.
        assertEquals(102, last(ana().perimeters).value, 0);
        assertEquals(68.04, last(ana().weights).value, 0.01);
    }

    @Test
    public void anEmptyHistoryOpensTheFailureScreen() {
        // One empty history is enough to send the screen to the failure screen.
        ana().perimeters.clear();
        logInAna();
        // Built directly rather than through openScreen, since this screen finishes instead of
        // showing the histories.
        UpdateWeightPerimeterActivity screen = Robolectric.buildActivity(UpdateWeightPerimeterActivity.class).setup().get();

        assertEquals(NewMeGenericFailureActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aFailedRecordKeepsTheStoredWeight() {
        UpdateWeightPerimeterActivity screen = openScreen();
        // Stopped after the histories loaded, so only the record call fails.
        NewMeServer.stop();
        save(openRecordDialog(screen, R.id.btn_weight_record), "60");

        View root = screen.getWindow().getDecorView();
        assertNotNull(waitForText(root, screen.getString(R.string.newme_update_weight_perimeter_record_error)));
        // After the failure the loading overlay is hidden again, and both the shown value and the
        // stored 62200 grams are as before the attempt.
        assertEquals(View.GONE, root.findViewById(R.id.container_newme_loading).getVisibility());
        assertEquals("62", text(root, R.id.tv_weight_value));
        assertEquals(62200, NewMeInjector.provideUserPersistence().getProperties().getWeightInGrams());
    }

    /** Logs Ana in and opens the screen once both histories are shown. */
    private static UpdateWeightPerimeterActivity openScreen() {
        logInAna();
        final UpdateWeightPerimeterActivity screen =
                Robolectric.buildActivity(UpdateWeightPerimeterActivity.class).setup().get();
        // Values are read only once the loading container is GONE, which is when both histories
        // are shown.
        idleUntil("the histories", () ->
                screen.findViewById(R.id.container_newme_loading).getVisibility() == View.GONE);
        return screen;
    }

    /** Taps a record button and returns the value field of the dialog it opens. */
    private static EditText openRecordDialog(UpdateWeightPerimeterActivity screen, int button) {
        screen.findViewById(button).performClick();
        idle();
        // The latest dialog is the one the tap opened, since the idle above has run its show.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return firstEditText(dialog.getWindow().getDecorView());
    }

    /** Types the value and taps Save. */
    private static void save(EditText input, String value) {
        input.setText(value);
        // The dialog is looked up again rather than passed in, so save must follow
        // openRecordDialog with no other dialog shown in between.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Depth-first search that returns the first EditText under root, root included, or null if
     * there is none.
     */
    private static EditText firstEditText(View root) {
        if (root instanceof EditText) {
            return (EditText) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                EditText found = firstEditText(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static float[] values(UpdateWeightPerimeterActivity screen, int chartId) {
        // Only the chart's first data set is read; each entry's y value becomes one element, in
        // entry order.
        ILineDataSet set = ((LineChart) screen.findViewById(chartId)).getData().getDataSetByIndex(0);
        float[] values = new float[set.getEntryCount()];
        for (int i = 0; i < values.length; i++) {
            values[i] = set.getEntryForIndex(i).getY();
        }
        return values;
    }

    private static Store.Measure last(List<Store.Measure> measures) {
        // Read under the store's lock, the same lock the base helpers take when they add entries.
        synchronized (NewMeServer.store()) {
            return measures.get(measures.size() - 1);
        }
    }
}
