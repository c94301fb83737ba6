/*
 * Declares saving bytes, or a String with a byte array, to a url-named target.
 */
package tr.gov.norverix.bilgem.esya.common.util;

import tr.gov.norverix.uekae.esya.api.common.ESYAException;

public interface IFileSaver {
    public void fileSave(String url, byte[] docParameter) throws ESYAException;

    public void fileSave(String url, String docParameter, byte[] InUse) throws ESYAException;
}
