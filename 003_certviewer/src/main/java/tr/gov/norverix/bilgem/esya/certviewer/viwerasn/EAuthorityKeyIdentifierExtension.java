/*
 * Renders an authority key identifier extension by walking the extension's named elements. A key
 * identifier element adds a hex "KeyID" line, and any other non-null element replaces the text
 * with the hex of the raw extension value. setAsnObject must supply the extension before
 * getShortTitle or isCritical run.
 */
package tr.gov.norverix.bilgem.esya.certviewer.viwerasn;

import java.io.IOException;
import java.util.Enumeration;

import sun.security.x509.AuthorityKeyIdentifierExtension;
import sun.security.x509.KeyIdentifier;

import tr.gov.norverix.bilgem.esya.certviewer.Bundle;
import tr.gov.norverix.bilgem.esya.certviewer.EByteTools;

public class EAuthorityKeyIdentifierExtension implements ECertExtension {
	
	AuthorityKeyIdentifierExtension akiExtension;

	public String getName() {
		return Bundle.getString("ECertField.AuthorityKeyIdentifier"); //$NON-NLS-1$
	}

	public String getShortTitle() {
		String retShortTitle = ""; //$NON-NLS-1$
		Enumeration elements = akiExtension.getElements();
		while(elements.hasMoreElements()) {
			Object o = elements.nextElement();
			// Only String element names are looked up; other enumeration items are skipped.
			if(o instanceof String) {
				String elementName = (String)o;
				try {
					Object elementObject = akiExtension.get(elementName);
					// Elements that are absent return null and contribute nothing.
					if(elementObject == null) {
						continue;
					}
					if(elementObject instanceof KeyIdentifier) {
						KeyIdentifier keyId = (KeyIdentifier)elementObject;
						retShortTitle += "KeyID = " + EByteTools.toHexString(keyId.getIdentifier(), " ") + "\n"; //$NON-NLS-1$
					}
					else { 
						// This is an assignment, not an append, so the raw-value hex overwrites
						// any KeyID line gathered so far, and the result depends on element order.
						retShortTitle = EByteTools.toHexString(akiExtension.getExtensionValue(), " ");
					}
					
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		return retShortTitle;
	}

	public String getLongTitle() {
		return getShortTitle();
	}

	public boolean isCritical() {
		return akiExtension.isCritical();
	}

	public void setAsnObject(Object asnObject) {
		if(asnObject instanceof AuthorityKeyIdentifierExtension) {
			akiExtension = (AuthorityKeyIdentifierExtension)asnObject;
		}
	}

	public void encode(byte[] data) {

	}

}
