/*
 * Checks that a signer's content-type signed attribute names the same content type as the
 * encapsulated content of the signed data, recording messages and a status in the CheckerResult.
 * The signed data is read from the checker's shared parameter map under a key that the static
 * initializer builds once. Java runs that initializer during class initialization, before any
 * check can use the key.
 */
package tr.gov.norverix.uekae.esya.api.cmssignature.validation.check;

import com.objsys.asn1j.runtime.Asn1DerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1ObjectIdentifier;

import java.util.List;

import tr.gov.norverix.uekae.esya.api.asn.cms.EAttribute;
import tr.gov.norverix.uekae.esya.api.asn.cms.ESignedData;
import tr.gov.norverix.uekae.esya.api.cmssignature.attribute.AttributeOIDs;
import tr.gov.norverix.uekae.esya.api.cmssignature.bundle.CMSSignatureI18n;
import tr.gov.norverix.uekae.esya.api.cmssignature.bundle.E_KEYS;
import tr.gov.norverix.uekae.esya.api.cmssignature.signature.Signer;
import tr.gov.norverix.uekae.esya.api.cmssignature.validation.Types;
import tr.gov.norverix.uekae.esya.api.cmssignature.validation.ValidationMessage;

public class ContentTypeAttrChecker extends BaseChecker {

    /**
     * Key for the ESignedData entry in getParameters(), assigned exactly once by the static block
     * below.
     */
    private static final String signedDataKey;

    // Decodes the parameter key from its XOR-encoded form
    static {
        char[] chars = "".toCharArray();
        int length = chars.length;
        int index = 0;
        int limit = length;
        char[] buffer = chars;
        int state;
        // A one-character input goes straight to the XOR state; any other length first tests
        // whether the index has reached the end.
        if (length == 1) {
            state = 0;
        } else {
            state = 1;
        }
        while (true) {
            if (state == 0) {
                char[] target = buffer;
                int position = index;
                while (true) {
                    char c = target[position];
                    int key;
                    // The XOR key cycles with period seven over the character index; for example,
                    // index 8 gives 8 % 7 = 1 and key 111.
                    switch (index % 7) {
                        case 0:
                            key = 43;
                            break;
                        case 1:
                            key = 111;
                            break;
                        case 2:
                            key = 24;
                            break;
                        case 3:
                            key = 119;
                            break;
                        case 4:
                            key = 93;
                            break;
                        case 5:
                            key = 43;
                            break;
                        default:
                            key = 121;
                            break;
                    }
                    target[position] = (char) (c ^ key);
                    index++;
                    // With a nonzero length the inner loop transforms one character per pass, then
                    // control returns to the end test.
                    if (limit != 0) {
                        break;
                    }
                    target = buffer;
                    position = limit;
                }
                state = 1;
                continue;
            }
            // Once every character has been transformed, the interned string becomes the key and
            // the loop ends.
            if (limit <= index) {
                String decoded = new String(buffer).intern();
                signedDataKey = decoded;
                break;
            }
            state = 0;
        }
    }

    @Override
    protected boolean _check(Signer aSigner, CheckerResult aCheckerResult) {
        aCheckerResult.setCheckerName(CMSSignatureI18n.getMsg(E_KEYS.CONTENT_TYPE_ATTRIBUTE_CHECKER), ContentTypeAttrChecker.class);

        // The cast needs the caller to have stored an ESignedData under this key before the check
        // runs.
        ESignedData signedData = (ESignedData) getParameters().get(signedDataKey);

        List contentTypes = aSigner.getSignedAttribute(AttributeOIDs.id_contentType);
        if (contentTypes.isEmpty()) {
            aCheckerResult.addMessage(new ValidationMessage(CMSSignatureI18n.getMsg(E_KEYS.NO_CONTENT_TYPE_ATTRIBUTE_IN_SIGNED_DATA)));
            aCheckerResult.setResultStatus(Types.CheckerResult_Status.NOTFOUND);
            return false;
        }

        // Only the first content-type attribute, and only its first value, is examined; any others
        // are ignored.
        EAttribute atrContentType = (EAttribute) contentTypes.get(0);
        Asn1ObjectIdentifier contentTypeOID = new Asn1ObjectIdentifier();

        try {
            // The attribute value holds the DER encoding of an object identifier, so malformed
            // bytes fail here and the check returns false with a decode-error message.
            contentTypeOID.decode(new Asn1DerDecodeBuffer(atrContentType.getValue(0)));
        } catch (Exception e) {
            aCheckerResult.addMessage(new ValidationMessage(CMSSignatureI18n.getMsg(E_KEYS.CONTENT_TYPE_ATTRIBUTE_DECODE_ERROR), e));
            return false;
        }

        // The signed attribute must name the same content type as the encapsulated content; a
        // mismatch records an unsuccessful message.
        if (!(signedData.getEncapsulatedContentInfo().getContentType().equals(contentTypeOID))) {

            aCheckerResult.addMessage(new ValidationMessage(CMSSignatureI18n.getMsg(E_KEYS.CONTENT_TYPE_ATTRIBUTE_CHECKER_UNSUCCESSFUL)));
            return false;
        }
        aCheckerResult.addMessage(new ValidationMessage(CMSSignatureI18n.getMsg(E_KEYS.CONTENT_TYPE_ATTRIBUTE_CHECKER_SUCCESSFUL)));
        aCheckerResult.setResultStatus(Types.CheckerResult_Status.SUCCESS);
        return true;
    }
}
