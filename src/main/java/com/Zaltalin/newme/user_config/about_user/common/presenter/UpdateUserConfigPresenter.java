/*
 * The actions the update screen forwards to its presenter.
 */
package com.Zaltalin.newme.user_config.about_user.common.presenter;

public interface UpdateUserConfigPresenter {
    void create();

    void destroy();

    void onSaveDataClick();
}
