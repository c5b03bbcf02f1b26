/*
 * Contract for domain objects that expose a name and an abbreviation.
 */
package edu.cmu.iec62055meter.domain;

public interface Entity {
	public String getName();
	public String getAbbreviation();

}
