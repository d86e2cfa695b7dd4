/*
 * Tracks one gender choice for its wizard step as an int and keeps the view's next button in step
 * with it. create restores a stored choice from the interactor and highlights the matching option,
 * while the two choice handlers overwrite it and enable the button. getResponse and
 * notifyFormOngoingState share isResponseValid, so only 0 or 1 counts as an answer and any other
 * value yields an error message.
 */
package com.Zaltalin.newme.user_account.complete_account.presenter.choose_genre;

import com.Zaltalin.newme.NewMeApp;
import com.Zaltalin.newme.R;
import com.Zaltalin.newme.user_account.complete_account.model.ChooseUserFeatureInteractor;
import com.Zaltalin.newme.user_account.complete_account.model.ResultResponse;
import com.Zaltalin.newme.user_account.complete_account.model.StepFormResponse;
import com.Zaltalin.newme.user_account.complete_account.view.choose_genre.ChooseGenderView;

public class ChooseGenderPresenterImpl implements ChooseGenderPresenter {

    // 0 = male, 1 = female, -1 = none selected
    private int selectedGender = -1;
    private ChooseGenderView view;
    private ChooseUserFeatureInteractor interactor;

    public ChooseGenderPresenterImpl(ChooseGenderView view,
                                     ChooseUserFeatureInteractor interactor) {
        this.view = view;
        this.interactor = interactor;
    }

    @Override
    public void create() {
        if(view != null) {
            // A stored value other than 0 or 1 leaves both options unhighlighted and keeps the
            // field invalid.
            selectedGender = interactor.getSelectedGender();
            if(selectedGender == 0) {
                view.selectMale();
            }else if(selectedGender == 1){
                view.selectFemale();
            }
        }
    }

    @Override
    public void destroy() {
        if(interactor != null) {
            interactor.destroy();
            interactor = null;
        }
        view = null;
    }

    /**
     * Unlike the other methods this does not check view, so it must only be called before destroy.
     */
    @Override
    public void notifyFormOngoingState() {
        if(isResponseValid()) {
            view.enableNextButton();
        }else {
            view.disableNextButton();
        }
    }

    @Override
    public void onChoosingMaleGender() {
        if (view != null) {
            selectedGender = 0;
            view.enableNextButton();
        }
    }

    @Override
    public void onChoosingFemaleGender() {
        if (view != null) {
            selectedGender = 1;
            view.enableNextButton();
        }
    }

    @Override
    public ResultResponse getResponse() {
        if(isResponseValid()) {
            // Success carries the int code, for example 1 after a female choice.
            return ResultResponse.success(new StepFormResponse<Integer>(StepFormResponse.FormType.GENDER, selectedGender));
        }else {
            return ResultResponse.error(NewMeApp.CONTEXT.getString(R.string.newme_general_should_select_genre));
        }
    }

    private boolean isResponseValid() {
        return selectedGender == 0 || selectedGender == 1;
    }
}
