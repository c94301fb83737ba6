/*
 * Wraps the object identifier of an access method for display. When the identifier is one of the
 * four entries in a static table, the localized label is added in front of it.
 */
package tr.gov.norverix.bilgem.esya.certviewer.viwerasn;

import java.util.HashMap;

import sun.security.util.ObjectIdentifier;

import tr.gov.norverix.bilgem.esya.certviewer.Bundle;

public class EAccessMethod {
	ObjectIdentifier objectIdentifier;
	/**
	 * Maps dotted OID strings to localized labels. It is filled once, when the class loads.
	 */
	private static HashMap<String, String> authorityInfoAccessMethods = null;
	
	static{
		authorityInfoAccessMethods = new HashMap<String, String>(4);
		authorityInfoAccessMethods.put("1.3.6.1.5.5.7.48.1",  Bundle.getString("EAccessMethod.ocsp")); //$NON-NLS-1$ //$NON-NLS-2$
		authorityInfoAccessMethods.put("1.3.6.1.5.5.7.48.2",  Bundle.getString("EAccessMethod.certAuthorityIssuer")); //$NON-NLS-1$ //$NON-NLS-2$
		authorityInfoAccessMethods.put("1.3.6.1.5.5.7.48.3",  Bundle.getString("EAccessMethod.timeStamp")); //$NON-NLS-1$ //$NON-NLS-2$
		authorityInfoAccessMethods.put("1.3.6.1.5.5.7.48.4",  Bundle.getString("EAccessMethod.dvcs")); //$NON-NLS-1$ //$NON-NLS-2$
	}

	public EAccessMethod(ObjectIdentifier objectIdentifier) {
		this.objectIdentifier = objectIdentifier;
	}
	
	public String toString() {
		String objIdStr = objectIdentifier.toString();
		String retStr = objIdStr;
		// An unknown identifier prints as the bare dotted string, while a known one prints as
		// label(oid).
		if(authorityInfoAccessMethods.containsKey(objIdStr)) {			
			retStr = authorityInfoAccessMethods.get(objIdStr) + "(" + objIdStr + ")"; //$NON-NLS-1$
		}
		return retStr;
	}
}
