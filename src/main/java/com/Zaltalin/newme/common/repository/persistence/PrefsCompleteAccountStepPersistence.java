/*
 * Stores the last account-completion step as a single int in a private preferences file, returning
 * NOT_STARTED (-1) until a step is saved.
 */
package com.Zaltalin.newme.common.repository.persistence;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsCompleteAccountStepPersistence implements CompleteAccountStepPersistence {

    private static final String REGISTER_STEP_PREFS = "newme_register_step";
    private static final String STEP_KEY = "REGISTER_STEP";
    private static final int STEP_DEFAULT = Step.NOT_STARTED;

    private final Context context;

    public PrefsCompleteAccountStepPersistence(Context context) {
        // Keeps the application context, so holding this object does not keep an Activity alive.
        this.context = context.getApplicationContext();
    }

    /**
     * apply writes to disk in the background but updates the in-memory value at once, so
     * getLastStep sees the new step immediately.
     */
    @Override
    public void saveLastStep(int step) {
        getEditor().putInt(STEP_KEY, step).apply();
    }

    @Override
    public int getLastStep() {
        return getPreferences().getInt(STEP_KEY, STEP_DEFAULT);
    }

    /**
     * Removes every key in the file, so getLastStep falls back to -1.
     */
    @Override
    public void clear() {
        getEditor().clear().apply();
    }

    private SharedPreferences.Editor getEditor() {
        return getPreferences().edit();
    }

    private SharedPreferences getPreferences() {
        return context.getSharedPreferences(REGISTER_STEP_PREFS, Context.MODE_PRIVATE);
    }

}
