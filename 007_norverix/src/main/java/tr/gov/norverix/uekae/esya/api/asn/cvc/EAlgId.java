/*
 * Wraps an AlgId whose value holds the content bytes of an OBJECT IDENTIFIER, stored with no
 * length check. Callers set the raw value through setAlgId or fromValue. getTagLen builds the
 * matching BER header for those bytes, and toIntArray reads the wrapper's encoding back as an OID
 * to return its arcs.
 */
package tr.gov.norverix.uekae.esya.api.asn.cvc;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1ObjectIdentifier;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.asn.cvc.AlgId;

public class EAlgId extends BaseASNWrapper<AlgId> {
	private static final String errorMessage="";
	
	public EAlgId(byte[] aEncoded) throws ESYAException {
		super(aEncoded, new AlgId());
	}

	public EAlgId() {
		super(new AlgId());
	}

	public void setAlgId(byte[] aAldIdValue) {
		getObject().value = aAldIdValue;
	}

	public byte[] getByteValues() {
		return getObject().value;
	}

	public int getLength() {
		return getByteValues().length;
	}

	public static EAlgId fromValue(byte[] aAlgIdValue) {
		EAlgId aid = new EAlgId();
		aid.setAlgId(aAlgIdValue);
		return aid;
	}

	public byte[] getTagLen() {
		return getTagLen(getLength());
	}

	/**
	 * Each call uses a fresh buffer, so only the header is returned. For 9 content bytes the
	 * result is 06 09, and lengths above 127 use the long form.
	 */
	public static byte[] getTagLen(int aLen) {
		Asn1BerEncodeBuffer buff = new Asn1BerEncodeBuffer();
		// universal class, primitive, tag 6 (OBJECT IDENTIFIER)
		buff.encodeTagAndLength((short) 0, (short) 0, 6, aLen);
		return buff.getMsgCopy();
	}

	/**
	 * Any decode failure, such as an encoding that is not an OID, is rethrown as an ESYAException
	 * that carries the cause.
	 */
	public int[] toIntArray() throws ESYAException {
		Asn1ObjectIdentifier oid = new Asn1ObjectIdentifier();
		Asn1BerDecodeBuffer decodeBuffer = new Asn1BerDecodeBuffer(getEncoded());
		try {
			oid.decode(decodeBuffer);
			return oid.value;
		} catch (Exception e) {
			throw new ESYAException(errorMessage, e);
		}
	}
}
