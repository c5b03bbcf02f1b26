/*
 * Entity for a country code, returning the name and abbreviation held in one fixed Identifier
 * created with each instance.
 */
package edu.cmu.iec62055meter.domain.country;

import edu.cmu.iec62055meter.domain.Entity;
import edu.cmu.iec62055meter.i10n.Identifier;

public class Country implements Entity {

    private final Identifier COUNTRY = new Identifier("CC", "Country Code");

    @Override
    public String getName() {
        return COUNTRY.getName();
    }

    @Override
    public String getAbbreviation() {
        return COUNTRY.getAbbreviation();
    }
}
