package com.Zaltalin.newme;

import org.junit.Test;

/**
 * The README's start command: starts the backend stand-in and the app's launcher under
 * Robolectric, and prints the screen the app reached.
 */
public class LaunchApp extends NewMeTestBase {

    @Test
    public void launch() {
        // A launcher that starts nothing fails with a timeout here, not a null pointer.
        System.out.println("The app reached: " + AppStartTest.launch().getComponent().getShortClassName());
    }
}
