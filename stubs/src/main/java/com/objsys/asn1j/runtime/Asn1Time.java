// Stand-in for the commercial ASN.1 Java runtime of package com.objsys.asn1j.runtime:
// a small BER/DER codec written from the calls the generated classes make.
package com.objsys.asn1j.runtime;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Base of UTCTime and GeneralizedTime: the time text as it is encoded, read as a {@link Calendar}
 * and set from one (in UTC with a trailing Z, as DER wants).
 */
public abstract class Asn1Time extends Asn1CharString {
    private static final long serialVersionUID = 1L;

    /** {@code derRules} changes nothing here: the text is written as it is held. */
    Asn1Time(int universalId, boolean derRules, String value) {
        super(universalId, value);
        if (value != null) {
            getTime();
        }
    }

    /** Digits of the year (2 or 4). */
    abstract int yearDigits();

    @Override
    Charset charset() {
        return StandardCharsets.ISO_8859_1;
    }

    /** The time, in the zone the text gives (UTC for Z; the local zone when it gives none). */
    public Calendar getTime() {
        String s = value == null ? "" : value;
        int[] pos = {0};
        int year = digits(s, pos, yearDigits());
        if (yearDigits() == 2) {
            year += year >= 50 ? 1900 : 2000;
        }
        int month = digits(s, pos, 2);
        int day = digits(s, pos, 2);
        int hour = digits(s, pos, 2);
        int minute = 0;
        int second = 0;
        int millis = 0;
        if (hasDigit(s, pos[0])) {
            minute = digits(s, pos, 2);
            if (hasDigit(s, pos[0])) {
                second = digits(s, pos, 2);
            }
        }
        if (yearDigits() == 4 && pos[0] < s.length() && (s.charAt(pos[0]) == '.' || s.charAt(pos[0]) == ',')) {
            pos[0]++;
            int start = pos[0];
            while (hasDigit(s, pos[0])) {
                pos[0]++;
            }
            if (start == pos[0]) {
                throw bad();
            }
            String frac = (s.substring(start, pos[0]) + "00").substring(0, 3);
            millis = Integer.parseInt(frac);
        }
        TimeZone zone;
        if (pos[0] == s.length()) {
            zone = TimeZone.getDefault();
        } else if (s.charAt(pos[0]) == 'Z' && pos[0] + 1 == s.length()) {
            zone = TimeZone.getTimeZone("UTC");
        } else if ((s.charAt(pos[0]) == '+' || s.charAt(pos[0]) == '-') && pos[0] + 5 == s.length()) {
            char sign = s.charAt(pos[0]++);
            int oh = digits(s, pos, 2);
            int om = digits(s, pos, 2);
            zone = TimeZone.getTimeZone(String.format("GMT%c%02d:%02d", sign, oh, om));
        } else {
            throw bad();
        }
        if (month < 1 || month > 12 || day < 1 || day > 31 || hour > 23 || minute > 59 || second > 60) {
            throw bad();
        }
        GregorianCalendar cal = new GregorianCalendar(zone);
        cal.clear();
        cal.set(year, month - 1, day, hour, minute, second);
        cal.set(Calendar.MILLISECOND, millis);
        return cal;
    }

    /** Sets the value from a calendar, written in UTC with a trailing Z. */
    public void setTime(Calendar time) {
        GregorianCalendar utc = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        utc.setTimeInMillis(time.getTimeInMillis());
        StringBuilder sb = new StringBuilder();
        int year = utc.get(Calendar.YEAR);
        sb.append(yearDigits() == 2 ? String.format("%02d", year % 100) : String.format("%04d", year));
        sb.append(String.format("%02d%02d%02d%02d%02d", utc.get(Calendar.MONTH) + 1, utc.get(Calendar.DAY_OF_MONTH),
                utc.get(Calendar.HOUR_OF_DAY), utc.get(Calendar.MINUTE), utc.get(Calendar.SECOND)));
        int millis = utc.get(Calendar.MILLISECOND);
        if (yearDigits() == 4 && millis != 0) {
            String frac = String.format("%03d", millis);
            while (frac.endsWith("0")) {
                frac = frac.substring(0, frac.length() - 1);
            }
            sb.append('.').append(frac);
        }
        value = sb.append('Z').toString();
    }

    private Asn1ValueParseException bad() {
        return new Asn1ValueParseException("invalid time value: " + value);
    }

    private static boolean hasDigit(String s, int i) {
        return i < s.length() && s.charAt(i) >= '0' && s.charAt(i) <= '9';
    }

    private int digits(String s, int[] pos, int n) {
        int v = 0;
        for (int i = 0; i < n; i++) {
            if (!hasDigit(s, pos[0])) {
                throw bad();
            }
            v = v * 10 + (s.charAt(pos[0]++) - '0');
        }
        return v;
    }
}
