/*
 * Holds a CMS BaseSignedData together with either the signed and signature files or an ISignable,
 * depending on which constructor built it, and hands them back through getters. Its toString
 * returns a text looked up through Bundle with one fixed key, so every instance shows the same
 * label.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signInfo;

import java.io.File;

import tr.gov.norverix.bilgem.esya.mim.signertree.Bundle;
import tr.gov.norverix.uekae.esya.api.cmssignature.ISignable;
import tr.gov.norverix.uekae.esya.api.cmssignature.signature.BaseSignedData;

public class ETreeBaseSignedData {
	BaseSignedData baseSignedData;
	private BaseSignedData signedData;
	private File signedFile;
	private File signatureFile;
	ISignable signable;
	/**
	 * Computed once when the class loads and shared by all instances for their toString text.
	 */
	private static final String displayNameKey = decode("");
    
	/**
	 * Leaves signable null, so getSignable returns null for objects built this way.
	 */
	public ETreeBaseSignedData(BaseSignedData iBaseSignedData, File iSignedFile, File iSignatureFile)
    {
    	baseSignedData = iBaseSignedData;
    	signedFile = iSignedFile;
    	signatureFile = iSignatureFile;
    }
    /**
     * Leaves both files null, so getmSignedFile and getSignatureFile return null for objects built
     * this way.
     */
    public ETreeBaseSignedData(ISignable signable, BaseSignedData baseSignedData) {
    	this.signable = signable;
		this.baseSignedData = baseSignedData;
	}
	
	
	public BaseSignedData getBaseSignedData()
    {
    	return baseSignedData;
    	
    }
    
    public File getmSignedFile()
    {
    	return signedFile;
    }
	
    public File getSignatureFile()
    {
    	return signatureFile;
    }
    
    @Override
    public String toString(){
    	// The result depends only on the static key and the current Bundle lookup, never on the
    	// wrapped signature data.
    	return Bundle.getString(displayNameKey);
    }
    public ISignable getSignable() {
    	return this.signable;
    }

    // Decodes an obfuscated resource key character by character
    private static String decode(String encoded) {
    	char[] chars = encoded.toCharArray();
    	for (int i = 0; i < chars.length; i++) {
    		int key;
    		switch (i % 7) {
    		case 0:
    			key = 55;
    			break;
    		case 1:
    			key = 112;
    			break;
    		case 2:
    			key = 119;
    			break;
    		case 3:
    			key = 49;
    			break;
    		case 4:
    			key = 56;
    			break;
    		case 5:
    			key = 118;
    			break;
    		default:
    			key = 15;
    			break;
    		}
    		// Each character is XORed with 81 XOR a key chosen by its index modulo 7, so the key
    		// sequence repeats every seven characters, and applying the same step twice gives back
    		// the input.
    		chars[i] = (char) (chars[i] ^ (81 ^ key));
    	}
    	return new String(chars).intern();
    }
}
