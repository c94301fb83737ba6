package tr.gov.norverix.uekae.esya.asn.util;

/**
 * Binary coded decimal helpers.
 */
public class UtilBCD {

  private UtilBCD() {
  }

  /**
   * The last two digits of the year as one packed BCD byte (2024 gives 0x24).
   */
  public static byte year(int aYear) {
    int yy = aYear % 100;
    return (byte) (((yy / 10) << 4) | (yy % 10));
  }
}
