/*
 * Validation state for a failed check: it is marked not valid and carries the fixed message "state
 * not passed".
 */
package edu.cmu.iec62055meter.processing.validation.state;

public class InvalidValidationState extends ValidationState {

    private static final boolean INVALID_STATE = false;
    private static final String INVALID_MESSAGE = "state not passed";

    public InvalidValidationState(){
        super(INVALID_STATE,INVALID_MESSAGE);
    }

}
