package tr.gov.norverix.bilgem.esya.userservices.desktop.gui;

import static sun.security.pkcs11.wrapper.PKCS11Constants.CKF_RW_SESSION;
import static sun.security.pkcs11.wrapper.PKCS11Constants.CKF_SERIAL_SESSION;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

import com.sun.jna.Library;
import com.sun.jna.NativeLibrary;
import com.sun.jna.NativeLong;

import sun.security.pkcs11.wrapper.PKCS11;
import sun.security.pkcs11.wrapper.PKCS11Exception;

import tr.gov.norverix.uekae.esya.api.smartcard.pkcs11.CardType;
import tr.gov.norverix.uekae.esya.api.smartcard.pkcs11.SmartCard;
import tr.gov.norverix.uekae.esya.api.smartcard.pkcs11.SmartCardException;

/**
 * The card the desktop works on: the first card of a card type, reached through the smart-card
 * layer, with a session open on it.
 */
public class UserCard {

    private final CardType cardType;
    private final SmartCard smartCard;
    private final long slot;
    private final long session;

    public UserCard(CardType cardType) throws SmartCardException, IOException {
        this.cardType = cardType;
        try {
            smartCard = new SmartCard(cardType);
            long[] slots = smartCard.getTokenPresentSlotList();
            if (slots.length == 0)
                throw new SmartCardException("No card of type " + cardType.getName());
            slot = slots[0];
            session = smartCard.openSession(slot);
        } catch (PKCS11Exception e) {
            throw new SmartCardException(e);
        }
    }

    public void login(String pin) throws SmartCardException {
        try {
            smartCard.login(session, pin);
        } catch (PKCS11Exception e) {
            throw new SmartCardException(e);
        }
    }

    /**
     * Changes the user PIN; the card checks the old one. The JDK's PKCS#11 wrapper has no C_SetPIN,
     * so that one function of the card type's library is called through JNA, in a read-write
     * session that the wrapper opens on the same (already loaded) library. The library stays local
     * (RTLD_LAZY alone, not JNA's RTLD_GLOBAL): its C_ functions must not stand in for those of a
     * card library loaded after it.
     */
    public void changePin(String oldPin, String newPin) throws SmartCardException, IOException {
        try {
            PKCS11 pkcs11 = PKCS11.getInstance(cardType.getLibraryPath(), "C_GetFunctionList", null, false);
            long rwSession = pkcs11.C_OpenSession(slot, CKF_SERIAL_SESSION | CKF_RW_SESSION, null, null);
            try {
                byte[] oldBytes = oldPin.getBytes(StandardCharsets.UTF_8);
                byte[] newBytes = newPin.getBytes(StandardCharsets.UTF_8);
                // opened local (RTLD_LAZY alone): a global load would lend this library's symbols to other card types' libraries
                NativeLong rv = (NativeLong) NativeLibrary.getInstance(cardType.getLibraryPath(),
                        Collections.singletonMap(Library.OPTION_OPEN_FLAGS, 1)).getFunction("C_SetPIN")
                        .invoke(NativeLong.class, new Object[] {new NativeLong(rwSession), oldBytes,
                                new NativeLong(oldBytes.length), newBytes, new NativeLong(newBytes.length)});
                if (rv.longValue() != 0)
                    throw new PKCS11Exception(rv.longValue(), null);
            } finally {
                pkcs11.C_CloseSession(rwSession);
            }
        } catch (PKCS11Exception e) {
            throw new SmartCardException(e);
        }
    }

    public List<byte[]> getCertificates() throws SmartCardException {
        try {
            return smartCard.getCertificates(session);
        } catch (PKCS11Exception e) {
            throw new SmartCardException(e);
        }
    }

    public void close() {
        try {
            smartCard.closeSession(session);
        } catch (PKCS11Exception e) {
            // the session is gone with the card
        }
    }
}
