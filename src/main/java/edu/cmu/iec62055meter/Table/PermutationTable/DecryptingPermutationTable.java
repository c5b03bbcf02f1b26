package edu.cmu.iec62055meter.Table.PermutationTable;

import edu.cmu.iec62055meter.Table.Table;

/**
 * The standard transfer algorithm's sample permutation table for decryption: the position that
 * each bit moves to.
 */
public class DecryptingPermutationTable extends Table {

    /**
     * Holds 64 entries, one for each bit position 0 to 63 of the block.
     */
    public DecryptingPermutationTable() {
        super(44, 16, 7, 32, 51, 22, 49, 52, 63, 3, 42, 36, 39, 56, 35, 21,
                4, 27, 57, 24, 62, 18, 26, 15, 30, 11, 43, 1, 29, 0, 14, 40,
                58, 12, 2, 53, 34, 46, 10, 31, 8, 17, 20, 47, 48, 45, 60, 59,
                28, 9, 55, 41, 37, 25, 38, 6, 54, 19, 23, 50, 33, 13, 5, 61);
    }

}
