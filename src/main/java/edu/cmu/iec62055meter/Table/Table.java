package edu.cmu.iec62055meter.Table;

/**
 * A fixed table of the standard transfer algorithm, read by index.
 */
public abstract class Table {

    private final int[] values;

    /**
     * Keeps the given array without copying it; an out-of-range index throws
     * ArrayIndexOutOfBoundsException.
     */
    protected Table(int... values) {
        this.values = values;
    }

    public int getValue(int index) {
        return values[index];
    }

}
