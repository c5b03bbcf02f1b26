/*
 * Abstract base for authentication states, forwarding a validity flag and a label to State.
 */
package edu.cmu.iec62055meter.processing.authentication.state;

import edu.cmu.iec62055meter.processing.State;

public abstract class AuthenticationState extends State {

    public AuthenticationState(boolean valid, String stateValue) {
        super(valid, stateValue);
    }

}
