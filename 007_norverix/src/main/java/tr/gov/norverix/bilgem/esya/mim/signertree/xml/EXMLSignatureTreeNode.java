/*
 * Tree node that carries one signature with its validation result and labels itself with the
 * subject of a certificate found in the signature's KeyInfo. toString walks the KeyInfo elements
 * in order and, inside each X509Data, that element's entries. It returns the display form of the
 * subject of the first X509Certificate it meets. The label falls back to empty when there is no
 * signature, no such certificate, or reading KeyInfo throws.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.xml;

import javax.swing.tree.DefaultMutableTreeNode;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import tr.gov.norverix.bilgem.esya.mim.signertree.signInfo.ENameUtil;
import tr.gov.norverix.uekae.esya.api.xmlsignature.XMLSignature;
import tr.gov.norverix.uekae.esya.api.xmlsignature.XMLSignatureException;
import tr.gov.norverix.uekae.esya.api.xmlsignature.model.KeyInfo;
import tr.gov.norverix.uekae.esya.api.xmlsignature.model.keyinfo.KeyInfoElement;
import tr.gov.norverix.uekae.esya.api.xmlsignature.model.keyinfo.X509Data;
import tr.gov.norverix.uekae.esya.api.xmlsignature.model.keyinfo.x509.X509Certificate;
import tr.gov.norverix.uekae.esya.api.xmlsignature.model.keyinfo.x509.X509DataElement;

public class EXMLSignatureTreeNode extends DefaultMutableTreeNode {
	private static final Logger logger = LogManager.getLogger(EXMLSignatureTreeNode.class);
	
	/**
	 * The node's payload, exposed through getXmlSignerValidationResult.
	 */
	XMLSignerAndValidationResult result;
	
	public XMLSignerAndValidationResult getXmlSignerValidationResult() {
		return result;
	}
	
	public EXMLSignatureTreeNode(XMLSignerAndValidationResult result) {
		super();
		this.result = result;
	}
	
	@Override
	public String toString() {
		XMLSignature xmlSignature = result.getXmlSignature();
		if(xmlSignature==null) return "";
		KeyInfo keyInfo = xmlSignature.getKeyInfo();
		
		try {
			keyInfo.getLocalName();
			for(int i=0;i<keyInfo.getElementCount();i++){
				KeyInfoElement elem = keyInfo.get(i);
				if(elem instanceof X509Data){
					X509Data x509Data =(X509Data)elem;
					
					// Example: KeyInfo holding some other element and then an X509Data whose
					// entries are a non-certificate item followed by a certificate yields that
					// certificate's subject; the entries that are not certificates are skipped.
					for(int j=0;j<x509Data.getElementCount();j++){
						X509DataElement x509dElem = x509Data.get(j);
						if(x509dElem instanceof X509Certificate)
							return ENameUtil.getDislayString(((X509Certificate) x509dElem).getCertificate().getSubject());
					}
				}
			}
		} catch (XMLSignatureException e) {
			logger.error(e);
		}
		
		return "";
	}
}
