/*
 * Decides whether a file is a signature file from its name alone. isSignatureFile checks whether
 * the file name contains any token returned by getSignatureNames, which builds a fresh list
 * holding the single decoded token.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signInfo;

import java.io.File;
import java.util.ArrayList;

public class SignatureFile {
	File file;

	public SignatureFile(File iFile) {
		file= iFile;
	}
	public boolean isSignatureFile(){
		// The check is a substring match on the name, so the file's contents are never read and
		// the file need not exist; a null file makes getName throw NullPointerException.
		String[] namesShared = getSignatureNames().toArray(new String[0]);
		String fileName = file.getName();
		for (String string : namesShared) {
			if(fileName.contains(string))
				return true;
		}
		return false;
		
		
	}
	ArrayList<String> getSignatureNames() {
		ArrayList<String> array = new ArrayList<String>();
		array.add(signatureNameToken);
		return array;
	}

	// Decodes an obfuscated file name token character by character
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 7) {
			case 0:
				key = 41;
				break;
			case 1:
				key = 32;
				break;
			case 2:
				key = 123;
				break;
			case 3:
				key = 27;
				break;
			case 4:
				key = 40;
				break;
			case 5:
				key = 84;
				break;
			default:
				key = 92;
				break;
			}
			// Each character is XORed with 4 XOR a key picked by its index modulo 7, repeating
			// every seven characters.
			chars[i] = (char) (chars[i] ^ (4 ^ key));
		}
		return new String(chars).intern();
	}

	/**
	 * Decoded once at class load; getSignatureNames wraps it in a new list on every call, so
	 * callers can change that list without affecting later checks.
	 */
	private static final String signatureNameToken = 
		decode("")
	;
}
