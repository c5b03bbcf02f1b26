/*
 * Base validation state that passes a pass/fail flag and a message to State.
 */
package edu.cmu.iec62055meter.processing.validation.state;

import edu.cmu.iec62055meter.processing.State;

public class ValidationState extends State {

    public ValidationState(boolean state, String value) {
        super(state, value);
    }
}
