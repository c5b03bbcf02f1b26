/*
 * Entity for the cryptographic module, whose getName and getAbbreviation both read one fixed
 * Identifier created with each instance.
 */
package edu.cmu.iec62055meter.domain.cm;

import edu.cmu.iec62055meter.domain.Entity;
import edu.cmu.iec62055meter.i10n.Identifier;

public class CryptographicModule implements Entity {

    private final Identifier CM_NAME = new Identifier("StandardTransferSpecificationAssociation", "Standard Transfer Standard Association");

    @Override
    public String getName() {
        return CM_NAME.getName();
    }

    @Override
    public String getAbbreviation() {
        return CM_NAME.getAbbreviation();
    }
}
