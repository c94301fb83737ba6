/*
 * Swing tree node holding a list of CTEk and a Paket, both returned unchanged by getters. These
 * are the same two inputs that EEklerTablePanel.setData takes. Its label is the Bundle text under
 * the title key.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.version.v13;

import dpt.eYazisma.tipler.Paket;

import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;

import tr.gov.norverix.bilgem.esya.mim.signertree.Bundle;

import urn.dpt.eyazisma.schema.xsd.tipler.CTEk;

public class EEklerTreeNode extends DefaultMutableTreeNode {

    public EEklerTreeNode(List<CTEk> ekler, Paket paket) {
        this.ekler = ekler;
        this.paket = paket;
    }

    List<CTEk> ekler;
    private Paket paket;

    public List<CTEk> getEkler() {
        return ekler;
    }

    @Override public String toString() {
        return Bundle.getString(title);
    }

    public Paket getPaket() {
        return paket;
    }

    private static final String title = "".intern();;
}
