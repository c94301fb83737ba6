/*
 * Stands in for dpt.eYazisma.tipler.OzetDogrulamaHatasi of the e-Yazisma v1.3 package library
 * (outside code no registry serves): one fault found by a digest check, for the part it names.
 */
package dpt.eYazisma.tipler;

public class OzetDogrulamaHatasi {

    private final OzetDogrulamaHataKodu hataKodu;
    private final String uri;

    public OzetDogrulamaHatasi(OzetDogrulamaHataKodu hataKodu, String uri) {
        this.hataKodu = hataKodu;
        this.uri = uri;
    }

    public OzetDogrulamaHataKodu getHataKodu() {
        return hataKodu;
    }

    @Override
    public String toString() {
        return hataKodu + ": " + uri;
    }
}
