/*
 * Reads up to the first bufferSize bytes of a file into a buffer in isSigned. If the file cannot
 * be opened or read, the error is logged rather than thrown, and the stream is closed whenever it
 * was opened.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.signInfo;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;

import org.apache.log4j.Logger;

public class SignedFile {
	File file;
	private static final Logger logger = Logger.getLogger(SignedFile.class);
	public SignedFile(File iFile) {
		file= iFile;
	}
	public boolean isSigned(){
		boolean ret = false;
		FileInputStream fileInputStream = null;
		ByteBuffer byteBuffer = ByteBuffer.allocate(bufferSize);
	    try {
			fileInputStream = new FileInputStream(file);
			
		    BufferedInputStream bufferedInputStream;
			bufferedInputStream = new BufferedInputStream(fileInputStream);
			// One read call may return fewer than bufferSize bytes, for example with a 5-byte
			// file, which leaves the rest of the array zero.
			bufferedInputStream.read(byteBuffer.array());
		} catch (FileNotFoundException e) {
			logger.error(e);
		} catch (IOException e) {
			logger.error(e);
			
		} finally {
			// Closing the underlying FileInputStream releases the file handle also used by the
			// BufferedInputStream; the null test covers a failed open.
			if (fileInputStream != null) {
				try {
					fileInputStream.close();
				} catch (IOException e) {
					logger.error(e);
				}
			}
		}
	    //TODO Dosyanın icinde imza olup olmadığını kontrol et
		return ret;
		
		
	}
	/**
	 * Size in bytes of the leading part of the file that isSigned reads.
	 */
	static final int bufferSize = 20;
}
