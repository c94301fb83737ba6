/*
 * Stands in for cbddo.eYazisma.tipler.NihaiUstveri of the e-Yazisma v2 package library (outside
 * code no registry serves): the final metadata (NihaiUstVeri part) as read by Paket.getNihaiUstveri().
 */
package cbddo.eYazisma.tipler;

import java.util.Calendar;

import urn.cbddo.eyazisma.schema.xsd.nihaiUstveri.CTNihaiUstveri;

public class NihaiUstveri {

    private final CTNihaiUstveri nihaiUstveri;

    NihaiUstveri(CTNihaiUstveri nihaiUstveri) {
        this.nihaiUstveri = nihaiUstveri;
    }

    public Calendar tarihAl() {
        return nihaiUstveri.getTarih() == null ? null : nihaiUstveri.getTarih().toGregorianCalendar();
    }

    public String belgeNoAl() {
        return nihaiUstveri.getBelgeNo();
    }
}
