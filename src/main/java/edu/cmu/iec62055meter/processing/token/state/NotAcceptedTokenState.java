/*
 * Token state marked not valid, carrying a fixed message that the token was not successfully
 * processed.
 */
package edu.cmu.iec62055meter.processing.token.state;

public class NotAcceptedTokenState extends TokenState {

    private static final boolean ACCEPTED = false;
    static final String STATE_VALUE = "Token was not successfully processed";

    public NotAcceptedTokenState(){
        super(ACCEPTED,STATE_VALUE);
    }
}
