/*
 * Opens the units screen through the settings list and reads its rows as header labels and unit
 * labels, marked "*" when their check icon shows. One test saves four changed units and checks
 * both the server member and the stored user. Another reverts a change and expects the screen to
 * close with no request, and the last saves against a stopped server.
 */
package com.Zaltalin.newme.user_config;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.model.domain.User;
import com.Zaltalin.newme.user_config.about_user.config_units.ConfigUnitsActivity;
import com.Zaltalin.server.NewMeServer;
import com.Zaltalin.server.Store;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The units screen lists length, weight, water and swimming units with the chosen one checked
 * and saves a new choice, each unit under its own name on the server; then a choice put back as it
 * was, and a failed save.
 */
public class UnitsTest extends UserConfigTestBase {

    /** The rows of the list: the headers, then each unit's label with "*" when it is checked. */
    private static final List<String> METRIC = Arrays.asList("Length", "Meters*", "Feet",
            "Weight", "Kilograms*", "Pounds", "Stones", "Water", "Milliliters*", "Fluid ounces",
            "Swimming", "Meters*", "Yards");

    @Test
    public void setMyUnits() {
        ConfigUnitsActivity units = openUnits();
        assertEquals(METRIC, rows(units));

        // Each click moves the check inside its own group. clickRowWithText takes the first
        // matching row, so "Meters" would always hit the Length group, which is why swimming is
        // changed through the unique "Yards".
        clickRowWithText(units, R.id.newme_config_units_list, "Feet");
        clickRowWithText(units, R.id.newme_config_units_list, "Pounds");
        clickRowWithText(units, R.id.newme_config_units_list, "Fluid ounces");
        clickRowWithText(units, R.id.newme_config_units_list, "Yards");
        assertEquals(Arrays.asList("Length", "Meters", "Feet*", "Weight", "Kilograms", "Pounds*", "Stones",
                "Water", "Milliliters", "Fluid ounces*", "Swimming", "Meters", "Yards*"), rows(units));
        click(units, R.id.btn_newme_config_units_save);
        waitForFinish(units);

        Store.Member ana = member(ANA);
        // The server keeps each unit as its short name.
        assertEquals("ft", ana.unitLength);
        assertEquals("lb", ana.unitWeight);
        assertEquals("oz", ana.unitWater);
        assertEquals("yd", ana.unitSwimming);
        User stored = storedUser();
        // The stored user holds numeric codes for the same choices, and these values pin the app's
        // mapping.
        assertEquals(112, stored.getSelectedLengthUnit());
        assertEquals(222, stored.getSelectedWeightUnit());
        assertEquals(332, stored.getSelectedWaterUnit());
        assertEquals(442, stored.getSelectedSwimmingUnit());
    }

    @Test
    public void aChoicePutBackAsItWasClosesWithoutARequest() {
        ConfigUnitsActivity units = openUnits();
        List<String> requests = recordRequests();
        clickRowWithText(units, R.id.newme_config_units_list, "Stones");
        clickRowWithText(units, R.id.newme_config_units_list, "Kilograms");
        click(units, R.id.btn_newme_config_units_save);

        // This is checked before idling, so the screen must finish on the save click itself when
        // the choice matches what was stored.
        assertTrue(units.isFinishing());
        idle();
        assertTrue(requests.toString(), requests.isEmpty());
    }

    @Test
    public void aFailedSaveSaysSoAndKeepsTheUnits() {
        ConfigUnitsActivity units = openUnits();
        // The server is stopped before the click so that the save request fails.
        NewMeServer.stop();
        clickRowWithText(units, R.id.newme_config_units_list, "Stones");
        click(units, R.id.btn_newme_config_units_save);

        assertEquals(units.getString(R.string.newme_config_units_save_error), waitForSnackbar(units));
        assertFalse(loading(units));
        assertFalse(units.isFinishing());
        // The stored weight unit must still be 221 after the failed save.
        assertEquals(221, storedUser().getSelectedWeightUnit());
    }

    private static ConfigUnitsActivity openUnits() {
        // Logs in and opens the settings list, then opens the screen that the units row's intent
        // names.
        return open(ConfigUnitsActivity.class, choose(logInToSettings(), R.string.newme_user_config_units_option));
    }

    private static List<String> rows(ConfigUnitsActivity units) {
        RecyclerView list = units.findViewById(R.id.newme_config_units_list);
        List<String> rows = new ArrayList<>();
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            View row = row(list, position);
            TextView label = row.findViewById(R.id.newme_tv_label);
            // A row without the unit label view is read as a header.
            if (label == null) {
                rows.add(((TextView) row.findViewById(R.id.item_user_config_header_label)).getText().toString());
            } else {
                boolean checked = row.findViewById(R.id.newme_iv_check).getVisibility() == View.VISIBLE;
                rows.add(label.getText() + (checked ? "*" : ""));
            }
        }
        return rows;
    }
}
