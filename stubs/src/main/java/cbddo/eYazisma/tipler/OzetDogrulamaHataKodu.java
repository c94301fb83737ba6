/*
 * Stands in for cbddo.eYazisma.tipler.OzetDogrulamaHataKodu of the e-Yazisma v2 package library
 * (outside code no registry serves): the kinds of fault a digest check (PaketOzeti, NihaiOzet,
 * ParafOzeti) reports.
 */
package cbddo.eYazisma.tipler;

public enum OzetDogrulamaHataKodu {
    /** A part named by a Reference is not in the package. */
    BILESEN_YOK,
    /** The referenced part missing is the paraf signature (a package that was never paraf-signed). */
    PARAF_IMZA_BILESENI_YOK,
    /** The Reference names a digest algorithm this library does not know. */
    DESTEKLENMEYEN_OZET_ALGORITMASI,
    /** The digest of the part differs from the value in the Reference. */
    OZET_DEGERI_UYUSMUYOR
}
