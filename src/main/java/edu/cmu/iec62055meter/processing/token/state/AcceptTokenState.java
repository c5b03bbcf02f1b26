/*
 * Token state marked valid, carrying a fixed message that the token was successfully processed.
 */
package edu.cmu.iec62055meter.processing.token.state;

public class AcceptTokenState extends TokenState {

    private static final boolean ACCEPTED = true;
    static final String STATE_VALUE = "Token was successfully processed";

    public AcceptTokenState(){
        super(ACCEPTED,STATE_VALUE);
    }
}
