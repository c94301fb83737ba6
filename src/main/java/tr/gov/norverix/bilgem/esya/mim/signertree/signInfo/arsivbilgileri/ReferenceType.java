package tr.gov.norverix.bilgem.esya.mim.signertree.signInfo.arsivbilgileri;

/**
 * What a row of the archive data tables refers to or holds.
 */
public enum ReferenceType {
	CERTIFICATE, CRL, OCSP, UNKNOWN
}
