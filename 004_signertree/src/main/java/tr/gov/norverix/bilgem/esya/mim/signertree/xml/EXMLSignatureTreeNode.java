/*
 * A tree node that holds one signature with its validation result and is labelled with the subject
 * of the signer's certificate.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.xml;

import javax.swing.tree.DefaultMutableTreeNode;

import tr.gov.norverix.bilgem.esya.mim.signertree.signInfo.ENameUtil;
import tr.gov.norverix.uekae.esya.api.xmlsignature.XMLSignature;
import tr.gov.norverix.uekae.esya.api.xmlsignature.XMLSignatureException;
import tr.gov.norverix.uekae.esya.api.xmlsignature.model.KeyInfo;
import tr.gov.norverix.uekae.esya.api.xmlsignature.model.keyinfo.KeyInfoElement;
import tr.gov.norverix.uekae.esya.api.xmlsignature.model.keyinfo.X509Data;
import tr.gov.norverix.uekae.esya.api.xmlsignature.model.keyinfo.x509.X509Certificate;
import tr.gov.norverix.uekae.esya.api.xmlsignature.model.keyinfo.x509.X509DataElement;

public class EXMLSignatureTreeNode extends DefaultMutableTreeNode {

	/**
	 * Set only by the constructor; the populator builds it from a signature and a verify result
	 * that may be null.
	 */
	XMLSignerAndValidationResult signerResult;

	public XMLSignerAndValidationResult getXmlSignerValidationResult() {
		return signerResult;
	}

	public EXMLSignatureTreeNode (XMLSignerAndValidationResult xmlSignerValidationResult) {
		this.signerResult = xmlSignerValidationResult;
	}

	/**
	 * String representation of this node in tree
	 *
	 */
	public String toString() {

		XMLSignature pkcs7Signature = signerResult.getXmlSignature();
		// A node without a signature gets an empty label.
		if (pkcs7Signature == null) {
			return "";
		}
		KeyInfo keyInfo = pkcs7Signature.getKeyInfo();
		try {
			keyInfo.getLocalName();

			// Scans the KeyInfo elements in order and returns the display form of the subject of
			// the first X509Certificate found inside any X509Data element; other element kinds are
			// skipped.
			for (int i = 0, n = keyInfo.getElementCount(); i < n; i++) {

				KeyInfoElement keyinfoElement = keyInfo.get(i);
				if (keyinfoElement instanceof X509Data) {
					X509Data x509Data = (X509Data) keyinfoElement;

					for (int j = 0, n2 = x509Data.getElementCount(); j < n2; j++) {

						X509DataElement dataElement = x509Data.get(j);
						if (dataElement instanceof X509Certificate) {
							X509Certificate cert = (X509Certificate) dataElement;
							String subjectName = ENameUtil.getDislayString(cert.getCertificate().getSubject());
							return subjectName;
						}

					}
				}

			}
		} catch (XMLSignatureException e) {
			e.printStackTrace();
		}
		// When no certificate is present, or reading the certificate throws, the label falls back
		// to an empty string.
		return "";
	}
	
	
	
}
