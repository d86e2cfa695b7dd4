/*
 * Lets a presenter show a value with its unit and read back the entered number.
 */
package com.Zaltalin.newme.user_account.complete_account.view.abdominal_perimeter;

public interface ChooseAbdominalPerimeterView
{

    void setContent(int value,
                    String unit);

    int getValue();
}
