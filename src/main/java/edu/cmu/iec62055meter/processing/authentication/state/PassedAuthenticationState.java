/*
 * Authentication state that always reports valid, passing true and a fixed label to State.
 */
package edu.cmu.iec62055meter.processing.authentication.state;

public class PassedAuthenticationState extends AuthenticationState {

    static final boolean STATE = true;
    static final String STATE_VALUE = "Authentication State passed";

    public PassedAuthenticationState() {
        super(STATE, STATE_VALUE);
    }

}
