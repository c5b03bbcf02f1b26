package edu.cmu.iec62055meter.processing;

/**
 * Base of the authentication, token and validation states.
 */
public abstract class State {

    private final boolean valid;
    private final String stateValue;

    /**
     * Both values are fixed here and nothing in this class changes them.
     */
    public State(boolean valid, String stateValue) {
        this.valid = valid;
        this.stateValue = stateValue;
    }

}
