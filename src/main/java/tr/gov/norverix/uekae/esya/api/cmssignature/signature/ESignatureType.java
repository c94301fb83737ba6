/*
 * Lists the signature levels a Signer reports or is converted to.
 */
package tr.gov.norverix.uekae.esya.api.cmssignature.signature;

/**
 * CAdES signature levels.
 */
public enum ESignatureType {
    TYPE_BES, TYPE_EPES, TYPE_EST, TYPE_ESC, TYPE_ESX_Type1, TYPE_ESX_Type2, TYPE_ESXLong, TYPE_ESXLong_Type1,
    TYPE_ESXLong_Type2, TYPE_ESA
}
