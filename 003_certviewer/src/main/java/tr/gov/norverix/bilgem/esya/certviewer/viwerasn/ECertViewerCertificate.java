/*
 * Wraps an X509Certificate and derives the strings a viewer needs: subject and issuer names,
 * validity dates, key usage markup, and a flat list of ECertField rows. getFieldList first adds
 * the basic fields tagged BASIC_V1, then one row per adapter from ECertExtensionFactory, tagged
 * EXTENSION or CRITICAL_EXTENSION. The certificate is either given directly or loaded from bytes
 * through ECertUtil.
 */
package tr.gov.norverix.bilgem.esya.certviewer.viwerasn;

import java.io.IOException;
import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.security.interfaces.DSAPublicKey;
import java.security.interfaces.RSAPublicKey;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

import sun.security.x509.X500Name;

import tr.gov.norverix.bilgem.esya.certviewer.Bundle;
import tr.gov.norverix.bilgem.esya.certviewer.EByteTools;
import tr.gov.norverix.bilgem.esya.certviewer.ECertUtil;

@SuppressWarnings("nls")
public class ECertViewerCertificate {
    X509Certificate x509Cert;

	public ECertViewerCertificate(X509Certificate x509Cert) {
		this.x509Cert = x509Cert;
	}
	
	public X509Certificate getX509Cert() {
		return x509Cert;
	}
	
	/**
	 * Any exception thrown while loading the bytes propagates to the caller.
	 */
	public ECertViewerCertificate(byte[] certData) throws Exception {
		x509Cert = ECertUtil.loadX509Certificate(certData);
	}	
	
	public EName getSubject() {		
		try {
			// The DN is rebuilt from its string form into an X500Name for EName. If that parse
			// fails, null is returned, and getFieldList then falls back to the raw DN string.
			X500Name subjectName = new X500Name(x509Cert.getSubjectDN().getName());
			return	new EName(subjectName);			
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	public EName getIssuer() {
		try {
			X500Name subjectName = new X500Name(x509Cert.getIssuerDN().getName());
			return	new EName(subjectName);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public String getKeyUsageListTitle() {
		// Wrapping the list in html tags lets Swing text components render it as HTML markup.
		String keyUsageTitle = "<html>";
		boolean[] keyUsageValue = x509Cert.getKeyUsage();
		EKeyUsage eKeyUsage = new EKeyUsage(keyUsageValue);
		keyUsageTitle += eKeyUsage.toItemListTitle();		
		keyUsageTitle += "</html>";
		
		return keyUsageTitle;
	}
	
	public String getValidFromTitle() {
		// Uses the default locale's date-time format, so the same date prints differently under
		// different locales.
		DateFormat dateFormat = DateFormat.getDateTimeInstance();
		return dateFormat.format(x509Cert.getNotBefore());
	}
	
	public String getValidToTitle() {
		DateFormat dateFormat = DateFormat.getDateTimeInstance();
		return dateFormat.format(x509Cert.getNotAfter());
	}
	
	public List<ECertField> getFieldList() {
		List<ECertField> certFieldList = new ArrayList<ECertField>();
		
		int version = x509Cert.getVersion();
		// getVersion returns 1, 2 or 3, so a version 3 certificate shows as "v3".
		String versionStr = "v" + version;
		certFieldList.add(new ECertField(Bundle.getString("ECertField.Version"), versionStr, versionStr, ECertField.ECertFieldType.BASIC_V1)); //$NON-NLS-1$		
	
		// toByteArray gives two's complement bytes, so a serial with its top bit set gains a
		// leading zero byte. For example, serial 128 yields the bytes 00 80.
		byte[] serialNumberBytes = x509Cert.getSerialNumber().toByteArray();
		String serialNumberStr = EByteTools.toHexString(serialNumberBytes, " ");
		certFieldList.add(new ECertField(Bundle.getString("ECertField.SerialNumber"), serialNumberStr, serialNumberStr, ECertField.ECertFieldType.BASIC_V1)); //$NON-NLS-1$
		
		EName subjectName = getSubject();
		String subject = subjectName != null ? subjectName.getString() : x509Cert.getSubjectDN().getName();
		certFieldList.add(new ECertField(Bundle.getString("ECertField.Subject"), subject, subject, ECertField.ECertFieldType.BASIC_V1)); //$NON-NLS-1$
		
		EName issuerName = getIssuer();
		String issuerStr = issuerName != null ? issuerName.getString() : x509Cert.getIssuerDN().getName();
		certFieldList.add(new ECertField(Bundle.getString("ECertField.Issuer"), issuerStr, issuerStr, ECertField.ECertFieldType.BASIC_V1)); //$NON-NLS-1$
		
		String validFromStr = getValidFromTitle();
		certFieldList.add(new ECertField(Bundle.getString("ECertField.ValidFrom"), validFromStr, validFromStr, ECertField.ECertFieldType.BASIC_V1)); //$NON-NLS-1$
		
		String validToStr = getValidToTitle();
		certFieldList.add(new ECertField(Bundle.getString("ECertField.ValidTo"), validToStr, validToStr, ECertField.ECertFieldType.BASIC_V1)); //$NON-NLS-1$
		
		String sigAlgStr = x509Cert.getSigAlgName();
		certFieldList.add(new ECertField(Bundle.getString("ECertField.SignatureAlgorithm"), sigAlgStr, sigAlgStr, ECertField.ECertFieldType.BASIC_V1)); //$NON-NLS-1$
		
		PublicKey publicKey = x509Cert.getPublicKey();
		// With no public key, the row is left out entirely.
		if(publicKey != null) {
		
			// Starts as the bare algorithm name. RSA and DSA keys add their size in bits, and
			// other key types keep only the name.
			String publicKeyShortStr = publicKey.getAlgorithm();		
			String publicKeyLongStr = "";
			if(publicKey instanceof RSAPublicKey) {
				RSAPublicKey publicKeyRSA = (RSAPublicKey)publicKey;
				// The RSA size is the modulus bit length, so a 2048-bit modulus gives "RSA(2048) "
				// followed by the Bits label.
				publicKeyShortStr = publicKeyRSA.getAlgorithm() + "(" + publicKeyRSA.getModulus().bitLength() + ") " + Bundle.getString("ECertViever.Bits");
			}
			else if(publicKey instanceof DSAPublicKey) {
				DSAPublicKey publicKeyDSA = (DSAPublicKey)publicKey;
				// For DSA, the bit length of the public value y is used, which can be smaller than
				// the size of p because y is below p.
				publicKeyShortStr = publicKeyDSA.getAlgorithm() + "(" + publicKeyDSA.getY().bitLength() + ") " + Bundle.getString("ECertViever.Bits");
			}
			byte [] publicKeyEncoded = publicKey.getEncoded();
			// The detailed value is the hex of the full encoded key, not just the number shown in
			// the short value.
			publicKeyLongStr = EByteTools.toHexString(publicKeyEncoded, " ");
			certFieldList.add(new ECertField(Bundle.getString("ECertField.PublicKey"), publicKeyShortStr, publicKeyLongStr, ECertField.ECertFieldType.BASIC_V1)); //$NON-NLS-1$
		}
		
		List<ECertExtension> certExtensions =  ECertExtensionFactory.getInstance().getCertExtensions(x509Cert);
		for(ECertExtension certExtension : certExtensions) {					
			ECertField.ECertFieldType fieldType = ECertField.ECertFieldType.EXTENSION;
			// Criticality sets the category, so a critical-only filter selects exactly these rows.
			if(certExtension.isCritical()) {
				fieldType = ECertField.ECertFieldType.CRITICAL_EXTENSION;
			}
			
			// Each adapter computes its own name and titles; for the adapters shown, the long
			// title repeats the short one.
			certFieldList.add(new ECertField(certExtension.getName(), certExtension.getShortTitle(), certExtension.getLongTitle(), fieldType));
		}
		
		return certFieldList;
	}
	
	public boolean isQualifiedCertficate() {
		boolean retIsQualified = false;
		// Qualified status depends only on whether this OID's extension is present; its contents
		// are not examined. getExtensionValue returns null when the extension is absent.
		String qcStatement = "1.3.6.1.5.5.7.1.3";
		byte[] extensionValue = x509Cert.getExtensionValue(qcStatement);
		
		if(extensionValue != null) {
			retIsQualified  = true;
		}
		
		return retIsQualified;
	}
}
