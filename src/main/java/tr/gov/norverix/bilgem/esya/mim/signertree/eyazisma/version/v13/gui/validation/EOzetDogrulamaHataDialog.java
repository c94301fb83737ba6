package tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.version.v13.gui.validation;

import dpt.eYazisma.tipler.OzetDogrulamaHatasi;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JScrollPane;

/**
 * Lists the digest check's errors (the part and what failed) of a package.
 */
public class EOzetDogrulamaHataDialog extends JDialog {

    JList<OzetDogrulamaHatasi> hataList;

    public EOzetDogrulamaHataDialog(List<OzetDogrulamaHatasi> hatalar) {
        super((Dialog) null, "", false);
        hataList = new JList<OzetDogrulamaHatasi>(hatalar.toArray(new OzetDogrulamaHatasi[0]));
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(new JScrollPane(hataList), BorderLayout.CENTER);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setSize(500, 250);
        setLocationRelativeTo(null);
    }

    public static void showOzetDogrulamaHatalari(List<OzetDogrulamaHatasi> hatalar) {
        new EOzetDogrulamaHataDialog(hatalar).setVisible(true);
    }
}
