/*
 * Wraps a one-character BitString that must be 0 or 1; setBit enforces this and throws
 * InvalidBitException otherwise. The no-argument constructor leaves the value null, so calling
 * toString on such a Bit throws NullPointerException.
 */
package edu.cmu.iec62055meter.domain.bits;

import edu.cmu.iec62055meter.exceptions.InvalidBitException;

public class Bit {
	private BitString bit;
	
	public Bit(){
		
	}
	public Bit(BitString bitString) throws InvalidBitException{
		setBit(bitString);
	}
	public Bit(char bitString) throws InvalidBitException{
		setBit(new BitString(String.valueOf(bitString)));
	}
	public BitString getBit(){
		return this.bit;
	}
	public void setBit(BitString bit) throws InvalidBitException{
		final String ILLEGAL_BITSTRING[]  = {"Invalid value supplied for bit" };
		if(bit.getLength() == 1 && (bit.getBitString().equals("0") || bit.getBitString().equals("1"))){
			this.bit = bit;
		}
		else{
			throw new InvalidBitException(ILLEGAL_BITSTRING);
		}
	}
	public String toString(){
		return this.bit.toString();
	}
}
