/*
 * Token state for the first token of a pair of key change tokens. It is marked valid, so the token
 * counts as provisionally accepted.
 */
package edu.cmu.iec62055meter.processing.token.state;

public class FirstKCTState extends TokenState {

    private static final boolean FIRST_KCT_STATE = true;
    static final String STATE_VALUE = "The MeterApplicationProcess indicates that this is the\n" +
            "Set1stSectionDecoderKey token of the pair of key change tokens\n" +
            "being read; the token is provisionally accepted";

    public FirstKCTState(){
        super(FIRST_KCT_STATE,STATE_VALUE);
    }
}
