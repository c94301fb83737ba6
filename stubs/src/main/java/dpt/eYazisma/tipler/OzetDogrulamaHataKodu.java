/*
 * Stands in for dpt.eYazisma.tipler.OzetDogrulamaHataKodu of the e-Yazisma v1.3 package library
 * (outside code no registry serves): the kinds of fault a digest check (PaketOzeti, NihaiOzet)
 * reports.
 */
package dpt.eYazisma.tipler;

public enum OzetDogrulamaHataKodu {
    /** A part named by a Reference is not in the package. */
    BILESEN_YOK,
    /** The Reference names a digest algorithm this library does not know. */
    DESTEKLENMEYEN_OZET_ALGORITMASI,
    /** The digest of the part differs from the value in the Reference. */
    OZET_DEGERI_UYUSMUYOR
}
