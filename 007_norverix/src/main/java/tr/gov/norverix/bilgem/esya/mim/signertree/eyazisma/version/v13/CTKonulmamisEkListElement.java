/*
 * Wraps one CTKonulmamisEk and hands toString to it, so any component that displays elements by
 * their toString shows the wrapped object's own text.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.version.v13;

import urn.dpt.eyazisma.schema.xsd.tipler.CTKonulmamisEk;

public class CTKonulmamisEkListElement {

    CTKonulmamisEk konulmamisEk;

    public CTKonulmamisEkListElement(CTKonulmamisEk konulmamisEk) {
        super();
        this.konulmamisEk = konulmamisEk;
    }

    @Override
    public String toString() {
        // A null wrapped value makes this throw NullPointerException.
        return konulmamisEk.toString();
    }

    public CTKonulmamisEk getKonulmamisEk() {
        return konulmamisEk;
    }

    public void setKonulmamisEk(CTKonulmamisEk konulmamisEk) {
        this.konulmamisEk = konulmamisEk;
    }
}
