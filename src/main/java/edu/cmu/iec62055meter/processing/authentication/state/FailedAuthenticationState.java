/*
 * Authentication state that always reports invalid, passing false and a fixed label to State.
 */
package edu.cmu.iec62055meter.processing.authentication.state;

public class FailedAuthenticationState extends AuthenticationState {

    static final boolean VALID = false;
    static final String STATE_VALUE = "Authentication State failed";

    public FailedAuthenticationState() {
        super(VALID, STATE_VALUE);
    }

}
