/*
 * Contract the height presenter uses to show a height in one unit system and read back the four
 * typed parts.
 */
package com.Zaltalin.newme.user_account.complete_account.view.choose_height;

public interface ChooseHeightView {

    void showMetricSystem(int meters, int centimeters);

    void showImperialSystem(int feets, int inches);

    int getMetersValue();

    int getCentimetersValue();

    int getFeetsValue();

    int getInchesValue();
}
