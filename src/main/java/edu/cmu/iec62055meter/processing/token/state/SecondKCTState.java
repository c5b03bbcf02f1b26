/*
 * Token state for the second token of a pair of key change tokens. It is marked valid, so the
 * token counts as provisionally accepted.
 */
package edu.cmu.iec62055meter.processing.token.state;

public class SecondKCTState extends TokenState {

    private static final boolean SECOND_KCT_STATE = true;
    private static final String STATE_VALUE = "The MeterApplicationProcess indicates that this is the\n" +
            "    Set2ndSectionDecoderKey token of the pair of key change\n" +
            "    tokens being read; the token is provisionally accepted";

    public SecondKCTState(){
        super(SECOND_KCT_STATE,STATE_VALUE);
    }
}
