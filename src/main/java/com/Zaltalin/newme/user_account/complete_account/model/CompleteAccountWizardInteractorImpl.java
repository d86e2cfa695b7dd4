/*
 * Persists wizard answers one field at a time into the user held by UserAccountRepository.
 * saveStepResponse routes a typed step answer to the matching field saver. Each saver reads the
 * current user, changes one field and stores the whole user again, so answers given in any order
 * build up on the same record. logout and completeAccount adapt external callbacks to this
 * interface's callbacks.
 */
package com.Zaltalin.newme.user_account.complete_account.model;

import com.Zaltalin.newme.common.model.domain.Goal;
import com.Zaltalin.newme.common.model.domain.User;
import com.Zaltalin.newme.common.repository.UserAccountRepository;
import com.Zaltalin.newme.common.utils.NewMeUnitsFunctions;
import com.Zaltalin.newme.user_config.options_list.model.LogoutTask;

public class CompleteAccountWizardInteractorImpl implements CompleteAccountWizardInteractor {

    private final UserAccountRepository userRepository;

    public CompleteAccountWizardInteractorImpl(UserAccountRepository userRepository) {
        this.userRepository = userRepository;
    }

    @Override
    public void destroy() {
        userRepository.destroy();
    }

    @Override
    public void saveStepResponse(StepFormResponse stepResponse) {
        // getResponse is read through a raw StepFormResponse, so it yields Object and each cast
        // depends on the form type matching the payload; an int cast unboxes an Integer and throws
        // if the payload is anything else. Types without a case, such as NO_RESPONSE, are silently
        // ignored. Exercise frequency has no form type here and is stored only through
        // saveExerciseFrequency.
        switch (stepResponse.getResponseType()) {
            case StepFormResponse.FormType.GENDER:
                saveGender((int) stepResponse.getResponse());
                break;
            case StepFormResponse.FormType.GOAL:
                saveGoal((Goal) stepResponse.getResponse());
                break;
            case StepFormResponse.FormType.BIRTH_DATE:
                saveBirthDate((String) stepResponse.getResponse());
                break;
            case StepFormResponse.FormType.HEIGHT:
                saveHeightInCentimeters((int) stepResponse.getResponse());
                break;
            case StepFormResponse.FormType.WEIGHT:
                saveWeightInGrams((int) stepResponse.getResponse());
                break;
            case StepFormResponse.FormType.ABDOMINAL_PERIMETER:
                saveAbdominalPerimeter((int) stepResponse.getResponse());
                break;
        }
    }

    @Override
    public void saveGender(int idGender) {
        // Read-modify-write: earlier answers on the stored user survive because only one field is
        // changed before storing it back.
        User user = userRepository.getUserFromPersistence();
        if (userExists(user)) {
            user.setIdGender(idGender);
        } else {
            // With no stored user yet, a fresh one is built holding only this answer; later savers
            // then find it and add their fields to it.
            user = User
                    .builder()
                    .idGender(idGender)
                    .build();
        }
        userRepository.storeUserInPersistence(user);
    }

    @Override
    public void saveGoal(Goal goal) {
        User user = userRepository.getUserFromPersistence();
        if (userExists(user)) {
            user.setIdGoal(goal.getId());
        } else {
            user = User
                    .builder()
                    .idGoal(goal.getId())
                    .build();
        }
        userRepository.storeUserInPersistence(user);
    }

    @Override
    public void saveHeightInCentimeters(int heightInCm) {
        User user = userRepository.getUserFromPersistence();
        if (userExists(user)) {
            user.setHeightInCm(heightInCm);
        } else {
            user = User
                    .builder()
                    .heightInCm(heightInCm)
                    .build();
        }
        userRepository.storeUserInPersistence(user);
    }

    @Override
    public void saveWeightInGrams(int weightInGrams) {
        User user = userRepository.getUserFromPersistence();
        if (userExists(user)) {
            // The wizard works in grams but the user keeps kilograms, so the value is converted
            // before storing; the getter on the other interactor converts back and rounds.
            user.setWeightInKg(NewMeUnitsFunctions.gramsToKilograms(weightInGrams));
        } else {
            user = User
                    .builder()
                    .weightInKg(NewMeUnitsFunctions.gramsToKilograms(weightInGrams))
                    .build();
        }
        userRepository.storeUserInPersistence(user);
    }

    @Override
    public void saveBirthDate(String birthDateUtc) {
        User user = userRepository.getUserFromPersistence();
        if (userExists(user)) {
            user.setBirthDateUtc(birthDateUtc);
        } else {
            user = User
                    .builder()
                    .birthDateUtc(birthDateUtc)
                    .build();
        }
        userRepository.storeUserInPersistence(user);
    }

    @Override
    public void saveExerciseFrequency(int exerciseTimesWeek) {
        User user = userRepository.getUserFromPersistence();
        if (userExists(user)) {
            user.setExerciseFrequencyPerWeek(exerciseTimesWeek);
        } else {
            user = User
                    .builder()
                    .exerciseFrequencyPerWeek(exerciseTimesWeek)
                    .build();
        }
        userRepository.storeUserInPersistence(user);
    }

    @Override
    public void saveAbdominalPerimeter(int abdominalPerimeterInCm) {
        User user = userRepository.getUserFromPersistence();
        if (userExists(user)) {
            user.setAbdominalPerimeterInCm(abdominalPerimeterInCm);
        } else {
            user = User
                    .builder()
                    .abdominalPerimeterInCm(abdominalPerimeterInCm)
                    .build();
        }
        userRepository.storeUserInPersistence(user);
    }

    @Override
    public void logout(final LogoutCallback callback) {
        // The caller's callback is wrapped so that each LogoutTask outcome is forwarded unchanged.
        LogoutTask logoutTask = new LogoutTask(false, new LogoutTask.LogoutCallback() {
            @Override
            public void onLogoutFinish() {
                callback.onLogoutFinish();
            }

            @Override
            public void onLogoutError() {
                callback.onLogoutError();
            }
        });
        // The result arrives later through the wrapped callback, not when execute returns.
        logoutTask.execute();
    }

    @Override
    public void completeAccount(final CompleteCallback callback) {
        // Sends whatever user is stored at this moment, so every answer should be saved before
        // this call.
        userRepository.completeAccount(userRepository.getUserFromPersistence(), new UserAccountRepository
                .CompleteAccountCallback() {
            @Override
            public void onCompleteSuccess(User user) {
                // The completed user passed back by the repository is not used; the caller only
                // learns that completion finished.
                callback.onCompleteFinish();
            }

            @Override
            public void onCompleteError() {
                callback.onCompleteError();
            }
        });
    }

    // -------------------------------------------------
    // Validations
    // -------------------------------------------------

    private boolean userExists(User user) {
        // A missing stored user is represented by null, which decides between updating and
        // building a new user in every saver.
        return user != null;
    }
}
