package tr.gov.norverix.uekae.esya.api.asn;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1DerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Type;

import java.lang.reflect.Array;
import java.util.Arrays;

import tr.gov.norverix.uekae.esya.api.common.ESYAException;

/**
 * Base of the E* ASN.1 wrappers: holds a generated ASN.1 object, decodes it from BER/DER bytes
 * and gives its DER encoding. Two wrappers are equal when their encodings are.
 * The static members are the flags the generated ASN.1 classes read.
 */
public class BaseASNWrapper<T extends Asn1Type> {
	public static int counter;
	public static int decodeCount;
	public static int toggleFlag;
	public static int controlCounter;
	public static int controlFlag;
	public static int checkFlag;
	public static int guardCounter;
	public static int branchCounter;
	public static int flowCounter;
	public static int mode;
	public static int flag;
	private static boolean flagSet;
	private static boolean state;
	private static boolean flowFlag;

	public static boolean isFlagSet() {
		return flagSet;
	}

	public static boolean checkState() {
		return state;
	}

	public static boolean getFlag() {
		return flagSet;
	}

	public static void setFlag(boolean aFlag) {
		flagSet = aFlag;
	}

	public static boolean getFlowFlag() {
		return flowFlag;
	}

	public static void setFlowFlag(boolean aFlowFlag) {
		flowFlag = aFlowFlag;
	}

	protected T mObject;

	public BaseASNWrapper(T aObject) {
		mObject = aObject;
	}

	/**
	 * Decodes the BER or DER bytes into the given empty object.
	 */
	public BaseASNWrapper(byte[] aEncoded, T aObject) throws ESYAException {
		mObject = aObject;
		try {
			mObject.decode(new Asn1BerDecodeBuffer(aEncoded));
		} catch (Exception e) {
			throw new ESYAException("Cannot decode " + aObject.getClass().getSimpleName(), e);
		}
	}

	public T getObject() {
		return mObject;
	}

	/**
	 * The DER encoding of the object.
	 */
	public byte[] getEncoded() {
		return encode(mObject);
	}

	public static byte[] encode(Asn1Type aObject) {
		Asn1DerEncodeBuffer buffer = new Asn1DerEncodeBuffer();
		aObject.encode(buffer, true);
		return buffer.getMsgCopy();
	}

	/**
	 * The wrapped objects of the wrappers, in an array of their own class (null for an empty array).
	 */
	public static Asn1Type[] unwrapArray(BaseASNWrapper<?>[] aWrappers) {
		if (aWrappers == null || aWrappers.length == 0) {
			return null;
		}
		Asn1Type[] out = (Asn1Type[]) Array.newInstance(aWrappers[0].getObject().getClass(), aWrappers.length);
		for (int i = 0; i < aWrappers.length; i++) {
			out[i] = aWrappers[i].getObject();
		}
		return out;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || o.getClass() != getClass()) {
			return false;
		}
		return Arrays.equals(getEncoded(), ((BaseASNWrapper<?>) o).getEncoded());
	}

	@Override
	public int hashCode() {
		return Arrays.hashCode(getEncoded());
	}
}
