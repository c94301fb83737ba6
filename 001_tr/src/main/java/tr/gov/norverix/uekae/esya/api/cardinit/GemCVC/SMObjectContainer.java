package tr.gov.norverix.uekae.esya.api.cardinit.GemCVC;

import java.io.FileInputStream;
import java.io.Serializable;

import tr.gov.norverix.uekae.esya.api.cardinit.ilklendirici.gem.GemPrePersoException;

/**
 * data provider class
 *  
 * 
 */
public class SMObjectContainer implements Cloneable, Serializable 
{
	
	/**
	 * With this constructor, getTckkSmObjects returns null, because nothing else sets smObject.
	 */
	public SMObjectContainer() {
		smObject = null;
	}
	
	/**
	 * Constructor
	 * @param kokCvSertifikasi		root CV certificate
	 * @param kokYayinciSertifikasi	root issuer certificate
	 * @throws GemPrePersoException 
	 */
	public SMObjectContainer(byte[] kokCvSertifikasi,byte[] kokYayinciSertifikasi) throws GemPrePersoException 
	{
		// Both certificate arrays are stored as given, without copying.
		smObject = new PersoSMObject();
		smObject.setKokCvSertifikasi(kokCvSertifikasi);
		smObject.setKokYayinciSertifikasi(kokYayinciSertifikasi);
	}
	
	/**
	 * Get SM object for use with perso
	 * @return the SM object
	 * @throws GemPrePersoException
	 */
	public PersoSMObject getTckkSmObjects() throws GemPrePersoException  {
		return smObject;
	}
	
	/**
	 * Read a file and get contents
	 * @param fullPath
	 * @return byte array including file contents
	 * @throws GemPrePersoException
	 */
	private static byte[] readFile(String fullPath) throws GemPrePersoException {
		byte[] byteArray=null;
		// Any failure to open or read the file is rethrown wrapped in GemPrePersoException.
		try {
			FileInputStream inputStream = new FileInputStream(fullPath);										// Create and open a file input stream 
			byteArray=new byte[inputStream.available()];						// create a byte array 
			inputStream.read(byteArray);										// read byte array from file 
			inputStream.close();
		}catch (Exception e) { throw new GemPrePersoException(e);}				// could not read file 
		return byteArray;
	}
	
	private PersoSMObject smObject;		// data	
		
}
