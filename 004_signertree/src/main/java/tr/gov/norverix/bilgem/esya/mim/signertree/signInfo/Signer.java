/*
 * Wraps one signer of a CMS, XML or ortak signature and turns its version, type, certificate,
 * algorithms and signing times into values ready for display. Each constructor fills one of the
 * three fields, and the property methods check them in turn and read from the first non-null one.
 * Library exceptions are printed and swallowed, leaving the method's default: an empty string for
 * version, type and algorithm names, null for the certificate and both times. Dates are formatted
 * through EDateUtil.date2String.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signInfo;

import com.objsys.asn1j.runtime.Asn1Exception;

import java.util.Calendar;
import java.util.List;

import tr.gov.norverix.bilgem.esya.mim.signertree.EDateUtil;
import tr.gov.norverix.uekae.esya.api.asn.cms.EAttribute;
import tr.gov.norverix.uekae.esya.api.asn.cms.ESignerInfo;
import tr.gov.norverix.uekae.esya.api.asn.pkixtsp.ETSTInfo;
import tr.gov.norverix.uekae.esya.api.asn.x509.EAlgorithmIdentifier;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;
import tr.gov.norverix.uekae.esya.api.cmssignature.attribute.SignatureTimeStampAttr;
import tr.gov.norverix.uekae.esya.api.cmssignature.attribute.SigningTimeAttr;
import tr.gov.norverix.uekae.esya.api.cmssignature.provider.CMSSignatureImpl;
import tr.gov.norverix.uekae.esya.api.cmssignature.signature.BaseSignedData;
import tr.gov.norverix.uekae.esya.api.cmssignature.signature.ESignatureType;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.api.crypto.alg.DigestAlg;
import tr.gov.norverix.uekae.esya.api.crypto.alg.SignatureAlg;
import tr.gov.norverix.uekae.esya.api.crypto.exceptions.CryptoException;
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

/**
 * İmza sahibini temsil eden sınıftır. 
 * 
 */

public class Signer {

	tr.gov.norverix.uekae.esya.api.cmssignature.signature.Signer cmsSigner;

	XMLSignature xmlSignature;

	Signature signature;

	/**
	 * Set once, when the class loads, by the static initializer at the end of the class.
	 */
	private static final String timestampKey;

	public Signature getSignature() {
		return this.signature;
	}

	public XMLSignature getXmlSignature() {
		return xmlSignature;
	}

	public Signer(XMLSignature iXMLSignature) {
		this.xmlSignature = iXMLSignature;
	}

	public Signer(Signature iOrtakSignature) {
		this.signature = iOrtakSignature;
	}

	public Signer(tr.gov.norverix.uekae.esya.api.cmssignature.signature.Signer iCMSSigner) {
		this.cmsSigner = iCMSSigner;
	}

	public tr.gov.norverix.uekae.esya.api.cmssignature.signature.Signer getCmsSigner() {
		return this.cmsSigner;
	}

	/**
	 * imza sürümü (versiyon) bilgisi döndürülür
	 * @return imza sürümü
	 */
	public String getSignatureVersion() {
		// Version is only available for CMS signers; concatenation with the empty start turns it
		// into text, and XML or ortak signers get an empty string.
		String version = "";
		if (cmsSigner != null) {
			ESignerInfo signerInfo = cmsSigner.getSignerInfo();
			version = version + signerInfo.getVersion();
		}

		return version;
	}

	/**
	 * İmzalama tipi döndürülür
	 * @return imzalama tipi
	 */
	public String getSignatureTypeStr() {
		String type = "";
		if (cmsSigner != null) {
			ESignatureType signatureType = cmsSigner.getType();
			// CMS types go through ESignType's toString, while XML and ortak types use the enum
			// constant's name.
			type = (new ESignType(signatureType)).toString();
		} else if (xmlSignature != null) {
			type = xmlSignature.getSignatureType().name();
		} else if (signature != null) {
			type = signature.getSignatureType().name();
		}
		return type;
	}

	/**
	 * İmza sertifikası döndürülür
	 * @return imza sertifikası
	 */
	public ECertificate getSignerCertificate() {
		ECertificate cert = null;
		if (cmsSigner != null) {
			cert = cmsSigner.getSignerCertificate();
		} else if (xmlSignature != null) {
			KeyInfo keyInfo = xmlSignature.getKeyInfo();
			try {
				int keyInfoELementCnt = keyInfo.getElementCount();
				// Walks every KeyInfo element and every X509Data element inside it; cert is
				// overwritten on each X509Certificate found, so the last one wins, and null
				// remains if none exists.
				for (int i = 0; i < keyInfoELementCnt; i++) {
					KeyInfoElement keyInfoElement = keyInfo.get(i);
					if (keyInfoElement instanceof X509Data) {
						X509Data x509Data = (X509Data) keyInfoElement;
						int x509DataElementCnt = x509Data.getElementCount();
						for (int j = 0; j < x509DataElementCnt; j++) {
							X509DataElement x509DataElement = x509Data.get(j);
							if (x509DataElement instanceof X509Certificate) {
								cert = ((X509Certificate) x509DataElement).getCertificate();
							}
						}
					}
				}
			} catch (XMLSignatureException e) {
				// On an XMLSignatureException the loop stops and whatever certificate was found so
				// far is returned.
				e.printStackTrace();
			}
		} else {
			if (signature != null)
				cert = signature.getSignerCertificate();
		}

		return cert;
	}

	/**
	 * İmzalama algoritması döndürülür
	 * @return imzalama algoritması
	 */
	public String getSignatureAlgorithmStr() {
		String algoritmaName = "";
		if (cmsSigner != null) {
			try {
				// fromAlgorithmIdentifier returns a pair whose first object is the SignatureAlg;
				// if it throws CryptoException the name stays empty.
				SignatureAlg algoritma = SignatureAlg.fromAlgorithmIdentifier(cmsSigner.getSignerInfo().getSignatureAlgorithm()).getObject1();
				algoritmaName = algoritma.getName();
			} catch (CryptoException e) {
				e.printStackTrace();
			}
		} else if (xmlSignature != null) {
			algoritmaName = xmlSignature.getSignedInfo().getSignatureMethod().getAlgorithm().getName();
		} else if (signature != null) {
			algoritmaName = signature.getSignatureAlg().getName();
		}

		return algoritmaName;
	}

	/**
	 * İmzalama tarihi döndürülür
	 * @return imzalama tarihi
	 */
	public String getSigningTimeStr() {
		String signingTime = null;
		if (cmsSigner != null) {
			// Only the first SigningTime attribute is used; without one, or if it cannot be read,
			// the result stays null.
			List<EAttribute> attrList = cmsSigner.getAttribute(SigningTimeAttr.OID);
			if (attrList.size() > 0)
				try {
					Calendar cal = SigningTimeAttr.toTime(attrList.get(0));
					String signTime = EDateUtil.date2String(cal.getTime());
					signingTime = signTime;

				} catch (ESYAException e) {
					e.printStackTrace();
				}

		} else if (xmlSignature != null) {
			Calendar cl = null;
			try {
				cl = xmlSignature.getSigningTime();
				// A missing signing time leaves the result null instead of failing.
				if (cl != null)
					signingTime = EDateUtil.date2String(cl.getTime());
			} catch (XMLSignatureException e) {
				e.printStackTrace();
			}
		} else if (signature != null) {
			Calendar cl = signature.getSigningTime();
			if (cl != null)
				signingTime = EDateUtil.date2String(cl.getTime());
		}
		return signingTime;
	}

	/**
	 * Zaman damgası olan imzaların zaman damgasındaki imzalama tarihini döndürür
	 * @return zaman damgasındaki imzalama tarihi
	 */
	public String getTSSigningTimeStr() {
		String signingTime = null;
		if (cmsSigner != null) {
			List<EAttribute> attrList = cmsSigner.getUnsignedAttribute(SignatureTimeStampAttr.OID);
			// The unsigned signature timestamp attribute only gates this branch; the time returned
			// comes from cmsSigner.getTime().
			if (attrList.size() > 0) {
				try {
					Calendar cl = cmsSigner.getTime();
					signingTime = EDateUtil.date2String(cl.getTime());
				} catch (ESYAException e) {
					e.printStackTrace();
				}
			}
		} else if (xmlSignature != null) {
			QualifyingProperties qp = xmlSignature.getQualifyingProperties();
			if (qp != null) {
				UnsignedSignatureProperties usp = qp.getUnsignedSignatureProperties();

				if (usp != null) {
					// Returns as soon as any encapsulated timestamp in any signature timestamp
					// yields a time; ones that throw are printed and skipped, and null follows if
					// none succeed.
					for (int i = 0, sizei = usp.getSignatureTimeStampCount(); i < sizei; i++) {
						String uniqueKeys = timestampKey;
						SignatureTimeStamp sgn = usp.getSignatureTimeStamp(i);
						for (int k = 0, sizek = sgn.getEncapsulatedTimeStampCount(); k < sizek; k++) {
							EncapsulatedTimeStamp est = sgn.getEncapsulatedTimeStamp(k);
							try {
								Calendar cl = est.getTime();
								return EDateUtil.date2String(cl.getTime());
							} catch (XMLSignatureException e) {
								e.printStackTrace();
							}

						}
					}
				}
			}

		} else if (signature != null) {
			Calendar signingtime = null;
			try {
				// Uses only the first SIGNATURE_TIMESTAMP entry; a null or empty list, or a null
				// TSTInfo, leaves the result null.
				List<TimestampInfo> tsList = signature.getTimestampInfo(TimestampType.SIGNATURE_TIMESTAMP);
				if (tsList != null && tsList.size() > 0) {
					ETSTInfo content = tsList.get(0).getTSTInfo();
					if (content != null)
						signingtime = content.getTime();
				}

				if (signingtime != null) {
					signingTime = EDateUtil.date2String(signingtime.getTime());
				}
			} catch (Asn1Exception e1) {
				e1.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return signingTime;
	}

	/**
	 * imza özet algoritması döndürülür.
	 * @return özet algoritması
	 */
	public String getDigestAlgorithmStr() {
		String digestAlgoritma = "";
		if (cmsSigner != null) {
			try {
				EAlgorithmIdentifier digestAlgorithm = cmsSigner.getSignerInfo().getDigestAlgorithm();
				// Returns an empty string when the signer info has no digest algorithm or the
				// library maps it to null; any exception is printed and also leaves an empty
				// string.
				if (digestAlgorithm == null)
					return "";
				else {
					DigestAlg digest = DigestAlg.fromAlgorithmIdentifier(digestAlgorithm);
					if (digest == null)
						return "";
					digestAlgoritma = digest.getName();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (xmlSignature != null) {
			// The digest comes from the SignedInfo's signature method.
			return xmlSignature.getSignedInfo().getSignatureMethod().getDigestAlg().getName();
		} else if (signature != null) {
			if (signature instanceof CMSSignatureImpl) {
				CMSSignatureImpl cmsSignature = (CMSSignatureImpl) signature;
				BaseSignedData bsd = ((BaseSignedData) cmsSignature.getUnderlyingObject());

				// Reads the digest algorithm of signer info 0 of the underlying signed data; a
				// null or unmapped algorithm falls through to the empty default.
				EAlgorithmIdentifier digestAlgorithm = bsd.getSignedData().getSignerInfo(0).getDigestAlgorithm();
				if (digestAlgorithm != null) {
					DigestAlg digest = DigestAlg.fromAlgorithmIdentifier(digestAlgorithm);
					if (digest != null) {
						return digest.getName();
					}
				}

			} else if (signature instanceof SignatureImpl) {
				SignatureImpl signatureImpl = (SignatureImpl) signature;
				// This local shadows the xmlSignature field and holds the XML signature unwrapped
				// from the ortak object.
				XMLSignature xmlSignature = signatureImpl.getInternalSignature();
				return xmlSignature.getSignedInfo().getSignatureMethod().getDigestAlg().getName();
			}

		}

		// Empty unless the CMS branch filled it; ortak signatures of any other implementation
		// class also end here with an empty string.
		return digestAlgoritma;
	}

	static {
		// gizlenmiş anahtar metni çözülür
		char[] firstTry = "".toCharArray();
		for (int i = 0; i < firstTry.length; i++) {
			char current = firstTry[i];
			// Each character is XORed with one of five fixed values picked by its index modulo 5,
			// so index 6 takes the case 1 value.
			switch (i % 5) {
				case 0:
					current ^= 0x6e;
					break;
				case 1:
					current ^= 0x1b;
					break;
				case 2:
					current ^= 0x64;
					break;
				case 3:
					current ^= 0x19;
					break;
				default:
					current ^= 0x67;
					break;
			}
			firstTry[i] = current;
		}
		// The result is interned and stored in timestampKey; being a static initializer, this runs
		// before any Signer method can read the field.
		String interned = new String(firstTry).intern();
		timestampKey = interned;
	}

}
