package tr.gov.norverix.bilgem.esya.mim.signertree.smartcard;

import java.io.File;
import java.io.IOException;

import javax.swing.tree.DefaultMutableTreeNode;

import org.apache.log4j.Logger;

import tr.gov.norverix.bilgem.esya.mim.signertree.EUserSettings;
import tr.gov.norverix.uekae.esya.api.asn.x509.ECertificate;
import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.api.smartcard.config.CardTypeConfig;
import tr.gov.norverix.uekae.esya.api.smartcard.pkcs11.BaseSmartCard;
import tr.gov.norverix.uekae.esya.api.smartcard.pkcs11.CardType;
import tr.gov.norverix.uekae.esya.api.smartcard.pkcs11.SmartCard;

/**
 * The card in a reader, with a session open on it; it reads the card's certificates into the
 * reader's list. readReaderTree lists the readers of every known card type.
 */
public class EBasicSmartCard extends BaseSmartCard {

    private static final Logger logger = Logger.getLogger(EBasicSmartCard.class);

    EBasicSmartCard(ReaderInfo readerInfo) throws ESYAException, IOException {
        super(readerInfo.getmCardType(), readerInfo.getmSlotNo());
        try {
            for (byte[] certificate : getCertificates()) {
                readerInfo.addCertInfo(new CertInfo(new ECertificate(certificate)));
            }
        } catch (Exception e) {
            try {
                close();
            } catch (ESYAException ce) {
                logger.info(readerInfo + ": " + ce);
            }
            throw e;
        }
        readerInfo.setBasicSmartCard(this);
        readerInfo.setLoaded(true);
    }

    /**
     * A root whose children are the readers holding a card (ReaderInfo), each with its
     * certificates (CertInfo). The card types are those of the card-type settings file and of
     * the user's one in the settings folder; a type whose library can't be loaded is left out.
     */
    static DefaultMutableTreeNode readReaderTree() throws IOException {
        DefaultMutableTreeNode root = new DefaultMutableTreeNode();
        File userFile = new File(EUserSettings.getInstance().getSettingsFolder(), CardTypeConfig.CONFIG_FILE);
        for (CardType type : CardType.getCardTypes(userFile)) {
            try {
                SmartCard smartCard = new SmartCard(type);
                for (long slot : smartCard.getTokenPresentSlotList()) {
                    ReaderInfo readerInfo = new ReaderInfo(smartCard.getSlotDescription(slot), slot, type);
                    new EBasicSmartCard(readerInfo);
                    DefaultMutableTreeNode readerNode = new DefaultMutableTreeNode(readerInfo);
                    for (CertInfo certInfo : readerInfo.getmCertInfoList()) {
                        readerNode.add(new DefaultMutableTreeNode(certInfo, false));
                    }
                    root.add(readerNode);
                }
            } catch (Exception e) {
                logger.info(type + ": " + e);
            }
        }
        return root;
    }

    /**
     * Closes the sessions of the cards of a tree that readReaderTree made.
     */
    static void closeCards(DefaultMutableTreeNode root) {
        for (int i = 0; i < root.getChildCount(); i++) {
            Object readerInfo = ((DefaultMutableTreeNode) root.getChildAt(i)).getUserObject();
            if (readerInfo instanceof ReaderInfo && ((ReaderInfo) readerInfo).getBasicSmartCard() != null) {
                try {
                    ((ReaderInfo) readerInfo).getBasicSmartCard().close();
                } catch (ESYAException e) {
                    logger.info(readerInfo + ": " + e);
                }
            }
        }
    }
}
