package edu.cmu.iec62055meter.Table.SubstitutionTable;

import edu.cmu.iec62055meter.Table.Table;

/**
 * The standard transfer algorithm's second sample substitution table, used where the key bit is 1.
 */
public class SecondSubstitutionTable extends Table {

    public SecondSubstitutionTable() {
        // Sixteen entries, one per nibble value; each of 0 to 15 appears exactly once.
        super(6, 9, 7, 4, 3, 10, 12, 14, 2, 13, 1, 15, 0, 11, 8, 5);
    }

}
