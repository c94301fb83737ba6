/*
 * Decides whether a file is a signature file from its name alone, testing it against the markers
 * from getSignatureMarkers, which hold one string built by the static initializer when the class
 * loads.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signInfo;

import java.io.File;
import java.util.ArrayList;

/**
 * Dosyanın imza dosyası olup olmadığını adına bakarak belirler.
 */

public class SignatureFile {
	
	File file;
	
	private static final String signatureFileMarker;
	
	public SignatureFile(File iFile) {
		this.file = iFile;
	}
	
	ArrayList<String> getSignatureMarkers() {
		ArrayList<String> answer = new ArrayList<String>();
		answer.add(signatureFileMarker);
		return answer;
	}
	
	/**
	 * imza dosyaları ismiyle diğerlerinden ayrılır
	 * @return dosya imza dosyası mı? 
	 */
	public boolean isSignatureFile() {
		boolean answer = false;
		ArrayList<String> markers = getSignatureMarkers();
		String fileName = file.getName();
		// Stops at the first marker found anywhere in the name; with no match the result stays
		// false.
		for(String marker : markers) {
			if(fileName.contains(marker)) {
				answer = true;
				break;
			}
		}
		return answer;
	}
	
	static { 
		// gizlenmiş işaret metni çözülür
		char[] firstTry = "".toCharArray();
		for(int i = 0; i < firstTry.length; i++) {
		  char current = firstTry[i];
		  // Each character is XORed with one of five fixed values chosen by its index modulo 5, so
		  // index 7 takes the case 2 value.
		  switch(i%5) {
		  	case 0: 
		  		current ^= 0x7d;
		  		break;
		  	case 1: 
		  		current ^= 0x6a;
		  		break;
		  	case 2: 
		  		current ^= 0x10;
		  		break;
		  	case 3: 
		  		current ^= 0x3c;
		  		break;
		  	default: 
		  		current ^= 0x71;
		  		break;
		  }
		  firstTry[i] = current;
		}
		String interned = new String(firstTry).intern();
		signatureFileMarker = interned;
	}
}
