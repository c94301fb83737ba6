// Stand-in for the commercial ASN.1 Java runtime of package com.objsys.asn1j.runtime:
// a small BER/DER codec written from the calls the generated classes make.
package com.objsys.asn1j.runtime;

/** GeneralizedTime: YYYYMMDDhh[mm[ss[.fff]]] and an optional zone (Z or +/-hhmm). */
public class Asn1GeneralizedTime extends Asn1Time {
    private static final long serialVersionUID = 1L;

    public Asn1GeneralizedTime() {
        super(24, false, null);
    }

    public Asn1GeneralizedTime(boolean useDerRules) {
        super(24, useDerRules, null);
    }

    /** Takes the time text as it is to be encoded; it must parse. */
    public Asn1GeneralizedTime(String value) {
        super(24, false, value);
    }

    @Override
    int yearDigits() {
        return 4;
    }
}
