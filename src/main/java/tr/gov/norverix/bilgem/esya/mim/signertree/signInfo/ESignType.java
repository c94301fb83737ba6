package tr.gov.norverix.bilgem.esya.mim.signertree.signInfo;

import tr.gov.norverix.uekae.esya.api.cmssignature.signature.ESignatureType;

/**
 * The text shown for the type (level) of a signature, whatever its format.
 */
public class ESignType {

	private final String typeName;

	public ESignType(ESignatureType type) {
		typeName = type == null ? "" : type.name();
	}

	public ESignType(tr.gov.norverix.uekae.esya.api.xmlsignature.SignatureType type) {
		typeName = type == null ? "" : type.name();
	}

	public ESignType(tr.gov.norverix.uekae.esya.api.signature.SignatureType type) {
		typeName = type == null ? "" : type.name();
	}

	@Override
	public String toString() {
		return typeName;
	}
}
