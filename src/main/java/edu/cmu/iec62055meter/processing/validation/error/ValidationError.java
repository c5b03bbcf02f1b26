/*
 * Base for validation errors. It names processing.Error in full so that java.lang.Error is not
 * picked up.
 */
package edu.cmu.iec62055meter.processing.validation.error;

public class ValidationError extends edu.cmu.iec62055meter.processing.Error {

    public ValidationError(String name, String errorCodeValue) {
        super(name, errorCodeValue);
    }
}
