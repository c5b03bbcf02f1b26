/*
 * Abstract base for token states that passes a validity flag and message to State.
 */
package edu.cmu.iec62055meter.processing.token.state;

import edu.cmu.iec62055meter.processing.State;

public abstract class TokenState extends State {

    public TokenState(boolean valid, String stateValue) {
        super(valid, stateValue);
    }
}
