/*
 * Validation state for a passed check: it is marked valid and carries the fixed message "state
 * passed".
 */
package edu.cmu.iec62055meter.processing.validation.state;

public class ValidValidationState extends ValidationState {

    private static final boolean VALID_STATE = true;
    private static final String VALID_MESSAGE = "state passed";

    public ValidValidationState(){
        super(VALID_STATE,VALID_MESSAGE);
    }

}
