package tr.gov.norverix.uekae.esya.api.cmssignature;

import tr.gov.norverix.uekae.esya.api.common.ESYAException;

/**
 * Content a CAdES signature covers.
 */
public interface ISignable {

    byte[] getContentData() throws ESYAException;
}
