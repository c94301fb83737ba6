/*
 * Swing panel that shows a document package's metadata and the results of several integrity checks
 * on it. ustVeriYukle is the entry point. It copies values from the metadata object into read-only
 * fields and keeps the two digest-check error lists in fields. It also compares each canonicalized
 * digest document stored in the package with the content carried inside the CMS signature and the
 * seal. The button handlers wired in initComponents later read the same fields (treePaket,
 * paketErrors, nihaiErrors, tabPane), so their behaviour depends on ustVeriYukle or setTabPane
 * having run first. As an ISignatureValidationListener the panel also shows the progress and
 * outcome of a signature validation run elsewhere. All labels, bundle keys and resource paths come
 * from a string table built in the static initializer and read through decodeString.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.version.v13.gui.ustveri;

import dpt.eYazisma.tipler.Araclar;
import dpt.eYazisma.tipler.OzetDogrulamaHatasi;
import dpt.eYazisma.tipler.Paket;

import java.awt.Color;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import javax.swing.JTabbedPane;

import org.apache.log4j.Logger;

import tr.gov.norverix.bilgem.esya.mim.signertree.Bundle;
import tr.gov.norverix.bilgem.esya.mim.signertree.EDateUtil;
import tr.gov.norverix.bilgem.esya.mim.signertree.EImageManager;
import tr.gov.norverix.bilgem.esya.mim.signertree.StreamDosyaAcici;
import tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.EDilTuru;
import tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.version.v13.ETreePaket;
import tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.version.v13.gui.olusturan.EOlusturan;
import tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.version.v13.gui.olusturan.EOlusturanViewerDialog;
import tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.version.v13.gui.validation.EOzetDogrulamaHataDialog;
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

import urn.dpt.eyazisma.schema.xsd.kodguvenlik.STKodGuvenlikKodu;
import urn.dpt.eyazisma.schema.xsd.tipler.CTOlusturan;
import urn.un.unece.uncefact.codelist.specification.unqualifieddatatypesschemaModule._2.IdentifierType;
import urn.un.unece.uncefact.codelist.specification.unqualifieddatatypesschemaModule._2.TextType;

/**
 * The components are created once in initComponents and reused for every ustVeriYukle call, so a
 * field whose source value is absent on a later load keeps the text from the earlier one.
 */
@SuppressWarnings("serial")
public class EUstVeriViewerPanel extends org.jdesktop.swingx.JXPanel implements ISignatureValidationListener {

    /**
     * Exceptions caught anywhere in this class are logged here and not rethrown to callers.
     */
    private static final Logger logger = Logger.getLogger(EUstVeriViewerPanel.class);

    /**
     * Raw table entries produced by the static initializer, indexed 0 to 54; decodeString turns
     * each into readable text on first request.
     */
    private static final String[] encodedStrings;
    /**
     * Cache parallel to encodedStrings; a null slot means that entry has not been decoded yet.
     */
    private static final String[] decodedStrings;

    /**
     * Package digest check result from the last ustVeriYukle call: null when no result exists,
     * empty when the check found nothing, otherwise the errors that showPaketErrors passes to the
     * error dialog.
     */
    List<OzetDogrulamaHatasi> paketErrors;
    /**
     * Final digest check result, assigned only when the package has a final digest stream, so a
     * load without one keeps the list from an earlier load.
     */
    List<OzetDogrulamaHatasi> nihaiErrors;

    /**
     * Package wrapper from the last ustVeriYukle call; openContent is the only handler that checks
     * it for null before use.
     */
    ETreePaket treePaket;

    /**
     * Host tab pane whose second tab showSignatureTab selects; while it is null the validation
     * button does nothing.
     */
    private JTabbedPane tabPane = null;

    /**
     * Holds mainPanel and fills this panel's BorderLayout, so the three sections scroll when the
     * panel is smaller than their preferred size.
     */
    private javax.swing.JScrollPane scrollPane;

    private org.jdesktop.swingx.JXPanel mainPanel;
    private org.jdesktop.swingx.JXPanel infoPanel;
    private org.jdesktop.swingx.JXLabel fileLabel;
    private EFileLinkButton fileLinkButton;
    private org.jdesktop.swingx.JXLabel dateLabel;
    private org.jdesktop.swingx.JXTextField dateField;
    private org.jdesktop.swingx.JXLabel mimeLabel;
    private org.jdesktop.swingx.JXTextField mimeField;
    private org.jdesktop.swingx.JXLabel belgeIdLabel;
    private org.jdesktop.swingx.JXTextField belgeIdField;
    private org.jdesktop.swingx.JXLabel ozIdLabel;
    private org.jdesktop.swingx.JXTextField ozIdField;
    private org.jdesktop.swingx.JXLabel belgeNoLabel;
    private org.jdesktop.swingx.JXTextField belgeNoField;
    private org.jdesktop.swingx.JXLabel konuLabel;
    private org.jdesktop.swingx.JXTextField konuField;
    private org.jdesktop.swingx.JXLabel dilLabel;
    private org.jdesktop.swingx.JXTextField dilField;
    private org.jdesktop.swingx.JXLabel guvenlikKoduLabel;
    private org.jdesktop.swingx.JXTextField guvenlikKoduField;
    private org.jdesktop.swingx.JXLabel olusturanLabel;
    /**
     * Puts the creator text and its details button on one row.
     */
    private javax.swing.JPanel olusturanPanel;
    private org.jdesktop.swingx.JXTextField olusturanField;
    private org.jdesktop.swingx.JXButton olusturanButton;
    private org.jdesktop.swingx.JXLabel guvenlikKoduGecerlilikLabel;
    private org.jdesktop.swingx.JXTextField guvenlikKoduGecerlilikField;
    /**
     * Bordered section whose rows 0 to 4 hold the package check, package digest, final digest,
     * seal and signature validation results.
     */
    private javax.swing.JPanel paketDogrulamaPanel;
    private org.jdesktop.swingx.JXLabel paketDogrulamaLabel;
    /**
     * Field and error button in a horizontal box so hiding the button leaves the field alone on
     * the row.
     */
    private javax.swing.JPanel paketDogrulamaValuePanel;
    private org.jdesktop.swingx.JXTextField paketDogrulamaField;
    private org.jdesktop.swingx.JXButton paketDogrulamaButton;
    private org.jdesktop.swingx.JXLabel paketOzetiLabel;
    private org.jdesktop.swingx.JXPanel paketOzetiPanel;
    private org.jdesktop.swingx.JXTextField paketOzetiField;
    private org.jdesktop.swingx.JXButton paketOzetiButton;
    private org.jdesktop.swingx.JXLabel nihaiOzetLabel;
    private javax.swing.JPanel nihaiOzetPanel;
    private org.jdesktop.swingx.JXTextField nihaiOzetField;
    private org.jdesktop.swingx.JXButton nihaiOzetButton;
    private org.jdesktop.swingx.JXLabel muhurLabel;
    private org.jdesktop.swingx.JXTextField muhurField;
    private org.jdesktop.swingx.JXLabel validationLabel;
    private javax.swing.JPanel validationPanel;
    private org.jdesktop.swingx.JXTextField validationStatusField;
    private org.jdesktop.swingx.JXButton validationIconButton;
    /**
     * Section for the package version; its field is filled only from outside through
     * getxTfEypVersiyon.
     */
    private javax.swing.JPanel eypVersiyonPanel;
    private org.jdesktop.swingx.JXLabel eypVersiyonLabel;
    private javax.swing.JPanel eypVersiyonValuePanel;
    private org.jdesktop.swingx.JXTextField eypVersiyonField;

    // Unpacks the scrambled string table; entries are decoded lazily by decodeString
    static {
        // Fifty-five slots prefilled with empty strings, so a slot that no segment reaches still
        // has a non-null entry for decodeString; more than 55 segments in total would overflow
        // this array.
        String[] unpacked = new String[55];
        java.util.Arrays.fill(unpacked, "");
        int count = 0;
        String packed = "";
        int packedLength = packed.length();
        // The first segment length is the char code of carriage return, 13; each later length is
        // read from the char that follows the previous segment.
        int segmentLength = '\r';
        // Starts at -1 because every pass increments first, so the first segment begins at 0 and
        // later passes step over the length char.
        int offset = -1;
        // XOR key for the first block; the second block switches to 14.
        int key = 121;
        boolean lastBlock = false;
        while (true) {
            offset++;
            // Both substring bounds are clamped to the packed length, so a length that runs past
            // the end gives a short or empty segment rather than an index exception.
            char[] chars = packed.substring(Math.min(offset, packedLength), Math.min(offset + segmentLength, packedLength)).toCharArray();
            int index = 0;
            // An empty segment skips the loop and stores an empty string.
            if (chars.length > 0) do {
                int mask;
                // Each char is XORed with key ^ mask, the mask cycling through seven fixed values
                // by position; with key 121 the first char of a segment uses 121 ^ 114 = 11, the
                // second 121 ^ 26 = 99.
                switch (index % 7) {
                    case 0:
                        mask = 114;
                        break;
                    case 1:
                        mask = 26;
                        break;
                    case 2:
                        mask = 78;
                        break;
                    case 3:
                        mask = 83;
                        break;
                    case 4:
                        mask = 3;
                        break;
                    case 5:
                        mask = 30;
                        break;
                    default:
                        mask = 76;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            // Interning lets equal entries share one String; count advances once per segment
            // across both blocks, so the second block's entries follow the first block's.
            unpacked[count++] = new String(chars).intern();
            // Moves to the char right after the segment, which holds the next segment's length.
            offset += segmentLength;
            // A length char exists, so read it and let the next pass start just after it.
            if (offset < packedLength) {
                segmentLength = packed.charAt(offset);
                continue;
            }
            // Both blocks have been consumed, so the loop ends here.
            if (lastBlock)
                break;
            // Switches to the second block with its own initial length of ';' (59), key 14 and a
            // restarted offset; lastBlock makes this switch happen only once.
            packed = "";
            packedLength = packed.length();
            segmentLength = ';';
            offset = -1;
            key = 14;
            lastBlock = true;
        }
        // Publishes the raw entries; decoded slots start as null and are filled lazily.
        encodedStrings = unpacked;
        decodedStrings = new String[55];
    }

    /**
     * Builds the whole component tree up front; no package data appears until ustVeriYukle is
     * called.
     */
    public EUstVeriViewerPanel() {
        initComponents();
    }

    /**
     * Must be called before the validation button is pressed, otherwise showSignatureTab ignores
     * the click.
     */
    public void setTabPane(JTabbedPane tabPane) {
        this.tabPane = tabPane;
    }

    /**
     * Both arguments are dereferenced without checks, so neither may be null. Sections run in
     * order and later ones depend on earlier ones. A failure reading or parsing the signature
     * returns before the final digest and seal rows are touched. A seal that cannot be parsed
     * returns before the seal comparison and the final repaint.
     */
    public void ustVeriYukle(EUstVeri ustveri, ETreePaket treePaket) {
        // Stored for the button handlers, which read the package after this method returns.
        this.treePaket = treePaket;

        // Document id, document number, file name and MIME type are written on every call, while
        // the optional values below change their field only when present.
        belgeIdField.setText(ustveri.getBelgeId());

        TextType konu = ustveri.getKonu();
        if (konu != null)
            konuField.setText(konu.getValue());

        // Dates are shown from the Calendar's instant through EDateUtil; a missing date leaves the
        // field unchanged.
        Calendar tarih = ustveri.getTarih();
        if (tarih != null)
            dateField.setText(EDateUtil.date2String(tarih.getTime()));

        belgeNoField.setText(ustveri.getBelgeNo());

        STKodGuvenlikKodu guvenlikKodu = ustveri.getGuvenlikKodu();
        if (guvenlikKodu != null) {
            // Maps the schema enum to the local one by constant name; Enum.valueOf throws
            // IllegalArgumentException if EGuvenlikKodu has no constant of that name, and that
            // aborts the whole load.
            EGuvenlikKodu eguvenlikKodu = EGuvenlikKodu.valueOf(guvenlikKodu.name());
            guvenlikKoduField.setText(eguvenlikKodu.getTitle());
        }

        Calendar guvenlikkodugecerliliktarihi = ustveri.getGuvenlikKoduGecerlilikTarihi();
        if (guvenlikkodugecerliliktarihi != null)
            guvenlikKoduGecerlilikField.setText(EDateUtil.date2String(guvenlikkodugecerliliktarihi.getTime()));

        IdentifierType ozId = ustveri.getOzId();
        if (ozId != null)
            ozIdField.setText(ozId.getValue());

        String dosyaAdi = ustveri.getDosyaAdi();
        // The file name becomes the link text of the button that opens the document through
        // openContent.
        fileLinkButton.setText(dosyaAdi);
        mimeField.setText(ustveri.getMimeTuru());
        // An unknown language code gives null from fromCode and leaves the language field
        // untouched.
        EDilTuru dil = EDilTuru.fromCode(ustveri.getDil());
        if (dil != null)
            dilField.setText(dil.getName());


        // The creator comes from the package's own metadata, not from the ustveri argument, and is
        // shown through EOlusturan.toString.
        CTOlusturan olusturan = treePaket.getPaket().getUstveri().olusturanAl();
        EOlusturan kullanici = new EOlusturan(olusturan);
        olusturanField.setText(kullanici.toString());

        // Colour and button are reset first so a failing result from a previous load does not
        // carry over.
        paketDogrulamaField.setForeground(Color.black);
        paketDogrulamaButton.setVisible(false);
        // Three outcomes: null shows one message, empty shows the passed message, and a non-empty
        // list turns the text red and shows the button that opens the error dialog.
        paketErrors = treePaket.getPaketOzetiDogrulamaSonucu();
        if (paketErrors == null)
            paketDogrulamaField.setText(Bundle.getString(decodeString(25526, -12054)));
        else if (paketErrors.isEmpty())
            paketDogrulamaField.setText(Bundle.getString(decodeString(25483, 22888)));
        else {
            paketDogrulamaField.setForeground(Color.red);
            paketDogrulamaField.setText(Bundle.getString(decodeString(25500, 3193)));
            paketDogrulamaButton.setVisible(true);
        }
        paketDogrulamaField.repaint();

        {
            // set paket ozeti
            byte[] imzalanmis = null;
            try {
                // Reads the CMS signature bytes; on failure the method returns and leaves the
                // package digest, final digest and seal rows as they were.
                imzalanmis = Araclar.inputStreamToBytes(treePaket.getPaket().imzaAl());
            }
            catch (Exception ex) {
                logger.error(ex);
                return;
            }

            BaseSignedData baseSignedData = null;
            try {
                // If the bytes do not parse as signed data, the digest row turns red and the
                // method returns before the final digest and seal rows.
                baseSignedData = new BaseSignedData(imzalanmis);
            } catch (Exception e) {
                logger.error(e);
                paketOzetiField.setForeground(Color.RED);
                paketOzetiField.setText(Bundle.getString(decodeString(25504, 31067)));
                return;
            }

            // Content embedded in the signature, compared below with the package digest document
            // that the package stores separately.
            byte[] kendiPaketOzetiBytes = baseSignedData.getContent();

            try {
                byte[] paketOzetiBytes = Araclar.inputStreamToBytes(treePaket.getPaket().paketOzetiAl());
                // Both sides go through C14N with comments, so differences in XML serialisation
                // alone do not make the byte comparison fail.
                Canonicalizer instance = Canonicalizer.getInstance(Canonicalizer.ALGO_ID_C14N_WITH_COMMENTS);
                paketOzetiBytes = instance.canonicalize(paketOzetiBytes);
                kendiPaketOzetiBytes = instance.canonicalize(kendiPaketOzetiBytes);
                // Starts false, so if the comparison throws, the mismatch branch below still runs
                // and replaces the error text with its own.
                boolean esitmi = false;
                try {
                    esitmi = Arrays.equals(paketOzetiBytes, kendiPaketOzetiBytes);
                } catch (Throwable e) {
                    logger.error(e);
                    paketOzetiField.setForeground(Color.RED);
                    paketOzetiField.setText(Bundle.getString(decodeString(25504, 31067)));
                }
                // A match shows black text with no detail button; a mismatch shows red text and
                // the button that displays the stored digest through showPaketOzeti.
                if (esitmi) {
                    paketOzetiField.setForeground(Color.black);
                    paketOzetiButton.setVisible(false);
                    paketOzetiField.setText(Bundle.getString(decodeString(25511, 21918)));
                } else {
                    paketOzetiField.setForeground(Color.RED);
                    paketOzetiField.setText(Bundle.getString(decodeString(25506, 729)));
                    paketOzetiButton.setVisible(true);
                }
            } catch (Exception ex) {
                // Read or canonicalization failures are only logged; the row keeps whatever text
                // it showed before, since nothing in this block reset it.
                logger.error(ex);
            }
        }


        // nihai ozet
        nihaiOzetField.setForeground(Color.black);
        // Defaults for the final digest row before the package is consulted.
        nihaiOzetButton.setVisible(false);
        nihaiOzetField.setText(Bundle.getString(decodeString(25523, 28037)));
        {
            InputStream nihaiOzetIS = null;
            try {
                // A package with no final digest stream gets its own message, and nihaiErrors is
                // left as it was.
                nihaiOzetIS = treePaket.getPaket().nihaiOzetAl();
                if (nihaiOzetIS == null) {
                    nihaiOzetField.setForeground(Color.black);
                    nihaiOzetButton.setVisible(false);
                    nihaiOzetField.setText(Bundle.getString(decodeString(25509, -1123)));
                } else {
                    // Read like the package digest result: null, empty, or a list of errors shown
                    // in red next to the dialog button.
                    nihaiErrors = treePaket.getNihaiOzetDogrulamaSonucu();
                    if (nihaiErrors == null)
                        nihaiOzetField.setText(Bundle.getString(decodeString(25523, 28037)));
                    else if (nihaiErrors.isEmpty())
                        nihaiOzetField.setText(Bundle.getString(decodeString(25515, -32628)));
                    else {
                        nihaiOzetField.setForeground(Color.red);
                        nihaiOzetField.setText(Bundle.getString(decodeString(25495, -27873)));
                        nihaiOzetButton.setVisible(true);
                    }
                    // Closed only in the non-null branch; the seal check below opens a fresh
                    // stream of its own.
                    nihaiOzetIS.close();
                }
            } catch (Exception e) {
                // Any failure here, including one from close, is only logged.
                logger.error(e);
            }
        }

        //----------------------------------------------------------------------
        muhurField.setForeground(Color.black);
        // Default seal text, replaced below only when the seal parses and a final digest stream
        // exists.
        muhurField.setText(Bundle.getString(decodeString(25530, 28595)));
        byte[] muhurBytes = null;
        try {
            // A package without a seal stream leaves muhurBytes null.
            InputStream muhurIS = treePaket.getPaket().muhurAl();
            if (muhurIS != null)
                muhurBytes = Araclar.inputStreamToBytes(muhurIS);
        }
        catch (Exception ex) {
            logger.error(ex);
        }

        //----------------------------------------------------------------------
        BaseSignedData sData = null;
        try {
            // If the seal bytes do not parse as signed data the method returns here, skipping the
            // seal comparison and the repaint at the end.
            sData = new BaseSignedData(muhurBytes);
        }
        catch (Exception e) {
            return;
        }
        // Content inside the seal, to be compared with the final digest document.
        byte[] kendiNihaiOzetBytes = sData.getContent();
        try {
            // A new stream is opened because the one read earlier was closed.
            InputStream nihaiOzetIS = treePaket.getPaket().nihaiOzetAl();
            if (nihaiOzetIS != null) {
                muhurField.setForeground(Color.BLACK);
                // Intermediate text; the match or mismatch branch below always replaces it.
                muhurField.setText(Bundle.getString(decodeString(25487, -16521)));

                byte[] nihaiOzetBytes = Araclar.inputStreamToBytes(nihaiOzetIS);

                // Stays false when canonicalization throws, so the mismatch branch then replaces
                // the error text set in the catch.
                boolean esitmi = false;
                try {
                    // Same C14N-with-comments step as the package digest check, applied to both
                    // sides before the byte comparison.
                    Canonicalizer instance = Canonicalizer.getInstance(Canonicalizer.ALGO_ID_C14N_WITH_COMMENTS);
                    nihaiOzetBytes = instance.canonicalize(nihaiOzetBytes);
                    kendiNihaiOzetBytes = instance.canonicalize(kendiNihaiOzetBytes);
                    esitmi = Arrays.equals(nihaiOzetBytes, kendiNihaiOzetBytes);
                } catch (Throwable e) {
                    logger.error(e);
                    muhurField.setForeground(Color.RED);
                    muhurField.setText(Bundle.getString(decodeString(25524, -9482)));
                }
                // Black text for a match, red for a mismatch.
                if (esitmi) {
                    muhurField.setForeground(Color.black);
                    muhurField.setText(Bundle.getString(decodeString(25510, 32540)));
                } else {
                    muhurField.setForeground(Color.RED);
                    muhurField.setText(Bundle.getString(decodeString(25502, -9156)));
                }
            }
        }
        catch (Exception ex) {
            logger.error(ex);
        }
        // Redraws the whole panel once every row has been set.
        repaint();
    }


    /**
     * Opens the package's main document as a file named after the metadata file name; it does
     * nothing before a package is loaded and only logs if reading or opening fails.
     */
    private void openContent(java.awt.event.ActionEvent evt) {
        if (treePaket == null)
            return;
        Paket paket = treePaket.getPaket();
        if (paket == null)
            return;
        try {
            InputStream ustYaziIs = paket.ustYaziAl();
            StreamDosyaAcici acici = new StreamDosyaAcici(ustYaziIs);
            acici.openAsFile(paket.getUstveri().dosyaAdiAl());
        } catch (Exception e) {
            logger.error(e);
        }
    }

    /**
     * Opens the error dialog for the package digest list; after ustVeriYukle the button that calls
     * this is visible only when that list is non-empty.
     */
    private void showPaketErrors(java.awt.event.ActionEvent evt) {
        if (paketErrors != null)
            EOzetDogrulamaHataDialog.showOzetDogrulamaHatalari(paketErrors);
    }

    /**
     * Opens the error dialog for the final digest list; a null list means there is nothing to
     * show.
     */
    private void showNihaiErrors(java.awt.event.ActionEvent evt) {
        if (nihaiErrors != null)
            EOzetDogrulamaHataDialog.showOzetDogrulamaHatalari(nihaiErrors);
    }

    /**
     * Reads the creator directly from treePaket, so ustVeriYukle must already have run; a package
     * without creator data opens no dialog.
     */
    private void showOlusturanDetails(java.awt.event.ActionEvent evt) {
        CTOlusturan olusturanBilgiler = treePaket.getPaket().getUstveri().olusturanAl();
        if (olusturanBilgiler != null)
            EOlusturanViewerDialog.showOlusturanDetails(olusturanBilgiler);
    }

    /**
     * Shows the stored package digest bytes as read, without canonicalization, in the byte viewer;
     * any failure, including no package being loaded yet, is only logged.
     */
    private void showPaketOzeti(java.awt.event.ActionEvent evt) {
        try {
            InputStream paketOzetiIS = treePaket.getPaket().paketOzetiAl();
            byte[] paketOzetiBytes = Araclar.inputStreamToBytes(paketOzetiIS);
            EByteViewer.showByte(paketOzetiBytes, decodeString(25529, 10175), null);
        }
        catch (Exception ex) {
            logger.error(ex);
        }
    }

    /**
     * Switches the host tab pane to its second tab, index 1.
     */
    private void showSignatureTab(java.awt.event.ActionEvent evt) {
        if (tabPane != null)
            tabPane.setSelectedIndex(1);
    }

    /**
     * Creates and lays out every component once. Label texts, tooltips and border titles are
     * looked up in the resource bundle by decoded keys, and icons are loaded from decoded
     * classpath paths, so every id passed to decodeString here must map to a valid table slot.
     */
    private void initComponents() {
        final java.util.ResourceBundle bundle = Bundle.getBundle(); // NOI18N

        scrollPane = new javax.swing.JScrollPane();

        mainPanel = new org.jdesktop.swingx.JXPanel();
        infoPanel = new org.jdesktop.swingx.JXPanel();
        fileLabel = new org.jdesktop.swingx.JXLabel();
        fileLinkButton = new EFileLinkButton();
        dateLabel = new org.jdesktop.swingx.JXLabel();
        dateField = new org.jdesktop.swingx.JXTextField();
        mimeLabel = new org.jdesktop.swingx.JXLabel();
        mimeField = new org.jdesktop.swingx.JXTextField();
        belgeIdLabel = new org.jdesktop.swingx.JXLabel();
        belgeIdField = new org.jdesktop.swingx.JXTextField();
        ozIdLabel = new org.jdesktop.swingx.JXLabel();
        ozIdField = new org.jdesktop.swingx.JXTextField();
        belgeNoLabel = new org.jdesktop.swingx.JXLabel();
        belgeNoField = new org.jdesktop.swingx.JXTextField();
        konuLabel = new org.jdesktop.swingx.JXLabel();
        konuField = new org.jdesktop.swingx.JXTextField();
        dilLabel = new org.jdesktop.swingx.JXLabel();
        dilField = new org.jdesktop.swingx.JXTextField();
        guvenlikKoduLabel = new org.jdesktop.swingx.JXLabel();
        guvenlikKoduField = new org.jdesktop.swingx.JXTextField();
        olusturanLabel = new org.jdesktop.swingx.JXLabel();
        olusturanPanel = new javax.swing.JPanel();
        olusturanField = new org.jdesktop.swingx.JXTextField();
        olusturanButton = new org.jdesktop.swingx.JXButton();
        guvenlikKoduGecerlilikLabel = new org.jdesktop.swingx.JXLabel();
        guvenlikKoduGecerlilikField = new org.jdesktop.swingx.JXTextField();
        paketDogrulamaPanel = new javax.swing.JPanel();
        paketDogrulamaLabel = new org.jdesktop.swingx.JXLabel();
        paketDogrulamaValuePanel = new javax.swing.JPanel();
        paketDogrulamaField = new org.jdesktop.swingx.JXTextField();
        paketDogrulamaButton = new org.jdesktop.swingx.JXButton();
        paketOzetiLabel = new org.jdesktop.swingx.JXLabel();
        paketOzetiPanel = new org.jdesktop.swingx.JXPanel();
        paketOzetiField = new org.jdesktop.swingx.JXTextField();
        paketOzetiButton = new org.jdesktop.swingx.JXButton();
        nihaiOzetLabel = new org.jdesktop.swingx.JXLabel();
        nihaiOzetPanel = new javax.swing.JPanel();
        nihaiOzetField = new org.jdesktop.swingx.JXTextField();
        nihaiOzetButton = new org.jdesktop.swingx.JXButton();
        muhurLabel = new org.jdesktop.swingx.JXLabel();
        muhurField = new org.jdesktop.swingx.JXTextField();
        validationLabel = new org.jdesktop.swingx.JXLabel();
        validationPanel = new javax.swing.JPanel();
        validationStatusField = new org.jdesktop.swingx.JXTextField();
        validationIconButton = new org.jdesktop.swingx.JXButton();
        eypVersiyonPanel = new javax.swing.JPanel();
        eypVersiyonLabel = new org.jdesktop.swingx.JXLabel();
        eypVersiyonValuePanel = new javax.swing.JPanel();
        eypVersiyonField = new org.jdesktop.swingx.JXTextField();

        // White background and BorderLayout so the scroll pane added at the end fills the panel.
        setBackground(java.awt.Color.white);
        setLayout(new java.awt.BorderLayout());

        // No border on the scroll pane; each section draws its own titled border.
        scrollPane.setBorder(null);

        mainPanel.setBackground(java.awt.Color.white);
        // The panel keeps its preferred width and height inside the scroll pane instead of
        // shrinking to the viewport, so scroll bars appear when space runs out.
        mainPanel.setScrollableTracksViewportWidth(false);
        mainPanel.setScrollableTracksViewportHeight(false);
        // Two columns, the second taking the spare width; the trailing 0 width and 1.0E-4 weights
        // form filler entries that keep the grid packed toward the top left.
        mainPanel.setLayout(new java.awt.GridBagLayout());
        ((java.awt.GridBagLayout) mainPanel.getLayout()).columnWidths = new int[]{270, 267, 0};
        ((java.awt.GridBagLayout) mainPanel.getLayout()).rowHeights = new int[]{};
        ((java.awt.GridBagLayout) mainPanel.getLayout()).columnWeights = new double[]{0.0, 1.0, 1.0E-4};
        ((java.awt.GridBagLayout) mainPanel.getLayout()).rowWeights = new double[]{0.0, 0.0, 0.0, 1.0E-4};

        infoPanel.setBackground(java.awt.Color.white);
        // Titled border whose title is a bundle entry.
        infoPanel.setBorder(new javax.swing.border.TitledBorder(bundle.getString(decodeString(25497, 27654)))); // NOI18N
        // Eleven rows, 0 to 10: ten with 30-pixel minimums and the last with 25. Labels sit in
        // column 1 and values in column 2, which takes the spare width; nothing is placed in
        // column 0.
        infoPanel.setLayout(new java.awt.GridBagLayout());
        ((java.awt.GridBagLayout) infoPanel.getLayout()).columnWidths = new int[]{};
        ((java.awt.GridBagLayout) infoPanel.getLayout()).rowHeights = new int[]{30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 25, 0};
        ((java.awt.GridBagLayout) infoPanel.getLayout()).columnWeights = new double[]{0.0, 0.0, 1.0, 1.0E-4};
        ((java.awt.GridBagLayout) infoPanel.getLayout()).rowWeights = new double[]{0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 1.0E-4};

        fileLabel.setText(bundle.getString(decodeString(25532, -15761))); // NOI18N
        fileLabel.setBackground(java.awt.Color.white);
        fileLabel.setBorder(null);
        fileLabel.setOpaque(true);
        // Bold copy of the current font; every field label in this section uses the same pattern.
        fileLabel.setFont(fileLabel.getFont().deriveFont(fileLabel.getFont().getStyle() | java.awt.Font.BOLD));
        // Insets leave 5 pixels below and to the right; rows 0 to 9 use that bottom gap, and the
        // last row, 10, drops it.
        infoPanel.add(fileLabel, new java.awt.GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, java.awt.GridBagConstraints.CENTER, java.awt.GridBagConstraints.BOTH, new java.awt.Insets(0, 0, 5, 5), 0, 0));

        // Placeholder text until ustVeriYukle puts the file name on the button.
        fileLinkButton.setText(decodeString(25533, -30689)); // NOI18N
        fileLinkButton.setBackground(java.awt.Color.white);
        fileLinkButton.setBorder(null);
        fileLinkButton.setOpaque(true);
        // Clicking the file name opens the document content.
        fileLinkButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                openContent(evt);
            }
        });
        infoPanel.add(fileLinkButton, new java.awt.GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, java.awt.GridBagConstraints.CENTER, java.awt.GridBagConstraints.BOTH, new java.awt.Insets(0, 0, 5, 0), 0, 0));

        dateLabel.setText(bundle.getString(decodeString(25499, -15234))); // NOI18N
        dateLabel.setBackground(java.awt.Color.white);
        dateLabel.setBorder(null);
        dateLabel.setOpaque(true);
        dateLabel.setFont(dateLabel.getFont().deriveFont(dateLabel.getFont().getStyle() | java.awt.Font.BOLD));
        infoPanel.add(dateLabel, new java.awt.GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, java.awt.GridBagConstraints.CENTER, java.awt.GridBagConstraints.BOTH, new java.awt.Insets(0, 0, 5, 5), 0, 0));

        dateField.setBorder(null);
        infoPanel.add(dateField, new java.awt.GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, java.awt.GridBagConstraints.CENTER, java.awt.GridBagConstraints.BOTH, new java.awt.Insets(0, 0, 5, 0), 0, 0));

        mimeLabel.setText(bundle.getString(decodeString(25528, -31296))); // NOI18N
        mimeLabel.setBackground(java.awt.Color.white);
        mimeLabel.setBorder(null);
        mimeLabel.setOpaque(true);
        mimeLabel.setFont(mimeLabel.getFont().deriveFont(mimeLabel.getFont().getStyle() | java.awt.Font.BOLD));
        infoPanel.add(mimeLabel, new java.awt.GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, java.awt.GridBagConstraints.CENTER, java.awt.GridBagConstraints.BOTH, new java.awt.Insets(0, 0, 5, 5), 0, 0));

        mimeField.setBorder(null);
        infoPanel.add(mimeField, new java.awt.GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, java.awt.GridBagConstraints.CENTER, java.awt.GridBagConstraints.BOTH, new java.awt.Insets(0, 0, 5, 0), 0, 0));

        belgeIdLabel.setText(bundle.getString(decodeString(25508, -2814))); // NOI18N
        belgeIdLabel.setBackground(java.awt.Color.white);
        belgeIdLabel.setBorder(null);
        belgeIdLabel.setOpaque(true);
        belgeIdLabel.setFont(belgeIdLabel.getFont().deriveFont(belgeIdLabel.getFont().getStyle() | java.awt.Font.BOLD));
        infoPanel.add(belgeIdLabel, new java.awt.GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, java.awt.GridBagConstraints.CENTER, java.awt.GridBagConstraints.BOTH, new java.awt.Insets(0, 0, 5, 5), 0, 0));

        belgeIdField.setBorder(null);
        infoPanel.add(belgeIdField, new java.awt.GridBagConstraints(2, 3, 1, 1, 0.0, 0.0, java.awt.GridBagConstraints.CENTER, java.awt.GridBagConstraints.BOTH, new java.awt.Insets(0, 0, 5, 0), 0, 0));

        ozIdLabel.setText(bundle.getString(decodeString(25496, -27315))); // NOI18N
        ozIdLabel.setBackground(java.awt.Color.white);
        ozIdLabel.setBorder(null);
        ozIdLabel.setOpaque(true);
        ozIdLabel.setFont(ozIdLabel.getFont().deriveFont(ozIdLabel.getFont().getStyle() | java.awt.Font.BOLD));
        infoPanel.add(ozIdLabel, new java.awt.GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, java.awt.GridBagConstraints.CENTER, java.awt.GridBagConstraints.BOTH, new java.awt.Insets(0, 0, 5, 5), 0, 0));

        ozIdField.setBorder(null);
        infoPanel.add(ozIdField, new java.awt.GridBagConstraints(2, 4, 1, 1, 0.0, 0.0, java.awt.GridBagConstraints.CENTER, java.awt.GridBagConstraints.BOTH, new java.awt.Insets(0, 0, 5, 0), 0, 0));

        belgeNoLabel.setText(bundle.getString(decodeString(25519, 22172))); // NOI18N
        belgeNoLabel.setBackground(java.awt.Color.white);
        belgeNoLabel.setBorder(null);
        belgeNoLabel.setOpaque(true);
        belgeNoLabel.setFont(belgeNoLabel.getFont().deriveFont(belgeNoLabel.getFont().getStyle() | java.awt.Font.BOLD));
        infoPanel.add(belgeNoLabel, new java.awt.GridBagConstraints(1, 5, 1, 1, 0.0, 0.0, java.awt.GridBagConstraints.CENTER, java.awt.GridBagConstraints.BOTH, new java.awt.Insets(0, 0, 5, 5), 0, 0));

        belgeNoField.setBorder(null);
        infoPanel.add(belgeNoField, new java.awt.GridBagConstraints(2, 5, 1, 1, 0.0, 0.0, java.awt.GridBagConstraints.CENTER, java.awt.GridBagConstraints.BOTH, new java.awt.Insets(0, 0, 5, 0), 0, 0));

        konuLabel.setText(bundle.getString(decodeString(25534, -13278))); // NOI18N
        konuLabel.setBackground(java.awt.Color.white);
        konuLabel.setBorder(null);
        konuLabel.setOpaque(true);
        konuLabel.setFont(konuLabel.getFont().deriveFont(konuLabel.getFont().getStyle() | java.awt.Font.BOLD));
        infoPanel.add(konuLabel, new java.awt.GridBagConstraints(1, 6, 1, 1, 0.0, 0.0, java.awt.GridBagConstraints.CENTER, java.awt.GridBagConstraints.BOTH, new java.awt.Insets(0, 0, 5, 5), 0, 0));

        konuField.setBorder(null);
        infoPanel.add(konuField, new java.awt.GridBagConstraints(2, 6, 1, 1, 0.0, 0.0, java.awt.GridBagConstraints.CENTER, java.awt.GridBagConstraints.BOTH, new java.awt.Insets(0, 0, 5, 0), 0, 0));

        dilLabel.setText(bundle.getString(decodeString(25518, -32563))); // NOI18N
        dilLabel.setBackground(java.awt.Color.white);
        dilLabel.setBorder(null);
        dilLabel.setOpaque(true);
        dilLabel.setFont(dilLabel.getFont().deriveFont(dilLabel.getFont().getStyle() | java.awt.Font.BOLD));
        infoPanel.add(dilLabel, new java.awt.GridBagConstraints(1, 7, 1, 1, 0.0, 0.0, java.awt.GridBagConstraints.CENTER, java.awt.GridBagConstraints.BOTH, new java.awt.Insets(0, 0, 5, 5), 0, 0));

        dilField.setBorder(null);
        infoPanel.add(dilField, new java.awt.GridBagConstraints(2, 7, 1, 1, 0.0, 0.0, java.awt.GridBagConstraints.CENTER, java.awt.GridBagConstraints.BOTH, new java.awt.Insets(0, 0, 5, 0), 0, 0));

        guvenlikKoduLabel.setText(bundle.getString(decodeString(25484, -23858))); // NOI18N
        guvenlikKoduLabel.setBackground(java.awt.Color.white);
        guvenlikKoduLabel.setBorder(null);
        guvenlikKoduLabel.setOpaque(true);
        guvenlikKoduLabel.setFont(guvenlikKoduLabel.getFont().deriveFont(guvenlikKoduLabel.getFont().getStyle() | java.awt.Font.BOLD));
        infoPanel.add(guvenlikKoduLabel, new java.awt.GridBagConstraints(1, 8, 1, 1, 0.0, 0.0, java.awt.GridBagConstraints.CENTER, java.awt.GridBagConstraints.BOTH, new java.awt.Insets(0, 0, 5, 5), 0, 0));

        guvenlikKoduField.setBorder(null);
        infoPanel.add(guvenlikKoduField, new java.awt.GridBagConstraints(2, 8, 1, 1, 0.0, 0.0, java.awt.GridBagConstraints.CENTER, java.awt.GridBagConstraints.BOTH, new java.awt.Insets(0, 0, 5, 0), 0, 0));

        olusturanLabel.setText(bundle.getString(decodeString(25493, -4476))); // NOI18N
        olusturanLabel.setBackground(java.awt.Color.white);
        olusturanLabel.setBorder(null);
        olusturanLabel.setOpaque(true);
        olusturanLabel.setFont(olusturanLabel.getFont().deriveFont(olusturanLabel.getFont().getStyle() | java.awt.Font.BOLD));
        infoPanel.add(olusturanLabel, new java.awt.GridBagConstraints(1, 9, 1, 1, 0.0, 0.0, java.awt.GridBagConstraints.CENTER, java.awt.GridBagConstraints.BOTH, new java.awt.Insets(0, 0, 5, 5), 0, 0));

        olusturanPanel.setBackground(java.awt.Color.white);
        olusturanPanel.setLayout(new java.awt.GridBagLayout());
        ((java.awt.GridBagLayout) olusturanPanel.getLayout()).columnWidths = new int[]{};
        ((java.awt.GridBagLayout) olusturanPanel.getLayout()).rowHeights = new int[]{0, 0};
        ((java.awt.GridBagLayout) olusturanPanel.getLayout()).columnWeights = new double[]{1.0, 0.0, 0.0, 1.0E-4};
        ((java.awt.GridBagLayout) olusturanPanel.getLayout()).rowWeights = new double[]{1.0, 1.0E-4};

        // Read-only, like every value field in the lower sections.
        olusturanField.setEditable(false);
        olusturanField.setBackground(java.awt.Color.white);
        olusturanField.setBorder(null);
        olusturanPanel.add(olusturanField, new java.awt.GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, java.awt.GridBagConstraints.CENTER, java.awt.GridBagConstraints.HORIZONTAL, new java.awt.Insets(0, 0, 0, 0), 0, 0));

        // Icon path and tooltip come from decoded entries; a click opens the creator detail
        // dialog.
        olusturanButton.setIcon(new javax.swing.ImageIcon(getClass().getResource(decodeString(25521, 28426)))); // NOI18N
        olusturanButton.setToolTipText(bundle.getString(decodeString(25501, -7318))); // NOI18N
        olusturanButton.setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.HAND_CURSOR));
        olusturanButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                showOlusturanDetails(evt);
            }
        });
        olusturanPanel.add(olusturanButton, new java.awt.GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, java.awt.GridBagConstraints.CENTER, java.awt.GridBagConstraints.HORIZONTAL, new java.awt.Insets(0, 0, 0, 0), 0, 0));

        infoPanel.add(olusturanPanel, new java.awt.GridBagConstraints(2, 9, 1, 1, 0.0, 0.0, java.awt.GridBagConstraints.CENTER, java.awt.GridBagConstraints.BOTH, new java.awt.Insets(0, 0, 5, 0), 0, 0));

        guvenlikKoduGecerlilikLabel.setText(bundle.getString(decodeString(25531, 19993))); // NOI18N
        guvenlikKoduGecerlilikLabel.setBackground(java.awt.Color.white);
        guvenlikKoduGecerlilikLabel.setBorder(null);
        guvenlikKoduGecerlilikLabel.setOpaque(true);
        guvenlikKoduGecerlilikLabel.setFont(guvenlikKoduGecerlilikLabel.getFont().deriveFont(guvenlikKoduGecerlilikLabel.getFont().getStyle() | java.awt.Font.BOLD));
        // Last row of the section, so no bottom inset.
        infoPanel.add(guvenlikKoduGecerlilikLabel, new java.awt.GridBagConstraints(1, 10, 1, 1, 0.0, 0.0, java.awt.GridBagConstraints.CENTER, java.awt.GridBagConstraints.BOTH, new java.awt.Insets(0, 0, 0, 5), 0, 0));

        guvenlikKoduGecerlilikField.setBorder(null);
        infoPanel.add(guvenlikKoduGecerlilikField, new java.awt.GridBagConstraints(2, 10, 1, 1, 0.0, 0.0, java.awt.GridBagConstraints.CENTER, java.awt.GridBagConstraints.BOTH, new java.awt.Insets(0, 0, 0, 0), 0, 0));

        // The info section spans both columns of row 0.
        mainPanel.add(infoPanel, new java.awt.GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, java.awt.GridBagConstraints.CENTER, java.awt.GridBagConstraints.BOTH, new java.awt.Insets(0, 0, 5, 0), 0, 0));

        // Titled border plus 5 pixels of padding around the verification section.
        paketDogrulamaPanel.setBorder(new javax.swing.border.CompoundBorder(new javax.swing.border.TitledBorder(bundle.getString(decodeString(25527, 132))), new javax.swing.border.EmptyBorder(5, 5, 5, 5)));
        paketDogrulamaPanel.setOpaque(false);
        // Label column with a 259-pixel minimum; rows 0 to 3 have 30-pixel minimums, while row 4,
        // signature validation, has none.
        paketDogrulamaPanel.setLayout(new java.awt.GridBagLayout());
        ((java.awt.GridBagLayout) paketDogrulamaPanel.getLayout()).columnWidths = new int[]{259, 0, 0};
        ((java.awt.GridBagLayout) paketDogrulamaPanel.getLayout()).rowHeights = new int[]{30, 30, 30, 30, 0, 0};
        ((java.awt.GridBagLayout) paketDogrulamaPanel.getLayout()).columnWeights = new double[]{0.0, 1.0, 1.0E-4};
        ((java.awt.GridBagLayout) paketDogrulamaPanel.getLayout()).rowWeights = new double[]{0.0, 0.0, 0.0, 0.0, 0.0, 1.0E-4};

        paketDogrulamaLabel.setText(bundle.getString(decodeString(25520, 29724))); // NOI18N
        paketDogrulamaLabel.setFont(paketDogrulamaLabel.getFont().deriveFont(paketDogrulamaLabel.getFont().getStyle() | java.awt.Font.BOLD));
        paketDogrulamaPanel.add(paketDogrulamaLabel, new java.awt.GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, java.awt.GridBagConstraints.CENTER, java.awt.GridBagConstraints.BOTH, new java.awt.Insets(0, 0, 5, 5), 0, 0));

        paketDogrulamaValuePanel.setBackground(java.awt.Color.white);
        // Horizontal box, so when ustVeriYukle hides the button the field is left alone on the
        // row.
        paketDogrulamaValuePanel.setLayout(new javax.swing.BoxLayout(paketDogrulamaValuePanel, javax.swing.BoxLayout.X_AXIS));

        paketDogrulamaField.setEditable(false);
        paketDogrulamaField.setBackground(java.awt.Color.white);
        paketDogrulamaField.setBorder(null);
        paketDogrulamaValuePanel.add(paketDogrulamaField);

        paketDogrulamaButton.setToolTipText(bundle.getString(decodeString(25494, -3075))); // NOI18N
        paketDogrulamaButton.setIcon(new javax.swing.ImageIcon(getClass().getResource(decodeString(25507, 12000)))); // NOI18N
        paketDogrulamaButton.setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.HAND_CURSOR));
        // Until the first load this button is visible. After ustVeriYukle it appears only when the
        // package digest check returned errors.
        paketDogrulamaButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                showPaketErrors(evt);
            }
        });
        paketDogrulamaValuePanel.add(paketDogrulamaButton);

        paketDogrulamaPanel.add(paketDogrulamaValuePanel, new java.awt.GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, java.awt.GridBagConstraints.CENTER, java.awt.GridBagConstraints.BOTH, new java.awt.Insets(0, 0, 5, 0), 0, 0));

        paketOzetiLabel.setText(bundle.getString(decodeString(25488, 18655))); // NOI18N
        paketOzetiLabel.setFont(paketOzetiLabel.getFont().deriveFont(paketOzetiLabel.getFont().getStyle() | java.awt.Font.BOLD));
        paketDogrulamaPanel.add(paketOzetiLabel, new java.awt.GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, java.awt.GridBagConstraints.CENTER, java.awt.GridBagConstraints.BOTH, new java.awt.Insets(0, 0, 5, 5), 0, 0));

        paketOzetiPanel.setBackground(java.awt.Color.white);
        paketOzetiPanel.setBorder(null);
        paketOzetiPanel.setLayout(new javax.swing.BoxLayout(paketOzetiPanel, javax.swing.BoxLayout.X_AXIS));

        paketOzetiField.setEditable(false);
        paketOzetiField.setBackground(java.awt.Color.white);
        paketOzetiField.setBorder(null);
        paketOzetiPanel.add(paketOzetiField);

        paketOzetiButton.setIcon(new javax.swing.ImageIcon(getClass().getResource(decodeString(25514, -8247)))); // NOI18N
        paketOzetiButton.setToolTipText(bundle.getString(decodeString(25512, -17944))); // NOI18N
        paketOzetiButton.setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.HAND_CURSOR));
        // Shows the stored package digest bytes; ustVeriYukle hides this button when the digests
        // match.
        paketOzetiButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                showPaketOzeti(evt);
            }
        });
        paketOzetiPanel.add(paketOzetiButton);

        paketDogrulamaPanel.add(paketOzetiPanel, new java.awt.GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, java.awt.GridBagConstraints.CENTER, java.awt.GridBagConstraints.BOTH, new java.awt.Insets(0, 0, 5, 0), 0, 0));

        nihaiOzetLabel.setText(bundle.getString(decodeString(25525, -2775))); // NOI18N
        nihaiOzetLabel.setFont(nihaiOzetLabel.getFont().deriveFont(nihaiOzetLabel.getFont().getStyle() | java.awt.Font.BOLD));
        paketDogrulamaPanel.add(nihaiOzetLabel, new java.awt.GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, java.awt.GridBagConstraints.CENTER, java.awt.GridBagConstraints.BOTH, new java.awt.Insets(0, 0, 5, 5), 0, 0));

        nihaiOzetPanel.setBackground(java.awt.Color.white);
        nihaiOzetPanel.setLayout(new javax.swing.BoxLayout(nihaiOzetPanel, javax.swing.BoxLayout.X_AXIS));

        nihaiOzetField.setEditable(false);
        nihaiOzetField.setBackground(java.awt.Color.white);
        nihaiOzetField.setBorder(null);
        nihaiOzetPanel.add(nihaiOzetField);

        nihaiOzetButton.setToolTipText(bundle.getString(decodeString(25480, -19359))); // NOI18N
        nihaiOzetButton.setIcon(new javax.swing.ImageIcon(getClass().getResource(decodeString(25522, -31454)))); // NOI18N
        nihaiOzetButton.setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.HAND_CURSOR));
        // Opens the final digest error dialog; ustVeriYukle shows this button only for a non-empty
        // error list.
        nihaiOzetButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                showNihaiErrors(evt);
            }
        });
        nihaiOzetPanel.add(nihaiOzetButton);

        paketDogrulamaPanel.add(nihaiOzetPanel, new java.awt.GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, java.awt.GridBagConstraints.CENTER, java.awt.GridBagConstraints.BOTH, new java.awt.Insets(0, 0, 5, 0), 0, 0));

        muhurLabel.setText(bundle.getString(decodeString(25517, -22406))); // NOI18N
        muhurLabel.setFont(muhurLabel.getFont().deriveFont(muhurLabel.getFont().getStyle() | java.awt.Font.BOLD));
        paketDogrulamaPanel.add(muhurLabel, new java.awt.GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, java.awt.GridBagConstraints.CENTER, java.awt.GridBagConstraints.BOTH, new java.awt.Insets(0, 0, 5, 5), 0, 0));

        // The seal row has a text field only, with no detail button.
        muhurField.setEditable(false);
        muhurField.setBackground(java.awt.Color.white);
        muhurField.setBorder(null);
        paketDogrulamaPanel.add(muhurField, new java.awt.GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, java.awt.GridBagConstraints.CENTER, java.awt.GridBagConstraints.BOTH, new java.awt.Insets(0, 0, 5, 0), 0, 0));

        validationLabel.setText(bundle.getString(decodeString(25481, -27868))); // NOI18N
        validationLabel.setFont(validationLabel.getFont().deriveFont(validationLabel.getFont().getStyle() | java.awt.Font.BOLD));
        paketDogrulamaPanel.add(validationLabel, new java.awt.GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, java.awt.GridBagConstraints.CENTER, java.awt.GridBagConstraints.BOTH, new java.awt.Insets(0, 0, 0, 5), 0, 0));

        validationPanel.setBackground(java.awt.Color.white);
        // Status text and icon button on one row; both are changed by the listener callbacks.
        validationPanel.setLayout(new javax.swing.BoxLayout(validationPanel, javax.swing.BoxLayout.X_AXIS));

        validationStatusField.setEditable(false);
        validationStatusField.setBackground(java.awt.Color.white);
        validationStatusField.setBorder(null);
        // Plain 12-point font whose family name comes from a decoded entry.
        validationStatusField.setFont(new java.awt.Font(decodeString(25491, 28813), 0, 12)); // NOI18N
        validationStatusField.setText(bundle.getString(decodeString(25498, 3259)));
        validationPanel.add(validationStatusField);

        validationIconButton.setToolTipText(bundle.getString(decodeString(25505, -14444))); // NOI18N
        // Uses the same icon entry as the final digest button; validationStarted and
        // validationFinished replace it with icons from EImageManager.
        validationIconButton.setIcon(new javax.swing.ImageIcon(getClass().getResource(decodeString(25522, -31454)))); // NOI18N
        validationIconButton.setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.HAND_CURSOR));
        // Jumps to the signature tab through showSignatureTab.
        validationIconButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                showSignatureTab(evt);
            }
        });
        validationPanel.add(validationIconButton);

        paketDogrulamaPanel.add(validationPanel, new java.awt.GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, java.awt.GridBagConstraints.CENTER, java.awt.GridBagConstraints.BOTH, new java.awt.Insets(0, 0, 0, 0), 0, 0));

        // Verification section in row 1, spanning both columns.
        mainPanel.add(paketDogrulamaPanel, new java.awt.GridBagConstraints(0, 1, 2, 1, 0.0, 0.0, java.awt.GridBagConstraints.CENTER, java.awt.GridBagConstraints.BOTH, new java.awt.Insets(0, 0, 5, 0), 0, 0));

        // Version section with the same border style as the verification section.
        eypVersiyonPanel.setBorder(new javax.swing.border.CompoundBorder(new javax.swing.border.TitledBorder(bundle.getString(decodeString(25516, 32346))), new javax.swing.border.EmptyBorder(5, 5, 5, 5)));
        eypVersiyonPanel.setOpaque(false);
        // Two columns with 255- and 297-pixel minimums; only row 0 holds components.
        eypVersiyonPanel.setLayout(new java.awt.GridBagLayout());
        ((java.awt.GridBagLayout) eypVersiyonPanel.getLayout()).columnWidths = new int[]{255, 297, 0};
        ((java.awt.GridBagLayout) eypVersiyonPanel.getLayout()).rowHeights = new int[]{30, 0, 0};
        ((java.awt.GridBagLayout) eypVersiyonPanel.getLayout()).columnWeights = new double[]{0.0, 1.0, 1.0E-4};
        ((java.awt.GridBagLayout) eypVersiyonPanel.getLayout()).rowWeights = new double[]{0.0, 0.0, 1.0E-4};

        eypVersiyonLabel.setText(bundle.getString(decodeString(25490, 12852))); // NOI18N
        eypVersiyonLabel.setFont(eypVersiyonLabel.getFont().deriveFont(eypVersiyonLabel.getFont().getStyle() | java.awt.Font.BOLD));
        eypVersiyonPanel.add(eypVersiyonLabel, new java.awt.GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, java.awt.GridBagConstraints.CENTER, java.awt.GridBagConstraints.BOTH, new java.awt.Insets(0, 0, 5, 5), 0, 0));

        eypVersiyonValuePanel.setBackground(java.awt.Color.white);
        eypVersiyonValuePanel.setLayout(new javax.swing.BoxLayout(eypVersiyonValuePanel, javax.swing.BoxLayout.X_AXIS));

        // Stays empty unless a caller fills it through getxTfEypVersiyon.
        eypVersiyonField.setEditable(false);
        eypVersiyonField.setBackground(java.awt.Color.white);
        eypVersiyonField.setBorder(null);
        eypVersiyonValuePanel.add(eypVersiyonField);

        eypVersiyonPanel.add(eypVersiyonValuePanel, new java.awt.GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, java.awt.GridBagConstraints.CENTER, java.awt.GridBagConstraints.BOTH, new java.awt.Insets(0, 0, 5, 0), 0, 0));

        // Version section in row 2, the last used row of mainPanel.
        mainPanel.add(eypVersiyonPanel, new java.awt.GridBagConstraints(0, 2, 2, 1, 0.0, 0.0, java.awt.GridBagConstraints.CENTER, java.awt.GridBagConstraints.BOTH, new java.awt.Insets(0, 0, 0, 0), 0, 0));

        scrollPane.setViewportView(mainPanel);

        // decodeString runs twice here, but the second call returns the entry cached by the first.
        add(scrollPane, decodeString(25485, 32295).isEmpty() ? null : decodeString(25485, 32295)); // a blank constraint: BorderLayout centre
    }

    @Override
    public void validationStarted() {
        validationStatusField.setText(decodeString(25492, 31001));
        validationIconButton.setIcon(EImageManager.getInstance().getImageIcon(decodeString(25489, 26617), decodeString(25535, 185)));
    }

    /**
     * The icon changes to the finished state, and the colour first follows the overall result,
     * black only for ALL_VALID. The loop then rewrites text and colour from each signature in
     * turn. It stops at the first signature that is not VALID, leaving that one's status in red.
     * When every signature is valid, the last one's text shows in black. With an empty result list
     * the text from validationStarted stays.
     */
    @Override
    public void validationFinished(SignedDataValidationResult sdvr) {

        validationIconButton.setIcon(EImageManager.getInstance().getImageIcon(decodeString(25513, 22280), decodeString(25503, 26520)));
        if (sdvr.getSDStatus() == SignedData_Status.ALL_VALID) {
            validationStatusField.setForeground(Color.BLACK);
        } else {
            validationStatusField.setForeground(Color.RED);
        }

        for (SignatureValidationResult svr : sdvr.getSDValidationResults()) {
            // Wraps the library result in the local SignatureValidationResult to get a
            // Signature_Status.
            tr.gov.norverix.bilgem.esya.mim.signertree.signInfo.SignatureValidationResult sigValResult =
                    new tr.gov.norverix.bilgem.esya.mim.signertree.signInfo.SignatureValidationResult(svr);

            Signature_Status signatureStatus = sigValResult.getSignatureStatus();
            ESignatureStatus esigstatus = new ESignatureStatus(signatureStatus);
            // Each pass overwrites the text, so only the last signature processed remains visible.
            validationStatusField.setText(esigstatus.getStatusStr());
            if (signatureStatus != Signature_Status.VALID) {
                validationStatusField.setForeground(Color.RED);
                break;
            } else {
                validationStatusField.setForeground(Color.BLACK);
            }
        }
    }

    /**
     * Exposes the version field so code outside this panel can fill it; nothing in this class
     * writes to it.
     */
    public org.jdesktop.swingx.JXTextField getxTfEypVersiyon() {
        return eypVersiyonField;
    }

    // Returns the string table entry for the given id, decoding it on first use
    private static String decodeString(int id, int seed) {
        // The id is XORed with 0x63bd and kept to 16 bits to give the slot; for example 25526,
        // which is 0x63b6, gives 0x0b, slot 11. A slot of 55 or more throws
        // ArrayIndexOutOfBoundsException.
        int index = (id ^ 0x63bd) & 0xffff;
        // Each slot is decoded at most once; later calls return the cached string.
        if (decodedStrings[index] == null) {
            char[] chars = encodedStrings[index].toCharArray();
            int shift;
            // The low byte of the first encoded char selects a shift from a fixed 256-way table;
            // an empty entry takes case 0, shift 2.
            switch (chars.length > 0 ? chars[0] & 0xff : 0) {
                case 0: shift = 2; break;
                case 1: shift = 79; break;
                case 2: shift = 111; break;
                case 3: shift = 82; break;
                case 4: shift = 251; break;
                case 5: shift = 40; break;
                case 6: shift = 150; break;
                case 7: shift = 186; break;
                case 8: shift = 22; break;
                case 9: shift = 46; break;
                case 10: shift = 205; break;
                case 11: shift = 36; break;
                case 12: shift = 223; break;
                case 13: shift = 34; break;
                case 14: shift = 243; break;
                case 15: shift = 238; break;
                case 16: shift = 55; break;
                case 17: shift = 126; break;
                case 18: shift = 248; break;
                case 19: shift = 161; break;
                case 20: shift = 59; break;
                case 21: shift = 50; break;
                case 22: shift = 255; break;
                case 23: shift = 63; break;
                case 24: shift = 76; break;
                case 25: shift = 58; break;
                case 26: shift = 87; break;
                case 27: shift = 130; break;
                case 28: shift = 118; break;
                case 29: shift = 165; break;
                case 30: shift = 190; break;
                case 31: shift = 62; break;
                case 32: shift = 237; break;
                case 33: shift = 44; break;
                case 34: shift = 30; break;
                case 35: shift = 25; break;
                case 36: shift = 221; break;
                case 37: shift = 47; break;
                case 38: shift = 211; break;
                case 39: shift = 234; break;
                case 40: shift = 67; break;
                case 41: shift = 52; break;
                case 42: shift = 235; break;
                case 43: shift = 108; break;
                case 44: shift = 90; break;
                case 45: shift = 176; break;
                case 46: shift = 226; break;
                case 47: shift = 170; break;
                case 48: shift = 78; break;
                case 49: shift = 4; break;
                case 50: shift = 68; break;
                case 51: shift = 203; break;
                case 52: shift = 101; break;
                case 53: shift = 11; break;
                case 54: shift = 64; break;
                case 55: shift = 200; break;
                case 56: shift = 159; break;
                case 57: shift = 57; break;
                case 58: shift = 188; break;
                case 59: shift = 232; break;
                case 60: shift = 70; break;
                case 61: shift = 135; break;
                case 62: shift = 133; break;
                case 63: shift = 29; break;
                case 64: shift = 201; break;
                case 65: shift = 230; break;
                case 66: shift = 175; break;
                case 67: shift = 189; break;
                case 68: shift = 7; break;
                case 69: shift = 172; break;
                case 70: shift = 199; break;
                case 71: shift = 202; break;
                case 72: shift = 194; break;
                case 73: shift = 124; break;
                case 74: shift = 217; break;
                case 75: shift = 3; break;
                case 76: shift = 187; break;
                case 77: shift = 89; break;
                case 78: shift = 179; break;
                case 79: shift = 48; break;
                case 80: shift = 0; break;
                case 81: shift = 140; break;
                case 82: shift = 75; break;
                case 83: shift = 122; break;
                case 84: shift = 254; break;
                case 85: shift = 18; break;
                case 86: shift = 114; break;
                case 87: shift = 158; break;
                case 88: shift = 103; break;
                case 89: shift = 148; break;
                case 90: shift = 225; break;
                case 91: shift = 106; break;
                case 92: shift = 97; break;
                case 93: shift = 93; break;
                case 94: shift = 178; break;
                case 95: shift = 166; break;
                case 96: shift = 132; break;
                case 97: shift = 24; break;
                case 98: shift = 162; break;
                case 99: shift = 212; break;
                case 100: shift = 180; break;
                case 101: shift = 143; break;
                case 102: shift = 213; break;
                case 103: shift = 105; break;
                case 104: shift = 123; break;
                case 105: shift = 31; break;
                case 106: shift = 109; break;
                case 107: shift = 45; break;
                case 108: shift = 80; break;
                case 109: shift = 39; break;
                case 110: shift = 193; break;
                case 111: shift = 181; break;
                case 112: shift = 138; break;
                case 113: shift = 183; break;
                case 114: shift = 73; break;
                case 115: shift = 220; break;
                case 116: shift = 85; break;
                case 117: shift = 208; break;
                case 118: shift = 56; break;
                case 119: shift = 155; break;
                case 120: shift = 121; break;
                case 121: shift = 12; break;
                case 122: shift = 23; break;
                case 123: shift = 219; break;
                case 124: shift = 117; break;
                case 125: shift = 204; break;
                case 126: shift = 242; break;
                case 127: shift = 14; break;
                case 128: shift = 185; break;
                case 129: shift = 28; break;
                case 130: shift = 102; break;
                case 131: shift = 86; break;
                case 132: shift = 112; break;
                case 133: shift = 215; break;
                case 134: shift = 81; break;
                case 135: shift = 252; break;
                case 136: shift = 83; break;
                case 137: shift = 154; break;
                case 138: shift = 168; break;
                case 139: shift = 65; break;
                case 140: shift = 241; break;
                case 141: shift = 32; break;
                case 142: shift = 167; break;
                case 143: shift = 137; break;
                case 144: shift = 134; break;
                case 145: shift = 41; break;
                case 146: shift = 119; break;
                case 147: shift = 224; break;
                case 148: shift = 247; break;
                case 149: shift = 9; break;
                case 150: shift = 173; break;
                case 151: shift = 216; break;
                case 152: shift = 196; break;
                case 153: shift = 184; break;
                case 154: shift = 182; break;
                case 155: shift = 21; break;
                case 156: shift = 43; break;
                case 157: shift = 20; break;
                case 158: shift = 127; break;
                case 159: shift = 49; break;
                case 160: shift = 195; break;
                case 161: shift = 53; break;
                case 162: shift = 27; break;
                case 163: shift = 26; break;
                case 164: shift = 96; break;
                case 165: shift = 42; break;
                case 166: shift = 253; break;
                case 167: shift = 174; break;
                case 168: shift = 147; break;
                case 169: shift = 146; break;
                case 170: shift = 33; break;
                case 171: shift = 214; break;
                case 172: shift = 250; break;
                case 173: shift = 35; break;
                case 174: shift = 60; break;
                case 175: shift = 91; break;
                case 176: shift = 169; break;
                case 177: shift = 171; break;
                case 178: shift = 128; break;
                case 179: shift = 77; break;
                case 180: shift = 95; break;
                case 181: shift = 246; break;
                case 182: shift = 19; break;
                case 183: shift = 222; break;
                case 184: shift = 206; break;
                case 185: shift = 210; break;
                case 186: shift = 136; break;
                case 187: shift = 131; break;
                case 188: shift = 151; break;
                case 189: shift = 197; break;
                case 190: shift = 149; break;
                case 191: shift = 229; break;
                case 192: shift = 244; break;
                case 193: shift = 71; break;
                case 194: shift = 17; break;
                case 195: shift = 240; break;
                case 196: shift = 218; break;
                case 197: shift = 37; break;
                case 198: shift = 156; break;
                case 199: shift = 245; break;
                case 200: shift = 249; break;
                case 201: shift = 207; break;
                case 202: shift = 144; break;
                case 203: shift = 69; break;
                case 204: shift = 74; break;
                case 205: shift = 231; break;
                case 206: shift = 15; break;
                case 207: shift = 152; break;
                case 208: shift = 110; break;
                case 209: shift = 141; break;
                case 210: shift = 6; break;
                case 211: shift = 51; break;
                case 212: shift = 125; break;
                case 213: shift = 113; break;
                case 214: shift = 145; break;
                case 215: shift = 209; break;
                case 216: shift = 72; break;
                case 217: shift = 160; break;
                case 218: shift = 191; break;
                case 219: shift = 164; break;
                case 220: shift = 227; break;
                case 221: shift = 120; break;
                case 222: shift = 107; break;
                case 223: shift = 177; break;
                case 224: shift = 99; break;
                case 225: shift = 139; break;
                case 226: shift = 84; break;
                case 227: shift = 115; break;
                case 228: shift = 192; break;
                case 229: shift = 228; break;
                case 230: shift = 98; break;
                case 231: shift = 66; break;
                case 232: shift = 61; break;
                case 233: shift = 198; break;
                case 234: shift = 116; break;
                case 235: shift = 100; break;
                case 236: shift = 10; break;
                case 237: shift = 38; break;
                case 238: shift = 16; break;
                case 239: shift = 239; break;
                case 240: shift = 8; break;
                case 241: shift = 104; break;
                case 242: shift = 13; break;
                case 243: shift = 1; break;
                case 244: shift = 163; break;
                case 245: shift = 153; break;
                case 246: shift = 129; break;
                case 247: shift = 233; break;
                case 248: shift = 54; break;
                case 249: shift = 88; break;
                case 250: shift = 5; break;
                case 251: shift = 236; break;
                case 252: shift = 92; break;
                case 253: shift = 157; break;
                case 254: shift = 142; break;
                default: shift = 94; break;
            }
            // Low byte of the seed minus the shift, wrapped into 0 to 255, keys the even
            // positions; seed -12054 is 0xd0ea in 16 bits, so with shift 2 the even key starts at
            // 0xea - 2 = 232.
            int evenKey = (seed & 0xff) - shift;
            if (evenKey < 0)
                evenKey += 256;
            // High byte of the 16-bit seed minus the shift keys the odd positions; for the same
            // seed and shift, 0xd0 - 2 = 206.
            int oddKey = ((seed & 0xffff) >>> 8) - shift;
            if (oddKey < 0)
                oddKey += 256;
            // Characters alternate between the two keys by position.
            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ evenKey);
                    // The key rotates right by 3 within 8 bits and mixes in the character just
                    // produced, so each key depends on all earlier output of the same parity, and
                    // an id gives the right text only with its matching seed.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[i] = (char) (chars[i] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
                }
            }
            // Interned and cached so every later lookup for this id returns the same instance.
            decodedStrings[index] = new String(chars).intern();
        }
        return decodedStrings[index];
    }
}
