/*
 * Adapts an authority information access extension to ECertExtension and lists each access
 * description as a numbered entry with its access method and location. setAsnObject must store the
 * extension before getShortTitle, getLongTitle or isCritical run, since they read that field.
 */
package tr.gov.norverix.bilgem.esya.certviewer.viwerasn;

import java.util.List;

import sun.security.util.ObjectIdentifier;
import sun.security.x509.AccessDescription;
import sun.security.x509.AuthorityInfoAccessExtension;

import tr.gov.norverix.bilgem.esya.certviewer.Bundle;

public class EAuthorityInfoAccessExtesion implements ECertExtension{
	
	AuthorityInfoAccessExtension aiaExtension;
		
	public String getName() {		
		return Bundle.getString("EAuthorityInfoAccessExtesion.Name"); //$NON-NLS-1$
	}

	public String getShortTitle() {
		List<AccessDescription> ads = aiaExtension.getAccessDescriptions();
		StringBuilder sb = new StringBuilder();
		
		// Entries are numbered from 1, so the first description appears as "[1]".
		for(int k = 0; k < ads.size(); k++) {
			AccessDescription ad = (AccessDescription)ads.get(k);
			ObjectIdentifier accessMethodObjID = ad.getAccessMethod();
			EAccessMethod eAccessMethod = new EAccessMethod(accessMethodObjID);
			
			String accessLocation = ad.getAccessLocation().toString();
			sb.append("[" + (k + 1) + "]");
			sb.append("\n  " + Bundle.getString("EAuthorityInfoAccessExtesion.AccessMethod") + "=" +  eAccessMethod.toString());   //$NON-NLS-1$ //$NON-NLS-2$
			sb.append("\n     URL=" + accessLocation.substring(accessLocation.indexOf(':') + 1)); //$NON-NLS-1$
			sb.append("\n");  //$NON-NLS-1$
		}
		return sb.toString();
	}

	public String getLongTitle() {	
		return getShortTitle();
	}

	public boolean isCritical() {
		return aiaExtension.isCritical();
	}

	public void encode(byte[] data) {
		
	}

	/**
	 * An object of any other type is ignored and leaves the stored field unchanged.
	 */
	public void setAsnObject(Object asnObject) {
		if(asnObject instanceof AuthorityInfoAccessExtension) {
			aiaExtension = (AuthorityInfoAccessExtension)asnObject;
		}
	}

}
