/*
 * Implements login by validating input locally, building a login DTO that carries a system-derived
 * device description, and delegating to the user account repository. Repository callbacks are
 * adapted into the interactor's simpler callbacks, dropping values the presenter does not use,
 * such as the temporary JWT and member id on success. User-info fetches read the stored JWT from
 * the repository and differ only in the boolean passed to getUserInfo. Password recovery also
 * validates the email before any repository call.
 */
package com.Zaltalin.newme.user_account.login.model;

import android.app.Activity;

import com.Zaltalin.newme.common.model.domain.User;
import com.Zaltalin.newme.common.model.server.DeviceDto;
import com.Zaltalin.newme.common.model.server.UserLoginDto;
import com.Zaltalin.newme.common.repository.UserAccountRepository;
import com.Zaltalin.newme.common.repository.persistence.CompleteAccountStepPersistence;
import com.Zaltalin.newme.common.utils.NewMeValidationFunctions;
import com.facebook.CallbackManager;

public class LoginInteractorImpl implements LoginInteractor {

    // Variables
    private final UserAccountRepository userRepository;
    private final CompleteAccountStepPersistence stepPersistence;


    // Constructor
    public LoginInteractorImpl(UserAccountRepository userRepository, CompleteAccountStepPersistence stepPersistence) {
        this.userRepository = userRepository;
        this.stepPersistence = stepPersistence;
    }


    // Miembros de LoginInteractor
    @Override
    public void destroy() {
        this.userRepository.destroy();
    }

    @Override
    public void saveCompleteAccountFirstStep() {
        // Stores step index 0 so the complete-account flow starts at its first step.
        this.stepPersistence.saveLastStep(0);
    }

    @Override
    public void login(String userEmail, String userPassword, final LoginCallback callback) {

        // Both checks run before branching, so one invalid-fields callback can report both
        // problems together.
        boolean isValidEmail = NewMeValidationFunctions.isEmailValid(userEmail);
        boolean isValidPassword = NewMeValidationFunctions.isValidPassword(userPassword);

        // The repository is only contacted when both fields pass; otherwise no login request is
        // made.
        if (isValidEmail && isValidPassword) {

            UserLoginDto userDto = prepareLoginDto(userEmail, userPassword);

            userRepository.login(userDto, new UserAccountRepository.LoginUserCallback() {
                @Override
                public void onLoginSuccess(String tmpJwt, long memberId, boolean userHasCompleteInfo) {
                    // Only the completeness flag is forwarded; the temporary JWT and member id are
                    // discarded here.
                    callback.onLoginSuccess(userHasCompleteInfo);
                }

                @Override
                public void onLoginDenied() {
                    callback.onLoginDenied();
                }

                @Override
                public void onLoginCancelled() {
                    callback.onLoginCancelled();
                }

                @Override
                public void onLoginConflict(String tmpJwt) {
                    callback.onLoginConflict(tmpJwt);
                }

                @Override
                public void onLoginError() {
                    callback.onLoginError();
                }
            });

        } else {
            // Flags are inverted validity results: a valid email with an invalid password gives
            // onInvalidFields(false, true).
            callback.onInvalidFields(!isValidEmail, !isValidPassword);
        }
    }

    /**
     * The device is always built from the system with a null argument; email and password go into
     * the DTO as given.
     */
    private UserLoginDto prepareLoginDto(String userEmail, String userPassword) {
        // Preparamos el DTO de login
        return UserLoginDto.builder().
                email(userEmail).
                password(userPassword).
                memberDevice(DeviceDto.buildFromSystem(null)).
                build();
    }

    @Override
    public void loginWithFacebook(Activity activity, CallbackManager callbackManager, final LoginCallback callback) {

        // Email and password are left null because this path sends no typed credentials; only the
        // device part of the DTO is populated.
        UserLoginDto userDto = prepareLoginDto(null, null);

        this.userRepository.loginWithFacebook(userDto, activity, callbackManager, new UserAccountRepository.LoginUserCallback() {
            @Override
            public void onLoginSuccess(String tmpJwt, long memberId, boolean userHasCompleteInfo) {
                callback.onLoginSuccess(userHasCompleteInfo);
            }

            @Override
            public void onLoginDenied() {
                callback.onLoginDenied();
            }

            @Override
            public void onLoginCancelled() {
                callback.onLoginCancelled();
            }

            @Override
            public void onLoginConflict(String tmpJwt) {
                callback.onLoginConflict(tmpJwt);
            }

            @Override
            public void onLoginError() {
                callback.onLoginError();
            }
        });
    }

    @Override
    public void getUserInfo(final GetUserCallback callback) {

        // false selects the full user info; the JWT comes from the repository's persisted copy,
        // and the returned User is ignored.
        this.userRepository.getUserInfo(false, userRepository.getJwtFromPersistence(), new UserAccountRepository.GetUserInfoCallback() {
            @Override
            public void onGetSuccess(User user) {
                callback.onUserInfoRetrieved();
            }

            @Override
            public void onGetError() {
                callback.onGetUserInfoError();
            }
        });
    }

    @Override
    public void getUserInfoSimplified(final GetUserSimplifiedCallback callback) {

        // Same request as getUserInfo but with true, the simplified variant; success is signalled
        // without the User.
        this.userRepository.getUserInfo(true, userRepository.getJwtFromPersistence(), new UserAccountRepository.GetUserInfoCallback() {
            @Override
            public void onGetSuccess(User user) {
                callback.onUserInfoSimplifiedRetrieved();
            }

            @Override
            public void onGetError() {
                callback.onGetUserInfoSimplifiedError();
            }
        });
    }

    @Override
    public void recoverPassword(String userEmail, final RecoverRequestCallback callback) {

        // An invalid email short-circuits to onInvalidEmail and the repository is never called.
        if (NewMeValidationFunctions.isEmailValid(userEmail)) {

            this.userRepository.recoverPassword(userEmail, new UserAccountRepository.RecoverPasswordCallback() {
                @Override
                public void onRecoverSuccess() {
                    callback.onRecoverSuccess();
                }

                @Override
                public void onRecoverError() {
                    callback.onRecoverError();
                }
            });

        } else {
            callback.onInvalidEmail();
        }
    }
}
