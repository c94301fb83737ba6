/*
 * Swing action that lets the user pick a file and adds the signed root certificates it contains to
 * a certificate store. The constructor stores an optional store path and sets one action property
 * from the static string table. Each invocation opens a file chooser, reads the chosen file's
 * bytes and passes them to CertStoreRootCertificateOps. Failures while opening the store, reading
 * or importing are shown in an error dialog rather than thrown.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.certstore;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;

import tr.gov.norverix.bilgem.esya.mim.signertree.Bundle;
import tr.gov.norverix.bilgem.esya.mim.signertree.EExceptionUtil;
import tr.gov.norverix.uekae.esya.api.infra.certstore.CertStore;
import tr.gov.norverix.uekae.esya.api.infra.certstore.ops.CertStoreRootCertificateOps;
import tr.gov.norverix.uekae.esya.asn.util.AsnIO;

public class EImportFromSignedASNFileAction extends AbstractAction
{
	/**
	 * When null, each import opens the store through the no-argument CertStore constructor instead
	 * of a path.
	 */
	private String certStorePath = null;
	private static final String[] STRINGS;

	static {
		String[] decoded = new String[3];
		decoded[0] = decode("");
		decoded[1] = decode("");
		decoded[2] = decode("");
		STRINGS = decoded;
	}

	// Strings are stored masked with a repeating five-value XOR key.
	private static String decode(String masked)
	{
		char[] chars = masked.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 5) {
				case 0:
					mask = 87;
					break;
				case 1:
					mask = 52;
					break;
				case 2:
					mask = 37;
					break;
				case 3:
					mask = 81;
					break;
				default:
					mask = 84;
					break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		// XOR with the same key restores the masked text; interning lets equal results share one
		// instance.
		return new String(chars).intern();
	}

	public EImportFromSignedASNFileAction(String fpath) {

		certStorePath = fpath;
		initActionProperties();
	}

	void initActionProperties()
	{
		// Sets an action property keyed by one table entry to the value of another.
		putValue(STRINGS[2], STRINGS[1]);
	}
	
	public void actionPerformed(ActionEvent e) {
		
            JFileChooser jfc = new JFileChooser();
            jfc.showOpenDialog(null);
            File scSecilen = jfc.getSelectedFile();

            // Null when the chooser closes with no file selected, in which case nothing is
            // imported.
            if (scSecilen != null)
            {
                try {
                        CertStore certStore = null;

                        if (certStorePath != null)
                            certStore = new CertStore(certStorePath,"","");
                        else
                            certStore = new CertStore();

                        // Reads the whole file into memory and passes the bytes to the store
                        // unchanged.
                        byte []  KoekSertBytes = AsnIO.dosyadanOKU(scSecilen.getAbsolutePath());
                        new CertStoreRootCertificateOps(certStore).addSignedRootCertificates(KoekSertBytes );

                } catch (Exception ex) {
                        // Any exception from the store, the read or the import ends up here.
                        EExceptionUtil.showException(ex,Bundle.getString(STRINGS[0])); 
                }
            }
        }
}
