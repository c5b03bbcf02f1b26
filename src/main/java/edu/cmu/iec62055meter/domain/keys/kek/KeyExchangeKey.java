/*
 * Identifies the key exchange key entity, reporting the name and abbreviation of its fixed
 * Identifier; it adds no key data or operations.
 */
package edu.cmu.iec62055meter.domain.keys.kek;

import edu.cmu.iec62055meter.domain.keys.Key;
import edu.cmu.iec62055meter.i10n.Identifier;

public class KeyExchangeKey extends Key {

    private final Identifier KEY_EXCHANGE_KEY = new Identifier("KEK", "Key Exchange Key");

    @Override
    public String getName() {
        return KEY_EXCHANGE_KEY.getName();
    }

    @Override
    public String getAbbreviation() {
        return KEY_EXCHANGE_KEY.getAbbreviation();
    }

}
