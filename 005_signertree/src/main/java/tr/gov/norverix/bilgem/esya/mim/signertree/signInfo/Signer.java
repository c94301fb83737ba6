/*
 * Wraps one signer held as a CMS signer, an XML signature or a generic Signature, and turns it
 * into display strings: version, type, algorithm names, signing and timestamp times, plus the
 * signer certificate. Each constructor sets one of the three fields, and the getters test them in
 * the fixed order cmsSigner, xmlSignature, signature, using the first that is non-null. Library
 * exceptions caught in a branch are logged, and the getter then returns an empty string or null
 * instead of throwing. Times are formatted through EDateUtil.date2String, so every time string
 * shares that format.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signInfo;

import com.objsys.asn1j.runtime.Asn1Exception;

import java.util.Calendar;
import java.util.List;

import org.apache.log4j.Logger;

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
import tr.gov.norverix.uekae.esya.api.pades.pdfbox.PAdESSignature;
import tr.gov.norverix.uekae.esya.api.signature.Signature;
import tr.gov.norverix.uekae.esya.api.signature.attribute.TimestampInfo;
import tr.gov.norverix.uekae.esya.api.signature.attribute.TimestampType;
import tr.gov.norverix.uekae.esya.api.xmlsignature.SignatureType;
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

public class Signer {

    /**
     * Caught library errors are written here, and the getters fall back to "" or null.
     */
    private static final Logger logger = Logger.getLogger(Signer.class);
    /**
     * The constructor used sets one of these three fields and leaves the other two null, so each
     * getter takes exactly one branch.
     */
    tr.gov.norverix.uekae.esya.api.cmssignature.signature.Signer cmsSigner;
    XMLSignature xmlSignature;
    Signature signature;

    public Signer(Signature signature) {
        this.signature = signature;
    }

    public Signature getSignature() {
        return signature;
    }

    public XMLSignature getXmlSignature() {
        return xmlSignature;
    }

    public Signer(XMLSignature xmlSignature) {
        this.xmlSignature = xmlSignature;
    }

    public Signer(tr.gov.norverix.uekae.esya.api.cmssignature.signature.Signer cmsSigner) {
        this.cmsSigner = cmsSigner;
    }

    public tr.gov.norverix.uekae.esya.api.cmssignature.signature.Signer getCmsSigner() {
        return cmsSigner;
    }

    /**
     * Only the CMS form carries a signer info version. A version of 1 is returned as "1", and the
     * XML and generic forms return "".
     */
    public String getSignatureVersion() {
        if (this.cmsSigner != null) {
            ESignerInfo signerInfo = this.cmsSigner.getSignerInfo();


            int version = signerInfo.getVersion();
            return "" + version;
        } else {
            return "";
        }
    }

    /**
     * Each branch hands that form's own type value to ESignType, whose toString gives the text.
     * With nothing wrapped it returns "".
     */
    public String getSignatureTypeStr() {
        if (cmsSigner != null) {
            ESignatureType signatureType = cmsSigner.getType();
            return new ESignType(signatureType).toString();
        } else if (xmlSignature != null) {
            SignatureType signatureType = xmlSignature.getSignatureType();
            return new ESignType(signatureType).toString();
        } else if (signature != null) {
            tr.gov.norverix.uekae.esya.api.signature.SignatureType signatureType = signature.getSignatureType();
            return new ESignType(signatureType).toString();
        } else {
            return "";

        }
    }

    /**
     * The CMS and generic forms ask the library for the certificate directly. The XML form
     * searches its KeyInfo instead.
     */
    public ECertificate getSignerCertificate() {
        if (cmsSigner != null) {
            return cmsSigner.getSignerCertificate();
        } else if (xmlSignature != null) {

            //get Public Key (ECertificate)
            ECertificate cert = null;
            // Every KeyInfo element and every X509Data entry is visited, and each X509Certificate
            // found overwrites cert, so the last one wins. The result is null if none is found or
            // an XMLSignatureException stops the walk.
            KeyInfo keyInfo = xmlSignature.getKeyInfo();
            try {
                for (int i = 0, cnt = keyInfo.getElementCount(); i < cnt; i++) {
                    KeyInfoElement keyInfoElement = keyInfo.get(i);
                    if (keyInfoElement instanceof X509Data) {
                        X509Data x509d = (X509Data) keyInfoElement;
                        for (int j = 0, cnt2 = x509d.getElementCount(); j < cnt2; j++) {
                            X509DataElement x509DataElement = x509d.get(j);
                            if (x509DataElement instanceof X509Certificate) {
                                X509Certificate x509c = (X509Certificate) x509DataElement;
                                cert = x509c.getCertificate();
                            }
                        }
                    }
                }
            } catch (XMLSignatureException e) {
                logger.error(e);
            }
            return cert;
        } else if (signature != null) {
            return signature.getSignerCertificate();
        } else
            return null;

    }

    /**
     * For CMS the signer info's AlgorithmIdentifier is mapped to a SignatureAlg, taken as the
     * first element of the returned pair. On CryptoException the result stays "".
     */
    public String getSignatureAlgorithmStr() {
        String algorithmStr = "";
        if (cmsSigner != null) {
            try {
                SignatureAlg signatureAlg = SignatureAlg.fromAlgorithmIdentifier(cmsSigner.getSignerInfo().
                        getSignatureAlgorithm()).getObject1();
                algorithmStr = signatureAlg.getName();
            } catch (CryptoException e) {
                logger.error(e);
            }
        } else if (xmlSignature != null) {
            algorithmStr = xmlSignature.getSignedInfo().getSignatureMethod().getSignatureAlg().getName();
        } else if (signature != null) {
            algorithmStr = signature.getSignatureAlg().getName();
        }
        return algorithmStr;
    }

    /**
     * Unlike most getters here, this returns null rather than "" when no signing time is
     * available.
     */
    public String getSigningTimeStr() {
        String signingTimeStr = null;
        if (cmsSigner != null) {
            // Only the first SigningTimeAttr is read. A signer without the attribute skips
            // conversion and yields null.
            List<EAttribute> signingTimeAttrsList = cmsSigner.getAttribute(SigningTimeAttr.OID);
            if (signingTimeAttrsList.size() > 0) {
                try {
                    Calendar calendar = SigningTimeAttr.toTime(signingTimeAttrsList.get(0));
                    signingTimeStr = EDateUtil.date2String(calendar.getTime());
                } catch (ESYAException e) {
                    logger.error(e);
                }
            }
        } else if (xmlSignature != null) {
            try {
                Calendar calendar = xmlSignature.getSigningTime();
                if (calendar != null) {
                    signingTimeStr = EDateUtil.date2String(calendar.getTime());
                }
            } catch (XMLSignatureException e) {
                logger.error(e);
            }
        } else if (signature != null) {

            // The generic form gives the Calendar directly, and a null calendar leaves the result
            // null.
            Calendar calendar = signature.getSigningTime();
            if (calendar != null) {
                signingTimeStr = EDateUtil.date2String(calendar.getTime());
            }
        }

        return signingTimeStr;
    }

    /**
     * Formats the signature timestamp time, or returns null when the signature has no timestamp or
     * it cannot be read.
     */
    public String getTSSigningTimeStr() {
        String tsSigningTimeStr = null;
        if (cmsSigner != null) {
            List<EAttribute> ts = null;
            ts = cmsSigner.getUnsignedAttribute(SignatureTimeStampAttr.OID);
            // The unsigned signature-timestamp attribute only decides whether to look. The time
            // itself comes from cmsSigner.getTime().
            if (ts.size() > 0) {
                Calendar calendar = null;
                try {
                    calendar = cmsSigner.getTime();
                    tsSigningTimeStr = EDateUtil.date2String(calendar.getTime());
                } catch (ESYAException e) {
                    logger.error(e);
                }

            }
        } else if (xmlSignature != null) {


            QualifyingProperties prop = xmlSignature.getQualifyingProperties();
            if (prop != null) {
                UnsignedSignatureProperties unsignedProp = prop.getUnsignedSignatureProperties();
                if (unsignedProp != null) {
                    Calendar tsTime = null;
                    int sigTSCount = unsignedProp.getSignatureTimeStampCount();
                    // All SignatureTimeStamp elements and their encapsulated timestamps are
                    // scanned, and the method returns as soon as one time is read. A timestamp
                    // that throws is logged and the next is tried. For example, if the first
                    // throws and the second succeeds, the second's time is returned.
                    for (int i = 0; i < sigTSCount; i++) {
                        SignatureTimeStamp sigTS = unsignedProp.getSignatureTimeStamp(i);
                        int tsCount = sigTS.getEncapsulatedTimeStampCount();
                        for (int j = 0; j < tsCount; j++) {
                            EncapsulatedTimeStamp timeStamp = sigTS.getEncapsulatedTimeStamp(j);
                            try {
                                tsTime = timeStamp.getTime();
                                tsSigningTimeStr = EDateUtil.date2String(tsTime.getTime());
                                return tsSigningTimeStr;
                            } catch (XMLSignatureException e) {
                                logger.error(e);
                            }

                        }
                    }

                }
            }

        } else if (signature != null) {
            Calendar tsTime = null;
            try {
                // Only the first signature timestamp is used. Any exception, ASN.1 or otherwise,
                // is logged and leaves the result null.
                List<TimestampInfo> tsInfoList = signature.getTimestampInfo(TimestampType.SIGNATURE_TIMESTAMP);
                if (tsInfoList != null && tsInfoList.size() > 0) {
                    TimestampInfo timestampInfo = tsInfoList.get(0);
                    ETSTInfo timestamp = timestampInfo.getTSTInfo();
                    if (timestamp != null) {
                        tsTime = timestamp.getTime();
                    }
                }
                if (tsTime != null) {
                    tsSigningTimeStr = EDateUtil.date2String(tsTime.getTime());
                }
            } catch (Asn1Exception e) {

                logger.error(e);
            } catch (Exception e) {

                logger.error(e);
            }
        }

        return tsSigningTimeStr;
    }

    /**
     * Every path yields a name or "": a null algorithm identifier, an unmapped identifier or a
     * caught exception all give "".
     */
    public String getDigestAlgorithmStr() {
        if (cmsSigner != null) {
            EAlgorithmIdentifier digestAlgOId;
            DigestAlg digestAlg;
            try {
                digestAlgOId = cmsSigner.getSignerInfo().getDigestAlgorithm();
                if (digestAlgOId == null)
                    return "";
                digestAlg = DigestAlg.fromAlgorithmIdentifier(digestAlgOId);
                if (digestAlg == null)
                    return "";
                return digestAlg.getName();
            } catch (Exception e) {
                logger.error(e);
            }
        } else if (xmlSignature != null) {
            // The XML form takes the digest from the signature method named in SignedInfo.
            return xmlSignature.getSignedInfo().getSignatureMethod().getDigestAlg().getName();
        } else if (signature != null) {

            // For the generic form the concrete class decides. A CMS implementation reads its
            // SignedData signer info, an XML implementation uses its internal signature's
            // signature method, and a PAdES signature goes through its internal CMS signature. Any
            // other type gives "".
            return signature instanceof CMSSignatureImpl ? getDigestNameFromCms((CMSSignatureImpl) signature)
                    : (signature instanceof SignatureImpl)
                    ? ((SignatureImpl) signature).getInternalSignature().getSignedInfo().
                    getSignatureMethod().getDigestAlg().getName()
                    : (signature instanceof PAdESSignature)
                    ? getDigestNameFromCms((CMSSignatureImpl) ((PAdESSignature) signature).getInternalSignature())
                    : "";
        }
        return "";
    }

    /**
     * Reads signer info at index 0 only, so a SignedData with several signers reports the first
     * signer's digest. Returns "" when the identifier is absent or maps to no DigestAlg.
     */
    private String getDigestNameFromCms(CMSSignatureImpl cmsSignature) {
        EAlgorithmIdentifier digestAlgOId;
        digestAlgOId = ((BaseSignedData) cmsSignature.getUnderlyingObject()).getSignedData().
                getSignerInfo(0).getDigestAlgorithm();
        if (digestAlgOId != null) {
            DigestAlg digestAlg = DigestAlg.fromAlgorithmIdentifier(digestAlgOId);
            if (digestAlg != null) {
                return digestAlg.getName();
            }
        }
        return "";
    }
}
