package com.Zaltalin.newme.user_account.complete_account.view.wizard_container;

/**
 * The aim of this interface to limit Fragment-Activity communication,
 * using just the necessary methods.
 * <p>
 * It communicates all the Fragments contained in a Wizard that share the same
 * behaviour where they need the next button to be enabled or not.
 */
public interface EnableNextButtonListener {
    /**
     * Enable Button Next
     */
    void enableNextButton();

    /**
     * Disable Button Next
     */
    void disableNextButton();
}
