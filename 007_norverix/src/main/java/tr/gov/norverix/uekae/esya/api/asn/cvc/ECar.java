/*
 * Wraps a Car whose value must be exactly eight bytes, which setCar checks on every write path
 * shown. The five-argument constructor builds the value from a name, a packed service byte, an
 * algorithm reference and a one-byte year, then stores it through setCar. getTagLen supplies the
 * application-class header that goes before the value.
 */
package tr.gov.norverix.uekae.esya.api.asn.cvc;

import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;

import java.util.Calendar;
import java.util.Date;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.api.common.util.StringUtil;
import tr.gov.norverix.uekae.esya.api.common.util.UtilBytes;
import tr.gov.norverix.uekae.esya.asn.cvc.Car;
import tr.gov.norverix.uekae.esya.asn.util.UtilBCD;

public class ECar extends BaseASNWrapper<Car> {
	private static final String invalidLengthMessage="";
	
	public ECar(byte[] aEncoded) throws ESYAException {
		super(aEncoded, new Car());
	}

	public ECar() {
		super(new Car());
	}

	public ECar(String aSmName, char aServiceIndicator, char aDiscretionaryData, String aAlgorithmReference, long aYear) throws ESYAException {
		super(new Car());
		boolean b = SignatureAndPukRemainder.branchFlag;

		// The high nibble comes from the service indicator and the low nibble from the
		// discretionary data, e.g. 'A' (0x41) and '1' (0x31) give 0x40 | 0x01 = 0x41.
		byte servDisc = (byte) 0;
		servDisc |= (byte) (aServiceIndicator & 0xF0);
		servDisc |= (byte) (aDiscretionaryData & 0x0F);

		Calendar cal = Calendar.getInstance();
		// aYear is read as epoch milliseconds, and the year is taken in the default time zone.
		Date date = new Date(aYear);
		cal.setTime(date);
		int year = cal.get(Calendar.YEAR);

		byte[] smBytes = StringUtil.toByteArray(aSmName);
		byte[] algRef = StringUtil.toByteArray(aAlgorithmReference);
		byte[] yearByt;
		yearByt = new byte[] { UtilBCD.year(year) };

		// The layout is name, service byte, algorithm reference, year; since setCar accepts only
		// eight bytes, the name and reference together must give six.
		byte[] carValue = UtilBytes.concatAll(smBytes, new byte[][] { { servDisc }, algRef, yearByt });
		try {
			setCar(carValue);

			// With the flag set, each successful setCar here flips BaseASNWrapper.toggleFlag
			// between 0 and 1.
			if (b) {
				BaseASNWrapper.toggleFlag = BaseASNWrapper.toggleFlag == 0 ? 1 : 0;
			}
		} catch (ESYAException e) {
			throw e;
		}
	}

	public void setCar(byte[] aCarValue) throws ESYAException {
		if (aCarValue.length != 8)
			throw new ESYAException(invalidLengthMessage + aCarValue.length);

		getObject().value = aCarValue;
	}

	public int getLength() {
		return getByteValues().length;
	}

	public byte[] getByteValues() {
		return getObject().value;
	}

	public static ECar fromValue(byte[] aCarValue) throws ESYAException {
		ECar car = new ECar();
		car.setCar(aCarValue);
		return car;
	}

	public byte[] getTagLen() {
		return getTagLen(getLength());
	}

	public static byte[] getTagLen(int aLen) {
		Asn1BerEncodeBuffer buff = new Asn1BerEncodeBuffer();
		// application class, primitive, tag 2
		buff.encodeTagAndLength((short) 64, (short) 0, 2, aLen);
		return buff.getMsgCopy();
	}

}
