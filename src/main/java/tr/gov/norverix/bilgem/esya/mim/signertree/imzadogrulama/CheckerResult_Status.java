package tr.gov.norverix.bilgem.esya.mim.signertree.imzadogrulama;

/**
 * The outcome of one check of a signature, whatever the signature's format.
 */
public enum CheckerResult_Status {
	SUCCESS, UNSUCCESS, NOTFOUND, INCOMPLETE, INVALID
}
