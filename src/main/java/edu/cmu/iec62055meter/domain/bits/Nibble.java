/*
 * Holds a four-bit group in its own field; setNibble accepts any BitString of length 4 and throws
 * InvalidNibbleBitStringException otherwise. Inherited BitString methods such as getLength act on
 * the superclass's empty string, not on these bits.
 */
package edu.cmu.iec62055meter.domain.bits;

import edu.cmu.iec62055meter.exceptions.InvalidNibbleBitStringException;

public class Nibble extends BitString{
	private BitString bitString = new BitString("0");
	
	public Nibble(){

	}
	public Nibble(BitString bitString) throws InvalidNibbleBitStringException{
		  setNibble(bitString);
	}
	
	public BitString getNibble(){
		return this.bitString;
	}
	public void setNibble(BitString bitString) throws InvalidNibbleBitStringException{
		final String ILLEGAL_NIBBLE_BITSTRING[] = {"Invalid bitstring supplied for nibble"};
		if(bitString.getLength() == 4){
			this.bitString = bitString;
		}
		else{
			throw new InvalidNibbleBitStringException(ILLEGAL_NIBBLE_BITSTRING);
		}
	}
	public String toString(){
		return this.bitString.toString();
	}
	
}
