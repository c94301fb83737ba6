package tr.gov.norverix.bilgem.esya.mim.signertree.signInfo;

import tr.gov.norverix.bilgem.esya.mim.signertree.signInfo.arsivbilgileri.EArsivBilgileriDialog;

/**
 * Shows what a signature beyond BES carries for its type: the archive data
 * (references, values and time stamps), titled with the signature's type.
 */
public class ESignatureTypeDialog {

	private ESignatureTypeDialog() {
	}

	public static void showSignatureType(Signer signer) {
		EArsivBilgileriDialog dialog = new EArsivBilgileriDialog(new SignerAndValidationResult(signer, null, null));
		dialog.setTitle(signer.getSignatureTypeStr());
		dialog.setVisible(true);
	}
}
