/*
 * Represents a limit value by reusing MonetaryValue for all of its state and BER coding. The
 * constructors forward currency, amount and exponent to the parent, and decode and encode simply
 * delegate, so its encoding matches MonetaryValue's.
 */
package tr.gov.norverix.uekae.esya.asn.etsiqc;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Integer;

import java.io.IOException;

public class QcEuLimitValue extends MonetaryValue {
	
	private static final long	serialVersionUID	= 55;

	static {
		// Runs once when the class is initialized, which happens before the first instance is
		// built or any static member is used.
		setKey(CipherKeys.key);
	}

	public QcEuLimitValue() {
	}

	public QcEuLimitValue(Iso4217CurrencyCode currency_, Asn1Integer amount_,Asn1Integer exponent_){
		super(currency_, amount_, exponent_);
	};
	
	/**
	 * Same as the Asn1Integer form, but takes plain long values.
	 */
	public QcEuLimitValue (Iso4217CurrencyCode currency_, long amount_, long exponent_){
		super(currency_, amount_, exponent_);
	};
	
	@Override
	public void decode(Asn1BerDecodeBuffer _b, boolean _berTagged, int _len) throws Asn1Exception, IOException {
		super.decode(_b, _berTagged, _len);
	}
	
	@Override
	public int encode(Asn1BerEncodeBuffer _b, boolean _berTagged) throws Asn1Exception {
		return super.encode(_b, _berTagged);
	}
	
}
