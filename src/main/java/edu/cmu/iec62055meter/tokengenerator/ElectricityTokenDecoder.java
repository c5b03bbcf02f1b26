/*
 * Decodes one 66-bit electricity token with the key given at construction and checks it before
 * returning its parameters. decodeToken undoes the transposition, decrypts bits 0 to 63 with the
 * inherited routines and rejoins the two class bits to form the APDU. Checks then run in order:
 * CRC, then TID, then the read checks, and the first CRC or TID error stops decoding. Accepted
 * TIDs stay in a per-object list, so the old and used checks only see tokens accepted earlier by
 * this same object.
 */
package edu.cmu.iec62055meter.tokengenerator;

import edu.cmu.iec62055meter.domain.TokenParameters;
import edu.cmu.iec62055meter.domain.bits.BitString;
import edu.cmu.iec62055meter.domain.keys.dk.DecoderKey;
import edu.cmu.iec62055meter.exceptions.InvalidDateTimeBitsException;
import edu.cmu.iec62055meter.processing.authentication.error.CRCError;
import edu.cmu.iec62055meter.processing.token.TokenResult;
import edu.cmu.iec62055meter.processing.token.error.FormatError;
import edu.cmu.iec62055meter.processing.token.error.FunctionError;
import edu.cmu.iec62055meter.processing.token.error.KeyTypeError;
import edu.cmu.iec62055meter.processing.token.error.OverflowError;
import edu.cmu.iec62055meter.processing.token.error.RangeError;
import edu.cmu.iec62055meter.processing.token.state.NotAcceptedTokenState;
import edu.cmu.iec62055meter.processing.validation.error.DDTKError;
import edu.cmu.iec62055meter.processing.validation.error.KeyExpiredError;
import edu.cmu.iec62055meter.processing.validation.error.OldError;
import edu.cmu.iec62055meter.processing.validation.error.UsedError;
import edu.cmu.iec62055meter.tokengenerator.attributes.CRC;
import edu.cmu.iec62055meter.tokengenerator.attributes.TID;

import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.joda.time.DateTime;

public class ElectricityTokenDecoder extends TokenDecoder {

    private Logger logger = LogManager.getFormatterLogger("ElectricityTokenDecoder");
    /**
     * TIDs that passed every TID check, kept in acceptance order. They are never removed, and both
     * the old check and the used check scan the whole list.
     */
    private List<TID> storedValidTIDValues = new ArrayList<>();

    public ElectricityTokenDecoder(BitString _66bitTokenString, DecoderKey decoderKey) {
        super(_66bitTokenString, decoderKey);
        logger.info("Decoding electricity meter token with params:\n"+
                "\ttoken bit string: " + this.get66BitTokenString() + "\n" +
                "\tdecoder key: " + this.getDecoderKey() );
    }

    /**
     * Returns parameters only if validation throws nothing. Untransposing works on a new BitString
     * built from the token's bits.
     */
    @Override
    public TokenParameters decodeToken() throws CRCError, OldError, UsedError, KeyExpiredError, DDTKError {
        BitString _66bitTokenString = this.get66BitTokenString();
        logger.info("66 bit data string after transposition => " + _66bitTokenString);
        BitString _66bitStringEncryptedBlockBT = this.untranspose66BitString(_66bitTokenString);
        logger.info("66 bit data string before transposition => " + _66bitStringEncryptedBlockBT);
        // Bits 64 and 65, back in place after untransposing, are the two class bits. They are set
        // aside because only the 64-bit block goes through decryption.
        BitString extractedTokenClassBits = _66bitStringEncryptedBlockBT.extractBits(64,2);
        BitString _64bitStringEncryptedBlockBT = this.extract64BitDataBlock(_66bitStringEncryptedBlockBT);
        logger.info("64 bit encrypted data block => " + _64bitStringEncryptedBlockBT);
        BitString _64bitStringDecryptedDataBlock = this.decrypt64BitDataBlock(this.getDecoderKey(), _64bitStringEncryptedBlockBT);
        logger.info("64 bit data block => " + _64bitStringDecryptedDataBlock);
        BitString _66BitStringAPDU = BitString.concat(extractedTokenClassBits, _64bitStringDecryptedDataBlock);

        // Throws on a bad CRC or a failed TID check, so such a token gets no parameters.
        // Read-check failures are caught inside and do not stop the return.
        validateToken(_66BitStringAPDU);

         return new TokenParameters(_66BitStringAPDU);
    }

    /**
     * If authentication fails, the && skips validation. Both helpers either throw or return true,
     * so the read checks run exactly when nothing was thrown.
     */
    private TokenResult validateToken(BitString _66BitStringAPDU) throws CRCError, OldError, UsedError, KeyExpiredError, DDTKError {
        TokenResult tokenResult = null;
        if ( authenticateValidation(_66BitStringAPDU) && validateValidation(_66BitStringAPDU) ) {
            tokenResult = readToken(_66BitStringAPDU);
        }
        return tokenResult;
    }

    private boolean authenticateValidation(BitString _66BitStringAPDU) throws CRCError {
        BitString calculatedCRC = calculateCRC(_66BitStringAPDU);
        // The calculated CRC is trimmed, and its text is compared with bits 0 to 15 of the APDU.
        // Any difference raises CRCError.
        if (! calculatedCRC.toString().trim().equals(extractCRCSection(_66BitStringAPDU).toString()) ) {
            throw new CRCError();
        }
        return true;
    }

    /**
     * The CRC input is bits 16 to 65, fifty bits covering everything except the CRC field. Six
     * zero bits are joined ahead of them to make 56 bits.
     */
    private BitString calculateCRC(BitString _66BitStringAPDU) {
        final int CRC_STREAM_START_INDEX = 16;
        final int NO_OF_CRC_STREAM_BITS = 50;
        final String XOR_RESIDUE = "000000";
        BitString APDUWithoutCRCBlock = _66BitStringAPDU.extractBits(CRC_STREAM_START_INDEX, NO_OF_CRC_STREAM_BITS);
        BitString APDUWithoutCRCBlockWithPadding = BitString.concat(new BitString(XOR_RESIDUE), APDUWithoutCRCBlock);
        CRC crc = new CRC(APDUWithoutCRCBlockWithPadding);
        return crc.generateCRC();
    }

    private BitString extractCRCSection(BitString _66BitStringAPDU) {
        final int CRC_BITS_START_INDEX = 0;
        final int NO_OF_CRC_BITS = 16;
        return _66BitStringAPDU.extractBits(CRC_BITS_START_INDEX, NO_OF_CRC_BITS);
    }

    /**
     * The checks run in a fixed order and the first match throws. A TID that is both older than
     * the oldest and already stored is therefore reported as OldError. Only a TID passing all four
     * checks is recorded.
     */
    private boolean validateValidation(BitString _66BitStringAPDU) throws OldError, UsedError, KeyExpiredError, DDTKError {
        TID tid = extractTID(_66BitStringAPDU);
        if ( checkIfTIDOlderThanOldest(tid) ) {
            throw new OldError();
        } else if ( this.checkIfTIDIsInStore(tid) ) {
            throw new UsedError();
        } else if ( checkIfTIDIsLargerThanKEN(tid) ) {
            throw new KeyExpiredError();
        } else if ( checkIfDecoderHasDDTKValueInDKR() ) {
            throw new DDTKError();
        }
        // Because the TID is recorded here, a second decodeToken call on this object with the same
        // token throws UsedError. Its time is equal to, not before, the oldest, so the old check
        // passes, but the store check finds a match.
        storedValidTIDValues.add(tid);
        return true;
    }

    private TID extractTID(BitString _66BitStringAPDU) {
        TID tid = new TID();
        try {
            // Bits 32 to 55, twenty-four bits, hold the date and time of issue that is read into
            // the TID.
            BitString dateTimeOfIssueBitString = _66BitStringAPDU.extractBits(32,24);
            tid.setTimeOfIssue(tid.getDateTimeOfIssue(dateTimeOfIssueBitString));
        } catch (InvalidDateTimeBitsException e) {
            e.printStackTrace();
        }
        // @TODO: make sure that TID remaining 16 bits have ok values
        return tid;
    }

    /**
     * Finds the earliest stored time by a linear scan, then reports whether the new TID is
     * strictly earlier. For example, with 10:00 and 09:00 stored, 08:30 gives true and 09:00 gives
     * false. An empty store gives false.
     */
    private boolean checkIfTIDOlderThanOldest(TID tid) {
        if ( storedValidTIDValues.size()>0 ) {
            DateTime oldestTID = storedValidTIDValues.get(0).getTimeOfIssue();
            for (TID currTIDValue : storedValidTIDValues) {
                if (currTIDValue.getTimeOfIssue().isBefore(oldestTID.getMillis()))
                    oldestTID = currTIDValue.getTimeOfIssue();
            }
            return tid.getTimeOfIssue().isBefore(oldestTID);
        } else {
            return false;
        }
    }

    /**
     * Only the time of issue is compared, using DateTime.equals.
     */
    private boolean checkIfTIDIsInStore(TID tid) {
        for ( TID currTID : storedValidTIDValues ) {
            if ( currTID.getTimeOfIssue().equals(tid.getTimeOfIssue()) ) {
                return true;
            }
        }
        return false;
    }

    private boolean checkIfTIDIsLargerThanKEN(TID tid) {
        return false;
    }

    private boolean checkIfDecoderHasDDTKValueInDKR() {
        return false;
    }

    /**
     * The read checks run in order, and the first failure throws one of five token errors. That
     * error is caught, printed and returned in a TokenResult with NotAcceptedTokenState. When
     * every check passes, tokenResult is never assigned and null is returned.
     */
    private TokenResult readToken(BitString _66BitStringAPDU) {
        TokenResult tokenResult = null;
        try {
            if (checkOverFlowError(_66BitStringAPDU)) {
                throw new OverflowError();
            } else if (!checkIfKeyChangedToThisType()) {
                throw new KeyTypeError();
            } else if (!checkIfAllDataElementsComplyWithRequiredElementsFormat(_66BitStringAPDU)) {
                throw new FormatError();
            } else if (!checkIfAllDataElementsAreWithinRange(_66BitStringAPDU)) {
                throw new RangeError();
            } else if (!checkThatFunctionRequiredToExecuteTokenIsNotImplemented(_66BitStringAPDU)) {
                throw new FunctionError();
            }
        } catch ( OverflowError | KeyTypeError | FormatError | RangeError | FunctionError e) {
            e.printStackTrace();
            return new TokenResult(new NotAcceptedTokenState(),e);
        }
        return tokenResult;
    }

    private boolean checkOverFlowError(BitString _66BitStringAPDU) {
        return false;
    }

    private boolean checkIfKeyChangedToThisType() {
        return true;
    }

    private boolean checkIfAllDataElementsComplyWithRequiredElementsFormat(BitString _66BitStringAPDU) {
        TokenParameters tokenParameters = new TokenParameters(_66BitStringAPDU);
        // @TODO: add checking values of each element (token parameters and tid)
        return true;
    }

    private boolean checkIfAllDataElementsAreWithinRange(BitString _66BitStringAPDU) {
        TokenParameters tokenParameters = new TokenParameters(_66BitStringAPDU);
        // @TODO: add checking values of each element (token parameters and tid)
        return true;
    }

    private boolean checkThatFunctionRequiredToExecuteTokenIsNotImplemented(BitString _66BitStringAPDU) {
        // @TODO: checking tokenParameters value of _66BitStringAPDU
        return true;
    }

}
