/*
 * Runs one decode through Main with a fixed key path and a 20-digit token, then reads back the
 * decoded token parameters.
 */
package edu.cmu.iec62055meter;

import edu.cmu.iec62055meter.domain.TokenParameters;

public class Meter2MainTest {
	public static void main(String[] args) {
		try{
			Main m = new Main("/source/cmu-r/iec-62055-41-meter-interface/des_key", "51043465443420856213");
			m.process(new String[0]);
			TokenParameters tokenParameters = m.getDecodedTokenParameters(); 
			tokenParameters.toString();
		}catch(Exception e){
			e.printStackTrace();

		}

	}

}
