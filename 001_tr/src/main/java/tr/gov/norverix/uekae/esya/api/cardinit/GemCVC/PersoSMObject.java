/*
 * Serializable holder for two byte arrays, which SMObjectContainer fills through the setters; the
 * arrays are stored and returned as given, without copying.
 */
package tr.gov.norverix.uekae.esya.api.cardinit.GemCVC;

import java.io.Serializable;

public class PersoSMObject implements Serializable {
	
	/**
	 * A fixed value keeps earlier serialized forms readable while the fields stay unchanged.
	 */
	private static final long serialVersionUID = 7039814659713810348L;

	private byte[] kokYayinciSertifikasi;
	private byte[] kokCvSertifikasi;
	
	public byte[] getKokCvSertifikasi() {
		return kokCvSertifikasi;
	}
	public void setKokCvSertifikasi(byte[] kokCvSertifikasi) {
		this.kokCvSertifikasi = kokCvSertifikasi;
	}
	public byte[] getKokYayinciSertifikasi() {
		return kokYayinciSertifikasi;
	}
	public void setKokYayinciSertifikasi(byte[] kokYayinciSertifikasi) {
		this.kokYayinciSertifikasi = kokYayinciSertifikasi;
	}
	
	
	

}
