/*
 * Supplies CVC chain data: the root authority certificate with header, its public key, and the
 * sub-authority certificates as a list.
 */
package tr.gov.norverix.uekae.esya.api.cvc;

import java.security.PublicKey;
import java.util.List;

import tr.gov.norverix.uekae.esya.api.asn.cvc.ENonSelfDescCVCwithHeader;

public interface ICVCChainInfoProvider {

    List<ENonSelfDescCVCwithHeader> getSubCvcAuthorities();

    PublicKey getRootCVCAuthPublic();

    ENonSelfDescCVCwithHeader getRootCVCAuthority();

}
