/*
 * Formats a basic constraints extension as two lines: whether the subject is a CA, and its path
 * length constraint. Both values are read by attribute name from the extension that setAsnObject
 * stored, which must happen before getShortTitle or isCritical.
 */
package tr.gov.norverix.bilgem.esya.certviewer.viwerasn;

import java.io.IOException;

import sun.security.x509.BasicConstraintsExtension;

import tr.gov.norverix.bilgem.esya.certviewer.Bundle;

public class EBasicContraintsExtension implements ECertExtension {
	
	BasicConstraintsExtension basicConstraintsExtension;

	public String getName() {	
		return Bundle.getString("EBasicContraintsExtension.Name"); //$NON-NLS-1$
	}

	public String getShortTitle() {
		StringBuilder stringBuilder = new StringBuilder();
		try {
			// Both lookups run before anything is appended, so an IOException from either one
			// makes the method return an empty string.
			Object is_ca = basicConstraintsExtension.get("is_ca");
			Object path_len = basicConstraintsExtension.get("path_len");
		
			Boolean boolIsCa = (Boolean)is_ca;
			Integer intPathLen = (Integer)path_len;
			
			stringBuilder.append(Bundle.getString("EBasicContraintsExtension.isCA") + "="); //$NON-NLS-1$ //$NON-NLS-2$
			String caStr = ""; //$NON-NLS-1$
			// A true value shows the Exists label and a false value the NotExists label.
			if(boolIsCa) {
				caStr = Bundle.getString("EBasicContraintsExtension.Exists"); //$NON-NLS-1$
			}
			else {
				caStr = Bundle.getString("EBasicContraintsExtension.NotExists"); //$NON-NLS-1$
			}
			stringBuilder.append(caStr + "\n"); //$NON-NLS-1$
			
			stringBuilder.append(Bundle.getString("EBasicContraintsExtension.PathLenContrains") + "="); //$NON-NLS-1$ //$NON-NLS-2$
			String pathLenStr = ""; //$NON-NLS-1$
			// A negative value such as -1 shows the NotExists label, while zero and above print as
			// the number, so 0 prints "0".
			if(intPathLen.intValue() < 0) {
				pathLenStr = Bundle.getString("EBasicContraintsExtension.NotExists"); //$NON-NLS-1$
			}
			else {
				pathLenStr = intPathLen + "";
			}
			stringBuilder.append(pathLenStr + "\n"); //$NON-NLS-1$
			
		} catch (IOException e) {
			e.printStackTrace();
		}
		return stringBuilder.toString();
	}

	public String getLongTitle() {
		return getShortTitle();
	}

	public boolean isCritical() {
		return basicConstraintsExtension.isCritical();
	}

	public void encode(byte[] data) {

	}

	public void setAsnObject(Object asnObject) {
		if(asnObject instanceof BasicConstraintsExtension) {
			basicConstraintsExtension = (BasicConstraintsExtension)asnObject;
		}
	}

}
