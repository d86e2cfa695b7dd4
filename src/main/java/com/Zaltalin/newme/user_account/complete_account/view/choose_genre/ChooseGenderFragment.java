/*
 * Runs the wizard step that chooses gender through two selectable containers. A tap marks one
 * container selected and clears the other, then reports the choice to the presenter. Unlike the
 * other steps, the ongoing-form signal goes to the presenter instead of enabling next directly.
 * The presenter is built in onViewCreated with the shared feature interactor and started, and
 * getResponse delegates to it.
 */
package com.Zaltalin.newme.user_account.complete_account.view.choose_genre;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.Zaltalin.newme.R;
import com.Zaltalin.newme.common.NewMeInjector;
import com.Zaltalin.newme.user_account.complete_account.model.ResultResponse;
import com.Zaltalin.newme.user_account.complete_account.presenter.choose_genre.ChooseGenderPresenter;
import com.Zaltalin.newme.user_account.complete_account.presenter.choose_genre.ChooseGenderPresenterImpl;
import com.Zaltalin.newme.user_account.complete_account.view.common.WizardFormResponseFragment;

public class ChooseGenderFragment extends WizardFormResponseFragment implements ChooseGenderView{

    @BindView(R.id.sb_newme_choose_genre_man_container_button)
    ConstraintLayout sb_newme_choose_genre_man_container_button;

    @BindView(R.id.sb_newme_choose_genre_woman_container_button)
    ConstraintLayout cl_newme_choose_genre_woman_container_button;


    private ChooseGenderPresenter presenter;

    public static ChooseGenderFragment newInstance() {
        return new ChooseGenderFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.newme_fragment_choose_genre;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = new ChooseGenderPresenterImpl(this,
                                                  NewMeInjector.provideChooseUserFeatureInteractor());
        presenter.create();
    }

    @Override
    public void notifyFormOngoingState()
    {
        // The presenter decides what an ongoing form means for this step.
        presenter.notifyFormOngoingState();
    }

    @Override
    public ResultResponse getResponse()
    {
        return presenter.getResponse();
    }


    /**
     * Each of these keeps exactly one container selected. They are also exposed through
     * ChooseGenderView, so the presenter can set the selection too.
     */
    @Override
    public void selectMale() {
        sb_newme_choose_genre_man_container_button.setSelected(true);
        cl_newme_choose_genre_woman_container_button.setSelected(false);
    }

    @Override
    public void selectFemale() {
        sb_newme_choose_genre_man_container_button.setSelected(false);
        cl_newme_choose_genre_woman_container_button.setSelected(true);
    }


    @OnClick(R.id.sb_newme_choose_genre_man_container_button)
    public void chooseMaleGender() {
        // The selection is drawn first and the presenter is told afterwards, so the tapped
        // container shows as selected whatever the presenter does next.
        selectMale();
        presenter.onChoosingMaleGender();
    }

    @OnClick(R.id.sb_newme_choose_genre_woman_container_button)
    public void chooseFemaleGender() {
        selectFemale();
        presenter.onChoosingFemaleGender();
    }
}
