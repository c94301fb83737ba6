// Stand-in for the commercial ASN.1 Java runtime of package com.objsys.asn1j.runtime:
// a small BER/DER codec written from the calls the generated classes make.
package com.objsys.asn1j.runtime;

/** UTCTime: YYMMDDhhmm[ss] and a zone (Z or +/-hhmm). */
public class Asn1UTCTime extends Asn1Time {
    private static final long serialVersionUID = 1L;

    public Asn1UTCTime() {
        super(23, false, null);
    }

    public Asn1UTCTime(boolean useDerRules) {
        super(23, useDerRules, null);
    }

    /** Takes the time text as it is to be encoded; it must parse. */
    public Asn1UTCTime(String value) {
        super(23, false, value);
    }

    @Override
    int yearDigits() {
        return 2;
    }
}
