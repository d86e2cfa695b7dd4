/*
 * A TGBandException subtype whose message-only and message-with-cause constructors pass straight
 * to the parent.
 */
package com.Zaltalin.tgbandkit.error;

public class InternalErrorException extends TGBandException {

    static final long serialVersionUID = 1L;

    public InternalErrorException(String message) {
        super(message);
    }

    public InternalErrorException(String message, Throwable cause) {
        super(message, cause);
    }
}
