/*
 * Writes the signature bytes reported by a sign-info change or a conversion over the owning
 * panel's signature file, then reloads the panel's signature view. Both callbacks go through
 * writeSignatureFile, which does nothing when the panel has no file and logs any failure instead
 * of throwing it to the caller.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signInfo;

import java.io.FileOutputStream;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * imzadaki değişiklikleri dinler
 */
class SignatureInfoChangeListener implements ISignInfoChangeListener
{
	final ESignatureInfoPanel panel;
	private static final String[] messages = {"".intern(),
	        "".intern(),
	        "".intern()};

	SignatureInfoChangeListener(ESignatureInfoPanel panel)
	{
		this.panel = panel;
		logger = Logger.getLogger(SignatureInfoChangeListener.class);
	}

	Logger logger;

	void writeSignatureFile(byte[] signature)
	{
		try
		{
			logger.debug(messages[1]);
			if (panel.signatureFile != null)
			{
				FileOutputStream fos = new FileOutputStream(panel.signatureFile);
				fos.write(signature);
				fos.close();

				logger.debug(messages[2]);
				// The reload runs only after the stream is closed, so the view reads the fully
				// written file; if opening or writing throws, the reload is skipped and the error
				// is logged.
				panel.signatureView.reload();
			}
		}
		catch (Exception _e)
		{
			logger.error((messages[0] + _e.getMessage()));

			_e.printStackTrace();
		}
	}
	public void signatureInfoChanged(byte[] signature, Map s)
	{
		writeSignatureFile(signature);
	}
	
	public void signatureInfoConverted(byte[] data)
	{
		writeSignatureFile(data);
	}
}
