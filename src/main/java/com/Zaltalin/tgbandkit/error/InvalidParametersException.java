/*
 * A TGBandException subtype built only from a message, without a cause.
 */
package com.Zaltalin.tgbandkit.error;

public class InvalidParametersException extends TGBandException {

    static final long serialVersionUID = 1L;

    public InvalidParametersException(String message) {
        super(message);
    }
}
