package edu.cmu.iec62055meter.processing;

/**
 * Base of the authentication, token and validation results: a state and the error that caused it.
 */
public abstract class Result {

    private final State state;
    private final Error error;

    /**
     * State and error are stored as given, with null accepted for either.
     */
    public Result(State state, Error error) {
        this.state = state;
        this.error = error;
    }

}
