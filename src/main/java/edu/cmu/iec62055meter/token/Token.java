/*
 * Holds a token as a BitString and converts between that and a long token number. The long
 * constructor goes through convertFromLongToBitString, and getTokenDigits reads the stored bits
 * back as a base-2 number.
 */
package edu.cmu.iec62055meter.token;

import edu.cmu.iec62055meter.domain.bits.BitString;

import java.math.BigInteger;

public class Token {

    private BitString bitString;

    public Token(){
    }

    public Token(long tokenNumber){
        this.bitString = convertFromLongToBitString(tokenNumber);
    }

    public Token(BitString bitString){
        this.bitString = bitString;
    }

    private BitString getBitString(){
        return bitString;
    }

    private void setBitString(BitString bitString){
        this.bitString = bitString;
    }

    /**
     * Long.toBinaryString drops leading zeros, so 5 becomes "101". Reading that back with
     * BigInteger base 2 and longValue gives 5 again.
     */
    public BitString convertFromLongToBitString(long tokenNumber){
        BitString bitString =  new BitString( Long.toBinaryString(tokenNumber) );
        return bitString;
    }

    public long convertFromBitStringToTokenNumber(BitString bitString){
        int BASE = 2;
        BigInteger b = new BigInteger(bitString.getBitString(), BASE);
        long tokenNumber = b.longValue();
        return tokenNumber;
    }

    public long getTokenDigits(){
        return convertFromBitStringToTokenNumber(this.bitString);
    }
}
