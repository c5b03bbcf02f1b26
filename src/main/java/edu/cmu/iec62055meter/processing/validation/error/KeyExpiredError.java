/*
 * Validation error for a token whose TID is larger than the KEN stored in meter memory. It carries
 * a fixed name and message.
 */
package edu.cmu.iec62055meter.processing.validation.error;

public class KeyExpiredError extends ValidationError {

    private static final String NAME = "KeyExpiredError";
    private static final String VALUE = "The TID value as recorded in the token is larger than the KEN\n" +
            "stored in the payment meter memory";

    public KeyExpiredError() {
        super(NAME, VALUE);
    }
}
