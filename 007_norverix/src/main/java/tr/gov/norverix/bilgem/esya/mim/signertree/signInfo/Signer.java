/*
 * Wraps one of three signature forms (a CMS signer, an XML signature or a generic signature) and
 * reports its version, type, certificate, algorithms and times as display values. Each constructor
 * fills a single field. The getters check the fields in the order CMS, XML, generic, so the first
 * non-null one decides which library path answers. Checked exceptions caught inside a getter are
 * logged, and the getter then returns an empty string or null instead. Times are turned into text
 * through EDateUtil.date2String.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signInfo;

import com.objsys.asn1j.runtime.Asn1Exception;

import java.util.Calendar;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import tr.gov.norverix.bilgem.esya.mim.signertree.EDateUtil;
import tr.gov.norverix.uekae.esya.api.asn.cms.EAttribute;
import tr.gov.norverix.uekae.esya.api.asn.cms.ESignerInfo;
import tr.gov.norverix.uekae.esya.api.asn.pkixtsp.ETSTInfo;
import tr.gov.norverix.uekae.esya.api.asn.x509.EAlgorithmIdentifier;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;
import tr.gov.norverix.uekae.esya.api.cmssignature.attribute.SignatureTimeStampAttr;
import tr.gov.norverix.uekae.esya.api.cmssignature.attribute.SigningTimeAttr;
import tr.gov.norverix.uekae.esya.api.cmssignature.provider.CMSSignatureImpl;
import tr.gov.norverix.uekae.esya.api.cmssignature.signature.ESignatureType;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.api.crypto.alg.DigestAlg;
import tr.gov.norverix.uekae.esya.api.crypto.alg.SignatureAlg;
import tr.gov.norverix.uekae.esya.api.crypto.exceptions.CryptoException;
import tr.gov.norverix.uekae.esya.api.pades.pdfbox.PAdESSignature;
import tr.gov.norverix.uekae.esya.api.signature.Signature;
import tr.gov.norverix.uekae.esya.api.signature.attribute.TimestampInfo;
import tr.gov.norverix.uekae.esya.api.signature.attribute.TimestampType;
import tr.gov.norverix.uekae.esya.api.xmlsignature.XMLSignature;
import tr.gov.norverix.uekae.esya.api.xmlsignature.XMLSignatureException;
import tr.gov.norverix.uekae.esya.api.xmlsignature.model.KeyInfo;
import tr.gov.norverix.uekae.esya.api.xmlsignature.model.keyinfo.KeyInfoElement;
import tr.gov.norverix.uekae.esya.api.xmlsignature.model.keyinfo.X509Data;
import tr.gov.norverix.uekae.esya.api.xmlsignature.model.keyinfo.x509.X509Certificate;
import tr.gov.norverix.uekae.esya.api.xmlsignature.model.keyinfo.x509.X509DataElement;
import tr.gov.norverix.uekae.esya.api.xmlsignature.model.xades.QualifyingProperties;
import tr.gov.norverix.uekae.esya.api.xmlsignature.model.xades.SignatureTimeStamp;
import tr.gov.norverix.uekae.esya.api.xmlsignature.model.xades.UnsignedSignatureProperties;
import tr.gov.norverix.uekae.esya.api.xmlsignature.model.xades.timestamp.EncapsulatedTimeStamp;
import tr.gov.norverix.uekae.esya.api.xmlsignature.provider.SignatureImpl;

public class Signer
{
	private static final Logger logger = LogManager.getLogger(Signer.class);

	/**
	 * Set only by the CMS constructor. When non-null it is checked before the other two fields in
	 * every getter.
	 */
	tr.gov.norverix.uekae.esya.api.cmssignature.signature.Signer cmsSigner;

	/**
	 * Set only by the XML constructor and read only when cmsSigner is null.
	 */
	XMLSignature xmlSignature;

	/**
	 * Set only by the generic constructor and checked last. In getDigestAlgorithmStr it is also
	 * told apart by its runtime class.
	 */
	Signature signature;

	public Signer(Signature signature) {
		super();
		this.signature = signature;
	}

	public Signature getSignature() {
		return signature;
	}

	public XMLSignature getXmlSignature()
	{
		return xmlSignature;
	}

	public Signer(XMLSignature x) {
		super();
		xmlSignature = x;
	}

	public Signer(tr.gov.norverix.uekae.esya.api.cmssignature.signature.Signer signer) {
		cmsSigner = signer;
	}

	public tr.gov.norverix.uekae.esya.api.cmssignature.signature.Signer getCmsSigner() {
		return cmsSigner;
	}

	/**
	 * Only the CMS path has a version: the SignerInfo version number is turned into a string. XML
	 * and generic signatures give an empty string.
	 */
	public String getSignatureVersion() {

		if (cmsSigner != null) {
			ESignerInfo signerInfo = cmsSigner.getSignerInfo();
			return signerInfo.getVersion() + "";
		}
		else

			return "";
	}

	/**
	 * Converts whichever library-specific type is present into an ESignType and returns its text.
	 * The result is empty when no source is set.
	 */
	public String getSignatureTypeStr() {

		if (cmsSigner != null) {
			ESignatureType type = cmsSigner.getType();
			ESignType xx = new ESignType(type);
			return xx.toString();
		}

		else if (xmlSignature != null) {
			tr.gov.norverix.uekae.esya.api.xmlsignature.SignatureType type = xmlSignature.getSignatureType();

			ESignType xx = new ESignType(type);
			return xx.toString();
		}

		else if (signature != null) {
			tr.gov.norverix.uekae.esya.api.signature.SignatureType type = signature.getSignatureType();
			ESignType xx = new ESignType(type);
			return xx.toString();
		}
		else

			return "";
	}

	/**
	 * The CMS and generic paths ask their library for the certificate directly. The XML path reads
	 * it from the KeyInfo. The result is null when no source is set.
	 */
	public ECertificate getSignerCertificate() {
		if (cmsSigner != null) {

			return cmsSigner.getSignerCertificate();
		}
		else if (xmlSignature != null) {

			ECertificate cert = null;
			KeyInfo ki = xmlSignature.getKeyInfo();

			try {
				// Every X509Data element is scanned and each X509Certificate found overwrites
				// cert, so with several certificates the last one wins. If an
				// XMLSignatureException stops the scan, the certificate found so far is still
				// returned.
				for (int i = 0, cnt = ki.getElementCount(); i < cnt; i++) {
					KeyInfoElement keyInfoElement = ki.get(i);
					if (keyInfoElement instanceof X509Data) {
						X509Data x509Element = (X509Data) keyInfoElement;

						for (int j = 0, cnt2 = x509Element.getElementCount(); j < cnt2; j++) {
							X509DataElement element = x509Element.get(j);

							if (element instanceof X509Certificate) {
								X509Certificate cer = (X509Certificate) element;
								cert = cer.getCertificate();
							}
						}
					}
				}
			}
			catch (XMLSignatureException e) {
				logger.error(e);
			}

			return cert;
		}

		else if (signature != null) {

			return signature.getSignerCertificate();
		}

		return null;
	}

	/**
	 * The CMS path maps the signature algorithm identifier through
	 * SignatureAlg.fromAlgorithmIdentifier and casts its getObject1 value to SignatureAlg. A
	 * CryptoException gives an empty string.
	 */
	public String getSignatureAlgorithmStr() {

		if (cmsSigner != null) {
			ESignerInfo sinfo = cmsSigner.getSignerInfo();
			try {
				return ((SignatureAlg) SignatureAlg.fromAlgorithmIdentifier(sinfo
						.getSignatureAlgorithm()).getObject1()).getName();

			}
			catch (CryptoException e) {
				logger.error(e);
			}
			return "";

		}

		else if (xmlSignature != null) {
			SignatureAlg alg = xmlSignature.getSignedInfo().getSignatureMethod().getSignatureAlg();

			return alg.getName();
		}

		else if (signature != null) {

			SignatureAlg alg = signature.getSignatureAlg();

			return alg.getName();
		}
		return "";
	}

	/**
	 * Returns the signed signing time: for CMS the signing-time attribute, for XML and generic
	 * signatures the library's own signing time. The result is null when the value is absent,
	 * cannot be read, or no source is set.
	 */
	public String getSigningTimeStr() {

		Calendar calendar = null;

		if (cmsSigner != null) {
			List<EAttribute> attrs = cmsSigner.getAttribute(SigningTimeAttr.OID);

			// Only the first signing-time attribute is used. An empty list, or a parse failure,
			// falls through to null.
			if (attrs.size() > 0) {
				try {
					calendar = SigningTimeAttr.toTime(attrs.get(0));
					
					return EDateUtil.date2String(calendar.getTime());
				}
				catch (ESYAException e) {
					logger.error(e);
				}
			}

			return null;
		}

		else if (xmlSignature != null) {

			try {
				calendar = xmlSignature.getSigningTime();
			}
			catch (XMLSignatureException e) {
				logger.error(e);
			}

			if (calendar != null)
				return EDateUtil.date2String(calendar.getTime());
			else
				return null;
		}

		else if (signature != null) {
			calendar = signature.getSigningTime();

			if (calendar != null)
				return EDateUtil.date2String(calendar.getTime());
			else
				return null;
		}
		else

			return null;
	}

	/**
	 * Returns the time carried by the signature timestamp rather than the signer's own signing
	 * time. The result is null when there is no timestamp or it cannot be read.
	 */
	public String getTSSigningTimeStr() {

		if (cmsSigner != null) {
			List<EAttribute> tsattrs = cmsSigner.getUnsignedAttribute(SignatureTimeStampAttr.OID);

			// The unsigned timestamp attribute is only checked for presence. The time itself comes
			// from cmsSigner.getTime().
			if (tsattrs.size() > 0) {
				try {
					return EDateUtil.date2String(cmsSigner.getTime().getTime());
				}

				catch (ESYAException e) {
					logger.error(e);
				}

			}

			return null;
		}

		else if (xmlSignature != null) {

			QualifyingProperties qualifyingProperties = xmlSignature.getQualifyingProperties();

			if (qualifyingProperties != null) {
				UnsignedSignatureProperties unsignedSignatureProperties = qualifyingProperties
						.getUnsignedSignatureProperties();

				if (unsignedSignatureProperties != null)

					for (int i = 0, size = unsignedSignatureProperties.getSignatureTimeStampCount();

							i < size; i++) {
						SignatureTimeStamp signatureTimeStamp = unsignedSignatureProperties.getSignatureTimeStamp(i);

						// The first encapsulated timestamp whose time reads without error is
						// returned. One that throws is logged, and the search moves on to the next
						// one.
						for (int j = 0, size2 = signatureTimeStamp.getEncapsulatedTimeStampCount();

								j < size2; j++) {
							EncapsulatedTimeStamp encapsulatedTimeStamp = signatureTimeStamp
									.getEncapsulatedTimeStamp(j);

							Calendar calendar = null;
							try {
								calendar = encapsulatedTimeStamp.getTime();

								return EDateUtil.date2String(calendar.getTime());

							}
							catch (XMLSignatureException e) {
								logger.error(e);
							}

						}
					}

			}
			return null;

		}

		else if (signature != null) {

			Calendar calendar = null;
			try {
				// Only the first signature timestamp is used. A null list, an empty list or a
				// missing TSTInfo leaves calendar null and so returns null.
				List<TimestampInfo> tss = signature.getTimestampInfo(TimestampType.SIGNATURE_TIMESTAMP);

				if ((tss != null) && (tss.size() > 0)) {
					ETSTInfo etstInfo = tss.get(0).getTSTInfo();
					if (etstInfo != null)
						calendar = etstInfo.getTime();
				}

				if (calendar == null)
					return null;

				return EDateUtil.date2String(calendar.getTime());
			}
			catch (Asn1Exception e) {
				logger.error(e);
			}
			catch (Exception e) {
				logger.error(e);
			}
			return null;
		}
		else
			return null;
	}

	/**
	 * The CMS path takes the digest from the SignerInfo, and the XML path takes it from the
	 * signature method. The generic path dispatches on the concrete class. CMS and PAdES
	 * signatures go through getDigestName, while the XML implementation reads the signature method
	 * of its internal signature. Any other class gives an empty string.
	 */
	public String getDigestAlgorithmStr() {

		if (cmsSigner != null) {

			ESignerInfo signerInfo = cmsSigner.getSignerInfo();

			try {
				EAlgorithmIdentifier algorithmIdentifier = signerInfo.getDigestAlgorithm();
				if (algorithmIdentifier == null) {
					return "";
				}
				DigestAlg a = DigestAlg.fromAlgorithmIdentifier(algorithmIdentifier);
				if (a == null) {
					return "";
				}
				else
					return a.getName();
			}

			catch (Exception e) {
				// Any exception in the CMS lookup is logged, and the method then returns an empty
				// string.
				logger.error(e);
			}
			return "";
		}

		else if (xmlSignature != null) {
			DigestAlg alg = xmlSignature.getSignedInfo().getSignatureMethod().getDigestAlg();

			return alg.getName();
		}

		else {

			if (signature == null) {
				return "";
			}

			else if (signature instanceof CMSSignatureImpl) {
				return getDigestName((CMSSignatureImpl) signature);
			}

			else if (signature instanceof SignatureImpl) {
				SignatureImpl sgn = (SignatureImpl) signature;
				return sgn.getInternalSignature().getSignedInfo().getSignatureMethod().getDigestAlg().getName();
			}
			else if (signature instanceof PAdESSignature) {
				PAdESSignature padFile = (PAdESSignature) signature;
				// The internal signature of the PAdES object is cast to CMSSignatureImpl and read
				// like a plain CMS signature.
				CMSSignatureImpl cmsSignature = (CMSSignatureImpl) padFile.getInternalSignature();

				return getDigestName(cmsSignature);
			}
			return "";
		}

	}

	/**
	 * Reads the digest algorithm identifier from the CMS signer's SignerInfo and returns its name.
	 * The result is an empty string when the identifier is missing or does not map to a DigestAlg.
	 */
	private String getDigestName(CMSSignatureImpl cmsSignature) {
		EAlgorithmIdentifier ai = cmsSignature.getSigner().getSignerInfo().getDigestAlgorithm();
		if (ai != null) {
			DigestAlg alg = DigestAlg.fromAlgorithmIdentifier(ai);

			if (alg != null) {
				return alg.getName();
			}
		}
		return "";
	}
}
