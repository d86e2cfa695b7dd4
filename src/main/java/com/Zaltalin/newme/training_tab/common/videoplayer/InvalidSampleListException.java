/*
 * Checked exception that carries only a message; its constructor is package-private.
 */
package com.Zaltalin.newme.training_tab.common.videoplayer;

public class InvalidSampleListException extends Exception {

    InvalidSampleListException(String message) {
        super(message);
    }
}
