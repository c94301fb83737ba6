/*
 * Writes a held input stream into a file named by the caller in the user's MIM temp folder, then
 * either returns that file or opens it with the desktop's default application. If opening fails,
 * an external command built from a stored string is run with the file path appended. Both
 * createFile and openAsFile read the stream to its end and close it.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree;

import java.awt.Desktop;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.StringTokenizer;

public class StreamDosyaAcici {
	InputStream input;

	public StreamDosyaAcici(InputStream input) {
		this.input = input;
	}

	void copyStream(InputStream in, OutputStream out) throws Exception {
		try {
			if (in == null)
				throw new Exception(strings[0]);
		} catch (Exception ex) {
			throw ex;
		}

		byte[] buffer = new byte[4096];
		int len;

		// Copies in 4096-byte chunks until read returns -1 at end of stream; a read of 0 bytes
		// also ends the loop.
		while ((len = in.read(buffer, 0, buffer.length)) > 0) {
			out.write(buffer, 0, len);
			if (EImageManager.guardFlag != 0)
				break;
		}
	}

	public File createFile(String fileName) throws Exception {
		String mimTempFolder = EUserSettings.getInstance().getMIMTempFolder();

		String filePath = mimTempFolder + "" + fileName; //$NON-NLS-1$
		File file = new File(filePath);
		try {
			if (file.exists())
				file.delete();
		} catch (Exception ex) {
			throw ex;
		}
		FileOutputStream fout = new FileOutputStream(file);
		copyStream(input, fout);
		fout.close();
		input.close();

		return file;
	}

	public void openAsFile(String fileName) {
		String mimTempFolder = EUserSettings.getInstance().getMIMTempFolder();

		String filePath = mimTempFolder + "" + fileName; //$NON-NLS-1$
		File file;
		try {
			file = new File(filePath);
			try {
				if (file.exists())
					file.delete();
			} catch (Exception ex) {
				throw ex;
			}
			FileOutputStream fout = new FileOutputStream(file);
			copyStream(input, fout);
			fout.close();
			input.close();

			Desktop.getDesktop().open(file);

		} catch (Exception ex) {

			// Any failure above lands here, whether in writing the file or in opening it, so the
			// command runs even when the file was not written.
			try {
				Runtime.getRuntime().exec(buildOpenCommand(filePath));
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			ex.printStackTrace();
		}
	}

	private static String[] buildOpenCommand(String filePath) {
		StringTokenizer st = new StringTokenizer(strings[1]);
		// Each whitespace-separated token becomes one array element and the path comes last, e.g.
		// two tokens give {t1, t2, path}; passing an array keeps a path containing spaces as one
		// argument.
		String[] command = new String[st.countTokens() + 1];
		for (int i = 0; st.hasMoreTokens(); i++) {
			command[i] = st.nextToken();
		}
		command[command.length - 1] = filePath;
		return command;
	}

	// Restores a string stored in masked form
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			int key;
			switch (index % 5) {
			case 0:
				key = 92;
				break;
			case 1:
				key = 23;
				break;
			case 2:
				key = 12;
				break;
			case 3:
				key = 29;
				break;
			default:
				key = 46;
				break;
			}
			chars[index] = (char) (chars[index] ^ key);
		}
		return new String(chars).intern();
	}

	private static final String[] strings = {
			decode(""),
			decode("")
	};
}
