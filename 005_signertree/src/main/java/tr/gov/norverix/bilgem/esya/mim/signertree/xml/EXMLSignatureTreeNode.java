/*
 * Tree node that wraps one XML signature and its validation result. Its label is the subject of
 * the signing certificate found in the signature's key info.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.xml;

import javax.swing.tree.DefaultMutableTreeNode;

import org.apache.log4j.Logger;

import tr.gov.norverix.bilgem.esya.mim.signertree.signInfo.ENameUtil;
import tr.gov.norverix.uekae.esya.api.xmlsignature.XMLSignature;
import tr.gov.norverix.uekae.esya.api.xmlsignature.XMLSignatureException;
import tr.gov.norverix.uekae.esya.api.xmlsignature.model.KeyInfo;
import tr.gov.norverix.uekae.esya.api.xmlsignature.model.keyinfo.KeyInfoElement;
import tr.gov.norverix.uekae.esya.api.xmlsignature.model.keyinfo.X509Data;
import tr.gov.norverix.uekae.esya.api.xmlsignature.model.keyinfo.x509.X509Certificate;
import tr.gov.norverix.uekae.esya.api.xmlsignature.model.keyinfo.x509.X509DataElement;

public class EXMLSignatureTreeNode extends DefaultMutableTreeNode {

	private static final Logger logger = Logger
			.getLogger(EXMLSignatureTreeNode.class);

	XMLSignerAndValidationResult signerResult;

	public XMLSignerAndValidationResult getXmlSignerValidationResult() {
		return signerResult;
	}

	public EXMLSignatureTreeNode(XMLSignerAndValidationResult xmlSignerValidationResult) {
		this.signerResult = xmlSignerValidationResult;
	}

	/**
	 * Scans the key info elements in order, and within each X509Data its elements in order. It
	 * returns the display string of the first X509Certificate's subject. A null signature, no
	 * certificate, or an XMLSignatureException gives an empty string instead.
	 */
	@Override
	public String toString() {

		XMLSignature signature = signerResult.getXmlSignature();

		if (signature == null) {
			return "";
		}

		final KeyInfo kInfo = signature.getKeyInfo();

		try {

			kInfo.getLocalName();
			for (int ii = 0, length = kInfo.getElementCount(); ii < length; ++ii) {
				KeyInfoElement kie = kInfo.get(ii);

				if (kie instanceof X509Data) {
					X509Data x509Data = (X509Data) kie;

					for (int jj = 0, dlength = x509Data.getElementCount(); jj < dlength; ++jj) {
						X509DataElement x509DataElement = x509Data.get(jj);
						if (x509DataElement instanceof X509Certificate) {
							X509Certificate x509 = (X509Certificate) x509DataElement;
							// Returns at the first certificate, so any later certificates in the
							// key info are ignored.
							return ENameUtil
									.getDislayString(x509.getCertificate().getSubject());
						}
					}
				}
			}
		} catch (XMLSignatureException e) {
			// The exception is logged and the label falls back to the empty string below.
			logger.error(e);
		}
	
		return "";
	}
}
