/*
 * Checked exception that both error subclasses extend and that updateWithZip throws on address or
 * adapter failure.
 */
package com.Zaltalin.tgbandkit.error;

public class TGBandException extends Exception {

    static final long serialVersionUID = 1L;

    public TGBandException(String message) {
        super(message);
    }

    public TGBandException(String message, Throwable cause) {
        super(message, cause);
    }
}
