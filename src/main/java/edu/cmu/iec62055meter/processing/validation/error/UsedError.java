/*
 * Validation error for a token whose TID is already recorded in the meter's store. It carries a
 * fixed name and message.
 */
package edu.cmu.iec62055meter.processing.validation.error;

public class UsedError extends ValidationError {

    private static final String NAME = "UsedError";
    private static final String VALUE = "The TID value as recorded in the token is already recorded in the memory store of the payment meter";

    public UsedError() {
        super(NAME, VALUE);
    }
}
