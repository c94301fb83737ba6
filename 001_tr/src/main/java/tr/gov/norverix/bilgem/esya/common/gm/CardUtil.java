/*
 * Reads files from an AKIS smart card by path, choosing one of two read methods by card version.
 * readFile asks the card for its Version. For versions that isVersion20 reports as false, it reads
 * the file itself with chunked READ BINARY commands; otherwise it uses the card's readBinaryFile.
 * Both paths first select the file from the MF and return null for a zero-length file. concat
 * joins byte arrays, and both concat and the chunked reader consult the shared
 * CVCContext.earlyExit flag.
 */
package tr.gov.norverix.bilgem.esya.common.gm;

import java.io.IOException;

import javax.smartcardio.CardException;
import javax.smartcardio.ResponseAPDU;

import norverix.akis.cif.akisExceptions.AkisException;
import norverix.akis.cif.akisExceptions.UnsupportedVersionException;
import norverix.akis.cif.commands.AbstractAkisCommands;
import norverix.akis.cif.dataStructures.Version;

public class CardUtil {
	

	public static final byte[] PKCS15_FILE_ID = {(byte)0x3D, (byte)0x01};
	
	/**
	 * Sizes the result in one pass and copies in a second; for {1,2} and {3} it returns {1,2,3}.
	 * When earlyExit is set, both loops stop after the first array, so the result is a copy of
	 * that array alone.
	 */
	static byte[] concat (byte[] ... arrays) {
		 boolean stop = CVCContext.earlyExit;
		 int len = 0;
		 for (byte[] array : arrays) {
			 len += array.length;
			 if (stop) {
				 break;
			 }
		 }
		 
		 byte[] newArray = new byte[len];
		 int i = 0;
		 for (byte[] array : arrays) {
			 System.arraycopy(array, 0, newArray, i, array.length);
			 i+=array.length;
			 if (stop) {
				 break;
			 }
		 } 
		 return newArray;
	}
	
	
	
	
	/**
     * Selects the file by its path from MF and reads it chunk by chunk.
     * 
     * Return <b>null</b>
     *  if the file is empty.
	 * @throws AkisException 
	 * @throws CardException 
     */
	public static byte[] readFileBySelectingUnderActiveDF(
			AbstractAkisCommands akisCard, byte[] path) throws AkisException, CardException {

		boolean stop = CVCContext.earlyExit;
		int fileLen = akisCard.selectFromMFByPath(path).getFileLength();

		byte[] contents = null;
		int readLen;
		if (fileLen > 0) {
			int toRead = fileLen;
			byte[] tmpRead;
			contents = new byte[fileLen];

			int offset = 0;
			do {
				// READ BINARY with the offset split into P1 (high byte) and P2 (low byte), asking
				// for at most 0xE0 bytes per command; a 500-byte file is read as 224, 224 and 52
				// bytes.
				ResponseAPDU response = akisCard.sendCommand(new byte[] {0x00, (byte) 0xB0,
						(byte) (offset >> 8), (byte) offset, (byte) Math.min(toRead, 0xE0)});
				tmpRead = response.getData();
				readLen = tmpRead.length;
				// A status other than 9000, an empty reply, or more data than remains all abort
				// the read; this also keeps the arraycopy inside contents.
				if (response.getSW() != 0x9000 || readLen == 0 || readLen > toRead)
					throw new AkisException("READ BINARY", response.getSW());
				System.arraycopy(tmpRead, 0, contents, offset, readLen);
				toRead -= readLen;
				offset += readLen;
			} while (toRead > 0 && !stop);
		}
		return contents;
	}
	
	/**
	 * Return true if Akis 2.0
	 */
	public static boolean isVersion20(Version aVersion) {
		// Only the listed versions give false; any other value, null included, gives true.
		if ((aVersion == Version.V10_UEKAE)
				|| (aVersion == Version.V11_UEKAE_INF)
				|| (aVersion == Version.V121_UEKAE_INF)
				|| (aVersion == Version.V121_UEKAE_NXP)
				|| (aVersion == Version.V121_UEKAE_UKiS)
				|| (aVersion == Version.V121_UEKAE_UKIS_HHNEC)
				|| (aVersion == Version.V121_UEKAE_UKiS_SMIC)
				|| (aVersion == Version.V122_UEKAE_INF)
				|| (aVersion == Version.V122_UEKAE_NXP)
				|| (aVersion == Version.V122_UEKAE_UKiS_HHNEC)
				|| (aVersion == Version.V122_UEKAE_UKiS_SMIC)
				|| (aVersion == Version.V12_UEKAE_INF)
				|| (aVersion == Version.V12_UEKAE_NXP)
				|| (aVersion == Version.V12_UEKAE_UKiS)
				|| (aVersion == Version.V13_UEKAE_INF)
				|| (aVersion == Version.V14_UEKAE_INF)
				|| (aVersion == Version.V14_UEKAE_NXP))
			return false;
		else {
			return true;
		}
	}

	/**
	 * Return contents of the given file
	 * 
	 * Return <b>null</b>
	 *  if the file is empty.
	 * 
	 * @param path
	 * @throws CardException
	 * @throws IOException
	 * @throws AkisException 
	 */
	public static byte[] readFile(AbstractAkisCommands akisCard, byte[] path) throws CardException,
			UnsupportedVersionException, IOException, AkisException {

		byte[] contents = null;
		int len;

		Version aVersion = akisCard.getVersion();
		try {
			if (!isVersion20(aVersion)) {
				contents = readFileBySelectingUnderActiveDF(akisCard, path);
			} else {
				// Akis 2.0 files are read with readBinaryFile.
				len = akisCard.selectFromMFByPath(path).getFileLength();
				if (len > 0) {
					contents = akisCard.readBinaryFile(len);
				}
			}
		} catch (CardException e) {
			throw e;
		}

		return contents;
	}
	
}
