package tr.gov.norverix.bilgem.esya.mim.signertree.signature;

import java.io.File;

import tr.gov.norverix.uekae.esya.api.signature.SignableFile;

/**
 * A file to sign, referred to by its name relative to the folder of the signature that is
 * written beside it.
 */
public class SignableRelativeFile extends SignableFile {

	public SignableRelativeFile(File file, String mimeType) {
		super(file, mimeType);
	}
}
