/*
 * Turns the extensions of an X509Certificate into display adapters. It reparses the encoded
 * certificate into the JDK implementation class and merges the non-critical and critical extension
 * OIDs. For each OID it picks an adapter by the extension's runtime type, passes it the extension
 * through setAsnObject, and collects the result. An extension whose lookup or adaptation throws is
 * still listed, as an unknown entry built from its OID and raw value.
 */
package tr.gov.norverix.bilgem.esya.certviewer.viwerasn;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import sun.security.util.ObjectIdentifier;
import sun.security.x509.AuthorityInfoAccessExtension;
import sun.security.x509.AuthorityKeyIdentifierExtension;
import sun.security.x509.BasicConstraintsExtension;
import sun.security.x509.CRLDistributionPointsExtension;
import sun.security.x509.CertificatePoliciesExtension;
import sun.security.x509.ExtendedKeyUsageExtension;
import sun.security.x509.Extension;
import sun.security.x509.IssuerAlternativeNameExtension;
import sun.security.x509.KeyUsageExtension;
import sun.security.x509.SubjectAlternativeNameExtension;
import sun.security.x509.SubjectKeyIdentifierExtension;
import sun.security.x509.X509CertImpl;

/** Converts an extension to a compatible ECertExtension class
 *  Factory Pattern
 */
public class ECertExtensionFactory {
	private static ECertExtensionFactory instance = null; 
	
	/**
	 * Creates the shared instance on the first call and returns the same one afterwards.
	 */
	static ECertExtensionFactory getInstance() {
		if(instance == null) {
			instance = new ECertExtensionFactory(); 
		}
		
		return instance;
	}
	
	@SuppressWarnings("nls")
	public List<ECertExtension> getCertExtensions(X509Certificate certificate) {
		X509CertImpl impl = null;
		ECertExtension eExtension = null;
		List<ECertExtension> retExtensionList = new ArrayList<ECertExtension>();
		
		try {
			// Reparsing from the encoded bytes gives an X509CertImpl, whose getExtension returns
			// typed extension objects for the instanceof checks below.
			impl = new X509CertImpl(certificate.getEncoded());
		} catch (CertificateException e) {			
			e.printStackTrace();
			// If encoding or parsing fails, the caller gets an empty list, so no extension rows
			// appear.
			return retExtensionList;
		}
		
		Set<String> extensionOIDs= certificate.getNonCriticalExtensionOIDs();
		Set<String> criticalExtensionOIDs = certificate.getCriticalExtensionOIDs();
		// certificates without extensions return null sets
		if(extensionOIDs == null) {
			extensionOIDs = new HashSet<String>();
		}
		// Critical OIDs are added into the same set, so the loop visits each OID once, in whatever
		// order that set iterates.
		if(criticalExtensionOIDs != null) {
			extensionOIDs.addAll(criticalExtensionOIDs);
		}
		
		for(String extensionOID : extensionOIDs) {
			try {
				// A malformed dotted string makes ObjectIdentifier.of throw, and the OID then
				// falls to the catch below.
				Extension extension = impl.getExtension(ObjectIdentifier.of(extensionOID));
				// An OID with no matching extension in the reparsed certificate is skipped without
				// an entry.
				if(extension != null) {
					eExtension = null;
					if(extension instanceof AuthorityKeyIdentifierExtension) {
						eExtension = new EAuthorityKeyIdentifierExtension();
					}
					else if(extension instanceof KeyUsageExtension) {
						// The key usage adapter is built from the certificate's decoded boolean
						// array rather than from the extension object.
						boolean[] keyUsageValue = certificate.getKeyUsage();
						eExtension = new EKeyUsage(keyUsageValue);
					}
					else if(extension instanceof CRLDistributionPointsExtension) {
						eExtension = new ECrlDistributionPointsExtension();
					}
					else if(extension instanceof AuthorityInfoAccessExtension) {
						eExtension = new EAuthorityInfoAccessExtesion();
					}
					else if(extension instanceof CertificatePoliciesExtension) {
						eExtension = new ECertificatePoliciesExtension();
					}
					else if(extension instanceof BasicConstraintsExtension) {
						eExtension = new EBasicContraintsExtension();
					}
					else if(extension instanceof SubjectKeyIdentifierExtension) {
						eExtension = new ESubjectKeyIdentifierExtension();
					}
					else if(extension instanceof SubjectAlternativeNameExtension) {
						eExtension = new ESubjectAlternativeNameExtension();
					}
					else if(extension instanceof IssuerAlternativeNameExtension) {
						eExtension = new EIssuerAlternativeNameExtension();
					}
					else if(extension instanceof ExtendedKeyUsageExtension) {
						eExtension = new EExtendedKeyUsageExtension();
					}
					else if(extension instanceof QCStatementExtension) {
						eExtension = new EQCStatementExtension();
					}
					else if(extension.getExtensionId().toString().equals(QCStatementExtension.getExtensionIdStr())) {
						eExtension = new EQCStatementExtension();
					}
					else {
						eExtension = new EUnknownExtension();
					}
			
					// Every branch assigns a non-null adapter, so each found extension reaches
					// setAsnObject and the list.
					eExtension.setAsnObject(extension);
					retExtensionList.add(eExtension);
				}
			} catch (Exception e) {
				// The fallback entry is built from the OID and the raw value read from the
				// original certificate, so an extension that fails still appears as a row.
				EUnknownExtension eException = new EUnknownExtension(extensionOID, certificate.getExtensionValue(extensionOID));
				retExtensionList.add(eException);
				e.printStackTrace();	
			}
		}
		
		
		return retExtensionList;		
	}
}
