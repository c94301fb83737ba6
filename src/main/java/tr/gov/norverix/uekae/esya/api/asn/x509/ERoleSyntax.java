package tr.gov.norverix.uekae.esya.api.asn.x509;

import com.objsys.asn1j.runtime.Asn1ObjectIdentifier;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.asn.attrcert.RoleSyntax;
import tr.gov.norverix.uekae.esya.asn.x509.GeneralName;

/**
 * The role attribute of a subject directory attributes extension (RFC 5755 RoleSyntax).
 */
public class ERoleSyntax extends BaseASNWrapper<RoleSyntax> {

    public ERoleSyntax(byte[] aEncoded) throws ESYAException {
        super(aEncoded, new RoleSyntax());
    }

    public ERoleSyntax(RoleSyntax aObject) {
        super(aObject);
    }

    /**
     * Whether the role name is the registered identifier given.
     */
    public boolean isRegisteredRole(Asn1ObjectIdentifier aRole) {
        GeneralName roleName = mObject.roleName;
        return roleName != null && roleName.getChoiceID() == GeneralName._REGISTEREDID
                && aRole.equals(roleName.getElement());
    }
}
