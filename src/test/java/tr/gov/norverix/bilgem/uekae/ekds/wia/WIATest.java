/*
 * Calls the static WIA functions with no terminal attached. It checks that failures come back in
 * the result objects' return code and message fields rather than as exceptions, and that each
 * result echoes the slot or file id of its request.
 */
package tr.gov.norverix.bilgem.uekae.ekds.wia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import tr.gov.norverix.bilgem.uekae.ekds.enums.CardSlot;
import tr.gov.norverix.bilgem.uekae.ekds.enums.KECStatus;
import tr.gov.norverix.bilgem.uekae.ekds.wia.authentication.info.AuthenticationInfo;
import tr.gov.norverix.bilgem.uekae.ekds.wia.card.info.CitizenNumberInfo;

/** Runs on the native stand-in (target/native/libWIA.so), which has no terminal attached. */
class WIATest {

    @Test
    void reportsNoTerminalThroughTheResultFields() {
        assertEquals(KECStatus.NOT_CONNECTED, WIA.kecDurumKontrolEt());

        CitizenNumberInfo number = WIA.tcKimlikNumarasiAl(CardSlot.ATTENDING);
        assertEquals(CardSlot.ATTENDING.getCode(), number.cardToRead);
        assertNotEquals(0, number.returnCode);
        assertTrue(number.errorMessage.contains("terminal"));

        ReadSCFileInfo file = WIA.karttanDosyaOku(CardSlot.SERVED, "2F10");
        assertNotEquals(0, file.returnCode);
        assertEquals("2F10", file.fid);
    }

    @Test
    void refusesABadNonceOrATooLongMessageBeforeTheTerminal() {
        // A 31-byte nonce is refused with -1 and a message that names its length.
        AuthenticationInfo auth = WIA.kimlikDogrula(CardSlot.SERVED, new byte[31]);
        assertEquals(-1, auth.returnCode);
        assertTrue(auth.errorMessage.contains("31"));

        // A 33-character message is refused with 101, while 32 characters get 1 instead, so 32
        // passes the length check and its result comes from a later step.
        assertEquals(101, WIA.kisiselMesajGuncelle(CardSlot.SERVED, "x".repeat(33)).returnCode);
        assertEquals(1, WIA.kisiselMesajGuncelle(CardSlot.SERVED, "x".repeat(32)).returnCode);
    }
}
