/*
 * Callback contract that receives encoded signature bytes when signature info is converted, or
 * changed along with a property map.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signInfo;

import java.util.Map;

public interface ISignInfoChangeListener {

    public void signatureInfoConverted(byte[] iSignatureByteArray);

    public void signatureInfoChanged(byte[] iSignatureByteArray, Map iProperties);


}
