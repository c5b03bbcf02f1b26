/*
 * Holds a 66-bit token string and a decoder key, and supplies the shared steps for turning a token
 * back into plain bits: untransposing two bit pairs, taking bits 0 to 63 and decrypting them.
 * Decryption runs sixteen rounds. Each round permutes the block with the decrypting permutation
 * table, replaces every nibble from one of two substitution tables chosen by a key bit, then
 * rotates the key one place right. Subclasses supply decodeToken to chain these steps and
 * interpret the result.
 */
package edu.cmu.iec62055meter.tokengenerator;

import edu.cmu.iec62055meter.Table.PermutationTable.DecryptingPermutationTable;
import edu.cmu.iec62055meter.Table.SubstitutionTable.FirstSubstitutionTable;
import edu.cmu.iec62055meter.Table.SubstitutionTable.SecondSubstitutionTable;
import edu.cmu.iec62055meter.Table.Table;
import edu.cmu.iec62055meter.domain.TokenParameters;
import edu.cmu.iec62055meter.domain.bits.Bit;
import edu.cmu.iec62055meter.domain.bits.BitString;
import edu.cmu.iec62055meter.domain.bits.Nibble;
import edu.cmu.iec62055meter.domain.keys.dk.DecoderKey;
import edu.cmu.iec62055meter.exceptions.InvalidNibbleBitStringException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public abstract class TokenDecoder {

    /**
     * Labels that decryption attaches to its working blocks through setBitStringName.
     */
    private final String SUBSTITUTED_DATA_BLOCK_IDENTIFIER = "substitutedDataBlock";
    private final String PERMUTATED_DATA_BLOCK_IDENTIFIER = "permutatedDataBlock";
    private final String KEY_ROTATED_DATA_BLOCK_IDENTIFIER = "keyRotatedDataBlock";

    public enum TokenType {
        TransferCredit,
        InitiateMeterTestOrDisplay,
        SetMaximumPowerLimit,
        ClearCredit,
        SetTariffRate,
        Set1stSectionDecoderKey,
        Set2ndSectionDecoderKey,
        ClearTamperCondition,
        SetMaximumPhasePowerUnbalanceLimit,
        SetWaterMeterFactor,
        ReservedForSTSUse,
        ReservedForProprietaryUse
    }

    public BitString get66BitTokenString() {
        return _66bitTokenString;
    }

    public void set66BitTokenString(BitString _66bitTokenString) {
        this._66bitTokenString = _66bitTokenString;
    }

    private BitString _66bitTokenString;

    public DecoderKey getDecoderKey() {
        return decoderKey;
    }

    public void setDecoderKey(DecoderKey decoderKey) {
        this.decoderKey = decoderKey;
    }

    private DecoderKey decoderKey;

    private Logger logger = LogManager.getFormatterLogger("TokenDecoder");

    /**
     * Leaves the token string and key null until the setters are called.
     */
    public TokenDecoder() {
    }

    public TokenDecoder(BitString _66bitTokenString, DecoderKey decoderKey) {
        this.setDecoderKey(decoderKey);
        this.set66BitTokenString(_66bitTokenString);
    }

    /**
     * Each round's output is the next round's input, and the block from the last round is
     * returned. Rotation comes after each round's substitution, so round r uses the key rotated r
     * places right and round 0 uses the key as given.
     */
    public BitString decrypt64BitDataBlock(DecoderKey decoderKey, BitString _64bitDataBlock) {
        final int NO_OF_LOOPS = 16;
        BitString permutatedDataBlock = new BitString();
        permutatedDataBlock.setBitStringName(PERMUTATED_DATA_BLOCK_IDENTIFIER);
        BitString substitutedDataBlock = new BitString();
        substitutedDataBlock.setBitStringName(SUBSTITUTED_DATA_BLOCK_IDENTIFIER);
        DecoderKey currDecoderKey = decoderKey;
        BitString currBitString = _64bitDataBlock;
        for ( int decryptionLoopsCounter = 0; decryptionLoopsCounter < NO_OF_LOOPS; decryptionLoopsCounter++ ) {
            DecryptingPermutationTable decryptingPermutationTable = new DecryptingPermutationTable();
            permutatedDataBlock = permutate(currBitString, decryptingPermutationTable);
            substitutedDataBlock = this.decryptingSubstitute(currDecoderKey, permutatedDataBlock);
            substitutedDataBlock.setBitStringName(SUBSTITUTED_DATA_BLOCK_IDENTIFIER);
            currDecoderKey = currDecoderKey.rotateRight(1);
            currBitString = substitutedDataBlock;
        }
        return currBitString;
    }

    /**
     * Keeps the low four binary digits of a table entry as a Nibble. For example, 5 gives "101",
     * which is padded to "000000000000101" and ends in "0101"; 18 gives "10010", which ends in
     * "0010". An entry with more than fifteen binary digits, negatives included, makes the
     * substring throw. If the Nibble constructor rejects the bits, a default Nibble is returned.
     */
    private Nibble getFromSubstitutionTable(int nibblePosition, Table table) {
        try {
            int value = table.getValue(nibblePosition);
            String unpadded = Integer.toBinaryString(value);
            String extractedNibble = "000000000000000".substring(unpadded.length()) + unpadded;
            String nibbleBits = extractedNibble.substring(extractedNibble.length()-4);
            return new Nibble(new BitString(nibbleBits));
        } catch (InvalidNibbleBitStringException e) {
            e.printStackTrace();
        }
        return new Nibble();
    }

    private BitString substituteDataBits(BitString dataBlock, int nibblePosition, Nibble substitutionValue) {
        return dataBlock.substituteNibble(nibblePosition, substitutionValue);
    }

    public BitString extract64BitDataBlock(BitString _66BitTransposedDataBlock) {
        final int DATA_BLOCK_BITS_START_INDEX = 0;
        final int NO_OF_DATA_BLOCK_BITS = 64;
        return _66BitTransposedDataBlock.extractBits(DATA_BLOCK_BITS_START_INDEX, NO_OF_DATA_BLOCK_BITS);
    }

    /**
     * Swaps bit 28 with bit 65 and bit 27 with bit 64. All four bits are read before any is
     * written, so no swap reads a bit that was already overwritten. The swaps happen on a new
     * BitString built from the input's bit text.
     */
    public BitString untranspose66BitString(BitString _66BitTokenDataAfterTransposition) {
        _66BitTokenDataAfterTransposition = new BitString(_66BitTokenDataAfterTransposition.getBitString());
        int bitPositionA2 = 28;
        int bitPositionB2 = 27;
        int bitPositionA3 = 64;
        int bitPositionB3 = 65;
        Bit bit28 = _66BitTokenDataAfterTransposition.getBit(bitPositionA2);
        Bit bit27 = _66BitTokenDataAfterTransposition.getBit(bitPositionB2);
        Bit bit64 = _66BitTokenDataAfterTransposition.getBit(bitPositionA3);
        Bit bit65 = _66BitTokenDataAfterTransposition.getBit(bitPositionB3);
        _66BitTokenDataAfterTransposition.replaceBit(bitPositionB3, bit28);
        _66BitTokenDataAfterTransposition.replaceBit(bitPositionA3, bit27);
        _66BitTokenDataAfterTransposition.replaceBit(bitPositionB2, bit64);
        _66BitTokenDataAfterTransposition.replaceBit(bitPositionA2, bit65);
        return _66BitTokenDataAfterTransposition;
    }

    /**
     * Replaces each of the sixteen nibbles, with the key bit at four times the nibble index
     * choosing the table: 0 picks the first table and 1 picks the second. For example, nibble 3
     * reads key bit 12; if that bit is 1 and the nibble is 1010, entry 10 of the second table
     * replaces it.
     */
    private BitString decryptingSubstitute(DecoderKey decoderKey, BitString _64bitDataBlock) {
        final int SIZE_OF_NIBBLE = 4;
        final int NO_OF_NIBBLES = 16;
        final int BASE = 2;
        Nibble substitutionValue = new Nibble();
        int mostSignificantBitNibbleValue;
        Nibble currDataNibbleBitString;
        int desiredTableIndexValue;
        Table firstTable = new FirstSubstitutionTable();
        Table secondTable = new SecondSubstitutionTable();
        for (int nibbleCounter = 0; nibbleCounter < NO_OF_NIBBLES; nibbleCounter++) {
            int checkIndex = nibbleCounter * SIZE_OF_NIBBLE;
            mostSignificantBitNibbleValue = decoderKey.getBit(checkIndex);
            currDataNibbleBitString = _64bitDataBlock.getNibble(nibbleCounter);
            desiredTableIndexValue = Integer.parseInt(currDataNibbleBitString.getNibble().toString(), BASE);
            // A key bit other than 0 or 1 keeps substitutionValue from the previous nibble, or the
            // initial default Nibble for nibble 0.
            if ( mostSignificantBitNibbleValue == 0) {
                substitutionValue = getFromSubstitutionTable(desiredTableIndexValue, firstTable);
            } else if ( mostSignificantBitNibbleValue == 1) {
                substitutionValue = getFromSubstitutionTable(desiredTableIndexValue, secondTable);
            }
            _64bitDataBlock = substituteDataBits(_64bitDataBlock, nibbleCounter, substitutionValue);
        }
        return _64bitDataBlock;
    }

    /**
     * Writes each source bit i to position permutationTable.getValue(i) of a new 64-bit string, so
     * the table maps source positions to destinations. An input that is not exactly 64 bits long
     * returns that new string with no bits copied into it.
     */
    private BitString permutate(BitString substitutionDataBlock, Table permutationTable) {
        final int NO_OF_BITS = 64;
        BitString permutatedDataBlock = new BitString(NO_OF_BITS);
        if ( substitutionDataBlock.getBitString().length() == NO_OF_BITS ) {
            Bit[] explodedSubstitutionDataBlock = substitutionDataBlock.getBits();
            if (substitutionDataBlock.getLength() == NO_OF_BITS) {
                for (int bitsCounter = 0; bitsCounter < explodedSubstitutionDataBlock.length; bitsCounter++) {
                    int replacementBitPosition = permutationTable.getValue(bitsCounter);
                    Bit replacementBit = substitutionDataBlock.getBit(bitsCounter);
                    permutatedDataBlock.replaceBit(replacementBitPosition, replacementBit);
                }
            }
        }
        return permutatedDataBlock;
    }

    private Bit lookup(int positionIndex, BitString dataBlock, DecryptingPermutationTable decryptingPermutationTable) {
        Bit bit = null;
        int replacementBitPosition = decryptingPermutationTable.getValue(positionIndex);
        BitString paddedDataBlock = BitString.concat(dataBlock, new BitString("00000000"));
        bit = paddedDataBlock.getBit(replacementBitPosition);
        return bit;
    }

    public abstract TokenParameters decodeToken() throws Exception;

}
