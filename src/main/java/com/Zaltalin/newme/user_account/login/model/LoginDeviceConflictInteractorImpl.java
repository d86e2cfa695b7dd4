/*
 * Replaces the account's device by calling the user account API with the temporary JWT and a
 * device description built from the system. The API's own callback is wrapped in an anonymous
 * adapter that forwards each outcome unchanged to the caller's callback. Releasing the interactor
 * releases the API it holds.
 */
package com.Zaltalin.newme.user_account.login.model;

import com.Zaltalin.newme.common.api.UserAccountAPI;
import com.Zaltalin.newme.common.model.mapper.user.UserServerToDomainMapper;
import com.Zaltalin.newme.common.model.server.DeviceDto;
import com.Zaltalin.newme.common.repository.persistence.UserPersistence;

public class LoginDeviceConflictInteractorImpl implements LoginDeviceConflictInteractor {

    // Variables
    private final UserAccountAPI userAPI;
    private final UserPersistence userPersistence;
    private final UserServerToDomainMapper userMapper;


    // Constructor
    public LoginDeviceConflictInteractorImpl(UserAccountAPI userAPI, UserPersistence userPersistence, UserServerToDomainMapper userMapper) {
        this.userAPI = userAPI;
        this.userPersistence = userPersistence;
        this.userMapper = userMapper;
    }


    // Miembros de LoginDeviceConflictInteractor
    @Override
    public void destroy() {
        this.userAPI.destroy();
    }

    @Override
    public void replaceDevice(final String jwt, final ReplaceDeviceCallback callback) {

        // The adapter relays each API result one to one, so the caller sees exactly one of success
        // or error for each API outcome.
        userAPI.replaceDevice(jwt, 0L, DeviceDto.buildFromSystem(0L), new UserAccountAPI.ReplaceDeviceCallback() {
            @Override
            public void onReplaceSuccess() {
                callback.onReplaceSuccess();
            }

            @Override
            public void onReplaceError() {
                callback.onReplaceError();
            }
        });
    }
}
