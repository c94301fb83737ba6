package tr.gov.norverix.uekae.esya.asn.util;

import com.objsys.asn1j.runtime.Asn1GeneralizedTime;
import com.objsys.asn1j.runtime.Asn1UTCTime;

import java.util.Calendar;
import java.util.TimeZone;

import tr.gov.norverix.uekae.esya.asn.x509.Time;

/**
 * Time helpers.
 */
public class UtilTime {

  private UtilTime() {
  }

  /**
   * RFC 3280 4.1.2.5: dates through the year 2049 are encoded as UTCTime, dates in 2050 or
   * later as GeneralizedTime; both in GMT (Zulu) with seconds and no fractional seconds.
   */
  public static Time calendarToTimeFor3280(Calendar aCalendar) {
    Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
    utc.setTimeInMillis(aCalendar.getTimeInMillis());
    utc.set(Calendar.MILLISECOND, 0);

    Time time = new Time();
    if (utc.get(Calendar.YEAR) < 2050) {
      Asn1UTCTime utcTime = new Asn1UTCTime(true);
      utcTime.setTime(utc);
      time.set_utcTime(utcTime);
    } else {
      Asn1GeneralizedTime generalizedTime = new Asn1GeneralizedTime(true);
      generalizedTime.setTime(utc);
      time.set_generalTime(generalizedTime);
    }
    return time;
  }
}
