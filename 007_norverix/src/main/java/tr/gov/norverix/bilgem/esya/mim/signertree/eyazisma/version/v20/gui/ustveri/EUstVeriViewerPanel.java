/*
 * Displays the metadata of a loaded package and the outcome of checking its digest documents
 * against the signed content embedded in its seals and signatures, and reports signature
 * validation progress through the listener callbacks. The constructor builds the whole component
 * tree once; ustVeriYukle then stores the ETreePaket and runs three independent status routines
 * that read streams from its Paket and recolor their rows, while nihaiUstVeriYukle fills the date
 * and document number. Button handlers reuse the stored package and the error lists those routines
 * leave in fields, so they only give useful results after a load. Every literal goes through
 * decryptString, which reads a table built once by the static initializer and caches each decoded
 * entry.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.version.v20.gui.ustveri;

import cbddo.eYazisma.tipler.Araclar;
import cbddo.eYazisma.tipler.NihaiUstveri;
import cbddo.eYazisma.tipler.OzetDogrulamaHataKodu;
import cbddo.eYazisma.tipler.OzetDogrulamaHatasi;
import cbddo.eYazisma.tipler.Paket;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.jdesktop.swingx.JXButton;
import org.jdesktop.swingx.JXHyperlink;
import org.jdesktop.swingx.JXLabel;
import org.jdesktop.swingx.JXPanel;
import org.jdesktop.swingx.JXTextField;

import tr.gov.norverix.bilgem.esya.mim.signertree.Bundle;
import tr.gov.norverix.bilgem.esya.mim.signertree.EDateUtil;
import tr.gov.norverix.bilgem.esya.mim.signertree.EImageManager;
import tr.gov.norverix.bilgem.esya.mim.signertree.StreamDosyaAcici;
import tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.EDilTuru;
import tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.version.v20.ETreePaket;
import tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.version.v20.gui.olusturan.EOlusturan;
import tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.version.v20.gui.olusturan.EOlusturanViewerDialog;
import tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.version.v20.gui.validation.EOzetDogrulamaHataDialog;
import tr.gov.norverix.bilgem.esya.mim.signertree.gui.EFileLinkButton;
import tr.gov.norverix.bilgem.esya.mim.signertree.signInfo.EByteViewer;
import tr.gov.norverix.bilgem.esya.mim.signertree.signInfo.ESignatureStatus;
import tr.gov.norverix.bilgem.esya.mim.signertree.signInfo.ISignatureValidationListener;
import tr.gov.norverix.bilgem.esya.mim.signertree.signInfo.Signature_Status;
import tr.gov.norverix.uekae.esya.api.cmssignature.signature.BaseSignedData;
import tr.gov.norverix.uekae.esya.api.cmssignature.validation.SignatureValidationResult;
import tr.gov.norverix.uekae.esya.api.cmssignature.validation.SignedDataValidationResult;
import tr.gov.norverix.uekae.esya.api.cmssignature.validation.SignedData_Status;
import tr.gov.norverix.uekae.esya.api.xmlsignature.c14n.Canonicalizer;

import urn.cbddo.eyazisma.schema.xsd.tipler.CTDogrulamaBilgisi;
import urn.cbddo.eyazisma.schema.xsd.tipler.CTOlusturan;

/**
 * Acts both as the display panel and as a signature validation listener; the two listener
 * callbacks only write the status row built in initComponents, so they work independently of
 * whether package data has been loaded.
 */
public class EUstVeriViewerPanel extends JXPanel implements ISignatureValidationListener {

    private static final Logger logger = LogManager.getLogger(EUstVeriViewerPanel.class);
    /**
     * Holds 93 encoded entries filled once by the static initializer; decryptString indexes it by
     * the slot it derives from an id, so any id must map to a slot below 93.
     */
    private static final String[] stringTable;
    /**
     * Decoded counterparts of stringTable, same length and same slot numbering; an entry stays
     * null until decryptString first asks for that slot and then holds the interned result for
     * every later call.
     */
    private static final String[] stringCache;
    /**
     * Error list from the last paraf digest check, read by showParafHatalari; it is only
     * reassigned when the paraf digest stream exists, so otherwise it keeps whatever an earlier
     * load left or stays null.
     */
    List<OzetDogrulamaHatasi> parafHatalari;
    /**
     * Error list from the last package digest check, reassigned on every updatePaketOzetiStatus
     * call and read by showPaketOzetiHatalari.
     */
    List<OzetDogrulamaHatasi> paketOzetiHatalari;
    /**
     * Error list from the last final digest check; like parafHatalari it is only reassigned when
     * the final digest stream exists, and showNihaiHatalari reads it.
     */
    List<OzetDogrulamaHatasi> nihaiHatalari;
    /**
     * Package currently shown, set by ustVeriYukle; showOlusturan, showPaketOzeti and
     * showParafOzeti dereference it without a null check, so those buttons need a prior load.
     */
    ETreePaket treePaket;
    /**
     * Enclosing tab pane supplied by setTabPane; while it is null the status row's button does
     * nothing.
     */
    private JTabbedPane tabPane = null;
    private JScrollPane scrollPane;
    private JXPanel contentPanel;
    private JPanel nihaiUstVeriPanel;
    private JXLabel tarihLabel;
    private JXTextField tarihField;
    private JXLabel belgeNoLabel;
    private JXTextField belgeNoField;
    private JXPanel ustVeriPanel;
    private JXLabel dosyaAdiLabel;
    private EFileLinkButton dosyaAdiLink;
    private JXLabel mimeLabel;
    private JXTextField mimeField;
    private JXLabel belgeIdLabel;
    private JXTextField belgeIdField;
    private JXLabel paketHataLabel;
    private JXTextField ozIdField;
    private JXLabel ozIdLabel;
    private JXTextField konuField;
    private JXLabel konuLabel;
    private JXTextField dilField;
    private JXLabel dilLabel;
    private JXTextField guvenlikKoduField;
    private JXLabel guvenlikKoduLabel;
    private JPanel olusturanPanel;
    private JXTextField olusturanField;
    private JXButton olusturanDetayButton;
    private JXLabel gecerlilikTarihiLabel;
    private JXTextField gecerlilikTarihiField;
    private JXLabel dogrulamaAdresiLabel;
    private JXHyperlink dogrulamaAdresiLink;
    private JPanel dogrulamaPanel;
    private JXLabel parafOzetiLabel;
    private JPanel parafHataPanel;
    private JXTextField parafHataField;
    private JXButton parafHataButton;
    private JXLabel parafOzetiLabel2;
    private JXPanel parafOzetiPanel;
    private JXTextField parafOzetiField;
    private JXButton parafOzetiViewButton;
    private JXButton parafImzaButton;
    private JXLabel paketOzetiLabel;
    private JPanel paketHataPanel;
    private JXTextField paketHataField;
    private JXButton paketHataButton;
    private JXLabel paketOzetiLabel2;
    private JXPanel paketOzetiPanel;
    private JXTextField paketOzetiField;
    private JXButton paketOzetiViewButton;
    private JXLabel nihaiOzetLabel;
    private JPanel nihaiOzetPanel;
    private JXTextField nihaiOzetField;
    private JXButton nihaiHataButton;
    private JXLabel imzaLabel;
    private JXTextField imzaField;
    private JXLabel dogrulamaDurumLabel;
    private JPanel dogrulamaDurumPanel;
    private JXTextField dogrulamaDurumField;
    private JXButton dogrulamaDurumButton;
    private JPanel altBilgiPanel;
    private JXLabel altBilgiLabel;
    private JPanel altBilgiFieldPanel;
    private JXTextField altBilgiField;

    // Unpacks the two encoded string blobs into the string table.
    static {
        // Output array sized to match stringCache, since both are indexed by the same slot number;
        // count advances once per segment and must stay below 93.
        String[] decoded = new String[93];
        int count = 0;
        String packed = "";
        int packedLength = packed.length();
        // Length of the first segment of the first blob, given as a character literal; later
        // segment lengths are read from the blob itself.
        int partLength = '"';
        // Starts one before the blob so the increment at the top of the loop lands on index 0 for
        // the first segment and, later, steps past each length character.
        int position = -1;
        int blobKey = 63;
        boolean secondBlob = false;
        // Walks a blob as a run of segments, each followed by one character giving the next
        // segment's length; after the first blob ends it switches to the second blob and its own
        // key, and it stops once the second one ends.
        while (true) {
            position++;
            // Cuts out one segment; for the starting length of 34 this is characters 0 to 33,
            // after which position moves to 34, where the next length is read.
            String part = packed.substring(position, position + partLength);
            char[] chars = part.toCharArray();
            int index = 0;
            do {
                // Each character is XORed with the blob key combined with a mask that repeats
                // every 7 positions; with key 63 and index 9, blobMask gives 52 and the combined
                // value is 63 ^ 52 = 11.
                chars[index] = (char) (chars[index] ^ (blobKey ^ blobMask(index)));
                index++;
            } while (index < chars.length);
            // Interning makes the stored entry share one instance with equal strings; the counter
            // advance is what gives each segment its table index.
            decoded[count++] = new String(chars).intern();
            // Skips over the segment so position points at the length character for the next
            // segment, if any remain.
            position += partLength;
            if (position < packedLength) {
                partLength = packed.charAt(position);
                continue;
            }
            // The flag tells whether the blob just finished was the second one; only then does
            // unpacking end, otherwise the state below is reset for the second blob.
            if (secondBlob) {
                break;
            }
            // Resets the cursor and loads the second blob with its own starting segment length and
            // key; position goes back to -1 for the same reason as at the start.
            packed = "";
            packedLength = packed.length();
            partLength = '\r';
            position = -1;
            blobKey = 19;
            secondBlob = true;
        }
        // Publishes the unpacked table only after both blobs are done, so decryptString never sees
        // a partly filled array through this field.
        stringTable = decoded;
        // The cache starts empty; entries are decoded lazily on first request instead of all at
        // once during class loading.
        stringCache = new String[93];
    }

    /**
     * Builds and lays out every component; no package data is shown until ustVeriYukle and
     * nihaiUstVeriYukle are called.
     */
    public EUstVeriViewerPanel() {
        initComponents();
    }

    /**
     * Lets the panel switch tabs from its validation status button; the handler selects index 1 of
     * this pane.
     */
    public void setTabPane(JTabbedPane tabPane) {
        this.tabPane = tabPane;
    }

    /**
     * Copies the metadata into the text fields and then recomputes the three digest statuses from
     * the given package; the package is stored first because the button handlers read it later.
     */
    public void ustVeriYukle(EUstVeri ustVeri, ETreePaket treePaket) {
        this.treePaket = treePaket;
        // Document id is written unconditionally, while the optional values below are guarded, so
        // a null there leaves whatever text the field held before rather than clearing it.
        belgeIdField.setText(ustVeri.getBelgeId());
        String konu = ustVeri.getKonu();
        if (konu != null) {
            konuField.setText(konu);
        }
        EGuvenlikKodu guvenlikKodu = ustVeri.getGuvenlikKodu();
        if (guvenlikKodu != null) {
            guvenlikKoduField.setText(guvenlikKodu.getTitle());
        }
        Calendar gecerlilikTarihi = ustVeri.getGuvenlikKoduGecerlilikTarihi();
        if (gecerlilikTarihi != null) {
            // The validity date is converted to a Date and formatted through EDateUtil before
            // display.
            gecerlilikTarihiField.setText(EDateUtil.date2String(gecerlilikTarihi.getTime()));
        }
        CTDogrulamaBilgisi CTDogrulamaBilgisi = ustVeri.getDogrulamaBilgisi();
        if (CTDogrulamaBilgisi != null) {
            // The link text set here is later passed to URI by openDogrulamaAdresi, so it doubles
            // as the address that gets opened.
            dogrulamaAdresiLink.setText(CTDogrulamaBilgisi.getDogrulamaAdresi());
        }
        String ozId = ustVeri.getOzId();
        if (ozId != null) {
            ozIdField.setText(ozId);
        }
        String dosyaAdi = ustVeri.getDosyaAdi();
        dosyaAdiLink.setText(dosyaAdi);
        mimeField.setText(ustVeri.getMimeTuru());
        // The language code is mapped through EDilTuru.fromCode and only shown when that returns a
        // value, so an unmatched code leaves the field unchanged.
        EDilTuru dil = EDilTuru.fromCode(ustVeri.getDil());
        if (dil != null) {
            dilField.setText(dil.getName());
        }
        // olusturan
        CTOlusturan clmOlusturan = treePaket.getPaket().getUstveri().olusturanAl();
        EOlusturan olusturan = new EOlusturan(clmOlusturan);
        olusturanField.setText(olusturan.toString());

        // parafOzeti
        updateParafStatus(treePaket);

        // paketOzeti
        updatePaketOzetiStatus(treePaket);

        // nihaiOzet
        updateNihaiOzetStatus(treePaket);

        // Requests a repaint after all text and color changes so the panel reflects the new load
        // at once.
        repaint();
    }

    /**
     * Sets the final digest row from the stored check result and then compares the seal's signed
     * content byte for byte with the final digest stream to set the signature row; the two parts
     * are independent and the second may end early.
     */
    private void updateNihaiOzetStatus(ETreePaket treePaket) {
        nihaiOzetField.setForeground(Color.black);
        nihaiHataButton.setVisible(false);
        // Resets color, hides the error button and shows a default text first, so a thrown
        // exception below leaves a neutral row instead of the previous package's result.
        nihaiOzetField.setText(Bundle.getString(decryptString(-26245, -31996)));
        try {
            InputStream nihaiOzetInputStream = treePaket.getPaket().nihaiOzetAl();
            // No final digest stream means the package has none, so the row shows its own text and
            // the stored error list is left untouched.
            if (nihaiOzetInputStream == null) {
                nihaiOzetField.setForeground(Color.black);
                nihaiHataButton.setVisible(false);
                nihaiOzetField.setText(Bundle.getString(decryptString(-26242, 10069)));
            } else {
                // nihaiozet dogrulama okuma.
                nihaiHatalari = treePaket.getNihaiOzetDogrulamaSonucu();
                if (nihaiHatalari == null) {
                    nihaiOzetField.setText(Bundle.getString(decryptString(-26271, 18256)));
                } else if (nihaiHatalari.isEmpty()) {
                    nihaiOzetField.setText(Bundle.getString(decryptString(-26362, 7016)));
                } else {
                    OzetDogrulamaHatasi ilkHata = nihaiHatalari.get(0);
                    // When the first error says the paraf signature component is absent, the row
                    // shows a non-error text and the error button stays hidden.
                    if (ilkHata.getHataKodu() == OzetDogrulamaHataKodu.PARAF_IMZA_BILESENI_YOK) {
                        nihaiOzetField.setText(Bundle.getString(decryptString(-26349, -5096)));
                    } else {
                        nihaiOzetField.setForeground(Color.red);
                        nihaiOzetField.setText(Bundle.getString(decryptString(-26325, -11733)));
                        nihaiHataButton.setVisible(true);
                    }
                }
                // The stream is closed only after the result is read; the comparison further down
                // opens a fresh stream instead of reusing this one.
                nihaiOzetInputStream.close();
            }

        } catch (Exception e) {
            logger.error(e);
        }

        // nihaiozet karsilastirma sonucu yukleme okuma
        imzaField.setForeground(Color.black);
        // Default text for the signature row, shown unchanged if the seal cannot be read or parsed
        // below.
        imzaField.setText(Bundle.getString(decryptString(-26255, 31089)));
        InputStream inputStream = null;
        byte[] muhurBytes = null;
        try {
            inputStream = treePaket.getPaket().muhurAl();
            if (inputStream != null) {
                // When the package has no seal stream, muhurBytes stays null and the
                // BaseSignedData construction below decides what happens next.
                muhurBytes = Araclar.inputStreamToBytes(inputStream);
            }
        } catch (Exception e) {
            logger.error(e);
        }
        BaseSignedData baseSignedData = null;

        try {
            // If the seal bytes cannot be parsed as signed data, the method returns quietly with
            // the signature row still showing the default text from above.
            baseSignedData = new BaseSignedData(muhurBytes);
        } catch (Exception e) {
            return;
        }
        // The content embedded in the seal is what gets compared to the final digest document
        // taken from the package.
        byte[] nihaiOzetMuhur = baseSignedData.getContent();
        try {
            inputStream = treePaket.getPaket().nihaiOzetAl();
            if (inputStream != null) {
                imzaField.setForeground(Color.BLACK);
                // Text shown while the comparison is in progress; the match or mismatch branch
                // below always replaces it.
                imzaField.setText(Bundle.getString(decryptString(-26270, 14028)));
                byte[] nihaiOzetBytes = Araclar.inputStreamToBytes(inputStream);
                boolean nihaiOzetiEslesiyorMu = false;
                try {
                    // Compared raw, without canonicalization, unlike the paraf and package digest
                    // checks; by Arrays.equals, two null arrays count as equal and a single null
                    // as unequal.
                    nihaiOzetiEslesiyorMu = Arrays.equals(nihaiOzetMuhur, nihaiOzetBytes);
                } catch (Throwable t) {
                    logger.error(t);
                    imzaField.setForeground(Color.RED);
                    imzaField.setText(Bundle.getString(decryptString(-26315, 9044)));
                }

                // Black text marks a match; any difference, including a failed comparison that
                // left the flag false, ends in the red mismatch text.
                if (nihaiOzetiEslesiyorMu) {
                    imzaField.setForeground(Color.black);
                    imzaField.setText(Bundle.getString(decryptString(-26353, 14406)));
                } else {
                    imzaField.setForeground(Color.RED);
                    imzaField.setText(Bundle.getString(decryptString(-26355, 11121)));
                }
            }
        } catch (Exception e) {
            logger.error(e);
        }
    }

    /**
     * Sets the package digest error row from the stored check result, then parses the package
     * signature and compares its canonicalized content with the canonicalized package digest
     * document to set the content row.
     */
    private void updatePaketOzetiStatus(ETreePaket treePaket) {
        paketHataField.setForeground(Color.black);
        paketHataButton.setVisible(false);
        paketOzetiHatalari = treePaket.getPaketOzetiDogrulamaSonucu();
        if (paketOzetiHatalari == null) {
            // The same not-checked text is used in all three routines whenever the check result is
            // null.
            paketHataField.setText(Bundle.getString(decryptString(-26271, 18256)));
        } else if (paketOzetiHatalari.isEmpty()) {
            // An empty error list and an absent paraf signature component share one text here, so
            // the user cannot tell them apart on this row.
            paketHataField.setText(Bundle.getString(decryptString(-26349, -5096)));
        } else {
            OzetDogrulamaHatasi ilkHata = paketOzetiHatalari.get(0);
            if (ilkHata.getHataKodu() == OzetDogrulamaHataKodu.PARAF_IMZA_BILESENI_YOK) {
                paketHataField.setText(Bundle.getString(decryptString(-26349, -5096)));
            } else {
                paketHataField.setForeground(Color.red);
                paketHataField.setText(Bundle.getString(decryptString(-26319, -3500)));
                paketHataButton.setVisible(true);
            }
        }
        // Repaints just this field so the error row updates before the slower signature parsing
        // below runs.
        paketHataField.repaint();
        // paketozeti icin yukleme sonucu
        InputStream inputStream = null;
        byte[] muhurBytes = null;
        try {
            // Reads the package signature; if reading fails, the method returns with the content
            // row left as an earlier load set it.
            inputStream = treePaket.getPaket().imzaAl();
            muhurBytes = Araclar.inputStreamToBytes(inputStream);
        } catch (Exception e) {
            logger.error(e);
            return;
        }

        BaseSignedData baseSignedData = null;

        try {
            baseSignedData = new BaseSignedData(muhurBytes);
        } catch (Exception e) {
            logger.error(e);
            paketOzetiField.setForeground(Color.RED);
            // A signature that cannot be parsed is shown as an error on the content row, with the
            // same text used for a failure during comparison.
            paketOzetiField.setText(Bundle.getString(decryptString(-26336, -17256)));
            return;
        }
        byte[] muhurPaketOzetBytes = baseSignedData.getContent();
        try {
            inputStream = treePaket.getPaket().paketOzetiAl();
            byte[] paketOzetiBytes = Araclar.inputStreamToBytes(inputStream);
            // Both sides go through inclusive C14N with comments, so serialization differences
            // that canonicalization removes, such as attribute order or empty-element syntax, do
            // not count as a mismatch.
            Canonicalizer canonicalizer = Canonicalizer.getInstance(Canonicalizer.ALGO_ID_C14N_WITH_COMMENTS);
            byte[] paketOzeti2 = canonicalizer.canonicalize(paketOzetiBytes);
            byte[] muhurView2 = canonicalizer.canonicalize(muhurPaketOzetBytes);
            boolean paketOzetiEslesti = false;
            try {
                paketOzetiEslesti = Arrays.equals(paketOzeti2, muhurView2);
            } catch (Throwable t) {
                logger.error(t);
                paketOzetiField.setForeground(Color.RED);
                paketOzetiField.setText(Bundle.getString(decryptString(-26311, 5492)));
            }
            // On a match the view button is hidden; on a mismatch it is shown so the user can
            // inspect the digest bytes through showPaketOzeti.
            if (paketOzetiEslesti) {
                paketOzetiField.setForeground(Color.black);
                paketOzetiField.setText(Bundle.getString(decryptString(-26247, 3149)));
                paketOzetiViewButton.setVisible(false);
            } else {
                paketOzetiField.setForeground(Color.RED);
                paketOzetiField.setText(Bundle.getString(decryptString(-26246, 4118)));
                paketOzetiViewButton.setVisible(true);
            }
        } catch (Exception e) {
            logger.error(e);
            paketOzetiField.setForeground(Color.RED);
            paketOzetiField.setText(Bundle.getString(decryptString(-26336, -17256)));
        }
    }

    /**
     * Sets the paraf error row from the stored check result and then compares the paraf
     * signature's canonicalized content with the canonicalized paraf digest document; a missing
     * paraf signature shows its own text and the info button instead.
     */
    private void updateParafStatus(ETreePaket treePaket) {
        parafHataField.setForeground(Color.black);
        parafHataButton.setVisible(false);
        try {
            InputStream parafOzetiInputStream = treePaket.getPaket().parafOzetiAl();

            // No paraf digest stream skips the stored-result branch, but the signature part below
            // still runs.
            if (parafOzetiInputStream == null) {
                parafHataField.setForeground(Color.black);
                parafHataButton.setVisible(false);
                parafHataField.setText(Bundle.getString(decryptString(-26314, -14897)));
            } else {
                // parafozeti icin dogrulama okuma
                parafHatalari = treePaket.getParafOzetiDogrulamaSonucu();
                if (parafHatalari == null) {
                    parafHataField.setText(Bundle.getString(decryptString(-26271, 18256)));
                } else if (parafHatalari.isEmpty()) {
                    parafHataField.setText(Bundle.getString(decryptString(-26349, -5096)));
                } else {
                    // Unlike the package and final digest rows, any non-empty list here is shown
                    // as an error, with no special case for the first error code.
                    parafHataField.setForeground(Color.RED);
                    parafHataField.setText(Bundle.getString(decryptString(-26319, -3500)));
                    parafHataButton.setVisible(true);
                }

                // Closed here, so the comparison below must ask the package for a new paraf digest
                // stream.
                parafOzetiInputStream.close();
            }

            // parafozeti icin yukleme sonucu
            InputStream muhurInputStream = null;
            byte[] muhurBytes = null;
            // A null paraf signature stream means there is no paraf signature; the info button
            // replaces the view button to explain that state.
            muhurInputStream = treePaket.getPaket().parafImzaAl();
            if (muhurInputStream == null) {
                parafOzetiField.setForeground(Color.black);
                parafOzetiField.setText(Bundle.getString(decryptString(-26338, -25202)));
                parafOzetiViewButton.setVisible(false);
                parafImzaButton.setVisible(true);
            } else {
                muhurBytes = Araclar.inputStreamToBytes(muhurInputStream);
                BaseSignedData baseSignedData = new BaseSignedData(muhurBytes);
                byte[] muhurParafOzetBytes = baseSignedData.getContent();
                // A fresh stream is requested because the one read above was closed.
                byte[] parafOzetiBytes = Araclar.inputStreamToBytes(treePaket.getPaket().parafOzetiAl());
                Canonicalizer canonicalizer = Canonicalizer.getInstance(Canonicalizer.ALGO_ID_C14N_WITH_COMMENTS);
                byte[] parafOzeti2 = canonicalizer.canonicalize(parafOzetiBytes);
                byte[] muhurView2 = canonicalizer.canonicalize(muhurParafOzetBytes);
                // Same canonicalize-then-compare rule as the package digest check, which keeps
                // both rows consistent in what they treat as a match.
                boolean parafOzetiEslesti = Arrays.equals(parafOzeti2, muhurView2);
                if (parafOzetiEslesti) {
                    parafOzetiField.setForeground(Color.black);
                    parafOzetiField.setText(Bundle.getString(decryptString(-26247, 3149)));
                    parafOzetiViewButton.setVisible(false);
                    parafImzaButton.setVisible(false);
                } else {
                    parafOzetiField.setForeground(Color.RED);
                    parafOzetiField.setText(Bundle.getString(decryptString(-26310, -9187)));
                    parafOzetiViewButton.setVisible(true);
                    parafImzaButton.setVisible(false);
                }
            }
        } catch (InvalidFormatException e) {
            logger.error(e);
        } catch (IOException e) {
            logger.error(e);
            parafOzetiField.setForeground(Color.RED);
            parafOzetiField.setText(Bundle.getString(decryptString(-26331, 20552)));
        } catch (Exception e) {
            logger.error(e);

        }
    }

    /**
     * Opens the main document of the stored package as a file named after the metadata file name;
     * it returns early before any load or when there is no package.
     */
    private void openUstYazi(ActionEvent e) {
        if (treePaket == null) {
            return;
        }
        Paket paket = treePaket.getPaket();
        if (paket == null) {
            return;
        }
        try {
            InputStream inputStream = paket.ustYaziAl();
            StreamDosyaAcici streamDosyaAcici = new StreamDosyaAcici(inputStream);
            // The file name comes from the package metadata, which is also what ustVeriYukle
            // showed on this link.
            streamDosyaAcici.openAsFile(paket.getUstveri().dosyaAdiAl());
        } catch (Exception ex) {
            logger.error(ex);
        }
    }

    /**
     * Opens the paraf error dialog with the list from the last load; with no list, the click does
     * nothing.
     */
    private void showParafHatalari(ActionEvent e) {
        if (parafHatalari != null) {
            EOzetDogrulamaHataDialog.showOzetDogrulamaHatalari(parafHatalari);
        }
    }

    /**
     * Shows the package digest errors collected by updatePaketOzetiStatus, if any list was stored.
     */
    private void showPaketOzetiHatalari(ActionEvent e) {
        if (paketOzetiHatalari != null) {
            EOzetDogrulamaHataDialog.showOzetDogrulamaHatalari(paketOzetiHatalari);
        }
    }

    /**
     * Shows the final digest errors collected by updateNihaiOzetStatus, if any list was stored.
     */
    private void showNihaiHatalari(ActionEvent e) {
        if (nihaiHatalari != null) {
            EOzetDogrulamaHataDialog.showOzetDogrulamaHatalari(nihaiHatalari);
        }
    }

    /**
     * Reads the creator again from the stored package instead of the text field, so the dialog
     * gets the full structure rather than its string form.
     */
    private void showOlusturan(ActionEvent e) {
        CTOlusturan olusturan = treePaket.getPaket().getUstveri().olusturanAl();
        if (olusturan != null) {
            EOlusturanViewerDialog.showOlusturanDetails(olusturan);
        }
    }

    /**
     * Reads the package digest bytes fresh from the package and opens them in the byte viewer;
     * read failures are logged and no viewer opens.
     */
    private void showPaketOzeti(ActionEvent e) {
        try {
            byte[] bytes = Araclar.inputStreamToBytes(treePaket.getPaket().paketOzetiAl());
            EByteViewer.showByte(bytes, decryptString(-26335, 19253), null);
        } catch (Exception ex) {
            logger.error(ex);
        }
    }

    /**
     * Same as showPaketOzeti but for the paraf digest document, again read anew on each click.
     */
    private void showParafOzeti(ActionEvent e) {
        try {
            byte[] bytes = Araclar.inputStreamToBytes(treePaket.getPaket().parafOzetiAl());
            EByteViewer.showByte(bytes, decryptString(-26259, -32142), null);
        } catch (Exception ex) {
            logger.error(ex);
        }
    }

    /**
     * Jumps to the tab at index 1 of the enclosing pane when one was supplied.
     */
    private void selectDogrulamaTab(ActionEvent e) {
        if (tabPane != null) {
            tabPane.setSelectedIndex(1);
        }
    }

    /**
     * Opens the verification address in the system browser using the link text set by
     * ustVeriYukle; a malformed address or a failed launch is only logged.
     */
    private void openDogrulamaAdresi(ActionEvent e) {
        try {
            Desktop.getDesktop().browse(new URI(dogrulamaAdresiLink.getText()));
        } catch (IOException | URISyntaxException ex) {
            logger.error(ex);
        }
    }

    /**
     * Shows an information dialog with an icon from EImageManager and texts from Bundle; the null
     * parent centers it on the screen.
     */
    private void showImzaBilgisi(ActionEvent e) {
        ImageIcon icon = EImageManager.getInstance().getImageIcon(decryptString(-26356, -11238), decryptString(-26359, -29391));
        JOptionPane.showMessageDialog(null, Bundle.getString(decryptString(-26352, 9986)), Bundle.getString(decryptString(-26366, 6377)), JOptionPane.INFORMATION_MESSAGE, icon);
    }

    /**
     * Creates every component, then nests them as scroll pane, content panel and four titled
     * sections; the later load methods only change text, color and visibility on what is built
     * here.
     */
    private void initComponents() {
        // Labels and tooltips built here come from this ResourceBundle, while status texts set at
        // load time go through Bundle.getString.
        ResourceBundle bundle = ResourceBundle.getBundle(decryptString(-26306, -16259));
        scrollPane = new JScrollPane();
        contentPanel = new JXPanel();
        nihaiUstVeriPanel = new JPanel();
        tarihLabel = new JXLabel();
        tarihField = new JXTextField();
        belgeNoLabel = new JXLabel();
        belgeNoField = new JXTextField();
        ustVeriPanel = new JXPanel();
        dosyaAdiLabel = new JXLabel();
        dosyaAdiLink = new EFileLinkButton();
        mimeLabel = new JXLabel();
        mimeField = new JXTextField();
        belgeIdLabel = new JXLabel();
        belgeIdField = new JXTextField();
        paketHataLabel = new JXLabel();
        ozIdField = new JXTextField();
        ozIdLabel = new JXLabel();
        konuField = new JXTextField();
        konuLabel = new JXLabel();
        dilField = new JXTextField();
        dilLabel = new JXLabel();
        guvenlikKoduField = new JXTextField();
        guvenlikKoduLabel = new JXLabel();
        olusturanPanel = new JPanel();
        olusturanField = new JXTextField();
        olusturanDetayButton = new JXButton();
        gecerlilikTarihiLabel = new JXLabel();
        gecerlilikTarihiField = new JXTextField();
        dogrulamaAdresiLabel = new JXLabel();
        dogrulamaAdresiLink = new JXHyperlink();
        dogrulamaPanel = new JPanel();
        parafOzetiLabel = new JXLabel();
        parafHataPanel = new JPanel();
        parafHataField = new JXTextField();
        parafHataButton = new JXButton();
        parafOzetiLabel2 = new JXLabel();
        parafOzetiPanel = new JXPanel();
        parafOzetiField = new JXTextField();
        parafOzetiViewButton = new JXButton();
        parafImzaButton = new JXButton();
        paketOzetiLabel = new JXLabel();
        paketHataPanel = new JPanel();
        paketHataField = new JXTextField();
        paketHataButton = new JXButton();
        paketOzetiLabel2 = new JXLabel();
        paketOzetiPanel = new JXPanel();
        paketOzetiField = new JXTextField();
        paketOzetiViewButton = new JXButton();
        nihaiOzetLabel = new JXLabel();
        nihaiOzetPanel = new JPanel();
        nihaiOzetField = new JXTextField();
        nihaiHataButton = new JXButton();
        imzaLabel = new JXLabel();
        imzaField = new JXTextField();
        dogrulamaDurumLabel = new JXLabel();
        dogrulamaDurumPanel = new JPanel();
        dogrulamaDurumField = new JXTextField();
        dogrulamaDurumButton = new JXButton();
        altBilgiPanel = new JPanel();
        altBilgiLabel = new JXLabel();
        altBilgiFieldPanel = new JPanel();
        altBilgiField = new JXTextField();

        //======== this ========
        setBackground(Color.white);
        // Fixes both minimum and preferred size so the surrounding layout keeps the panel at least
        // this large.
        setMinimumSize(new Dimension(400, 800));
        setPreferredSize(new Dimension(400, 800));
        setLayout(new BorderLayout());

        //======== scrollPane ========
        {
            // The scroll pane has no border of its own, so only the titled section borders are
            // visible.
            scrollPane.setBorder(null);
            scrollPane.setMinimumSize(new Dimension(300, 750));
            scrollPane.setPreferredSize(new Dimension(300, 750));

            //======== contentPanel ========
            {
                contentPanel.setBackground(Color.white);
                contentPanel.setMinimumSize(new Dimension(400, 200));
                contentPanel.setAutoscrolls(true);
                // With viewport tracking off, the content keeps its 600 by 750 preferred size and
                // the scroll pane shows bars once the visible area is smaller.
                contentPanel.setScrollableTracksViewportWidth(false);
                contentPanel.setScrollableTracksViewportHeight(false);
                contentPanel.setPreferredSize(new Dimension(600, 750));
                // MigLayout takes layout, column and row constraints in that order; each section
                // is added below with its own component constraint.
                contentPanel.setLayout(new MigLayout(
                    decryptString(-26241, -23570),
                    decryptString(-26363, 1233),
                    decryptString(-26337, -27269)));

                //======== nihaiUstVeriPanel ========
                {
                    // Titled section for the final metadata, whose date and number fields are
                    // filled by nihaiUstVeriYukle.
                    nihaiUstVeriPanel.setBorder(new TitledBorder(bundle.getString(decryptString(-26351, 25177))));
                    nihaiUstVeriPanel.setBackground(Color.white);
                    nihaiUstVeriPanel.setMinimumSize(new Dimension(287, 86));
                    nihaiUstVeriPanel.setLayout(new MigLayout(
                        decryptString(-26260, 23661),
                        decryptString(-26267, -1831),
                        decryptString(-26368, -7909)));

                    //---- tarihLabel ----
                    tarihLabel.setText(bundle.getString(decryptString(-26265, -22321)));
                    tarihLabel.setBackground(Color.white);
                    tarihLabel.setBorder(null);
                    tarihLabel.setOpaque(true);
                    // OR-ing the style with 1, the value of Font.BOLD, makes the label bold while
                    // keeping any italic flag it already had; every label below uses the same
                    // step.
                    tarihLabel.setFont(tarihLabel.getFont().deriveFont(tarihLabel.getFont().getStyle() | 1));
                    nihaiUstVeriPanel.add(tarihLabel, decryptString(-26309, 5429));

                    //---- tarihField ----
                    tarihField.setBorder(null);
                    nihaiUstVeriPanel.add(tarihField, decryptString(-26258, -1214));

                    //---- belgeNoLabel ----
                    belgeNoLabel.setText(bundle.getString(decryptString(-26264, 10719)));
                    belgeNoLabel.setBackground(Color.white);
                    belgeNoLabel.setBorder(null);
                    belgeNoLabel.setOpaque(true);
                    belgeNoLabel.setFont(belgeNoLabel.getFont().deriveFont(belgeNoLabel.getFont().getStyle() | 1));
                    nihaiUstVeriPanel.add(belgeNoLabel, decryptString(-26249, -15128));

                    //---- belgeNoField ----
                    belgeNoField.setBorder(null);
                    nihaiUstVeriPanel.add(belgeNoField, decryptString(-26346, -23953));
                }
                contentPanel.add(nihaiUstVeriPanel, decryptString(-26345, -17324));

                //======== ustVeriPanel ========
                {
                    ustVeriPanel.setBackground(Color.white);
                    ustVeriPanel.setBorder(new TitledBorder(bundle.getString(decryptString(-26343, -853))));
                    // Column 0 gets no weight and no components, labels sit in column 1 and values
                    // in column 2, which takes the extra width; rows 0 to 8 are fixed at 30
                    // pixels.
                    ustVeriPanel.setLayout(new GridBagLayout());
                    ((GridBagLayout)ustVeriPanel.getLayout()).columnWidths = new int[] {};
                    ((GridBagLayout)ustVeriPanel.getLayout()).rowHeights = new int[] {30, 30, 30, 30, 30, 30, 30, 30, 30, 0, 0};
                    ((GridBagLayout)ustVeriPanel.getLayout()).columnWeights = new double[] {0.0, 0.0, 1.0, 1.0E-4};
                    ((GridBagLayout)ustVeriPanel.getLayout()).rowWeights = new double[] {0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 1.0E-4};

                    //---- dosyaAdiLabel ----
                    dosyaAdiLabel.setText(bundle.getString(decryptString(-26317, -4965)));
                    dosyaAdiLabel.setBackground(Color.white);
                    dosyaAdiLabel.setBorder(null);
                    dosyaAdiLabel.setOpaque(true);
                    dosyaAdiLabel.setFont(dosyaAdiLabel.getFont().deriveFont(dosyaAdiLabel.getFont().getStyle() | 1));
                    // Each label and its value share a row, with insets giving 5 pixels below
                    // every row and 5 pixels between the label column and the value column.
                    ustVeriPanel.add(dosyaAdiLabel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(0, 0, 5, 5), 0, 0));

                    //---- dosyaAdiLink ----
                    dosyaAdiLink.setText(decryptString(-26257, 22350));
                    dosyaAdiLink.setBackground(Color.white);
                    dosyaAdiLink.setBorder(null);
                    dosyaAdiLink.setOpaque(true);
                    // Clicking the file name opens the package's main document through
                    // openUstYazi.
                    dosyaAdiLink.addActionListener(e -> openUstYazi(e));
                    ustVeriPanel.add(dosyaAdiLink, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(0, 0, 5, 0), 0, 0));

                    //---- mimeLabel ----
                    mimeLabel.setText(bundle.getString(decryptString(-26328, 16358)));
                    mimeLabel.setBackground(Color.white);
                    mimeLabel.setBorder(null);
                    mimeLabel.setOpaque(true);
                    mimeLabel.setFont(mimeLabel.getFont().deriveFont(mimeLabel.getFont().getStyle() | 1));
                    ustVeriPanel.add(mimeLabel, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(0, 0, 5, 5), 0, 0));

                    //---- mimeField ----
                    mimeField.setBorder(null);
                    ustVeriPanel.add(mimeField, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(0, 0, 5, 0), 0, 0));

                    //---- belgeIdLabel ----
                    belgeIdLabel.setText(bundle.getString(decryptString(-26251, -11114)));
                    belgeIdLabel.setBackground(Color.white);
                    belgeIdLabel.setBorder(null);
                    belgeIdLabel.setOpaque(true);
                    belgeIdLabel.setFont(belgeIdLabel.getFont().deriveFont(belgeIdLabel.getFont().getStyle() | 1));
                    ustVeriPanel.add(belgeIdLabel, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(0, 0, 5, 5), 0, 0));

                    //---- belgeIdField ----
                    belgeIdField.setBorder(null);
                    ustVeriPanel.add(belgeIdField, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(0, 0, 5, 0), 0, 0));

                    //---- paketHataLabel ----
                    paketHataLabel.setText(bundle.getString(decryptString(-26250, 17419)));
                    paketHataLabel.setBackground(Color.white);
                    paketHataLabel.setBorder(null);
                    paketHataLabel.setOpaque(true);
                    paketHataLabel.setFont(paketHataLabel.getFont().deriveFont(paketHataLabel.getFont().getStyle() | 1));
                    // Pairing is decided by the row numbers: this label sits beside the field at
                    // column 2 of row 3, and each following label lines up with whatever field
                    // shares its row.
                    ustVeriPanel.add(paketHataLabel, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(0, 0, 5, 5), 0, 0));

                    //---- ozIdField ----
                    ozIdField.setBorder(null);
                    ustVeriPanel.add(ozIdField, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(0, 0, 5, 0), 0, 0));

                    //---- ozIdLabel ----
                    ozIdLabel.setText(bundle.getString(decryptString(-26342, 191)));
                    ozIdLabel.setBackground(Color.white);
                    ozIdLabel.setBorder(null);
                    ozIdLabel.setOpaque(true);
                    ozIdLabel.setFont(ozIdLabel.getFont().deriveFont(ozIdLabel.getFont().getStyle() | 1));
                    ustVeriPanel.add(ozIdLabel, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(0, 0, 5, 5), 0, 0));

                    //---- konuField ----
                    konuField.setBorder(null);
                    ustVeriPanel.add(konuField, new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(0, 0, 5, 0), 0, 0));

                    //---- konuLabel ----
                    konuLabel.setText(bundle.getString(decryptString(-26340, -10829)));
                    konuLabel.setBackground(Color.white);
                    konuLabel.setBorder(null);
                    konuLabel.setOpaque(true);
                    konuLabel.setFont(konuLabel.getFont().deriveFont(konuLabel.getFont().getStyle() | 1));
                    ustVeriPanel.add(konuLabel, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(0, 0, 5, 5), 0, 0));

                    //---- dilField ----
                    dilField.setBorder(null);
                    ustVeriPanel.add(dilField, new GridBagConstraints(2, 5, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(0, 0, 5, 0), 0, 0));

                    //---- dilLabel ----
                    dilLabel.setText(bundle.getString(decryptString(-26354, 2118)));
                    dilLabel.setBackground(Color.white);
                    dilLabel.setBorder(null);
                    dilLabel.setOpaque(true);
                    dilLabel.setFont(dilLabel.getFont().deriveFont(dilLabel.getFont().getStyle() | 1));
                    ustVeriPanel.add(dilLabel, new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(0, 0, 5, 5), 0, 0));

                    //---- guvenlikKoduField ----
                    guvenlikKoduField.setBorder(null);
                    ustVeriPanel.add(guvenlikKoduField, new GridBagConstraints(2, 6, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(0, 0, 5, 0), 0, 0));

                    //---- guvenlikKoduLabel ----
                    guvenlikKoduLabel.setText(bundle.getString(decryptString(-26330, 13133)));
                    guvenlikKoduLabel.setBackground(Color.white);
                    guvenlikKoduLabel.setBorder(null);
                    guvenlikKoduLabel.setOpaque(true);
                    guvenlikKoduLabel.setFont(guvenlikKoduLabel.getFont().deriveFont(guvenlikKoduLabel.getFont().getStyle() | 1));
                    ustVeriPanel.add(guvenlikKoduLabel, new GridBagConstraints(1, 7, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(0, 0, 5, 5), 0, 0));

                    //======== olusturanPanel ========
                    {
                        olusturanPanel.setBackground(Color.white);
                        // Inner grid that places the creator text and its detail button side by
                        // side, with the text taking the spare width.
                        olusturanPanel.setLayout(new GridBagLayout());
                        ((GridBagLayout)olusturanPanel.getLayout()).columnWidths = new int[] {};
                        ((GridBagLayout)olusturanPanel.getLayout()).rowHeights = new int[] {0, 0};
                        ((GridBagLayout)olusturanPanel.getLayout()).columnWeights = new double[] {1.0, 0.0, 0.0, 1.0E-4};
                        ((GridBagLayout)olusturanPanel.getLayout()).rowWeights = new double[] {1.0, 1.0E-4};

                        //---- olusturanField ----
                        olusturanField.setEditable(false);
                        olusturanField.setBackground(Color.white);
                        olusturanField.setBorder(null);
                        olusturanPanel.add(olusturanField, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                            GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                            new Insets(0, 0, 0, 0), 0, 0));

                        //---- olusturanDetayButton ----
                        olusturanDetayButton.setIcon(new ImageIcon(getClass().getResource(decryptString(-26244, -24210))));
                        olusturanDetayButton.setToolTipText(bundle.getString(decryptString(-26361, 6175)));
                        olusturanDetayButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                        // The detail button opens the full creator structure through
                        // showOlusturan.
                        olusturanDetayButton.addActionListener(e -> showOlusturan(e));
                        olusturanPanel.add(olusturanDetayButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                            GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                            new Insets(0, 0, 0, 0), 0, 0));
                    }
                    ustVeriPanel.add(olusturanPanel, new GridBagConstraints(2, 7, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(0, 0, 5, 0), 0, 0));

                    //---- gecerlilikTarihiLabel ----
                    gecerlilikTarihiLabel.setText(bundle.getString(decryptString(-26334, 9264)));
                    gecerlilikTarihiLabel.setBackground(Color.white);
                    gecerlilikTarihiLabel.setBorder(null);
                    gecerlilikTarihiLabel.setOpaque(true);
                    gecerlilikTarihiLabel.setFont(gecerlilikTarihiLabel.getFont().deriveFont(gecerlilikTarihiLabel.getFont().getStyle() | 1));
                    ustVeriPanel.add(gecerlilikTarihiLabel, new GridBagConstraints(1, 8, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(0, 0, 5, 5), 0, 0));

                    //---- gecerlilikTarihiField ----
                    gecerlilikTarihiField.setBorder(null);
                    ustVeriPanel.add(gecerlilikTarihiField, new GridBagConstraints(2, 8, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(0, 0, 5, 0), 0, 0));

                    //---- dogrulamaAdresiLabel ----
                    dogrulamaAdresiLabel.setText(bundle.getString(decryptString(-26348, 486)));
                    dogrulamaAdresiLabel.setFont(dogrulamaAdresiLabel.getFont().deriveFont(dogrulamaAdresiLabel.getFont().getStyle() | 1));
                    dogrulamaAdresiLabel.setBackground(Color.white);
                    dogrulamaAdresiLabel.setBorder(null);
                    // The last row gets vertical weight, so it absorbs any extra height and keeps
                    // the rows above it packed at the top.
                    ustVeriPanel.add(dogrulamaAdresiLabel, new GridBagConstraints(1, 9, 1, 1, 0.0, 3.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(0, 0, 0, 5), 0, 0));

                    //---- dogrulamaAdresiLink ----
                    dogrulamaAdresiLink.addActionListener(e -> openDogrulamaAdresi(e));
                    ustVeriPanel.add(dogrulamaAdresiLink, new GridBagConstraints(2, 9, 1, 1, 0.0, 3.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(0, 0, 0, 0), 0, 0));
                }
                contentPanel.add(ustVeriPanel, decryptString(-26307, -1514));

                //======== dogrulamaPanel ========
                {
                    // Titled section for the digest and signature checks, with a 5-pixel padding
                    // inside the title border.
                    dogrulamaPanel.setBorder(new CompoundBorder(
                        new TitledBorder(bundle.getString(decryptString(-26252, -14932))),
                        new EmptyBorder(5, 5, 5, 5)));
                    dogrulamaPanel.setOpaque(false);
                    dogrulamaPanel.setMinimumSize(new Dimension(329, 250));
                    dogrulamaPanel.setPreferredSize(new Dimension(365, 250));
                    dogrulamaPanel.setLayout(new GridBagLayout());
                    ((GridBagLayout)dogrulamaPanel.getLayout()).columnWidths = new int[] {255, 0, 0};
                    ((GridBagLayout)dogrulamaPanel.getLayout()).rowHeights = new int[] {};
                    ((GridBagLayout)dogrulamaPanel.getLayout()).columnWeights = new double[] {0.0, 1.0, 1.0E-4};
                    ((GridBagLayout)dogrulamaPanel.getLayout()).rowWeights = new double[] {0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 1.0E-4};

                    //---- parafOzetiLabel ----
                    parafOzetiLabel.setText(bundle.getString(decryptString(-26332, -28504)));
                    parafOzetiLabel.setFont(parafOzetiLabel.getFont().deriveFont(parafOzetiLabel.getFont().getStyle() | 1));
                    dogrulamaPanel.add(parafOzetiLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(0, 0, 5, 5), 0, 0));

                    //======== parafHataPanel ========
                    {
                        parafHataPanel.setBackground(Color.white);
                        // Each status row packs a read-only field and its button along the X axis,
                        // so hiding the button lets the field take the whole row.
                        parafHataPanel.setLayout(new BoxLayout(parafHataPanel, BoxLayout.X_AXIS));

                        //---- parafHataField ----
                        parafHataField.setEditable(false);
                        parafHataField.setBackground(Color.white);
                        parafHataField.setBorder(null);
                        parafHataPanel.add(parafHataField);

                        //---- parafHataButton ----
                        parafHataButton.setToolTipText(bundle.getString(decryptString(-26305, 8905)));
                        parafHataButton.setIcon(new ImageIcon(getClass().getResource(decryptString(-26243, -11598))));
                        parafHataButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                        // Opens the stored paraf error list; updateParafStatus only makes this
                        // button visible when that list is non-empty.
                        parafHataButton.addActionListener(e -> showParafHatalari(e));
                        parafHataPanel.add(parafHataButton);
                    }
                    dogrulamaPanel.add(parafHataPanel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(0, 0, 5, 0), 0, 0));

                    //---- parafOzetiLabel2 ----
                    parafOzetiLabel2.setText(bundle.getString(decryptString(-26269, 6248)));
                    parafOzetiLabel2.setFont(parafOzetiLabel2.getFont().deriveFont(parafOzetiLabel2.getFont().getStyle() | 1));
                    dogrulamaPanel.add(parafOzetiLabel2, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(0, 0, 5, 5), 0, 0));

                    //======== parafOzetiPanel ========
                    {
                        parafOzetiPanel.setBackground(Color.white);
                        parafOzetiPanel.setBorder(null);
                        parafOzetiPanel.setLayout(new BoxLayout(parafOzetiPanel, BoxLayout.X_AXIS));

                        //---- parafOzetiField ----
                        parafOzetiField.setEditable(false);
                        parafOzetiField.setBackground(Color.white);
                        parafOzetiField.setBorder(null);
                        parafOzetiPanel.add(parafOzetiField);

                        //---- parafOzetiViewButton ----
                        parafOzetiViewButton.setIcon(new ImageIcon(getClass().getResource(decryptString(-26313, -7270))));
                        parafOzetiViewButton.setToolTipText(bundle.getString(decryptString(-26320, -17270)));
                        parafOzetiViewButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                        parafOzetiViewButton.addActionListener(e -> showParafOzeti(e));
                        parafOzetiPanel.add(parafOzetiViewButton);

                        //---- parafImzaButton ----
                        parafImzaButton.setToolTipText(bundle.getString(decryptString(-26357, 21784)));
                        parafImzaButton.setIcon(new ImageIcon(getClass().getResource(decryptString(-26358, -27018))));
                        parafImzaButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                        parafImzaButton.addActionListener(e -> showImzaBilgisi(e));
                        parafOzetiPanel.add(parafImzaButton);
                    }
                    dogrulamaPanel.add(parafOzetiPanel, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(0, 0, 5, 0), 0, 0));

                    //---- paketOzetiLabel ----
                    paketOzetiLabel.setText(bundle.getString(decryptString(-26339, -30772)));
                    paketOzetiLabel.setFont(paketOzetiLabel.getFont().deriveFont(paketOzetiLabel.getFont().getStyle() | 1));
                    dogrulamaPanel.add(paketOzetiLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(0, 0, 5, 5), 0, 0));

                    //======== paketHataPanel ========
                    {
                        paketHataPanel.setBackground(Color.white);
                        paketHataPanel.setLayout(new BoxLayout(paketHataPanel, BoxLayout.X_AXIS));

                        //---- paketHataField ----
                        paketHataField.setEditable(false);
                        paketHataField.setBackground(Color.white);
                        paketHataField.setBorder(null);
                        paketHataPanel.add(paketHataField);

                        //---- paketHataButton ----
                        paketHataButton.setToolTipText(bundle.getString(decryptString(-26326, -13457)));
                        // Uses the same icon resource as the other error and status buttons in
                        // this section.
                        paketHataButton.setIcon(new ImageIcon(getClass().getResource(decryptString(-26358, -27018))));
                        paketHataButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                        paketHataButton.addActionListener(e -> showPaketOzetiHatalari(e));
                        paketHataPanel.add(paketHataButton);
                    }
                    dogrulamaPanel.add(paketHataPanel, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(0, 0, 5, 0), 0, 0));

                    //---- paketOzetiLabel2 ----
                    paketOzetiLabel2.setText(bundle.getString(decryptString(-26318, 5255)));
                    paketOzetiLabel2.setFont(paketOzetiLabel2.getFont().deriveFont(paketOzetiLabel2.getFont().getStyle() | 1));
                    dogrulamaPanel.add(paketOzetiLabel2, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(0, 0, 5, 5), 0, 0));

                    //======== paketOzetiPanel ========
                    {
                        paketOzetiPanel.setBackground(Color.white);
                        paketOzetiPanel.setBorder(null);
                        paketOzetiPanel.setLayout(new BoxLayout(paketOzetiPanel, BoxLayout.X_AXIS));

                        //---- paketOzetiField ----
                        paketOzetiField.setEditable(false);
                        paketOzetiField.setBackground(Color.white);
                        paketOzetiField.setBorder(null);
                        paketOzetiPanel.add(paketOzetiField);

                        //---- paketOzetiViewButton ----
                        paketOzetiViewButton.setIcon(new ImageIcon(getClass().getResource(decryptString(-26322, 435))));
                        paketOzetiViewButton.setToolTipText(bundle.getString(decryptString(-26333, 7190)));
                        paketOzetiViewButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                        // Opens the raw package digest; updatePaketOzetiStatus controls whether
                        // this button is visible.
                        paketOzetiViewButton.addActionListener(e -> showPaketOzeti(e));
                        paketOzetiPanel.add(paketOzetiViewButton);
                    }
                    dogrulamaPanel.add(paketOzetiPanel, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(0, 0, 5, 0), 0, 0));

                    //---- nihaiOzetLabel ----
                    nihaiOzetLabel.setText(bundle.getString(decryptString(-26365, -29095)));
                    nihaiOzetLabel.setFont(nihaiOzetLabel.getFont().deriveFont(nihaiOzetLabel.getFont().getStyle() | 1));
                    dogrulamaPanel.add(nihaiOzetLabel, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(0, 0, 5, 5), 0, 0));

                    //======== nihaiOzetPanel ========
                    {
                        nihaiOzetPanel.setBackground(Color.white);
                        nihaiOzetPanel.setLayout(new BoxLayout(nihaiOzetPanel, BoxLayout.X_AXIS));

                        //---- nihaiOzetField ----
                        nihaiOzetField.setEditable(false);
                        nihaiOzetField.setBackground(Color.white);
                        nihaiOzetField.setBorder(null);
                        nihaiOzetPanel.add(nihaiOzetField);

                        //---- nihaiHataButton ----
                        nihaiHataButton.setToolTipText(bundle.getString(decryptString(-26312, 14560)));
                        nihaiHataButton.setIcon(new ImageIcon(getClass().getResource(decryptString(-26358, -27018))));
                        nihaiHataButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                        // Opens the stored final digest errors; it is made visible only for errors
                        // other than a missing paraf component.
                        nihaiHataButton.addActionListener(e -> showNihaiHatalari(e));
                        nihaiOzetPanel.add(nihaiHataButton);
                    }
                    dogrulamaPanel.add(nihaiOzetPanel, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(0, 0, 5, 0), 0, 0));

                    //---- imzaLabel ----
                    imzaLabel.setText(bundle.getString(decryptString(-26323, 9019)));
                    imzaLabel.setFont(imzaLabel.getFont().deriveFont(imzaLabel.getFont().getStyle() | 1));
                    dogrulamaPanel.add(imzaLabel, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(0, 0, 5, 5), 0, 0));

                    //---- imzaField ----
                    imzaField.setEditable(false);
                    imzaField.setBackground(Color.white);
                    imzaField.setBorder(null);
                    // The signature row has no button; only its text and color change, set by the
                    // byte comparison in updateNihaiOzetStatus.
                    dogrulamaPanel.add(imzaField, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(0, 0, 5, 0), 0, 0));

                    //---- dogrulamaDurumLabel ----
                    dogrulamaDurumLabel.setText(bundle.getString(decryptString(-26350, 25375)));
                    dogrulamaDurumLabel.setFont(dogrulamaDurumLabel.getFont().deriveFont(dogrulamaDurumLabel.getFont().getStyle() | 1));
                    dogrulamaPanel.add(dogrulamaDurumLabel, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(0, 0, 5, 5), 0, 0));

                    //======== dogrulamaDurumPanel ========
                    {
                        dogrulamaDurumPanel.setBackground(Color.white);
                        dogrulamaDurumPanel.setLayout(new BoxLayout(dogrulamaDurumPanel, BoxLayout.X_AXIS));

                        //---- dogrulamaDurumField ----
                        dogrulamaDurumField.setEditable(false);
                        dogrulamaDurumField.setBackground(Color.white);
                        dogrulamaDurumField.setBorder(null);
                        // Fixed 12-point plain font for the status text, independent of the look
                        // and feel default.
                        dogrulamaDurumField.setFont(new Font(decryptString(-26253, 9118), Font.PLAIN, 12));
                        // Initial status text that validationStarted and validationFinished
                        // replace.
                        dogrulamaDurumField.setText(bundle.getString(decryptString(-26268, -16928)));
                        dogrulamaDurumPanel.add(dogrulamaDurumField);

                        //---- dogrulamaDurumButton ----
                        dogrulamaDurumButton.setToolTipText(bundle.getString(decryptString(-26347, -7142)));
                        dogrulamaDurumButton.setIcon(new ImageIcon(getClass().getResource(decryptString(-26358, -27018))));
                        dogrulamaDurumButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                        // The button switches the enclosing tab pane to the validation tab instead
                        // of opening a dialog.
                        dogrulamaDurumButton.addActionListener(e -> selectDogrulamaTab(e));
                        dogrulamaDurumPanel.add(dogrulamaDurumButton);
                    }
                    dogrulamaPanel.add(dogrulamaDurumPanel, new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(0, 0, 5, 0), 0, 0));
                }
                // Adds the verification section to the content panel with its MigLayout cell
                // constraint.
                contentPanel.add(dogrulamaPanel, decryptString(-26316, -11275));

                //======== altBilgiPanel ========
                {
                    altBilgiPanel.setBorder(new CompoundBorder(
                        new TitledBorder(bundle.getString(decryptString(-26327, -25921))),
                        new EmptyBorder(5, 5, 5, 5)));
                    altBilgiPanel.setOpaque(false);
                    altBilgiPanel.setMinimumSize(new Dimension(574, 60));
                    altBilgiPanel.setPreferredSize(new Dimension(574, 60));
                    altBilgiPanel.setLayout(new MigLayout(
                        decryptString(-26248, -9089),
                        decryptString(-26254, -24753),
                        decryptString(-26344, -25564)));

                    //---- altBilgiLabel ----
                    altBilgiLabel.setText(bundle.getString(decryptString(-26324, 4955)));
                    altBilgiLabel.setFont(altBilgiLabel.getFont().deriveFont(altBilgiLabel.getFont().getStyle() | 1));
                    altBilgiPanel.add(altBilgiLabel, decryptString(-26321, 10936));

                    //======== altBilgiFieldPanel ========
                    {
                        altBilgiFieldPanel.setBackground(Color.white);
                        altBilgiFieldPanel.setLayout(new BoxLayout(altBilgiFieldPanel, BoxLayout.X_AXIS));

                        //---- altBilgiField ----
                        altBilgiField.setEditable(false);
                        altBilgiField.setBackground(Color.white);
                        altBilgiField.setBorder(null);
                        // Static footer text from the resource bundle; no load method changes it
                        // afterwards.
                        altBilgiField.setText(bundle.getString(decryptString(-26341, 13022)));
                        altBilgiFieldPanel.add(altBilgiField);
                    }
                    altBilgiPanel.add(altBilgiFieldPanel, decryptString(-26256, -12614));
                }
                contentPanel.add(altBilgiPanel, decryptString(-26367, -8235));
            }
            // The content panel becomes the scrolled view, so all sections scroll together.
            scrollPane.setViewportView(contentPanel);
        }
        // The scroll pane fills the panel under its BorderLayout constraint.
        add(scrollPane, decryptString(-26360, -893));
    }



    /**
     * Called when validation begins; it only swaps the status text and icon, leaving the color
     * from any earlier run.
     */
    @Override
    public void validationStarted() {
        dogrulamaDurumField.setText(decryptString(-26272, -12237));
        dogrulamaDurumButton.setIcon(EImageManager.getInstance().getImageIcon(decryptString(-26364, 28553), decryptString(-26329, 30461)));
    }

    /**
     * Sets the finished icon, colors the row by the overall signed-data status, then walks the
     * per-signature results, which may override both the text and the color.
     */
    @Override
    public void validationFinished(SignedDataValidationResult validationResult) {
        dogrulamaDurumButton.setIcon(EImageManager.getInstance().getImageIcon(decryptString(-26266, -1948), decryptString(-26308, 12981)));

        // Any overall status other than ALL_VALID first turns the row red, although a loop over
        // only valid signatures turns it black again.
        if (validationResult.getSDStatus() != SignedData_Status.ALL_VALID) {
            dogrulamaDurumField.setForeground(Color.RED);
        } else {
            dogrulamaDurumField.setForeground(Color.BLACK);
        }

        // validation results icin
        List<SignatureValidationResult> signatureValidationResults = validationResult.getSDValidationResults();
        // The text is overwritten per result and the loop stops at the first non-valid one; for
        // results valid, invalid, valid, the row shows the second result in red and the third is
        // never read. With an empty list, the text from validationStarted stays.
        for (SignatureValidationResult result : signatureValidationResults) {
            tr.gov.norverix.bilgem.esya.mim.signertree.signInfo.SignatureValidationResult vr = new tr.gov.norverix.bilgem.esya.mim.signertree.signInfo.SignatureValidationResult(result);
            Signature_Status sigStat = vr.getSignatureStatus();
            
            ESignatureStatus signatureStatus = new ESignatureStatus(sigStat);
            dogrulamaDurumField.setText(signatureStatus.getStatusStr());
            if(sigStat != Signature_Status.VALID){
                dogrulamaDurumField.setForeground(Color.RED);
                break;
            }
            dogrulamaDurumField.setForeground(Color.BLACK);
            
        }
    }

    /**
     * Fills the final metadata section; a null date leaves the date field as it was, while the
     * document number is always written.
     */
    public void nihaiUstVeriYukle(NihaiUstveri nihaiUstVeri) {
        Calendar tarih = nihaiUstVeri.tarihAl();
        if (tarih != null) {
            tarihField.setText(EDateUtil.date2String(tarih.getTime()));
        }
        belgeNoField.setText(nihaiUstVeri.belgeNoAl());
    }

    // Returns the plain text for an encoded string id, decoding it on first use.
    private static String decryptString(int id, int seed) {
        // XOR with the constant followed by masking to 16 bits maps an id to its table slot; for
        // id -26245, 0xFFFF997B ^ 0xFFFF9934 gives 0x4F, which is slot 79.
        int slot = (id ^ 0xffff9934) & 0xffff;
        if (stringCache[slot] == null) {
            char[] chars = stringTable[slot].toCharArray();
            // The first encoded character, masked to a byte, selects the start key through
            // charKey; it is read before the loop changes the array.
            int firstKey = charKey(chars[0] & 0xff);
            // Even positions start from the low byte of the seed minus that key, kept in 0 to 255;
            // for seed 3149 (0x0C4D) and a start key of 27, this gives 77 - 27 = 50.
            int evenKey = (seed & 0xff) - firstKey;
            if (evenKey < 0) {
                evenKey += 256;
            }
            // Odd positions start from the seed's second byte minus the same key; for seed 3149
            // that is 12 - 27 = -15, wrapped to 241.
            int oddKey = ((seed & 0xffff) >>> 8) - firstKey;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Even and odd characters use two separate running keys, so each key evolves only from
            // the characters at its own parity.
            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ evenKey);
                    // The key is rotated right by 3 within 8 bits, then mixed with the decoded
                    // character; for key 25 the rotation gives 35 before the XOR.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[i] = (char) (chars[i] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
                }
            }
            // The decoded text is interned and cached, so later calls with an id mapping to this
            // slot return the same instance without decoding again; the seed is ignored then.
            stringCache[slot] = new String(chars).intern();
        }
        return stringCache[slot];
    }

    // Mask applied while unpacking the string blobs, chosen by character position.
    private static int blobMask(int position) {
        // Index 9 selects case 2 because 9 % 7 = 2, and index 14 selects case 0 again, so the
        // masks repeat every 7 characters.
        switch (position % 7) {
            case 0:
                return 112;
            case 1:
                return 72;
            case 2:
                return 52;
            case 3:
                return 25;
            case 4:
                return 111;
            case 5:
                return 40;
            default:
                return 75;
        }
    }

    // Start key for decoding a table entry, chosen by its first character.
    private static int charKey(int selector) {
        // Callers pass a value already masked to 0 to 255, so every selector reaches one of these
        // cases; 255 falls to the default.
        switch (selector) {
            case 0: return 27;
            case 1: return 11;
            case 2: return 255;
            case 3: return 109;
            case 4: return 78;
            case 5: return 232;
            case 6: return 18;
            case 7: return 250;
            case 8: return 143;
            case 9: return 100;
            case 10: return 37;
            case 11: return 168;
            case 12: return 253;
            case 13: return 70;
            case 14: return 121;
            case 15: return 25;
            case 16: return 91;
            case 17: return 128;
            case 18: return 73;
            case 19: return 242;
            case 20: return 186;
            case 21: return 45;
            case 22: return 30;
            case 23: return 115;
            case 24: return 119;
            case 25: return 39;
            case 26: return 97;
            case 27: return 151;
            case 28: return 112;
            case 29: return 222;
            case 30: return 129;
            case 31: return 106;
            case 32: return 245;
            case 33: return 215;
            case 34: return 216;
            case 35: return 46;
            case 36: return 10;
            case 37: return 252;
            case 38: return 92;
            case 39: return 89;
            case 40: return 59;
            case 41: return 157;
            case 42: return 176;
            case 43: return 31;
            case 44: return 23;
            case 45: return 211;
            case 46: return 238;
            case 47: return 153;
            case 48: return 233;
            case 49: return 68;
            case 50: return 201;
            case 51: return 160;
            case 52: return 99;
            case 53: return 114;
            case 54: return 218;
            case 55: return 150;
            case 56: return 3;
            case 57: return 101;
            case 58: return 4;
            case 59: return 54;
            case 60: return 131;
            case 61: return 149;
            case 62: return 159;
            case 63: return 24;
            case 64: return 167;
            case 65: return 193;
            case 66: return 183;
            case 67: return 179;
            case 68: return 189;
            case 69: return 163;
            case 70: return 254;
            case 71: return 111;
            case 72: return 87;
            case 73: return 26;
            case 74: return 140;
            case 75: return 40;
            case 76: return 56;
            case 77: return 79;
            case 78: return 86;
            case 79: return 223;
            case 80: return 107;
            case 81: return 251;
            case 82: return 1;
            case 83: return 237;
            case 84: return 208;
            case 85: return 118;
            case 86: return 156;
            case 87: return 177;
            case 88: return 146;
            case 89: return 248;
            case 90: return 90;
            case 91: return 225;
            case 92: return 125;
            case 93: return 175;
            case 94: return 147;
            case 95: return 220;
            case 96: return 14;
            case 97: return 80;
            case 98: return 62;
            case 99: return 134;
            case 100: return 136;
            case 101: return 36;
            case 102: return 122;
            case 103: return 77;
            case 104: return 224;
            case 105: return 35;
            case 106: return 57;
            case 107: return 145;
            case 108: return 96;
            case 109: return 116;
            case 110: return 9;
            case 111: return 236;
            case 112: return 32;
            case 113: return 64;
            case 114: return 166;
            case 115: return 230;
            case 116: return 152;
            case 117: return 53;
            case 118: return 8;
            case 119: return 165;
            case 120: return 194;
            case 121: return 15;
            case 122: return 221;
            case 123: return 61;
            case 124: return 13;
            case 125: return 69;
            case 126: return 81;
            case 127: return 227;
            case 128: return 178;
            case 129: return 214;
            case 130: return 60;
            case 131: return 198;
            case 132: return 204;
            case 133: return 105;
            case 134: return 213;
            case 135: return 241;
            case 136: return 102;
            case 137: return 55;
            case 138: return 42;
            case 139: return 240;
            case 140: return 84;
            case 141: return 155;
            case 142: return 249;
            case 143: return 19;
            case 144: return 29;
            case 145: return 174;
            case 146: return 137;
            case 147: return 95;
            case 148: return 244;
            case 149: return 16;
            case 150: return 141;
            case 151: return 50;
            case 152: return 170;
            case 153: return 88;
            case 154: return 207;
            case 155: return 235;
            case 156: return 219;
            case 157: return 234;
            case 158: return 74;
            case 159: return 132;
            case 160: return 22;
            case 161: return 76;
            case 162: return 67;
            case 163: return 158;
            case 164: return 162;
            case 165: return 113;
            case 166: return 82;
            case 167: return 65;
            case 168: return 139;
            case 169: return 108;
            case 170: return 2;
            case 171: return 47;
            case 172: return 212;
            case 173: return 200;
            case 174: return 110;
            case 175: return 72;
            case 176: return 126;
            case 177: return 52;
            case 178: return 206;
            case 179: return 41;
            case 180: return 94;
            case 181: return 239;
            case 182: return 209;
            case 183: return 203;
            case 184: return 104;
            case 185: return 172;
            case 186: return 127;
            case 187: return 226;
            case 188: return 188;
            case 189: return 135;
            case 190: return 0;
            case 191: return 12;
            case 192: return 5;
            case 193: return 181;
            case 194: return 228;
            case 195: return 247;
            case 196: return 98;
            case 197: return 21;
            case 198: return 182;
            case 199: return 123;
            case 200: return 144;
            case 201: return 142;
            case 202: return 187;
            case 203: return 71;
            case 204: return 103;
            case 205: return 184;
            case 206: return 38;
            case 207: return 169;
            case 208: return 246;
            case 209: return 197;
            case 210: return 20;
            case 211: return 199;
            case 212: return 85;
            case 213: return 63;
            case 214: return 83;
            case 215: return 164;
            case 216: return 195;
            case 217: return 33;
            case 218: return 196;
            case 219: return 180;
            case 220: return 51;
            case 221: return 75;
            case 222: return 117;
            case 223: return 210;
            case 224: return 58;
            case 225: return 161;
            case 226: return 120;
            case 227: return 171;
            case 228: return 154;
            case 229: return 6;
            case 230: return 243;
            case 231: return 133;
            case 232: return 49;
            case 233: return 44;
            case 234: return 43;
            case 235: return 173;
            case 236: return 229;
            case 237: return 205;
            case 238: return 7;
            case 239: return 190;
            case 240: return 34;
            case 241: return 130;
            case 242: return 66;
            case 243: return 48;
            case 244: return 231;
            case 245: return 148;
            case 246: return 185;
            case 247: return 124;
            case 248: return 192;
            case 249: return 202;
            case 250: return 138;
            case 251: return 191;
            case 252: return 93;
            case 253: return 17;
            case 254: return 28;
            // Reached only for selector 255 given the masked input, and returns 217.
            default: return 217;
        }
    }
}
