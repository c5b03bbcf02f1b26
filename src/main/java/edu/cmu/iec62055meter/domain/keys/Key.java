/*
 * Common base for key entities; declares nothing beyond Entity.
 */
package edu.cmu.iec62055meter.domain.keys;

import edu.cmu.iec62055meter.domain.Entity;

public abstract class Key implements Entity {

}
