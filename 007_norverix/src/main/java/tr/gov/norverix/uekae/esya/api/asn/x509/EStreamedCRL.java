/*
 * Encodes a signed X.509 CRL in DER straight to an output stream, and pulls the revoked entries
 * one at a time from a RevokedListFetcher instead of holding them in memory. The outer SEQUENCE
 * header needs the total length before any byte is written. So streameYaz first runs a measuring
 * pass that also feeds the same TBS bytes into a MessageDigest and signs the result. It then
 * writes the header, the TBSCertList, the signature algorithm and the stored signature. The
 * fetcher is walked up to three times, with reset before each walk, so it must yield identical
 * entries on every pass.
 */
package tr.gov.norverix.uekae.esya.api.asn.x509;

import com.objsys.asn1j.runtime.Asn1BerOutputStream;
import com.objsys.asn1j.runtime.Asn1BitString;
import com.objsys.asn1j.runtime.Asn1DerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.Calendar;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.api.common.crypto.BaseSigner;
import tr.gov.norverix.uekae.esya.asn.cms.DigestInfo;
import tr.gov.norverix.uekae.esya.asn.util.UtilTime;
import tr.gov.norverix.uekae.esya.asn.x509.AlgorithmIdentifier;
import tr.gov.norverix.uekae.esya.asn.x509.Extensions;
import tr.gov.norverix.uekae.esya.asn.x509.Name;
import tr.gov.norverix.uekae.esya.asn.x509.Time;
import tr.gov.norverix.uekae.esya.asn.x509.Version;

/**
 * CRL'i bellekte tutmadan doğrudan stream'e yazarak üretir.
 * İptal edilen sertifikalar RevokedListFetcher üzerinden tek tek alınır,
 * böylece çok büyük miktarda iptal edilmiş sertifika içeren CRL'ler de üretilebilir.
 */
public class EStreamedCRL
{
	private static final Logger logger = LoggerFactory.getLogger(EStreamedCRL.class);
	
	/**
	 * Created in streameYaz and used by every write helper, so the write methods only work after
	 * streameYaz has set it.
	 */
	private Asn1BerOutputStream berOutput = null;
	
	private Version version;
	private Name issuer;
	private Time thisUpdate;
	private Time nextUpdate;
	private Extensions extensions; // optional
	private RevokedListFetcher revokedFetcher;
	private BaseSigner signer;
	private AlgorithmIdentifier signatureAlgorithm;
	private String digestAlgorithm;
	private EAlgorithmIdentifier digestAlgorithmId;
	
	
	/**
	 * Content length of the TBSCertList SEQUENCE without its own tag and length bytes.
	 * computeTbsLength sets it, and both updateDigestHeader and writeTbsCertList build their
	 * header from it.
	 */
	private int tbsLength = 0;
	/**
	 * Summed DER length of all revoked entries, without their SEQUENCE header. Zero means the
	 * revokedCertificates field is left out of the length, the digest and the output alike.
	 */
	private int revokedListLength = 0;
	private MessageDigest digest;
	/**
	 * DER-encoded BIT STRING holding the signature, produced during the measuring pass and written
	 * unchanged at the end.
	 */
	private byte[] signatureValue = null;

	/**
	 * @param aIptalListesi CRL'e eklenecek iptal edilmiş sertifikaları döndürecek obje
	 */
	public EStreamedCRL(EVersion aVersion, EName aIssuer, Calendar aThisUpdate,
	        Calendar aNextUpdate, EExtensions aSilExtensions, RevokedListFetcher aIptalListesi,
	        BaseSigner signer,
	        String digestAlg,
	        EAlgorithmIdentifier digestAlgId,
	        EAlgorithmIdentifier aSignatureAlgId)
	{
		this.digestAlgorithm = digestAlg;
		this.digestAlgorithmId = digestAlgId;
		signatureAlgorithm = aSignatureAlgId.getObject();
		version = aVersion.getObject();
		issuer = aIssuer.getObject();
		thisUpdate = UtilTime.calendarToTimeFor3280(aThisUpdate);
		nextUpdate = UtilTime.calendarToTimeFor3280(aNextUpdate);
		extensions = aSilExtensions.getObject();
		revokedFetcher = aIptalListesi;
		this.signer = signer;
	}

	/**
	 * CRL'i stream'e yazmak için kullanılacak method
	 */
	public void streameYaz(OutputStream aOutputStream) throws ESYAException
	{
		berOutput = new Asn1BerOutputStream(aOutputStream);

		try {
			// A fresh digest is made on each call. MessageDigest.getInstance throws when no
			// provider supports the given name, and that is reported as an ESYAException.
			digest = MessageDigest.getInstance(digestAlgorithm);
		} catch (Exception e) {
			logger.error(messages[9], e);
			throw new ESYAException(messages[17], e);
		}

		logger.debug(messages[16]);
		int totalLength;
		try {
			// This pass must finish before any byte is written, because the outer length includes
			// the encoded signature, and the signature needs the full TBS digest.
			totalLength = this.computeTotalLength();
		} catch (Exception e) {
			logger.error(messages[8], e);
			throw new ESYAException(messages[19], e);
		}

		logger.debug(messages[15]);
		try {
			berOutput.encodeTagAndLength(Asn1Tag.SEQUENCE, totalLength);
		} catch (IOException e) {
			logger.error(messages[20], e);
			throw new ESYAException(messages[11], e);
		}

		logger.debug(messages[4]);
		try {
			writeTbsCertList();
		} catch (Exception e) {
			logger.error(messages[18], e);
			throw new ESYAException(messages[2], e);
		}

		logger.debug(messages[14]);
		try {
			writeSignatureAlgorithm();
		} catch (Exception e) {
			logger.error(messages[0], e);
			throw new ESYAException(messages[1], e);
		}

		logger.debug(messages[6]);
		try {
			writeSignature();
		} catch (Exception e) {
			logger.error(messages[3], e);
			throw new ESYAException(messages[12], e);
		}

		logger.debug(messages[5]);
		try {
			// The caller's stream is closed here as well, so it cannot be written to after this
			// method returns.
			berOutput.close();
			aOutputStream.close();
		} catch (IOException e) {
			logger.error(messages[13], e);
			throw new ESYAException(messages[10], e);
		}

		logger.debug(messages[7]);
	}

	/**
	 * İlk geçişte toplam uzunluk hesaplanır ve aynı sırada digest güncellenir.
	 * İmza, stream'e yazmaya başlamadan önce hesaplanıp saklanır.
	 */
	private int computeTotalLength() throws IOException, Asn1Exception, ESYAException
	{
		// This local shadows the field. The field keeps the content length only, while this value
		// adds the header bytes. It must run before updateDigestTbs, because updateDigestHeader
		// reads the field.
		int tbsLength = computeTbsLength();

		updateDigestTbs(); // We need to update digest too in order to calculate signature

		// Example: a 1000-byte TBS content gets a 4-byte header (30 82 03 E8), giving 1004. Add a
		// 15-byte algorithm identifier and a 261-byte BIT STRING for a 256-byte signature, and the
		// outer SEQUENCE content is 1280.
		return tbsLength +
		        signatureAlgorithmLength() +
		        computeSignature();
	}

	private int computeTbsLength() throws Asn1Exception, ESYAException
	{
		// Each component is DER-encoded on its own just to measure it. The same encodings are
		// repeated for the digest and the output.
		tbsLength = encodedLength(version) +
		        encodedLength(signatureAlgorithm) +
		        encodedLength(issuer) +
		        encodedLength(thisUpdate) +
		        encodedLength(nextUpdate) + 
		        computeRevokedListLength() +
		        computeExtensionsLength();
		
		Asn1DerEncodeBuffer headerBuffer = new Asn1DerEncodeBuffer();
		// The header size depends on the length value. For example, 100 gives 2 bytes (30 64) and
		// 300 gives 4 bytes (30 82 01 2C).
		headerBuffer.encodeTagAndLength(Asn1Tag.SEQUENCE, tbsLength);
		
		int headerLength = headerBuffer.getMsgLength();
		
		return tbsLength + headerLength;
	}

	private void updateDigestTbs() throws Asn1Exception, ESYAException {
		// The digest order mirrors writeTbsCertList step by step, so the signed bytes are exactly
		// the bytes later written.
		updateDigestHeader();
		
		updateDigestWith(version);
		updateDigestWith(signatureAlgorithm);
		updateDigestWith(issuer);
		updateDigestWith(thisUpdate);
		updateDigestWith(nextUpdate);

		updateDigestRevoked();
		updateDigestExtensions();
	}

	private void updateDigestHeader() {
		Asn1DerEncodeBuffer headerBuff = new Asn1DerEncodeBuffer();
		headerBuff.encodeTagAndLength(Asn1Tag.SEQUENCE, tbsLength);
		
		byte[] headerIcerik = headerBuff.getMsgCopy();
		digest.update(headerIcerik, 0, headerIcerik.length); //header
	}
	
	private void writeTbsCertList() throws IOException, Asn1Exception, ESYAException
	{
		berOutput.encodeTag(Asn1Tag.SEQUENCE);
		// For lengths from 128 to 255 the header is written as 0x81 followed by one length byte.
		// For example, 200 gives 81 C8. This matches the DER header used when measuring and
		// digesting.
		if (tbsLength > 127 && tbsLength <= 255) {
			berOutput.write(0x81); //long form, one length byte
			berOutput.write(tbsLength);
		}
		else
			berOutput.encodeLength(tbsLength);
		
		encodeToBytesAndWrite(version);
		encodeToBytesAndWrite(signatureAlgorithm);
		encodeToBytesAndWrite(issuer);
		encodeToBytesAndWrite(thisUpdate);
		encodeToBytesAndWrite(nextUpdate);
		writeRevokedList();
		writeExtensions();	
	}
	
	private int computeRevokedListLength() throws Asn1Exception, ESYAException
	{
		// Counting starts from the first entry. Note that revokedListLength is added to and never
		// cleared here.
		revokedFetcher.reset();

		ERevokedCertificateElement elem;
		while ((elem = revokedFetcher.getNext()) != null) {
			revokedListLength += encodedLength(elem.getObject());
		}
		
		// When the fetcher yields no entries, no empty SEQUENCE is encoded, so the field is absent
		// from the TBS.
		if (revokedListLength == 0) 
			return 0; //revokedList olmayabileceğinden

		Asn1DerEncodeBuffer buff = new Asn1DerEncodeBuffer();
		buff.encodeTagAndLength(Asn1Tag.SEQUENCE, revokedListLength);
		// Example: three entries of 40 bytes sum to 120, and the 2-byte header (30 78) makes 122.
		return revokedListLength + buff.getMsgLength();
	}
	
	private void updateDigestRevoked() throws Asn1Exception, ESYAException
	{
		if (revokedListLength == 0)
			return; // Certlist optional olduğu için
		
		Asn1DerEncodeBuffer headerBuff = new Asn1DerEncodeBuffer();
		headerBuff.encodeTagAndLength(Asn1Tag.SEQUENCE, revokedListLength);
		byte[] header = headerBuff.getMsgCopy();
		digest.update(header, 0, header.length);
		
		// A second walk from the start, so the digest covers the same entries that were measured.
		revokedFetcher.reset();
		ERevokedCertificateElement elem;
		while ((elem = revokedFetcher.getNext()) != null)
		{
			updateDigestWith(elem.getObject());
		}
	}
	
	
	private int computeExtensionsLength() throws Asn1Exception
	{
		if (extensions != null)
		{
			Asn1DerEncodeBuffer encodeBuff = new Asn1DerEncodeBuffer();
			// The values 128 and 32 are the context-specific class and constructed flags with tag
			// number 0, giving the explicit [0] wrapper that encodes as byte A0.
			Asn1Tag explicitTag = new Asn1Tag((short) 128, (short) 32, 0);
			// encode with explicit tagging returns the length of the Extensions encoding, which
			// then becomes the length of the [0] wrapper placed around it.
			encodeBuff.encodeTagAndLength(explicitTag, extensions.encode(encodeBuff, true));
			return encodeBuff.getMsgCopy().length;
		}
		return 0;
	}
	
	private void writeRevokedList() throws IOException, Asn1Exception, ESYAException
	{
		if (revokedListLength != 0)
		{
			berOutput.encodeTagAndLength(Asn1Tag.SEQUENCE, revokedListLength);
			// The third walk. If the fetcher returned different entries than in the measuring
			// pass, the output would disagree with both the declared lengths and the signature.
			revokedFetcher.reset();
			
			ERevokedCertificateElement elem;
			while ((elem = revokedFetcher.getNext()) != null) {
				encodeToBytesAndWrite(elem.getObject());
			}
		}
	}

	private void writeExtensions() throws IOException, Asn1Exception {
		if (extensions != null) {
			// The same encoding is built in computeExtensionsLength and updateDigestExtensions.
			// All three must stay identical for the lengths and the signature to match the output.
			Asn1DerEncodeBuffer buff = new Asn1DerEncodeBuffer();
			Asn1Tag explicitTag = new Asn1Tag((short) 128, (short) 32, 0);
			buff.encodeTagAndLength(explicitTag, extensions.encode(buff, true));
			byte[] exc = buff.getMsgCopy();
			berOutput.write(exc);
		}
	}
	private void updateDigestExtensions() throws Asn1Exception
	{
		if (extensions != null)
		{
			Asn1DerEncodeBuffer buff = new Asn1DerEncodeBuffer();
			Asn1Tag explicitTag = new Asn1Tag((short) 128, (short) 32, 0);
			buff.encodeTagAndLength(explicitTag, extensions.encode(buff, true));
			byte[] exc = buff.getMsgCopy();
			digest.update(exc, 0, exc.length);	
		}
	}
	
	private int encodedLength(Asn1Type obj) throws Asn1Exception
	{
		return encodeToBytes(obj).length;	
	}

	private void updateDigestWith(Asn1Type obj) throws Asn1Exception
	{
		byte[] obje = encodeToBytes(obj);		
		digest.update(obje, 0, obje.length);
	}

	private void encodeToBytesAndWrite(Asn1Type obj) throws IOException, Asn1Exception
	{
		byte[] bytes = encodeToBytes(obj);
		berOutput.write(bytes);
	}
	
	/**
	 * Uses a fresh buffer on every call. All measuring, digesting and writing of single values
	 * goes through this DER encoding, so the passes produce the same bytes.
	 */
	private byte[] encodeToBytes(Asn1Type obj) throws Asn1Exception
	{
		Asn1DerEncodeBuffer encodeBuff = new Asn1DerEncodeBuffer();
		obj.encode(encodeBuff);
		return encodeBuff.getMsgCopy();
	}

	private void writeSignatureAlgorithm() throws IOException, Asn1Exception
	{
		Asn1DerEncodeBuffer algIDBuff = new Asn1DerEncodeBuffer();
		signatureAlgorithm.encode(algIDBuff);
		byte[] algıD = algIDBuff.getMsgCopy();
		berOutput.write(algıD);
	}
	
	private int signatureAlgorithmLength() throws IOException, Asn1Exception
	{
		Asn1DerEncodeBuffer algIDBuff = new Asn1DerEncodeBuffer();
		signatureAlgorithm.encode(algIDBuff);
		return algIDBuff.getMsgCopy().length;
	}
	
	private int computeSignature() throws IOException, Asn1Exception, ESYAException
	{
		// digest() finishes the hash and resets the MessageDigest, so this can run only once per
		// streameYaz call.
		byte[] digestValue = digest.digest();

		DigestInfo digestInfo = new DigestInfo(digestAlgorithmId.getObject(), digestValue);
		// The signer receives the DER-encoded DigestInfo, the algorithm identifier plus the hash,
		// not the bare hash value.
		byte[] plainText = encodeToBytes(digestInfo);

		byte[] signature = signer.sign(plainText);
		// The bit count is the byte count times eight, for example 256 bytes give 2048 bits, so
		// the BIT STRING has no unused bits.
		Asn1BitString signatureBitString = new Asn1BitString(signature.length << 3, signature);

		Asn1DerEncodeBuffer encodeBuff = new Asn1DerEncodeBuffer();
		signatureBitString.encode(encodeBuff);

		signatureValue = encodeBuff.getMsgCopy();
		return signatureValue.length;
	}
	
	private void writeSignature() throws Asn1Exception, IOException {
		berOutput.write(signatureValue);
	}
	
	/**
	 * CRL'e eklenecek iptal edilmiş sertifikaları sırayla döndürecek sınıf.
	 */
	public interface RevokedListFetcher {
		/**
		 * Tüm dataları tekrar alabilmeyi desteklemek için
		 */
		void reset() throws ESYAException;

		/**
		 * Sıradaki iptal edilmiş sertifikayı döndürür,
		 * datalar bitince null döndürmesi bekleniyor
		 */
		ERevokedCertificateElement getNext() throws ESYAException;
	}


	private static final String[] messages;

	/**
	 * Filled at class load, so every index used in streameYaz for log and exception text is ready
	 * before any instance runs.
	 */
	static
	{
		String[] encoded = {
			"", "", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "",
		};
		messages = new String[encoded.length];
		for (int i = 0; i < encoded.length; i++) {
			messages[i] = decode(encoded[i]);
		}
	}

	// Reverses the per-character XOR applied to the stored messages
	private static String decode(String encoded)
	{
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			// The key cycles with period five over character positions. Because XOR undoes itself,
			// applying decode twice returns the input unchanged.
			switch (i % 5) {
				case 0:
					key = 61;
					break;
				case 1:
					key = 70;
					break;
				case 2:
					key = 39;
					break;
				case 3:
					key = 107;
					break;
				default:
					key = 34;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}


}
