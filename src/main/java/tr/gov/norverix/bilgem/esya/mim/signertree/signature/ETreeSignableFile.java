package tr.gov.norverix.bilgem.esya.mim.signertree.signature;

import java.io.File;

import tr.gov.norverix.uekae.esya.api.signature.Signable;
import tr.gov.norverix.uekae.esya.api.signature.Signature;
import tr.gov.norverix.uekae.esya.api.signature.SignatureContainer;

/**
 * The user object of the root of a signature tree: the signed file, the data
 * it signs and its first signature.
 */
public class ETreeSignableFile {

	private final File file;
	private final Signable signedFile;
	private final SignatureContainer container;

	public ETreeSignableFile(File file, Signable signedFile, SignatureContainer container) {
		this.file = file;
		this.signedFile = signedFile;
		this.container = container;
	}

	public File getFile() {
		return file;
	}

	/** The data the signatures cover, or null when it is carried in the signature. */
	public Signable getSignedFile() {
		return signedFile;
	}

	public SignatureContainer getContainer() {
		return container;
	}

	public Signature getSignature() {
		return container.getSignatures().isEmpty() ? null : container.getSignatures().get(0);
	}

	@Override
	public String toString() {
		return file.getName();
	}
}
