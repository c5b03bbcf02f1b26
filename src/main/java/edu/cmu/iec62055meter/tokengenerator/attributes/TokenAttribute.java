package edu.cmu.iec62055meter.tokengenerator.attributes;

import edu.cmu.iec62055meter.domain.bits.BitString;

/**
 * This is the common view of each token field: a name and its bits.
 */
public interface TokenAttribute {
    public String getName();

    /**
     * Obtain string representation of this object in bits
     *
     * @return the bit sequence of this object
     */
    public BitString getBitString();
}
