package tr.gov.norverix.bilgem.esya.mim.signertree.Belge;

import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

import tr.gov.norverix.bilgem.esya.mim.signertree.Belge.oldMIM.EBelge;

/**
 * The details of the document selected in a document set: title, file name, description, where its signed file and
 * its content lie, and for a detached-signed JAR whether it could be read.
 */
public class EBelgeDetayPanel extends JPanel {

    private final JLabel baslik = new JLabel();
    private final JLabel dosyaAdi = new JLabel();
    private final JLabel aciklama = new JLabel();
    private final JLabel adres = new JLabel();
    private final JLabel icerikAdres = new JLabel();
    private final JLabel durum = new JLabel();

    public EBelgeDetayPanel() {
        super(new GridLayout(0, 1));
        add(baslik);
        add(dosyaAdi);
        add(aciklama);
        add(adres);
        add(icerikAdres);
        add(durum);
    }

    public void load(EBelge belge) {
        baslik.setText(belge.getBaslik());
        dosyaAdi.setText(belge.getAdres() == null ? null : belge.getFileName());
        aciklama.setText(belge.getAciklama());
        adres.setText(belge.getAdres());
        icerikAdres.setText(belge.getIcerikAdres());
        durum.setText(belge instanceof EAyrikImzaliJar ? String.valueOf(((EAyrikImzaliJar) belge).isValidJarFile()) : null);
    }
}
