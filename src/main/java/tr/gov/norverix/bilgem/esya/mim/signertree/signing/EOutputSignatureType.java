package tr.gov.norverix.bilgem.esya.mim.signertree.signing;

/**
 * Kind of file a signing produces.
 */
public enum EOutputSignatureType {
	CAdES_AYRIK,
	CAdES_TUMLESIK,
	XAdES_AYRIK,
	XAdES_TUMLESIK,
	XAdES_ZARFLANMIS,
	PADES,
	EYAZISMA,
	EYAZISMA13
}
