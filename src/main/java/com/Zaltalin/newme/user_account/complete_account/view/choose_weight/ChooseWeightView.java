/*
 * Values the weight presenter pushes into the screen and reads from it.
 */
package com.Zaltalin.newme.user_account.complete_account.view.choose_weight;

public interface ChooseWeightView {
    void setContent(int weight, String unit);

    double getValue();
}
