package edu.cmu.iec62055meter.Table.SubstitutionTable;

import edu.cmu.iec62055meter.Table.Table;

/**
 * The standard transfer algorithm's first sample substitution table, used where the key bit is 0.
 */
public class FirstSubstitutionTable extends Table {

    public FirstSubstitutionTable() {
        // Sixteen entries, one per nibble value; each of 0 to 15 appears exactly once.
        super(12, 10, 8, 4, 3, 15, 0, 2, 14, 1, 5, 13, 6, 9, 7, 11);
    }

}
