package tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard;

/**
 * How much an e-Yazışma package created by signing asks of the user: the basic
 * package, or the detailed one with its metadata pages.
 */
public enum EYazismaDetailLevel {
	BASIC_LEVEL,
	DETAILED_LEVEL
}
