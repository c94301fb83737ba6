package tr.gov.norverix.uekae.esya.api.cardinit.canlandirici;

/**
 * The signing call may throw any Exception. closeConnection declares no checked exception.
 */
public interface IMasterCard {

	/**
	 * Karttan aldigi veriyi ekte imzalar
	 * @param aliciRef Ortak ciftinin acik anahtarinin Kart tarafindan olusturulmus random aliciRef bytelari
	 * @param gonderenRef GonderenRef
	 * @param coef Ortak ciftinin acik anahtari
	 * @param rndIV IV
	 * @return Kart tarafindan ekte imzalanmis ve sifrelenmis olan ortak cifti acik anahtar verisi
	 */
	public byte[] kartCanlandirmaImzaliDatasiOlustur(byte[] aliciRef, byte[] gonderenRef, String coef, byte[] rndIV, byte[] cardPass) throws Exception;

	public void closeConnection();
}
