/*
 * Collects fixed object identifiers used as attribute types in the subject directory attributes
 * extension: five personal-data types and the role type. Each is built once, when the class loads,
 * from its arc array, and the same shared Asn1ObjectIdentifier is handed to every caller.
 */
package tr.gov.norverix.uekae.esya.asn.util;

import com.objsys.asn1j.runtime.Asn1ObjectIdentifier;

/**
 * Attribute types of the subject directory attributes extension
 * (RFC 3739 personal data attributes and the X.509 role attribute).
 */
public class UtilSubjectDirectoryAttr {

  /**
   * Private so the class is only used through its static fields and is never instantiated.
   */
  private UtilSubjectDirectoryAttr() {
  }

  /** id-pda-dateOfBirth: 1.3.6.1.5.5.7.9.1 */
  public static final Asn1ObjectIdentifier oid_pda_dateOfBirth =
      new Asn1ObjectIdentifier(new int[] { 1, 3, 6, 1, 5, 5, 7, 9, 1 });
  /** id-pda-placeOfBirth: 1.3.6.1.5.5.7.9.2 */
  public static final Asn1ObjectIdentifier oid_pda_placeOfBirth =
      new Asn1ObjectIdentifier(new int[] { 1, 3, 6, 1, 5, 5, 7, 9, 2 });
  /** id-pda-gender: 1.3.6.1.5.5.7.9.3 */
  public static final Asn1ObjectIdentifier oid_pda_gender =
      new Asn1ObjectIdentifier(new int[] { 1, 3, 6, 1, 5, 5, 7, 9, 3 });
  /** id-pda-countryOfCitizenship: 1.3.6.1.5.5.7.9.4 */
  public static final Asn1ObjectIdentifier oid_pda_countryOfCitizenship =
      new Asn1ObjectIdentifier(new int[] { 1, 3, 6, 1, 5, 5, 7, 9, 4 });
  /** id-pda-countryOfResidence: 1.3.6.1.5.5.7.9.5 */
  public static final Asn1ObjectIdentifier oid_pda_countryOfResidence =
      new Asn1ObjectIdentifier(new int[] { 1, 3, 6, 1, 5, 5, 7, 9, 5 });
  /** id-at-role: 2.5.4.72 */
  public static final Asn1ObjectIdentifier oid_at_role =
      new Asn1ObjectIdentifier(new int[] { 2, 5, 4, 72 });
}
