/*
 * Wraps a Paket together with three lists of OzetDogrulamaHatasi results, one each for the
 * package, paraf and nihai digest checks. The constructor only stores the package, so each list
 * stays null until its setter is called. The text shown for the object comes from the konuAl value
 * of the package metadata.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.version.v20;

import cbddo.eYazisma.tipler.OzetDogrulamaHatasi;
import cbddo.eYazisma.tipler.Paket;

import java.util.List;

public class ETreePaket {

    /**
     * The wrapped package; toString dereferences it, so it must be non-null by the time toString
     * is called.
     */
    Paket paket;
    /**
     * Null until setPaketOzetiDogrulamaSonucu is called; the getter hands back the stored list
     * reference itself.
     */
    List<OzetDogrulamaHatasi> paketOzetiDogrulamaSonucu;
    List<OzetDogrulamaHatasi> parafOzetiDogrulamaSonucu;
    List<OzetDogrulamaHatasi> nihaiOzetDogrulamaSonucu;

    public ETreePaket(Paket paket) {
        this.paket = paket;
    }

    /**
     * @return the parafOzetiDogrulamaSonucu
     */
    public List<OzetDogrulamaHatasi> getParafOzetiDogrulamaSonucu() {
        return parafOzetiDogrulamaSonucu;
    }

    /**
     * @param parafOzetiDogrulamaSonucu the parafOzetiDogrulamaSonucu to set
     */
    public void setParafOzetiDogrulamaSonucu(List<OzetDogrulamaHatasi> parafOzetiDogrulamaSonucu) {
        this.parafOzetiDogrulamaSonucu = parafOzetiDogrulamaSonucu;
    }

    /**
     * @return the paketOzetiDogrulamaSonucu
     */
    public List<OzetDogrulamaHatasi> getPaketOzetiDogrulamaSonucu() {
        return paketOzetiDogrulamaSonucu;
    }

    /**
     * @param paketOzetiDogrulamaSonucu the paketOzetiDogrulamaSonucu to set
     */
    public void setPaketOzetiDogrulamaSonucu(List<OzetDogrulamaHatasi> paketOzetiDogrulamaSonucu) {
        this.paketOzetiDogrulamaSonucu = paketOzetiDogrulamaSonucu;
    }

    /**
     * @return the nihaiOzetDogrulamaSonucu
     */
    public List<OzetDogrulamaHatasi> getNihaiOzetDogrulamaSonucu() {
        return nihaiOzetDogrulamaSonucu;
    }

    /**
     * @param nihaiOzetDogrulamaSonucu the nihaiOzetDogrulamaSonucu to set
     */
    public void setNihaiOzetDogrulamaSonucu(List<OzetDogrulamaHatasi> nihaiOzetDogrulamaSonucu) {
        this.nihaiOzetDogrulamaSonucu = nihaiOzetDogrulamaSonucu;
    }

    /**
     * @return the paket
     */
    public Paket getPaket() {
        return paket;
    }

    /**
     * @param paket the paket to set
     */
    public void setPaket(Paket paket) {
        this.paket = paket;
    }

    @Override
    public String toString() {
        // Chains through getUstveri, konuAl and getValue, so a null at any step throws
        // NullPointerException.
        return paket.getUstveri().konuAl().getValue();
    }
}
