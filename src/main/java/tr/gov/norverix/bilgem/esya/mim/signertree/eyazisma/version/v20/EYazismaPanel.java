package tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.version.v20;

import cbddo.eYazisma.tipler.Araclar;
import cbddo.eYazisma.tipler.OzetDogrulamaHatasi;
import cbddo.eYazisma.tipler.Paket;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.io.File;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import org.apache.log4j.Logger;
import org.jdesktop.swingx.JXButton;
import org.jdesktop.swingx.JXLabel;
import org.jdesktop.swingx.JXPanel;

import tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.version.v20.gui.ustveri.EUstVeri;
import tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.version.v20.gui.ustveri.EUstVeriViewerPanel;
import tr.gov.norverix.bilgem.esya.mim.signertree.eyazisma.version.v20.gui.validation.EOzetDogrulamaHataDialog;
import tr.gov.norverix.uekae.esya.api.cmssignature.signature.BaseSignedData;
import tr.gov.norverix.uekae.esya.api.cmssignature.validation.SignatureValidationResult;
import tr.gov.norverix.uekae.esya.api.cmssignature.validation.SignedDataValidation;
import tr.gov.norverix.uekae.esya.api.cmssignature.validation.SignedDataValidationResult;
import tr.gov.norverix.uekae.esya.api.cmssignature.validation.SignedData_Status;

import urn.cbddo.eyazisma.schema.xsd.tipler.CTDagitim;
import urn.cbddo.eyazisma.schema.xsd.tipler.CTEk;

/**
 * Tab content of an e-Yazisma v2.0 package: the package tree (metadata, attachments, distribution list;
 * a double click on an attachment opens it), the digest check of the PaketOzeti (the error list on a
 * mismatch) and the CAdES signature over it with its validation.
 */
public class EYazismaPanel extends JXPanel {

    static Logger logger = Logger.getLogger(EYazismaPanel.class);

    EYazismaTree tree;
    ETreePaket treePaket;
    JXLabel digestLabel = new JXLabel();
    JXButton digestButton = new JXButton("...");
    JXLabel signatureLabel = new JXLabel();
    SignedData_Status signatureStatus;
    SignedDataValidationResult imzaSonucu;
    JXPanel detay = new JXPanel(new BorderLayout());

    public EYazismaPanel(File file) throws Exception {
        Paket paket = Paket.ac(file);
        treePaket = new ETreePaket(paket);
        treePaket.setPaketOzetiDogrulamaSonucu(paket.paketOzetiDogrula());
        treePaket.setNihaiOzetDogrulamaSonucu(paket.nihaiOzetDogrula());
        treePaket.setParafOzetiDogrulamaSonucu(paket.parafOzetiDogrula());

        tree = new EYazismaTree();
        tree.setModel(new DefaultTreeModel(agacOlustur(paket)));
        tree.addMouseListener(new EkDoubleClickOpener(tree));
        tree.expandAll();

        ozetDogrula();
        imzaDogrula(paket);

        JXPanel durum = new JXPanel(new GridLayout(2, 1));
        JXPanel ozet = new JXPanel(new BorderLayout());
        ozet.add(digestLabel, BorderLayout.CENTER);
        ozet.add(digestButton, BorderLayout.EAST);
        durum.add(ozet);
        durum.add(signatureLabel);
        digestButton.addActionListener(e -> EOzetDogrulamaHataDialog.showOzetDogrulamaHatalari(treePaket.getPaketOzetiDogrulamaSonucu()));

        tree.addTreeSelectionListener(e -> detayGoster(tree.getLastSelectedPathComponent()));

        setLayout(new BorderLayout());
        JSplitPane agacVeDetay = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(tree), detay);
        agacVeDetay.setDividerLocation(250);
        add(new JSplitPane(JSplitPane.VERTICAL_SPLIT, agacVeDetay, durum), BorderLayout.CENTER);
    }

    /**
     * Shows the selected node's details: the metadata node the metadata viewer (with the package's digest
     * and signature checks), the attachments node its table of attachments.
     */
    void detayGoster(Object node) {
        detay.removeAll();
        if (node instanceof EUstVeriTreeNode) {
            EUstVeriViewerPanel ustVeriPanel = new EUstVeriViewerPanel();
            ustVeriPanel.ustVeriYukle(new EUstVeri(((EUstVeriTreeNode) node).getUstVeri()), treePaket);
            if (((EUstVeriTreeNode) node).getPaket().getNihaiUstveri() != null) {
                ustVeriPanel.nihaiUstVeriYukle(((EUstVeriTreeNode) node).getPaket().getNihaiUstveri());
            }
            if (imzaSonucu != null) {
                ustVeriPanel.validationFinished(imzaSonucu);
            }
            detay.add(new JScrollPane(ustVeriPanel), BorderLayout.CENTER);
        } else if (node instanceof EEklerTreeNode) {
            EEklerTablePanel eklerPanel = new EEklerTablePanel();
            eklerPanel.populateTable(((EEklerTreeNode) node).getEkler(), ((EEklerTreeNode) node).getPaket());
            detay.add(eklerPanel, BorderLayout.CENTER);
        }
        detay.revalidate();
        detay.repaint();
    }

    DefaultMutableTreeNode agacOlustur(Paket paket) {
        DefaultMutableTreeNode root = new DefaultMutableTreeNode(treePaket);
        root.add(new EUstVeriTreeNode(paket.getUstveri(), paket));
        if (paket.getUstveri().eklerAl() != null) {
            List<CTEk> ekler = paket.getUstveri().eklerAl().getEk();
            EEklerTreeNode eklerNode = new EEklerTreeNode(ekler, paket);
            for (CTEk ek : ekler) {
                eklerNode.add(new EEkTreNode(ek));
            }
            root.add(eklerNode);
        }
        if (paket.getUstveri().dagitimListesiAl() != null) {
            for (CTDagitim dagitim : paket.getUstveri().dagitimListesiAl().getDagitim()) {
                root.add(new EDagitimTreeNode(dagitim));
            }
        }
        return root;
    }

    void ozetDogrula() {
        List<OzetDogrulamaHatasi> hatalar = treePaket.getPaketOzetiDogrulamaSonucu();
        digestButton.setVisible(hatalar != null && !hatalar.isEmpty());
        digestLabel.setForeground(digestButton.isVisible() ? Color.RED : Color.BLACK);
        digestLabel.setText(hatalar == null ? "PaketOzeti -" : hatalar.isEmpty() ? "PaketOzeti OK" : "PaketOzeti " + hatalar.size());
    }

    /** Validates the signature; its content must be the package's PaketOzeti. */
    void imzaDogrula(Paket paket) {
        try {
            InputStream imzaIs = paket.imzaAl();
            if (imzaIs == null) {
                return;
            }
            byte[] imza = Araclar.inputStreamToBytes(imzaIs);
            byte[] paketOzeti = Araclar.inputStreamToBytes(paket.paketOzetiAl());
            SignedDataValidationResult sdvr = new SignedDataValidation().verify(imza, new HashMap<String, Object>());
            boolean icerikUyumlu = Arrays.equals(paketOzeti, new BaseSignedData(imza).getContent());
            imzaSonucu = icerikUyumlu ? sdvr : null;
            signatureStatus = icerikUyumlu ? sdvr.getSDStatus() : SignedData_Status.NOT_ALL_VALID;
            StringBuilder sb = new StringBuilder(signatureStatus.name());
            for (SignatureValidationResult svr : sdvr.getSDValidationResults()) {
                sb.append(" - ").append(svr.getSigner().getSignerCertificate().getSubject().getCommonNameAttribute());
            }
            signatureLabel.setForeground(signatureStatus == SignedData_Status.ALL_VALID ? Color.BLACK : Color.RED);
            signatureLabel.setText(sb.toString());
        } catch (Exception ex) {
            logger.error(ex, ex);
            signatureStatus = SignedData_Status.NOT_ALL_VALID;
            signatureLabel.setForeground(Color.RED);
            signatureLabel.setText(SignedData_Status.NOT_ALL_VALID.name());
        }
    }

    public EYazismaTree getTree() {
        return tree;
    }

    public SignedData_Status getSignatureStatus() {
        return signatureStatus;
    }
}
