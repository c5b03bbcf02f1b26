/*
 * Pairs a token state with an optional token error through Result; the one-argument form takes
 * only an accepted state and leaves the error null.
 */
package edu.cmu.iec62055meter.processing.token;

import edu.cmu.iec62055meter.processing.Result;
import edu.cmu.iec62055meter.processing.token.error.TokenError;
import edu.cmu.iec62055meter.processing.token.state.AcceptTokenState;
import edu.cmu.iec62055meter.processing.token.state.TokenState;

public class TokenResult extends Result {

    public TokenResult(AcceptTokenState acceptedTokenState) {
        super(acceptedTokenState, null);
    }

    public TokenResult(TokenState state, TokenError tokenError) {
        super(state, tokenError);
    }

}
