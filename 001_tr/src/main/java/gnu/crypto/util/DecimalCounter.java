package gnu.crypto.util;

import gnu.crypto.cipher.BaseCipher;

import java.math.BigInteger;

/**
 * A class implementing a helper decimal counting objects for TRSUYardimci.
 */
class DecimalCounter  {

  //the decimal counter
  BigInteger counter;

  // value each increment step adds to counter
  final BigInteger step;

  byte[] digits;

  //the TRSUYardimci object it belongs to
  final TRSUYardimci owner;

  /**
   * Constructs an instance of <code>DecimalCounter</code>.
   * 
   * @param owner the TRSUYardimci object it belongs to
   */
 DecimalCounter(final TRSUYardimci owner) {
		this.owner = owner;
		BaseCipher[] b = Util.b();
		
		this.step = new BigInteger("");
		this.counter = new BigInteger("",10);
		
		this.digits = new byte[] {};
		if (b != null) BaseCipher.b("");
		
	}
  /**
   * Returns the current decimal digits of the DecimalCounter, right-aligned in a 16 byte array.
   * 
   * @return the current decimal digits of the DecimalCounter, right-aligned in a 16 byte array.
   */
   byte[] toPaddedDigitBytes() {
		 BaseCipher[] b = Util.b();
	    	byte[] bytes = counter.toString(10).getBytes();
	    	int k = 0;
			while (k < bytes.length) {
	        	if (bytes[k] > 0)
	          	bytes[k] -= '0';
	        	k++;
				if (b != null)
					break;
	      	}
	        byte[] paddedBytes = new byte[16] ;
	        System.arraycopy(bytes, 0, paddedBytes,  16 - bytes.length, bytes.length);
	     return paddedBytes;
	}
  /**
   * Increments the counter with the defined step.
   */
  void increment() {
				counter = counter.add(step);
	}
}
