/*
 * Groups the package with the two digest check result lists that EYazismaPanel sets after opening
 * it. Its toString gives the label of the root tree node.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.version.v13;

import dpt.eYazisma.tipler.OzetDogrulamaHatasi;
import dpt.eYazisma.tipler.Paket;

import java.util.List;

/**
 * The opened v1.3 package with its digest check results; the user object of the package tree's root.
 */
public class ETreePaket {

    Paket paket;
    /**
     * This stays null until set, and the panel reads null as not checked. An empty list means the
     * check passed.
     */
    List<OzetDogrulamaHatasi> paketOzetiDogrulamaSonucu;
    List<OzetDogrulamaHatasi> nihaiOzetDogrulamaSonucu;

    public ETreePaket(Paket paket) {
        this.paket = paket;
    }

    public List<OzetDogrulamaHatasi> getPaketOzetiDogrulamaSonucu() {
        return paketOzetiDogrulamaSonucu;
    }

    public void setPaketOzetiDogrulamaSonucu(List<OzetDogrulamaHatasi> paketOzetiDogrulamaSonucu) {
        this.paketOzetiDogrulamaSonucu = paketOzetiDogrulamaSonucu;
    }

    public List<OzetDogrulamaHatasi> getNihaiOzetDogrulamaSonucu() {
        return nihaiOzetDogrulamaSonucu;
    }

    public void setNihaiOzetDogrulamaSonucu(List<OzetDogrulamaHatasi> nihaiOzetDogrulamaSonucu) {
        this.nihaiOzetDogrulamaSonucu = nihaiOzetDogrulamaSonucu;
    }

    public Paket getPaket() {
        return paket;
    }

    public void setPaket(Paket paket) {
        this.paket = paket;
    }

    @Override
    public String toString() {
        // The root node is labelled with the value of the metadata's konuAl element.
        return paket.getUstveri().konuAl().getValue();
    }
}
