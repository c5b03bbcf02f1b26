package edu.cmu.iec62055meter.i10n;

/**
 * The abbreviation and full name that an entity is known by.
 */
public class Identifier {

    private final String abbreviation;
    private final String name;

    /**
     * Neither argument is checked, so a null abbreviation or name is stored as given.
     */
    public Identifier(String abbreviation, String name) {
        this.abbreviation = abbreviation;
        this.name = name;
    }

    public String getAbbreviation() {
        return abbreviation;
    }

    public String getName() {
        return name;
    }

}
