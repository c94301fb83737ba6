package tr.gov.norverix.bilgem.esya.mim.signertree.signingwizard.wizardpages;

/**
 * Level of a signature: BES, ES-T or ES-XL with OCSP.
 */
public enum EMIMSignatureType {
	P1_BES,
	P2_EST,
	P4_ESXL_OCSP
}
