package com.Zaltalin.newme.user_account.complete_account.view.wizard_container.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.Zaltalin.newme.user_account.complete_account.model.StepFormResponse;
import com.Zaltalin.newme.user_account.complete_account.view.abdominal_perimeter.ChooseAbdominalPerimeterFragment;
import com.Zaltalin.newme.user_account.complete_account.view.choose_birthdate.ChooseBirthDateFragment;
import com.Zaltalin.newme.user_account.complete_account.view.choose_genre.ChooseGenderFragment;
import com.Zaltalin.newme.user_account.complete_account.view.choose_goal.ChooseGoalFragment;
import com.Zaltalin.newme.user_account.complete_account.view.choose_height.ChooseHeightFragment;
import com.Zaltalin.newme.user_account.complete_account.view.choose_weight.ChooseWeightFragment;
import com.Zaltalin.newme.user_account.complete_account.view.common.WizardFormResponseView;

/**
 * Pages of the complete-account wizard, one per {@link StepFormResponse.FormType}: the page at
 * position n is the step whose answer has type n (gender, goal, birthdate, height, weight,
 * abdominal perimeter). It keeps the pages the pager has created, so the wizard can ask the one on
 * screen for its answer.
 */
public class FormStepsAdapter extends FragmentPagerAdapter {

    /**
     * Counts positions 0 through ABDOMINAL_PERIMETER, so getItem must have a case for every
     * position up to that type; a new last type needs this line changed.
     */
    private static final int STEPS_COUNT = StepFormResponse.FormType.ABDOMINAL_PERIMETER + 1;

    /**
     * Keyed by position. It holds only pages currently instantiated, and only those that implement
     * WizardFormResponseView.
     */
    private final SparseArray<WizardFormResponseView> createdSteps = new SparseArray<>();

    public FormStepsAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case StepFormResponse.FormType.GENDER:
                return ChooseGenderFragment.newInstance();
            case StepFormResponse.FormType.GOAL:
                return ChooseGoalFragment.newInstance();
            case StepFormResponse.FormType.BIRTH_DATE:
                return ChooseBirthDateFragment.newInstance();
            case StepFormResponse.FormType.HEIGHT:
                return ChooseHeightFragment.newInstance();
            case StepFormResponse.FormType.WEIGHT:
                return ChooseWeightFragment.newInstance();
            case StepFormResponse.FormType.ABDOMINAL_PERIMETER:
                return ChooseAbdominalPerimeterFragment.newInstance();
            default:
                // Reached only if getCount and the cases of this switch disagree.
                throw new IllegalArgumentException("No wizard step at position " + position);
        }
    }

    @Override
    public int getCount() {
        return STEPS_COUNT;
    }

    /**
     * Also called for pages the fragment manager restored, so those are known too.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        // A page that does not implement WizardFormResponseView is shown but never recorded;
        // getWizardFormView returns null for it.
        if (item instanceof WizardFormResponseView) {
            createdSteps.put(position, (WizardFormResponseView) item);
        }
        return item;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removed before the superclass detaches the fragment, so a destroyed page is never handed
        // out.
        createdSteps.remove(position);
        super.destroyItem(container, position, object);
    }

    /**
     * @return the page of the step, or null while the pager has not created it.
     */
    @Nullable
    public WizardFormResponseView getWizardFormView(int position) {
        return createdSteps.get(position);
    }
}
