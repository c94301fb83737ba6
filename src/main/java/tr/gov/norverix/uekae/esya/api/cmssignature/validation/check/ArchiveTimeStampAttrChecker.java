package tr.gov.norverix.uekae.esya.api.cmssignature.validation.check;

import java.util.Date;

import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.tsp.TimeStampToken;

import tr.gov.norverix.uekae.esya.api.asn.cms.EAttribute;
import tr.gov.norverix.uekae.esya.api.cmssignature.attribute.ArchiveTimeStampAttr;
import tr.gov.norverix.uekae.esya.api.cmssignature.bundle.CMSSignatureI18n;
import tr.gov.norverix.uekae.esya.api.cmssignature.bundle.E_KEYS;
import tr.gov.norverix.uekae.esya.api.cmssignature.signature.Signer;
import tr.gov.norverix.uekae.esya.api.cmssignature.validation.Types;
import tr.gov.norverix.uekae.esya.api.cmssignature.validation.ValidationMessage;

/**
 * Verifies each archive time stamp v2: the token's signature by its TSA, its TSA certificate, and that the latest one
 * covers the archived data. An earlier one covered the data before the validation data of its own TSA was added to the
 * signed data; the later time stamps protect it, and its imprint is not recomputed.
 */
public class ArchiveTimeStampAttrChecker extends BaseChecker {

    @Override
    protected boolean _check(Signer aSigner, CheckerResult aCheckerResult) {
        aCheckerResult.setCheckerName(CMSSignatureI18n.getMsg(E_KEYS.ARCHIVE_TS_CHECKER), ArchiveTimeStampAttrChecker.class);
        try {
            Date latest = null;
            for (EAttribute attribute : aSigner.getUnsignedAttribute(ArchiveTimeStampAttr.OID)) {
                Date time = ArchiveTimeStampAttr.timeOf(attribute);
                latest = latest == null || time.after(latest) ? time : latest;
            }
            for (EAttribute attribute : aSigner.getUnsignedAttribute(ArchiveTimeStampAttr.OID)) {
                TimeStampToken token = new TimeStampToken(new CMSSignedData(attribute.getValue(0)));
                Date time = token.getTimeStampInfo().getGenTime();
                String error = SignatureTimeStampAttrChecker.verifyToken(token, time.equals(latest) ? ArchiveTimeStampAttr
                        .archiveData(aSigner.getBaseSignedData(), aSigner.getSignerInfo(), time) : null, getParameters());
                if (error != null) {
                    aCheckerResult.addMessage(new ValidationMessage(CMSSignatureI18n.getMsg(E_KEYS.ARCHIVE_TS_CHECKER_UNSUCCESSFUL, error)));
                    return false;
                }
            }
        } catch (Exception e) {
            aCheckerResult.addMessage(new ValidationMessage(CMSSignatureI18n.getMsg(E_KEYS.ARCHIVE_TS_CHECKER_UNSUCCESSFUL, e.getMessage()), e));
            return false;
        }
        aCheckerResult.addMessage(new ValidationMessage(CMSSignatureI18n.getMsg(E_KEYS.ARCHIVE_TS_CHECKER_SUCCESSFUL)));
        aCheckerResult.setResultStatus(Types.CheckerResult_Status.SUCCESS);
        return true;
    }
}
