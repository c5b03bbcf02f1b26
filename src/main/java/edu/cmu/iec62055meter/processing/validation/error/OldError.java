/*
 * Validation error whose fixed name and message report a token TID older than the oldest TID the
 * meter has stored.
 */
package edu.cmu.iec62055meter.processing.validation.error;

public class OldError extends ValidationError {

    private static final String NAME = "OldError";
    private static final String VALUE = "The TID value as recorded in the token is older than the oldest TID value recorded in the memory store of the payment meter";

    public OldError() {
        super(NAME, VALUE);
    }
}
