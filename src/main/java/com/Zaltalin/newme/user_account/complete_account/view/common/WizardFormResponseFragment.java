package com.Zaltalin.newme.user_account.complete_account.view.common;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.Zaltalin.newme.common.view.NewMeBaseFragment;
import com.Zaltalin.newme.user_account.complete_account.view.wizard_container.CompleteAccountWizardActivity;
import com.Zaltalin.newme.user_account.complete_account.view.wizard_container.EnableNextButtonListener;

/**
 * This class is intended to be shared with all the wizard fragments.
 */
public abstract class WizardFormResponseFragment extends NewMeBaseFragment
        implements WizardFormResponseView {

    protected EnableNextButtonListener enableNextButtonListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only the wizard activity receives Next-button calls; in any other host the listener
        // stays null and the calls do nothing.
        if (context instanceof CompleteAccountWizardActivity) {
            CompleteAccountWizardActivity activity = (CompleteAccountWizardActivity) context;
            try {
                // This assignment cannot throw, since the instanceof check already guarantees the
                // type.
                enableNextButtonListener = activity;
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDetach() {
        // Dropped on detach so the fragment keeps no reference to the activity after leaving it.
        enableNextButtonListener = null;
        super.onDetach();
    }

    @Override
    public void enableNextButton() {
        // Null-checked because the fragment may be detached or hosted outside the wizard.
        if (enableNextButtonListener != null) {
            enableNextButtonListener.enableNextButton();
        }
    }

    @Override
    public void disableNextButton() {
        if (enableNextButtonListener != null) {
            enableNextButtonListener.disableNextButton();
        }
    }

    /**
     * As soon as there is some text, the Next button should be enabled.
     * This method also removes the previous Listener before adding it,
     * so it is never added twice.
     *
     * @param editText where the new text is and the next button is meant to
     *                 be linked with
     */
    protected void linkNextButtonWithEditText(EditText editText) {
        // Removing first keeps the watcher single when the view is recreated and this is called
        // again on the same field.
        editText.removeTextChangedListener(textWatcher);
        editText.addTextChangedListener(textWatcher);
    }

    /**
     * Shared, final instance so that removeTextChangedListener can find the one previously added.
     */
    protected final TextWatcher textWatcher =
            new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Whitespace-only text counts as empty and disables Next; the text is not
                    // otherwise checked.
                    if (!TextUtils.isEmpty(s.toString().trim())) {
                        enableNextButton();
                    } else {
                        disableNextButton();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            };
}
