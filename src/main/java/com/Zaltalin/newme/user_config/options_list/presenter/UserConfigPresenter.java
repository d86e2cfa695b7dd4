/*
 * Presenter contract for the options screen: lifecycle, option taps given by id, and back presses.
 */
package com.Zaltalin.newme.user_config.options_list.presenter;

public interface UserConfigPresenter {

    void create();

    void onOptionClick(int optionId);

    void onBackClick();

    void destroy();


}
