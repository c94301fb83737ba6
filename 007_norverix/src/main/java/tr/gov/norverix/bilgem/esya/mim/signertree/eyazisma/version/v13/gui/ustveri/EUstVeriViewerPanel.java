/*
 * A Swing panel that shows one document package's metadata, the outcome of its package-digest and
 * final-digest checks, and the state of its signatures. The constructor builds the component tree
 * through initComponents, and ustVeriYukle then fills the fields from an EUstVeri and an
 * ETreePaket. ustVeriYukle also stores the package and the error lists that the button handlers
 * read later, so those handlers depend on it having run first. The digest checks compare
 * canonicalized XML read from the package with the content carried inside parsed signed data.
 * validationStarted and validationFinished repaint only the signature row as a signature check
 * reports progress. Resource bundle names and keys, icon paths, a font name and several fixed
 * texts are produced on first use by decodeString from two static string tables and then cached.
 */
package tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.version.v13.gui.ustveri;

import dpt.eYazisma.tipler.Araclar;
import dpt.eYazisma.tipler.OzetDogrulamaHatasi;
import dpt.eYazisma.tipler.Paket;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jdesktop.swingx.JXButton;
import org.jdesktop.swingx.JXLabel;
import org.jdesktop.swingx.JXPanel;
import org.jdesktop.swingx.JXTextField;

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
 * Holds the view of one package at a time. Calling ustVeriYukle again overwrites the stored
 * package and the error lists, and it rewrites most fields, but see the notes inside it on which
 * fields keep old text.
 */
public class EUstVeriViewerPanel extends JXPanel implements ISignatureValidationListener {
    private static final Logger logger = LogManager.getLogger(EUstVeriViewerPanel.class);
    /**
     * Package digest errors from the last ustVeriYukle call. Null, empty and non-empty each select
     * a different status text there, and showPackageErrors opens its dialog only when this is
     * non-null.
     */
    List<OzetDogrulamaHatasi> packageErrors;
    /**
     * Final digest errors. Assigned only when the package returns a final digest stream, so
     * otherwise it keeps whatever an earlier call left, or null.
     */
    List<OzetDogrulamaHatasi> finalErrors;
    /**
     * Set first thing in ustVeriYukle. openUstYazi checks it for null. showOlusturanDetails
     * dereferences it directly, and showPaketOzeti does so inside a try that only logs.
     */
    ETreePaket treePaket;

    /**
     * Supplied from outside through setTabPane. Until then showSignatureTab does nothing.
     */
    private JTabbedPane tabPane = null;

    // Per-string key offsets, selected by the first character of an encoded string
    private static final int[] KEY_OFFSETS = {
            70, 117, 100, 109, 203, 163, 189, 113, 14, 26,
            22, 138, 219, 129, 128, 155, 111, 136, 72, 7,
            44, 216, 224, 253, 97, 2, 154, 40, 73, 162,
            82, 94, 15, 225, 208, 249, 179, 245, 124, 171,
            192, 112, 36, 52, 16, 131, 77, 33, 228, 0,
            35, 227, 183, 217, 51, 54, 254, 106, 167, 8,
            195, 78, 80, 197, 229, 45, 20, 114, 226, 34,
            126, 235, 130, 210, 250, 119, 201, 146, 121, 144,
            88, 120, 223, 107, 46, 102, 62, 152, 104, 28,
            61, 103, 150, 75, 141, 92, 244, 122, 99, 213,
            230, 193, 58, 236, 31, 255, 68, 177, 205, 84,
            85, 134, 59, 116, 196, 214, 151, 185, 190, 105,
            165, 127, 101, 90, 43, 50, 4, 238, 30, 211,
            149, 57, 209, 161, 1, 207, 48, 93, 215, 173,
            32, 220, 232, 237, 188, 91, 233, 148, 248, 135,
            231, 63, 143, 156, 240, 37, 29, 212, 65, 133,
            247, 158, 69, 108, 200, 176, 175, 55, 191, 243,
            53, 60, 206, 56, 199, 145, 178, 222, 87, 194,
            12, 67, 147, 6, 110, 187, 251, 221, 98, 153,
            27, 182, 168, 202, 24, 39, 174, 159, 10, 123,
            132, 18, 17, 81, 139, 5, 66, 118, 76, 140,
            239, 166, 64, 172, 184, 9, 137, 160, 241, 42,
            218, 252, 95, 23, 115, 11, 242, 19, 125, 79,
            164, 83, 170, 49, 186, 198, 86, 13, 181, 204,
            142, 157, 96, 71, 169, 3, 234, 89, 74, 25,
            47, 180, 38, 246, 21, 41
    };

    /**
     * The 55 strings built by the static block. Each has already had its first mask removed by
     * unmask, and each is indexed by the slot that decodeString derives from an id.
     */
    private static final String[] encodedStrings;
    /**
     * Cache parallel to encodedStrings. A null slot means that string has not been decoded yet,
     * and once filled a slot is returned as is on every later call.
     */
    private static final String[] decodedStrings;

    static {
        // Each block holds chunks, each chunk followed by a character giving the next chunk's length
        String[] strings = new String[55];
        // Next free index in strings. It is shared by both loops, so the second block's strings
        // are stored right after the first block's.
        int count = 0;
        String block = "";
        // Each loop ends once index reaches this length.
        int blockLength = "".length();
        // The first chunk's length is fixed here. Every later length is read from the character
        // that follows the previous chunk.
        int chunkLength = 13;
        // Starts at -1 because each pass first steps over a length character. Trace: pass one
        // increments to 0 and takes chars 0 to 12, then index becomes 13. If 13 is still inside
        // the block, charAt(13) gives the next length, and pass two starts at 14.
        int index = -1;
        while (true) {
            index++;
            // Chunks of the first block are unmasked with key 74.
            strings[count++] = unmask(block.substring(index, index + chunkLength), 74);
            index += chunkLength;
            // The last chunk has no length character after it, so reaching the end here ends the
            // block.
            if (index >= blockLength) {
                break;
            }
            // The character's numeric code is used as a count. A character with code 30 means the
            // next chunk is 30 characters long.
            chunkLength = block.charAt(index);
        }
        block = "";
        blockLength = "".length();
        // The character ')' has code 41, so the first chunk of the second block is 41 characters
        // long.
        chunkLength = ')';
        index = -1;
        while (true) {
            index++;
            // Chunks of the second block use key 18 instead of 74, so the two blocks cannot share
            // a key.
            strings[count++] = unmask(block.substring(index, index + chunkLength), 18);
            index += chunkLength;
            if (index >= blockLength) {
                break;
            }
            chunkLength = block.charAt(index);
        }
        // The cache is sized to match, so every slot that decodeString computes for encodedStrings
        // also exists in decodedStrings.
        encodedStrings = strings;
        decodedStrings = new String[55];
    }

    /**
     * All components exist after this, but the data fields stay blank until ustVeriYukle runs.
     */
    public EUstVeriViewerPanel() {
        initComponents();
    }

    /**
     * showSignatureTab selects index 1 of this pane, so the pane is expected to hold the signature
     * view there.
     */
    public void setTabPane(JTabbedPane tabPane) {
        this.tabPane = tabPane;
    }

    /**
     * Runs four stages in order: metadata fields, package digest result, package signature
     * comparison, and final digest result with its seal comparison. Several failures return early
     * and skip every later stage and the final repaint. A failure to read or parse the package
     * signature stops before any final-digest row is touched. A failure to parse the seal stops
     * after the final digest row but before the comparison.
     */
    public void ustVeriYukle(EUstVeri ustVeri, ETreePaket treePaket) {
        this.treePaket = treePaket;

        // Document id, document number, file name and MIME type are set even when null. Subject,
        // date, security code, its validity date, the id under ozId and the language are set only
        // when present, so on reuse a missing value leaves the previous package's text in place.
        belgeIdField.setText(ustVeri.getBelgeId());

        final TextType konu = ustVeri.getKonu();
        if (konu != null) {
            konuField.setText(konu.getValue());
        }

        final Calendar tarih = ustVeri.getTarih();
        if (tarih != null) {
            dateField.setText(EDateUtil.date2String(tarih.getTime()));
        }

        belgeNoField.setText(ustVeri.getBelgeNo());

        STKodGuvenlikKodu guvenlikKodu = ustVeri.getGuvenlikKodu();
        if (guvenlikKodu != null) {
            // The mapping goes by constant name, so EGuvenlikKodu must have a constant spelled
            // exactly like each STKodGuvenlikKodu constant that can occur.
            EGuvenlikKodu eGuvenlikKodu = EGuvenlikKodu.valueOf(guvenlikKodu.name());
            guvenlikField.setText(eGuvenlikKodu.getTitle());
        }

        final Calendar guvenlikKoduGecerlilikTarihi = ustVeri.getGuvenlikKoduGecerlilikTarihi();
        if (guvenlikKoduGecerlilikTarihi != null) {
            guvenlikDateField.setText(EDateUtil.date2String(guvenlikKoduGecerlilikTarihi.getTime()));
        }

        final IdentifierType ozId = ustVeri.getOzId();
        if (ozId != null) {
            ozIdField.setText(ozId.getValue());
        }

        String fileName = ustVeri.getDosyaAdi();
        fileLink.setText(fileName);

        mimeField.setText(ustVeri.getMimeTuru());

        // A language code that fromCode cannot match yields null, and the field is then left as it
        // was.
        EDilTuru eDilTuru = EDilTuru.fromCode(ustVeri.getDil());
        if (eDilTuru != null) {
            langField.setText(eDilTuru.getName());
        }

        // The creator is read from the package's own metadata through treePaket, not from the
        // ustVeri argument.
        CTOlusturan olusturan = treePaket.getPaket().getUstveri().olusturanAl();
        EOlusturan eOlusturan = new EOlusturan(olusturan);
        olusturanField.setText(eOlusturan.toString());

        // Colour and button are reset before choosing a state, so a panel reused for another
        // package does not keep red text or the error button from the previous one.
        packageDigestField.setForeground(Color.black);
        packageErrorButton.setVisible(false);
        packageErrors = treePaket.getPaketOzetiDogrulamaSonucu();
        // Three cases. No result (null) gives one neutral text, an empty list gives the passed
        // text, and any errors give red text plus the button that lists them.
        if (packageErrors == null) {
            packageDigestField.setText(Bundle.getString(decodeString(3616, 30634)));
        } else if (packageErrors.isEmpty()) {
            packageDigestField.setText(Bundle.getString(decodeString(3610, 6962)));
        } else {
            packageDigestField.setForeground(Color.red);
            packageDigestField.setText(Bundle.getString(decodeString(3642, -12213)));
            packageErrorButton.setVisible(true);
        }
        packageDigestField.repaint();

        // Second stage: compare the package digest document with the content held inside the
        // package signature.
        byte[] bytesPaketSigned = null;
        byte[] bytesPaketDigest = null;
        InputStream inPaketSigned = null;
        try {
            // The signature stream is read fully into memory. If reading throws, the error is
            // logged and the method returns, leaving every later row at its current text.
            inPaketSigned = treePaket.getPaket().imzaAl();
            bytesPaketSigned = Araclar.inputStreamToBytes(inPaketSigned);
            inPaketSigned = null;
        } catch (Exception e) {
            logger.error(e);
            return;
        }
        BaseSignedData paketSigned = null;

        try {
            // If the signature bytes cannot be parsed as signed data, the verify row turns red
            // with an error text, and the method returns before any final-digest row is updated.
            paketSigned = new BaseSignedData(bytesPaketSigned);
        } catch (Exception e) {
            logger.error(e);
            packageVerifyField.setForeground(Color.RED);
            packageVerifyField.setText(tr.gov.norverix.bilgem.esya.mim.signertree.Bundle.getString(decodeString(3628, 23775)));
            return;
        }
        // The content carried inside the signed data is the copy of the package digest that was
        // signed. It is compared below with the digest document stored in the package.
        bytesPaketDigest = paketSigned.getContent();
        paketSigned = null;

        try {
            // Both sides go through the same canonicalizer (Canonical XML with comments) before
            // comparing. This keeps serialization differences, such as attribute order or
            // empty-element form, from making equal documents look different, while changed text
            // or comments still count as a mismatch.
            byte[] signedDigestValue = Araclar.inputStreamToBytes(treePaket.getPaket().paketOzetiAl());
            Canonicalizer c14n = Canonicalizer.getInstance(Canonicalizer.ALGO_ID_C14N_WITH_COMMENTS);
            signedDigestValue = c14n.canonicalize(signedDigestValue);
            bytesPaketDigest = c14n.canonicalize(bytesPaketDigest);
            boolean result = false;
            try {
                // Arrays.equals returns true when both arrays are null and false when exactly one
                // is.
                result = Arrays.equals(signedDigestValue, bytesPaketDigest);
            } catch (Throwable e) {
                logger.error(e);
                packageVerifyField.setForeground(Color.RED);
                packageVerifyField.setText(tr.gov.norverix.bilgem.esya.mim.signertree.Bundle.getString(decodeString(3628, 23775)));
            }
            // On a match the verify row turns black and its button is hidden. On a mismatch the
            // row turns red and the button is shown; it opens the stored package digest bytes in a
            // viewer.
            if (result) {
                packageVerifyField.setForeground(Color.black);
                packageVerifyField.setText(Bundle.getString(decodeString(3586, 32708)));
                packageVerifyButton.setVisible(false);
            } else {
                packageVerifyField.setForeground(Color.RED);
                packageVerifyField.setText(Bundle.getString(decodeString(3629, -23254)));
                packageVerifyButton.setVisible(true);
            }
        } catch (Exception e) {
            logger.error(e);
        }

        // The default state is set before the stream is opened, so if nihaiOzetAl throws, the row
        // still shows this text instead of stale content.
        finalDigestField.setForeground(Color.black);
        finalErrorButton.setVisible(false);
        finalDigestField.setText(Bundle.getString(decodeString(3631, -25662)));

        InputStream in = null;
        try {
            in = treePaket.getPaket().nihaiOzetAl();
            // A package with no final digest gets its own text. finalErrors is not touched in this
            // case.
            if (in == null) {
                finalDigestField.setForeground(Color.black);
                finalErrorButton.setVisible(false);
                finalDigestField.setText(Bundle.getString(decodeString(3635, 21935)));
            } else {
                // Same three-way rule as the package digest: null, empty, or a list that turns the
                // row red and shows the error button.
                finalErrors = treePaket.getNihaiOzetDogrulamaSonucu();
                if (finalErrors == null) {
                    finalDigestField.setText(Bundle.getString(decodeString(3631, -25662)));
                } else if (finalErrors.isEmpty()) {
                    finalDigestField.setText(Bundle.getString(decodeString(3620, 19141)));
                } else {
                    finalDigestField.setForeground(Color.red);
                    finalDigestField.setText(Bundle.getString(decodeString(3632, -18264)));
                    finalErrorButton.setVisible(true);
                }
                // Only the non-null stream reaches this close.
                in.close();
            }
        } catch (Exception e) {
            logger.error(e);
        }

        // Default text for the seal comparison. It stays if the seal is missing or any step below
        // throws.
        finalVerifyField.setForeground(Color.black);
        finalVerifyField.setText(Bundle.getString(decodeString(3587, 19601)));

        byte[] bytesFinalDigestSigned = null;
        byte[] bytesFinalDigestDigest = null;
        try {
            in = treePaket.getPaket().muhurAl();
            if (in != null) {
                bytesFinalDigestSigned = Araclar.inputStreamToBytes(in);
            }
        } catch (Exception e) {
            logger.error(e);
        }

        BaseSignedData finalDigestSigned = null;
        try {
            // Any exception while parsing the seal returns at once, without logging. The verify
            // field keeps its default text and the final repaint is skipped.
            finalDigestSigned = new BaseSignedData(bytesFinalDigestSigned);
        } catch (Exception e) {
            return;
        }
        bytesFinalDigestDigest = finalDigestSigned.getContent();
        finalDigestSigned = null;

        try {
            in = treePaket.getPaket().nihaiOzetAl();
            if (in != null) {
                // An intermediate text is shown as soon as a final digest exists. The comparison
                // below then replaces it.
                finalVerifyField.setForeground(Color.BLACK);
                finalVerifyField.setText(Bundle.getString(decodeString(3589, 28185)));
                byte[] bytesFinalDigestComputed = null;
                bytesFinalDigestComputed = Araclar.inputStreamToBytes(in);
                Canonicalizer c14n = Canonicalizer.getInstance(Canonicalizer.ALGO_ID_C14N_WITH_COMMENTS);
                // Both sides are canonicalized with the same algorithm as in the package stage, so
                // serialization differences do not cause a mismatch.
                bytesFinalDigestComputed = c14n.canonicalize(bytesFinalDigestComputed);
                bytesFinalDigestDigest = c14n.canonicalize(bytesFinalDigestDigest);

                boolean result = false;
                try {
                    // Compares the canonical final digest with the content signed inside the seal.
                    result = Arrays.equals(bytesFinalDigestComputed, bytesFinalDigestDigest);
                } catch (Throwable e) {
                    logger.error(e);
                    finalVerifyField.setForeground(Color.RED);
                    finalVerifyField.setText(tr.gov.norverix.bilgem.esya.mim.signertree.Bundle.getString(decodeString(3630, -21527)));
                }
                if (result) {
                    finalVerifyField.setForeground(Color.black);
                    finalVerifyField.setText(Bundle.getString(decodeString(3595, 13558)));
                } else {
                    finalVerifyField.setForeground(Color.RED);
                    finalVerifyField.setText(Bundle.getString(decodeString(3639, -11584)));
                }
            }
        } catch (Exception e) {
            logger.error(e);
        }

        // Repaints the whole panel. It is reached only when no stage returned early.
        repaint();
    }


    //region Click Listeners
    private void openUstYazi(ActionEvent e) {
        // The click can arrive before any package is loaded, so there is nothing to open yet.
        if (treePaket == null) {
            return;
        }
        Paket paket = treePaket.getPaket();
        if (paket != null) {
            try {
                InputStream inUstYazi = paket.ustYaziAl();
                // Hands the document stream to StreamDosyaAcici, which opens it under the file
                // name recorded in the package metadata. Any failure is only logged.
                StreamDosyaAcici fileOpenManager = new StreamDosyaAcici(inUstYazi);
                fileOpenManager.openAsFile(paket.getUstveri().dosyaAdiAl());
            } catch (Exception ex) {
                logger.error(ex);
            }
        }
    }

    private void showPackageErrors(ActionEvent e) {
        // The list is null until ustVeriYukle stores one. The button is hidden unless the list is
        // non-empty.
        if (packageErrors != null) {
            EOzetDogrulamaHataDialog.showOzetDogrulamaHatalari(packageErrors);
        }
    }

    private void showFinalErrors(ActionEvent e) {
        // Same rule as showPackageErrors, for the final digest list.
        if (finalErrors != null) {
            EOzetDogrulamaHataDialog.showOzetDogrulamaHatalari(finalErrors);
        }
    }

    private void showOlusturanDetails(ActionEvent e) {
        // Expects ustVeriYukle to have set treePaket. The details dialog opens only when the
        // package names a creator.
        CTOlusturan olusturan = treePaket.getPaket().getUstveri().olusturanAl();
        if (olusturan != null) {
            EOlusturanViewerDialog.showOlusturanDetails(olusturan);
        }
    }

    private void showPaketOzeti(ActionEvent e) {
        InputStream in = null;
        byte[] content = null;
        try {
            in = treePaket.getPaket().paketOzetiAl();
            // Reads the package digest document as raw bytes and shows them in a byte viewer. The
            // title comes from decodeString directly rather than from the bundle. Any exception,
            // including a missing package, is logged.
            content = Araclar.inputStreamToBytes(in);
            EByteViewer.showByte(content, decodeString(3640, -15856), null);
        } catch (Exception ex) {
            logger.error(ex);
        }
    }
    //endregion


    private void showSignatureTab(ActionEvent e) {
        // Index 1 is fixed. JTabbedPane throws IndexOutOfBoundsException if the pane has fewer
        // than two tabs.
        if (tabPane != null) {
            tabPane.setSelectedIndex(1);
        }
    }

    /**
     * Builds the tree: this panel in BorderLayout, a scroll pane, and a content panel stacking
     * three sections in rows 0 to 2 (metadata, digest checks, package version). It must run before
     * any other method touches a field, and the constructor guarantees this.
     */
    private void initComponents() {
        // Label texts come from this ResourceBundle, whose base name is decoded. ustVeriYukle
        // instead looks up its status texts through the project's Bundle class.
        // ResourceBundle.getBundle throws MissingResourceException if the bundle cannot be found.
        ResourceBundle bundle =
                ResourceBundle.getBundle(decodeString(3637, -25862));

        scrollPane = new JScrollPane();
        contentPanel = new JXPanel();
        ustVeriPanel = new JXPanel();
        fileLabel = new JXLabel();
        fileLink = new EFileLinkButton();
        dateLabel = new JXLabel();
        dateField = new JXTextField();
        mimeLabel = new JXLabel();
        mimeField = new JXTextField();
        belgeIdLabel = new JXLabel();
        belgeIdField = new JXTextField();
        ozIdLabel = new JXLabel();
        ozIdField = new JXTextField();
        belgeNoLabel = new JXLabel();
        belgeNoField = new JXTextField();
        konuLabel = new JXLabel();
        konuField = new JXTextField();
        langLabel = new JXLabel();
        langField = new JXTextField();
        guvenlikLabel = new JXLabel();
        guvenlikField = new JXTextField();
        olusturanLabel = new JXLabel();
        olusturanPanel = new JPanel();
        olusturanField = new JXTextField();
        olusturanButton = new JXButton();
        guvenlikDateLabel = new JXLabel();
        guvenlikDateField = new JXTextField();
        digestPanel = new JPanel();
        packageDigestLabel = new JXLabel();
        packageDigestPanel = new JPanel();
        packageDigestField = new JXTextField();
        packageErrorButton = new JXButton();
        packageVerifyLabel = new JXLabel();
        packageVerifyPanel = new JXPanel();
        packageVerifyField = new JXTextField();
        packageVerifyButton = new JXButton();
        finalDigestLabel = new JXLabel();
        finalDigestPanel = new JPanel();
        finalDigestField = new JXTextField();
        finalErrorButton = new JXButton();
        finalVerifyLabel = new JXLabel();
        finalVerifyField = new JXTextField();
        signatureLabel = new JXLabel();
        signaturePanel = new JPanel();
        signatureField = new JXTextField();
        signatureButton = new JXButton();
        eypPanel = new JPanel();
        eypLabel = new JXLabel();
        eypValuePanel = new JPanel();
        eypVersionField = new JXTextField();


        //======== this ========
        setBackground(Color.white);
        setLayout(new BorderLayout());

        //======== scrollPane ========
        {
            scrollPane.setBorder(null);

            //======== contentPanel ========
            {
                contentPanel.setBackground(Color.white);
                // The panel tracks neither the viewport's width nor its height. When the viewport
                // is smaller than the panel's preferred size, the scroll pane shows scroll bars
                // instead of squeezing the layout.
                contentPanel.setScrollableTracksViewportWidth(false);
                contentPanel.setScrollableTracksViewportHeight(false);
                // Two columns (270 and 267 px minimum, the second taking spare width) and three
                // rows, one per section.
                contentPanel.setLayout(new GridBagLayout());
                ((GridBagLayout) contentPanel.getLayout()).columnWidths = new int[]{270, 267, 0};
                ((GridBagLayout) contentPanel.getLayout()).rowHeights = new int[]{};
                ((GridBagLayout) contentPanel.getLayout()).columnWeights = new double[]{0.0, 1.0, 1.0E-4};
                ((GridBagLayout) contentPanel.getLayout()).rowWeights = new double[]{0.0, 0.0, 0.0, 1.0E-4};

                //======== ustVeriPanel ========
                {
                    ustVeriPanel.setBackground(Color.white);
                    // The metadata section gets a titled border whose text comes from the bundle.
                    ustVeriPanel.setBorder(new TitledBorder(bundle.getString(decodeString(3598, -9059))));
                    // Eleven rows, ten of 30 px and one of 25 px. Labels go in column 1 and values
                    // in column 2. Column 2 alone has weight and takes any spare width, and column
                    // 0 holds no component.
                    ustVeriPanel.setLayout(new GridBagLayout());
                    ((GridBagLayout) ustVeriPanel.getLayout()).columnWidths = new int[]{};
                    ((GridBagLayout) ustVeriPanel.getLayout()).rowHeights = new int[]{30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 25, 0};
                    ((GridBagLayout) ustVeriPanel.getLayout()).columnWeights = new double[]{0.0, 0.0, 1.0, 1.0E-4};
                    ((GridBagLayout) ustVeriPanel.getLayout()).rowWeights = new double[]{0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 1.0E-4};

                    //---- fileLabel ----
                    fileLabel.setText(bundle.getString(decodeString(3641, -6024)));
                    fileLabel.setBackground(Color.white);
                    fileLabel.setBorder(null);
                    fileLabel.setOpaque(true);
                    // OR-ing in Font.BOLD keeps any existing style such as italic while adding
                    // bold. Every label in this panel uses the same rule.
                    fileLabel.setFont(fileLabel.getFont().deriveFont(fileLabel.getFont().getStyle() | Font.BOLD));
                    // Each label has a 5 px gap below and to its right. The value beside it has
                    // only the gap below, and the last row drops the bottom gap.
                    ustVeriPanel.add(fileLabel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                            new Insets(0, 0, 5, 5), 0, 0));

                    //---- fileLink ----
                    fileLink.setText(decodeString(3634, -29135));
                    // The text set just above is only a placeholder; ustVeriYukle replaces it with
                    // the document's file name.
                    fileLink.setBackground(Color.white);
                    fileLink.setBorder(null);
                    fileLink.setOpaque(true);
                    // Clicking the link opens the document itself through openUstYazi.
                    fileLink.addActionListener(e -> openUstYazi(e));
                    ustVeriPanel.add(fileLink, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
                            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                            new Insets(0, 0, 5, 0), 0, 0));

                    //---- dateLabel ----
                    dateLabel.setText(bundle.getString(decodeString(3608, 24092)));
                    dateLabel.setBackground(Color.white);
                    dateLabel.setBorder(null);
                    dateLabel.setOpaque(true);
                    dateLabel.setFont(dateLabel.getFont().deriveFont(dateLabel.getFont().getStyle() | Font.BOLD));
                    ustVeriPanel.add(dateLabel, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                            new Insets(0, 0, 5, 5), 0, 0));

                    //---- dateField ----
                    dateField.setBorder(null);
                    // The value fields in this section keep the default editable state, unlike the
                    // fields in the digest section, which are made read-only.
                    ustVeriPanel.add(dateField, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0,
                            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                            new Insets(0, 0, 5, 0), 0, 0));

                    //---- mimeLabel ----
                    mimeLabel.setText(bundle.getString(decodeString(3636, -26725)));
                    mimeLabel.setBackground(Color.white);
                    mimeLabel.setBorder(null);
                    mimeLabel.setOpaque(true);
                    mimeLabel.setFont(mimeLabel.getFont().deriveFont(mimeLabel.getFont().getStyle() | Font.BOLD));
                    ustVeriPanel.add(mimeLabel, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
                            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                            new Insets(0, 0, 5, 5), 0, 0));

                    //---- mimeField ----
                    mimeField.setBorder(null);
                    ustVeriPanel.add(mimeField, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0,
                            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                            new Insets(0, 0, 5, 0), 0, 0));

                    //---- belgeIdLabel ----
                    belgeIdLabel.setText(bundle.getString(decodeString(3599, -5270)));
                    belgeIdLabel.setBackground(Color.white);
                    belgeIdLabel.setBorder(null);
                    belgeIdLabel.setOpaque(true);
                    belgeIdLabel.setFont(belgeIdLabel.getFont().deriveFont(belgeIdLabel.getFont().getStyle() | Font.BOLD));
                    ustVeriPanel.add(belgeIdLabel, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0,
                            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                            new Insets(0, 0, 5, 5), 0, 0));

                    //---- belgeIdField ----
                    belgeIdField.setBorder(null);
                    ustVeriPanel.add(belgeIdField, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0,
                            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                            new Insets(0, 0, 5, 0), 0, 0));

                    //---- ozIdLabel ----
                    ozIdLabel.setText(bundle.getString(decodeString(3617, 20707)));
                    ozIdLabel.setBackground(Color.white);
                    ozIdLabel.setBorder(null);
                    ozIdLabel.setOpaque(true);
                    ozIdLabel.setFont(ozIdLabel.getFont().deriveFont(ozIdLabel.getFont().getStyle() | Font.BOLD));
                    ustVeriPanel.add(ozIdLabel, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0,
                            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                            new Insets(0, 0, 5, 5), 0, 0));

                    //---- ozIdField ----
                    ozIdField.setBorder(null);
                    ustVeriPanel.add(ozIdField, new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0,
                            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                            new Insets(0, 0, 5, 0), 0, 0));

                    //---- belgeNoLabel ----
                    belgeNoLabel.setText(bundle.getString(decodeString(3625, 28072)));
                    belgeNoLabel.setBackground(Color.white);
                    belgeNoLabel.setBorder(null);
                    belgeNoLabel.setOpaque(true);
                    belgeNoLabel.setFont(belgeNoLabel.getFont().deriveFont(belgeNoLabel.getFont().getStyle() | Font.BOLD));
                    ustVeriPanel.add(belgeNoLabel, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0,
                            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                            new Insets(0, 0, 5, 5), 0, 0));

                    //---- belgeNoField ----
                    belgeNoField.setBorder(null);
                    ustVeriPanel.add(belgeNoField, new GridBagConstraints(2, 5, 1, 1, 0.0, 0.0,
                            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                            new Insets(0, 0, 5, 0), 0, 0));

                    //---- konuLabel ----
                    konuLabel.setText(bundle.getString(decodeString(3638, -31921)));
                    konuLabel.setBackground(Color.white);
                    konuLabel.setBorder(null);
                    konuLabel.setOpaque(true);
                    konuLabel.setFont(konuLabel.getFont().deriveFont(konuLabel.getFont().getStyle() | Font.BOLD));
                    ustVeriPanel.add(konuLabel, new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0,
                            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                            new Insets(0, 0, 5, 5), 0, 0));

                    //---- konuField ----
                    konuField.setBorder(null);
                    ustVeriPanel.add(konuField, new GridBagConstraints(2, 6, 1, 1, 0.0, 0.0,
                            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                            new Insets(0, 0, 5, 0), 0, 0));

                    //---- langLabel ----
                    langLabel.setText(bundle.getString(decodeString(3596, -28109)));
                    langLabel.setBackground(Color.white);
                    langLabel.setBorder(null);
                    langLabel.setOpaque(true);
                    langLabel.setFont(langLabel.getFont().deriveFont(langLabel.getFont().getStyle() | Font.BOLD));
                    ustVeriPanel.add(langLabel, new GridBagConstraints(1, 7, 1, 1, 0.0, 0.0,
                            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                            new Insets(0, 0, 5, 5), 0, 0));

                    //---- langField ----
                    langField.setBorder(null);
                    ustVeriPanel.add(langField, new GridBagConstraints(2, 7, 1, 1, 0.0, 0.0,
                            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                            new Insets(0, 0, 5, 0), 0, 0));

                    //---- guvenlikLabel ----
                    guvenlikLabel.setText(bundle.getString(decodeString(3585, 29259)));
                    guvenlikLabel.setBackground(Color.white);
                    guvenlikLabel.setBorder(null);
                    guvenlikLabel.setOpaque(true);
                    guvenlikLabel.setFont(guvenlikLabel.getFont().deriveFont(guvenlikLabel.getFont().getStyle() | Font.BOLD));
                    ustVeriPanel.add(guvenlikLabel, new GridBagConstraints(1, 8, 1, 1, 0.0, 0.0,
                            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                            new Insets(0, 0, 5, 5), 0, 0));

                    //---- guvenlikField ----
                    guvenlikField.setBorder(null);
                    ustVeriPanel.add(guvenlikField, new GridBagConstraints(2, 8, 1, 1, 0.0, 0.0,
                            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                            new Insets(0, 0, 5, 0), 0, 0));

                    //---- olusturanLabel ----
                    olusturanLabel.setText(bundle.getString(decodeString(3621, 10588)));
                    olusturanLabel.setBackground(Color.white);
                    olusturanLabel.setBorder(null);
                    olusturanLabel.setOpaque(true);
                    olusturanLabel.setFont(olusturanLabel.getFont().deriveFont(olusturanLabel.getFont().getStyle() | Font.BOLD));
                    ustVeriPanel.add(olusturanLabel, new GridBagConstraints(1, 9, 1, 1, 0.0, 0.0,
                            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                            new Insets(0, 0, 5, 5), 0, 0));

                    //======== olusturanPanel ========
                    {
                        // Column 0 has weight 1.0, so the creator text takes all spare width and
                        // the details button stays at its preferred size.
                        olusturanPanel.setBackground(Color.white);
                        olusturanPanel.setLayout(new GridBagLayout());
                        ((GridBagLayout) olusturanPanel.getLayout()).columnWidths = new int[]{};
                        ((GridBagLayout) olusturanPanel.getLayout()).rowHeights = new int[]{0, 0};
                        ((GridBagLayout) olusturanPanel.getLayout()).columnWeights = new double[]{1.0, 0.0, 0.0, 1.0E-4};
                        ((GridBagLayout) olusturanPanel.getLayout()).rowWeights = new double[]{1.0, 1.0E-4};

                        //---- olusturanField ----
                        olusturanField.setEditable(false);
                        // Read-only and white, so the creator summary looks like the other value
                        // fields but cannot be typed into.
                        olusturanField.setBackground(Color.white);
                        olusturanField.setBorder(null);
                        olusturanPanel.add(olusturanField, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                                new Insets(0, 0, 0, 0), 0, 0));

                        //---- olusturanButton ----
                        olusturanButton.setIcon(new ImageIcon(getClass().getResource(decodeString(3646, -21339))));
                        // The button's icon path is decoded, and its tooltip text comes from the
                        // bundle.
                        olusturanButton.setToolTipText(bundle.getString(decodeString(3618, -4567)));
                        olusturanButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                        // Opens the full creator details for the loaded package.
                        olusturanButton.addActionListener(e -> showOlusturanDetails(e));
                        olusturanPanel.add(olusturanButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                                new Insets(0, 0, 0, 0), 0, 0));
                    }
                    // The field-and-button panel fills row 9, column 2, as one value cell.
                    ustVeriPanel.add(olusturanPanel, new GridBagConstraints(2, 9, 1, 1, 0.0, 0.0,
                            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                            new Insets(0, 0, 5, 0), 0, 0));

                    //---- guvenlikDateLabel ----
                    guvenlikDateLabel.setText(bundle.getString(decodeString(3645, 25856)));
                    guvenlikDateLabel.setBackground(Color.white);
                    guvenlikDateLabel.setBorder(null);
                    guvenlikDateLabel.setOpaque(true);
                    guvenlikDateLabel.setFont(guvenlikDateLabel.getFont().deriveFont(guvenlikDateLabel.getFont().getStyle() | Font.BOLD));
                    // The last row has no bottom inset, so the section ends flush with its border.
                    ustVeriPanel.add(guvenlikDateLabel, new GridBagConstraints(1, 10, 1, 1, 0.0, 0.0,
                            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                            new Insets(0, 0, 0, 5), 0, 0));

                    //---- guvenlikDateField ----
                    guvenlikDateField.setBorder(null);
                    ustVeriPanel.add(guvenlikDateField, new GridBagConstraints(2, 10, 1, 1, 0.0, 0.0,
                            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                            new Insets(0, 0, 0, 0), 0, 0));
                }
                // The metadata section spans both columns of row 0.
                contentPanel.add(ustVeriPanel, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(0, 0, 5, 0), 0, 0));

                //======== digestPanel ========
                {
                    // Titled border outside, 5 px of empty padding inside.
                    digestPanel.setBorder(new CompoundBorder(
                            new TitledBorder(bundle.getString(decodeString(3611, 32760))),
                            new EmptyBorder(5, 5, 5, 5)));
                    // Not opaque, so the content panel's white background shows through around the
                    // rows.
                    digestPanel.setOpaque(false);
                    // Five 30 px rows: package digest, package signature check, final digest, seal
                    // check, signature. The first column is at least 259 px wide, and the second
                    // takes spare width.
                    digestPanel.setLayout(new GridBagLayout());
                    ((GridBagLayout) digestPanel.getLayout()).columnWidths = new int[]{259, 0, 0};
                    ((GridBagLayout) digestPanel.getLayout()).rowHeights = new int[]{30, 30, 30, 30, 0, 0};
                    ((GridBagLayout) digestPanel.getLayout()).columnWeights = new double[]{0.0, 1.0, 1.0E-4};
                    ((GridBagLayout) digestPanel.getLayout()).rowWeights = new double[]{0.0, 0.0, 0.0, 0.0, 0.0, 1.0E-4};

                    //---- packageDigestLabel ----
                    packageDigestLabel.setText(bundle.getString(decodeString(3633, 28892)));
                    packageDigestLabel.setFont(packageDigestLabel.getFont().deriveFont(packageDigestLabel.getFont().getStyle() | Font.BOLD));
                    digestPanel.add(packageDigestLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                            new Insets(0, 0, 5, 5), 0, 0));

                    //======== packageDigestPanel ========
                    {
                        packageDigestPanel.setBackground(Color.white);
                        // BoxLayout on the X axis puts the status text and its button side by
                        // side.
                        packageDigestPanel.setLayout(new BoxLayout(packageDigestPanel, BoxLayout.X_AXIS));

                        //---- packageDigestField ----
                        packageDigestField.setEditable(false);
                        packageDigestField.setBackground(Color.white);
                        packageDigestField.setBorder(null);
                        // Read-only white field placed first, so the button sits at its right.
                        packageDigestPanel.add(packageDigestField);

                        //---- packageErrorButton ----
                        packageErrorButton.setToolTipText(bundle.getString(decodeString(3591, -31204)));
                        // The button stays visible until ustVeriYukle runs, which hides it unless
                        // the package digest check returned errors.
                        packageErrorButton.setIcon(new ImageIcon(getClass().getResource(decodeString(3614, 32275))));
                        packageErrorButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                        // Opens the dialog listing the stored package digest errors.
                        packageErrorButton.addActionListener(e -> showPackageErrors(e));
                        packageDigestPanel.add(packageErrorButton);
                    }
                    digestPanel.add(packageDigestPanel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                            new Insets(0, 0, 5, 0), 0, 0));

                    //---- packageVerifyLabel ----
                    packageVerifyLabel.setText(bundle.getString(decodeString(3615, 30289)));
                    packageVerifyLabel.setFont(packageVerifyLabel.getFont().deriveFont(packageVerifyLabel.getFont().getStyle() | Font.BOLD));
                    digestPanel.add(packageVerifyLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                            new Insets(0, 0, 5, 5), 0, 0));

                    //======== packageVerifyPanel ========
                    {
                        packageVerifyPanel.setBackground(Color.white);
                        packageVerifyPanel.setBorder(null);
                        packageVerifyPanel.setLayout(new BoxLayout(packageVerifyPanel, BoxLayout.X_AXIS));

                        //---- packageVerifyField ----
                        packageVerifyField.setEditable(false);
                        packageVerifyField.setBackground(Color.white);
                        packageVerifyField.setBorder(null);
                        packageVerifyPanel.add(packageVerifyField);

                        //---- packageVerifyButton ----
                        packageVerifyButton.setIcon(new ImageIcon(getClass().getResource(decodeString(3597, 23833))));
                        packageVerifyButton.setToolTipText(bundle.getString(decodeString(3619, 17585)));
                        packageVerifyButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                        // Opens the byte viewer for the package digest document. ustVeriYukle
                        // shows this button only on a mismatch.
                        packageVerifyButton.addActionListener(e -> showPaketOzeti(e));
                        packageVerifyPanel.add(packageVerifyButton);
                    }
                    digestPanel.add(packageVerifyPanel, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                            new Insets(0, 0, 5, 0), 0, 0));

                    //---- finalDigestLabel ----
                    finalDigestLabel.setText(bundle.getString(decodeString(3647, -7522)));
                    finalDigestLabel.setFont(finalDigestLabel.getFont().deriveFont(finalDigestLabel.getFont().getStyle() | Font.BOLD));
                    digestPanel.add(finalDigestLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                            new Insets(0, 0, 5, 5), 0, 0));

                    //======== finalDigestPanel ========
                    {
                        finalDigestPanel.setBackground(Color.white);
                        finalDigestPanel.setLayout(new BoxLayout(finalDigestPanel, BoxLayout.X_AXIS));

                        //---- finalDigestField ----
                        finalDigestField.setEditable(false);
                        finalDigestField.setBackground(Color.white);
                        finalDigestField.setBorder(null);
                        finalDigestPanel.add(finalDigestField);

                        //---- finalErrorButton ----
                        finalErrorButton.setToolTipText(bundle.getString(decodeString(3626, -32279)));
                        // The icon path here is the same decoded string that signatureButton uses.
                        finalErrorButton.setIcon(new ImageIcon(getClass().getResource(decodeString(3594, 13201))));
                        finalErrorButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                        // Opens the dialog listing the stored final digest errors.
                        finalErrorButton.addActionListener(e -> showFinalErrors(e));
                        finalDigestPanel.add(finalErrorButton);
                    }
                    digestPanel.add(finalDigestPanel, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
                            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                            new Insets(0, 0, 5, 0), 0, 0));

                    //---- finalVerifyLabel ----
                    finalVerifyLabel.setText(bundle.getString(decodeString(3627, 5553)));
                    finalVerifyLabel.setFont(finalVerifyLabel.getFont().deriveFont(finalVerifyLabel.getFont().getStyle() | Font.BOLD));
                    digestPanel.add(finalVerifyLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
                            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                            new Insets(0, 0, 5, 5), 0, 0));

                    //---- finalVerifyField ----
                    finalVerifyField.setEditable(false);
                    finalVerifyField.setBackground(Color.white);
                    finalVerifyField.setBorder(null);
                    // The seal check row has no button, so the field goes straight into the grid.
                    digestPanel.add(finalVerifyField, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0,
                            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                            new Insets(0, 0, 5, 0), 0, 0));

                    //---- signatureLabel ----
                    signatureLabel.setText(bundle.getString(decodeString(3613, -17543)));
                    signatureLabel.setFont(signatureLabel.getFont().deriveFont(signatureLabel.getFont().getStyle() | Font.BOLD));
                    digestPanel.add(signatureLabel, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
                            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                            new Insets(0, 0, 0, 5), 0, 0));

                    //======== signaturePanel ========
                    {
                        signaturePanel.setBackground(Color.white);
                        signaturePanel.setLayout(new BoxLayout(signaturePanel, BoxLayout.X_AXIS));

                        //---- signatureField ----
                        signatureField.setEditable(false);
                        signatureField.setBackground(Color.white);
                        signatureField.setBorder(null);
                        // The font family name is decoded and the size is fixed at 12 points.
                        signatureField.setFont(new Font(decodeString(3612, 10175), Font.PLAIN, 12));
                        // The initial text comes from the bundle. validationStarted and
                        // validationFinished later replace it.
                        signatureField.setText(bundle.getString(decodeString(3622, -16096)));
                        signaturePanel.add(signatureField);

                        //---- signatureButton ----
                        signatureButton.setToolTipText(bundle.getString(decodeString(3592, 17035)));
                        // The starting icon is loaded from a path. Both validation callbacks
                        // replace it with icons from EImageManager.
                        signatureButton.setIcon(new ImageIcon(getClass().getResource(decodeString(3594, 13201))));
                        signatureButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                        // Switches the surrounding tab pane to the signature view.
                        signatureButton.addActionListener(e -> showSignatureTab(e));
                        signaturePanel.add(signatureButton);
                    }
                    digestPanel.add(signaturePanel, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0,
                            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                            new Insets(0, 0, 0, 0), 0, 0));
                }
                // The digest section spans both columns of row 1.
                contentPanel.add(digestPanel, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(0, 0, 5, 0), 0, 0));

                //======== eypPanel ========
                {
                    eypPanel.setBorder(new CompoundBorder(
                            new TitledBorder(bundle.getString(decodeString(3644, -10851))),
                            new EmptyBorder(5, 5, 5, 5)));
                    eypPanel.setOpaque(false);
                    // One 30 px row holding a label and the version value. The first column is at
                    // least 255 px and the second at least 297 px, with the second taking spare
                    // width.
                    eypPanel.setLayout(new GridBagLayout());
                    ((GridBagLayout) eypPanel.getLayout()).columnWidths = new int[]{255, 297, 0};
                    ((GridBagLayout) eypPanel.getLayout()).rowHeights = new int[]{30, 0, 0};
                    ((GridBagLayout) eypPanel.getLayout()).columnWeights = new double[]{0.0, 1.0, 1.0E-4};
                    ((GridBagLayout) eypPanel.getLayout()).rowWeights = new double[]{0.0, 0.0, 1.0E-4};

                    //---- eypLabel ----
                    eypLabel.setText(bundle.getString(decodeString(3624, 18724)));
                    eypLabel.setFont(eypLabel.getFont().deriveFont(eypLabel.getFont().getStyle() | Font.BOLD));
                    eypPanel.add(eypLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                            new Insets(0, 0, 5, 5), 0, 0));

                    //======== eypValuePanel ========
                    {
                        eypValuePanel.setBackground(Color.white);
                        eypValuePanel.setLayout(new BoxLayout(eypValuePanel, BoxLayout.X_AXIS));

                        //---- eypVersionField ----
                        eypVersionField.setEditable(false);
                        eypVersionField.setBackground(Color.white);
                        eypVersionField.setBorder(null);
                        // Nothing in this class writes the version. Other code fills it through
                        // getxTfEypVersiyon.
                        eypValuePanel.add(eypVersionField);
                    }
                    eypPanel.add(eypValuePanel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                            new Insets(0, 0, 5, 0), 0, 0));
                }
                // The last section has no bottom inset.
                contentPanel.add(eypPanel, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(0, 0, 0, 0), 0, 0));
            }
            // The content panel becomes the scroll pane's view, so the content scrolls inside this
            // panel.
            scrollPane.setViewportView(contentPanel);
        }
        // The decoded string is passed as the BorderLayout constraint that places the scroll pane.
        add(scrollPane, decodeString(3623, -5512));
    }

    /**
     * Exposes the version field so the package version can be written from outside this panel.
     */
    public JXTextField getxTfEypVersiyon() {
        return eypVersionField;
    }

    /**
     * All components below are created in initComponents and are non-null once the constructor
     * returns.
     */
    private JScrollPane scrollPane;
    private JXPanel contentPanel;
    private JXPanel ustVeriPanel;
    private JXLabel fileLabel;
    private EFileLinkButton fileLink;
    private JXLabel dateLabel;
    private JXTextField dateField;
    private JXLabel mimeLabel;
    private JXTextField mimeField;
    private JXLabel belgeIdLabel;
    private JXTextField belgeIdField;
    private JXLabel ozIdLabel;
    private JXTextField ozIdField;
    private JXLabel belgeNoLabel;
    private JXTextField belgeNoField;
    private JXLabel konuLabel;
    private JXTextField konuField;
    private JXLabel langLabel;
    private JXTextField langField;
    private JXLabel guvenlikLabel;
    private JXTextField guvenlikField;
    private JXLabel olusturanLabel;
    private JPanel olusturanPanel;
    private JXTextField olusturanField;
    private JXButton olusturanButton;
    private JXLabel guvenlikDateLabel;
    private JXTextField guvenlikDateField;
    private JPanel digestPanel;
    private JXLabel packageDigestLabel;
    private JPanel packageDigestPanel;
    private JXTextField packageDigestField;
    private JXButton packageErrorButton;
    private JXLabel packageVerifyLabel;
    private JXPanel packageVerifyPanel;
    private JXTextField packageVerifyField;
    private JXButton packageVerifyButton;
    private JXLabel finalDigestLabel;
    private JPanel finalDigestPanel;
    private JXTextField finalDigestField;
    private JXButton finalErrorButton;
    private JXLabel finalVerifyLabel;
    private JXTextField finalVerifyField;
    private JXLabel signatureLabel;
    private JPanel signaturePanel;
    private JXTextField signatureField;
    private JXButton signatureButton;
    private JPanel eypPanel;
    private JXLabel eypLabel;
    private JPanel eypValuePanel;
    private JXTextField eypVersionField;


    /**
     * Shows a fixed progress text and swaps the signature button icon. The icon's two arguments go
     * to EImageManager as decoded strings.
     */
    @Override
    public void validationStarted() {
        signatureField.setText(decodeString(3593, -10290));
        signatureButton.setIcon(EImageManager.getInstance().getImageIcon(decodeString(3588, 2798), decodeString(3643, 28711)));
    }

    /**
     * Sets colour and text from a finished signature check. The icon change and the first colour
     * come from the overall signed-data status, and the per-signature loop then overrides both.
     */
    @Override
    public void validationFinished(SignedDataValidationResult validationResult) {
        signatureButton.setIcon(EImageManager.getInstance().getImageIcon(decodeString(3584, -10041), decodeString(3590, 1381)));
        // Only ALL_VALID gives black. Any other overall status starts the row in red.
        if (validationResult.getSDStatus()==SignedData_Status.ALL_VALID) {
            signatureField.setForeground(Color.BLACK);
        } else {
            signatureField.setForeground(Color.RED);
        }

        // Each result is wrapped in the project's SignatureValidationResult and ESignatureStatus
        // to get a status and its display text. If the list is empty, the text is left unchanged
        // and only the overall colour applies.
        for (SignatureValidationResult result : validationResult.getSDValidationResults()) {
            tr.gov.norverix.bilgem.esya.mim.signertree.signInfo.SignatureValidationResult esyaResult = new tr.gov.norverix.bilgem.esya.mim.signertree.signInfo.SignatureValidationResult(result);
            Signature_Status esyaSignatureStatus = esyaResult.getSignatureStatus();
            ESignatureStatus signatureStatus = new ESignatureStatus(esyaSignatureStatus);
            // The text is overwritten on every pass, so after a full loop the row shows the last
            // signature's status.
            signatureField.setText(signatureStatus.getStatusStr());
            // The first signature that is not VALID stops the loop with red text showing that
            // signature's status. Example: with VALID then INVALID, the row shows the second
            // signature's status in red.
            if (esyaSignatureStatus != Signature_Status.VALID) {
                signatureField.setForeground(Color.RED);
                return;
            }
            // A VALID signature sets black even when the overall status was not ALL_VALID, so
            // after a loop of only valid signatures the red set above does not survive.
            signatureField.setForeground(Color.BLACK);
        }
    }

    // Removes the first layer of masking from one chunk of an encoded block
    private static String unmask(String chunk, int key) {
        // Seven masks used in turn by position. Each character is XORed with key XOR masks[pos %
        // 7]. With key 74, position 0 uses 74^62 = 116 and position 1 uses 74^31 = 85.
        int[] masks = {62, 31, 120, 34, 98, 22, 72};
        char[] chars = chunk.toCharArray();
        int pos = 0;
        // The do-while reads chars[0] before testing the length, so a chunk must have at least one
        // character.
        do {
            chars[pos] = (char) (chars[pos] ^ (key ^ masks[pos % 7]));
            pos++;
        } while (pos < chars.length);
        // The result is interned, so equal strings built here share a single instance.
        return new String(chars).intern();
    }

    // Decodes and caches the string selected by id, using seed for the rolling keys
    private static String decodeString(int id, int seed) {
        // Maps an id to an array slot by XOR. Example: 3616 is 0xE20, and 0xE20 ^ 0xE2E = 0x0E =
        // 14. Likewise 3586 (0xE02) gives 0x2C = 44.
        int slot = (id ^ 0xe2e) & 0xffff;
        // Decoding happens once per slot, and later calls return the cached string.
        if (decodedStrings[slot] == null) {
            char[] chars = encodedStrings[slot].toCharArray();
            // The low byte of the first stored character picks an offset. The table has 256
            // entries, so any low byte is a valid index.
            int offset = KEY_OFFSETS[chars[0] & 0xff];
            // The seed's low byte minus the offset, wrapped into 0 to 255. Example: seed 30634 is
            // 0x77AA, so the low byte is 170. With offset 200 this gives -30, and adding 256 makes
            // 226.
            int evenKey = (seed & 0xff) - offset;
            if (evenKey < 0) {
                evenKey += 256;
            }
            // The seed is first cut to 16 bits, so negative seeds work too. -12213 becomes 53323
            // (0xD04B), whose high byte is 208. For seed 30634 the high byte is 119, so offset 200
            // gives -81, which wraps to 175.
            int oddKey = ((seed & 0xffff) >>> 8) - offset;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Even and odd positions use two separate key chains, so each chain only sees every
            // other character.
            for (int pos = 0; pos < chars.length; pos++) {
                if (pos % 2 == 0) {
                    chars[pos] = (char) (chars[pos] ^ evenKey);
                    // Rotates the 8-bit key right by 3, then XORs in the character just decoded.
                    // Example: 226 (11100010) rotates to 01011100 = 92 before the XOR. Each key
                    // therefore depends on every earlier decoded character of the same parity.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 0xff;
                } else {
                    // Same step for odd positions using the second key chain.
                    chars[pos] = (char) (chars[pos] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 0xff;
                }
            }
            // Stores the interned result so every later call for this id returns the same
            // instance.
            decodedStrings[slot] = new String(chars).intern();
        }
        // Returns the cached string, whether it was decoded just now or on an earlier call.
        return decodedStrings[slot];
    }

}
