package tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.version.v20.gui.ustveri;

import cbddo.eYazisma.tipler.Araclar;
import cbddo.eYazisma.tipler.NihaiUstveri;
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
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

import org.apache.log4j.Logger;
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
 * e-Yazisma v2.0 ust veri paneli
 */
public class EUstVeriViewerPanel extends JXPanel implements ISignatureValidationListener {

    private static final Logger LOG = Logger.getLogger(EUstVeriViewerPanel.class);

    private JTabbedPane tabPane = null;
    List<OzetDogrulamaHatasi> parafErrors;
    List<OzetDogrulamaHatasi> paketErrors;
    List<OzetDogrulamaHatasi> nihaiErrors;
    ETreePaket treePaket;

    public EUstVeriViewerPanel() {
        super();
        initComponents();
    }

    /**
     * tabanlı goruntuleme sırasında, gosterilen swing componentlerinin bulundugu tab paneli atanır
     *
     * @param tabPane
     */
    public void setTabPane(JTabbedPane tabPane) {
        this.tabPane = tabPane;
    }

    /**
     * Ust veri alanlarina ustVeri objesindeki bilgilerin yuklenmesini saglar
     *
     * @param ustVeri - ust veri objesi
     * @param paket - goruntulenen paket
     */
    public void ustVeriYukle(EUstVeri ustVeri, ETreePaket paket) {
        treePaket = paket;
        documentIdField.setText(ustVeri.getBelgeId());

        String konu = ustVeri.getKonu();
        if (konu != null) {
            subjectField.setText(konu);
        }

        EGuvenlikKodu guvenlikKodu = ustVeri.getGuvenlikKodu();
        if (guvenlikKodu != null) {
            securityCodeField.setText(guvenlikKodu.getTitle());
        }

        Calendar guvenlikKoduGecerlilikTarihi = ustVeri.getGuvenlikKoduGecerlilikTarihi();
        if (guvenlikKoduGecerlilikTarihi != null) {
            securityCodeDateField.setText(EDateUtil.date2String(guvenlikKoduGecerlilikTarihi.getTime()));
        }

        CTDogrulamaBilgisi verifyInfo = ustVeri.getDogrulamaBilgisi();
        if (verifyInfo != null) {
            verifyUrlLink.setText(verifyInfo.getDogrulamaAdresi());
        }

        String ozId = ustVeri.getOzId();
        if (ozId != null) {
            ozIdField.setText(ozId);
        }

        String dosyaAdi = ustVeri.getDosyaAdi();
        fileLink.setText(dosyaAdi);

        mimeField.setText(ustVeri.getMimeTuru());

        EDilTuru dilTuru = EDilTuru.fromCode(ustVeri.getDil());
        if (dilTuru != null) {
            languageField.setText(dilTuru.getName());
        }

        //creator
        CTOlusturan olusturan = paket.getPaket().getUstveri().olusturanAl();
        EOlusturan eOlusturan = new EOlusturan(olusturan);
        creatorField.setText(eOlusturan.toString());

        //dogrulama islemleri
        validateParaf(paket);
        validatePaketOzeti(paket);
        validateNihaiOzet(paket);

        repaint();
    }

    private void validateNihaiOzet(ETreePaket paket) {
        nihaiDigestField.setForeground(Color.black);
        nihaiDigestButton.setVisible(false);
        nihaiDigestField.setText(Bundle.getString(decryptString(20104, -18140)));

        try {
            InputStream nihaiIs = paket.getPaket().nihaiOzetAl();
            if(nihaiIs == null){
                nihaiDigestField.setForeground(Color.black);
                nihaiDigestButton.setVisible(false);
                nihaiDigestField.setText(Bundle.getString(decryptString(20113, -28590)));
            }
            else {
                nihaiErrors = paket.getNihaiOzetDogrulamaSonucu();
                if (nihaiErrors == null) {
                    nihaiDigestField.setText(Bundle.getString(decryptString(20150, 20979)));
                } else if (nihaiErrors.isEmpty()) {
                    nihaiDigestField.setText(Bundle.getString(decryptString(20098, -16160)));
                } else {
                    nihaiDigestField.setForeground(Color.red);
                    nihaiDigestField.setText(Bundle.getString(decryptString(20111, 24196)));
                    nihaiDigestButton.setVisible(true);
                }
                nihaiIs.close();
            }
        }
        catch (Exception ex){
            LOG.error(ex);
        }

        //gecerli ozeti imzalamis
        contentField.setForeground(Color.black);
        contentField.setText(Bundle.getString(decryptString(20154, 22817)));

        byte[] imzaBytes = null;
        try {
            InputStream imzaIs = paket.getPaket().muhurAl();
            if(imzaIs != null) {
                imzaBytes = Araclar.inputStreamToBytes(imzaIs);
            }
        } catch (Exception ex) {
            LOG.error(ex);
        }
        BaseSignedData sd;
        try {
            sd = new BaseSignedData(imzaBytes);
        } catch (Exception ex) {
            return;
        }
        byte[] paketOzetiDegeri = sd.getContent();

        try {
            InputStream nihaiOzetIs = paket.getPaket().nihaiOzetAl();
            if(nihaiOzetIs != null) {
                contentField.setForeground(Color.BLACK);
                contentField.setText(Bundle.getString(decryptString(20194, -20982)));
                byte[] nihaiDeger = Araclar.inputStreamToBytes(nihaiOzetIs);
                boolean isValidated = false;
                try {
                    isValidated = Arrays.equals(paketOzetiDegeri, nihaiDeger);
                }
                catch (Throwable ex){
                    LOG.error(ex);
                    contentField.setForeground(Color.RED);
                    contentField.setText(Bundle.getString(decryptString(20106, 23886)));
                }
                if (isValidated) {
                    contentField.setForeground(Color.black);
                    contentField.setText(Bundle.getString(decryptString(20156, -8881)));
                } else {
                    contentField.setForeground(Color.RED);
                    contentField.setText(Bundle.getString(decryptString(20221, 5917)));
                }
            }
        } catch (Exception ex) {
            LOG.error(ex);
        }
    }

    private void validatePaketOzeti(ETreePaket paket) {

        paketDigestField.setForeground(Color.black);
        paketDigestButton.setVisible(false);
        paketErrors = paket.getPaketOzetiDogrulamaSonucu();
        if (paketErrors == null) {
            paketDigestField.setText(Bundle.getString(decryptString(20150, 20979)));
        } else if (paketErrors.isEmpty()) {
            paketDigestField.setText(Bundle.getString(decryptString(20097, -13416)));
        } else {
            paketDigestField.setForeground(Color.red);
            paketDigestField.setText(Bundle.getString(decryptString(20214, -4772)));
            paketDigestButton.setVisible(true);
        }

        paketDigestField.repaint();

        byte[] imzaBytes = null;
        try {
            Paket encPaket = paket.getPaket();
            InputStream imzaIS = encPaket.imzaAl();
            imzaBytes = Araclar.inputStreamToBytes(imzaIS);
        } catch (Exception ex) {
            LOG.error(ex);
            return;
        }

        BaseSignedData sd;
        try {
            sd = new BaseSignedData(imzaBytes);
        } catch (Exception ex) {
            LOG.error(ex);
            signatureField.setForeground(Color.RED);
            signatureField.setText(Bundle.getString(decryptString(20159, -5077)));
            return;
        }
        byte[] dogrulananPaketOzeti = sd.getContent();

        try {
            byte[] b64Paket = Araclar.inputStreamToBytes(paket.getPaket().paketOzetiAl());
            Canonicalizer c14 = Canonicalizer.getInstance(Canonicalizer.ALGO_ID_C14N_WITH_COMMENTS);
            byte[] b64Canon = c14.canonicalize(b64Paket);
            byte[] dogrulananCanon = c14.canonicalize(dogrulananPaketOzeti);
            boolean isValidated = false;
            try {
                isValidated = Arrays.equals(b64Canon, dogrulananCanon);
            }
            catch (Throwable ex){
                LOG.error(ex);
                signatureField.setForeground(Color.RED);
                signatureField.setText(Bundle.getString(decryptString(20109, 20829)));
            }
            if (isValidated) {
                signatureField.setForeground(Color.black);
                signatureField.setText(Bundle.getString(decryptString(20196, -25128)));
                signatureButton.setVisible(false);
            } else {
                signatureField.setForeground(Color.RED);
                signatureField.setText(Bundle.getString(decryptString(20222, -3020)));
                signatureButton.setVisible(true);
            }
        } catch (Exception ex) {
            LOG.error(ex);
            signatureField.setForeground(Color.RED);
            signatureField.setText(Bundle.getString(decryptString(20159, -5077)));
        }
    }

    private void validateParaf(ETreePaket paket) {
        digestField.setForeground(Color.black);
        digestButton.setVisible(false);

        try {
            InputStream parafOzetiIs = paket.getPaket().parafOzetiAl();
            if (parafOzetiIs == null) {
                digestField.setForeground(Color.black);
                digestButton.setVisible(false);
                digestField.setText(Bundle.getString(decryptString(20124, 18241)));
            } else {
                parafErrors = paket.getParafOzetiDogrulamaSonucu();
                if (parafErrors == null) {
                    digestField.setText(Bundle.getString(decryptString(20150, 20979)));
                } else if (parafErrors.isEmpty()) {
                    digestField.setText(Bundle.getString(decryptString(20097, -13416)));
                } else {
                    digestField.setForeground(Color.RED);
                    digestField.setText(Bundle.getString(decryptString(20214, -4772)));
                    digestButton.setVisible(true);
                }
                parafOzetiIs.close();
            }

            InputStream parafSignIs = paket.getPaket().parafImzaAl();
            if(parafSignIs == null){
                parafDigestField.setForeground(Color.black);
                parafDigestField.setText(Bundle.getString(decryptString(20143, 17503)));
                parafDigestButton.setVisible(false);
            }
            else {
                byte[] b64Signature = Araclar.inputStreamToBytes(parafSignIs);
                BaseSignedData sd = new BaseSignedData(b64Signature);
                byte[] dogrulananParafOzeti = sd.getContent();
                Canonicalizer c14 = Canonicalizer.getInstance(Canonicalizer.ALGO_ID_C14N_WITH_COMMENTS);
                byte[] b64Paket = c14.canonicalize(Araclar.inputStreamToBytes(paket.getPaket().parafOzetiAl()));
                byte[] dogrulananCanon = c14.canonicalize(dogrulananParafOzeti);
                if (Arrays.equals(b64Paket, dogrulananCanon)) {
                    parafDigestField.setForeground(Color.black);
                    parafDigestField.setText(Bundle.getString(decryptString(20196, -25128)));
                    parafDigestButton.setVisible(false);
                } else {
                    parafDigestField.setForeground(Color.RED);
                    parafDigestField.setText(Bundle.getString(decryptString(20149, -13270)));
                    parafDigestButton.setVisible(true);
                }
            }
        }
        catch (InvalidFormatException ex){
            LOG.error(ex);
        }
        catch (IOException ex){
            LOG.error(ex);
            parafDigestField.setForeground(Color.RED);
            parafDigestField.setText(Bundle.getString(decryptString(20195, 30029)));
        }
        catch (Exception ex){
            LOG.error(ex);
        }
    }

    /**
     * Goruntulenen ust yazi olan ata bir viewer uygulamasi varsa onu kullanarak goruntulemek icin
     */
    private void openUstYazi(ActionEvent e) {
        if (treePaket == null) {
            return;
        }
        Paket paket = treePaket.getPaket();
        if (paket != null) {
            try {
                InputStream ustYaziIs = paket.ustYaziAl();
                StreamDosyaAcici ustYaziAcici = new StreamDosyaAcici(ustYaziIs);
                ustYaziAcici.openAsFile(paket.getUstveri().dosyaAdiAl());
            } catch (Exception ex) {
                LOG.error(ex);
            }
        }
    }

    /**
     * Paraf ozeti hatalari goruntulenmesi icin sembolun tiklanmasi sonrasi hata dialogunu gosteren kisim
     */
    private void showParafErrors(ActionEvent e) {
        if (parafErrors != null) {
            EOzetDogrulamaHataDialog.showOzetDogrulamaHatalari(parafErrors);
        }
    }

    /**
     * Paket ozeti hatalari goruntulenmesi icin sembolun tiklanmasi sonrasi hata dialogunu gosteren kisim
     */
    private void showPaketErrors(ActionEvent e) {
        if (paketErrors != null) {
            EOzetDogrulamaHataDialog.showOzetDogrulamaHatalari(paketErrors);
        }
    }

    /**
     * Nihai ozet hatalari goruntulenmesi icin sembolun tiklanmasi sonrasi hata dialogunu gosteren kisim
     */
    private void showNihaiErrors(ActionEvent e) {
        if (nihaiErrors != null) {
            EOzetDogrulamaHataDialog.showOzetDogrulamaHatalari(nihaiErrors);
        }
    }

    /**
     * olusturan bilgilerini gostermek icin viewer acan kisim
     */
    private void showCreator(ActionEvent e) {
        CTOlusturan olusturan = treePaket.getPaket().getUstveri().olusturanAl();
        if (olusturan != null) {
            EOlusturanViewerDialog.showOlusturanDetails(olusturan);
        }
    }

    /**
     * paket ozeti bytelarini gostermek icin dialog acan kisim
     */
    private void showPaketOzetiBytes(ActionEvent e) {
        byte[] b64Paket = null;
        try {
            b64Paket = Araclar.inputStreamToBytes(treePaket.getPaket().paketOzetiAl());
            EByteViewer.showByte(b64Paket, decryptString(20192, -28043), null);
        } catch (Exception ex) {
            LOG.error(ex);
        }
    }

    /**
     * paraf ozeti bytelarini gostermek icin dialog acan kisim
     */
    private void showParafOzetiBytes(ActionEvent e) {
        byte[] b64Paket = null;
        try {
            b64Paket = Araclar.inputStreamToBytes(treePaket.getPaket().parafOzetiAl());
            EByteViewer.showByte(b64Paket, decryptString(20133, 31993), null);
        } catch (Exception ex) {
            LOG.error(ex);
        }
    }

    /**
     * tabanlı kisimda diger bir panel olan imza dogrulama secimine atan buton fonksiyonu
     *
     * @param e
     */
    private void showSignatureTab(ActionEvent e) {
        if (tabPane != null) {
            tabPane.setSelectedIndex(1);
        }
    }

    private void openVerifyUrl(ActionEvent e) {
        try {
            Desktop d = Desktop.getDesktop();
            d.browse(new URI(verifyUrlLink.getText()));
        } catch (IOException | URISyntaxException e1) {
            LOG.error(e1);
        }
    }


    private void initComponents() {

        ResourceBundle bundle = Bundle.getBundle();
        scrollPane = new JScrollPane();
        contentPanel = new JXPanel();
        finalPanel = new JPanel();
        finalDateLabel = new JXLabel();
        finalDateField = new JXTextField();
        finalNumberLabel = new JXLabel();
        finalNumberField = new JXTextField();
        infoPanel = new JXPanel();
        fileLabel = new JXLabel();
        fileLink = new EFileLinkButton();
        mimeLabel = new JXLabel();
        mimeField = new JXTextField();
        documentIdLabel = new JXLabel();
        documentIdField = new JXTextField();
        ozIdLabel = new JXLabel();
        ozIdField = new JXTextField();
        subjectLabel = new JXLabel();
        subjectField = new JXTextField();
        languageLabel = new JXLabel();
        languageField = new JXTextField();
        securityCodeLabel = new JXLabel();
        securityCodeField = new JXTextField();
        creatorLabel = new JXLabel();
        creatorPanel = new JPanel();
        creatorField = new JXTextField();
        creatorButton = new JXButton();
        securityCodeDateLabel = new JXLabel();
        securityCodeDateField = new JXTextField();
        verifyUrlLabel = new JXLabel();
        verifyUrlLink = new JXHyperlink();
        digestPanel = new JPanel();
        digestLabel = new JXLabel();
        digestRow = new JPanel();
        digestField = new JXTextField();
        digestButton = new JXButton();
        parafDigestLabel = new JXLabel();
        parafDigestRow = new JXPanel();
        parafDigestField = new JXTextField();
        parafDigestButton = new JXButton();
        paketDigestLabel = new JXLabel();
        paketDigestRow = new JPanel();
        paketDigestField = new JXTextField();
        paketDigestButton = new JXButton();
        signatureLabel = new JXLabel();
        signatureRow = new JXPanel();
        signatureField = new JXTextField();
        signatureButton = new JXButton();
        nihaiDigestLabel = new JXLabel();
        nihaiDigestRow = new JPanel();
        nihaiDigestField = new JXTextField();
        nihaiDigestButton = new JXButton();
        contentLabel = new JXLabel();
        contentField = new JXTextField();
        verifyLabel = new JXLabel();
        verifyRow = new JPanel();
        verifyField = new JXTextField();
        verifyButton = new JXButton();
        stampPanel = new JPanel();
        stampLabel = new JXLabel();
        stampRow = new JPanel();
        stampField = new JXTextField();

        setBackground(Color.white);
        setMinimumSize(new Dimension(400, 800));
        setPreferredSize(new Dimension(400, 800));
        setLayout(new BorderLayout());

        //======== scrollPane ========
        {
            scrollPane.setBorder(null);
            scrollPane.setMinimumSize(new Dimension(300, 750));
            scrollPane.setPreferredSize(new Dimension(300, 750));

            //======== contentPanel ========
            {
                contentPanel.setBackground(Color.white);
                contentPanel.setMinimumSize(new Dimension(400, 200));
                contentPanel.setAutoscrolls(true);
                contentPanel.setScrollableTracksViewportWidth(false);
                contentPanel.setScrollableTracksViewportHeight(false);
                contentPanel.setPreferredSize(new Dimension(600, 750));
                contentPanel.setLayout(new net.miginfocom.swing.MigLayout(
                    decryptString(20210, -16892),
                    decryptString(20209, 6574),
                    decryptString(20100, -17543)));

                //======== finalPanel ========
                {
                    finalPanel.setBorder(new TitledBorder(bundle.getString(decryptString(20193, -28925))));
                    finalPanel.setBackground(Color.white);
                    finalPanel.setMinimumSize(new Dimension(287, 86));
                    finalPanel.setLayout(new net.miginfocom.swing.MigLayout(
                        decryptString(20142, -31284),
                        decryptString(20146, -28713),
                        decryptString(20218, 18584)));

                    //---- finalDateLabel ----
                    finalDateLabel.setText(bundle.getString(decryptString(20105, 9141)));
                    finalDateLabel.setBackground(Color.white);
                    finalDateLabel.setBorder(null);
                    finalDateLabel.setOpaque(true);
                    finalDateLabel.setFont(finalDateLabel.getFont().deriveFont(finalDateLabel.getFont().getStyle() | Font.BOLD));
                    finalPanel.add(finalDateLabel, decryptString(20140, -8096));

                    //---- finalDateField ----
                    finalDateField.setBorder(null);
                    finalPanel.add(finalDateField, decryptString(20217, 5493));

                    //---- finalNumberLabel ----
                    finalNumberLabel.setText(bundle.getString(decryptString(20112, -2759)));
                    finalNumberLabel.setBackground(Color.white);
                    finalNumberLabel.setBorder(null);
                    finalNumberLabel.setOpaque(true);
                    finalNumberLabel.setFont(finalNumberLabel.getFont().deriveFont(finalNumberLabel.getFont().getStyle() | Font.BOLD));
                    finalPanel.add(finalNumberLabel, decryptString(20141, -19350));

                    //---- finalNumberField ----
                    finalNumberField.setBorder(null);
                    finalPanel.add(finalNumberField, decryptString(20213, -16047));
                }
                contentPanel.add(finalPanel, decryptString(20137, 20639));

                //======== infoPanel ========
                {
                    infoPanel.setBackground(Color.white);
                    infoPanel.setBorder(new TitledBorder(bundle.getString(decryptString(20102, 19095))));
                    infoPanel.setLayout(new GridBagLayout());
                    ((GridBagLayout)infoPanel.getLayout()).columnWidths = new int[] {};
                    ((GridBagLayout)infoPanel.getLayout()).rowHeights = new int[] {30, 30, 30, 30, 30, 30, 30, 30, 30, 0, 0};
                    ((GridBagLayout)infoPanel.getLayout()).columnWeights = new double[] {0.0, 0.0, 1.0, 1.0E-4};
                    ((GridBagLayout)infoPanel.getLayout()).rowWeights = new double[] {0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 1.0E-4};

                    //---- fileLabel ----
                    fileLabel.setText(bundle.getString(decryptString(20107, 3387)));
                    fileLabel.setBackground(Color.white);
                    fileLabel.setBorder(null);
                    fileLabel.setOpaque(true);
                    fileLabel.setFont(fileLabel.getFont().deriveFont(fileLabel.getFont().getStyle() | Font.BOLD));
                    infoPanel.add(fileLabel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(0, 0, 5, 5), 0, 0));

                    //---- fileLink ----
                    fileLink.setText(decryptString(20119, -8871));
                    fileLink.setBackground(Color.white);
                    fileLink.setBorder(null);
                    fileLink.setOpaque(true);
                    fileLink.addActionListener(e -> openUstYazi(e));
                    infoPanel.add(fileLink, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(0, 0, 5, 0), 0, 0));

                    //---- mimeLabel ----
                    mimeLabel.setText(bundle.getString(decryptString(20148, 2603)));
                    mimeLabel.setBackground(Color.white);
                    mimeLabel.setBorder(null);
                    mimeLabel.setOpaque(true);
                    mimeLabel.setFont(mimeLabel.getFont().deriveFont(mimeLabel.getFont().getStyle() | Font.BOLD));
                    infoPanel.add(mimeLabel, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(0, 0, 5, 5), 0, 0));

                    //---- mimeField ----
                    mimeField.setBorder(null);
                    infoPanel.add(mimeField, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(0, 0, 5, 0), 0, 0));

                    //---- documentIdLabel ----
                    documentIdLabel.setText(bundle.getString(decryptString(20128, -11121)));
                    documentIdLabel.setBackground(Color.white);
                    documentIdLabel.setBorder(null);
                    documentIdLabel.setOpaque(true);
                    documentIdLabel.setFont(documentIdLabel.getFont().deriveFont(documentIdLabel.getFont().getStyle() | Font.BOLD));
                    infoPanel.add(documentIdLabel, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(0, 0, 5, 5), 0, 0));

                    //---- documentIdField ----
                    documentIdField.setBorder(null);
                    infoPanel.add(documentIdField, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(0, 0, 5, 0), 0, 0));

                    //---- ozIdLabel ----
                    ozIdLabel.setText(bundle.getString(decryptString(20120, -23616)));
                    ozIdLabel.setBackground(Color.white);
                    ozIdLabel.setBorder(null);
                    ozIdLabel.setOpaque(true);
                    ozIdLabel.setFont(ozIdLabel.getFont().deriveFont(ozIdLabel.getFont().getStyle() | Font.BOLD));
                    infoPanel.add(ozIdLabel, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(0, 0, 5, 5), 0, 0));

                    //---- ozIdField ----
                    ozIdField.setBorder(null);
                    infoPanel.add(ozIdField, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(0, 0, 5, 0), 0, 0));

                    //---- subjectLabel ----
                    subjectLabel.setText(bundle.getString(decryptString(20117, -17823)));
                    subjectLabel.setBackground(Color.white);
                    subjectLabel.setBorder(null);
                    subjectLabel.setOpaque(true);
                    subjectLabel.setFont(subjectLabel.getFont().deriveFont(subjectLabel.getFont().getStyle() | Font.BOLD));
                    infoPanel.add(subjectLabel, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(0, 0, 5, 5), 0, 0));

                    //---- subjectField ----
                    subjectField.setBorder(null);
                    infoPanel.add(subjectField, new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(0, 0, 5, 0), 0, 0));

                    //---- languageLabel ----
                    languageLabel.setText(bundle.getString(decryptString(20096, -28818)));
                    languageLabel.setBackground(Color.white);
                    languageLabel.setBorder(null);
                    languageLabel.setOpaque(true);
                    languageLabel.setFont(languageLabel.getFont().deriveFont(languageLabel.getFont().getStyle() | Font.BOLD));
                    infoPanel.add(languageLabel, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(0, 0, 5, 5), 0, 0));

                    //---- languageField ----
                    languageField.setBorder(null);
                    infoPanel.add(languageField, new GridBagConstraints(2, 5, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(0, 0, 5, 0), 0, 0));

                    //---- securityCodeLabel ----
                    securityCodeLabel.setText(bundle.getString(decryptString(20199, -9348)));
                    securityCodeLabel.setBackground(Color.white);
                    securityCodeLabel.setBorder(null);
                    securityCodeLabel.setOpaque(true);
                    securityCodeLabel.setFont(securityCodeLabel.getFont().deriveFont(securityCodeLabel.getFont().getStyle() | Font.BOLD));
                    infoPanel.add(securityCodeLabel, new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(0, 0, 5, 5), 0, 0));

                    //---- securityCodeField ----
                    securityCodeField.setBorder(null);
                    infoPanel.add(securityCodeField, new GridBagConstraints(2, 6, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(0, 0, 5, 0), 0, 0));

                    //---- creatorLabel ----
                    creatorLabel.setText(bundle.getString(decryptString(20144, -9137)));
                    creatorLabel.setBackground(Color.white);
                    creatorLabel.setBorder(null);
                    creatorLabel.setOpaque(true);
                    creatorLabel.setFont(creatorLabel.getFont().deriveFont(creatorLabel.getFont().getStyle() | Font.BOLD));
                    infoPanel.add(creatorLabel, new GridBagConstraints(1, 7, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(0, 0, 5, 5), 0, 0));

                    //======== creatorPanel ========
                    {
                        creatorPanel.setBackground(Color.white);
                        creatorPanel.setLayout(new GridBagLayout());
                        ((GridBagLayout)creatorPanel.getLayout()).columnWidths = new int[] {};
                        ((GridBagLayout)creatorPanel.getLayout()).rowHeights = new int[] {0, 0};
                        ((GridBagLayout)creatorPanel.getLayout()).columnWeights = new double[] {1.0, 0.0, 0.0, 1.0E-4};
                        ((GridBagLayout)creatorPanel.getLayout()).rowWeights = new double[] {1.0, 1.0E-4};

                        //---- creatorField ----
                        creatorField.setEditable(false);
                        creatorField.setBackground(Color.white);
                        creatorField.setBorder(null);
                        creatorPanel.add(creatorField, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                            GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                            new Insets(0, 0, 0, 0), 0, 0));

                        //---- creatorButton ----
                        creatorButton.setIcon(new ImageIcon(getClass().getResource(decryptString(20127, 5613))));
                        creatorButton.setToolTipText(bundle.getString(decryptString(20135, -11943)));
                        creatorButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                        creatorButton.addActionListener(e -> showCreator(e));
                        creatorPanel.add(creatorButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                            GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                            new Insets(0, 0, 0, 0), 0, 0));
                    }
                    infoPanel.add(creatorPanel, new GridBagConstraints(2, 7, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(0, 0, 5, 0), 0, 0));

                    //---- securityCodeDateLabel ----
                    securityCodeDateLabel.setText(bundle.getString(decryptString(20153, 26795)));
                    securityCodeDateLabel.setBackground(Color.white);
                    securityCodeDateLabel.setBorder(null);
                    securityCodeDateLabel.setOpaque(true);
                    securityCodeDateLabel.setFont(securityCodeDateLabel.getFont().deriveFont(securityCodeDateLabel.getFont().getStyle() | Font.BOLD));
                    infoPanel.add(securityCodeDateLabel, new GridBagConstraints(1, 8, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(0, 0, 5, 5), 0, 0));

                    //---- securityCodeDateField ----
                    securityCodeDateField.setBorder(null);
                    infoPanel.add(securityCodeDateField, new GridBagConstraints(2, 8, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(0, 0, 5, 0), 0, 0));

                    //---- verifyUrlLabel ----
                    verifyUrlLabel.setText(bundle.getString(decryptString(20216, 25566)));
                    verifyUrlLabel.setFont(verifyUrlLabel.getFont().deriveFont(verifyUrlLabel.getFont().getStyle() | Font.BOLD));
                    verifyUrlLabel.setBackground(Color.white);
                    verifyUrlLabel.setBorder(null);
                    infoPanel.add(verifyUrlLabel, new GridBagConstraints(1, 9, 1, 1, 0.0, 3.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(0, 0, 0, 5), 0, 0));

                    //---- verifyUrlLink ----
                    verifyUrlLink.addActionListener(e -> openVerifyUrl(e));
                    infoPanel.add(verifyUrlLink, new GridBagConstraints(2, 9, 1, 1, 0.0, 3.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(0, 0, 0, 0), 0, 0));
                }
                contentPanel.add(infoPanel, decryptString(20139, -22988));

                //======== digestPanel ========
                {
                    digestPanel.setBorder(new CompoundBorder(
                        new TitledBorder(bundle.getString(decryptString(20155, 20137))),
                        new EmptyBorder(5, 5, 5, 5)));
                    digestPanel.setOpaque(false);
                    digestPanel.setMinimumSize(new Dimension(329, 250));
                    digestPanel.setPreferredSize(new Dimension(365, 250));
                    digestPanel.setLayout(new GridBagLayout());
                    ((GridBagLayout)digestPanel.getLayout()).columnWidths = new int[] {255, 0, 0};
                    ((GridBagLayout)digestPanel.getLayout()).rowHeights = new int[] {};
                    ((GridBagLayout)digestPanel.getLayout()).columnWeights = new double[] {0.0, 1.0, 1.0E-4};
                    ((GridBagLayout)digestPanel.getLayout()).rowWeights = new double[] {0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 1.0E-4};

                    //---- digestLabel ----
                    digestLabel.setText(bundle.getString(decryptString(20198, -16338)));
                    digestLabel.setFont(digestLabel.getFont().deriveFont(digestLabel.getFont().getStyle() | Font.BOLD));
                    digestPanel.add(digestLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(0, 0, 5, 5), 0, 0));

                    //======== digestRow ========
                    {
                        digestRow.setBackground(Color.white);
                        digestRow.setLayout(new BoxLayout(digestRow, BoxLayout.X_AXIS));

                        //---- digestField ----
                        digestField.setEditable(false);
                        digestField.setBackground(Color.white);
                        digestField.setBorder(null);
                        digestRow.add(digestField);

                        //---- digestButton ----
                        digestButton.setToolTipText(bundle.getString(decryptString(20099, -27393)));
                        digestButton.setIcon(new ImageIcon(getClass().getResource(decryptString(20122, -25237))));
                        digestButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                        digestButton.addActionListener(e -> showParafErrors(e));
                        digestRow.add(digestButton);
                    }
                    digestPanel.add(digestRow, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(0, 0, 5, 0), 0, 0));

                    //---- parafDigestLabel ----
                    parafDigestLabel.setText(bundle.getString(decryptString(20125, -17252)));
                    parafDigestLabel.setFont(parafDigestLabel.getFont().deriveFont(parafDigestLabel.getFont().getStyle() | Font.BOLD));
                    digestPanel.add(parafDigestLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(0, 0, 5, 5), 0, 0));

                    //======== parafDigestRow ========
                    {
                        parafDigestRow.setBackground(Color.white);
                        parafDigestRow.setBorder(null);
                        parafDigestRow.setLayout(new BoxLayout(parafDigestRow, BoxLayout.X_AXIS));

                        //---- parafDigestField ----
                        parafDigestField.setEditable(false);
                        parafDigestField.setBackground(Color.white);
                        parafDigestField.setBorder(null);
                        parafDigestRow.add(parafDigestField);

                        //---- parafDigestButton ----
                        parafDigestButton.setIcon(new ImageIcon(getClass().getResource(decryptString(20147, 12201))));
                        parafDigestButton.setToolTipText(bundle.getString(decryptString(20126, 3871)));
                        parafDigestButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                        parafDigestButton.addActionListener(e -> showParafOzetiBytes(e));
                        parafDigestRow.add(parafDigestButton);
                    }
                    digestPanel.add(parafDigestRow, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(0, 0, 5, 0), 0, 0));

                    //---- paketDigestLabel ----
                    paketDigestLabel.setText(bundle.getString(decryptString(20132, 17234)));
                    paketDigestLabel.setFont(paketDigestLabel.getFont().deriveFont(paketDigestLabel.getFont().getStyle() | Font.BOLD));
                    digestPanel.add(paketDigestLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(0, 0, 5, 5), 0, 0));

                    //======== paketDigestRow ========
                    {
                        paketDigestRow.setBackground(Color.white);
                        paketDigestRow.setLayout(new BoxLayout(paketDigestRow, BoxLayout.X_AXIS));

                        //---- paketDigestField ----
                        paketDigestField.setEditable(false);
                        paketDigestField.setBackground(Color.white);
                        paketDigestField.setBorder(null);
                        paketDigestRow.add(paketDigestField);

                        //---- paketDigestButton ----
                        paketDigestButton.setToolTipText(bundle.getString(decryptString(20131, -2847)));
                        paketDigestButton.setIcon(new ImageIcon(getClass().getResource(decryptString(20138, 16221))));
                        paketDigestButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                        paketDigestButton.addActionListener(e -> showPaketErrors(e));
                        paketDigestRow.add(paketDigestButton);
                    }
                    digestPanel.add(paketDigestRow, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(0, 0, 5, 0), 0, 0));

                    //---- signatureLabel ----
                    signatureLabel.setText(bundle.getString(decryptString(20223, 11065)));
                    signatureLabel.setFont(signatureLabel.getFont().deriveFont(signatureLabel.getFont().getStyle() | Font.BOLD));
                    digestPanel.add(signatureLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(0, 0, 5, 5), 0, 0));

                    //======== signatureRow ========
                    {
                        signatureRow.setBackground(Color.white);
                        signatureRow.setBorder(null);
                        signatureRow.setLayout(new BoxLayout(signatureRow, BoxLayout.X_AXIS));

                        //---- signatureField ----
                        signatureField.setEditable(false);
                        signatureField.setBackground(Color.white);
                        signatureField.setBorder(null);
                        signatureRow.add(signatureField);

                        //---- signatureButton ----
                        signatureButton.setIcon(new ImageIcon(getClass().getResource(decryptString(20212, 189))));
                        signatureButton.setToolTipText(bundle.getString(decryptString(20136, 30229)));
                        signatureButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                        signatureButton.addActionListener(e -> showPaketOzetiBytes(e));
                        signatureRow.add(signatureButton);
                    }
                    digestPanel.add(signatureRow, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(0, 0, 5, 0), 0, 0));

                    //---- nihaiDigestLabel ----
                    nihaiDigestLabel.setText(bundle.getString(decryptString(20103, -8410)));
                    nihaiDigestLabel.setFont(nihaiDigestLabel.getFont().deriveFont(nihaiDigestLabel.getFont().getStyle() | Font.BOLD));
                    digestPanel.add(nihaiDigestLabel, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(0, 0, 5, 5), 0, 0));

                    //======== nihaiDigestRow ========
                    {
                        nihaiDigestRow.setBackground(Color.white);
                        nihaiDigestRow.setLayout(new BoxLayout(nihaiDigestRow, BoxLayout.X_AXIS));

                        //---- nihaiDigestField ----
                        nihaiDigestField.setEditable(false);
                        nihaiDigestField.setBackground(Color.white);
                        nihaiDigestField.setBorder(null);
                        nihaiDigestRow.add(nihaiDigestField);

                        //---- nihaiDigestButton ----
                        nihaiDigestButton.setToolTipText(bundle.getString(decryptString(20118, -29365)));
                        nihaiDigestButton.setIcon(new ImageIcon(getClass().getResource(decryptString(20138, 16221))));
                        nihaiDigestButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                        nihaiDigestButton.addActionListener(e -> showNihaiErrors(e));
                        nihaiDigestRow.add(nihaiDigestButton);
                    }
                    digestPanel.add(nihaiDigestRow, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(0, 0, 5, 0), 0, 0));

                    //---- contentLabel ----
                    contentLabel.setText(bundle.getString(decryptString(20134, -17642)));
                    contentLabel.setFont(contentLabel.getFont().deriveFont(contentLabel.getFont().getStyle() | Font.BOLD));
                    digestPanel.add(contentLabel, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(0, 0, 5, 5), 0, 0));

                    //---- contentField ----
                    contentField.setEditable(false);
                    contentField.setBackground(Color.white);
                    contentField.setBorder(null);
                    digestPanel.add(contentField, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(0, 0, 5, 0), 0, 0));

                    //---- verifyLabel ----
                    verifyLabel.setText(bundle.getString(decryptString(20114, -8338)));
                    verifyLabel.setFont(verifyLabel.getFont().deriveFont(verifyLabel.getFont().getStyle() | Font.BOLD));
                    digestPanel.add(verifyLabel, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(0, 0, 5, 5), 0, 0));

                    //======== verifyRow ========
                    {
                        verifyRow.setBackground(Color.white);
                        verifyRow.setLayout(new BoxLayout(verifyRow, BoxLayout.X_AXIS));

                        //---- verifyField ----
                        verifyField.setEditable(false);
                        verifyField.setBackground(Color.white);
                        verifyField.setBorder(null);
                        verifyField.setFont(new Font(decryptString(20145, 283), Font.PLAIN, 12));
                        verifyField.setText(bundle.getString(decryptString(20208, -5162)));
                        verifyRow.add(verifyField);

                        //---- verifyButton ----
                        verifyButton.setToolTipText(bundle.getString(decryptString(20121, -28983)));
                        verifyButton.setIcon(new ImageIcon(getClass().getResource(decryptString(20138, 16221))));
                        verifyButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                        verifyButton.addActionListener(e -> showSignatureTab(e));
                        verifyRow.add(verifyButton);
                    }
                    digestPanel.add(verifyRow, new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(0, 0, 5, 0), 0, 0));
                }
                contentPanel.add(digestPanel, decryptString(20123, 20942));

                //======== stampPanel ========
                {
                    stampPanel.setBorder(new CompoundBorder(
                        new TitledBorder(bundle.getString(decryptString(20108, 23131))),
                        new EmptyBorder(5, 5, 5, 5)));
                    stampPanel.setOpaque(false);
                    stampPanel.setMinimumSize(new Dimension(574, 60));
                    stampPanel.setPreferredSize(new Dimension(574, 60));
                    stampPanel.setLayout(new net.miginfocom.swing.MigLayout(
                        decryptString(20151, 5696),
                        decryptString(20220, -8932),
                        decryptString(20115, 383)));

                    //---- stampLabel ----
                    stampLabel.setText(bundle.getString(decryptString(20110, 18250)));
                    stampLabel.setFont(stampLabel.getFont().deriveFont(stampLabel.getFont().getStyle() | Font.BOLD));
                    stampPanel.add(stampLabel, decryptString(20130, 8708));

                    //======== stampRow ========
                    {
                        stampRow.setBackground(Color.white);
                        stampRow.setLayout(new BoxLayout(stampRow, BoxLayout.X_AXIS));

                        //---- stampField ----
                        stampField.setEditable(false);
                        stampField.setBackground(Color.white);
                        stampField.setBorder(null);
                        stampField.setText(bundle.getString(decryptString(20116, -1012)));
                        stampRow.add(stampField);
                    }
                    stampPanel.add(stampRow, decryptString(20129, -16330));
                }
                contentPanel.add(stampPanel, decryptString(20215, -15333));
            }
            scrollPane.setViewportView(contentPanel);
        }
        add(scrollPane, decryptString(20197, 6250).isEmpty() ? null : decryptString(20197, 6250)); // a blank constraint: BorderLayout centre
    }

    private JScrollPane scrollPane;
    private JXPanel contentPanel;
    private JPanel finalPanel;
    private JXLabel finalDateLabel;
    private JXTextField finalDateField;
    private JXLabel finalNumberLabel;
    private JXTextField finalNumberField;
    private JXPanel infoPanel;
    private JXLabel fileLabel;
    private EFileLinkButton fileLink;
    private JXLabel mimeLabel;
    private JXTextField mimeField;
    private JXLabel documentIdLabel;
    private JXTextField documentIdField;
    private JXLabel ozIdLabel;
    private JXTextField ozIdField;
    private JXLabel subjectLabel;
    private JXTextField subjectField;
    private JXLabel languageLabel;
    private JXTextField languageField;
    private JXLabel securityCodeLabel;
    private JXTextField securityCodeField;
    private JXLabel creatorLabel;
    private JPanel creatorPanel;
    private JXTextField creatorField;
    private JXButton creatorButton;
    private JXLabel securityCodeDateLabel;
    private JXTextField securityCodeDateField;
    private JXLabel verifyUrlLabel;
    private JXHyperlink verifyUrlLink;
    private JPanel digestPanel;
    private JXLabel digestLabel;
    private JPanel digestRow;
    private JXTextField digestField;
    private JXButton digestButton;
    private JXLabel parafDigestLabel;
    private JXPanel parafDigestRow;
    private JXTextField parafDigestField;
    private JXButton parafDigestButton;
    private JXLabel paketDigestLabel;
    private JPanel paketDigestRow;
    private JXTextField paketDigestField;
    private JXButton paketDigestButton;
    private JXLabel signatureLabel;
    private JXPanel signatureRow;
    private JXTextField signatureField;
    private JXButton signatureButton;
    private JXLabel nihaiDigestLabel;
    private JPanel nihaiDigestRow;
    private JXTextField nihaiDigestField;
    private JXButton nihaiDigestButton;
    private JXLabel contentLabel;
    private JXTextField contentField;
    private JXLabel verifyLabel;
    private JPanel verifyRow;
    private JXTextField verifyField;
    private JXButton verifyButton;
    private JPanel stampPanel;
    private JXLabel stampLabel;
    private JPanel stampRow;
    private JXTextField stampField;


    @Override
    public void validationStarted() {
        verifyField.setText(decryptString(20101, -27181));
        verifyButton.setIcon(EImageManager.getInstance().getImageIcon(decryptString(20219, 12263), decryptString(20157, 30618)));
    }

    @Override
    public void validationFinished(SignedDataValidationResult signedDataResult) {

        verifyButton.setIcon(EImageManager.getInstance().getImageIcon(decryptString(20158, 13908), decryptString(20152, -10552)));

        if (signedDataResult.getSDStatus() == SignedData_Status.ALL_VALID) {
            verifyField.setForeground(Color.BLACK);
        } else {
            verifyField.setForeground(Color.RED);
        }

        List<SignatureValidationResult> results = signedDataResult.getSDValidationResults();
        for (SignatureValidationResult validationResult : results) {
            tr.gov.norverix.bilgem.esya.mim.signertree.signInfo.SignatureValidationResult xades_result = new tr.gov.norverix.bilgem.esya.mim.signertree.signInfo.SignatureValidationResult(validationResult);

            Signature_Status status = xades_result.getSignatureStatus();
            ESignatureStatus eStatus = new ESignatureStatus(status);
            verifyField.setText(eStatus.getStatusStr());

            if (status != Signature_Status.VALID) {
                verifyField.setForeground(Color.RED);
                return;
            } else {
                verifyField.setForeground(Color.BLACK);
            }
        }
    }

    public void nihaiUstVeriYukle(NihaiUstveri ustveri) {
        Calendar tarih = ustveri.tarihAl();
        if (tarih != null) {
            finalDateField.setText(EDateUtil.date2String(tarih.getTime()));
        }
        finalNumberField.setText(ustveri.belgeNoAl());
    }

    // Variables
    private static final String[] encryptedStrings;
    private static final String[] decryptedStrings;

    // Static initializer
    static
    {
    	String[] strings = new String[88];
    	java.util.Arrays.fill(strings, "");
    	int stringIndex = 0;
    	String encryptedData = "";
    	int decryptBase = "".length();
    	char delta = 'E';
    	int j = -1;
    	// two encoded blocks: the first is xored with 107, the second with 56
    	int xorKey = 107;
    	boolean secondBlock = false;
    	for(;;) {
    		String encryptedString = encryptedData.substring(Math.min(++j, encryptedData.length()), Math.min(j + delta, encryptedData.length()));
    		char[] chars = encryptedString.toCharArray();
    		int i = 0;
    		if (chars.length > 0) do {
    			int mask;
    			switch(i % 7) {
    			case 0:
    				mask = 95;
    				break;
    			case 1:
    				mask = 97;
    				break;
    			case 2:
    				mask = 54;
    				break;
    			case 3:
    				mask = 26;
    				break;
    			case 4:
    				mask = 125;
    				break;
    			case 5:
    				mask = 38;
    				break;
    			default:
    				mask = 77;
    				break;
    			}
    			chars[i] = (char) (chars[i] ^ (xorKey ^ mask));
    			i++;
    		} while (i < chars.length);
    		strings[stringIndex++] = new String(chars).intern();
    		j += delta;
    		if (j < decryptBase) {
    			delta = encryptedData.charAt(j);
    			continue;
    		}
    		if (secondBlock) {
    			break;
    		}
    		encryptedData = "";
    		decryptBase = "".length();
    		delta = '\u0006';
    		j = -1;
    		xorKey = 56;
    		secondBlock = true;
    	}
    	encryptedStrings = strings;
    	decryptedStrings = new java.lang.String[88];
    }
    
    // String decryption
    private static java.lang.String decryptString(int offset, int key) {
    	int index = (offset ^ 20147) & 0xFFFF;
    	if (decryptedStrings[index] == null) {
    		char[] chars = encryptedStrings[index].toCharArray();
    		int i;
    		switch(chars.length > 0 ? chars[0] & 0xFF : 0) {
    		case 0:
    			i = 197;
    			break;
    		case 1:
    			i = 191;
    			break;
    		case 2:
    			i = 48;
    			break;
    		case 3:
    			i = 145;
    			break;
    		case 4:
    			i = 6;
    			break;
    		case 5:
    			i = 113;
    			break;
    		case 6:
    			i = 228;
    			break;
    		case 7:
    			i = 141;
    			break;
    		case 8:
    			i = 237;
    			break;
    		case 9:
    			i = 53;
    			break;
    		case 10:
    			i = 220;
    			break;
    		case 11:
    			i = 221;
    			break;
    		case 12:
    			i = 151;
    			break;
    		case 13:
    			i = 216;
    			break;
    		case 14:
    			i = 178;
    			break;
    		case 15:
    			i = 183;
    			break;
    		case 16:
    			i = 219;
    			break;
    		case 17:
    			i = 192;
    			break;
    		case 18:
    			i = 105;
    			break;
    		case 19:
    			i = 201;
    			break;
    		case 20:
    			i = 81;
    			break;
    		case 21:
    			i = 184;
    			break;
    		case 22:
    			i = 193;
    			break;
    		case 23:
    			i = 232;
    			break;
    		case 24:
    			i = 101;
    			break;
    		case 25:
    			i = 99;
    			break;
    		case 26:
    			i = 243;
    			break;
    		case 27:
    			i = 120;
    			break;
    		case 28:
    			i = 161;
    			break;
    		case 29:
    			i = 182;
    			break;
    		case 30:
    			i = 67;
    			break;
    		case 31:
    			i = 202;
    			break;
    		case 32:
    			i = 230;
    			break;
    		case 33:
    			i = 135;
    			break;
    		case 34:
    			i = 165;
    			break;
    		case 35:
    			i = 65;
    			break;
    		case 36:
    			i = 244;
    			break;
    		case 37:
    			i = 159;
    			break;
    		case 38:
    			i = 163;
    			break;
    		case 39:
    			i = 152;
    			break;
    		case 40:
    			i = 176;
    			break;
    		case 41:
    			i = 24;
    			break;
    		case 42:
    			i = 131;
    			break;
    		case 43:
    			i = 92;
    			break;
    		case 44:
    			i = 1;
    			break;
    		case 45:
    			i = 52;
    			break;
    		case 46:
    			i = 85;
    			break;
    		case 47:
    			i = 86;
    			break;
    		case 48:
    			i = 162;
    			break;
    		case 49:
    			i = 179;
    			break;
    		case 50:
    			i = 147;
    			break;
    		case 51:
    			i = 149;
    			break;
    		case 52:
    			i = 82;
    			break;
    		case 53:
    			i = 157;
    			break;
    		case 54:
    			i = 71;
    			break;
    		case 55:
    			i = 188;
    			break;
    		case 56:
    			i = 125;
    			break;
    		case 57:
    			i = 158;
    			break;
    		case 58:
    			i = 205;
    			break;
    		case 59:
    			i = 94;
    			break;
    		case 60:
    			i = 58;
    			break;
    		case 61:
    			i = 214;
    			break;
    		case 62:
    			i = 121;
    			break;
    		case 63:
    			i = 213;
    			break;
    		case 64:
    			i = 181;
    			break;
    		case 65:
    			i = 100;
    			break;
    		case 66:
    			i = 88;
    			break;
    		case 67:
    			i = 74;
    			break;
    		case 68:
    			i = 236;
    			break;
    		case 69:
    			i = 251;
    			break;
    		case 70:
    			i = 139;
    			break;
    		case 71:
    			i = 160;
    			break;
    		case 72:
    			i = 9;
    			break;
    		case 73:
    			i = 170;
    			break;
    		case 74:
    			i = 241;
    			break;
    		case 75:
    			i = 155;
    			break;
    		case 76:
    			i = 177;
    			break;
    		case 77:
    			i = 233;
    			break;
    		case 78:
    			i = 35;
    			break;
    		case 79:
    			i = 79;
    			break;
    		case 80:
    			i = 55;
    			break;
    		case 81:
    			i = 46;
    			break;
    		case 82:
    			i = 80;
    			break;
    		case 83:
    			i = 57;
    			break;
    		case 84:
    			i = 26;
    			break;
    		case 85:
    			i = 204;
    			break;
    		case 86:
    			i = 87;
    			break;
    		case 87:
    			i = 148;
    			break;
    		case 88:
    			i = 84;
    			break;
    		case 89:
    			i = 150;
    			break;
    		case 90:
    			i = 194;
    			break;
    		case 91:
    			i = 39;
    			break;
    		case 92:
    			i = 134;
    			break;
    		case 93:
    			i = 240;
    			break;
    		case 94:
    			i = 8;
    			break;
    		case 95:
    			i = 117;
    			break;
    		case 96:
    			i = 229;
    			break;
    		case 97:
    			i = 23;
    			break;
    		case 98:
    			i = 207;
    			break;
    		case 99:
    			i = 11;
    			break;
    		case 100:
    			i = 30;
    			break;
    		case 101:
    			i = 47;
    			break;
    		case 102:
    			i = 64;
    			break;
    		case 103:
    			i = 203;
    			break;
    		case 104:
    			i = 196;
    			break;
    		case 105:
    			i = 144;
    			break;
    		case 106:
    			i = 174;
    			break;
    		case 107:
    			i = 21;
    			break;
    		case 108:
    			i = 96;
    			break;
    		case 109:
    			i = 44;
    			break;
    		case 110:
    			i = 62;
    			break;
    		case 111:
    			i = 70;
    			break;
    		case 112:
    			i = 25;
    			break;
    		case 113:
    			i = 45;
    			break;
    		case 114:
    			i = 2;
    			break;
    		case 115:
    			i = 3;
    			break;
    		case 116:
    			i = 83;
    			break;
    		case 117:
    			i = 173;
    			break;
    		case 118:
    			i = 239;
    			break;
    		case 119:
    			i = 43;
    			break;
    		case 120:
    			i = 226;
    			break;
    		case 121:
    			i = 54;
    			break;
    		case 122:
    			i = 49;
    			break;
    		case 123:
    			i = 109;
    			break;
    		case 124:
    			i = 12;
    			break;
    		case 125:
    			i = 40;
    			break;
    		case 126:
    			i = 16;
    			break;
    		case 127:
    			i = 123;
    			break;
    		case 128:
    			i = 246;
    			break;
    		case 129:
    			i = 136;
    			break;
    		case 130:
    			i = 206;
    			break;
    		case 131:
    			i = 33;
    			break;
    		case 132:
    			i = 156;
    			break;
    		case 133:
    			i = 138;
    			break;
    		case 134:
    			i = 72;
    			break;
    		case 135:
    			i = 124;
    			break;
    		case 136:
    			i = 175;
    			break;
    		case 137:
    			i = 5;
    			break;
    		case 138:
    			i = 126;
    			break;
    		case 139:
    			i = 245;
    			break;
    		case 140:
    			i = 115;
    			break;
    		case 141:
    			i = 14;
    			break;
    		case 142:
    			i = 253;
    			break;
    		case 143:
    			i = 29;
    			break;
    		case 144:
    			i = 146;
    			break;
    		case 145:
    			i = 4;
    			break;
    		case 146:
    			i = 143;
    			break;
    		case 147:
    			i = 250;
    			break;
    		case 148:
    			i = 223;
    			break;
    		case 149:
    			i = 0;
    			break;
    		case 150:
    			i = 168;
    			break;
    		case 151:
    			i = 107;
    			break;
    		case 152:
    			i = 222;
    			break;
    		case 153:
    			i = 110;
    			break;
    		case 154:
    			i = 91;
    			break;
    		case 155:
    			i = 111;
    			break;
    		case 156:
    			i = 60;
    			break;
    		case 157:
    			i = 103;
    			break;
    		case 158:
    			i = 238;
    			break;
    		case 159:
    			i = 37;
    			break;
    		case 160:
    			i = 90;
    			break;
    		case 161:
    			i = 61;
    			break;
    		case 162:
    			i = 235;
    			break;
    		case 163:
    			i = 31;
    			break;
    		case 164:
    			i = 93;
    			break;
    		case 165:
    			i = 255;
    			break;
    		case 166:
    			i = 217;
    			break;
    		case 167:
    			i = 68;
    			break;
    		case 168:
    			i = 140;
    			break;
    		case 169:
    			i = 114;
    			break;
    		case 170:
    			i = 164;
    			break;
    		case 171:
    			i = 231;
    			break;
    		case 172:
    			i = 195;
    			break;
    		case 173:
    			i = 224;
    			break;
    		case 174:
    			i = 218;
    			break;
    		case 175:
    			i = 118;
    			break;
    		case 176:
    			i = 56;
    			break;
    		case 177:
    			i = 73;
    			break;
    		case 178:
    			i = 51;
    			break;
    		case 179:
    			i = 75;
    			break;
    		case 180:
    			i = 69;
    			break;
    		case 181:
    			i = 128;
    			break;
    		case 182:
    			i = 19;
    			break;
    		case 183:
    			i = 249;
    			break;
    		case 184:
    			i = 89;
    			break;
    		case 185:
    			i = 59;
    			break;
    		case 186:
    			i = 234;
    			break;
    		case 187:
    			i = 112;
    			break;
    		case 188:
    			i = 17;
    			break;
    		case 189:
    			i = 199;
    			break;
    		case 190:
    			i = 130;
    			break;
    		case 191:
    			i = 153;
    			break;
    		case 192:
    			i = 15;
    			break;
    		case 193:
    			i = 211;
    			break;
    		case 194:
    			i = 7;
    			break;
    		case 195:
    			i = 248;
    			break;
    		case 196:
    			i = 169;
    			break;
    		case 197:
    			i = 63;
    			break;
    		case 198:
    			i = 215;
    			break;
    		case 199:
    			i = 254;
    			break;
    		case 200:
    			i = 225;
    			break;
    		case 201:
    			i = 10;
    			break;
    		case 202:
    			i = 77;
    			break;
    		case 203:
    			i = 20;
    			break;
    		case 204:
    			i = 41;
    			break;
    		case 205:
    			i = 154;
    			break;
    		case 206:
    			i = 200;
    			break;
    		case 207:
    			i = 247;
    			break;
    		case 208:
    			i = 209;
    			break;
    		case 209:
    			i = 133;
    			break;
    		case 210:
    			i = 132;
    			break;
    		case 211:
    			i = 227;
    			break;
    		case 212:
    			i = 189;
    			break;
    		case 213:
    			i = 78;
    			break;
    		case 214:
    			i = 95;
    			break;
    		case 215:
    			i = 36;
    			break;
    		case 216:
    			i = 28;
    			break;
    		case 217:
    			i = 166;
    			break;
    		case 218:
    			i = 22;
    			break;
    		case 219:
    			i = 190;
    			break;
    		case 220:
    			i = 116;
    			break;
    		case 221:
    			i = 32;
    			break;
    		case 222:
    			i = 252;
    			break;
    		case 223:
    			i = 18;
    			break;
    		case 224:
    			i = 98;
    			break;
    		case 225:
    			i = 27;
    			break;
    		case 226:
    			i = 76;
    			break;
    		case 227:
    			i = 38;
    			break;
    		case 228:
    			i = 42;
    			break;
    		case 229:
    			i = 108;
    			break;
    		case 230:
    			i = 122;
    			break;
    		case 231:
    			i = 185;
    			break;
    		case 232:
    			i = 198;
    			break;
    		case 233:
    			i = 242;
    			break;
    		case 234:
    			i = 13;
    			break;
    		case 235:
    			i = 186;
    			break;
    		case 236:
    			i = 66;
    			break;
    		case 237:
    			i = 102;
    			break;
    		case 238:
    			i = 104;
    			break;
    		case 239:
    			i = 97;
    			break;
    		case 240:
    			i = 127;
    			break;
    		case 241:
    			i = 212;
    			break;
    		case 242:
    			i = 210;
    			break;
    		case 243:
    			i = 187;
    			break;
    		case 244:
    			i = 142;
    			break;
    		case 245:
    			i = 50;
    			break;
    		case 246:
    			i = 106;
    			break;
    		case 247:
    			i = 171;
    			break;
    		case 248:
    			i = 137;
    			break;
    		case 249:
    			i = 172;
    			break;
    		case 250:
    			i = 180;
    			break;
    		case 251:
    			i = 119;
    			break;
    		case 252:
    			i = 167;
    			break;
    		case 253:
    			i = 208;
    			break;
    		case 254:
    			i = 34;
    			break;
    		default:
    			i = 129;
    			break;
    		}
    		int variation = i;
    		int keyLo = (key & 0xFF) - variation;
    		if (keyLo < 0) keyLo += 256;
    		int keyHi = ((key & 0xFFFF) >>> 8) - variation;
    		if (keyHi < 0) keyHi += 256;
    		i = 0;
    		while (i < chars.length) {
    			switch(i % 2) {
    			case 0:
    				chars[i] ^= keyLo;
    				keyLo = ((keyLo << 5 | keyLo >>> 3) ^ chars[i]) & 0xFF;
    				break;
    			default:
    				chars[i] ^= keyHi;
    				keyHi = ((keyHi << 5 | keyHi >>> 3) ^ chars[i]) & 0xFF;
    				break;
    			}
    			i++;
    		} // end while
    		decryptedStrings[index] = new java.lang.String(chars).intern();
    	}
    	return decryptedStrings[index];
    }

}
