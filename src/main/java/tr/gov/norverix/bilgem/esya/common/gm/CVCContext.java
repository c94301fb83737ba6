package tr.gov.norverix.bilgem.esya.common.gm;

import java.util.logging.Logger;

import tr.gov.norverix.uekae.esya.api.common.ESYAException;
import tr.gov.norverix.uekae.esya.api.common.crypto.BaseCipher;
import tr.gov.norverix.uekae.esya.api.common.crypto.BaseSigner;
import tr.gov.norverix.uekae.esya.api.smartcard.pkcs11.CardType;
import tr.gov.norverix.uekae.esya.api.smartcard.pkcs11.SmartCard;

/**
 * What the card verifiable certificate (CVC) work needs: the certificates of the authority and
 * the session on the authority's card (GM card), logged in with its PIN, with the signer and the
 * cipher of its key.
 */
public class CVCContext {

    static Logger logger = Logger.getLogger(CVCContext.class.getName());

    static boolean earlyExit;

    private SmartCard card;
    private long session;
    private BaseSigner signer;
    private BaseCipher cipher;

    /** Opens a session on the slot of the GM card named in the info and logs in with its PIN. */
    public void createContext(GMCvcSertifikaBilgisi info) throws Exception {
        CardType cardType = null;
        for (CardType type : CardType.getCardTypes(null)) {
            if (type.getName().equals(info.getGmCardName())) {
                cardType = type;
            }
        }
        if (cardType == null) {
            throw new ESYAException("Unknown card type " + info.getGmCardName());
        }
        card = new SmartCard(cardType);
        session = card.openSession(info.getGmSlotNo());
        try {
            card.login(session, new String(info.getGmCardPin(), "UTF-8"));
        } catch (Exception e) {
            card.closeSession(session);
            throw e;
        }
        signer = new SmartCardSigner(this, card, session, info.getGmKeyLabel());
        cipher = new SmartCardCipher(this, card, session, info.getGmKeyLabel());
    }

    /** Signs raw (RSA without padding) with the GM card's key. */
    public BaseSigner getSigner() {
        return signer;
    }

    /** Decrypts raw (RSA without padding) with the GM card's key. */
    public BaseCipher getCipher() {
        return cipher;
    }

    /** Ends the session on the GM card. */
    public void close() throws Exception {
        card.closeSession(session);
    }
}
