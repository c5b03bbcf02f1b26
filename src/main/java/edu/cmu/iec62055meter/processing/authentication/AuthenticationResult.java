/*
 * Pairs an authentication state with an optional error by passing both to Result; the one-argument
 * constructor accepts only a passed state and leaves the error null, so a failure needs the
 * two-argument form.
 */
package edu.cmu.iec62055meter.processing.authentication;

import edu.cmu.iec62055meter.processing.Result;
import edu.cmu.iec62055meter.processing.authentication.error.AuthenticationError;
import edu.cmu.iec62055meter.processing.authentication.state.AuthenticationState;
import edu.cmu.iec62055meter.processing.authentication.state.PassedAuthenticationState;

public class AuthenticationResult extends Result {

    public AuthenticationResult(PassedAuthenticationState passedAuthenticationState) {
        super(passedAuthenticationState, null);
    }

    public AuthenticationResult(AuthenticationState state, AuthenticationError errorCode) {
        super(state, errorCode);
    }

}
